/*
 * Shows a test result whose content is decided by setters called before the dialog first appears.
 * onCreate reads them once to build the view. It picks the title, writes the score line, hides an
 * empty message, and shows either the single accept button or the yes/no pair. Every button only
 * forwards to the listener.
 */
package com.melsatix.alokiddy.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.IPlacementTestDone;

/**
 * Result of a test: correct answers over the total and an optional message. With the accept
 * button shown it has one "Đồng ý" button (onAccept); otherwise it asks a question with "Có"
 * (onAccept) and "Không" (onNo). The dialog never closes itself: the listener decides.
 */
public class DialogExamTestDone extends CustomDialog {
    /**
     * Fixed at construction; only the flags and the listener may change afterwards, and they take
     * effect only if set before onCreate runs.
     */
    private final int correctCount;
    private final int totalPoint;
    private final String message;
    private boolean aloEnglish;
    private boolean periodicalTest;
    private boolean showAcceptButton;
    private IPlacementTestDone listener;

    public DialogExamTestDone(Context context, int correctCount, int totalPoint, String message) {
        super(context);
        this.correctCount = correctCount;
        this.totalPoint = totalPoint;
        this.message = message;
        // Back and taps outside do not close it, so a button and its listener are the only way on.
        setCancelable(false);
    }

    public void setAloEnglish(boolean aloEnglish) {
        this.aloEnglish = aloEnglish;
    }

    public void setPeriodicalTest(boolean periodicalTest) {
        this.periodicalTest = periodicalTest;
    }

    public void showAcceptButton(boolean show) {
        this.showAcceptButton = show;
    }

    public void setListener(IPlacementTestDone listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_test_done);
        TextView tvTitle = findViewById(R.id.tvTitleResult);
        // aloEnglish takes precedence over periodicalTest; with neither set, the layout's own
        // title stays.
        if (aloEnglish) {
            tvTitle.setText("Kết quả bài kiểm tra Alo English");
        } else if (periodicalTest) {
            tvTitle.setText("Kết quả bài kiểm tra định kỳ");
        }
        ((TextView) findViewById(R.id.tvScore)).setText("Số câu đúng: " + correctCount + "/" + totalPoint);
        TextView tvMessage = findViewById(R.id.tvMessageResult);
        tvMessage.setText(message);
        // A null or empty message hides the text view, so no blank gap is left.
        tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);

        View btnAccept = findViewById(R.id.btnAcceptResult);
        // The two button groups are toggled in opposite ways, so exactly one is visible.
        btnAccept.setVisibility(showAcceptButton ? View.VISIBLE : View.GONE);
        findViewById(R.id.lnYesNo).setVisibility(showAcceptButton ? View.GONE : View.VISIBLE);
        // setListener must have been called before any button is tapped.
        btnAccept.setOnClickListener(v -> listener.onAccept());
        // "Có" and the accept button both call onAccept, so the listener cannot tell which layout
        // was used.
        findViewById(R.id.btnYesResult).setOnClickListener(v -> listener.onAccept());
        findViewById(R.id.btnNoResult).setOnClickListener(v -> listener.onNo());
    }
}
