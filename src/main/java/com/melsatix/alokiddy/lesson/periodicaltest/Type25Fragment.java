/*
 * Pages horizontally through a lesson's questions of this type, one per screen via
 * PagerSnapHelper. It reads the lesson from the "data" argument, feeds its questions to
 * Type25Adapter and answers the adapter's callbacks. A play tap starts or stops audio through
 * ExoPlayerAudioHandler, and a chosen answer updates the host activity's progress list. Snap
 * changes and the previous and next buttons share currentPosition and stop audio before moving.
 * Next on the last page hands control to the activity.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

public class Type25Fragment extends BaseFragment implements Type25Adapter.OnBtnPlayClickListener, Type25Adapter.IChooseAnswer, Type25Adapter.IAnswerClicked
        , View.OnClickListener {

    private String TAG = Type25Fragment.class.getSimpleName();
    private View rootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.btnCheck)
    Button btnCheck;

    /**
     * Set in onAttach; attaching to any activity other than LessonDetailActivity throws
     * ClassCastException.
     */
    private LessonDetailActivity main;
    private Type25Adapter type25Adapter;
    private ArrayList<cauhoi> arrayListType25 = new ArrayList<>();
    private baihoc baihoc = null;
    private SnapHelper snapHelper;
    private List<ProgressModel> listProgress;
    /**
     * The page index shared by the snap listener, the nav buttons and releasePlayer.
     */
    private int currentPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_type_25, container, false);
        // The arguments must hold a serializable lesson under "data"; otherwise an exception is
        // thrown here or in getData.
        baihoc = (com.melsatix.alokiddy.model.baihoc) getArguments().getSerializable("data");
        ButterKnife.bind(this, rootView);
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvList.setLayoutManager(horizontalLayout);

        type25Adapter = new Type25Adapter(getContext());
        rcvList.setAdapter(type25Adapter);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);
        type25Adapter.setiChooseAnswer(this);
        type25Adapter.setOnBtnPlayClick(this);
        type25Adapter.setAnswerClicked(this);

        // The check button stays hidden here; onAnswerClick only enables it.
        btnCheck.setVisibility(View.GONE);
        // releasePlayer runs before currentPosition moves, so the audio stopped is that of the
        // page being left. The previous button is hidden on the first page and when there is only
        // one question.
        SnapOnScrollListener snailOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();
            currentPosition = position;
            if (arrayListType25.size() == 1) {
                frPre.setVisibility(View.INVISIBLE);
                return;
            }
            if (currentPosition == 0) {
                frPre.setVisibility(View.INVISIBLE);
            } else {
                frPre.setVisibility(View.VISIBLE);
            }
        });
        rcvList.addOnScrollListener(snailOnScrollListener);

        getData();
        return rootView;
    }

    /**
     * Clears the checked, answered and selection state of every question and answer. The adapter
     * is then cleared before setData, because setData appends, and re-attached, so every page is
     * rebuilt.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayListType25.size(); i++) {
            arrayListType25.get(i).setChecked(false);
            arrayListType25.get(i).setAnswered(false);
            for (int j = 0; j < arrayListType25.get(i).getDapan().length; j++) {
                arrayListType25.get(i).getDapan()[j].setPOSITION(-1);
                arrayListType25.get(i).getDapan()[j].setIsCheck(false);
            }
        }
        type25Adapter.clearData();
        type25Adapter.setData(arrayListType25);
        rcvList.setAdapter(type25Adapter);
        type25Adapter.notifyDataSetChanged();
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }


    /**
     * The question array must not be empty, because element 0 is read for the log line.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        arrayListType25.clear();
        arrayListType25.addAll(Arrays.asList(cauhois));
        LogHelper.d(TAG, " " + arrayListType25.get(0).getName());
        type25Adapter.setData(arrayListType25);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The adapter calls this before flipping isPlay. true means audio is playing, so it is
     * released; otherwise playback starts if the question has an audio file. The completion
     * callback clears the flag and rebinds, so the icon returns to static.
     */
    @Override
    public void onBtnPlayClick(cauhoi question, int position) {
        if (question.isPlay()){
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }else if (arrayListType25.get(position).getVideofile() != null && !arrayListType25.get(position).getVideofile().isEmpty()){
            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.app-host.example" + arrayListType25.get(position).getVideofile(), () -> {
                question.setPlay(false);
                type25Adapter.notifyDataSetChanged();
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void displayProgress() {
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
        setUpProgress();
    }

    /**
     * Built only once, with one ProgressModel per question index, so answered states survive pause
     * and resume. It is handed to the activity's progress adapter on every resume.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType25.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    /**
     * Acts only if the current page is playing: it clears the flag, rebinds for the icon, then
     * stops the shared player.
     */
    private void releasePlayer() {
        if (arrayListType25.get(currentPosition).isPlay()) {
            arrayListType25.get(currentPosition).setPlay(false);
            type25Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    /**
     * Previous moves back only when not on the first page. Next advances inside the list, and on
     * the last page it calls main.onNextClick.
     */
    @OnClick({R.id.frNext, R.id.frPre})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frPre: {
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition = currentPosition - 1;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
            }
            case R.id.frNext: {
                releasePlayer();
                if (currentPosition + 1 < arrayListType25.size()) {
                    currentPosition = currentPosition + 1;
                    rcvList.smoothScrollToPosition(currentPosition);
                } else {
                    if (currentPosition == arrayListType25.size() - 1) {
                        main.onNextClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onChoose(int position, boolean status) {
        // Marks the question's progress entry with type 4 and its correctness, then refreshes only
        // that entry. listProgress must already exist, and onResume builds it.
        listProgress.get(position).type = 4;
        listProgress.get(position).isCorrect = status;
        main.progressAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAnswerClick() {
        btnCheck.setEnabled(true);
    }
}
