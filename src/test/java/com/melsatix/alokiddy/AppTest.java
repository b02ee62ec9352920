package com.melsatix.alokiddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.model.CapCha;
import com.melsatix.alokiddy.model.SignUpData;
import com.melsatix.alokiddy.services.ServiceGetCapCha;
import com.melsatix.alokiddy.services.ServiceLogin;
import com.melsatix.alokiddy.services.ServiceRegister;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import stubs.backend.BackendServer;

/** Runs each test against the backend replacement, started in-process on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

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

    /** Lets the answers still on their way land while this test's app is up, not in the next test. */
    @After
    public void letLateAnswersLand() {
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

    /** The activity that the app started last, checked and brought up the way Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers a new member (password "secret1") and logs in, storing the state as DialogSignInSignUp does. */
    protected static Account logIn(String user) {
        return logIn(user, "Bé " + user);
    }

    protected static Account logIn(String user, String fullName) {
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
        return account[0];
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
