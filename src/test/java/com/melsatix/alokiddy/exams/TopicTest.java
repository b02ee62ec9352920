/*
 * Robolectric tests take an Alo English topic test through its whole path and check what the test
 * server receives. The first test comes in from the home banner, and the second opens the topic
 * grid directly. The path runs from the topic grid, through the name, phone and age form, into
 * ListTypeAloEnglishActivity, then to the score dialog and the posted result. Both tests lean on
 * inherited helpers (waitFor, next, cell, server) and on the type, tap, pick, confirm, text and
 * done helpers of the other exam tests. The result is always read as the last JSON object the
 * server holds under "aloenglish".
 */
package com.melsatix.alokiddy.exams;

import static com.melsatix.alokiddy.exams.ExamPrepTest.confirm;
import static com.melsatix.alokiddy.exams.ExamPrepTest.pick;
import static com.melsatix.alokiddy.exams.ExamPrepTest.tap;
import static com.melsatix.alokiddy.exams.ExamPrepTest.text;
import static com.melsatix.alokiddy.exams.PlacementTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.customview.DialogShowBanner;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.aloenglish.AloEnglishActivity;
import com.melsatix.alokiddy.lesson.aloenglish.ListTypeAloEnglishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Topic test (job C3): from the home banner, with the form checks and timer it rests on. */
public class TopicTest extends AppTest {

    @Test
    public void topicTestFromTheBannerIsTakenScoredAndPosted() {
        tiles(home(), EnglishFragment.class);
        Robolectric.buildActivity(MainTwoActivity.class).setup();
        // Takes the first shown DialogShowBanner; get() throws if none was shown, which fails the
        // test before any click.
        Dialog banner = ShadowDialog.getShownDialogs().stream().filter(DialogShowBanner.class::isInstance).findFirst().get();
        banner.findViewById(R.id.lnBanner).performClick();
        AloEnglishActivity topics = next(AloEnglishActivity.class);
        RecyclerView grid = topics.findViewById(R.id.rcvTopic);
        // The grid is filled asynchronously, so this polls until the adapter reports all three
        // topics.
        waitFor("topics", () -> grid.getAdapter().getItemCount() == 3);
        // The first topic is expected unlocked and the third locked, which decides which cell each
        // following tap uses.
        assertEquals(android.view.View.GONE, cell(grid, 0).findViewById(R.id.imgLock).getVisibility());
        assertEquals(android.view.View.VISIBLE, cell(grid, 2).findViewById(R.id.imgLock).getVisibility());
        // A locked topic opens a notice dialog instead of the form; it is dismissed so the next
        // latest dialog is a fresh one.
        cell(grid, 2).performClick();
        assertEquals("a topic being updated stays shut", "Bài thi chưa được mở. Bạn quay lại sau nhé!",
                text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
        ShadowDialog.getLatestDialog().dismiss();
        cell(grid, 0).performClick();
        // Idling the main looper lets the form opened by the tap appear before typing into its
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        type(topics, R.id.edtFullName, "Bé Minh");
        type(topics, R.id.edtPhoneNumber, "0987654321");
        tap(topics, R.id.btnNext);
        // The age button chosen here is the "7" expected in the posted age field.
        tap(topics, R.id.btn7Age);
        tap(topics, R.id.imgStart);
        ListTypeAloEnglishActivity test = next(ListTypeAloEnglishActivity.class);
        assertEquals("Phần 1: Animals", text(test, R.id.tvTitle));
        // Options 1, 1 and 0 are expected to give two right answers out of three, the "2/3" on the
        // score dialog and the 2 in totalCorrect and pointDetail.
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 0);
        tap(test, R.id.btnNext);
        // confirm() has to run after the last question before PlacementTest.done() can find the
        // result dialog.
        confirm();
        Dialog done = PlacementTest.done();
        assertEquals("Kết quả bài kiểm tra Alo English", text(done, R.id.tvTitleResult));
        assertEquals("Số câu đúng: 2/3", text(done, R.id.tvScore));
        done.findViewById(R.id.btnAcceptResult).performClick();
        // Waiting until the test screen is finishing before reading lastTopicResult keeps the read
        // from running ahead of the accept tap's work.
        waitFor("posted", () -> test.isFinishing());
        JsonObject result = lastTopicResult();
        // Joining the fields into one string lets a single assertion show every differing field at
        // once.
        assertEquals("9101 Animals Bé Minh 0987654321 7 2 p1-2", String.join(" ", result.get("idLesson").getAsString(),
                result.get("nameLesson").getAsString(), result.get("fullName").getAsString(), result.get("phone").getAsString(),
                result.get("age").getAsString(), result.get("totalCorrect").getAsString(), result.get("pointDetail").getAsString()));
    }
    @Test
    public void topicFormRefusesMissingOrBadPhoneAndTimeUpSubmitsAfterFifteenMinutes() {
        // Builds the topic grid on its own, without the home screen or banner.
        AloEnglishActivity topics = Robolectric.buildActivity(AloEnglishActivity.class).setup().get();
        RecyclerView grid = topics.findViewById(R.id.rcvTopic);
        waitFor("topics", () -> grid.getAdapter().getItemCount() == 3);
        // The second topic is the one whose result is expected under idLesson 9102 and titled
        // Colours.
        cell(grid, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each row holds a name, a phone and the notice expected: a phone of only a space counts
        // as missing, and one with dashes as badly formed.
        String[][] refused = {{"Bé Hoa", " ", "Con hãy điền đầy đủ thông tin nhé!"}, {"Bé Hoa", "0912-000-111", "Con nhập chưa đúng số điện thoại."}};
        for (String[] entry : refused) {
            type(topics, R.id.edtFullName, entry[0]);
            type(topics, R.id.edtPhoneNumber, entry[1]);
            tap(topics, R.id.btnNext);
            assertEquals(entry[2], text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Only the phone is retyped; the name typed in the last loop pass stays, and no age button
        // is tapped before the age 5 expected in the result.
        type(topics, R.id.edtPhoneNumber, "0912000222");
        tap(topics, R.id.btnNext);
        tap(topics, R.id.imgStart);
        ListTypeAloEnglishActivity test = next(ListTypeAloEnglishActivity.class);
        assertEquals("Phần 1: Colours", text(test, R.id.tvTitle));
        pick(test, 1);
        // Running the main looper forward fifteen minutes fires the test's timer after just one
        // answer has been picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("Đã hết giờ làm bài.\nCon chọn nút Đồng ý để gửi bài thi.", text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        Dialog done = PlacementTest.done();
        // The Colours test is scored out of two here, and the one answered question counts as
        // right.
        assertEquals("Số câu đúng: 1/2", text(done, R.id.tvScore));
        done.findViewById(R.id.btnAcceptResult).performClick();
        waitFor("posted", test::isFinishing);
        JsonObject result = lastTopicResult();
        assertEquals("9102 Bé Hoa 0912000222 5 2400 1 p1-1", String.join(" ", result.get("idLesson").getAsString(), result.get("fullName").getAsString(),
                result.get("phone").getAsString(), result.get("age").getAsString(), result.get("time").getAsString(),
                result.get("totalCorrect").getAsString(), result.get("pointDetail").getAsString()));
    }

    /**
     * Returns the newest "aloenglish" result the test server got; with no results the get throws
     * and the test fails.
     */
    private static JsonObject lastTopicResult() {
        List<JsonObject> results = server.testResults("aloenglish");
        return results.get(results.size() - 1);
    }
}
