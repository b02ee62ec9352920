/*
 * Hosts one page per cauhoi of the baihoc passed in the "data" argument, in a horizontal list that
 * snaps one page at a time. Leaving a page, by swipe or by the previous/next buttons, first stops
 * any playing audio and then scores the page just left into listProgress, which is shared with the
 * activity's progress adapter. currentPosition indexes both arrayListCH and listProgress, so the
 * two must stay the same length; setUpProgress builds listProgress from arrayListCH on the first
 * onResume. The adapter reports audio taps and answer progress back through the two interfaces
 * this class implements.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.SnapOnScrollListener;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type5Fragment extends BaseFragment implements Type5Adapter.OnClickBtnPlayAns, Type5Adapter.IUpdateProgress, View.OnClickListener {

    private String TAG = Type5Fragment.class.getSimpleName();
    private Type5Adapter type5Adapter;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    /**
     * Index of the page on screen, updated by the snap listener and by the previous/next buttons.
     */
    private int currentPosition = 0;
    /**
     * Set in onAttach. The cast fails if the host is any other activity type.
     */
    private LessonDetailActivity main;
    private baihoc baihoc = null;
    private ArrayList<cauhoi> arrayListCH = new ArrayList<>();
    /**
     * Stays null until the first onResume. checkAnswer relies on this to skip scoring.
     */
    private List<ProgressModel> listProgress;

    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    @BindView(R.id.frPre)
    FrameLayout frPre;

    @BindView(R.id.frNext)
    FrameLayout frNext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_5, container, false);
        ButterKnife.bind(this, rootView);

        // Requires a "data" argument holding a baihoc, whose cauhoi array getData loads below.
        baihoc = (baihoc) getArguments().getSerializable("data");


        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        type5Adapter = new Type5Adapter(getActivity());
        rcvList.setAdapter(type5Adapter);
        // PagerSnapHelper settles the list on a single page after each fling.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);
        type5Adapter.setOnCLickBtnPlayAns(this);
        type5Adapter.setiUpdateProgress(this);
        // Runs when the snapped page changes. The page at the old currentPosition is released and
        // scored before currentPosition moves to the new page. The previous button hides on page 0
        // or when there is only one page.
        SnapOnScrollListener scrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAP", "onSnapPositionChange: " + position);
            releasePlayer();
            checkAnswer();
            currentPosition = position;
            if (arrayListCH.size() == 1) {
                frPre.setVisibility(View.INVISIBLE);
            } else if (currentPosition == 0) {
                frPre.setVisibility(View.INVISIBLE);
            } else {
                frPre.setVisibility(View.VISIBLE);
            }
        });
        rcvList.addOnScrollListener(scrollListener);

        getData();
        return rootView;
    }

    /**
     * Acts only when the current item is playing: it clears the flag, rebinds the pages so the
     * icon resets, then releases the shared player. currentPosition must lie inside arrayListCH.
     */
    private void releasePlayer() {
        if (arrayListCH.get(currentPosition).isPlay()) {
            arrayListCH.get(currentPosition).setPlay(false);
            type5Adapter.notifyDataSetChanged();

            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    /**
     * Clears setTrue on every item and reloads the same items. clearData first keeps setData's
     * append from doubling the pages.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayListCH.size(); i++)
            arrayListCH.get(i).setTrue(false);
        type5Adapter.clearData();
        type5Adapter.setData(arrayListCH);
        rcvList.setAdapter(type5Adapter);
        type5Adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
        type5Adapter.clearData();
        type5Adapter.setData(arrayListCH);
        rcvList.setAdapter(type5Adapter);
    }

    private void setCauhoi(cauhoi[] cauhois) {
        arrayListCH.clear();
        arrayListCH.addAll(Arrays.asList(cauhois));
    }

    @Override
    public void onClickBtnPlayAns(cauhoi mCauhoi, int position) {
        if (mCauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
            return;
        }
        if (arrayListCH.get(position).getVideofile() != null && !arrayListCH.get(position).getVideofile().isEmpty()) {
            LogHelper.d(TAG, "position: " + position + " url: https://media-host.example" + arrayListCH.get(position).getVideofile());
            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media-host.example" + arrayListCH.get(position).getVideofile(), () -> {
                mCauhoi.setPlay(false);
                type5Adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onDestroy() {
        // The guard keeps releasePlayer from indexing an empty list.
        if (currentPosition < arrayListCH.size()) releasePlayer();
        super.onDestroy();
    }

    /**
     * Built once, with one ProgressModel per item, so later resumes reuse the same entries and
     * keep their state. The list is pushed to the activity's progress adapter on every resume.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListCH.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void doChange(int position, int type) {
        ((ProgressModel) main.progressAdapter.getList().get(position)).type = type;
        // Redraws just the entry whose type was set. position is the adapter's page index, which
        // matches the order setUpProgress used.
        main.progressAdapter.notifyItemChanged(position);
    }

    @OnClick({R.id.frPre, R.id.frNext})
    @Override
    public void onClick(View v) {
        // Both buttons release audio and score the current page first. Previous moves back unless
        // on page 0. Next moves forward, and on the last page hands control to the activity
        // through onNextClick. currentPosition changes before the scroll starts.
        switch (v.getId()) {
            case R.id.frPre:
                releasePlayer();
                checkAnswer();
                if (currentPosition - 1 >= 0) rcvList.smoothScrollToPosition(--currentPosition);
                break;
            case R.id.frNext:
                releasePlayer();
                checkAnswer();
                if (currentPosition + 1 < arrayListCH.size()) {
                    rcvList.smoothScrollToPosition(++currentPosition);
                } else if (currentPosition == arrayListCH.size() - 1) {

                    main.onNextClick();
                }
                break;

        }
    }

    private void checkAnswer() {
        // The first layout reports a snap position before onResume has built the progress list.
        if (type5Adapter != null && listProgress != null) {
            // Scores the page at currentPosition with the adapter's checkAnswer, then redraws that
            // page's progress entry.
            boolean isCorrectAnswer = type5Adapter.checkAnswer(arrayListCH.get(currentPosition));
            listProgress.get(currentPosition).isCorrect = isCorrectAnswer;
            main.progressAdapter.notifyItemChanged(currentPosition);
        }

    }

    @Override
    public void displayProgress() {}
}
