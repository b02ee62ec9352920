/*
 * Shows one video part of an exam inside ListTypeExamActivity, taking the part's DetailExam from
 * the host by its index nextPosType. The title, background image and an animated start icon are
 * set when the view is created. Tapping start opens ExamVideoActivity for a result, passing the
 * video path and the index. When that activity returns RESULT_OK, the host shows its next-lesson
 * dialog if this is the last part, or else a confirm dialog that moves to the next index. The host
 * is cast and stored in onAttach, which runs before onCreateView, so initData can already use it.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class Type14ExamFragment extends BaseFragment {

    @BindView(R.id.frFrame)
    AspectRatioFrameLayout frFrame;
    @BindView(R.id.imgBackground)
    RoundedImageView imgBackground;
    @BindView(R.id.btnStart)
    ImageView btnStart;

    private boolean isResult = false;
    private ListTypeExamActivity activity;
    private int position = 0;
    /**
     * Index of this part in the host's detailExams list. 0 selects the first-part start icon, and
     * the last index ends the lesson instead of advancing.
     */
    private int nextPosType = 0;
    /**
     * Matched in onActivityResult to tell the video's result apart from other results this
     * fragment might get.
     */
    private static final int REQUEST_CODE_WATCH_VIDEO = 100;
    private DetailExam details;

    public Type14ExamFragment() {
    }

    public static Type14ExamFragment newInstance(int _position, int _nextPosType, boolean _isResult) {
        Type14ExamFragment fragment = new Type14ExamFragment();
        fragment.position = _position;
        fragment.nextPosType = _nextPosType;
        fragment.isResult = _isResult;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type14_exam, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (ListTypeExamActivity) getActivity();
    }

    private void initView() {
        // Keeps the frame at 16:9 whatever its width, e.g. 320 wide gives 180 high.
        frFrame.setAspectRatio(16f / 9);
        // The first part (index 0) gets a different animated icon than any later part.
        if(nextPosType == 0) {
            Glide.with(getContext()).asGif().load(R.drawable.icon_lambai).into(btnStart);
        } else {
            Glide.with(getContext()).asGif().load(R.drawable.icon_lamtiep).into(btnStart);
        }
    }

    private void initData() {
        // May return null, in which case the title and image stay unset and the start button does
        // nothing.
        details = activity.getDetailsWithPosition(nextPosType);
        if(details != null) {
            activity.setTitle(details.getName(),details.getMotahtml());
            // The image path is appended as-is to the fixed host, with no separator added.
            String url = "https://images.example" + details.getImageFile();
            Utils.loadImage(imgBackground, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnStart)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // Guards against a part that was not found, so no video screen opens without a
                // path.
                if (details == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("URL_VIDEO", details.getVideofileTA());
                bundle.putInt("NEXT_POS_TYPE", nextPosType);
                // The result comes back to onActivityResult under REQUEST_CODE_WATCH_VIDEO.
                showActivityWithResult(ExamVideoActivity.class, bundle, REQUEST_CODE_WATCH_VIDEO);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WATCH_VIDEO && resultCode == Activity.RESULT_OK) {
            // With three parts, index 2 is the last and opens the next-lesson dialog, while index
            // 0 or 1 asks to continue to the next part.
            if (nextPosType == activity.detailExams.size() - 1) {
                activity.showDialogNextLesson();
            } else {
                confirmNext();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void confirmNext() {
        // Advances only when the user confirms, keeping the same isResult flag for the next
        // screen.
        activity.showDialogConfirmNext(0, 0, () -> {
            activity.nextScreen(nextPosType + 1, isResult);
        });
    }
}
