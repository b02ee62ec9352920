/*
 * Shows live-class categories in a single horizontally paged row and opens ListLiveClassActivity
 * for a tapped category. No list is cached: onViewCreated and every "update_home" bus message call
 * getListCategory, which fetches course 5 from the server and hands the result straight to the
 * adapter. The bus registration made in onCreateView is undone in onDestroyView. isItemClicked,
 * cleared in onResume, limits each visit to one launch.
 */
package com.melsatix.alokiddy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLiveClassActivity;
import com.melsatix.alokiddy.customview.snap.GridPagerSnapHelper;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.services.ServiceListCategory;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Vector;

public class LiveClassFragment extends BaseFragment {

    /**
     * Inflated once from the exam layout and reused, so binding happens only on the first
     * onCreateView.
     */
    protected View mRootView;
    /**
     * One row; with three snap columns each page holds three categories.
     */
    private int numberRow = 1;
    private int course;
    private ChildListAdapter adapter;
    private boolean isItemClicked = false;
    /**
     * Kept so an update message can scroll the row back to its start.
     */
    private LinearLayoutManager manager;

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    public ViewPager viewPager;

    public static LiveClassFragment newInstance() {
        return new LiveClassFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

        course = 5;
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvList.setLayoutManager(manager);
        rcvList.setHasFixedSize(true);
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper.setRow(numberRow).setColumn(3);
        // The reused view may already have a fling listener from an earlier onViewCreated, and
        // attaching a second SnapHelper would throw, so it is attached only once.
        if (rcvList.getOnFlingListener() == null) {
            gridPagerSnapHelper.attachToRecyclerView(rcvList);
        }

        // Starts empty until the network callback supplies items.
        adapter = new ChildListAdapter(getActivity(), new ArrayList<>(), numberRow);
        adapter.setOnClickChild(category -> {
            if (!isItemClicked) {
                // Nothing on this path clears the flag, so taps stay blocked until onResume.
                isItemClicked = true;
                SharePrefUtil.setNameLesson(getActivity(), category.getName());
                SharePrefUtil.setDirectionLesson(getActivity(), category.getDescription());
                SharePrefUtil.setCtypeLesson(getActivity(), category.getcType());
                Intent intent = new Intent(getActivity(), ListLiveClassActivity.class);
                intent.putExtra("category id", category.getId());
                intent.putExtra("category name", SharePrefUtil.getNameLesson(getActivity()));
                intent.putExtra("description id", SharePrefUtil.getDirectionLesson(getActivity()));
                intent.putExtra("ctype", category.getcType());
                intent.putExtra("islock", category.getIslock());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
            }
        });
        rcvList.setAdapter(adapter);

        getListCategory(course);
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Each update scrolls to the first item and then makes a new request, which shows the
        // loading indicator again or the offline dialog when there is no connection.
        if (message.getMsg().equals("update_home")) {
            if (manager != null)
                manager.scrollToPositionWithOffset(0, 0);

            getListCategory(course);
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
                public void onSuccess(Vector<ListCategory> listCategory) {
                    // The result is shown but not stored, so every refresh goes back to the
                    // server.
                    hideLoading();
                    adapter.setData(listCategory);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    // On failure only the loading indicator is hidden and the current items stay.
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
