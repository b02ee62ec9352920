/*
 * Runs the placement test. ExamTestActivity collects a name, a phone, an age and a schooling
 * choice, then starts ListTypeExamTestActivity with a level in EXAM_TEST_LEVEL. An accepted result
 * is posted to the server's examtest results, which lastResult reads back. startTest and
 * controller build the test screen from the intent the form started, and done finds the result
 * dialog.
 */
package com.melsatix.alokiddy.exams;

import static com.melsatix.alokiddy.exams.ExamPrepTest.confirm;
import static com.melsatix.alokiddy.exams.ExamPrepTest.fill;
import static com.melsatix.alokiddy.exams.ExamPrepTest.pick;
import static com.melsatix.alokiddy.exams.ExamPrepTest.tap;
import static com.melsatix.alokiddy.exams.ExamPrepTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.DialogExamTestDone;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.placementtest.ExamTestActivity;
import com.melsatix.alokiddy.lesson.placementtest.ListTypeExamTestActivity;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Placement test (job C2): from the English tab, with the form checks, level choice, offers and timer it rests on. */
public class PlacementTest extends AppTest {

    /**
     * Age 10 with the default schooling gives level 2, lesson 9002. Each of the five parts scores
     * one here: pointDetail p1-1 to p5-1 sums to 5 of 8.
     */
    @Test
    public void placementTestFromEnglishTabRunsTheLevelForTheAgeAndPostsTheResult() {
        tile(tiles(home(), EnglishFragment.class), "PLACEMENT_TEST").performClick();
        ExamTestActivity form = next(ExamTestActivity.class);
        type(form, R.id.edtFullName, "Bé Lan");
        type(form, R.id.edtPhoneNumber, "0912000111");
        tap(form, R.id.btnNext);
        tap(form, R.id.btn10Age);
        tap(form, R.id.btnNext);
        tap(form, R.id.btnTest);
        ListTypeExamTestActivity test = next(ListTypeExamTestActivity.class);
        waitFor("the test", () -> test.detailExams != null);
        // ten, with the schooling left as shown (school only): level 2
        assertEquals("What is this?", text(test, R.id.tvAnswer));
        assertEquals("[cup, ruler]", texts(test.findViewById(R.id.rcvListAnswer)).toString());
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 0);
        tap(test, R.id.btnNext);
        type(test, R.id.edAnswer, "Kite.");
        tap(test, R.id.btnNext);
        pick(test, 1);
        tap(test, R.id.btnNext);
        fill(test, 0, "play");
        fill(test, 1, "play");
        tap(test, R.id.btnNext);
        // Leaving part 4 brings up the alert_show_writing notice, which must be confirmed before
        // part 5.
        assertEquals(app().getString(R.string.alert_show_writing), text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
        confirm();
        RecyclerView questions = test.findViewById(R.id.rcvListQuestion);
        cell(cell(questions, 0).findViewById(R.id.rcvListNumber), 1).performClick();
        tap(test, R.id.btnNext);
        confirm();
        Dialog done = done();
        assertEquals("Số câu đúng: 5/8", text(done, R.id.tvScore));
        assertEquals("Trình độ Starters 2\n", text(done, R.id.tvMessageResult));
        // Twenty idle minutes run out the timer while the result dialog is open. After the time-up
        // notice is confirmed the score is still 5/8, not counted twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        confirm();
        done = ShadowDialog.getLatestDialog();
        assertEquals("results left open until time-up are counted once", "Số câu đúng: 5/8", text(done, R.id.tvScore));
        done.findViewById(R.id.btnAcceptResult).performClick();
        waitFor("posted", test::isFinishing);
        JsonObject result = lastResult();
        // The result fields are joined with spaces; info is the schooling label that stayed
        // selected for age 10.
        assertEquals("9002 Bé Lan 0912000111 10 5 p1-1|p2-1|p3-1|p4-1|p5-1 Chỉ học Tiếng Anh ở trường", String.join(" ",
                result.get("idLesson").getAsString(), result.get("fullName").getAsString(), result.get("phone").getAsString(),
                result.get("age").getAsString(), result.get("totalCorrect").getAsString(), result.get("pointDetail").getAsString(),
                result.get("info").getAsString()));
    }

