/*
 * Shows a math lesson's questions one at a time in a horizontal, page-snapping RecyclerView driven
 * by Type1AdapterNew. The fragment is the adapter's callback for audio play, answer taps, answer
 * checks and completion. currentPosition is shared by the snap listener, the next and previous
 * buttons and releasePlayer, and it marks the question whose audio or check applies. listProgress
 * holds one ProgressModel per question and is pushed to the activity's progress bar. onChoose sets
 * type 3 for correct and 2 for wrong, and onDone treats type 1 as unanswered.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.os.Bundle;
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
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.SnapOnScrollListener;
import com.melsatix.alokiddy.lesson.english.Type1AdapterNew;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * onAttach casts the context to LessonDetailActivity, so the fragment only works inside that
 * activity.
 */
public class Type28MathFragment extends BaseFragment implements Type1AdapterNew.OnBtnPlayClickListener, ILearnDone, Type1AdapterNew.IChooseAnswer, Type1AdapterNew.IAnswerClicked {

    private View rootView;

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;

    private Type1AdapterNew adapter;
    private ArrayList<cauhoi> mArrayList = new ArrayList<>();
    private LessonDetailActivity main;
    private SnapHelper snapHelper;
    private String lessonId = "";
    private baihoc baihoc = null;
    boolean isLesson1 = false;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private String scoreId = "";
    private String sum = "";
    @BindView(R.id.btnCheck)
    Button btnCheck;
    /**
     * Built lazily in setUpProgress. pressResetBtn sets it to null so it is rebuilt.
     */
    private List<ProgressModel> listProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.main = (LessonDetailActivity) context;
        Log.e("attach", "type 1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bus registration here is paired with the unregister in onDestroy.
        rootView = inflater.inflate(R.layout.fragment_type_1, container, false);
        ButterKnife.bind(this, rootView);
        // The "data" argument must hold a baihoc, because its type, name, id and questions are all
        // read without a null check.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        BusStation.getBus().register(this);
        main.setCTypeLesson(baihoc.getcType());
        adapter = new Type1AdapterNew(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setiLearDone(this);
        adapter.setiChooseAnswer(this);
        adapter.setAnswerClicked(this);
        // A horizontal list with a PagerSnapHelper moves exactly one question per swipe.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(manager);
        rcvList.setAdapter(adapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        // Runs on each snap change. It stops audio at the old position before updating
        // currentPosition. It enables Check only for an answered, unchecked question, then sets
        // the arrows. One question hides both arrows, the first hides Previous and the last hides
        // Next. With 5 questions at position 4, Previous shows and Next is hidden.
        SnapOnScrollListener listener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();
            this.currentPosition = position;
            if (mArrayList != null && mArrayList.size() > 0) {
                if (mArrayList.get(position).isAnswered() && !mArrayList.get(position).isChecked()) {
                    btnCheck.setEnabled(true);
                } else {
                    btnCheck.setEnabled(false);
                }
            }
            if (mArrayList.size() == 1) {
                frNext.setVisibility(View.INVISIBLE);
                frPre.setVisibility(View.INVISIBLE);
                return;
            }
            if (currentPosition == 0) {
                frPre.setVisibility(View.INVISIBLE);
                if (mArrayList != null && mArrayList.size() > 0) {
                    frNext.setVisibility(View.VISIBLE);
                }
            } else {
                frPre.setVisibility(View.VISIBLE);
            }
            if (mArrayList != null && mArrayList.size() > 0) {
                if (currentPosition == mArrayList.size() - 1) {
                    frPre.setVisibility(View.VISIBLE);
                    frNext.setVisibility(View.INVISIBLE);
                } else {
                    frNext.setVisibility(View.VISIBLE);

                }
            }
        });
        rcvList.addOnScrollListener(listener);
        // Check starts disabled until an answer tap calls onAnswerClick.
        btnCheck.setEnabled(false);
        // Fills mArrayList here, before onResume builds the progress list from its size.
        getData();
        return rootView;
    }

