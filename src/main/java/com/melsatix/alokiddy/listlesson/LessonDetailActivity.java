/*
 * Hosts one lesson screen: it reads the lesson's type, ids and serialized detail from the
 * launching intent, shows either the regular or the math lesson fragment, and keeps a horizontal
 * progress strip with one item per question. Fragments and other screens talk to it through the
 * shared event bus, whose string messages hide or show the progress bar, relabel the next button
 * or close the screen. The close and next buttons count progress items (type 3 as correct, type 1
 * as unfinished), write the part's score to the local score database on a background thread, and
 * post 'next_lesson' to move on. postPoint then sums the unit's stored scores, decides pass or
 * fail and sends the result to the server through Services.doSync.
 */
package com.melsatix.alokiddy.listlesson;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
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
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.database.ScoreDatabase;
import com.melsatix.alokiddy.lesson.ProgressAdapter;
import com.melsatix.alokiddy.lesson.ProgressModel;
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
import com.unity3d.player.UnityPlayer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Registers itself on the bus in onCreate and unregisters in onDestroy, so recievedMessage
 * receives messages only between those two calls.
 */
public class LessonDetailActivity extends BaseActivity
        implements View.OnClickListener, DrawerLayout.DrawerListener {

    /**
     * Optional view and callback for dispatchTouchEvent; both must be non-null and the view
     * visible before touches outside it are reported. Neither is assigned in this class.
     */
    View mTouchOutsideView;
    OnTouchOutsideViewListener mOnTouchOutsideViewListener;

    private String mLessonID;
    private String mCategoryID;
    private int mPosition;

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate.
     */
    static boolean isTablet;

    @BindView(R.id.tvName)
    public TextView tvTitle;
    @BindView(R.id.tvDescription)
    public TextView tvDescription;
    @BindView(R.id.viewProgress)
    public View viewProgress;
    @BindView(R.id.rcvProgress)
    public RecyclerView rcvProgress;
    /**
     * Its list holds one ProgressModel per question; this class reads type 1 as unfinished and
     * type 3 as correct, and counts any other type as answered.
     */
    public ProgressAdapter progressAdapter;
    public UnityPlayer mUnityPlayer;
    @BindView(R.id.tabbarLuyenNoi)
    public LinearLayout tabbarLuyenNoi;
    @BindView(R.id.btnWord)
    public Button btnWord;
    @BindView(R.id.btnSentence)
    public Button btnSentence;
    @BindView(R.id.btnConversation)
    public Button btnConversation;
    public enum TAB {
        WORD,
        SENTENCE,
        CONVERSATION
    }

    /**
     * Keeps exactly one of the tab bar and the progress strip visible at a time.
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
     * Marks only the button for currentTab as selected and clears the other two; passing a null
     * tab throws a NullPointerException in the switch.
     */
    public void setSelectedTab(TAB currentTab) {
        switch (currentTab) {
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

    private MyApplication application;

    @BindView(R.id.tvNext)
    public TextView tvNext;

    private DialogUtil dialogUtil;
    private int course;

    public String mCtype;

    private boolean isLock;

    public LessonDetail lessonDetail;
    public LessonDetailPhonic lessonDetailPhonic;

    /**
     * startTime is set in onCreate and endTime in postPoint; their difference, in minutes, is the
     * time sent to the server.
     */
    private long startTime = 0, endTime = 0;

    private int type;
    private static final int TYPE_DETAIL = 1;
    private static final int TYPE_DETAIL_MATH = 3;

    private ArrayList<String> mArrayID = new ArrayList<String>();
    private ArrayList<String> mArrayIDPhonic = new ArrayList<String>();

    private int secondsLeft = 0;

    public int positionFree = 0;

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private TextView tvTimer;

    private LessonDetailMathFragment detailMathFragment;
    private LessonDetailFragment detailFragment;

    /**
     * Starts at 0, so the adapter is built with width 0 and only gets the real strip width once
     * the first layout pass has run.
     */
    private int width = 0;
    /**
     * Set by the 'show_finish' message; from then on the next button opens the finish dialog
     * instead of moving on.
     */
    private boolean isShowFinish = false;
    private String errorMessage = "", cTypeLesson = "";

    /*
    Bien tinh diem hien tai
     */
    private int totalPointCorrect = 0;

    /*
    Bien tong so diem cua 1 part
     */
    private int totalPoint = 0;

    /*
    Unit Id hien tai
     */
    private String unitId = "";

    /*
    Part Id hien tai
     */
    private String currentPartId = "";

    /*
    Diem minh co thay doi ko
     */
    private boolean isPointChange = false;
    /**
     * Set by onNextClick when any progress item is past type 1 and cleared by setPartId, so
     * nextLessonAndSavePoint writes a score only for a part in which something was answered.
     */
    private boolean isPointChangeNext = false;

    /**
     * Becomes true after the first successful score insert and stays true; from then on the close
     * button posts to the server even when nothing changed, and savePointCorrect no longer skips a
     * zero score.
     */
    private boolean isMustPostPoint = false;

    private int cType = 0;

    public void initTitle(String lesson) {
        tvTitle.setText(lesson);
    }

    /**
     * An empty string hides the description view rather than showing a blank line.
     */
    public void setDescription(String string) {
        if (string.equals("")) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(string);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BusStation.getBus().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        isTablet = Utils.isTablet(this);

        dialogUtil = new DialogUtil(this);
        unitId = getIntent().getStringExtra("unit_id");

        startTime = System.currentTimeMillis();

        application = (MyApplication)getApplication();

        // Takes the player held by the application object and tells it the window has focus before
        // any layout is set.
        mUnityPlayer = application.getInstanceUnityGame();

        mUnityPlayer.windowFocusChanged(true);

        // Resets the stored 'unity_quite' value to 0 each time this screen is created.
        SharePrefUtil.saveInt(this, "unity_quite", 0);

        setContentView(R.layout.activity_lesson_detail);

        ButterKnife.bind(this);
        // onNextClick compares the label with this exact text to choose its confirmation message,
        // so the two strings must stay identical.
        tvNext.setText("PHẦN TIẾP");

        LinearLayoutManager llmProgress = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcvProgress.setLayoutManager(llmProgress);
        // Built before layout, so width is still 0 here; the listener below supplies the measured
        // width.
        progressAdapter = new ProgressAdapter(new ArrayList<ProgressModel>(), width);
        Log.d("Widthhhhh", "ProgressAdapter: " + width);
        rcvProgress.setAdapter(progressAdapter);

        rcvProgress.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call so the width is read once, right after the
                        // strip has been measured.
                        rcvProgress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        width = rcvProgress.getWidth();
                        Log.d("Widthhhhh", "get done: " + width);
                        progressAdapter.setWidth(width);
                    }
                });

        tvTimer = (TextView) findViewById(R.id.tvTimer);

        // A missing or unreadable font file leaves the timer in its default typeface.
        try {
            Typeface type = Typeface.createFromAsset(getAssets(),
                    "font/utm_helvetins.otf");
            tvTimer.setTypeface(type);
        } catch (Exception ignored) {

        }

        // Loaded first so that getLessonDetail keeps the stored course when the ctype is none of
        // '0', '1' or '2'; the default -1 then selects the math fragment in displayLesson.
        course = SharePrefUtil.getInt(this, "key_choose_course", -1);
        getLessonDetail();

        // Started after getLessonDetail has passed it the ctype and category through setInfo, when
        // the intent carried them.
        HandleSync.getInstance().start();
    }

    public void setCTypeLesson(String cTypeLesson) {
        this.cTypeLesson = cTypeLesson;
        Log.e("CTYPE_LESSON", cTypeLesson);
    }

    public void setTextNextButton(String text) {
        tvNext.setText(text);
    }

    public boolean isLogined()
    {
        String keyLogin = SharePrefUtil.getKeyLogin(this);
        Boolean online = keyLogin.equals("yes");
        return online;

    }

    /**
     * String commands from the bus: 'full' and 'exit_full' hide and show the progress bar,
     * 'finish' posts 'update_point' and closes the screen, and 'show_finish' turns the next button
     * into the finish button. Any other string is ignored.
     */
    @Subscribe
    public void recievedMessage(Message mess) {
        if (mess.getMsg().equals("full")) {
            viewProgress.setVisibility(View.GONE);
        } else if (mess.getMsg().equals("exit_full")) {
            viewProgress.setVisibility(View.VISIBLE);
        } else if (mess.getMsg().equals("finish")) {
            BusStation.getBus().post(new Message("update_point"));
            finishActivity();
        } else if (mess.getMsg().equals("show_finish")) {
            isShowFinish = true;
            tvNext.setText("KẾT THÚC");
        }
    }

    private void getLessonDetail() {
        Bundle myBundle = getIntent().getExtras();
        if (myBundle != null) {
            // The detail is loaded only when no 'lession id' extra is present; otherwise no
            // fragment is shown.
            if (TextUtils.isEmpty(myBundle.getString("lession id"))) {
                mCategoryID = myBundle.getString("category id");
                mCtype = myBundle.getString("ctype");
                mPosition = myBundle.getInt("position id");
                isLock = myBundle.getBoolean("islock");
                totalPoint = myBundle.getInt("total_point");

                if (mCtype.equals("1")) {
                    lessonDetailPhonic = (LessonDetailPhonic) myBundle.getSerializable("lession_detail_phonic");
                    // Integer.parseInt throws NumberFormatException if the ctype is not a number.
                    HandleSync.getInstance().setInfo(Integer.parseInt(mCtype), mCategoryID, this);
                } else {
                    lessonDetail = (LessonDetail) myBundle.getSerializable("lession_detail");
                    HandleSync.getInstance().setInfo(Integer.parseInt(mCtype), mCategoryID, this);
                }

                if (mCtype != null) {
                    // ctype '1' (phonic) and '2' choose the regular fragment (course 0), and '0'
                    // the math fragment (course 1). HandleSync.ctype is set to 2 or 3 for the last
                    // two; for '1' it is not touched here.
                    if (mCtype.equals("1")) {
                        course = 0;
                        mArrayIDPhonic = myBundle.getStringArrayList("array id");
                        ArrayList<Integer> listIsFree = myBundle.getIntegerArrayList("array id free");
                        displayLesson(mCtype, mCategoryID, mArrayIDPhonic, listIsFree, mPosition);
                    } else {
                        if (mCtype.equals("2")) {
                            course = 0;
                            HandleSync.getInstance().ctype = 2;
                        } else if (mCtype.equals("0")) {
                            course = 1;
                            HandleSync.getInstance().ctype = 3;
                        }
                        mArrayID = myBundle.getStringArrayList("array id");
                        ArrayList<Integer> listIsFree = myBundle.getIntegerArrayList("array id free");
                        displayLesson(mCtype, mCategoryID, mArrayID, listIsFree, mPosition);
                    }
                    // The chosen course is written back, so the next read of 'key_choose_course'
                    // returns it.
                    SharePrefUtil.saveInt(this, "key_choose_course", course);
                }
            }
        }
    }

    public void displayLesson(String ctype, String categoryID, ArrayList<String> arrayID,
                              ArrayList<Integer> arrayIDIsFree, int position) {
        // course 0 shows the regular fragment, and any other value, including -1 from an unset
        // preference, shows the math one; type records which was chosen.
        if (course == 0) {
            type = TYPE_DETAIL;
            detailFragment = LessonDetailFragment.newInstance(ctype, categoryID, arrayID, arrayIDIsFree, position, mLessonID);
            displayFragment(detailFragment);
        } else {
            type = TYPE_DETAIL_MATH;
            detailMathFragment = LessonDetailMathFragment.newinstance(ctype, categoryID, arrayID, arrayIDIsFree, position, mLessonID);
            displayFragment(detailMathFragment);
        }
    }

    private void displayFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.container_body, fragment);

        // commit is asynchronous in both branches, so the new fragment attaches on a later pass of
        // the main thread, not before this method returns.
        if (Build.VERSION.SDK_INT > 23) {
            transaction.commit();
        } else {
            fragmentManager.executePendingTransactions();
            transaction.commit();
        }
    }

    @Override
    @OnClick({R.id.lnClose, R.id.lnNext})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lnClose:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                dialogUtil.showDialogExitExam(this, getString(R.string.confirm_exit_lesson),
                        "Có", () -> {

                            // Runs only if the user confirms. Example: item types [3, 2, 1] give
                            // countCorrect 1 and set isPointChange, so the score is saved and
                            // postPoint runs after the insert; with an empty list the server is
                            // updated directly.
                            if (progressAdapter != null) {
                                int countCorrect = 0;
                                if (progressAdapter.getList().size() > 0) {
                                    for (int i = 0; i < progressAdapter.getList().size(); i++) {
                                        if (progressAdapter.getList().get(i).type == 3)
                                            countCorrect++;
                                        if (progressAdapter.getList().get(i).type != 1)
                                            isPointChange = true;
                                    }
                                    // The running total feeds only the log lines in onNextClick
                                    // and showDialogFinish; postPoint uses the database sum
                                    // instead.
                                    totalPointCorrect += countCorrect;

                                    if (isPointChange)
                                        savePointCorrect(countCorrect, true);
                                    else {
                                        if (isMustPostPoint)
                                            postPoint();
                                    }
                                } else
                                    postPoint();
                            }

                            finish();
                        });
                break;
            case R.id.lnNext:
                onNextClick();
                break;
        }
    }

    private void onNextClick() {

        PlaySoundSingleton.getInstance().playSoundClickButton();

        // An empty list counts as finished, with 0 of 0 correct.
        boolean isAllFinish = true;
        int countCorrect = 0;
        int totalQuestion = 0;
        if (progressAdapter != null && progressAdapter.getList().size() > 0) {
            for (int i = 0; i < progressAdapter.getList().size(); i++) {
                // Any type 1 item marks the part as unfinished; any other item marks it as
                // answered for nextLessonAndSavePoint.
                if (progressAdapter.getList().get(i).type == 1)
                    isAllFinish = false;
                else
                    isPointChangeNext = true;
                if (progressAdapter.getList().get(i).type == 3)
                    countCorrect++;
            }
            totalQuestion = progressAdapter.getList().size();
        }

        if (isAllFinish) {
            if (isShowFinish) {
                showDialogFinish(countCorrect, totalQuestion);
            } else {
                ExoPlayerAudioHandler.getInstance().releasePlayer();
                nextLessonAndSavePoint(countCorrect);
                totalPointCorrect += countCorrect;
                Log.e("onNextClick", "POINT CORRECT : " + countCorrect + "/" + totalQuestion + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint);
            }
        } else {
            if (isShowFinish) {
                showDialogFinish(countCorrect, totalQuestion);
            } else {
                String message = "";
                int finalCountCorrect = countCorrect;
                int finalTotalQuestion = totalQuestion;
                // With the default 'PHẦN TIẾP' label the dialog asks about the next part; any
                // other label makes it ask about the next lesson.
                if (tvNext.getText().toString().equals("PHẦN TIẾP"))
                    message = getString(R.string.confirm_next_type_message);
                else
                    message = getString(R.string.confirm_next_lesson_message);
                dialogUtil.showDialogExitExam(this, message,
                        "Có", () -> {
                            ExoPlayerAudioHandler.getInstance().releasePlayer();
                            // Only cTypeLesson '52' saves the score and advances directly; other
                            // lesson types post 'show_point' instead.
                            if (cTypeLesson.equals("52"))
                                nextLessonAndSavePoint(finalCountCorrect);
                            else
                                BusStation.getBus().post(new Message("show_point"));
                            totalPointCorrect += finalCountCorrect;
                            Log.e("onNextClick", "POINT CORRECT : " + finalCountCorrect + "/" + finalTotalQuestion + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint);
                        });
            }
        }
    }

    /**
     * Hien thi dialog ket thuc
     *
     * @param countCorrect  Point dang dat
     * @param totalQuestion Point toi da
     */
    private void showDialogFinish(int countCorrect, int totalQuestion) {

        // On confirm, the score is saved with a callback, so postPoint runs once the insert
        // completes; 'next_lesson' is posted at once without waiting for it.
        dialogUtil.showDialogExitExam(LessonDetailActivity.this, getString(R.string.confirm_finish_lesson), "Có", () -> {
            dialogUtil.dismiss();
            totalPointCorrect += countCorrect;
            Log.e("onNextClick", "POINT CORRECT : " + countCorrect + "/" + totalQuestion + "\nTOTAL POINT CORRECT : " + totalPointCorrect + "/" + totalPoint);
            savePointCorrect(countCorrect, true);
            BusStation.getBus().post(new Message("next_lesson"));
        });

    }

    /**
     * Tra ve sever de update diem
     */
    private void postPoint() {
        // Sum of all stored part scores for unitId, read on the calling thread; this local hides
        // the field of the same name.
        int totalPointCorrect = ScoreDatabase.getInstance().scoreDao().getTotalPoint(unitId);

        Log.e("postPoint", "POINT CORRECT :" + totalPointCorrect + "--- UNIT ID :" + unitId);

        endTime = System.currentTimeMillis();

        // Passed when at least 60% of the unit's points are correct
        float percentPoint = totalPoint > 0 ? ((float)totalPointCorrect / (float)totalPoint) * 100 : 0;
        // Example: 12 correct of totalPoint 20 gives 60% and a pass (1); 11 of 20 gives 55% and 0.
        // A totalPoint of 0 counts as 0% instead of dividing by zero.
        int isPass = percentPoint >= 60 ? 1 : 0;

        // Elapsed minutes since onCreate, rounded to the nearest minute: 90 000 ms gives 1.5,
        // which is sent as 2.
        long time = Math.round(((Double.valueOf(endTime) - Double.valueOf(startTime)) / (1000.0 * 60.0)));


        // The same correct total fills two arguments. A failure is only logged and is not retried
        // here.
        Services.doSync(mCtype, mCategoryID, unitId, String.valueOf(time), String.valueOf(totalPointCorrect), String.valueOf(totalPointCorrect), String.valueOf(isPass),
                new ServiceSync.ISyncListener() {
                    @Override
                    public void onSuccess(SyncResponse response) {
                        // Posts 'update_point' on the bus only after the server has accepted the
                        // sync.
                        BusStation.getBus().post(new Message("update_point"));
                        Log.d("doSync", "success");
                    }

                    @Override
                    public void onError(String error) {
                        Log.d("doSync", "fail");

                    }
                });
    }

    /**
     * Counts correct items in the progress strip against the question list's size. The dialog
     * action saves and advances only when some answer was wrong: 4 of 5 does, 5 of 5 does nothing.
     */
    public void showDialogScore(ArrayList<cauhoi> lstQuestion) {
        int countCorrect = 0;
        if (progressAdapter != null && progressAdapter.getList().size() > 0) {
            for (int i = 0; i < progressAdapter.getList().size(); i++) {
                if (progressAdapter.getList().get(i).type == 3)
                    countCorrect++;
            }
        }
        int finalCountCorrect = countCorrect;
        DialogUtil.showDialogScore(this, countCorrect, lstQuestion.size()
                , () -> {
                    if (finalCountCorrect != lstQuestion.size()) {
                        nextLessonAndSavePoint(finalCountCorrect);
                    }

                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing mDisposable disposes any score insert still running, so its success callback,
        // and with it postPoint, will not run.
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        BusStation.getBus().unregister(this);
        HandleSync.getInstance().cancel();
        if (mDisposable != null)
            mDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void updateCtype(int isCtype){
        cType = isCtype;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View view) {

    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Only ACTION_DOWN is checked, against the view's on-screen rectangle in raw screen
     * coordinates; the event always goes on to normal dispatch, so an outside touch still reaches
     * the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mOnTouchOutsideViewListener != null && mTouchOutsideView != null && mTouchOutsideView.getVisibility() == View.VISIBLE) {
                Rect outRect = new Rect();
                mTouchOutsideView.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    mOnTouchOutsideViewListener.onTouchOutside(mTouchOutsideView, ev);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public interface OnTouchOutsideViewListener {
        void onTouchOutside(View view, MotionEvent event);
    }

    /**
     * Call when a new part starts: it resets isPointChangeNext so answers from the previous part
     * don't trigger a save for this one.
     */
    public void setPartId(String partId){
        currentPartId = partId;
        isPointChangeNext = false;
        Log.e("PART ID",partId);
    }


    /**
     * Reads the stored score synchronously on the calling thread. The save is skipped only when
     * both the new and the old score are 0 and isMustPostPoint is still false: 0 over an old 2 is
     * written, 0 over 0 is not.
     */
    public void savePointCorrect(int countCorrect, boolean isCallBack) {
        int oldPoint = ScoreDatabase.getInstance().scoreDao().getPointByLessonId(currentPartId);
        if ((countCorrect == 0 && oldPoint != 0) || (countCorrect != 0) || isMustPostPoint) {
            Log.e("savePointCorrect", "OLD : " + oldPoint + "  NEW :" + countCorrect);
            // With no part id set, nothing is inserted and postPoint is not reached, even when
            // isCallBack is true. The if has no braces, so it covers only the mDisposable.add
            // statement.
            // The part is taken now: the insert runs later, after the next page may have set its own.
            String partId = currentPartId;
            if (!currentPartId.isEmpty())

                mDisposable.add(Flowable.fromCallable(() -> {
                    ScoreDatabase.getInstance().scoreDao().insert(new Score(unitId, partId, countCorrect));
                    return "Done";
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    isMustPostPoint = true;
                    if (isCallBack)
                        postPoint();
                }, throwable -> {
                    throwable.printStackTrace();
                }));

        }
    }

    /**
     * Next bai hoc va luu diem
     *
     * @param point diem can luu
     */
    private void nextLessonAndSavePoint(int point) {
        // Saves without a server post and always posts 'next_lesson', whether or not a score was
        // written.
        Log.e("OKMEN",isPointChangeNext + "---");
        if (isPointChangeNext)
            savePointCorrect(point, false);
        BusStation.getBus().post(new Message("next_lesson"));
    }

}
