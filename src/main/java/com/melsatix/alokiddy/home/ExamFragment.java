/*
 * Shows the exam categories as a horizontally paged two-row grid and opens the lesson list for a
 * tapped category. onViewCreated builds the grid, snap helper and adapter, then fills the adapter
 * from the network through getListCategory or from the DataManager cache through
 * initDataFromLocal. An "update_home" bus message refreshes lock state and reloads from that
 * cache, so the fragment stays registered on the bus from onCreateView until onDestroyView.
 * isItemClicked is shared by the click handler and onResume so that each visit allows one launch.
 */
package com.melsatix.alokiddy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

public class ExamFragment extends BaseFragment {

    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree without
     * binding it again.
     */
    protected View mRootView;
    /**
     * Rows per snap page, also handed to the adapter.
     */
    private int numberRow = 2;
    private int course;
    private ChildListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set on the first tap and cleared in onResume or when the updating dialog is shown, so rapid
     * taps start ListLessonActivity at most once.
     */
    private boolean isItemClicked = false;
    private int showTestExam = 0;

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    public ViewPager viewPager;

    public static ExamFragment newInstance() {
        return new ExamFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView.
        BusStation.getBus().register(this);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_exam, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Course id sent to the category service for this screen.
        course = 4;
        // Two spans laid out horizontally give two rows that scroll sideways; with three columns
        // on the snap helper, each page holds 2 × 3 = 6 categories.
        gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(gridLayoutManager);
        rcvList.setHasFixedSize(true);
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper.setRow(numberRow).setColumn(3);
        // Because the root view is reused, rcvList may still carry the snap helper from an earlier
        // onViewCreated; SnapHelper.attachToRecyclerView throws when another fling listener is
        // already set, so it is attached only once.
        if (rcvList.getOnFlingListener() == null) {
            gridPagerSnapHelper.attachToRecyclerView(rcvList);
        }

        // Starts empty; items arrive later from the cache or from the network callback.
        adapter = new ChildListAdapter(getActivity(), new ArrayList<>(), numberRow);
        adapter.setOnClickChild(category -> {
            if (!isItemClicked) {
                isItemClicked = true;
                // Proceeds only when getDangCapNhat() is non-null and not "0"; a null or "0" value
                // shows the updating dialog instead and clears the flag so another item can be
                // tapped.
                if (category.getDangCapNhat() != null && (category.getDangCapNhat() == null || !category.getDangCapNhat().equals("0"))) {
                    // Name and description are written to preferences first and then read back
                    // into the extras, so the launched activity and the preferences hold the same
                    // values.
                    SharePrefUtil.setNameLesson(getActivity(), category.getName());
                    SharePrefUtil.setDirectionLesson(getActivity(), category.getDescription());
                    SharePrefUtil.setCtypeLesson(getActivity(), category.getcType());
                    Intent intent = new Intent(getActivity(), ListLessonActivity.class);
                    intent.putExtra("category id", category.getId());
                    intent.putExtra("category name", SharePrefUtil.getNameLesson(getActivity()));
                    intent.putExtra("description id", SharePrefUtil.getDirectionLesson(getActivity()));
                    intent.putExtra("ctype", category.getcType());
                    intent.putExtra("islock", category.islock());
                    intent.putExtra("image_name", category.getImgName());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                } else {
                    dialogUtil.showDialogUpdating(getContext(), 0);
                    isItemClicked = false;
                }
            }
        });
        rcvList.setAdapter(adapter);

        // Picks the data source: when DataManager reports the exam home as old, refetch from the
        // server; otherwise show the cached list.
        if (DataManager.getInstance().isOldHomeExam()) {
            getListCategory(course);
        } else {
            initDataFromLocal();
        }
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Any other message text is ignored; scrolling to position 0 puts the grid on its first
        // page before the reloaded data is shown.
        if (message.getMsg().equals("update_home")) {
            DataManager.getInstance().updateLock();
            if (gridLayoutManager != null)
                gridLayoutManager.scrollToPositionWithOffset(0, 0);

            initDataFromLocal();
        }
    }

    private void initDataFromLocal() {
        Vector<ListCategory> listCategoryExam = DataManager.getInstance().listCategoryExam;
        // An empty cache leaves the adapter's current items in place rather than clearing them.
        if (listCategoryExam.size() > 0) {
            adapter.setData(listCategoryExam);
            adapter.notifyDataSetChanged();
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
                public void onSuccess(Vector<ListCategory> listCategoryExam) {
                    // The fetched list replaces the in-memory cache and is persisted together with
                    // DataManager's home_lt value before it is shown.
                    DataManager.getInstance().listCategoryExam = listCategoryExam;
                    SharePrefUtil.getInstance().saveHomeExam(listCategoryExam);
                    SharePrefUtil.getInstance().saveVerHomeExam(DataManager.getInstance().home_lt);
                    hideLoading();
                    adapter.setData(listCategoryExam);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    // On failure only the loading indicator is hidden; the adapter keeps whatever
                    // it showed.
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

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }
}
