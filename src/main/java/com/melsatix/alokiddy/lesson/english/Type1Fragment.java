/*
 * Hosts one lesson of type-1 questions as a horizontally paged list, with previous and next
 * arrows, a check button and a progress bar owned by LessonDetailActivity. Questions come from the
 * baihoc passed in the arguments. The adapter reports answer taps (which enable the check button),
 * graded results (which set a progress entry to 3 for right or 2 for wrong) and play requests,
 * which this fragment turns into ExoPlayerAudioHandler calls. Every page change stops any playing
 * audio first and then recomputes the arrows and check state. When no progress entry is left
 * ungraded, onDone shows the score dialog, and an Otto bus message can ask for the score while the
 * fragment is resumed.
 */
package com.melsatix.alokiddy.lesson.english;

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

public class Type1Fragment extends BaseFragment implements
        Type1AdapterNew.OnBtnPlayClickListener, ILearnDone,
        Type1AdapterNew.IChooseAnswer, Type1AdapterNew.IAnswerClicked {

    private View rootView;
    private Type1AdapterNew adapter;
    private ArrayList<cauhoi> mArrayList = new ArrayList<>();
    private String lessonId = "";
    private baihoc baihoc = null;
    boolean isLesson1 = false;

    @BindView(R.id.btnCheck)
    Button btnCheck;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private String scoreId = "";
    private String sum = "";

    private LessonDetailActivity main;
    private int currentPosition = 0;
    private int finalCountCorrect = 0;
    private SnapHelper snapHelper;
    private List<ProgressModel> listProgress;

    /**
     * True only between onResume and onPause, so a "show_point" message is acted on only by the
     * fragment on screen.
     */
    private boolean isShowPoint = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        main = (LessonDetailActivity) context;
        Log.e("attach", "type 1");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_type_1, container, false);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this, rootView);
        // The arguments must hold a baihoc under "data"; its questions, cType, name and id are all
        // read from it.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);

        // Registered here and unregistered in onDestroy.
        BusStation.getBus().register(this);
        main.setCTypeLesson(baihoc.getcType());

        adapter = new Type1AdapterNew(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setiLearDone(this);
        adapter.setiChooseAnswer(this);
        adapter.setAnswerClicked(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(adapter);

        // The pager snap settles on one question per page, and the listener below reports each new
        // snapped position.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            // Runs before currentPosition is updated, so it stops the audio of the page being
            // left.
            releasePlayer();
            currentPosition = position;
            if (mArrayList != null && mArrayList.size() > 0) {
                // Check is enabled only when this page has a pick that has not been graded yet.
                if (mArrayList.get(position).isAnswered() && !mArrayList.get(position).isChecked()) {
                    btnCheck.setEnabled(true);
                } else {
                    btnCheck.setEnabled(false);
                }
            }

            // Example with three questions: position 0 hides previous and shows next, position 1
            // shows both, position 2 shows previous and hides next; with one question both stay
            // hidden.
            if (mArrayList.size() == 1) {
                frNext.setVisibility(View.INVISIBLE);
                frPre.setVisibility(View.INVISIBLE);
            } else {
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
            }
        });
        rcvList.addOnScrollListener(snapOnScrollListener);
        // Stays disabled until onAnswerClick reports a tap.
        btnCheck.setEnabled(false);
        // Questions must be loaded before onResume, because setUpProgress sizes the progress list
        // from mArrayList.
        getData();

        return rootView;
    }

    private void releasePlayer() {
        // Only the current page is checked for playing audio, and mArrayList must hold at least
        // one question for this lookup.
        if (mArrayList.get(currentPosition).isPlay()) {
            mArrayList.get(currentPosition).setPlay(false);
            adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isShowPoint = true;

        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isShowPoint = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void setUpProgress() {
        // Built lazily and only once, with one entry per question, so its indices match the
        // positions onChoose receives; onChoose depends on this having run.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < mArrayList.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }

        }
        main.progressAdapter.setData(listProgress);
    }

    @OnClick({R.id.frNext, R.id.frPre, R.id.btnCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frNext:
                releasePlayer();
                // On the last page the position stays put and the scroll goes to the current page.
                if (currentPosition + 1 < mArrayList.size()) {
                    currentPosition++;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
            case R.id.frPre:
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition--;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
            case R.id.btnCheck:
                // The actual grading happens in the adapter's next bind, which then calls onChoose
                // and shows the response dialog.
                if (mArrayList.get(currentPosition).isAnswered()) {
                    adapter.checkAnswer(true);
                    btnCheck.setEnabled(false);
                }
                break;
        }

    }

    public void pressResetBtn() {

        // Only the checked, answered and per-answer selection flags are cleared; isCorrect and the
        // listProgress entries keep their values.
        for (int i = 0; i < mArrayList.size(); i++) {
            mArrayList.get(i).setChecked(false);
            mArrayList.get(i).setAnswered(false);
            mArrayList.get(i).setAnswered(false);
            for (int j = 0; j < mArrayList.get(i).getDapan().length; j++) {
                mArrayList.get(i).getDapan()[j].setIsCheck(false);
                mArrayList.get(i).getDapan()[j].setPOSITION(-1);
            }
        }
        // clearData comes first because setData appends. Setting the adapter again drops the
        // existing holders, so every page rebinds from the reset flags.
        adapter.clearData();
        adapter.setData(mArrayList);
        rcvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(cauhoi[] cauhois) {
        mArrayList.clear();
        // Arrays.asList gives a fixed-size view, so its elements are copied into mArrayList; the
        // cauhoi objects themselves are shared with the adapter.
        List<cauhoi> list = Arrays.asList(cauhois);
        mArrayList.addAll(list);
        adapter.clearData();
        adapter.setData(mArrayList);
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        super.onDestroy();
        BusStation.getBus().unregister(this);
        // Stops any audio still playing when the fragment goes away.
        ExoPlayerAudioHandler.getInstance().releasePlayer();

    }

    @Override
    public void onBtnPlayClick(cauhoi question, int position) {
        // The adapter calls this before flipping isPlay, so true here means audio is currently
        // playing and should stop.
        if (question.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (mArrayList.get(position).getVideofile() != null && !mArrayList.get(position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(),
                        "https://file.app.example" + mArrayList.get(position).getVideofile(), () -> {
                            question.setPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            }
        }

    }

    @Override
    public void onDone() {
        // Without a progress list there is nothing to score.
        if (main.progressAdapter == null || main.progressAdapter.getList().size() <= 0)
            return;
        // Example: five entries with types 3, 3, 2, 3, 2 give trueCount 3; none is type 1, so the
        // dialog shows 3 of 5.
        int trueCount = 0;
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            // type 3: answered correctly
            if (main.progressAdapter.getList().get(i).type == 3) {
                trueCount++;
            }
        }
        boolean checkDone = true;
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            // type 1: not answered yet
            if (main.progressAdapter.getList().get(i).type == 1) {
                checkDone = false;
                break;
            }
        }

        if (checkDone) {
            DialogUtil.showDialogScore(main, trueCount, mArrayList.size(), () -> {
            });
        }
    }


    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    @Subscribe
    public void recievedMessage(Message msg) {
        // The bus message is honoured only while the fragment is resumed.
        if (msg.getMsg().equals("show_point")) {
            if (isShowPoint) {
                main.showDialogScore(mArrayList);
            }
        }
    }

    @Override
    public void onChoose(int pos, boolean isCorrect) {
        if (isCorrect) {
            // listProgress is created in onResume, which runs before any answer can be graded.
            listProgress.get(pos).type = 3;
        } else {
            listProgress.get(pos).type = 2;
        }
        main.progressAdapter.notifyItemChanged(pos);
    }


    @Override
    public void onAnswerClick() {
        // Enables check as soon as any answer is tapped; the snap listener re-evaluates this on
        // each page change.
        btnCheck.setEnabled(true);
    }
}
