/*
 * Runs a timed multiple-choice test over lesson parts loaded from shared preferences, scores it
 * and posts the score to a server. onCreate reads the learner's name, phone and age saved by the
 * input screen plus the lesson id and name from the intent, resets each part's stored answers,
 * starts a 15-minute countdown and shows the first fragment. Fragments use setTitle,
 * getDetailsWithPosition and showDialogConfirmNext; confirming, or the timer running out, calls
 * getPosAnswerCorrect, which rescores from the saved answers and opens a done dialog whose buttons
 * both post through postPoint. The timer is cancelled in onPause and rebuilt from the remaining
 * time in onResume.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.customview.DialogExamTestDone;
import com.melsatix.alokiddy.interfaces.ICallAgain;
import com.melsatix.alokiddy.interfaces.IPlacementTestDone;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.services.ServicePostPointExamTest;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListTypeAloEnglishActivity extends BaseActivity {
    @BindView(R.id.rlExit)
    RelativeLayout rlExit;
    @BindView(R.id.relayDow)
    RelativeLayout relayDow;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    private MediaPlayer mp;
    public ArrayList<DetailExam> detailExams;
    private HashMap<Integer, String> userAnswers = null;
    private HashMap<Integer, List<Integer>> hashMapPosAnswerCorrect = new HashMap<>();
    private HashMap<Integer, List<Integer>> hashMapPosAnswerEmpty = new HashMap<>();
    /**
     * Part index to its number of correct answers, filled by checkAnswer for type-1 parts only.
     */
    private HashMap<Integer, Integer> listPoint = new HashMap<>();
    private int countAnswerCorrect = 0;
    private int totalCountAnswerCorrect = 0;
    private List<Integer> posAnswerCorrectList;
    private List<Integer> listAnswerEmpty;
    private CountDownTimer countDownTimer;
    private List<String> listPointOfPart = new ArrayList<>();
    private int posType = 0;
    /**
     * Prefix of the per-part answer keys: each part's answers live under keyShare + cType + "_" +
     * index, e.g. EXAM_TEST_TYPE_1_0 for a type-1 part at index 0.
     */
    public String keyShare = "";
    private String title;
    private String detailNotification;
    private String pointDetail = "";
    private int age = 0;
    private String fullName = "";
    private String phoneNumber = "";
    private String nameLesson = "";
    private Vector<ListLessonExam> listLessonExams;
    private int idLesson;
    /**
     * Seconds reported to the server as time taken.
     */
    private long time = 0;
    private long millis = 0;
    /**
     * Remaining milliseconds at the last tick; zero means finished or submitted, which stops
     * onResume from restarting the timer.
     */
    private long currentMillis = 0;
    private boolean isShowReading = false;
    private int isReading = 0;
    /**
     * 900000 ms is 15 minutes.
     */
    private long timeToTest = 900000L;
    private DialogUtil dialogUtil;
    private DialogExamTestDone dialogExamTestDone;
    private int chooseType = 1, testLevel = 1, testLevelOld = -1;
    private boolean isChangeLevel = false, isExampleTest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type_exam_test);
        ButterKnife.bind(this);
        dialogUtil = new DialogUtil(this);

        keyShare = "EXAM_TEST_TYPE_";
        fullName = SharePrefUtil.getInstance().getString("EXAM_TEST_FULL_NAME");
        phoneNumber = SharePrefUtil.getInstance().getString("EXAM_TEST_PHONE_NUMBER");
        age = SharePrefUtil.getInstance().getInt("EXAM_TEST_AGE");
        idLesson = getIntent().getIntExtra("ID_LESSON", 0);
        nameLesson = getIntent().getStringExtra("NAME_LESSON");

        initData();
        replaceFragment(Type1AloEnglishFragment.newInstance(0, posType));
    }

    private void initData() {
        detailExams = SharePrefUtil.getInstance().getAloEnglishData();
        // Runs after loading so every part starts with an empty answer map, discarding answers
        // from an earlier attempt.
        clearData();

        if (detailExams != null && detailExams.size() > 0) {
            // With no parts loaded no timer starts and countDownTimer stays null.
            startCountDown(timeToTest);
        }
    }

    private void startCountDown(long time) {
        // Ticks once a second; elapsed millis is always measured against the full timeToTest, e.g.
        // 899000 ms left gives 1000 ms elapsed, and this still holds after a restart from
        // currentMillis because the remaining time carries over.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentMillis = millisUntilFinished;
                final String text = Utils.millisecondToTime(millisUntilFinished);
                millis = timeToTest - millisUntilFinished;
                tvCountDown.setText(text);
            }

            @Override
            public void onFinish() {
                currentMillis = 0;
                timeUp();
            }
        };
        countDownTimer.start();
    }

    private void timeUp() {
        dialogUtil.showDialogAlertExamTest(this, "Đã hết giờ làm bài." +
                "\nCon chọn nút Đồng ý để gửi bài thi.", "Đồng ý", () -> {
            // On timeout the reported time is set to 40 * 60 = 2400 seconds rather than taken from
            // millis.
            time = (40 * 60);
            getPosAnswerCorrect();
        });
    }

    public void setTitle(String title, String text) {
        this.title = title;
        this.detailNotification = text;
        tvTitle.setText(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Returns the part at index posType, or null when the list is missing or the index lies
     * outside 0..size-1.
     */
    public DetailExam getDetailsWithPosition(int posType) {
        if (detailExams != null) {
            for (int i = 0; i < detailExams.size(); i++) {
                if (i == posType) {
                    return detailExams.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Both sizes are ignored; the call goes straight to the confirmation dialog.
     */
    public void showDialogConfirmNext(int sizeAnswers, int sizeQuestion) {
        confirmShowResults();
    }

    public void confirmShowResults() {
        dialogUtil.showDialogExitExam(this, getString(R.string.confirm_show_result),
                "Có", () -> {
                    // Integer division turns elapsed milliseconds into whole seconds, e.g. 125400
                    // ms gives 125.
                    time = (millis / 1000);
                    getPosAnswerCorrect();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        // Emptying the stored answers again on destroy leaves nothing for the next visit.
        clearData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming needs an existing timer and time left; a new CountDownTimer replaces the
        // cancelled one, starting from the saved remaining time.
        if (countDownTimer != null && currentMillis != 0) {
            startCountDown(currentMillis);
        }
    }

    private void clearData() {
        if (detailExams != null && detailExams.size() > 0) {
            for (int i = 0; i < detailExams.size(); i++) {
                SharePrefUtil.getInstance().saveUserAnswers(keyShare
                        + detailExams.get(i).getcType()
                        + "_" + i, new HashMap<>());
            }
        }
    }


    private void postPoint() {
        if (NetworkUtil.isOnline(this)) {
            // When isChangeLevel is set and the score is 3 or less, the score and detail cached in
            // preferences replace the current ones before posting.
            if (isChangeLevel && totalCountAnswerCorrect <= 3) {
                totalCountAnswerCorrect = SharePrefUtil.getInstance().getInt("ALO_ENGLISH_CORRECT_POINT");
                pointDetail = SharePrefUtil.getInstance().getString("ALO_ENGLISH_POINT_DETAIL");
            }
            // Stopping the timer and zeroing currentMillis before the request keeps onResume from
            // restarting the countdown while the post runs or after it.
            countDownTimer.cancel();
            currentMillis = 0;
            String info = SharePrefUtil.getInstance().getString("ALO_ENGLISH_INFO");
            showLoading();
            Services.doPostPointAloEnglish(idLesson, nameLesson, fullName, phoneNumber, age, time,
                    pointDetail, totalCountAnswerCorrect,
                    info,
                    new ServicePostPointExamTest.IPostPointExamTest() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                            if (dialogExamTestDone != null && dialogExamTestDone.isShowing()) {
                                dialogExamTestDone.dismiss();
                            }
                            // Success and error both end the activity; the error path first shows
                            // the message and waits for its button.
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            hideLoading();
                            Log.e("postPoint", error);
                            if (dialogExamTestDone != null && dialogExamTestDone.isShowing()) {
                                dialogExamTestDone.dismiss();
                            }
                            dialogUtil.showDialogAlertExamTest(ListTypeAloEnglishActivity.this, error,
                                    "Đồng ý", () -> finish());
                        }
                    });
        } else {
            if (dialogExamTestDone != null && dialogExamTestDone.isShowing()) {
                dialogExamTestDone.dismiss();
            }
            // Offline, the done dialog is closed and a retry dialog offered: resending re-enters
            // postPoint, which checks the network again, and cancelling finishes without posting.
            NetworkUtil.showAlertNetworkAndCallAgain(this, "Bài thi gửi không thành công," +
                    " con kiểm tra lại đường truyền mạng nhé!", "Gửi lại", new ICallAgain() {
                @Override
                public void callAgain() {
                    postPoint();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves only after the exit dialog is confirmed, calling the superclass handler from
        // the callback.
        dialogUtil.showDialogExitExam(this, getString(R.string.text_exit),
                "Có", () -> super.onBackPressed());
    }

    @OnClick({R.id.rlExit, R.id.relayDow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relayDow:
                dialogUtil.showDialogTextExam(this, title, detailNotification);
                break;
            case R.id.rlExit:
                onBackPressed();
                break;
        }
    }

    /**
     * Releases any earlier player before creating one for the success sound, then shows the done
     * dialog with the correct count and question total; both of its buttons post the score.
     */
    private void showDialogDone() {
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getApplicationContext(), R.raw.success);
        mp.start();
        dialogExamTestDone = new DialogExamTestDone(this, totalCountAnswerCorrect, totalPoint, "");

        dialogExamTestDone.setAloEnglish(true);
        dialogExamTestDone.showAcceptButton(true);
        dialogExamTestDone.setListener(new IPlacementTestDone() {
            @Override
            public void onAccept() {
                postPoint();
            }

            @Override
            public void onNo() {
                postPoint();
            }
        });
        dialogExamTestDone.show();
    }

    /**
     * Question count across all parts, summed by getPosAnswerCorrect and passed to the done dialog
     * beside the correct count.
     */
    private int totalPoint = 0;

    /**
     * Rescores from scratch: totals and part list reset, each part's answers are read back from
     * preferences and checked, part scores collected in index order as p<n>-<score>, and question
     * counts summed.
     */
    private void getPosAnswerCorrect() {
        totalPoint = 0;
        totalCountAnswerCorrect = 0;
        listPointOfPart.clear();
        for (int i = 0; i < detailExams.size(); i++) {
            hashMapPosAnswerCorrect.put(i, new ArrayList<>());
            hashMapPosAnswerEmpty.put(i, new ArrayList<>());

            userAnswers = SharePrefUtil.getInstance().getUserAnswers(keyShare
                    + detailExams.get(i).getcType()
                    + "_" + i);
            checkAnswer(i, detailExams.get(i), userAnswers);

            // Only type-1 parts have a listPoint entry, so other parts add no p entry and the
            // numbering skips them, e.g. type-1 parts at indices 0 and 2 give p1-4 and p3-2.
            for (Map.Entry<Integer, Integer> category : listPoint.entrySet()) {
                if (i == category.getKey()) {
                    listPointOfPart.add("p" + (i + 1) + "-" + category.getValue());
                }
            }
            // Every part's question count adds to totalPoint whatever its type.
            totalPoint += detailExams.get(i).getCauhoi().size();
        }

        // Builds "p1-x|p2-y|..." from the per-part scores
        for (int j = 0; j < listPointOfPart.size(); j++) {
            if (j == 0) {
                pointDetail = listPointOfPart.get(j);
            } else {
                pointDetail = pointDetail + "|" + listPointOfPart.get(j);
            }
        }
        // The detail is cached only for a score above 3 with a nonzero test level; postPoint reads
        // this cache back for low scores when isChangeLevel is set.
        if (totalCountAnswerCorrect > 3 && testLevel != 0) {
            SharePrefUtil.getInstance().saveString("ALO_ENGLISH_POINT_DETAIL", pointDetail);
        }

        showDialogDone();
    }

    /**
     * Type-1 parts only: each saved answer is keyed by question index and matched by text against
     * that question's options. A match flagged "1" counts as correct and goes to the correct list,
     * any other match goes to the empty list, and a value matching no option is skipped. The
     * part's count is added to the total and stored in listPoint.
     */
    private void checkAnswer(int pos, DetailExam detailExam, HashMap<Integer, String> userAnswers) {
        if (detailExam.getcType() == 1) {
            countAnswerCorrect = 0;
            posAnswerCorrectList = new ArrayList<>();
            listAnswerEmpty = new ArrayList<>();
            if (userAnswers != null && userAnswers.size() > 0) {
                for (Map.Entry<Integer, String> answer : userAnswers.entrySet()) {
                    Object key = answer.getKey();
                    String value = answer.getValue();
                    // The key must be a valid question index for this part, otherwise get throws
                    // IndexOutOfBoundsException.
                    for (int j = 0; j < detailExam.getCauhoi().get(Integer.parseInt(key.toString())).getDapan().length; j++) {
                        if (detailExam.getCauhoi().get(Integer.parseInt(key.toString())).getDapan()[j].getName().equals(value)) {
                            if (detailExam.getCauhoi().get(Integer.parseInt(key.toString())).getDapan()[j].getTrueOrFase().equals("1")) {
                                countAnswerCorrect += 1;

                                posAnswerCorrectList.add(Integer.parseInt(key.toString()));
                            } else {
                                listAnswerEmpty.add(Integer.parseInt(key.toString()));
                            }
                        }
                    }
                    // The same list objects are put on each pass, so after the loop the maps hold
                    // this part's final lists.
                    hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                }
            }
            totalCountAnswerCorrect += countAnswerCorrect;
            listPoint.put(pos, countAnswerCorrect);
        }

    }
}
