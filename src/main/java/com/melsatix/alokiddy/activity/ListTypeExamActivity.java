package com.melsatix.alokiddy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.INextLessonExam;
import com.melsatix.alokiddy.interfaces.IPostScore;
import com.melsatix.alokiddy.lesson.exam.ResultExamAdapter;
import com.melsatix.alokiddy.lesson.exam.Type14ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type15ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type1ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type2ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type3ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type4ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type5ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type6ExamFragment;
import com.melsatix.alokiddy.lesson.exam.Type7ExamFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.ResponsePostScore;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one exam of an exam-prep category. Each part (DetailExam) is shown as the lesson.exam
 * fragment of its cType; answers are kept per part under keyShare + cType + "_" + part, and the
 * part in progress under "next_post_type_exam_<category>_<exam>" so the list can offer to resume.
 * After the last part the answers are graded by ResultExamAdapter, the score is posted and the
 * results are listed; a result opens its question again in review mode (isResult).
 */
public class ListTypeExamActivity extends BaseActivity {
    public ArrayList<DetailExam> detailExams;
    public String keyShare = "";
    public String categoryId;
    public int id;
    public String lessonName;
    private String title, detailNotification;
    private int posType = 0;
    private boolean isFinished = false;
    private boolean isPosted = false;
    private long startTime;
    private DialogUtil dialogUtil;
    private TextView tvTitle, tvTotalResult;
    private View llResultExam;
    private RecyclerView rcvResultExam;

