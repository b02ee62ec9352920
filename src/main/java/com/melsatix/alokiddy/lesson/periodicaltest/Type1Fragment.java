/*
 * Hosts one periodic-test page type. It reads the lesson passed as the serializable argument
 * "data" and shows its questions one per screen in a horizontal list that snaps to each page. It
 * implements the adapter's three listeners: it plays question audio through ExoPlayerAudioHandler,
 * marks the matching entry in the host activity's progress list when an answer is chosen, and
 * enables the check button. The snap listener and the previous and next buttons both keep
 * currentPosition in step, and audio is stopped whenever the page changes. The host must be a
 * LessonDetailActivity.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type1Fragment extends BaseFragment implements Type1Adapter.OnBtnPlayClickListener, Type1Adapter.IChooseAnswer, Type1Adapter.IAnswerClicked {
    private View rootView;
    private LessonDetailActivity main;

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    @BindView(R.id.btnCheck)
    Button btnCheck;

    private List<ProgressModel> listProgress;

    private ArrayList<cauhoi> mArrayList = new ArrayList<>();

    private Type1Adapter adapter;

    private baihoc baihoc = null;
    private SnapHelper snapHelper;
    private int currentPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host activity fails this cast.
        main = (LessonDetailActivity) context;
        Log.e("attach", "type 1");
    }

    public Type1Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_1, container, false);
        ButterKnife.bind(this, rootView);
        // Arguments must hold the lesson under "data"; the lesson name and type are read from it
        // here and in onResume.
        baihoc = (baihoc) getArguments().getSerializable("data");

        main.setCTypeLesson(baihoc.getcType());

        // The check button starts hidden and disabled; onAnswerClick enables it.
        btnCheck.setVisibility(View.GONE);
        adapter = new Type1Adapter(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setiChooseAnswer(this);
        adapter.setAnswerClicked(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(linearLayoutManager);
        rcvList.setAdapter(adapter);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);

        // releasePlayer runs before currentPosition is updated, so it stops audio on the page
        // being left.
        SnapOnScrollListener listener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();

            currentPosition = position;

            // With a single question, the previous button stays hidden and the first-page check
            // below is skipped.
            if (mArrayList.size() == 1) {
                frPre.setVisibility(View.INVISIBLE);
                return;
            }

            //position = 0 => first choice
            if (currentPosition == 0) {
                frPre.setVisibility(View.INVISIBLE);
            } else {
                frPre.setVisibility(View.VISIBLE);
            }
        });

        rcvList.addOnScrollListener(listener);

        btnCheck.setEnabled(false);

        // Must run after the adapter exists, because setCauhoi loads data into it.
        getData();


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
        // The progress list is built once, with one entry per question. Later resumes reuse it, so
        // answer marks survive.
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < mArrayList.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @OnClick({R.id.frNext, R.id.frPre})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frPre -> {
                releasePlayer();

                // On the first page, the previous button only stops audio.
                if (currentPosition - 1 < 0) {
                    return;
                }
                currentPosition--;
                rcvList.smoothScrollToPosition(currentPosition);
            }
            case R.id.frNext -> {
                releasePlayer();

                // For example, with 5 questions at position 4, 4+1<5 is false and 4 equals 5-1, so
                // the activity's onNextClick moves on.
                if (currentPosition + 1 < mArrayList.size()) {
                    currentPosition++;
                    rcvList.smoothScrollToPosition(currentPosition);
                } else {
                    if (currentPosition == mArrayList.size() - 1) {
                        main.onNextClick();
                    }
                }
            }
        }
    }

    private void releasePlayer() {
        // Assumes at least one question, since it reads the current index. It clears the flag and
        // redraws the icons before releasing the player.
        if (mArrayList.get(currentPosition).isPlay()) {
            mArrayList.get(currentPosition).setPlay(false);

            adapter.notifyDataSetChanged();

            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    public void pressResetBtn() {
        //clear element
        for (int i = 0; i < mArrayList.size(); i++) {
            // Unchecking each question unlocks its answers in Type1AdapterSelect. Each selection
            // mark is then cleared before the adapter is reloaded.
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
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(cauhoi[] arrayList) {
        mArrayList.clear();
        // The adapter's list holds the same question objects as this list, so play and answer
        // flags set on either side show on both.
        mArrayList.addAll(Arrays.asList(arrayList));

        adapter.clearData();
        adapter.setData(mArrayList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int position) {
        if (cauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (mArrayList.get(position).getVideofile() != null
                    && !mArrayList.get(position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(
                        getContext(),
                        "https://file.kids-lessons.example" + mArrayList.get(position).getVideofile(),
                        () -> {
                            cauhoi.setPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            }
        }
    }

    @Override
    public void onChoose(int position, boolean isCorrect) {
        // The entry at the question's own index is updated, which relies on setUpProgress having
        // built the list in onResume.
        listProgress.get(position).type = 4;
        listProgress.get(position).isCorrect = isCorrect;

        main.progressAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAnswerClick() {
        btnCheck.setEnabled(true);
    }
}
