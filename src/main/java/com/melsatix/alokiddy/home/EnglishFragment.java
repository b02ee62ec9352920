/*
 * Shows the English category list as a horizontal two-row grid that snaps by pages of two rows by
 * three columns. On view creation it reads the placement-test and ALO English flags from
 * preferences. It then either fetches categories from the service or reuses the list cached in
 * DataManager, and pushes them through ChildListAdapter. While the view exists, the fragment is
 * registered on the event bus. An "update_home" message refreshes lock states, scrolls back to the
 * first item and rebinds from the cached list. Taps open the placement test, the ALO English
 * activity or a lesson list, and a flag that onResume clears lets only one tap through.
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
import com.melsatix.alokiddy.lesson.aloenglish.AloEnglishActivity;
import com.melsatix.alokiddy.lesson.placementtest.ExamTestActivity;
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

public class EnglishFragment extends BaseFragment {
    /**
     * Never changed in this class, so getListCategory is always called with 0, the English branch.
     */
    private int course = 0;
    protected View mRootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    private ChildListAdapter adapter;
    /**
     * Rows per snap page, passed to both the snap helper and the adapter.
     */
    private int numberRow = 2;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set by the first tap and cleared in onResume, so quick repeated taps launch only one
     * activity.
     */
    private boolean isItemClicked = false;
    private int showPlacementTest,showAloEnglish;

    public EnglishFragment() {

    }

    public static EnglishFragment newInstance() {
        return new EnglishFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so bus events stop reaching the fragment
        // once its view is destroyed.
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void recievedMessage(Message msg) {
        if (msg.getMsg().equals("update_home")) {
            DataManager.getInstance().updateLock();
            if (gridLayoutManager != null) {
                // Resets to the first page before rebinding, since the list's contents and length
                // may change.
                gridLayoutManager.scrollToPositionWithOffset(0,0);
            }

            // The same shared Vector the adapter may already have added pseudo-categories to.
            // setData's name checks stop them from being added twice.
            Vector<ListCategory> lst = DataManager.getInstance().listCategoryEnglish;
            if (lst.size() > 0) {
                adapter.setData(lst,showPlacementTest,showAloEnglish);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BusStation.getBus().register(this);
        // The root view is inflated and bound once, then reused when the view is created again.
        // rcvList may therefore be the same instance as before.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_eng, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPlacementTest = SharePrefUtil.getInstance().getInt("SHOW_TEST_EXAM");
        showAloEnglish = SharePrefUtil.getInstance().getInt("SHOW_ALO_ENGLISH");
        gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(gridLayoutManager);
        rcvList.setHasFixedSize(true);

        GridPagerSnapHelper helper = new GridPagerSnapHelper();
        helper.setRow(numberRow).setColumn(3);
        // A reused rcvList may still carry the fling listener from an earlier attach. This guard
        // skips attaching a second helper in that case.
        if (rcvList.getOnFlingListener() == null) {
            helper.attachToRecyclerView(rcvList);
        }


        // Starts empty. Data arrives through setData from the cached list or the network callback
        // below.
        adapter = new ChildListAdapter(getActivity(), new ArrayList<ListCategory>(), numberRow);
        adapter.setOnClickChild(listCategory -> {
            if (!isItemClicked){
                isItemClicked = true;
                if (listCategory.getName().equals("PLACEMENT_TEST")) {
                    Intent intent = new Intent(getActivity(), ExamTestActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                } else if(listCategory.getName().equals("ALO_ENGLISH_TEST")){
                    Intent intent = new Intent(getActivity(), AloEnglishActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                }else {
                    // The name and description are saved to preferences and then read back into
                    // the intent, so the lesson screen gets the values just stored.
                    SharePrefUtil.setNameLesson(getActivity(), listCategory.getName());
                    SharePrefUtil.setDirectionLesson(getActivity(), listCategory.getDescription());
                    SharePrefUtil.setCtypeLesson(getActivity(), listCategory.getcType());
                    Intent intent = new Intent(getActivity(), ListLessonActivity.class);
                    intent.putExtra("category id", listCategory.getId());
                    intent.putExtra("category name", SharePrefUtil.getNameLesson(getActivity()));
                    intent.putExtra("description id", SharePrefUtil.getDirectionLesson(getActivity()));
                    intent.putExtra("ctype", listCategory.getcType());
                    intent.putExtra("islock", listCategory.getIslock());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        rcvList.setAdapter(adapter);

        // When this DataManager check is true, the list is fetched again over the network.
        // Otherwise the in-memory list is shown as is, and nothing is drawn if that list is empty.
        if (DataManager.getInstance().isOldHomeEn()) {
            getListCategory(course);
        } else {
            Vector<ListCategory> lst = DataManager.getInstance().listCategoryEnglish;
            if (lst.size() > 0) {
                adapter.setData(lst,showPlacementTest,showAloEnglish);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getListCategory(int courseId) {
        if (NetworkUtil.isOnline(getContext())) {
            String userID = "0";
            // Requests are sent with user id "0" unless the stored login flag is exactly "yes".
            if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
                userID = SharePrefUtil.getUserID(getContext());
            }
            showLoading();
            Services.getListCategory(userID, courseId, new ServiceListCategory.IGetListCategory() {
                @Override
                public void onSuccess(Vector<ListCategory> listCategories) {

                    // Only the English branch updates the adapter. The math branch just caches and
                    // persists the list without changing what this fragment shows.
                    if (courseId == 0) {
                        DataManager.getInstance().listCategoryEnglish = listCategories;
                        SharePrefUtil.getInstance().saveHomeEn(listCategories);
                        SharePrefUtil.getInstance().saveVerHomeEn(DataManager.getInstance().home_en);
                        adapter.setData(listCategories,showPlacementTest,showAloEnglish);
                        adapter.notifyDataSetChanged();
                    } else {
                        DataManager.getInstance().listCategoryMath = listCategories;
                        SharePrefUtil.getInstance().saveHomeMath(listCategories);
                        SharePrefUtil.getInstance().saveVerHomeMat(DataManager.getInstance().home_mat);
                    }
                    hideLoading();
                }

                @Override
                public void onError(String msg) {
                    // On failure the loading dialog is hidden and the list keeps whatever it
                    // showed before.
                    hideLoading();
                }
            });
        } else {
            // When offline, only the alert is shown, with no loading dialog and no request.
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isItemClicked = false;
    }
}
