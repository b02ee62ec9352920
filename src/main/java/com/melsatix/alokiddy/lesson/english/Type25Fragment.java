/*
 * Runs one lesson part as a horizontal, page-snapping list of questions, with previous and next
 * arrows, a Check button and the host activity's progress bar. The questions come from the
 * serialized baihoc argument into arrayListType25, which is handed to Type25Adapter. The snap
 * listener and the arrow clicks keep currentPosition on the visible page and stop any playing
 * audio first. Type25Adapter calls back here for play taps, answer taps and graded results.
 * Results are stored in listProgress and drawn by main.progressAdapter, and onDone and the
 * show_point bus message turn them into a score dialog.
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
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type25Fragment extends BaseFragment implements Type25Adapter.OnBtnPlayClickListener, ILearnDone, Type25Adapter.IChooseAnswer, Type25Adapter.IAnswerClicked, View.OnClickListener {

    private String TAG = Type25Fragment.class.getSimpleName();
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    private Type25Adapter type25Adapter;
    private SnapHelper snapHelper;
    private ArrayList<cauhoi> arrayListType25 = new ArrayList<>();
    private baihoc baihoc = null;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private View rootView;
    /**
     * Set in onAttach. The cast means only a LessonDetailActivity can host this fragment, and
     * description, part id, progress and score dialogs all go through it.
     */
    private LessonDetailActivity main;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    private String scoreId = "";
    private String sum = "";
    /**
     * The index that releasePlayer and the Check button use to pick a question from
     * arrayListType25.
     */
    private int currentPosition = 0;

    /**
     * Built on the first onResume with one entry per question. onChoose indexes it by question
     * position, so it must exist before a graded result arrives.
     */
    private List<ProgressModel> listProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_25, container, false);
        // The arguments bundle must hold a baihoc under "data", because getData dereferences it
        // without a null check.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView.
        BusStation.getBus().register(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvList.setLayoutManager(linearLayoutManager);

        type25Adapter = new Type25Adapter(getContext());
        rcvList.setAdapter(type25Adapter);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        type25Adapter.setiLearDone(this);
        type25Adapter.setiChooseAnswer(this);
        type25Adapter.setOnBtnPlayClick(this);
        type25Adapter.setAnswerClicked(this);

        // When the snapped page changes, audio on the old page is stopped before currentPosition
        // moves. Check is then enabled only for a question that is answered but not yet checked.
        SnapOnScrollListener onScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();
            currentPosition = position;
            if (arrayListType25 != null && arrayListType25.size() > 0) {
                if (arrayListType25.get(position).isAnswered() && !arrayListType25.get(position).isChecked())
                    btnCheck.setEnabled(true);
                else
                    btnCheck.setEnabled(false);
            }

            //Xử lý button prev/next
            if (arrayListType25.size() == 1){
                // A single question needs neither arrow.
                frNext.setVisibility(View.INVISIBLE);
                frPre.setVisibility(View.INVISIBLE);
            }else {
                // Example with 4 questions: page 0 shows only next, pages 1 and 2 show both
                // arrows, and page 3 shows only previous.
                if (currentPosition == 0) {
                    frPre.setVisibility(View.INVISIBLE);
                    if (arrayListType25 != null && arrayListType25.size() > 0) {
                        frNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    frPre.setVisibility(View.VISIBLE);
                }

                if (arrayListType25 != null && arrayListType25.size() > 0) {
                    if (currentPosition == arrayListType25.size() - 1) {
                        frPre.setVisibility(View.VISIBLE);
                        frNext.setVisibility(View.INVISIBLE);
                    } else{
                        frNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rcvList.addOnScrollListener(onScrollListener);
        // Loads the questions into the adapter before the view is returned.
        getData();
        return rootView;
    }

    /**
     * Clears every question's checked and answered flags and every answer's selection, with
     * POSITION set back to -1. It then feeds the same list back, and setting the adapter again
     * makes every page bind from scratch.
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
     * The list object stays the same and only its contents are replaced. Logging get(0) requires
     * at least one question, so an empty array throws here.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        arrayListType25.clear();
        arrayListType25.addAll(Arrays.asList(cauhois));
        LogHelper.d(TAG, " " + arrayListType25.get(0).getName());
        type25Adapter.setData(arrayListType25);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this limits show_point handling to the time the fragment is
        // resumed.
        isShowPoint = false;
    }

    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int position) {
        if (cauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (arrayListType25.get(position).getVideofile() != null && !arrayListType25.get(position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://content.example" + arrayListType25.get(position).getVideofile(), () -> {
                    cauhoi.setPlay(false);
                    type25Adapter.notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public void onDone() {
        // Example: with three questions and progress types 3, 2, 3, the dialog shows 2 of 3. If
        // any entry has type 1, no dialog appears.
        if (main.progressAdapter != null && main.progressAdapter.getList().size() > 0) {
            int countTrue = 0;
            int countDone = 0;
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 3)
                    countTrue++;
            }
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 1) {
                    // countDone acts as a flag, and the first type 1 entry is enough to stop the
                    // search.
                    countDone = 1;
                    break;
                }
            }
            if(countDone != 1) {
                DialogUtil.showDialogScore(main, countTrue, arrayListType25.size(), () -> {
                });
            }
        }
    }

    @Override
    public void displayProgress() {

    }

    private boolean isLesson1 = false;
    private boolean isShowPoint = false;

    @Subscribe
    public void recievedMessage(Message message) {
        if(message.getMsg().equals("show_point") && isShowPoint){
                main.showDialogScore(arrayListType25);
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared before super.onDestroy, and the singleton audio player is
        // released so playback stops with the fragment.
        mDisposable.clear();
        super.onDestroy();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pushes this part's name, id and progress list to the activity again.
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    private void setUpProgress() {
        //setup progress
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType25.size(); i++) {
                ProgressModel progressModel = new ProgressModel(i);
                listProgress.add(progressModel);
            }
        }
        main.progressAdapter.setData(listProgress);
        //end setup progress
    }

    private void releasePlayer(){
        // This reads currentPosition, so callers must run it before changing currentPosition or
        // the old page's isPlay stays set.
        if(arrayListType25.get(currentPosition).isPlay()){
            arrayListType25.get(currentPosition).setPlay(false);
            type25Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    @OnClick({R.id.frPre, R.id.frNext, R.id.btnCheck})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.frNext:
                releasePlayer();
                // Next stops at the last index but still scrolls, while previous scrolls only when
                // it actually moves. Both update currentPosition right away, before the snap
                // listener sees the new page.
                if (currentPosition + 1 < arrayListType25.size())
                    currentPosition = currentPosition + 1;
                rcvList.smoothScrollToPosition(currentPosition);
                break;

            case R.id.frPre:
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition = currentPosition - 1;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;

            case R.id.btnCheck:
                // Nothing happens until the current question is answered. After grading, Check
                // stays disabled until an answer tap or a page change turns it back on.
                if(arrayListType25.get(currentPosition).isAnswered()){
                    type25Adapter.checkAnswer();
                    btnCheck.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onChoose(int questionPos, boolean result) {
        if(result){
            listProgress.get(questionPos).type = 3;
        }
        else{
            listProgress.get(questionPos).type = 2;
        }
        main.progressAdapter.notifyItemChanged(questionPos);
    }

    @Override
    public void onAnswerClick() {
        btnCheck.setEnabled(true);
    }
}
