/*
 * Hosts one lesson part as a horizontal pager, one Type5Adapter question per page, with next and
 * previous arrows kept in step with the snapped page. It reads the lesson from its arguments,
 * copies the questions into arrayListCH and feeds that list to the adapter; the adapter changes
 * the same cauhoi objects, so playing flags and answers are shared between the two. It answers the
 * adapter's callbacks: audio through ExoPlayerAudioHandler, progress marks in the host activity's
 * progressAdapter, and a score dialog once no question is left in the reset state. It also listens
 * on the event bus for a show-point message, acted on only while resumed.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Type5Fragment extends BaseFragment implements Type5Adapter.OnClickBtnPlayAns, ILearnDone,
        Type5Adapter.IUpdateProgress, View.OnClickListener {
    private View rootView;
    /**
     * Host activity, cast in onAttach, so this fragment can only be attached to a
     * LessonDetailActivity.
     */
    private LessonDetailActivity main;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    private Type5Adapter type5Adapter;
    private String TAG = Type5Fragment.class.getSimpleName();
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private String scoreId = "";
    private String sum = "";
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    /**
     * Index of the page shown; releasePlayer and the arrow buttons read it.
     */
    private int currentPosition= 0;
    // progress
    private List<ProgressModel> listProgress;

    /**
     * True only between onResume and onPause, gating the score dialog from the bus message.
     */
    private boolean isShowPoint = false;
    private boolean isLesson1 = false;

    private baihoc baihoc = null;
    private ArrayList<cauhoi> arrayListCH = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_5, container, false);
        // Registered here and unregistered in onDestroyView, so bus events arrive only while the
        // view exists.
        BusStation.getBus().register(this);
        ButterKnife.bind(this,rootView);
        // The arguments must hold a baihoc under "data"; getData reads its questions without a
        // null check.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        type5Adapter = new Type5Adapter(getActivity());
        rcvList.setAdapter(type5Adapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        type5Adapter.setiLearnDone(this);
        type5Adapter.setOnCLickBtnPlayAns(this);
        type5Adapter.setiUpdateProgress(this);

        // On a page change the player is released before currentPosition moves, so releasePlayer
        // acts on the page being left.
        SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                newPosition -> {
                    Log.d("SNAP", "onSnapPositionChange: " + newPosition);
                    //Release player
                    releasePlayer();

                    //reset image button pre/ next
                    currentPosition = newPosition;
                    // With one question both arrows are hidden. With three, page 0 hides only
                    // previous, page 2 hides only next, and page 1 shows both.
                    if(arrayListCH.size() == 1){
                        frNext.setVisibility(View.INVISIBLE);
                        frPre.setVisibility(View.INVISIBLE);
                        return;
                    }

                    if (currentPosition == 0){
                        frPre.setVisibility(View.INVISIBLE);
                        if(arrayListCH != null && arrayListCH.size() > 0){
                            frNext.setVisibility(View.VISIBLE);
                        }
                    }else{
                        frPre.setVisibility(View.VISIBLE);
                    }

                    if(arrayListCH != null && arrayListCH.size() > 0){
                        if(currentPosition == arrayListCH.size() - 1){
                            frPre.setVisibility(View.VISIBLE);
                            frNext.setVisibility(View.INVISIBLE);
                        }else{
                            frNext.setVisibility(View.VISIBLE);
                        }
                    }
                });
        rcvList.addOnScrollListener(snapOnScrollListener);

        getData();
        return rootView;
    }

    /**
     * Acts only if the current question is flagged as playing: the flag is cleared, the list
     * rebound to reset the icon, and the shared player released; currentPosition must be a valid
     * index.
     */
    private void releasePlayer() {
        if(arrayListCH.get(currentPosition).isPlay()){
            arrayListCH.get(currentPosition).setPlay(false);
            type5Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    public void pressResetBtn() {
        //setData lai => setEnable => resetItem
        for (int i = 0 ; i <arrayListCH.size(); i++) {
            // Only isTrue is cleared on each question before the adapter is refilled with the same
            // objects.
            arrayListCH.get(i).setTrue(false);
        }
        type5Adapter.clearData();
        type5Adapter.setData(arrayListCH);
        rcvList.setAdapter(type5Adapter);
        type5Adapter.notifyDataSetChanged();
    }

    /**
     * Each resume puts the lesson's name and id on the host and pushes this part's progress list
     * to its progress bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    private void getData() {
        // clearData comes before setData because the adapter's setData appends.
        setCauhoi(baihoc.getCauhoi());
        type5Adapter.clearData();
        type5Adapter.setData(arrayListCH);
        rcvList.setAdapter(type5Adapter);
    }

    private void setCauhoi(cauhoi[] array) {
        arrayListCH.clear();
        arrayListCH.addAll(Arrays.asList(array));
    }

    @Override
    public void onClickBtnPlayAns(cauhoi cauhoi, int position) {
        // The adapter calls this before toggling isPlay, so isPlay true means a stop request.
        if (cauhoi.isPlay()){
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }else {
            // The media address is built by prefixing the question's file path; when playback
            // completes the flag is cleared and the list rebound so the icon returns.
            if (arrayListCH.get(position).getVideofile() != null && !arrayListCH.get(position).getVideofile().isEmpty()){
                LogHelper.d(TAG, "position: " + position + " url: https://media.example" + arrayListCH.get(position).getVideofile());
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.example" + arrayListCH.get(position).getVideofile(), () -> {
                    cauhoi.setPlay(false);
                    type5Adapter.notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public void onDone() {
        // dem is 0 or 1: the loop stops at the first progress entry still marked 1 (reset). dem2
        // counts entries marked 3 (correct). If no entry is marked 1, the score dialog shows dem2
        // correct out of the question count, e.g. marks 3,3,2,3,2 give 3 of 5.
        if (main.progressAdapter != null && main.progressAdapter.getList().size() > 0) {
            boolean checkNoti = false;
            int dem = 0;// số nút mtn
            int dem2 = 0;// số nút check
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 3) {
                    dem2++;

                }
            }

            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                // nut mtn
                if (main.progressAdapter.getList().get(i).type == 1) {
                    dem++;
                    break;
                }
            }

            if (dem == 0) {
                checkNoti = true;
            }

            if (checkNoti) {
                DialogUtil.showDialogScore(main, dem2, arrayListCH.size(), () -> {});
            }
        }
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Reacts only to "show_point", and only while resumed.
        if (message.getMsg().equals("show_point")){
            if (isShowPoint){
                main.showDialogScore(arrayListCH);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Guards the index first, because releasePlayer reads arrayListCH at currentPosition.
        if (currentPosition < arrayListCH.size()) releasePlayer();
        mDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    // cập nhật progress
    private void setUpProgress() {
        // The list is created only on the first call; later calls send the same list, with its
        // marks, back to the progress bar.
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
        // Writes the code into the progress entry at the question's index, which relies on one
        // entry per question as setUpProgress builds.
        main.progressAdapter.getList().get(position).type = type;
        main.progressAdapter.notifyItemChanged(position);
    }

    @OnClick({R.id.frNext, R.id.frPre})
    @Override
    public void onClick(View v) {
        // Next stops at the last index but scrolls anyway; previous scrolls only when it moved.
        // The snap listener updates the arrows as the page changes.
        switch (v.getId()){
            case R.id.frNext:
                releasePlayer();
                if(currentPosition + 1 < arrayListCH.size()){
                    currentPosition++;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
            case R.id.frPre:
                releasePlayer();
                if(currentPosition - 1 >= 0){
                    currentPosition--;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
        }
    }

    @Override
    public void displayProgress() {

    }
}
