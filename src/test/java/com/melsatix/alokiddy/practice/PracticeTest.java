/*
 * Drives the pronunciation and robot practice screens under Robolectric, from the home screen's
 * tiles through a practice list into the exercise, and checks locks and scoring. hear() fakes
 * speech input by handing canned guesses to the latest shadow SpeechRecognizer. It then idles the
 * main looper so the app's result callback and the UI updates it posts run before the asserts.
 * Results are read back through shownGif, as the image resource given to Glide. The lock test
 * swaps DataManager's shared lock list and puts the served list back in a finally block, because
 * that singleton lives on past the test.
 */
package com.melsatix.alokiddy.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.lesson.practice.ListPracticeLessonActivity;
import com.melsatix.alokiddy.lesson.practice.PronouncePracticeActivity;
import com.melsatix.alokiddy.lesson.practice.RobotPracticeActivity;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs D1 (pronunciation practice) and D2 (robot conversation), with the lock and scoring rules they rest on. */
public class PracticeTest extends AppTest {

    @Test
    public void pronunciationPracticeScoresWhatTheChildSays() {
        home().findViewById(R.id.imgPronounce).performClick();
        // The pronunciation list is expected to hold three items; the robot list below holds two.
        RecyclerView grid = list(3);
        assertEquals("Phần mềm chỉnh sửa phát âm", ((TextView) grid.getRootView().findViewById(R.id.tvTitle)).getText().toString());
        cell(grid, 0).performClick();
        PronouncePracticeActivity practice = next(PronouncePracticeActivity.class);
        RecyclerView pages = practice.findViewById(R.id.rcvList);
        assertEquals("cat", ((TextView) cell(pages, 0).findViewById(R.id.tvName)).getText().toString());

        cell(pages, 0).findViewById(R.id.imvVoice).performClick();
        // The guess "a cat" is expected to pass for the word "cat", so scoring does not demand an
        // exact match on the whole guess.
        hear("a cat");
        assertTrue(texts(cell(pages, 0)).contains("Yeah, Đúng rồi !"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // A correct answer shows the pronounce_100 image in the result dialog.
        assertEquals(R.mipmap.pronounce_100, shownGif(result.findViewById(R.id.imvIcon)));
    }

    @Test
    public void robotConversationScoresEachTurnOfTheChild() {
        home().findViewById(R.id.imgSpeakingRobot).performClick();
        cell(list(2), 0).performClick();
        RobotPracticeActivity robot = next(RobotPracticeActivity.class);
        Button start = robot.findViewById(R.id.btnStart);
        // Starting flips the button label to END until the conversation finishes.
        start.performClick();
        assertEquals("END", start.getText().toString());

        // The robot's lines are on an unserved host, so each ends at once and the child's turn follows.
        hear("my name is Mai");
        RecyclerView rows = robot.findViewById(R.id.rcvPractice);
        assertTrue(texts(rows).contains("my name is Mai"));
        // The first turn is expected to earn popup_wonderful.
        assertEquals(R.mipmap.popup_wonderful, shownGif(robot.findViewById(R.id.imvResult)));
        // Moving the looper clock on three seconds lets the delayed step to the next turn run; a
        // plain idle() runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        hear("I am seven");
        assertEquals(R.mipmap.phat_am_51_99, shownGif(robot.findViewById(R.id.imvRobot)));
        assertEquals(R.mipmap.popup_very_good, shownGif(robot.findViewById(R.id.imvResult)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the last turn the button is back at START and a dialog is showing.
        assertEquals("START", start.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void practiceListsOpenFreeItemsOnlyUnlessTheMembersLockListSaysUnlocked() {
        home().findViewById(R.id.imgPronounce).performClick();
        RecyclerView grid = list(3);
        // Item 2 of the list carries a lock and item 0 the free badge.
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(R.id.imgFree).getVisibility());
        // Tapping the locked item must open the buy dialog, not the exercise.
        assertBuyDialog(grid, 2);

        logIn("practice_lock");
        // A logged-in member whose lock list has "1" for cate_en_815 still sees item 2 locked.
        assertEquals("1", DataManager.getInstance().getLockWithKey("cate_en_815"));
        home().findViewById(R.id.imgPronounce).performClick();
        grid = list(3);
        assertEquals("a member's paid list stays locked", View.VISIBLE, cell(grid, 2).findViewById(R.id.imgLock).getVisibility());
        assertBuyDialog(grid, 2);

        // DataManager is a shared singleton, so the served list is saved here and restored in
        // finally for the tests that follow.
        List<String> served = DataManager.getInstance().listDataLock;
        try {
            // What a licence would send: the list unlocked for this member.
            DataManager.getInstance().setListDataLock(Arrays.asList("cate_en_815=0", "cate_en_816=1"));
            // Opens list 815 straight from an intent carrying CATEGORY_ID instead of going through
            // home; with its entry at 0, item 2 shows no lock and opens the exercise.
            grid = openList(815, 3);
            assertEquals(View.GONE, cell(grid, 2).findViewById(R.id.imgLock).getVisibility());
            cell(grid, 2).performClick();
            next(PronouncePracticeActivity.class);
            // List 816, marked "1", keeps its item 1 behind the buy dialog.
            grid = openList(816, 2);
            assertBuyDialog(grid, 1);

            // Once the user is logged out, even list 815 marked "0" is locked again.
            SharePrefUtil.setKeyLogin(app(), "no");
            grid = openList(815, 3);
            assertBuyDialog(grid, 2);
        } finally {
            DataManager.getInstance().setListDataLock(served);
        }
    }

    @Test
    public void practiceAcceptsHomophonesAndLooksPastANumberHeardFirst() {
        home().findViewById(R.id.imgPronounce).performClick();
        cell(list(3), 1).performClick();
        PronouncePracticeActivity practice = next(PronouncePracticeActivity.class);
        RecyclerView pages = practice.findViewById(R.id.rcvList);
        // Moves to the second page; the idle runs the posted work before cell 1 is read.
        practice.findViewById(R.id.frNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "two" accepts its homophones; a number heard first gives way to the next guess.
        cell(pages, 1).findViewById(R.id.imvVoice).performClick();
        // Guesses arrive in ranked order: "2" comes first and is passed over, and "too" is the
        // guess that gets scored.
        hear("2", "too");
        assertTrue(texts(cell(pages, 1)).contains("Yeah, Đúng rồi !"));
        cell(pages, 1).findViewById(R.id.imvVoice).performClick();
        // A near miss such as "tree" is expected to fail with the encouragement text.
        hear("tree");
        assertTrue(texts(cell(pages, 1)).contains("Ố ô! Cố lên nào!"));
    }

    // ---- helpers ----

    private static RecyclerView list(int count) {
        RecyclerView grid = next(ListPracticeLessonActivity.class).findViewById(R.id.rcvList);
        // Waits until the adapter holds exactly count items before handing back the list.
        waitFor("practice list", () -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private static RecyclerView openList(int categoryId, int count) {
        Intent intent = new Intent(app(), ListPracticeLessonActivity.class).putExtra("CATEGORY_ID", categoryId);
        // Builds and sets up the activity directly with Robolectric, so it starts without a tap on
        // another screen.
        RecyclerView grid = Robolectric.buildActivity(ListPracticeLessonActivity.class, intent).setup().get().findViewById(R.id.rcvList);
        waitFor("practice list", () -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private static void assertBuyDialog(RecyclerView grid, int position) {
        cell(grid, position).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tvNumber));
        // getNextStartedActivity takes the next queued start; null means the tap opened no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Closes the dialog before returning, so the caller can tap the grid again.
        dialog.findViewById(R.id.imvClose).performClick();
    }

    /** Hands the recogniser's guesses to the listener the app registered, as Android's SpeechRecognizer does. */
    static void hear(String... guesses) {
        // Feeds the most recently created recogniser, so the app must already have started
        // listening.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Also checks that the app asked for English recognition.
        assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        // Guesses keep their order, because Android ranks them best first.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(guesses)));
        recognizer.triggerOnResults(results);
        // Idling runs what the app's listener posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image resource Glide was last asked to show in the view. */
    static Object shownGif(View view) {
        // Glide keeps its request on the view under this tag; the request's model field holds what
        // was passed to load(), here a resource id.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull(request);
        return ReflectionHelpers.getField(request, "model");
    }

}