    @Test
    public void formChecksNameAndPhoneAndTheLevelFollowsAgeAndSchooling() {
        // A phone-like user name fills the phone field, and the name field gets "Bé " followed by
        // that user name.
        logIn("0912555666");
        ExamTestActivity form = Robolectric.buildActivity(ExamTestActivity.class).setup().get();
        assertEquals("a member's name and phone-like user name fill the form", "Bé 0912555666", text(form, R.id.edtFullName));
        assertEquals("0912555666", text(form, R.id.edtPhoneNumber));
        String full = "Con hãy điền đầy đủ thông tin nhé!", wrong = "Con nhập chưa đúng số điện thoại.";
        // Each row holds a name, a phone and the expected alert. A blank name or an empty phone
        // asks for every field; a 9-digit phone is refused as wrong.
        String[][] refused = {{" ", "0912000111", full}, {"Lan", "", full}, {"Lan", "912000111", wrong}};
        for (String[] entry : refused) {
            type(form, R.id.edtFullName, entry[0]);
            type(form, R.id.edtPhoneNumber, entry[1]);
            tap(form, R.id.btnNext);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals(entry[1], entry[2], text(alert, R.id.tvNotify));
            alert.dismiss();
        }
        // The name is stored trimmed, and an 11-digit phone passes.
        type(form, R.id.edtFullName, " Lan ");
        type(form, R.id.edtPhoneNumber, "01234567890");
        tap(form, R.id.btnNext);
        assertEquals("Lan", SharePrefUtil.getInstance().getString("EXAM_TEST_FULL_NAME"));
        tap(form, R.id.btn8Age);
        // The first schooling label depends on the age: age 8 and age 9 show different texts.
        assertEquals("Chưa học Tiếng Anh", text(form, R.id.tvType1));
        tap(form, R.id.btn9Age);
        assertEquals("Chỉ học Tiếng Anh ở trường", text(form, R.id.tvType1));
        tap(form, R.id.btnNext);
        // The example test starts level 0 with EXAM_TEST_EXAMPLE set and keeps the form open. The
        // real test for age 9 with the default schooling starts level 2.
        tap(form, R.id.btnExampleTest);
        Intent example = shadowOf(app()).getNextStartedActivity();
        assertEquals(0, example.getIntExtra("EXAM_TEST_LEVEL", -1));
        assertTrue(example.getBooleanExtra("EXAM_TEST_EXAMPLE", false));
        assertEquals("the example keeps the form", false, form.isFinishing());
        tap(form, R.id.btnTest);
        assertEquals(2, shadowOf(app()).getNextStartedActivity().getIntExtra("EXAM_TEST_LEVEL", -1));
        // With the second schooling option, age 8 gives level 1 and age 11 gives level 3; age 10
        // with the first option gives 2.
        assertEquals(1, level(R.id.btn8Age, R.id.lnType2));
        assertEquals(3, level(R.id.btn11Age, R.id.lnType2));
        assertEquals(2, level(R.id.btn10Age, R.id.lnType1));
    }

    /**
     * Age 7 gives level 1, whose parts hold 2, 1, 1, 2 and 2 questions, all right here, so 8/8
     * offers level 2. That run times out at 0/8. The posted result has lesson 9002 but keeps the
     * level-1 score 8 and its pointDetail.
     */
    @Test
    public void aPerfectScoreOffersTheHigherLevelWhereTimeUpSubmitsTheBetterScore() {
        ActivityController<ListTypeExamTestActivity> first = startTest("Bé Na", "0933444555", R.id.btn7Age);
        ListTypeExamTestActivity test = first.get();
        assertEquals(1, test.getIntent().getIntExtra("EXAM_TEST_LEVEL", -1));
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 1);
        tap(test, R.id.btnNext);
        type(test, R.id.edAnswer, " Fish! ");
        tap(test, R.id.btnNext);
        pick(test, 1);
        tap(test, R.id.btnNext);
        fill(test, 0, "red");
        fill(test, 1, "ball");
        tap(test, R.id.btnNext);
        confirm();
        RecyclerView questions = test.findViewById(R.id.rcvListQuestion);
        for (int q = 0; q < 2; q++) cell(cell(questions, q).findViewById(R.id.rcvListNumber), 1).performClick();
        tap(test, R.id.btnNext);
        confirm();
        Dialog done = done();
        assertEquals("Số câu đúng: 8/8", text(done, R.id.tvScore));
        assertEquals("Trình độ Pre Starters 2\nCon có muốn làm bài test trình độ cao hơn không ?", text(done, R.id.tvMessageResult));
        done.findViewById(R.id.btnYesResult).performClick();
        // The first screen goes through pause, stop and destroy before the second is built from
        // the intent that Yes started.
        first.pause().stop().destroy();
        ActivityController<ListTypeExamTestActivity> second = controller(shadowOf(app()).getNextStartedActivity());
        test = second.get();
        assertEquals(2, test.getIntent().getIntExtra("EXAM_TEST_LEVEL", -1));
        assertEquals("Phần 1: Nghe và chọn", text(test, R.id.tvTitle));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("Đã hết giờ làm bài.\nCon chọn nút Đồng ý để gửi bài thi.", text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        done = done();
        assertEquals("Số câu đúng: 0/8", text(done, R.id.tvScore));
        assertEquals("Trình độ Starters 2\n", text(done, R.id.tvMessageResult));
        done.findViewById(R.id.btnAcceptResult).performClick();
        ListTypeExamTestActivity last = test;
        waitFor("posted", last::isFinishing);
        JsonObject result = lastResult();
        assertEquals("9002", result.get("idLesson").getAsString());
        assertEquals("the level-1 score is kept", "8", result.get("totalCorrect").getAsString());
        assertEquals("p1-2|p2-1|p3-1|p4-2|p5-2", result.get("pointDetail").getAsString());
        assertEquals("2400", result.get("time").getAsString());
    }

