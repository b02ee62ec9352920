/*
 * Runs a lesson of typed-answer questions as a horizontal pager, one question per page, taken from
 * the serialized lesson in the fragment arguments. The snap callback and the arrow buttons keep
 * currentPosition, stop any playing audio and save the field text. The Check button hands
 * currentPosition to the adapter, which grades on rebind and calls back here. Each result sets
 * that question's progress entry in the host activity to 3 for right or 2 for wrong, and after the
 * adapter reports all done, a delayed pass shows the score if no entry is still 1. A bus
 * "show_point" message shows the score dialog while the fragment is resumed.
 */
package com.melsatix.alokiddy.lesson.english;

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

public class Type21Fragment extends BaseFragment implements ILearnDone, Type21Adapter.IResponseQuestion, View.OnClickListener,
        Type21Adapter.OnBtnPlayClickListener, Type21Adapter.IAnswerClicked {

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.btnCheck)
    Button btnCheck;

    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    private View rootView;
    /**
     * Host activity; its progressAdapter holds one progress entry per question.
     */
    private LessonDetailActivity main;

    private ArrayList<cauhoi> arrayListType21 = new ArrayList<>();
    private baihoc baihoc = null;
    private Score score = null;

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private String scoreId = "";
    private String sum = "";
    /**
     * Index of the page shown; read by releasePlayer, saveAnswer and the Check button.
     */
    private int currentPosition = 0;
    private boolean isLesson1 = false;
    /**
     * True only between onResume and onPause, so a bus message shows the score only while this
     * fragment is in front.
     */
    private boolean isShowPoint = false;
    private Type21Adapter type21Adapter;
    /**
     * One ProgressModel per question, indexed like the adapter positions; built once in
     * setUpProgress.
     */
    private List<ProgressModel> listProgress;
    /**
     * Used only to delay and coalesce onDone.
     */
    private Handler handler = new Handler();
    private SnapHelper snapHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity; any other host throws ClassCastException here.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_21, container, false);
        // Registered here and unregistered in onDestroyView.
        BusStation.getBus().register(this);
        ButterKnife.bind(this, rootView);

        // Arguments must carry the lesson under "data"; getData reads its questions at the end of
        // onCreateView.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);

        // All callbacks, IAnswerClicked included, are wired before the adapter is attached,
        // because the adapter's watcher calls it without a null check.
        type21Adapter = new Type21Adapter(getActivity());
        type21Adapter.setiLearnDone(this);
        type21Adapter.setiResponseQuestion(this);
        type21Adapter.setOnClickPlay(this);
        type21Adapter.setAnswerClicked(this);
        rcvList.setAdapter(type21Adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(mLayoutManager);
        rcvList.setAdapter(type21Adapter);
        // PagerSnapHelper settles the list on one page per fling.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        SnapOnScrollListener onScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                position -> {
                    Log.d("SNAPPPP", "onSnapPositionChange: " + position);
                    // releasePlayer runs before currentPosition changes, so it stops the audio of
                    // the page being left; saveAnswer then works on the new page.
                    releasePlayer();
                    currentPosition = position;
                    saveAnswer();
                    if(arrayListType21 != null && arrayListType21.size() > 0) {
                        // Check is enabled only for a page that has a non-empty stored answer and
                        // is not yet graded; a null answer means nothing was saved for it.
                        if(arrayListType21.get(position).getmAnswer() == null) {
                            btnCheck.setEnabled(false);
                        }else {
                            if(!arrayListType21.get(position).isChecked()) {
                                if(!arrayListType21.get(position).getmAnswer().isEmpty()) {
                                    btnCheck.setEnabled(true);
                                }else {
                                    btnCheck.setEnabled(false);
                                }
                            }else {
                                btnCheck.setEnabled(false);
                            }
                        }
                    }

                    // With one question both arrows are hidden; otherwise the first page hides
                    // Prev and the last hides Next. With three questions, page 0 shows only Next,
                    // page 1 shows both, and page 2 shows only Prev.
                    if (arrayListType21.size() == 1) {
                        frNext.setVisibility(View.INVISIBLE);
                        frPre.setVisibility(View.INVISIBLE);
                    } else {
                        if (currentPosition == 0) {
                            frPre.setVisibility(View.INVISIBLE);
                            if(arrayListType21 != null && arrayListType21.size() > 0) {
                                frNext.setVisibility(View.VISIBLE);
                            }
                        } else {
                            frPre.setVisibility(View.VISIBLE);
                        }
                        if(arrayListType21 != null && arrayListType21.size() > 0) {
                            if (currentPosition == arrayListType21.size() - 1) {
                                frPre.setVisibility(View.VISIBLE);
                                frNext.setVisibility(View.INVISIBLE);
                            } else {
                                frNext.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        rcvList.addOnScrollListener(onScrollListener);

        getData();
        return rootView;
    }

    /**
     * Acts only when the current page's item is playing: clears its flag, refreshes so the icon
     * turns static, and releases the shared player.
     */
    private void releasePlayer() {
        if(arrayListType21.get(currentPosition).isPlay()){
            arrayListType21.get(currentPosition).setPlay(false);
            type21Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    /**
     * Clears show and finish and sets clear on every question, then reloads the adapter; clearData
     * comes first because setData appends.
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
        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * Copies the array into the fragment's list and reloads the adapter with the same objects, so
     * grading flags set by the adapter are visible here.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        arrayListType21.clear();//always set when new data
        arrayListType21.addAll(Arrays.asList(cauhois));
        type21Adapter.clearData();
        type21Adapter.setData(arrayListType21);
        type21Adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        // Progress is pushed to the activity on every resume, but the list itself is built only
        // the first time.
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }


    /**
     * Returns early when there are no progress entries. Otherwise it counts type-3 entries as
     * right and shows the score only if no entry is still type 1. For example, types 3, 2, 3, 3
     * give 3 right out of 4 questions.
     */
    private void handleDone() {
        if (main.progressAdapter == null || main.progressAdapter.getList().size() <= 0) {
            return;
        }
        int countRight = 0;
        boolean isAllFinish = true;
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            if (main.progressAdapter.getList().get(i).type == 3) {
                countRight++;
            }
        }
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            if (main.progressAdapter.getList().get(i).type == 1) {
                isAllFinish = false;
                break;
            }
        }
        if (isAllFinish) {
            DialogUtil.showDialogScore(main, countRight, arrayListType21.size(), new DialogUtil.IDismisDialogScore() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Each call cancels the pending pass and schedules a new one 500 ms later, so calls in quick
     * succession lead to a single handleDone.
     */
    @Override
    public void onDone() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::handleDone, 500);
    }

    /**
     * Otto delivers posts while registered, between onCreateView and onDestroyView; only
     * "show_point" acts, and only while resumed.
     */
    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("show_point")) {
            if (isShowPoint) {
                main.showDialogScore(arrayListType21);
            }

        }
    }

    /**
     * Clears subscriptions, drops a pending handleDone so it cannot run after destroy, and
     * releases the shared player.
     */
    @Override
    public void onDestroy() {
        mDisposable.clear();
        handler.removeCallbacksAndMessages(null);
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
    public void displayProgress() {

    }

    /**
     * Needs arrayListType21 filled first, which getData does in onCreateView. The list is not
     * rebuilt later, so recorded results survive resumes.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType21.size(); i++) {
                ProgressModel progressModel = new ProgressModel(i);
                listProgress.add(progressModel);
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    /**
     * position comes from the adapter and indexes listProgress directly; 3 marks right, 2 wrong,
     * and only that entry is redrawn.
     */
    @Override
    public void onResponse(int position, boolean isResponse) {
        if(isResponse) {
            listProgress.get(position).type = 3;
        }else {
            listProgress.get(position).type = 2;
        }
        main.progressAdapter.notifyItemChanged(position);
    }

    /**
     * Copies the current page's field text into its item only when no answer is stored yet and the
     * item is not graded; a stored value is never overwritten here.
     */
    private void saveAnswer() {
        if (type21Adapter != null) {
            if(arrayListType21.get(currentPosition).getmAnswer()==null){
                if(!arrayListType21.get(currentPosition).isChecked()) {
                    type21Adapter.saveData(currentPosition);
                    type21Adapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    @OnClick({R.id.frPre, R.id.frNext, R.id.btnCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frPre:
                releasePlayer();
                saveAnswer();
                // Prev moves back only when not already on the first page.
                if ((currentPosition - 1) >= 0) {
                    currentPosition--;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;

            case R.id.frNext:
                releasePlayer();
                saveAnswer();
                // On the last page Next keeps the index but still scrolls to it.
                if ((currentPosition + 1) < arrayListType21.size()) {
                    currentPosition++;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;

            case R.id.btnCheck:
                // saveAnswer runs before checkAnswer so the item holds the text when the adapter
                // grades on rebind. Disabling the button blocks a second press until a page change
                // or an edit enables it again.
                saveAnswer();
                type21Adapter.checkAnswer(currentPosition);
                btnCheck.setEnabled(false);
                break;
        }
    }

    /**
     * Called before the adapter flips isPlay, so true here means the user is stopping playback.
     * Otherwise the item's file is played from a fixed host if it has one. When playback ends, the
     * flag is cleared and the list refreshed so the icon turns static.
     */
    @Override
    public void onBtnPlayClick(cauhoi i, int pos) {
        if(i.isPlay()){
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }else {
            if ((arrayListType21.get(pos).getVideofile() != null) && !arrayListType21.get(pos).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(),
                        "https://file.app.example" + arrayListType21.get(pos).getVideofile(), new ExoPlayerAudioHandler.IPlayDone() {
                            @Override
                            public void done() {
                                i.setPlay(false);
                                type21Adapter.notifyDataSetChanged();
                            }
                        });
            }
        }

    }

    @Override
    public void onAnswerClick(boolean isAnswered) {
        // The button's state follows whether the answer field currently holds text.
        if(isAnswered){
            btnCheck.setEnabled(true);
        }else {
            btnCheck.setEnabled(false);
        }
    }
}
