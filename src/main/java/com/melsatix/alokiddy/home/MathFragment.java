/*
 * Shows math categories as a two-row, horizontally paged grid and, for a tapped category, opens
 * ListLessonActivity with points hidden. onViewCreated builds the grid and adapter, then loads
 * from the server when DataManager reports the math home as old, or otherwise from
 * DataManager.listCategoryMath. A successful fetch replaces and persists that list, and an
 * "update_home" bus message reloads from it after DataManager.updateLock. Bus registration lasts
 * from onCreateView until onDestroyView, and isItemClicked, cleared in onResume, allows one launch
 * per visit.
 */
package com.melsatix.alokiddy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.customview.snap.GridPagerSnapHelper;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.services.ServiceListCategory;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Vector;

public class MathFragment extends BaseFragment {

    /**
     * Inflated once from fragment_eng and reused, so binding happens only on the first
     * onCreateView.
     */
    protected View mRootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    private int numberRow = 2;
    private ChildListAdapter adapter;
    /**
     * Course id sent to the category service; it also chooses which cache getListCategory writes.
     */
    private int course = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set on the first tap and cleared only in onResume, so rapid taps start one activity.
     */
    private boolean isItemClicked = false;

    public static MathFragment newInstance() {
        return new MathFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        BusStation.getBus().register(this);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_eng, container, false);
            ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("update_home")) {
            // Lock state is refreshed before the cached math list is read, and the grid goes back
            // to its first page.
            DataManager.getInstance().updateLock();
            if (gridLayoutManager != null)
                gridLayoutManager.scrollToPositionWithOffset(0, 0);

            Vector<ListCategory> listCategoryMath = DataManager.getInstance().listCategoryMath;
            // An empty list leaves the adapter's current items in place.
            if (listCategoryMath.size() > 0) {
                adapter.setData(listCategoryMath);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two horizontal spans give two rows; with three snap columns each page holds 2 × 3 = 6
        // categories.
        gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(gridLayoutManager);
        rcvList.setHasFixedSize(true);
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper.setRow(numberRow).setColumn(3);
        // The reused view may already have the snap helper attached, and attaching again would
        // throw, so it is attached only when no fling listener is set.
        if (rcvList.getOnFlingListener() == null) {
            gridPagerSnapHelper.attachToRecyclerView(rcvList);
        }

        adapter = new ChildListAdapter(getActivity(), new ArrayList<>(), numberRow);
        adapter.setOnClickChild(category -> {
            if (!isItemClicked) {
                isItemClicked = true;
                SharePrefUtil.setNameLesson(getActivity(), category.getName());
                SharePrefUtil.setDirectionLesson(getActivity(), category.getDescription());
                SharePrefUtil.setCtypeLesson(getActivity(), category.getcType());
                Intent intent = new Intent(getActivity(), ListLessonActivity.class);
                intent.putExtra("category id", category.getId());
                intent.putExtra("category name", SharePrefUtil.getNameLesson(getActivity()));
                intent.putExtra("description id", SharePrefUtil.getDirectionLesson(getActivity()));
                intent.putExtra("ctype", category.getcType());
                intent.putExtra("islock", category.getIslock());
                // The only extra that this screen adds to the lesson-list intent beyond the
                // category fields.
                intent.putExtra("hide_point", true);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
            }
        });
        rcvList.setAdapter(adapter);

        // Old cached data means refetch from the server; otherwise the stored math list is shown
        // directly.
        if (DataManager.getInstance().isOldHomeMat()) {
            getListCategory(course);
        } else {
            Vector<ListCategory> listCategoryMath = DataManager.getInstance().listCategoryMath;
            if (listCategoryMath.size() > 0) {
                adapter.setData(listCategoryMath);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getListCategory(int course) {
        if (NetworkUtil.isOnline(getContext())) {
            // Guests are sent as user "0"; when the login key is "yes", the stored user id is sent
            // instead.
            String user_id = "0";
            if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
                user_id = SharePrefUtil.getUserID(getContext());
            }
            showLoading();
            Services.getListCategory(user_id, course, new ServiceListCategory.IGetListCategory() {
                @Override
                public void onSuccess(Vector<ListCategory> listCategoryEnglish) {
                    // The parameter shadows the field: course 0 stores the list and home_en as the
                    // English cache, any other value stores it with home_mat as the math cache.
                    // This class passes 1, so the math branch runs.
                    if (course == 0) {
                        DataManager.getInstance().listCategoryEnglish = listCategoryEnglish;
                        SharePrefUtil.getInstance().saveHomeEn(listCategoryEnglish);
                        SharePrefUtil.getInstance().saveVerHomeEn(DataManager.getInstance().home_en);
                    } else {
                        DataManager.getInstance().listCategoryMath = listCategoryEnglish;
                        SharePrefUtil.getInstance().saveHomeMath(listCategoryEnglish);
                        SharePrefUtil.getInstance().saveVerHomeMat(DataManager.getInstance().home_mat);
                    }
                    hideLoading();
                    adapter.setData(listCategoryEnglish);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    // On failure only the loading indicator is hidden and the adapter keeps its
                    // items.
                    hideLoading();
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the launched activity re-enables taps.
        isItemClicked = false;
    }
}
