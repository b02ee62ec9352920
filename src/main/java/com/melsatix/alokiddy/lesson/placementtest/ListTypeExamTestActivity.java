/*
 * Runs a timed, multi-section placement test and decides whether to move to another level or
 * submit the score. Exam data comes from the server or, on a level change, from the copy cached in
 * SharePrefUtil; initData picks the level, nextScreen shows one fragment per section, and
 * startCountDown runs the clock. Answers are read back from SharePrefUtil under the key
 * "EXAM_TEST_TYPE_<cType>_<index>", and getPosAnswerCorrect scores them into
 * totalCountAnswerCorrect, totalPoint and pointDetail. checkLevel then either relaunches this
 * activity at another level through changeLevel or ends with postPoint.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Intent;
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
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ICallAgain;
import com.melsatix.alokiddy.interfaces.INextLessonExam;
import com.melsatix.alokiddy.interfaces.IPlacementTestDone;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.services.ServiceLessonExamTest;
import com.melsatix.alokiddy.services.ServicePostPointExamTest;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListTypeExamTestActivity extends BaseActivity {
    @BindView(R.id.relayDow)
    RelativeLayout relayDow;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.rlExit)
    RelativeLayout rlExit;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * One entry per level type; the type-0 entry is the example test, and the others match the
     * testLevel values 1 to 3.
     */
    private Vector<ListLessonExam> listLessonExams;

    /**
     * Sections of the chosen level. The list index is the section position used as posType, and
     * getDetailsWithPosition hands sections out by that index.
     */
    public ArrayList<DetailExam> detailExams;

    /**
     * Reloaded from preferences for each section while scoring, so it only holds the section that
     * was scored last.
     */
    private HashMap<Integer, String> userAnswers = null;
    /**
     * Maps a section index to the question indexes judged correct.
     */
    private HashMap<Integer, List<Integer>> hashMapPosAnswerCorrect = new HashMap<>();
    /**
     * Maps a section index to the question indexes judged wrong or left blank.
     */
    private HashMap<Integer, List<Integer>> hashMapPosAnswerEmpty = new HashMap<>();
    /**
     * Maps a section index to its correct count; getPosAnswerCorrect turns it into the "pN-count"
     * parts of pointDetail.
     */
    private HashMap<Integer, Integer> listPoint = new HashMap<>();
    /**
     * Scratch counter that checkAnswer resets for each section before adding it to
     * totalCountAnswerCorrect.
     */
    private int countAnswerCorrect = 0;
    private int totalCountAnswerCorrect = 0;
    private List<String> listPointOfPart = new ArrayList<>();
    /**
     * Index of the section on screen, set by nextScreen(int).
     */
    private int posType = 0;
    public String keyShare = "";
    private int idLesson;
    private int age = 0;
    private String fullName = "";
    private String phoneNumber = "";
    private String pointDetail = "";
    private String nameLesson = "";
    /**
     * Seconds sent to the server: elapsed seconds when results are confirmed, or the fixed value
     * 2400 when the timer runs out.
     */
    private long time = 0;
    /**
     * Milliseconds elapsed, always measured against the full timeToTest even after a restart from
     * onResume.
     */
    private long millis = 0;
    /**
     * Milliseconds left at the last tick. 0 means the timer never ticked or has finished, and
     * onResume then does not restart it.
     */
    private long currentMillis = 0;
    private String title, detailNotification;
    private DialogUtil dialogUtil;
    /**
     * Ensures the reading alert is shown at most once for each activity instance.
     */
    private boolean isShowReading = false;
    private int isReading = 0;
    private CountDownTimer countDownTimer;
    /**
     * 1200000 ms, which is 20 minutes for the whole test.
     */
    private long timeToTest = 1200000;
    private List<Integer> posAnswerCorrectList;
    private List<Integer> listAnswerEmpty;
    /**
     * Sum of the question counts of all sections. A score equal to this is a perfect score, which
     * checkLevel requires before offering a higher level.
     */
    private int totalPoint = 0;
    private DialogExamTestDone dialogExamTestDone;
    private int chooseType = 1;
    /**
     * 0 selects the example test, scored by age in checkLevel; 1 to 3 select a real level.
     */
    private int testLevel = 1;//0: theo tuổi
    /**
     * Level of the run that launched this one, or -1 when there was none. checkLevel and calcLevel
     * use it so the test cannot keep moving back and forth between levels.
     */
    private int testLevelOld = -1;
    /**
     * True when changeLevel started this instance, so data is read from the cache and postPoint
     * may fall back to the earlier run's saved score.
     */
    private boolean isChangeLevel = false;
    private boolean isExampleTest = false;
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type_exam_test);
        ButterKnife.bind(this);
        dialogUtil = new DialogUtil(this);
        // Prefix of the preference keys for stored answers; the full key is this prefix, the
        // section's cType, "_" and the section index.
        keyShare = "EXAM_TEST_TYPE_";

        fullName = SharePrefUtil.getInstance().getString("EXAM_TEST_FULL_NAME");
        phoneNumber = SharePrefUtil.getInstance().getString("EXAM_TEST_PHONE_NUMBER");
        age = SharePrefUtil.getInstance().getInt("EXAM_TEST_AGE");
        chooseType = SharePrefUtil.getInstance().getInt("EXAM_TEST_TYPE");
        isExampleTest = getIntent().getBooleanExtra("EXAM_TEST_EXAMPLE", false);
        testLevel = getIntent().getIntExtra("EXAM_TEST_LEVEL", 1);
        testLevelOld = getIntent().getIntExtra("EXAM_TEST_LEVEL_OLD", -1);
        isChangeLevel = getIntent().getBooleanExtra("EXAM_TEST_IS_CHANGE_LEVEL", false);
        // A level change reuses the exam data cached by getData instead of fetching it again.
        if (!isChangeLevel) {
            getData();
        } else {
            listLessonExams = SharePrefUtil.getInstance().getPlacementTestData();
            initData();
        }
    }

    /**
     * Linear search that returns the first exam whose type matches, or null when none does.
     */
    private ListLessonExam getListLessonExamByType(Vector<ListLessonExam> lessonExams, int type) {
        for (int i = 0; i < lessonExams.size(); i++) {
            if (lessonExams.get(i).getType() == type) {
                return lessonExams.get(i);
            }
        }
        return null;
    }

    /**
     * When offline, shows a retry dialog whose retry calls this method again and whose cancel
     * closes the screen. When online, the success callback caches the data and builds the test,
     * and the error callback shows the message and closes the screen.
     */
    private void getData() {
        if (NetworkUtil.isOnline(this)) {
            showLoading();
            Services.doGetExamTest(phoneNumber, age, new ServiceLessonExamTest.IGetLessonExamTest() {
                @Override
                public void onSuccess(Vector<ListLessonExam> listLessonExam) {
                    hideLoading();
                    listLessonExams = listLessonExam;
                    // Cached so a later relaunch with EXAM_TEST_IS_CHANGE_LEVEL can build its test
                    // without another request.
                    SharePrefUtil.getInstance().savePlacementTestData(listLessonExams);
                    initData();
                }

                @Override
                public void onError(String message, int status) {
                    hideLoading();
                    dialogUtil.showDialogAlertExamTest(ListTypeExamTestActivity.this, message, "Đồng ý", () -> {
                        finish();
                    });
                }
            });
        } else {
            NetworkUtil.showAlertNetworkAndCallAgain(this, "Con kiểm tra lại kết nối mạng nhé !", "Thử lại", new ICallAgain() {
                @Override
                public void callAgain() {
                    getData();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    /**
     * The example run always uses the type-0 exam, and every other run uses the exam whose type
     * equals testLevel.
     */
    private void initData() {
        ListLessonExam exams;
        if (isExampleTest) {
            exams = getListLessonExamByType(listLessonExams, 0);
        } else {
            exams = getListLessonExamByType(listLessonExams, testLevel);
        }
        detailExams = exams.getDetailExam();

        // Runs after detailExams is set, so stored answers for these sections are reset to empty
        // before the first fragment reads them.
        clearData();
        idLesson = exams.getId();
        nameLesson = exams.getName();
        // The first section and the timer start only when the level has at least one section.
        if (detailExams != null && detailExams.size() > 0) {
            nextScreen(posType);
            startCountDown(timeToTest);
        }
    }

    /**
     * Ticks once a second. Each tick stores the time left and the time elapsed against timeToTest;
     * for example, after a restart with 600000 left, a tick at 599000 gives millis = 1200000 -
     * 599000 = 601000.
     */
    private void startCountDown(long timeTotal) {
        countDownTimer = new CountDownTimer(timeTotal, 1000) {

            @Override
            public void onTick(long l) {
                currentMillis = l;
                String getTime = Utils.millisecondToTime(l);
                millis = (timeToTest - l);
                tvCountDown.setText(getTime);
            }

            @Override
            public void onFinish() {
                // Cleared so onResume does not restart a finished timer.
                currentMillis = 0;
                timeUp();
            }

        }.start();
    }

    /**
     * Submitting after time-out goes through the same scoring and level check as a manual submit,
     * but reports 2400 as the time.
     */
    private void timeUp() {
        dialogUtil.showDialogAlertExamTest(this, "Đã hết giờ làm bài.\n" +
                "Con chọn nút Đồng ý để gửi bài thi.", "Đồng ý", () -> {
            time = 2400;
            getPosAnswerCorrect();
            checkLevel();
        });
    }

    /**
     * Kept so the relayDow button can reopen the full instructions; only the title is rendered, as
     * HTML.
     */
    public void setTitle(String titles, String details) {
        this.title = titles;
        this.detailNotification = details;
        tvTitle.setText(HtmlCompat.fromHtml(titles, 0));
    }

    /**
     * Returns the section at pos, or null when there is no data or pos is out of range.
     */
    public DetailExam getDetailsWithPosition(int pos) {
        if (detailExams != null) {
            for (int i = 0; i < detailExams.size(); i++) {
                if (i == pos) {
                    return detailExams.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Callback that moves to another section once the move is allowed.
     */
    public interface ActionNextType {
        void onNextType();
    }

    /**
     * On the last section any move asks to show results instead. Otherwise, when posCurrent is
     * greater than posNext, the move waits for a "Có" confirmation, and in the other direction it
     * runs at once.
     */
    public void showDialogConfirmNext(int posCurrent, int posNext, ActionNextType actionNextType) {
        if (posType == detailExams.size() - 1) {
            confirmShowResults();
        } else {
            if (posCurrent > posNext)
                dialogUtil.showDialogExitExam(this, getString(R.string.confirm_next_type_message), "Có", () -> {
                    actionNextType.onNextType();
                });
            else actionNextType.onNextType();
        }
    }

    /**
     * On confirmation, time becomes whole elapsed seconds; for example, millis 125400 gives 125.
     */
    public void confirmShowResults() {
        dialogUtil.showDialogExitExam(this, getString(R.string.confirm_show_result), "Có", () -> {
            time = millis / 1000;
            getPosAnswerCorrect();
            checkLevel();
        });
    }

    /**
     * Stops the timer and frees the player; clearData also wipes the stored answers of every
     * section.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        clearData();
    }

    /**
     * The timer is cancelled while paused, and currentMillis keeps the last remaining time for
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Restarts with the time left at the last tick, so time spent paused is not counted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer != null && currentMillis != 0) {
            startCountDown(currentMillis);
        }
    }

    /**
     * Writes an empty answer map for every section. For type-4 sections it also blanks a stored
     * string whose key uses the current posType.
     */
    private void clearData() {
        if (detailExams != null && detailExams.size() > 0) {
            for (int i = 0; i < detailExams.size(); i++) {
                SharePrefUtil.getInstance().saveUserAnswers(keyShare + detailExams.get(i).getcType() + "_" + i, new HashMap<>());
                if (detailExams.get(i).getcType() == 4) {
                    SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_test_%d", posType), "");
                }
            }
        }
    }

    /**
     * Online submits the score; offline dismisses the result dialog and offers a retry that calls
     * this method again.
     */
    private void postPoint() {
        if (NetworkUtil.isOnline(this)) {
            // A level-change run that scored 3 or fewer submits the score and detail saved by the
            // earlier run instead. For example, level 1 scored 15 and saved it, level 2 then
            // scored 2, and 15 with level 1's pointDetail is sent.
            if (isChangeLevel) {
                if (totalCountAnswerCorrect <= 3) {
                    totalCountAnswerCorrect = SharePrefUtil.getInstance().getInt("EXAM_TEST_CORRECT_POINT");
                    pointDetail = SharePrefUtil.getInstance().getString("EXAM_TEST_POINT_DETAIL");
                }
            }
            // Stops the clock and clears currentMillis so onResume does not restart it while
            // submitting.
            countDownTimer.cancel();
            currentMillis = 0;
            String info = SharePrefUtil.getInstance().getString("EXAM_TEST_INFO");
            showLoading();
            Services.doPostPointExamTest(idLesson, nameLesson, fullName, phoneNumber, age, time, pointDetail, totalCountAnswerCorrect, info, new ServicePostPointExamTest.IPostPointExamTest() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (dialogExamTestDone != null && dialogExamTestDone.isShowing())
                        dialogExamTestDone.dismiss();
                    finish();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    Log.e("postPoint", error);
                    if (dialogExamTestDone != null && dialogExamTestDone.isShowing())
                        dialogExamTestDone.dismiss();
                    dialogUtil.showDialogAlertExamTest(ListTypeExamTestActivity.this, error, "Đồng ý", () -> {
                        finish();
                    });
                }
            });
        } else {
            if (dialogExamTestDone != null && dialogExamTestDone.isShowing())
                dialogExamTestDone.dismiss();
            NetworkUtil.showAlertNetworkAndCallAgain(this,
                    "Bài thi gửi không thành công, con kiểm tra lại đường truyền mạng nhé!", "Gửi lại", new ICallAgain() {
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

    /**
     * Leaving needs confirmation; only the dialog's "Có" action calls the default back handling.
     */
    @Override
    public void onBackPressed() {
        dialogUtil.showDialogExitExam(this, getString(R.string.text_exit), "Có", () -> {
            super.onBackPressed();
        });
    }

    /**
     * rlExit goes through the same back confirmation, and relayDow reopens the instructions stored
     * by setTitle.
     */
    @OnClick({R.id.rlExit, R.id.relayDow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlExit:
                onBackPressed();
                break;
            case R.id.relayDow:
                dialogUtil.showDialogTextExam(this, title, detailNotification);
                break;
        }
    }

    /**
     * Positions at or past the end are ignored. The first section flagged as reading shows an
     * alert once, and its "Tiếp" button shows the fragment.
     */
    public void nextScreen(int posType) {
        if (detailExams != null && posType < detailExams.size()) {
            this.posType = posType;
            isReading = detailExams.get(posType).getIsReading();
            if (isReading == 1 && !isShowReading) {
                isShowReading = true;
                dialogUtil.showDialogAlertExamTest(this, getResources().getString(R.string.alert_show_writing), "Tiếp", () -> {
                    nextScreen();
                });
            } else
                nextScreen();
        }
    }

    /**
     * Picks the fragment class by the section's cType (1 to 5) and passes the section index. Any
     * other cType throws IllegalStateException.
     */
    private void nextScreen() {
        BaseFragment fragment = null;
        int cType = detailExams.get(posType).getcType();
        switch (cType) {
            case 1:
                fragment = Type1ExamTestFragment.newInstance(0, posType);
                break;
            case 2:
                fragment = Type2ExamTestFragment.newInstance(0, posType);
                break;
            case 5:
                fragment = Type5ExamTestFragment.newInstance(0, posType);
                break;
            case 3:
                fragment = Type3ExamTestFragment.newInstance(0, posType);
                break;
            case 4:
                fragment = Type4ExamTestFragment.newInstance(0, posType);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + cType);
        }
        replaceFragment(fragment);
    }

    /**
     * The first step saves the count only for real tests scoring above 3, so a later level-change
     * run can fall back to it in postPoint.
     */
    private void checkLevel() {
        if (totalCountAnswerCorrect > 3 && testLevel != 0)
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_CORRECT_POINT", totalCountAnswerCorrect);

        // The example test picks the real level by age: 8 or under gives level 1, 9 to 11 gives
        // level 2 when chooseType is 1 and level 3 otherwise, and above 11 leaves testLevel at 0.
        if (testLevel == 0) {// test theo tuổi
            if (age <= 8) {
                testLevel = 1;
            } else if (age > 8 && age <= 11) {
                if (chooseType == 1) {
                    testLevel = 2;
                } else {
                    testLevel = 3;
                }
            }
            showDialogPlacementTest(-1, testLevel, "Con có muốn làm bài thi thật không ?");
        } else if (testLevel == 1) {// Test trình độ 1
            // A higher level is offered only after a perfect score, and only when this run is not
            // below the level it came from.
            if (totalCountAnswerCorrect == totalPoint && testLevel >= testLevelOld) {
                //làm bài test trình độ 2
                showDialogChangeLevel(1, 2, "Con có muốn làm bài test trình độ cao hơn không ?", false);
            } else {
                //hiện kết quả bài thi, có nút "đồng ý"
                showDialogChangeLevel(-1, -1, "", true);
            }
        } else if (testLevel == 2) {// Test trình độ 2
            // For example, a first run at level 2 with 2 of 15 correct is not perfect; 2 is at
            // most 3 and testLevelOld is -1, so level 1 is offered with preLevel 2.
            if (totalCountAnswerCorrect == totalPoint && testLevel >= testLevelOld) {
                //làm bài test trình độ 3
                showDialogChangeLevel(2, 3, "Con có muốn làm bài test trình độ cao hơn không ?", false);
            } else {
                // A lower level is offered after 3 or fewer correct, unless this run came here
                // from a lower level.
                if (totalCountAnswerCorrect <= 3 && (testLevel < testLevelOld || testLevelOld == -1)) {
                    //làm bài test trình độ 1
                    showDialogChangeLevel(2, 1, "Con có muốn làm bài test trình độ thấp hơn không ?", false);
                } else {
                    //hiện kết quả bài thi, có nút "đồng ý"
                    showDialogChangeLevel(-1, -1, "", true);
                }
            }
        } else if (testLevel == 3) {// Test trình độ 3
            // Level 3 only moves down, and only on a first run (testLevelOld -1) with 3 or fewer
            // correct.
            if (totalCountAnswerCorrect <= 3 && testLevelOld == -1) {
                //làm bài test trình độ 2
                showDialogChangeLevel(3, 2, "Con có muốn làm bài test trình độ thấp hơn không ?", false);
            } else {
                //hiện kết quả bài thi, có nút "đồng ý"
                showDialogChangeLevel(-1, -1, "", true);
            }
        }
    }

    /**
     * "Next" relaunches at nextLevel with preLevel -1, and exit closes the screen without
     * submitting the example result.
     */
    private void showDialogPlacementTest(int preLevel, int nextLevel, String message) {
        dialogUtil.showDialogNextLessonExam(this, message, new INextLessonExam() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onNext() {
                changeLevel(preLevel, nextLevel);
            }
        });
    }

    /**
     * Releases any earlier player before creating a new one, then plays the success sound. The
     * message is prefixed with the level name from calcLevel.
     */
    private void showDialogChangeLevel(int preLevel, int nextLevel, String message, boolean isShowBtnClose) {
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getApplicationContext(), R.raw.success);
        mp.start();
        String levelName = calcLevel(testLevel, testLevelOld);
        String dialogMessage;
        if (levelName.isEmpty())
            dialogMessage = message;
        else
            dialogMessage = levelName + "\n" + message;
        dialogExamTestDone = new DialogExamTestDone(this, totalCountAnswerCorrect, totalPoint, dialogMessage);
        dialogExamTestDone.showAcceptButton(isShowBtnClose);
        dialogExamTestDone.setListener(new IPlacementTestDone() {
            @Override
            public void onAccept() {
                // An empty message means the result-only case, so accepting submits. A non-empty
                // message means a level move was offered, so accepting moves there, while "no"
                // submits this result.
                if (message.isEmpty()) {
                    postPoint();
                } else {
                    if (dialogExamTestDone != null && dialogExamTestDone.isShowing())
                        dialogExamTestDone.dismiss();
                    changeLevel(preLevel, nextLevel);
                }
            }

            @Override
            public void onNo() {
                postPoint();
            }
        });
        dialogExamTestDone.show();
    }

    /**
     * The parameters hide the fields of the same names, but the score comes from the
     * totalCountAnswerCorrect field. Counts outside the listed ranges give "", and the dialog then
     * shows only the message.
     */
    private String calcLevel(int testLevel, int testLevelOld) {
        String levelName = "";
        if (testLevel == 1) {// Test trình độ 1
            if (totalCountAnswerCorrect >= 0 && totalCountAnswerCorrect <= 3) {
                levelName = "Trình độ Pre Starters 1";
            } else if (totalCountAnswerCorrect >= 4 && totalCountAnswerCorrect <= 8) {
                levelName = "Trình độ Pre Starters 2";
            } else if (totalCountAnswerCorrect >= 9 && totalCountAnswerCorrect <= 12) {
                levelName = "Trình độ Starters 1";
            } else if (totalCountAnswerCorrect >= 13 && totalCountAnswerCorrect <= 15) {
                levelName = "Trình độ Starters 2";
            }
        } else if (testLevel == 2) {// Test trình độ 2
            // At level 2, 3 or fewer correct gets a name only when the run came from a level no
            // higher than 2. For example, 10 correct gives Movers 1.
            if ((totalCountAnswerCorrect >= 0 && totalCountAnswerCorrect <= 3 && testLevel >= testLevelOld && testLevelOld != -1) ||
                    totalCountAnswerCorrect >= 4 && totalCountAnswerCorrect <= 8) {
                levelName = "Trình độ Starters 2";
            } else if (totalCountAnswerCorrect >= 9 && totalCountAnswerCorrect <= 12) {
                levelName = "Trình độ Movers 1";
            } else if (totalCountAnswerCorrect >= 13 && totalCountAnswerCorrect <= 15) {
                levelName = "Trình độ Movers 2";
            }
        } else if (testLevel == 3) {// Test trình độ 3
            // At level 3, 3 or fewer correct gets a name only on a level-change run, and 8 to 15
            // gives Flyers.
            if ((totalCountAnswerCorrect >= 0 && totalCountAnswerCorrect <= 3 && testLevelOld != -1) ||
                    totalCountAnswerCorrect >= 4 && totalCountAnswerCorrect <= 7) {
                levelName = "Trình độ Movers 2";
            } else if (totalCountAnswerCorrect >= 8 && totalCountAnswerCorrect <= 15) {
                levelName = "Trình độ Flyers";
            }
        }
        return levelName;
    }

    /**
     * Relaunches this activity as a change-level run, so data comes from the cache and preLevel
     * becomes testLevelOld; the current instance finishes.
     */
    private void changeLevel(int preLevel, int nextLevel) {
        Intent intent = new Intent(ListTypeExamTestActivity.this, ListTypeExamTestActivity.class);
        intent.putExtra("EXAM_TEST_EXAMPLE", false);
        intent.putExtra("EXAM_TEST_LEVEL", nextLevel);
        intent.putExtra("EXAM_TEST_LEVEL_OLD", preLevel);
        intent.putExtra("EXAM_TEST_IS_CHANGE_LEVEL", true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Totals are reset first, so scoring again does not double count. Each section is scored from
     * the answers stored under the same key that clearData resets. Two sections with 4 and 3
     * correct give pointDetail "p1-4|p2-3".
     */
    private void getPosAnswerCorrect() {
        totalPoint = 0;
        totalCountAnswerCorrect = 0;
        listPointOfPart.clear();
        for (int pos = 0; pos < detailExams.size(); pos++) {
            hashMapPosAnswerCorrect.put(pos, new ArrayList<>());
            hashMapPosAnswerEmpty.put(pos, new ArrayList<>());
            userAnswers = SharePrefUtil.getInstance().getUserAnswers(keyShare + detailExams.get(pos).getcType() + "_" + pos);
            checkAnswer(pos, detailExams.get(pos), userAnswers);

            // Only the entry for the current section matches, adding one "p<index+1>-<count>" part
            // per section.
            for (Map.Entry<Integer, Integer> entry : listPoint.entrySet()) {
                if (pos == entry.getKey()) {
                    listPointOfPart.add("p" + (pos + 1) + "-" + entry.getValue());
                }
            }
            totalPoint += detailExams.get(pos).getCauhoi().size();
        }
        for (int i = 0; i < listPointOfPart.size(); i++) {
            if (i == 0)
                pointDetail = listPointOfPart.get(i);
            else
                pointDetail += "|" + listPointOfPart.get(i);
        }
        // Same threshold as in checkLevel, so postPoint's fallback finds a detail that matches the
        // saved count.
        if (totalCountAnswerCorrect > 3 && testLevel != 0) {
            SharePrefUtil.getInstance().saveString("EXAM_TEST_POINT_DETAIL", pointDetail);
        }
    }

    /**
     * Answer keys are question indexes into the section's cauhoi list. The outcome is stored per
     * section in the two position maps and listPoint and added to totalCountAnswerCorrect.
     */
    private void checkAnswer(int position, DetailExam details, HashMap<Integer, String> userAnswers) {
        switch (details.getcType()) {
            // Choice sections: the answer is matched to an option by name and counts when that
            // option's TrueOrFase is "1". An answer matching no option goes into neither list.
            case 5:
            case 1:
            case 3:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (HashMap.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        Object key = entry.getKey();
                        String userAnswer = entry.getValue();
                        cauhoi question = details.getCauhoi().get(Integer.parseInt(key.toString()));
                        dapan[] dapans = question.getDapan();
                        for (int i = 0; i < dapans.length; i++) {
                            if (dapans[i].getName().equals(userAnswer)) {
                                if (dapans[i].getTrueOrFase().equals("1")) {
                                    countAnswerCorrect++;
                                    posAnswerCorrectList.add(Integer.parseInt(key.toString()));
                                } else {
                                    listAnswerEmpty.add(Integer.parseInt(key.toString()));
                                }
                            }
                        }
                        hashMapPosAnswerCorrect.put(position, posAnswerCorrectList);
                        hashMapPosAnswerEmpty.put(position, listAnswerEmpty);
                    }
                }
                totalCountAnswerCorrect += countAnswerCorrect;
                listPoint.put(position, countAnswerCorrect);
                break;
            // Typed sections: both sides pass through Utils.formatAnswer and are compared ignoring
            // case. A blank answer is listed as empty before the comparison.
            case 2:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (HashMap.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        Object key = entry.getKey();
                        String userAnswer = entry.getValue();
                        userAnswer = Utils.formatAnswer(userAnswer);
                        cauhoi question = details.getCauhoi().get(Integer.parseInt(key.toString()));

                        if (userAnswer.equals(""))
                            listAnswerEmpty.add(Integer.parseInt(key.toString()));

                        String answerCorrect = question.getCorrectName();
                        // Alternatives are split on "|". For "colour|color" with the answer
                        // "color", the first mismatch adds the key to the empty list; the second
                        // matches, counts once, removes that last added key, and stops the loop.
                        if (answerCorrect.contains("|")) {
                            String[] splitString = answerCorrect.split("\\|");
                            List<String> value_ = Arrays.asList(splitString);

                            for (int i = 0; i < value_.size(); i++) {
                                String value = Utils.formatAnswer(value_.get(i));
                                if (userAnswer != null) {
                                    if (value.equalsIgnoreCase(userAnswer)) {
                                        countAnswerCorrect++;
                                        posAnswerCorrectList.add(Integer.parseInt(key.toString()));
                                        if (posAnswerCorrectList.contains(Integer.parseInt(key.toString()))) {
                                            if (listAnswerEmpty.contains(Integer.parseInt(key.toString()))) {
                                                int pos = listAnswerEmpty.size() - 1;
                                                listAnswerEmpty.remove(pos);
                                            }
                                        }
                                        break;
                                    } else {
                                        listAnswerEmpty.add(Integer.parseInt(key.toString()));
                                    }
                                }
                            }
                        } else {
                            String newValue = Utils.formatAnswer(answerCorrect);
                            if (newValue.equalsIgnoreCase(userAnswer)) {
                                countAnswerCorrect++;
                                posAnswerCorrectList.add(Integer.parseInt(key.toString()));
                            } else {
                                listAnswerEmpty.add(Integer.parseInt(key.toString()));
                            }
                        }
                    }
                    hashMapPosAnswerCorrect.put(position, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(position, listAnswerEmpty);
                }
                totalCountAnswerCorrect += countAnswerCorrect;
                listPoint.put(position, countAnswerCorrect);
                break;
            // Ordering sections: an answer counts when its question sits in the place given by the
            // answer's key.
            case 4:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (HashMap.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        int key = entry.getKey();
                        String userAnswer = entry.getValue();
                        // The "(n)" prefix, up to the first ')', is dropped, and the rest is
                        // matched against a question name.
                        String s = userAnswer.substring(userAnswer.indexOf(')') + 1);
                        // The key is zero-based and orderview one-based, so key 2 counts only when
                        // the named question's orderview is 3. An unmatched name gives 0, which
                        // never equals key + 1 for a non-negative key.
                        int keyRefactor = key + 1;
                        int orderView = getOrderView(s, details);
                        if (keyRefactor == orderView) {
                            countAnswerCorrect++;
                            posAnswerCorrectList.add(key);
                        } else {
                            listAnswerEmpty.add(key);
                        }
                    }
                    hashMapPosAnswerCorrect.put(position, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(position, listAnswerEmpty);
                }
                totalCountAnswerCorrect += countAnswerCorrect;
                listPoint.put(position, countAnswerCorrect);
                break;
        }
    }

    /**
     * Returns the orderview of the first question whose name equals s exactly, or 0 when none
     * does.
     */
    private int getOrderView(String s, DetailExam detailExam) {
        for (int i = 0; i < detailExam.getCauhoi().size(); i++) {
            if (detailExam.getCauhoi().get(i).getName().equals(s)) {
                return detailExam.getCauhoi().get(i).getOrderview();
            }
        }
        return 0;
    }

    public void showDialogAlertExit() {

    }
}
