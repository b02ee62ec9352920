package com.melsatix.alokiddy.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.SyncResponse;
import com.melsatix.alokiddy.services.ServiceSync;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.plugin.BusStation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LessonMapTest extends AppTest {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows an activity, kept to be closed after the test (its bus registrations go with it). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The activity the app started last, brought up (as AppTest.next, but closed after the test). */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @After
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try { opened.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        opened.clear();
    }

    /** Logs a new member in, then tells the open screens as the sign-in dialog does. */
    static void logInAndUpdateHome(String user) {
        logIn(user);
        BusStation.getBus().post(new Message("update_home"));
    }

    /** The home's English page, then the tile of the given category, as the user taps it. */
    static ListLessonActivity openFromHome(String categoryId) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = open(MainTwoActivity.class, new Intent(app(), MainTwoActivity.class));
        waitFor("English tiles", () -> {
            RecyclerView tiles = home.findViewById(R.id.viewpager).findViewById(R.id.rcvList);
            return tiles != null && tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0;
        });
        RecyclerView tiles = home.findViewById(R.id.viewpager).findViewById(R.id.rcvList);
        List<ListCategory> items = ReflectionHelpers.getField(tiles.getAdapter(), "mItems");
        int pos = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) != null && categoryId.equals(items.get(i).getId())) pos = i;
        tiles.scrollToPosition(pos);
        layOut(tiles);
        tiles.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ListLessonActivity map = follow(ListLessonActivity.class);
        RecyclerView units = map.findViewById(R.id.rcvList);
        waitFor("units", () -> units.getAdapter().getItemCount() > 0);
        settle();
        layOut(units);
        return map;
    }

    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 6000, 800);
    }

    static View unit(ListLessonActivity map, int position) {
        RecyclerView units = map.findViewById(R.id.rcvList);
        layOut(units);
        return units.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a unit; returns the started activity's intent, or null when the buy dialog came instead. */
    static Intent tap(ListLessonActivity map, int position) {
        ShadowDialog.reset();
        unit(map, position).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        ReflectionHelpers.callInstanceMethod(map, "onResume"); // back on the map
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (started == null) {
            assertNotNull("neither a unit nor the buy dialog opened", dialog);
            assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("mua khóa học"));
            dialog.dismiss();
        }
        return started;
    }

    @Test
    public void loggedOutMapShowsUnitsWithFreeMarksAndOpensOnlyFreeOnes() {
        ListLessonActivity map = openFromHome("1");
        List<String> shown = texts(map.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tiếng Anh cho bé 1", "Unit 1: Animals", "Unit 4: Food", "Kiểm tra định kỳ 2")));
        assertEquals(View.VISIBLE, unit(map, 0).findViewById(R.id.imvFree).getVisibility());
        assertEquals(View.VISIBLE, unit(map, 0).findViewById(R.id.imvHand).getVisibility());
        assertEquals(View.GONE, unit(map, 3).findViewById(R.id.imvFree).getVisibility());

        assertNull("Unit 4 is paid", tap(map, 3));
        Intent open = tap(map, 1);
        assertEquals(PartLessonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("unit_id"));
        assertEquals(2, open.getIntExtra("total_point", 0));
    }

    @Test
    public void loggedInSpeakingMapShowsMemberProgressAndKeepsLockedUnitsShut() {
        logInAndUpdateHome("map" + System.nanoTime());
        AtomicReference<SyncResponse> synced = new AtomicReference<>();
        Services.doSync("13", "614", "6141", "2", "1", "1", "1", new ServiceSync.ISyncListener() {
            @Override public void onSuccess(SyncResponse r) { synced.set(r); }
            @Override public void onError(String e) { }
        });
        waitFor("progress saved", () -> synced.get() != null);

        ListLessonActivity map = openFromHome("614");
        ProgressBar bar = map.findViewById(R.id.progressBar);
        waitFor("progress", () -> bar.getMax() == 2);
        assertEquals(1, bar.getProgress());
        layOut(map.findViewById(R.id.rcvList));
        List<String> shown = texts(map.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Greetings", "1/1", "At school", "0/1")));

        assertNull("paid unit of a locked category", tap(map, 1));
        assertEquals("6141", tap(map, 0).getStringExtra("unit_id"));
    }

    @Test
    public void unitGateFollowsLoginFreeMarkAndCategoryLock() {
        // A member whose category is unlocked (extra islock false) opens paid units; logged out they stay shut.
        Intent intent = new Intent(app(), ListLessonActivity.class).putExtra("category id", "1")
                .putExtra("category name", "Tiếng Anh cho bé 1").putExtra("ctype", "2").putExtra("islock", false);
        ListLessonActivity out = open(ListLessonActivity.class, intent);
        waitFor("units", () -> ((RecyclerView) out.findViewById(R.id.rcvList)).getAdapter().getItemCount() == 6);
        assertNull(tap(out, 3));
        assertFalse(unit(out, 0).findViewById(R.id.imvHand).getVisibility() == View.VISIBLE);

        logInAndUpdateHome("gate" + System.nanoTime());
        ListLessonActivity in = open(ListLessonActivity.class, intent);
        waitFor("units", () -> ((RecyclerView) in.findViewById(R.id.rcvList)).getAdapter().getItemCount() == 6);
        Intent open = tap(in, 3);
        assertEquals("104", open.getStringExtra("unit_id"));
        assertTrue(open.getBooleanExtra("islock", true) == false);
        Intent periodical = tap(in, 5);
        assertEquals(com.melsatix.alokiddy.lesson.periodicaltest.LessonDetailActivity.class.getName(), periodical.getComponent().getClassName());
    }
}
