/*
 * Runs a timed periodic test: it reads the lesson setup from the launching intent's extras and
 * shows a LessonDetailFragment in container_body. It then counts down 30 minutes, scores each part
 * from the items in progressAdapter's list, and reports the result through Services.doSync. It
 * talks to other components over the Otto bus. It posts "next_lesson", "update_point" and "sync",
 * and reacts to "full", "exit_full", "finish" and "show_finish". totalPointCorrect adds up across
 * parts, while totalPoint (from the extras) is the denominator, and millis/time carry the elapsed
 * duration into the sync call. onCreate must register on the bus and bind views before anything
 * uses them, and onDestroy undoes the registration, timer and audio.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.customview.DialogExamTestDone;
import com.melsatix.alokiddy.interfaces.IPlacementTestDone;
import com.melsatix.alokiddy.lesson.ProgressAdapter;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.LessonDetailPhonic;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.SyncResponse;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.services.ServiceSync;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class LessonDetailActivity extends BaseActivity implements View.OnClickListener,
        DrawerLayout.DrawerListener {

    @BindView(R.id.tvName)
    public TextView tvTitle;

    private MyApplication application;
    public LessonDetailPhonic lessonDetailPhonic;
    public LessonDetail lessonDetail;
    /**
     * Static, so it is shared by all instances and overwritten from Utils.isTablet on each
     * onCreate.
     */
    static boolean isTablet;
    public String mCtype;
    private String mCategoryID;
    /**
     * Filled from the "array id" extra when ctype is not "1"; mArrayIDPhonic gets the same extra
     * when ctype is "1".
     */
    private ArrayList<String> mArrayID = new ArrayList<>();
    private ArrayList<String> mArrayIDPhonic = new ArrayList<>();
    public ProgressAdapter progressAdapter;

    @BindView(R.id.tvDescription)
    public TextView tvDescription;

    private int mPosition;

    @BindView(R.id.viewProgress)
    public View viewProgress;
    @BindView(R.id.rcvProgress)
    public RecyclerView rcvProgress;

    @BindView(R.id.tabbarLuyenNoi)
    public LinearLayout tabbarLuyenNoi;

    private LessonDetailFragment detailFragment;

    public enum TAB {
        WORD,
        SENTENCE,
        CONVERSATION,
    }

    @BindView(R.id.btnWord)
    public Button btnWord;

    @BindView(R.id.btnSentence)
    public Button btnSentence;

    @BindView(R.id.btnConversation)
    public Button btnConversation;
    private String mLessonID;

    public void initTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDescription(String description) {
        if (description.equals("")) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }
    }

    @BindView(R.id.tvNext)
    public TextView tvNext;

    @BindView(R.id.imgNext)
    public ImageView imgNext;

    private boolean isLock;

    @BindView(R.id.tvTime)
    public TextView tvTime;
    private DialogUtil dialogUtil;
    private MediaPlayer mp;
    private CountDownTimer countDownTimer;
    private TextView tvTimer;
    /**
     * Milliseconds elapsed since the test began, recomputed on each tick as timeToTest minus the
     * time remaining.
     */
    long millis = 0;
    /**
     * Seconds sent to the sync call. It is set from millis / 1000 when the finish dialog is
     * accepted, or fixed at 40 * 60 on time-up.
     */
    long time = 0;
    /**
     * Milliseconds remaining at the last tick. It is 0 before the first tick and after onFinish,
     * which tells onResume not to restart the timer.
     */
    private long currentMillis = 0L;
    private long timeToTest = 1800000L; // 30 minutes
    /**
     * Stays 0 until the RecyclerView's first layout pass reports its real width.
     */
    private int width = 0;

    /**
     * Set by the "show_finish" bus message. Once true, onNextClick opens the finish dialog instead
     * of moving to the next part.
     */
    private boolean isShowFinish = false;
    private String cTypeLesson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so bus messages can reach recievedMessage; onDestroy unregisters.
        BusStation.getBus().register(this);
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        isTablet = Utils.isTablet(this);
        dialogUtil = new DialogUtil(this);
        application = (MyApplication) this.getApplication();
        Intent intent = getIntent();
        // Kept for postPoint, which passes it to Services.doSync.
        unitId = intent.getStringExtra("unit_id");
        setContentView(R.layout.activity_lesson_detail);
        // Bound after setContentView so every @BindView field resolves; the visibility calls below
        // depend on it.
        ButterKnife.bind(this);
        imgNext.setVisibility(View.GONE);
        tvNext.setVisibility(View.GONE);

        tvTime.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvProgress.setLayoutManager(layoutManager);
        // Created with width 0 because no layout has happened yet; the global layout listener
        // below supplies the real width.
        progressAdapter = new ProgressAdapter(new ArrayList<>(), width);
        Log.d("Widthhhhh", "ProgressAdapter: " + width);
        rcvProgress.setAdapter(progressAdapter);

        ViewTreeObserver vto = rcvProgress.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = rcvProgress.getViewTreeObserver();
                // Removed on the first callback so the width is captured once, not on every later
                // layout.
                obs.removeOnGlobalLayoutListener(this);
                width = rcvProgress.getWidth();

                Log.d("Widthhhhh", "get done: " + width);
                progressAdapter.setWidth(width);
            }
        });

        // Looked up directly rather than through ButterKnife.
        tvTimer = findViewById(R.id.tvTimer);

        // The countdown starts as soon as the screen is created, before the lesson fragment is
        // shown.
        startCountDown(timeToTest);

        // If the font asset cannot be loaded, the exception is swallowed and tvTimer keeps its
        // default typeface.
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font/utm_helvetins.otf");
            tvTimer.setTypeface(myTypeface);
        } catch (Exception e) {
        }
        // Defaults to -1; getLessonDetail overwrites it for ctype "0", "1" and "2" and saves it
        // back.
        course = SharePrefUtil.getInt(this, "key_choose_course", -1);
        getLessonDetail();
        // Started here and cancelled in onDestroy.
        HandleSync.getInstance().start();
    }

    public void setCTypeLesson(String ctypeLession) {
        this.cTypeLesson = ctypeLession;
        Log.e("CTYPE_LESSON", cTypeLesson);
    }

    public void setTextNextButton(String textNextButton) {
        tvNext.setText(textNextButton);
    }

    /**
     * Shows exactly one of the two: the tab bar or the progress list.
     */
    public void showTabbarLuyenNoi(boolean isShow) {
        if (isShow) {
            tabbarLuyenNoi.setVisibility(View.VISIBLE);
            rcvProgress.setVisibility(View.GONE);
        } else {
            tabbarLuyenNoi.setVisibility(View.GONE);
            rcvProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps exactly one of the three tab buttons selected.
     */
    public void setSelectedTab(TAB tab) {
        switch (tab) {
            case WORD:
                btnWord.setSelected(true);
                btnSentence.setSelected(false);
                btnConversation.setSelected(false);
                break;
            case SENTENCE:
                btnWord.setSelected(false);
                btnSentence.setSelected(true);
                btnConversation.setSelected(false);
                break;
            case CONVERSATION:
                btnWord.setSelected(false);
                btnSentence.setSelected(false);
                btnConversation.setSelected(true);
                break;
        }
    }

    /**
     * Only the exact stored value "yes" counts as logged in.
     */
    public boolean isLogined() {
        boolean isLogin = false;
        if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * Reads the intent extras only when "lession id" is empty or absent. ctype "1" loads the
     * phonic detail and the phonic id list and sets course 0. ctype "2" sets course 0 and
     * HandleSync.ctype 2. ctype "0" sets course 1 and HandleSync.ctype 3. Any other ctype keeps
     * course from preferences. The "ctype" extra must be present, because equals is called on it
     * before the null check.
     */
    private void getLessonDetail() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (TextUtils.isEmpty(bundle.getString("lession id"))) {
                mCategoryID = bundle.getString("category id");
                mCtype = bundle.getString("ctype");
                mPosition = bundle.getInt("position id");
                isLock = bundle.getBoolean("islock");
                // Denominator for the pass percentage in postPoint and for the totals shown in the
                // score dialog.
                totalPoint = bundle.getInt("total_point");

                if (mCtype.equals("1")) {
                    lessonDetailPhonic = (LessonDetailPhonic) bundle.getSerializable("lession_detail_phonic");
                } else
                    lessonDetail = (LessonDetail) bundle.getSerializable("lession_detail");

                if (mCtype != null) {
                    if (mCtype.equals("1")) {
                        course = 0;
                        mArrayIDPhonic = bundle.getStringArrayList("array id");
                        ArrayList<Integer> arrayIdInt = bundle.getIntegerArrayList("array id free");
                        displayLesson(mCtype, mCategoryID, mArrayIDPhonic, arrayIdInt, mPosition);
                    } else {
                        if (mCtype.equals("2")) {
                            course = 0;
                            HandleSync.getInstance().ctype = 2;
                        } else if (mCtype.equals("0")) {
                            course = 1;
                            HandleSync.getInstance().ctype = 3;
                        }
                        mArrayID = bundle.getStringArrayList("array id");
                        ArrayList<Integer> arrayIdInt = bundle.getIntegerArrayList("array id free");
                        displayLesson(mCtype, mCategoryID, mArrayID, arrayIdInt, mPosition);
                    }
                    // Persisted so the next onCreate reads the same course at startup.
                    SharePrefUtil.saveInt(this, "key_choose_course", course);
                }
            }
        }
    }

    public void displayLesson(String ctype, String categoryID,
                              ArrayList<String> arrayID, ArrayList<Integer> arrayIDFree, int position) {
        detailFragment = LessonDetailFragment.newInstance(ctype, categoryID, arrayID, arrayIDFree, position, mLessonID);
        displayFragment(detailFragment);
    }

    /**
     * replace drops whatever fragment is in container_body. No back-stack entry is added, so Back
     * leaves the activity rather than returning to an earlier fragment. On API levels up to M,
     * pending transactions are flushed before this commit.
     */
    private void displayFragment(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, f);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            fragmentTransaction.commit();
        } else {
            fm.executePendingTransactions();
            fragmentTransaction.commit();
        }
    }

    /**
     * Closing asks for confirmation first; the activity finishes only when the dialog's onExit
     * fires.
     */
    @Override
    @OnClick(R.id.lnClose)
    public void onClick(View v) {
        if (v.getId() == R.id.lnClose) {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            dialogUtil.showDialogExitExam(this, "Con có chắc chắn muốn thoát khỏi bài kiểm tra?", "Có", new com.melsatix.alokiddy.interfaces.IExitExam() {
                @Override
                public void onExit() {
                    finish();
                }
            });
        }
    }

    /**
     * Counts the items marked isCorrect as point and takes size from the list length. The part is
     * treated as complete only when no item has type 1. For example, 5 items with 3 correct and
     * none of type 1, and isShowFinish false, add 3 to totalPointCorrect and post "next_lesson" at
     * once. If any item still has type 1, a confirmation dialog comes first. Whenever isShowFinish
     * is true, the finish dialog is shown instead.
     */
    public void onNextClick() {
        int point = 0;
        int size = 0;

        boolean isLastType = true;
        if (progressAdapter != null && progressAdapter.getList().size() > 0) {
            for (int i = 0; i < progressAdapter.getList().size(); i++) {
                // type 1 marks a question part that is still in progress
                if (progressAdapter.getList().get(i).type == 1)
                    isLastType = false;

                if (progressAdapter.getList().get(i).isCorrect)
                    point++;
            }

            size = progressAdapter.getList().size();
        }

        if (isLastType) {
            if (isShowFinish) {
                showDialogFinish(point, size);
            } else {
                ExoPlayerAudioHandler.getInstance().releasePlayer();
                BusStation.getBus().post(new Message("next_lesson"));
                totalPointCorrect = totalPointCorrect + point;

                Log.e("onNextClick", "POINT CORRECT : " + point + "/" + size
                        + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint
                );
            }
        } else {
            if (isShowFinish) {
                showDialogFinish(point, size);
            } else {
                // Uses confirm_next_type_message when tvNext shows exactly that literal, and
                // confirm_next_lesson_message for any other label.
                String message = tvNext.getText().toString().equals("PHẦN TIẾP") ?
                        getString(R.string.confirm_next_type_message) :
                        getString(R.string.confirm_next_lesson_message);
                // Effectively final copies so the anonymous dialog listener can capture the
                // counts.
                int finalPoint = point;
                int finalSize = size;
                dialogUtil.showDialogExitExam(this, message, "Có", new com.melsatix.alokiddy.interfaces.IExitExam() {
                    @Override
                    public void onExit() {
                        ExoPlayerAudioHandler.getInstance().releasePlayer();

                        totalPointCorrect = totalPointCorrect + finalPoint;

                        Log.e("onNextClick", "POINT CORRECT : " + finalPoint + "/" + finalSize
                                + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint
                        );
                        BusStation.getBus().post(new Message("next_lesson"));
                    }
                });
            }
        }
    }

    /**
     * Opens two dialogs in a row. The first is a confirmation. On yes, the current part's
     * pointCorrect is added to the total, a success sound plays, and the score dialog opens.
     * Accepting the score converts elapsed millis into seconds, syncs the result and posts
     * "next_lesson"; onNo does nothing. For example, 12 minutes elapsed gives millis 720000 and
     * time 720.
     */
    private void showDialogFinish(int pointCorrect, int size) {
        dialogUtil.showDialogExitExam(this, "Con chắc chắn muốn kết thúc bài kiểm tra?", "Có", new com.melsatix.alokiddy.interfaces.IExitExam() {
            @Override
            public void onExit() {
                dialogUtil.dismiss();
                // Releases any earlier player before creating a new one, so only one MediaPlayer
                // is held; onDestroy releases the last one.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(getApplicationContext(), R.raw.success);
                mp.start();

                totalPointCorrect = totalPointCorrect + pointCorrect;

                Log.e("onNextClick", "POINT CORRECT : " + pointCorrect + "/" + size
                        + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint
                );

                dialogExamTestDone = new DialogExamTestDone(LessonDetailActivity.this,
                        totalPointCorrect, totalPoint, "");
                dialogExamTestDone.setPeriodicalTest(true);
                dialogExamTestDone.showAcceptButton(true);
                dialogExamTestDone.setListener(new IPlacementTestDone() {
                    @Override
                    public void onAccept() {
                        dialogExamTestDone.dismiss();

                        time = millis / 1000;

                        postPoint(totalPointCorrect, totalPoint);

                        BusStation.getBus().post(new Message("next_lesson"));
                    }

                    @Override
                    public void onNo() {

                    }
                });

                dialogExamTestDone.show();
            }
        });
    }

    /**
     * Ticks once per second. Elapsed time is measured against the field timeToTest (30 minutes),
     * not against this parameter, so restarts keep counting from the test's start. For example, a
     * restart with 600000 ms left that ticks at 590000 gives millis = 1800000 - 590000 = 1210000.
     */
    private void startCountDown(long timeToTest) {
        countDownTimer = new CountDownTimer(timeToTest, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentMillis = millisUntilFinished;
                LessonDetailActivity.this.millis = LessonDetailActivity.this.timeToTest - millisUntilFinished;

                tvTime.setText(Utils.millisecondToTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                currentMillis = 0;
                timeUp();
            }
        };

        countDownTimer.start();
    }

    /**
     * Skipped while the activity is finishing. On confirm, time is fixed at 2400 seconds. The
     * correct items of the current part are added to the total, the result is synced, and
     * finishActivity is called.
     */
    private void timeUp() {
        if (!isFinishing()) {
            dialogUtil.showDialogAlertExamTest(this, "Đã hết giờ làm bài.\nCon chọn nút Đồng ý để gửi bài kiểm tra.", "Đồng ý", new com.melsatix.alokiddy.interfaces.IExitExam() {
                @Override
                public void onExit() {
                    time = 40 * 60;
                    int point = 0;
                    if (progressAdapter != null && progressAdapter.getList().size() > 0) {
                        for (int i = 0; i < progressAdapter.getList().size(); i++) {
                            if (progressAdapter.getList().get(i).isCorrect)
                                point++;
                        }
                    }

                    totalPointCorrect = totalPointCorrect + point;

                    postPoint(totalPointCorrect, totalPoint);
                    finishActivity();
                }
            });
        }
    }

    int totalPoint = 0;
    int totalPointCorrect = 0;
    private String unitId = "";

    /**
     * percent = correct / total * 100, and the test passes at 60 or more. 12 of 20 gives 60.0 and
     * passes; 11 of 20 gives 55.0 and fails. A totalPoint of 0 leaves percent at 0, so the result
     * is a fail. pointCorrect fills two argument slots as the same string. Success and failure are
     * only logged.
     */
    final void postPoint(int pointCorrect, int totalPoint) {
        float percent = 0F;
        boolean isPass;
        if (totalPoint > 0) {
            percent = ((float) pointCorrect / (float) totalPoint) * 100F;
        }
        isPass = percent >= 60F;
        Services.doSync(mCtype, mCategoryID, unitId, String.valueOf(time)
                , String.valueOf(pointCorrect)
                , String.valueOf(pointCorrect),
                String.valueOf(isPass ? 1 : 0)
                , new ServiceSync.ISyncListener() {
                    @Override
                    public void onSuccess(SyncResponse syncResponse) {
                        Log.d("doSync", "success");
                    }

                    @Override
                    public void onError(String error) {
                        Log.d("doSync", "fail");
                    }
                });
    }

    /**
     * Kept as a field so its own listener can dismiss it.
     */
    DialogExamTestDone dialogExamTestDone;

    /**
     * Counts the items of type 3, not those marked isCorrect. On dismiss, "next_lesson" is posted
     * only when that count differs from the question count. For example, 4 of 5 posts it, and 5 of
     * 5 does not.
     */
    public void showDialogScore(ArrayList<cauhoi> arrIndexQuestion2) {
        int point = 0;
        if (progressAdapter != null && progressAdapter.getList().size() > 0) {
            for (int i = 0; i < progressAdapter.getList().size(); i++) {
                if (progressAdapter.getList().get(i).type == 3)
                    point++;
            }
        }

        int finalPoint = point;
        DialogUtil.showDialogScore(this, point, arrIndexQuestion2.size(), new DialogUtil.IDismisDialogScore() {
            @Override
            public void onDismiss() {
                if (finalPoint != arrIndexQuestion2.size())
                    BusStation.getBus().post(new Message("next_lesson"));
            }
        });
    }

    /**
     * Restarts the countdown from the last remaining value. If the timer has not ticked yet or has
     * already finished, currentMillis is 0 and the running timer is left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();

        if (countDownTimer != null && currentMillis != 0) {
            countDownTimer.cancel();
            startCountDown(currentMillis);
        }
    }

    /**
     * Back leaves directly, without the confirmation dialog that lnClose shows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The timer is cancelled so timeUp cannot fire after destruction. "sync" is posted after
     * unregistering, so this activity does not receive its own message.
     */
    @Override
    protected void onDestroy() {
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        BusStation.getBus().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mp != null) {
            mp.stop();
            mp.release();
        }
        BusStation.getBus().post(new Message("sync"));
        HandleSync.getInstance().cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public interface EventKeyboard {
        void hidden(boolean isShow);
    }

    private int course;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private int cType = 0;

    public void updateCtype(int cType) {
        this.cType = cType;
    }

    /**
     * "full" and "exit_full" hide and show the progress strip. "finish" posts "update_point" and
     * then calls finishActivity. "show_finish" switches the next button to finish mode.
     */
    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("full")) {
            viewProgress.setVisibility(View.GONE);
        } else if (message.getMsg().equals("exit_full")) {
            viewProgress.setVisibility(View.VISIBLE);
        } else if (message.getMsg().equals("finish")) {
            BusStation.getBus().post(new Message("update_point"));
            finishActivity();
        } else if (message.getMsg().equals("show_finish")) {
            isShowFinish = true;
            tvNext.setText("KẾT THÚC");
        }
    }

    /**
     * Package-private and not set in this class; dispatchTouchEvent acts only once both the view
     * and the listener are assigned.
     */
    View mTouchOutsideView;
    OnTouchOutsideViewListener mOnTouchOutsideViewListener;

    public interface OnTouchOutsideViewListener {
        public void onTouchOutside(View view, MotionEvent event);
    }

    /**
     * On ACTION_DOWN, if the raw screen point lies outside the view's visible global rect, the
     * listener is told. The event is still dispatched normally either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && mOnTouchOutsideViewListener != null
                && mTouchOutsideView != null
                && mTouchOutsideView.getVisibility() == View.VISIBLE) {
            Rect viewRect = new Rect();
            mTouchOutsideView.getGlobalVisibleRect(viewRect);
            if (!viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                mOnTouchOutsideViewListener.onTouchOutside(mTouchOutsideView, event);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDrawerSlide(View view, float v) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerStateChanged(int i) {

    }

    /**
     * Depends on mCtype and the detail objects that getLessonDetail fills; "1" reads the phonic
     * detail, and any other value reads lessonDetail.
     */
    public String getLessonId() {
        if (mCtype.equals("1")) {
            return lessonDetailPhonic.getId();
        } else
            return lessonDetail.getId();
    }

    /**
     * Delegates to the adapter, which owns the per-item progress state.
     */
    public void resetProgress() {
        progressAdapter.resetProgress();
    }
}
