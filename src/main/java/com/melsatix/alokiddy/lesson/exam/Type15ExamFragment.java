/*
 * Shows one game part of an exam inside ListTypeExamActivity, loading the part's DetailExam, title
 * and background image the same way as the video part. Its start button opens GameActivity,
 * passing the part's getVideofileTA value as TAG_GAME. The outcome does not come back as an
 * activity result. Instead it arrives as an "end_game" broadcast, which this fragment registers on
 * the host activity in onCreate and unregisters in onDestroy. The receiver builds a score message
 * and shows the end-game dialog. Its callback either advances to the next part or shows the
 * next-lesson dialog when this was the last part.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class Type15ExamFragment extends BaseFragment {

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
     * Index into the host's detailExams list. It picks the start icon and decides whether the
     * end-game dialog ends the lesson.
     */
    private int nextPosType = 0;
    private DetailExam details;

    public Type15ExamFragment() {
    }

    public static Type15ExamFragment newInstance(int _position, int _nextPosType, boolean _isResult) {
        Type15ExamFragment fragment = new Type15ExamFragment();
        fragment.position = _position;
        fragment.nextPosType = _nextPosType;
        fragment.isResult = _isResult;
        return fragment;
    }

    /**
     * Stays registered from onCreate to onDestroy, not only while the fragment is visible, so a
     * game that ends while the view is paused still shows the dialog.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Type15ExamFragment", "onReceive");
            // Only broadcasts whose "type" extra is true produce a dialog; any others are only
            // logged.
            boolean type = intent.getBooleanExtra("type", false);
            String data = intent.getStringExtra("data");
            String msg = null;
            if (type) {
                // A score such as "3|5" becomes "3/5" for display, and splitting it gives
                // ["3","5"]. A first value of "0" leaves out the congratulation line.
                String result = data.replace("|", "/");
                String[] numCorrect = result.split("/");
                String notEnoughAlert = "";
                if (!numCorrect[0].equals("0")) {
                    notEnoughAlert = "Chúc mừng con!\n";
                }
                // Only the message for the last part omits the closing line that tells the user to
                // press 'Tiếp' to continue.
                if (nextPosType == activity.detailExams.size() - 1) {
                    msg = notEnoughAlert + "Con đã hoàn thành " + result + " câu " + details.getName() + " " + activity.lessonName + ".";
                } else {
                    msg = notEnoughAlert + "Con đã hoàn thành " + result + " câu " + details.getName() + " " + activity.lessonName + ".\n Chọn nút 'Tiếp' để tiếp tục làm phần thi nhé !";
                }

                // An effectively final copy is needed for the lambda to capture it.
                String finalMsg = msg;
                dialogUtil.showDialogEndGameExam(activity, finalMsg, () -> {
                    // The same last-part check is used again when the dialog is dismissed to
                    // choose the next step.
                    if (nextPosType == activity.detailExams.size() - 1) {
                        activity.showDialogNextLesson();
                    } else {
                        activity.nextScreen(nextPosType + 1, isResult);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity's context, so it must be unregistered on that same
        // context. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("end_game"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type15_exam, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ListTypeExamActivity) getActivity();
    }

    private void initView() {
        frFrame.setAspectRatio(16f / 9);
        if (nextPosType == 0) {
            Glide.with(getContext()).asGif().load(R.drawable.icon_lambai).into(btnStart);
        } else {
            Glide.with(getContext()).asGif().load(R.drawable.icon_lamtiep).into(btnStart);
        }

        // The click handler is set here because this fragment's binding class only looks up views
        // and binds no click.
        btnStart.setOnClickListener(view -> {
            if (details == null) {
                return;
            }
            Intent intent = new Intent(activity, GameActivity.class);
            intent.putExtra("TAG_GAME", details.getVideofileTA());
            activity.startActivity(intent);
            // Plays a slide transition into the game screen.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        });
    }

    private void initData() {
        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {
            activity.setTitle(details.getName(), details.getMotahtml());
            String url = "https://images.example" + details.getImageFile();
            Utils.loadImage(imgBackground, url);
        }
    }

    public void confirmNext() {
        // Moves to the next index only if the user confirms, carrying the same isResult flag.
        activity.showDialogConfirmNext(0, 0, () -> {
            activity.nextScreen(nextPosType + 1, isResult);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the same activity context.
        getActivity().unregisterReceiver(receiver);
    }
}
