/*
 * Exercises the periodical test, reached from position 4 of the English map, through an
 * ActivityController so the test can be paused and resumed. The activity hosts a
 * LessonDetailFragment whose ViewPager shows one page at a time. page finds the current page's
 * view, and choose, skipPage and answerEach act only on it. One test answers some parts, skips
 * others and submits writing, then reads the 9/14 score and the course's completed count. The
 * other lets the clock run out across a pause and checks the posted time and a fail.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.idle;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.item;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.tapText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.periodicaltest.LessonDetailActivity;
import com.melsatix.alokiddy.lesson.periodicaltest.LessonDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BiConsumer;

public class PeriodicalTestTest extends AppTest {

    /** A member's lesson map of "Tiếng Anh cho bé 1" with the periodical test (unit 105) tapped. */
    static ActivityController<LessonDetailActivity> openTest(String member) {
        MainTwoActivity home = home();
        logIn(member);
        ListLessonActivity map = openTile(home, EnglishFragment.class, "1");
        tap(map.findViewById(R.id.rcvList), 4);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. Returning the controller lets a test pause and
        // resume the activity later.
        ActivityController<LessonDetailActivity> test = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup();
        settle();
        return test;
    }

    static View page(LessonDetailActivity test) {
        // Assumes the host fragment is the first one the activity's fragment manager holds.
        LessonDetailFragment host = (LessonDetailFragment) test.getSupportFragmentManager().getFragments().get(0);
        return host.adapter.getCurrentFragment(host.viewPager.getCurrentItem()).getView();
    }

    /** Taps the page's own next control until the test asks something, then answers "Có". */
    static void skipPage(LessonDetailActivity test) {
        View page = page(test);
        // The dialog shown before the loop is the baseline, and the loop stops as soon as a newer
        // one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        // Makes at most four taps, using frNext where the page has it and btnCheck otherwise.
        for (int i = 0; i < 4 && ShadowDialog.getLatestDialog() == before; i++) {
            View next = page.findViewById(R.id.frNext);
            (next != null ? next : page.findViewById(R.id.btnCheck)).performClick();
            settle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        settle();
    }

    /** Answers the page's questions one by one, each on its own card; a page with every question answered moves on unasked. */
    static void answerEach(LessonDetailActivity test, int count, BiConsumer<View, Integer> answer) {
        View page = page(test);
        for (int q = 0; q < count; q++) {
            // Each card after the first is reached with frNext, and item scrolls it into view
            // before it is answered.
            if (q > 0) page.findViewById(R.id.frNext).performClick();
            idle(500);
            answer.accept(item(page.findViewById(R.id.rcvList), q), q);
        }
        // Once every card is answered, the final frNext moves on to the next page without a
        // dialog.
        page.findViewById(R.id.frNext).performClick();
        idle(500);
        settle();
    }

    static void choose(LessonDetailActivity test, String option) {
        tapText(page(test), option);
        settle();
    }

    @Test
    public void periodicalTestCountsDownThenWritingEndsItWithTheRightAnswersOutOfAllQuestionsAndAPass() {
        ActivityController<LessonDetailActivity> controller = openTest("period1");
        LessonDetailActivity test = controller.get();
        TextView time = test.findViewById(R.id.tvTime);
        assertEquals(View.VISIBLE, time.getVisibility());
        String start = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time must change the clock text.
        assertNotEquals("the 30 minutes count down", start, time.getText().toString());

        choose(test, "a cat");
        page(test).findViewById(R.id.frNext).performClick();
        settle();
        choose(test, "a bird");
        page(test).findViewById(R.id.frNext).performClick();
        settle();
        skipPage(test); // the dragged words are left out
        // swiped back to them, the progress strip shows their questions again
        LessonDetailFragment host = (LessonDetailFragment) test.getSupportFragmentManager().getFragments().get(0);
        host.viewPager.setCurrentItem(1);
        settle();
        // Back on page 1, the activity's strip uses that page's own listProgress list, the same
        // object.
        assertSame(ReflectionHelpers.getField(host.adapter.getCurrentFragment(1), "listProgress"), test.progressAdapter.getList());
        host.viewPager.setCurrentItem(2);
        settle();
        String[][] tiles = {{"I", "like", "cats."}, {"It", "is", "a", "dog"}};
        // Each row of tiles is tapped in order on its own card to build that card's sentence.
        answerEach(test, 2, (card, q) -> { for (String tile : tiles[q]) tapText(card.findViewById(R.id.rcvListAnswer), tile); });
        String[] written = {"yellow", "green", "blue"};
        answerEach(test, 3, (card, q) -> ((EditText) card.findViewById(R.id.edtAnswer)).setText(written[q]));
        // Each of the two cards gets its option at position 1.
        answerEach(test, 2, (card, q) -> cell(card.findViewById(R.id.rcvListAnswer), 1).performClick());
        skipPage(test); // the blanks are left empty
        // After the skip, the text "Phần 3" is on screen, on a page with a writing box.
        assertTrue(texts(test.getWindow().getDecorView()).contains("Phần 3"));
        ((EditText) page(test).findViewById(R.id.edtContent)).setText("This is my father. He is tall.");
        page(test).findViewById(R.id.btnNopBai).performClick();
        // The send has finished once a popup with a close button appears.
        waitFor("answer sent", () -> ShadowDialog.getLatestDialog().findViewById(R.id.imgClosePopup) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClosePopup).performClick();
        settle();
        // After the popup closes, the exit button confirms ending the test and the result dialog
        // follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result.getWindow().getDecorView()).contains("Số câu đúng: 9/14"));
        result.findViewById(R.id.btnAcceptResult).performClick();
        settle();
        assertTrue(test.isFinishing());
        waitFor("9 of 14 (64 %) passes", () -> course(2, "1").getNumberCompleted().equals("1/6"));
    }

    @Test
    public void timerKeepsRunningAcrossAPauseAndItsEndPostsTheAnswersWithFortyMinutes() {
        ActivityController<LessonDetailActivity> controller = openTest("period2");
        LessonDetailActivity test = controller.get();
        choose(test, "a cat");
        page(test).findViewById(R.id.frNext).performClick();
        settle();
        choose(test, "a bird");
        TextView time = test.findViewById(R.id.tvTime);
        // Ten minutes pass before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        String left = time.getText().toString();
        // The pause and resume must not reset the clock, so its text stays as it was before.
        controller.pause().resume();
        settle();
        assertEquals("resuming goes on from the time left", left, time.getText().toString());
        // Twenty more minutes make thirty in all, which ends the time and shows the time-up
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(texts(timeUp.getWindow().getDecorView()).toString().contains("Đã hết giờ làm bài."));
        // Exiting it finishes the activity and posts the answers.
        timeUp.findViewById(R.id.btnExit).performClick();
        settle();
        assertTrue(test.isFinishing());
        waitFor("40 minutes posted", () -> course(2, "1").getFullTimeByCate() == 40);
        // Two right of 14 is about 14 %, a fail, so the course still shows 0/6.
        assertEquals("2 right of 14 questions fails", "0/6", course(2, "1").getNumberCompleted());
    }
}