    private void releasePlayer() {
        // Only acts when the current question is flagged as playing. It clears the flag, redraws
        // the rows and releases the shared audio player.
        if (mArrayList.get(currentPosition).isPlay()) {
            mArrayList.get(currentPosition).setPlay(false);
            adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true only while resumed, so a "show_point" post opens the score dialog only
        // for the visible fragment.
        isShowPoint = true;
        main.setDescription(baihoc.getName());
        main.setPartId(baihoc.getId());
        setUpProgress();


    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setUpProgress() {
        // Builds one progress entry per question, once only, so progress survives later resumes.
        // The list is pushed to the activity each time.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < mArrayList.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @OnClick({R.id.btnCheck, R.id.frNext, R.id.frPre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCheck:
                // Checks only an answered question. Check is then disabled so the same question is
                // not checked twice.
                if (mArrayList.get(currentPosition).isAnswered()) {
                    adapter.checkAnswer(true);
                    btnCheck.setEnabled(false);
                }
                break;
            case R.id.frNext:
                releasePlayer();
                // Stays on the last index when already there, but still scrolls to it.
                if (currentPosition + 1 < mArrayList.size()) {
                    currentPosition++;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
            case R.id.frPre:
                releasePlayer();
                // Moves back only when not on the first question. Otherwise it does nothing.
                if (currentPosition - 1 >= 0) {
                    currentPosition--;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
        }
    }

    /**
     * Clears the checked and answered flags on every question, and the check flag and position
     * (set to -1) on every answer. It then reattaches the adapter to redraw all rows and rebuilds
     * the progress list from scratch.
     */
    public void pressResetBtn() {
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setChecked(false);
            mArrayList.get(i).setAnswered(false);
            mArrayList.get(i).setAnswered(false);
            for (int j = 0; j < mArrayList.get(i).getDapan().length; j++) {
                mArrayList.get(i).getDapan()[j].setIsCheck(false);
                mArrayList.get(i).getDapan()[j].setPOSITION(-1);
            }
        }

        adapter.clearData();
        adapter.setData(mArrayList);
        rcvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listProgress = null;
        setUpProgress();
    }


    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(cauhoi[] cauhois) {
        // Replaces the whole question list with the lesson's array, in its order, before handing
        // it to the adapter.
        mArrayList.clear();
        mArrayList.addAll(Arrays.asList(cauhois));
        adapter.clearData();
        adapter.setData(mArrayList);
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        super.onDestroy();
        BusStation.getBus().unregister(this);
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void onBtnPlayClick(cauhoi object, int position) {
        // A tap on a question that is already playing just stops the shared audio.
        if (object.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
            return;
        }
        // A question with no media path, null or empty, does nothing.
        if (mArrayList.get(position).getVideofile() == null || mArrayList.get(position).getVideofile().isEmpty()) {
            return;
        }
        // Plays the question's media from the fixed host plus its path. When it finishes, the
        // callback clears the play flag and redraws the rows.
        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.example" + mArrayList.get(position).getVideofile(), () -> {
            object.setPlay(false);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDone() {
        // Counts type 3 entries as correct. The score dialog appears only if no entry is still
        // type 1. For four questions typed 3, 2, 3, 3 it shows 3 out of 4, while any type 1 left
        // shows nothing. The total shown is the number of questions.
        if (main.progressAdapter != null && main.progressAdapter.getList().size() > 0) {
            int countCorrect = 0;

            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 3) {
                    countCorrect++;
                }
            }
            // Show the score only when no question is left unanswered
            boolean checkDone = true;
            for (int j = 0; j < main.progressAdapter.getList().size(); j++) {
                if (main.progressAdapter.getList().get(j).type == 1) {
                    checkDone = false;
                    break;
                }
            }
            if (checkDone) {
                DialogUtil.showDialogScore(main, countCorrect, mArrayList.size(), () -> {
                });
            }

        }
    }

    private int currentPosition = 0;
    private int finalCountCorrect = 0;
    private boolean isShowPoint = false;

    @Subscribe
    public void recievedMessage(Message msg) {


        if (msg.getMsg().equals("show_point")) {
            if (isShowPoint) {
                main.showDialogScore(mArrayList);
            }


        }
        // "next_lesson" pushes this fragment's progress list back to the activity's bar.
        if (msg.getMsg().equals("next_lesson")) {
            setUpProgress();
        }
    }

    @Override
    public void onChoose(int position, boolean isCorrect) {

        // position indexes listProgress, so it must be below the number of questions. Only that
        // row of the progress bar is redrawn.
        if (isCorrect) {
            listProgress.get(position).type = 3;
        } else {
            listProgress.get(position).type = 2;
        }
        main.progressAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAnswerClick() {
        // Any answer tap enables Check for the current question.
        btnCheck.setEnabled(true);
    }

    @Override
    public void clearDisposable() {
        // clear() disposes the held subscriptions and keeps the container open for new ones.
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}