    /**
     * Part 1 is skipped and confirmed. Text typed into part 2 and then cleared scores nothing when
     * time runs out, giving 0/8.
     */
    @Test
    public void aWrittenAnswerTypedThenClearedIsNotScored() {
        ListTypeExamTestActivity test = startTest("Bé Bo", "0944555666", R.id.btn7Age).get();
        tap(test, R.id.btnNext);
        tap(test, R.id.btnNext);
        confirm();
        assertEquals("Phần 2: Nhìn và viết", text(test, R.id.tvTitle));
        type(test, R.id.edAnswer, "fish");
        type(test, R.id.edAnswer, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        confirm();
        assertEquals("Số câu đúng: 0/8", text(done(), R.id.tvScore));
    }

    /** Fills the form, then starts the real test; the test screen's controller. */
    static ActivityController<ListTypeExamTestActivity> startTest(String name, String phone, int age) {
        // The returned controller is already set up and has been waited on until detailExams is
        // loaded.
        ExamTestActivity form = Robolectric.buildActivity(ExamTestActivity.class).setup().get();
        type(form, R.id.edtFullName, name);
        type(form, R.id.edtPhoneNumber, phone);
        tap(form, R.id.btnNext);
        tap(form, age);
        tap(form, R.id.btnNext);
        tap(form, R.id.btnTest);
        ActivityController<ListTypeExamTestActivity> test = controller(shadowOf(app()).getNextStartedActivity());
        waitFor("the test", () -> test.get().detailExams != null);
        return test;
    }

    /**
     * Fails unless the intent targets ListTypeExamTestActivity, then builds and sets up that
     * screen with it.
     */
    static ActivityController<ListTypeExamTestActivity> controller(Intent intent) {
        assertEquals(ListTypeExamTestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ListTypeExamTestActivity.class, intent).setup();
    }

    /** The level of the test started after the remembered name and phone, the age and the schooling. */
    private static int level(int age, int schooling) {
        // Taps Next without typing and relies on the name and phone kept from an earlier accepted
        // form. Returns the started intent's EXAM_TEST_LEVEL, or -1 when it is absent.
        ExamTestActivity form = Robolectric.buildActivity(ExamTestActivity.class).setup().get();
        tap(form, R.id.btnNext);
        tap(form, age);
        tap(form, schooling);
        tap(form, R.id.btnNext);
        tap(form, R.id.btnTest);
        return shadowOf(app()).getNextStartedActivity().getIntExtra("EXAM_TEST_LEVEL", -1);
    }

    /**
     * The get call throws NoSuchElementException when no DialogExamTestDone is showing.
     */
    static Dialog done() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogExamTestDone && d.isShowing()).findFirst().get();
    }

    /**
     * Last entry of the server's examtest results; an empty list throws IndexOutOfBoundsException.
     */
    static JsonObject lastResult() {
        List<JsonObject> results = server.testResults("examtest");
        return results.get(results.size() - 1);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
