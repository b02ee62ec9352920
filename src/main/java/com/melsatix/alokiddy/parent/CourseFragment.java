/*
 * Shows the signed-in child's weekly times across two pager pages, a rank message, and a subject
 * panel of achievement courses. onViewCreated builds the pager and course grid, then calls
 * getTimeOfWeek. getTimeOfWeek runs again when an update_home bus message arrives. Tapping a
 * subject image clears the grid, opens the panel and calls getAchievements, which appends the
 * fetched courses. Tapping a course opens CourseDetailDialog for it. Both requests run only when a
 * login flag of "yes" is saved and the device is online.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.model.DanhSachThoiGian;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.room.ViewPagerAdapter;
import com.melsatix.alokiddy.services.ServiceGetAchievement;
import com.melsatix.alokiddy.services.ServiceGetTimeOfWeek;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Course screen: two pages of weekly times, a rank message and a subject panel of achievement
 * courses. It registers on the bus in onCreateView and unregisters in onDestroyView.
 */
public class CourseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Subject codes passed to Services.doGetAchievement; onClick maps each of the three subject
     * images to one of them.
     */
    private static final int TYPE_ENGLISH = 2;
    private static final int TYPE_MATH = 3;
    private static final int TYPE_EXAM = 4;
    /**
     * Inflated once and kept, so a recreated view reuses this tree and its bindings instead of
     * inflating again.
     */
    protected View mRootView;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tvMessageRank)
    TextView tvMessageRank;
    @BindView(R.id.imgEnglish)
    RoundedImageView imgEnglish;
    @BindView(R.id.imgMath)
    RoundedImageView imgMath;
    @BindView(R.id.imgExam)
    RoundedImageView imgExam;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.rlList)
    RelativeLayout rlList;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * The two pager pages; displayTime fills the first with entries 0 to 6 and the second with
     * entries 7 to 13.
     */
    ViewWeekFragment weekFragment, weekFragmentPre;
    ViewPagerAdapter adapter;
    CourseTabAdapter courseAdapter;
    /**
     * The same list instance the adapter appends to and clears, so an index from the adapter's
     * click callback reads the course shown in that cell.
     */
    List<DanhSachKhoaHoc> courseList;

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with unregister in onDestroyView; while registered, recievedMessage gets Message
        // posts from the bus.
        BusStation.getBus().register(this);
        if (mRootView == null) {
            // giao diện screen Course
            mRootView = inflater.inflate(R.layout.fragment_course, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        weekFragment = ViewWeekFragment.newInstance();
        weekFragmentPre = ViewWeekFragment.newInstance();
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(weekFragment);
        adapter.addFragment(weekFragmentPre);
        viewPager.setAdapter(adapter);
        // Opens on the second page, the one showing entries 7 to 13.
        viewPager.setCurrentItem(1);

        courseList = new ArrayList<>();
        // Two rows that scroll sideways, so items fill each column top to bottom before moving to
        // the next column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mainActivity, 2, RecyclerView.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        // Plays the click sound, then opens the detail dialog for the tapped course, looked up by
        // the position the adapter reports.
        courseAdapter = new CourseTabAdapter(courseList, position -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            new CourseDetailDialog(getContext(), courseList.get(position)).show();

        });
        rcvList.setAdapter(courseAdapter);

        // First load of the weekly times and rank; recievedMessage repeats it on update_home.
        getTimeOfWeek();
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Messages with any other text are ignored.
        if (message.getMsg().equals("update_home")) {
            getTimeOfWeek();
        }
    }

    /**
     * Fetches one subject's course list and appends it to the adapter, so the caller must clear
     * the adapter first or the subjects mix. Without a saved login of "yes" it only shows the
     * login prompt. When offline it only shows the offline alert.
     */
    private void getAchievements(int type) {
        if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
            if (NetworkUtil.isOnline(getContext())) {
                // Both callbacks hide the loader, so it is dismissed whether the request succeeds
                // or fails.
                showLoading();
                Services.doGetAchievement(type, new ServiceGetAchievement.IGetAchievement() {
                    @Override
                    public void onSuccess(CourseResponse data) {
                        hideLoading();
                        Log.d("doGetAchievement", "onSuccess: ");
                        courseAdapter.addItems(data.getData().getListDanhSachKhoaHoc());
                    }

                    @Override
                    public void onError(String message) {
                        // On error the panel stays empty, because onClick cleared it before the
                        // request.
                        hideLoading();
                    }
                });
            } else {
                NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
            }
        } else {
            tvMessageRank.setText("Bé hãy đăng nhập để được xếp hạng thành tích");
        }
    }

    /**
     * Loads the time entries and the child's rank position, with the same login and network checks
     * as getAchievements.
     */
    private void getTimeOfWeek() {
        if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
            if (NetworkUtil.isOnline(getContext())) {
                showLoading();
                Services.doGetTimeOfWeek(new ServiceGetTimeOfWeek.IGetTimeOfWeekListener() {
                    @Override
                    public void onSuccess(List<DanhSachThoiGian> times, int position) {
                        hideLoading();
                        Log.d("doGetTimeOfWeek", "onSuccess: ");
                        displayTime(times);
                        // Fills the two %s slots with the stored full name and the returned
                        // position; for example, position 3 puts "3" in the second slot.
                        tvMessageRank.setText(String.format("Chúc mừng bé %s xếp hạng %s trên bảng thành tích",
                                SharePrefUtil.getFullName(MyApplication.getInstance()), "" + position));
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
            } else {
                NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
            }
        } else {
            tvMessageRank.setText("Bé hãy đăng nhập để được xếp hạng thành tích");
        }
    }


    /**
     * Expects at least fourteen entries. Each subList is a view over times, so times_2 covers
     * indexes 7 through 13 and excludes 14.
     */
    private void displayTime(List<DanhSachThoiGian> times) {
        List<DanhSachThoiGian> times_1 = times.subList(0, 7);
        List<DanhSachThoiGian> times_2 = times.subList(7, 14);
        weekFragment.setListTime(times_1);
        weekFragmentPre.setListTime(times_2);
    }

    @Override
    @OnClick({R.id.imgEnglish, R.id.imgMath, R.id.imgExam, R.id.imgClose})
    public void onClick(View view) {
        // Each subject case clears the old items, opens the panel, sets its title and requests
        // that subject's list. Close only hides the panel, and the next subject tap clears it.
        switch (view.getId()) {
            case R.id.imgEnglish:
                courseAdapter.clearData();
                rlList.setVisibility(View.VISIBLE);
                tvTitle.setText("Tiếng Anh");
                getAchievements(TYPE_ENGLISH);
                break;
            case R.id.imgMath:
                courseAdapter.clearData();
                rlList.setVisibility(View.VISIBLE);
                tvTitle.setText("Toán Tiếng Anh");
                getAchievements(TYPE_MATH);
                break;
            case R.id.imgExam:
                courseAdapter.clearData();
                rlList.setVisibility(View.VISIBLE);
                tvTitle.setText("Luyện Thi");
                getAchievements(TYPE_EXAM);
                break;
            case R.id.imgClose:
                rlList.setVisibility(View.GONE);
                break;
        }
    }


}
