/*
 * Robolectric tests cover the start and home flow. StartActivity fills SharePrefUtil and
 * DataManager with version flags, banner paths and daily messages and schedules the daily
 * reminder. MainFirstActivity shows the first-run guide, and MainTwoActivity handles the
 * permission request, tabs, tiles and lock marks. Further tests check the update prompt, caching
 * of the home list, DataManager lock lists, the reminder text and the network error dialogs. Much
 * of this state sits in the SharePrefUtil and DataManager singletons, which outlive a single test,
 * so the lock test saves and restores what it changes. The helpers page and open switch tabs, tap
 * tiles and read what each tap started.
 */
package com.melsatix.alokiddy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.GuideVideoActivity;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.ListLiveClassActivity;
import com.melsatix.alokiddy.activity.MainFirstActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.activity.StartActivity;
import com.melsatix.alokiddy.customview.DialogShowBanner;
import com.melsatix.alokiddy.lesson.aloenglish.AloEnglishActivity;
import com.melsatix.alokiddy.lesson.placementtest.ExamTestActivity;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.MessageNotify;
import com.melsatix.alokiddy.receiver.LocalBroadcastReceiver;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class HomeTest extends AppTest {
    /**
     * The three permissions home asks for, in the order the permission test compares against;
     * other tests grant them up front so home need not wait on a request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Text looked for among the views of an error dialog by assertNetworkError.
     */
    private static final String NETWORK_ERROR = "Network error, please try again!";

    @Test
    public void startStoresVersionAndMessagesSchedulesReminderThenOpensHomeWithBanner() throws Exception {
        SharePrefUtil prefs = SharePrefUtil.getInstance();
        // Marks the first run as done beforehand, so the intro is expected to end on
        // MainTwoActivity rather than the first screen.
        prefs.saveBoolean("first_home", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SurfaceView surface = start.findViewById(R.id.surface);
        // The fake surface holder does not call its callbacks on its own; calling surfaceCreated
        // by hand starts the work the start screen does once its surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
        }
        // Both values arrive asynchronously, so the test polls until neither stored string is
        // empty before checking the flags.
        waitFor("version and messages stored", () -> !prefs.getString("URL_BANNER_MKT").isEmpty()
                && !prefs.getString("message_notify").isEmpty());
        assertEquals(1, prefs.getInt("SHOW_TEST_EXAM"));
        assertEquals(1, prefs.getInt("SHOW_ALO_ENGLISH"));
        assertEquals("/banner/aloenglish.png", prefs.getString("URL_BANNER_MKT"));
        assertEquals("/banner/choose_age.png", prefs.getString("URL_BANNER_AGE_MKT"));
        // Besides preferences, StartActivity is expected to leave the English home version and the
        // lock for exam category 726 in DataManager.
        assertEquals("1", DataManager.getInstance().home_en);
        assertEquals("1", DataManager.getInstance().getLockWithKey("cate_lt_726"));

        // the 19:30 reminder, repeated daily; firing it posts today's message
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // The next scheduled alarm is the reminder the start screen set up, expected at 19:30 and
        // repeating every day.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Firing the alarm and idling the main looper delivers its broadcast, which posts the
        // notification read below.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks for the saved entry whose Day matches today in ddMMyyyy form; if none matches,
        // expected stays null.
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date()), expected = null;
        JSONArray saved = new JSONArray(prefs.getString("message_notify"));
        for (int i = 0; i < saved.length(); i++) {
            JSONObject message = saved.getJSONObject(i);
            if (message.getString("Day").equals(today)) expected = message.getString("Message");
        }
        assertEquals(expected, notificationText());

        // first run done: the intro ends on the home screen, which opens with the Alo English banner
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        next(MainTwoActivity.class);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof DialogShowBanner && banner.isShowing());
        banner.findViewById(R.id.lnBanner).performClick();
        // The banner's tap is expected both to start AloEnglishActivity and to close the banner.
        assertEquals(AloEnglishActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(banner.isShowing());
    }

    @Test
    public void firstScreenGuideCloseThenEnglishOpensHomeOnEnglishTab() {
        // Starts the first screen with an empty "ver" extra.
        Intent fromSplash = new Intent(app(), MainFirstActivity.class).putExtra("ver", "");
        MainFirstActivity first = Robolectric.buildActivity(MainFirstActivity.class, fromSplash).setup().get();
        GuideVideoActivity guide = next(GuideVideoActivity.class);
        guide.findViewById(R.id.imvCloseVideo).performClick();
        assertTrue(guide.isFinishing());
        // Closing the guide is what stores first_home as true, and that flag later stops the guide
        // from opening again.
        assertTrue(SharePrefUtil.getInstance().getBoolean("first_home"));

        // Granting the permissions first lets home build its pages at once instead of stopping at
        // the permission request.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        first.findViewById(R.id.imvEng).performClick();
        assertTrue(first.isFinishing());
        MainTwoActivity home = next(MainTwoActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        waitFor("home pages", () -> pager.getAdapter() != null);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.tabEng).isSelected());
        // Choosing English is expected to store course 0 under key_choose_course, matching the
        // first pager page.
        assertEquals(0, SharePrefUtil.getInt(app(), "key_choose_course", -1));

        // A second start now that first_home is set is expected to launch nothing.
        Robolectric.buildActivity(MainFirstActivity.class, fromSplash).setup();
        assertNull("no guide once the first run is over", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void homeAsksPermissionsFirstThenTabsShowTilesWithLockMarksThatOpenTheirLists() {
        ActivityController<MainTwoActivity> controller = Robolectric.buildActivity(MainTwoActivity.class).setup();
        MainTwoActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked));
        // Clears anything already started so each later getNextStartedActivity call reads only
        // what a tile tap started.
        shadowOf(app()).clearNextStartedActivities();
        settle();
        // Until the permission result arrives home is expected to have no pager adapter, even
        // after settle().
        assertNull("nothing but the request before permissions", pager.getAdapter());
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // An int array starts as zeros, and 0 is PackageManager.PERMISSION_GRANTED, so all three
        // permissions are reported granted.
        home.onRequestPermissionsResult(MainTwoActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, new int[3]);
        waitFor("home pages", () -> pager.getAdapter() != null);

        RecyclerView english = page(home, R.id.tabEng, EnglishFragment.class).rcvList;
        // Tiles are found by synthetic name as well as by id; both named tiles are unlocked and
        // open their own screens.
        assertEquals(AloEnglishActivity.class.getName(), open(controller, english, "ALO_ENGLISH_TEST", false).getComponent().getClassName());
        assertEquals(ExamTestActivity.class.getName(), open(controller, english, "PLACEMENT_TEST", false).getComponent().getClassName());
        // English category 1 is shown locked, and its list screen is expected to get ctype "2" and
        // islock true.
        Intent lessons = open(controller, english, "1", true);
        assertEquals(ListLessonActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("2", lessons.getStringExtra("ctype"));
        assertTrue(lessons.getBooleanExtra("islock", false));

        RecyclerView exam = page(home, R.id.tabExam, ExamFragment.class).rcvList;
        // Category 728 starts nothing and shows a dialog with a close button instead.
        assertNull("728 is still being updated", open(controller, exam, "728", true));
        Dialog updating = ShadowDialog.getLatestDialog();
        assertTrue(updating.isShowing() && updating.findViewById(R.id.imvClose) != null);
        // Category 726 passes its id and its guide image path on to the list screen.
        Intent examLessons = open(controller, exam, "726", true);
        assertEquals("726", examLessons.getStringExtra("category id"));
        assertEquals("/exam/guide_726.png", examLessons.getStringExtra("image_name"));

        // Math lessons are expected to open with hide_point set.
        Intent math = open(controller, page(home, R.id.tabMath, MathFragment.class).rcvList, "10", true);
        assertEquals(ListLessonActivity.class.getName(), math.getComponent().getClassName());
        assertTrue(math.getBooleanExtra("hide_point", false));

        Intent live = open(controller, page(home, R.id.tabLive, LiveClassFragment.class).rcvList, "41", false);
        assertEquals(ListLiveClassActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("41", live.getStringExtra("category id"));
    }

    /**
     * The prompt appears only when the "ver" passed to home differs from the app's own version.
     */
    @Test
    public void updatePromptOnlyWhenServerVersionDiffersFromApp() {
        home();
        // With matching versions no AlertDialog is shown at all.
        assertNull("server 1.0 = app 1.0", updatePrompt());

        // The server version reaches home inside a Bundle stored under the "extra" key of the
        // intent.
        Bundle extra = new Bundle();
        extra.putString("ver", "1.1");
        Robolectric.buildActivity(MainTwoActivity.class, new Intent(app(), MainTwoActivity.class).putExtra("extra", extra)).setup();
        AlertDialog prompt = updatePrompt();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(app().getString(R.string.old_version)));
        // The positive button opens the store page of the app's own package through a market URI.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.melsatix.alokiddy", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeListIsCachedWhileItsVersionStaysAndRefetchedWhenItChanges() {
        // assertSame shows the English list object is kept while the stored version is "1"; saving
        // "0" forces a new list, and the fetch stores "1" again.
        Vector<ListCategory> cached = startHome();
        assertEquals("1", SharePrefUtil.getInstance().getVerHomeEn());
        assertSame(cached, startHome());
        SharePrefUtil.getInstance().saveVerHomeEn("0");
        assertNotSame(cached, startHome());
        assertEquals("1", SharePrefUtil.getInstance().getVerHomeEn());
    }

    @Test
    public void lockListMarksCategoriesByKindAndLoggedOutKeepsTheFirstList() {
        DataManager data = DataManager.getInstance();
        // Keeps the singleton's lock lists and a copy of mapVersion so the finally block can
        // restore them for the tests that run after this one.
        List<String> latest = data.listDataLock, old = data.listDataLockOld;
        HashMap<String, String> map = new HashMap<>(data.mapVersion);
        try {
            // With the old list cleared, the first setListDataLock call below supplies the list
            // the logged-out updateLock is expected to use.
            data.listDataLockOld = null;
            // Two entries share Id 1 with cType 2 and 1, so their keys differ only by kind:
            // cate_en_1 and cate_phonic_1.
            data.listCategoryEnglish = categories("[{Id:'1',cType:'2',islock:'1'},{Id:'1',cType:'1',islock:'0'},{Id:'3',cType:'2',islock:'1'},{Name:'PLACEMENT_TEST'}]");
            data.listCategoryMath = categories("[{Id:'10',cType:'0',islock:'0'}]");
            data.listCategoryExam = categories("[{Id:'726',cType:'4',islock:'0'}]");
            data.setListDataLock(Arrays.asList("cate_en_1=0", "cate_phonic_1=1", "cate_mat_10=1", "cate_lt_726=0"));
            data.setListDataLock(Arrays.asList("cate_en_1=1"));
            // Look-ups already use the second list, so cate_mat_10, found only in the first, gives
            // null.
            assertEquals("look-ups read the latest list", "1", data.getLockWithKey("cate_en_1"));
            assertNull(data.getLockWithKey("cate_mat_10"));
            data.updateLock();
            // The marks follow the first list: cate_en_1=0 unlocks the first entry and
            // cate_phonic_1=1 locks the second. Id 3 has no key and keeps its islock of 1, and the
            // PLACEMENT_TEST tile stays unlocked.
            assertEquals("[false, true, true, false]", locks(data.listCategoryEnglish));
            assertEquals("[true]", locks(data.listCategoryMath));
            assertEquals("[false]", locks(data.listCategoryExam));

            Vector<ListCategory> english = data.listCategoryEnglish, exam = data.listCategoryExam;
            // A name unique to this run is used for logIn, so the account differs on every run.
            logIn("home" + System.nanoTime());
            // late answers to earlier tests' screens may replace the lists meanwhile
            data.listCategoryEnglish = english;
            data.listCategoryExam = exam;
            data.updateLock();
            // Once logged in the marks follow the latest list: cate_en_1=1 now locks the first
            // entry, and the exam entry, which has no key in that list, is expected locked too.
            assertEquals("[true, true, true, false]", locks(data.listCategoryEnglish));
            assertEquals("[true]", locks(data.listCategoryExam));
        } finally {
            data.listDataLock = latest;
            data.listDataLockOld = old;
            data.mapVersion.clear();
            data.mapVersion.putAll(map);
        }
    }

    @Test
    public void reminderTakesTodaysMessageElseTheDefaultText() {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
        String today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(day.getTime());
        String defaultText = app().getString(R.string.notity_remind_daily);
        // An empty Intent is enough to make the receiver post its reminder.
        new LocalBroadcastReceiver().onReceive(app(), new Intent());
        assertEquals(defaultText, notificationText());

        saveMessages("[{Day:'" + tomorrow + "',Message:'Mai'},{Day:'" + today + "',Message:'Hôm nay'}]");
        // The entry for today is found even when it is not the first one in the saved list.
        assertEquals("Hôm nay", Utils.getMessageToday());
        saveMessages("[{Day:'" + tomorrow + "',Message:'Mai'}]");
        new LocalBroadcastReceiver().onReceive(app(), new Intent());
        assertEquals(defaultText, notificationText());
    }

    @Test
    public void offlineOrFailedVersionCallShowsNetworkError() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // A null active network makes the device count as offline for both screens.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNetworkError(ShadowAlertDialog.getLatestAlertDialog());
        assertNetworkError(homeWithoutPages());

        // The network is reconnected so that only the failing call, and not the offline check, can
        // cause the second error.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String address = System.getProperty("alokiddy.backend");
        // The backend address is taken from this property; port 1 on localhost refuses the call,
        // and the finally block puts the old address back for later tests.
        System.setProperty("alokiddy.backend", "http://127.0.0.1:1");
        try {
            assertNetworkError(homeWithoutPages());
        } finally {
            System.setProperty("alokiddy.backend", address);
        }
    }

    // ---- helpers

    private static Dialog homeWithoutPages() {
        // Notes the dialog shown before home starts so that an earlier error dialog is not taken
        // for the new one.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        settle();
        // An error leaves home with no pager adapter.
        assertNull(((ViewPager) home.findViewById(R.id.viewpager)).getAdapter());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog updatePrompt() {
        AlertDialog prompt = null;
        // Keeps the last AlertDialog among the shown dialogs, or null if none is shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof AlertDialog) prompt = (AlertDialog) dialog;
        return prompt;
    }

    private static void assertNetworkError(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(NETWORK_ERROR));
    }

    /** Starts the home screen and returns the English list it shows. */
    private static Vector<ListCategory> startHome() {
        RecyclerView tiles = page(home(), R.id.tabEng, EnglishFragment.class).rcvList;
        waitFor("English tiles", () -> tiles.getAdapter().getItemCount() > 0);
        return DataManager.getInstance().listCategoryEnglish;
    }

    private static <T extends Fragment> T page(MainTwoActivity home, int tab, Class<T> type) {
        // Clicking the tab and idling lets its fragment attach before the fragment manager is
        // searched.
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps the tile of a category (id or synthetic name), checking its lock mark; the started screen or null. */
    private static Intent open(ActivityController<MainTwoActivity> home, RecyclerView tiles, String category, boolean locked) {
        waitFor("tiles", () -> tiles.getAdapter().getItemCount() > 0);
        View tile = tile(tiles, category);
        // The lock icon's visibility must match the expected lock state before the tile is tapped.
        assertEquals(category + " lock mark", locked, tile.findViewById(R.id.imvLocked).getVisibility() == View.VISIBLE);
        tile.performClick();
        // getNextStartedActivity also removes the intent, and gives null when the tap started
        // nothing.
        Intent started = shadowOf(app()).getNextStartedActivity();
        // Pausing and resuming home makes it the resumed screen again before the next tile is
        // tapped.
        home.pause().resume();
        return started;
    }

    private static String notificationText() {
        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // Reads the text of the most recently posted notification; with none posted, get throws.
        return posted.get(posted.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void saveMessages(String json) {
        // Goes through the MessageNotify model and back to JSON, so the stored string is in the
        // form that Gson gives the app's model.
        List<MessageNotify> list = new Gson().fromJson(json, new TypeToken<List<MessageNotify>>() {
        }.getType());
        SharePrefUtil.getInstance().saveString("message_notify", new Gson().toJson(list));
    }

    private static Vector<ListCategory> categories(String json) {
        return new Gson().fromJson(json, new TypeToken<Vector<ListCategory>>() {
        }.getType());
    }

    private static String locks(List<ListCategory> list) {
        StringBuilder out = new StringBuilder("[");
        // Formats the islock values the way List.toString does, adding a comma only after the
        // first value.
        for (ListCategory category : list) out.append(out.length() > 1 ? ", " : "").append(category.islock());
        return out.append("]").toString();
    }

}
