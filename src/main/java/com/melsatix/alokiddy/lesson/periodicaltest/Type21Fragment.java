/*
 * Runs one test page. Its questions come from the "data" argument and are shown one per screen in
 * a horizontal list that snaps page by page. Leaving a question, by swiping or through the
 * previous/next frames, stops any playing audio and grades the question being left. The adapter
 * reports that grade back into a per-question progress list, which the host activity's
 * progressAdapter displays. The fragment shares the cauhoi objects with the adapter, so answers
 * typed there can be read here. currentPosition tracks the visible page and must change only after
 * the old page has been saved.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type21Fragment extends BaseFragment implements Type21Adapter.IResponseQuestion,
        View.OnClickListener, Type21Adapter.OnBtnPlayClickListener, Type21Adapter.IUpdateProgress {

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.btnCheck)
    Button btnCheck;


    private LessonDetailActivity main;
    private View rootView;
    private ArrayList<cauhoi> arrayListType21 = new ArrayList<>();
    private Type21Adapter type21Adapter;
    private baihoc baihoc = null;
    private SnapHelper snapHelper;
    private int currentPosition = 0;
    private Handler handler = new Handler();
    private List<ProgressModel> listProgress;

    /**
     * The host must be a LessonDetailActivity; any other activity makes this cast throw.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_21, container, false);
        BusStation.getBus().register(this);
        ButterKnife.bind(this, rootView);
        // Needs arguments that carry a serializable baihoc under "data"; getData reads its
        // questions at the end of this method.
        baihoc = (baihoc) getArguments().getSerializable("data");
        type21Adapter = new Type21Adapter(getActivity());
        type21Adapter.setiResponseQuestion(this);
        type21Adapter.setOnClickPlay(this);
        type21Adapter.setUpdateProgress(this);
        rcvList.setAdapter(type21Adapter);
        btnCheck.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
        rcvList.setAdapter(type21Adapter);
        // PagerSnapHelper makes each swipe settle on exactly one question.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);
        // Order matters here: releasePlayer and saveAnswer use currentPosition before it changes,
        // so the page being left is the one that gets saved. The previous frame is hidden on the
        // first page and whenever there is only one question.
        SnapOnScrollListener scrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();
            saveAnswer();
            currentPosition = position;
            if (arrayListType21.size() == 1) {
                frPre.setVisibility(View.INVISIBLE);
            } else {
                if (currentPosition == 0) {
                    frPre.setVisibility(View.INVISIBLE);
                } else {
                    frPre.setVisibility(View.VISIBLE);
                }
            }
        });
        rcvList.addOnScrollListener(scrollListener);
        getData();
        return rootView;
    }

    /**
     * Acts only if the current question is playing: it clears the flag, rebinds so the icon goes
     * back to static, and releases the shared player. Assumes there is at least one question,
     * since get throws on an empty list.
     */
    private void releasePlayer() {
        if (arrayListType21.get(currentPosition).isPlay()) {
            arrayListType21.get(currentPosition).setPlay(false);
            type21Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    @Override
    public void displayProgress() {

    }

    /**
     * Clears show and finish and sets clear on every question, then hands the same objects back to
     * the adapter so every row rebinds.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayListType21.size(); i++) {
            arrayListType21.get(i).setShow(false);
            arrayListType21.get(i).setFinish(false);
            arrayListType21.get(i).setClear(true);
        }
        type21Adapter.clearData();
        type21Adapter.setData(arrayListType21);
        type21Adapter.notifyDataSetChanged();

    }

    private void getData() {
        cauhoi[] cauhois = baihoc.getCauhoi();
        setCauhoi(cauhois);
    }

    /**
     * clearData comes first because setData appends; without it, a reload would double the list.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        arrayListType21.clear();
        arrayListType21.addAll(Arrays.asList(cauhois));
        type21Adapter.clearData();
        type21Adapter.setData(arrayListType21);
        type21Adapter.notifyDataSetChanged();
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

    /**
     * Drops pending handler work and releases the shared player so audio does not keep playing
     * after the page is gone.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    /**
     * Built only once, with one entry per question index, so coming back to the fragment keeps
     * earlier results instead of resetting them.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType21.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    /**
     * Needs setUpProgress to have run, which onResume does; before that, listProgress is null.
     */
    @Override
    public void onResponse(int position, boolean isCorrect) {
        Log.e("onResponse", "RESULT : " + isCorrect);
        listProgress.get(position).isCorrect = isCorrect;
        main.progressAdapter.notifyItemChanged(position);
    }

    /**
     * Grades only questions whose answer is non-null, meaning the watcher wrote to them at least
     * once. It then resets the adapter's shared isAnswered so the next typed text sends a type 4
     * update again.
     */
    private void saveAnswer() {
        if (type21Adapter != null && arrayListType21.get(currentPosition).getmAnswer() != null) {
            type21Adapter.checkAnswer(currentPosition);
            type21Adapter.isAnswered = false;
        }
    }


    @Override
    @OnClick({R.id.frNext, R.id.frPre})
    public void onClick(View v) {
        switch (v.getId()) {
            // With 3 questions and currentPosition 1, Next scrolls to 2. At 2, 3 is not below the
            // size and 2 equals size minus 1, so the host's onNextClick moves past this page.
            case R.id.frNext:
                releasePlayer();
                saveAnswer();
                if (currentPosition + 1 < arrayListType21.size()) {
                    rcvList.smoothScrollToPosition(++currentPosition);
                } else if (currentPosition == arrayListType21.size() - 1) {
                    main.onNextClick();
                }
                break;
            // On the first page, Previous only stops the audio and grades the answer.
            case R.id.frPre:
                releasePlayer();
                saveAnswer();
                if (currentPosition - 1 >= 0) {
                    rcvList.smoothScrollToPosition(--currentPosition);
                }
                break;
        }
    }

    /**
     * cauhoi still holds its old play flag here. True means stop the shared player. False means
     * start its videofile from the file host, and the completion callback clears the flag and
     * rebinds so the icon stops animating.
     */
    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int position) {
        if (cauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (arrayListType21.get(position).getVideofile() != null && !arrayListType21.get(position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.learning.example" +
                        arrayListType21.get(position).getVideofile(), () -> {
                    cauhoi.setPlay(false);
                    type21Adapter.notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Sets the type on the host's progress item at position; that list must hold ProgressModel
     * items, which setUpProgress supplies.
     */
    @Override
    public void doChange(int position, int type) {
        //1 chua chon chua tra loi || 2 chon || 3 chua chon da tra loi || 4 chon da tra loi
        ((ProgressModel) main.progressAdapter.getList().get(position)).type = type;
        main.progressAdapter.notifyItemChanged(position);
    }
}