    public interface ActionNextType {
        void onNextType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_type_exam);
        dialogUtil = new DialogUtil(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTotalResult = findViewById(R.id.tvTotalResult);
        llResultExam = findViewById(R.id.llResultExam);
        rcvResultExam = findViewById(R.id.rcvResultExam);
        rcvResultExam.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.rlExit).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.relayDow).setOnClickListener(v -> dialogUtil.showDialogTextExam(this, title, detailNotification));
        findViewById(R.id.btnExitResult).setOnClickListener(v -> finishActivity());
        findViewById(R.id.btnNextLessonExam).setOnClickListener(v -> showDialogNextLesson());

        detailExams = (ArrayList<DetailExam>) getIntent().getSerializableExtra("lession_detail");
        categoryId = getIntent().getStringExtra("category id");
        lessonName = getIntent().getStringExtra("lession name");
        id = getIntent().getIntExtra("lession id", 0);
        // Same key prefix as Utils.clearSaveExamData.
        keyShare = "EXAM_TYPE_" + categoryId + "_" + id + "_";
        startTime = System.currentTimeMillis();
        if (detailExams == null || detailExams.isEmpty()) {
            finish();
            return;
        }
        // The list sends the literal key when the child chose to continue; otherwise the exam
        // starts afresh from part 0.
        if (getIntent().hasExtra("next_post_type_exam_%s_%d")) {
            posType = getIntent().getIntExtra("next_post_type_exam_%s_%d", 0);
        } else {
            clearExamData();
        }
        nextScreen(posType, false);
    }

    public void setTitle(String titles, String details) {
        this.title = titles;
        this.detailNotification = details;
        tvTitle.setText(HtmlCompat.fromHtml(titles, 0));
    }

    /**
     * Returns null for an index outside the parts.
     */
    public DetailExam getDetailsWithPosition(int pos) {
        if (detailExams != null && pos >= 0 && pos < detailExams.size()) {
            return detailExams.get(pos);
        }
        return null;
    }

    /**
     * Past the last part, review mode goes back to the results and an exam is finished.
     */
    public void nextScreen(int pos, boolean isResult) {
        if (pos >= detailExams.size()) {
            if (isResult) showResult();
            else finishExam();
            return;
        }
        posType = pos;
        int cType = detailExams.get(pos).getcType();
        if (!isResult) {
            SharePrefUtil.getInstance().saveInt(String.format("next_post_type_exam_%s_%d", categoryId, id), pos);
            SharePrefUtil.getInstance().saveInt("ctype_exam", cType);
        }
        showPart(cType, 0, pos, isResult);
    }

    private void showPart(int cType, int position, int pos, boolean isResult) {
        BaseFragment fragment;
        switch (cType) {
            case 1:
                fragment = Type1ExamFragment.newInstance(position, pos, isResult);
                break;
            case 2:
                fragment = Type2ExamFragment.newInstance(position, pos, isResult);
                break;
            case 3:
                fragment = Type3ExamFragment.newInstance(position, pos, isResult);
                break;
            case 4:
                fragment = Type4ExamFragment.newInstance(position, pos, isResult);
                break;
            case 5:
                fragment = Type5ExamFragment.newInstance(position, pos, isResult);
                break;
            case 6:
                fragment = Type6ExamFragment.newInstance(position, pos, isResult);
                break;
            case 7:
                fragment = Type7ExamFragment.newInstance(position, pos, isResult);
                break;
            case 14:
                fragment = Type14ExamFragment.newInstance(position, pos, isResult);
                break;
            case 15:
                fragment = Type15ExamFragment.newInstance(position, pos, isResult);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + cType);
        }
        llResultExam.setVisibility(View.GONE);
        replaceFragment(fragment);
    }

    /**
     * On the last part of the exam confirming shows the results; otherwise a move with fewer
     * answers (posNext) than questions (posCurrent) asks first.
     */
    public void showDialogConfirmNext(int posCurrent, int posNext, ActionNextType actionNextType) {
        if (!isFinished && posType == detailExams.size() - 1) {
            dialogUtil.showDialogExitExam(this, getString(R.string.confirm_show_result), "Có", this::finishExam);
        } else if (posCurrent > posNext) {
            dialogUtil.showDialogExitExam(this, getString(R.string.confirm_next_type_message), "Có", actionNextType::onNextType);
        } else {
            actionNextType.onNextType();
        }
    }

    /**
     * Ends the exam first if it is still running; once ended, asks whether to go on to the next
     * exam, which the list opens on RESULT_OK.
     */
    public void showDialogNextLesson() {
        if (!isFinished) {
            finishExam();
            return;
        }
        dialogUtil.showDialogNextLessonExam(this, "Con đã hoàn thành " + lessonName + ". Con có muốn làm bài tiếp theo không ?", new INextLessonExam() {
            @Override
            public void onExit() {
                finishActivity();
            }

            @Override
            public void onNext() {
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    private void finishExam() {
        isFinished = true;
        SharePrefUtil.getInstance().saveInt(String.format("next_post_type_exam_%s_%d", categoryId, id), 0);
        SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", categoryId, id), "");
        ResultExamAdapter adapter = new ResultExamAdapter(this, detailExams);
        // The adapter grades once when built and reports the totals with every bound row.
        adapter.getTotalAnswerCorrect((correct, total) -> {
            Utils.setTextPoint(this, tvTotalResult, correct, total);
            if (!isPosted) {
                isPosted = true;
                postPoint(correct);
            }
        });
        adapter.setOnItemClickListener((type, posExam, posQuestion) -> showPart(type, posQuestion, posExam, true));
        rcvResultExam.setAdapter(adapter);
        showResult();
    }

    private void showResult() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        tvTitle.setText(lessonName);
        title = lessonName;
        detailNotification = "";
        llResultExam.setVisibility(View.VISIBLE);
    }

    /**
     * Only a logged-in member's score is kept; the time is in seconds since the screen opened.
     */
    private void postPoint(int correct) {
        if (!SharePrefUtil.getKeyLogin(this).equals("yes")) return;
        int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
        Services.postScore(categoryId, String.valueOf(id), correct, time, new IPostScore() {
            @Override
            public void onSuccess(ResponsePostScore response) {
                BusStation.getBus().post(new Message("update_point"));
            }

            @Override
            public void onError(String message) {
                isPosted = false;
            }
        });
    }

    private void clearExamData() {
        SharePrefUtil pref = SharePrefUtil.getInstance();
        for (int i = 0; i < detailExams.size(); i++) {
            pref.saveUserAnswers(keyShare + detailExams.get(i).getcType() + "_" + i, new HashMap<>());
            if (detailExams.get(i).getcType() == 4) {
                pref.saveString(String.format("data_type4_exam_%s_%d_%d", categoryId, id, i), "");
                pref.saveListLocation(new ArrayList<>(), categoryId, id, i);
            }
        }
        pref.saveString(String.format("part_exam_%s_%d", categoryId, id), "");
        pref.saveInt(String.format("next_post_type_exam_%s_%d", categoryId, id), 0);
    }

    @Override
    public void onBackPressed() {
        if (isFinished && llResultExam.getVisibility() != View.VISIBLE) {
            showResult();
        } else if (isFinished) {
            finishActivity();
        } else {
            // Answers stay saved, so the list can offer to continue from this part.
            dialogUtil.showDialogExitExam(this, getString(R.string.text_exit), "Có", this::finishActivity);
        }
    }

    @Override
    protected void onDestroy() {
        // A finished exam's answers are kept only for its result screen.
        if (isFinished && isFinishing()) {
            clearExamData();
        }
        super.onDestroy();
    }
}
