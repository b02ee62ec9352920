package com.melsatix.alokiddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.model.CapCha;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.SignUpData;
import com.melsatix.alokiddy.model.SyncResponse;
import com.melsatix.alokiddy.services.ServiceGetCapCha;
import com.melsatix.alokiddy.services.ServiceLogin;
import com.melsatix.alokiddy.services.ServiceRegister;
import com.melsatix.alokiddy.services.ServiceSync;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import stubs.backend.BackendServer;

/** Runs each test against the backend replacement, started in-process on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("alokiddy.backend", server.baseUrl());
        // The host's part: bundled media play (a second long); media on the unserved *.example hosts fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> ReflectionHelpers.<String>getField(source, "dataSource").startsWith("http")
                ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Statics outlive a test in the shared sandbox, unlike in a new app process: screens of earlier tests
        // stay on the bus, and a ButterKnife click's pending re-enable is dropped with the old looper queue.
        ((Map<?, ?>) ReflectionHelpers.getField(BusStation.getBus(), "handlersByType")).clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Closes the screens built with open(...), then lets the answers still on their way land in this test, not the next. */
    @After
    public void letLateAnswersLand() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try { opened.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        opened.clear();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        for (int i = 0; i < 3; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a screen the test has left behind may fail on a late answer; the test itself is over
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive from background threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets pending work settle for a moment (no condition to wait on). */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Builds and shows an activity, closed after the test (its bus registrations go with it). */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A tap as the user makes it; ButterKnife takes the next one only after the main looper ran. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen, its permissions granted, once it shows its pages. */
    protected static MainTwoActivity home() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        waitFor("home pages", () -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        return home;
    }

    /** The category tiles of a home page, once they show. */
    protected static RecyclerView tiles(MainTwoActivity home, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = home.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        RecyclerView tiles = fragment.getView().findViewById(R.id.rcvList);
        waitFor("category tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    /** The (last) tile of the category with this id, or of the test with this name. */
    protected static View tile(RecyclerView tiles, String category) {
        List<ListCategory> items = ReflectionHelpers.getField(tiles.getAdapter(), "mItems");
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            ListCategory item = items.get(i);
            if (item != null && (category.equals(item.getId()) || category.equals(item.getName()))) position = i;
        }
        tiles.scrollToPosition(position);
        return cell(tiles, position);
    }

    /** The view of a list item, the list laid out wide enough to hold it. */
    protected static View cell(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 6000, 2000);
    }

    /** The activity that the app started last, checked and brought up the way Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers a new member (password "secret1"), then logs in as DialogSignInSignUp does. */
    protected static Account logIn(String user) {
        return logIn(user, "Bé " + user);
    }

    protected static Account logIn(String user, String fullName) {
        register(user, fullName);
        return logInAgain(user);
    }

    protected static void register(String user, String fullName) {
        String[] code = {null};
        Services.getCaptcha(new ServiceGetCapCha.ICapCha() {
            @Override public void onSuccess(CapCha capCha) { code[0] = capCha.getCapCha(); }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor("captcha", () -> code[0] != null);
        boolean[] registered = {false};
        Services.register(user, "secret1", fullName, user + "@mail.example", "0912345678", code[0], new ServiceRegister.IRegisterListener() {
            @Override public void onSuccess(SignUpData data) { registered[0] = true; }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor("registered", () -> registered[0]);
    }

    /** Logs a registered member in, storing the state and telling the open screens as DialogSignInSignUp does. */
    protected static Account logInAgain(String user) {
        Account[] account = {null};
        Services.login(user, "secret1", new ServiceLogin.IGetLogin() {
            @Override public void onSuccess(Account a) { account[0] = a; }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor("logged in", () -> account[0] != null);
        SharePrefUtil.setKeyLogin(app(), "yes");
        SharePrefUtil.setUserID(app(), account[0].getId());
        SharePrefUtil.setUserName(app(), user);
        SharePrefUtil.setFullName(app(), account[0].getFull_name());
        SharePrefUtil.setPassword(app(), Utils.md5("secret1"));
        BusStation.getBus().post(new Message("update_home"));
        return account[0];
    }

    /** Saves the logged-in member's progress in a unit, as a finished lesson does. */
    protected static void sync(String ctype, String category, String unit, int time, int point, String passed) {
        boolean[] done = {false};
        Services.doSync(ctype, category, unit, "" + time, "" + point, "" + point, passed, new ServiceSync.ISyncListener() {
            @Override public void onSuccess(SyncResponse response) { done[0] = true; }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor("progress saved", () -> done[0]);
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
