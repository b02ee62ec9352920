/*
 * Checks the lesson map, ListLessonActivity: which units show free and hand marks, and whether a
 * tap opens the part list, the periodical test or a buy dialog. The outcome depends on login, the
 * unit's free mark and the category's islock extra. tap resets ShadowDialog before clicking, so
 * any dialog found afterwards came from that tap. follow turns the next started intent into a
 * running activity, and both helpers are imported by the other lesson tests.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class LessonMapTest extends AppTest {
    /** The activity the app started last, brought up (as AppTest.next, but closed after the test). */
    static <T extends Activity> T follow(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // followed once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static View unit(ListLessonActivity map, int position) {
        return cell(map.findViewById(R.id.rcvList), position);
    }

    /** Taps a unit; returns the started activity's intent, or null when the buy dialog came instead. */
    static Intent tap(ListLessonActivity map, int position) {
        ShadowDialog.reset();
        unit(map, position).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        // The map is resumed by hand, as after coming back from the started screen, so the next
        // tap finds it in that state.
        ReflectionHelpers.callInstanceMethod(map, "onResume"); // back on the map
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no activity started, the tap must have shown the buy dialog, recognised by its
        // text. It is dismissed so later taps begin with none.
        if (started == null) {
            assertNotNull("neither a unit nor the buy dialog opened", dialog);
            assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("mua khóa học"));
            dialog.dismiss();
        }
        return started;
    }

    @Test
    public void loggedOutMapShowsUnitsWithFreeMarksAndOpensOnlyFreeOnes() {
        ListLessonActivity map = openTile(home(), EnglishFragment.class, "1");
        List<String> shown = texts(map.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tiếng Anh cho bé 1", "Unit 1: Animals", "Unit 4: Food", "Kiểm tra định kỳ 2")));
        // The first unit carries both the free and the hand mark, and the fourth has no free mark.
        assertEquals(View.VISIBLE, unit(map, 0).findViewById(R.id.imvFree).getVisibility());
        assertEquals(View.VISIBLE, unit(map, 0).findViewById(R.id.imvHand).getVisibility());
        assertEquals(View.GONE, unit(map, 3).findViewById(R.id.imvFree).getVisibility());

        assertNull("Unit 4 is paid", tap(map, 3));
        Intent open = tap(map, 1);
        assertEquals(PartLessonActivity.class.getName(), open.getComponent().getClassName());
        // The second unit passes its id 102 and a total of 2 points to PartLessonActivity.
        assertEquals("102", open.getStringExtra("unit_id"));
        assertEquals(2, open.getIntExtra("total_point", 0));
    }

    @Test
    public void loggedInSpeakingMapShowsMemberProgressAndKeepsLockedUnitsShut() {
        logIn("map" + System.nanoTime());
        sync("13", "614", "6141", 2, 1, "1");

        ListLessonActivity map = openTile(home(), EnglishFragment.class, "614");
        ProgressBar bar = map.findViewById(R.id.progressBar);
        // The maximum comes from the server, so it is awaited; after the sync the member has 1 of
        // 2.
        waitFor("progress", () -> bar.getMax() == 2);
        assertEquals(1, bar.getProgress());
        // Laying out the list binds every row, so each unit's own 1/1 or 0/1 text is among the
        // texts read.
        layOut(map.findViewById(R.id.rcvList));
        List<String> shown = texts(map.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Greetings", "1/1", "At school", "0/1")));

        // In this locked category the second unit stays shut even for a member.
        assertNull("paid unit of a locked category", tap(map, 1));
        assertEquals("6141", tap(map, 0).getStringExtra("unit_id"));
    }

    @Test
    public void unitGateFollowsLoginFreeMarkAndCategoryLock() {
        // A member whose category is unlocked (extra islock false) opens paid units; logged out they stay shut.
        Intent intent = new Intent(app(), ListLessonActivity.class).putExtra("category id", "1")
                .putExtra("category name", "Tiếng Anh cho bé 1").putExtra("ctype", "2").putExtra("islock", false);
        ListLessonActivity out = open(ListLessonActivity.class, intent);
        // The six units arrive after the activity opens, so the test waits for the adapter to hold
        // them.
        waitFor("units", () -> ((RecyclerView) out.findViewById(R.id.rcvList)).getAdapter().getItemCount() == 6);
        assertNull(tap(out, 3));
        assertFalse(unit(out, 0).findViewById(R.id.imvHand).getVisibility() == View.VISIBLE);

        logIn("gate" + System.nanoTime());
        ListLessonActivity in = open(ListLessonActivity.class, intent);
        waitFor("units", () -> ((RecyclerView) in.findViewById(R.id.rcvList)).getAdapter().getItemCount() == 6);
        Intent open = tap(in, 3);
        assertEquals("104", open.getStringExtra("unit_id"));
        // getBooleanExtra defaults to true here, so this passes only when false was passed on.
        assertTrue(open.getBooleanExtra("islock", true) == false);
        // The sixth unit opens the periodical test's LessonDetailActivity, a different class from
        // the lesson one.
        Intent periodical = tap(in, 5);
        assertEquals(com.melsatix.alokiddy.lesson.periodicaltest.LessonDetailActivity.class.getName(), periodical.getComponent().getClassName());
    }
}
