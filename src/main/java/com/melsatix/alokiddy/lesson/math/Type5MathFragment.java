/*
 * Presents a lesson's questions as a horizontal pager, one question per snapped page, with
 * previous/next arrows and a Check button. The questions come from the serialized lesson in the
 * fragment arguments and go into mArrayList, which the adapter shows. The adapter reports play
 * taps, answer taps, graded choices and completion back through the listener methods. The snap
 * listener and the arrow handlers share currentPosition. listProgress holds one progress entry per
 * question and is handed to the activity's progress bar. onAttach must run before onCreateView
 * because main is used there, and onCreateView fills the question list before onResume builds
 * progress from it.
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

public class Type5MathFragment extends BaseFragment implements Type1AdapterNew.OnBtnPlayClickListener, ILearnDone , Type1AdapterNew.IChooseAnswer, Type1AdapterNew.IAnswerClicked{

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    private View rootView;
    private Type1AdapterNew adapter;
    private ArrayList<cauhoi> mArrayList = new ArrayList<>();
    private LessonDetailActivity main;
    private String lessonId = "";
    private baihoc baihoc = null;
    boolean isLesson1=false;
    private SnapHelper snapHelper;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private List<ProgressModel> listProgress;
    private String scoreId = "",sum = "";
    private int currentPosition = 0;
    private int finalCountCorrect = 0;
    private boolean isShowPoint = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast ties the fragment to LessonDetailActivity, so any other host throws
        // ClassCastException here.
        main = (LessonDetailActivity) context;

        Log.e("attach", "type 1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_type_1, container, false);
        ButterKnife.bind(this, rootView);

        // The arguments must carry the lesson under "data", or later calls on baihoc fail;
        // "is_lesson1" defaults to false when absent.
        baihoc = (com.melsatix.alokiddy.model.baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1",false);

        // Registered here and unregistered in onDestroy, so recievedMessage gets bus posts for the
        // whole fragment lifetime.
        BusStation.getBus().register(this);

        main.setCTypeLesson(baihoc.getcType());
        adapter = new Type1AdapterNew(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setiLearDone(this);
        adapter.setiChooseAnswer(this);
        adapter.setAnswerClicked(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(adapter);

        // PagerSnapHelper on a horizontal list makes each question settle as a full page.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        // Runs when the snapped page changes, with the new position as the lambda argument. It
        // enables Check only for an answered, unchecked question, then sets the arrows. Example:
        // with 3 questions, position 0 hides Previous and shows Next, position 2 shows Previous
        // and hides Next, and a single question hides both.
        SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, currentPosition -> {
            Log.d("SNAPPPP","onSnapPositionChange: " +currentPosition);
            // Must come before currentPosition is overwritten, because releasePlayer stops audio
            // on the page being left.
            releasePlayer();
            Type5MathFragment.this.currentPosition = currentPosition;
            if(mArrayList != null && mArrayList.size() > 0){
                if(mArrayList.get(currentPosition).isAnswered() && !mArrayList.get(currentPosition).isChecked()){
                    btnCheck.setEnabled(true);
                }else{
                    btnCheck.setEnabled(false);
                }
            }

            if (mArrayList.size() == 1) {
                frNext.setVisibility(View.INVISIBLE);
                frPre.setVisibility(View.INVISIBLE);
            } else {
                if(Type5MathFragment.this.currentPosition == 0){
                    frPre.setVisibility(View.INVISIBLE);
                    if(mArrayList != null && mArrayList.size() > 0){
                        frNext.setVisibility(View.VISIBLE);
                    }
                }else{
                    frPre.setVisibility(View.VISIBLE);
                }

                if(mArrayList != null && mArrayList.size() > 0){
                    if(Type5MathFragment.this.currentPosition == mArrayList.size() -1){
                        frPre.setVisibility(View.VISIBLE);
                        frNext.setVisibility(View.INVISIBLE);
                    }else{
                        frNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        rcvList.addOnScrollListener(snapOnScrollListener);

        // Starts disabled until onAnswerClick or a snap to an answered page enables it.
        btnCheck.setEnabled(false);

        getData();

        return rootView;
    }

    /**
     * Reads the question at currentPosition, so the list must not be empty. If that question is
     * flagged as playing, the flag is cleared, the adapter redraws its play button and the shared
     * player is released.
     */
    private void releasePlayer(){
        if(mArrayList.get(currentPosition).isPlay()) {
            mArrayList.get(currentPosition).setPlay(false);
            adapter.notifyDataSetChanged();

            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // isShowPoint is true only between onResume and onPause, so the bus handler shows scores
        // only for the visible fragment.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void setUpProgress(){
        // Built once per question list, with entries indexed by question position. It is kept
        // across resumes so answer marks survive, and pressResetBtn sets it to null to force a
        // rebuild.
        if(listProgress == null){
            listProgress = new ArrayList<>();
            for(int i = 0; i < mArrayList.size(); i ++){
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);

    }

    @OnClick({R.id.btnCheck, R.id.frNext, R.id.frPre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCheck:
                // Grading happens only for an answered question. Disabling the button afterwards
                // stops the same answer from being graded twice.
                if(mArrayList.get(currentPosition).isAnswered()){
                    adapter.checkAnswer(true);
                    btnCheck.setEnabled(false);
                }
                break;
            case R.id.frNext:
                releasePlayer();
                // Next stops at the last index but still scrolls, while Previous scrolls only when
                // it actually moved. The snap listener then updates the arrows.
                if (currentPosition + 1 < mArrayList.size()) {
                    currentPosition ++;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
            case R.id.frPre:
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition --;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
        }
    }

    /**
     * Clears every question's checked and answered flags, sets each answer option back to
     * unchecked with position -1, rebinds the adapter and rebuilds the progress list from scratch.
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
        // Reattaching the adapter makes every page rebind from the reset data.
        rcvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listProgress = null;
        setUpProgress();
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(cauhoi[] cauhoiList) {
        // The list is cleared and refilled in place, so the field keeps the same list object that
        // is then given to the adapter.
        mArrayList.clear();
        mArrayList.addAll(Arrays.asList(cauhoiList));
        adapter.clearData();
        adapter.setData(mArrayList);
    }

    @Override
    public void onDestroy() {
        // Pending subscriptions are cleared, then the bus is unregistered and the shared player
        // released so audio stops with the fragment.
        mDisposable.clear();
        super.onDestroy();

        BusStation.getBus().unregister(this);
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int Position) {
        if (cauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }else {
            if (mArrayList.get(Position).getVideofile() != null &&!mArrayList.get(Position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.example" + mArrayList.get(Position).getVideofile(),
                        () -> {
                            cauhoi.setPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            }
        }
    }

    @Override
    public void onDone() {
        // Exits when the activity has no progress entries. Entries of type 3 count as correct.
        // Example: types 3,3,2,3,2 give count_correct 3, and with no type 1 left the dialog shows
        // 3 out of mArrayList.size().
        if(main.progressAdapter == null || main.progressAdapter.getList().size() <= 0) return;

        int isPlayAll = 1 ;
        int count_correct = 0 ;

        for(int i = 0; i < main.progressAdapter.getList().size(); i++){
            if(main.progressAdapter.getList().get(i).type == 3){
                count_correct += 1;
            }
        }

        // The score dialog is shown only once no question is left unanswered
        for(int i = 0; i < main.progressAdapter.getList().size(); i++){
            if(main.progressAdapter.getList().get(i).type == 1){
                isPlayAll = 0;
                break;
            }
        }
        if(isPlayAll == 1){
            DialogUtil.showDialogScore(main, count_correct, mArrayList.size(), () -> {

            });
        }
    }

    @Override
    public void clearDisposable(){
        if (mDisposable != null)
            mDisposable.clear();
    }

    @Subscribe
    public void recievedMessage(Message message){
        // Only "show_point" messages are handled, and only while the fragment is resumed.
        if(message.getMsg().equals("show_point")){
            if(isShowPoint){
                main.showDialogScore(mArrayList);
            }
        }
    }

    @Override
    public void onChoose(int position, boolean isCorrect) {
        if(isCorrect){
            listProgress.get(position).type = 3;
        }else{
            listProgress.get(position).type = 2;
        }
        main.progressAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAnswerClick() {
        btnCheck.setEnabled(true);
    }
}
