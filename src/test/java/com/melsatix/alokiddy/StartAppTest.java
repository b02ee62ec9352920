/*
 * Drives the launcher journey from start to end with Robolectric's native graphics: the splash
 * activity, the first-run chooser and guide video, then the home pager. After each screen appears,
 * show prints the screen's visible texts and renders its decor view into a PNG. next picks up each
 * started activity and checks its class before building it.
 */
package com.melsatix.alokiddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.activity.GuideVideoActivity;
import com.melsatix.alokiddy.activity.MainFirstActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.activity.StartActivity;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start from its launcher, as the README's start command runs it: prints what each screen shows and
 * saves a screenshot of it under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {
    /**
     * Numbers the screenshots in the order they are taken, so the files sort as 1-StartActivity,
     * 2-MainFirstActivity and so on.
     */
    private int shot;

    @Test
    public void launcherPlaysIntroThenFirstRunGuideThenHomeWithCategories() throws Exception {
        // The host's part: the splash surface appears.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        show(start);
        SurfaceView surface = start.findViewById(R.id.surface);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder never reports a surface by itself, so each registered callback
        // is told by hand that the surface now exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The splash stores the notify messages it gets from the backend; until that string is
        // non-empty, the network round trip has not finished.
        waitFor("notify messages saved", () -> !SharePrefUtil.getInstance().getString("message_notify").isEmpty());
        // Moves the main looper's clock two seconds ahead so the splash's delayed work runs; after
        // that, the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());

        MainFirstActivity first = next(MainFirstActivity.class);
        show(first);
        GuideVideoActivity guide = next(GuideVideoActivity.class);
        show(guide);
        // Leaving the guide with back must set the first_home flag, which marks the first-run
        // guide as seen.
        guide.onBackPressed();
        assertTrue(SharePrefUtil.getInstance().getBoolean("first_home"));

        // Granted before the Maths tap so the home screen starts with storage and audio permission
        // already in place.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        first.findViewById(R.id.imvMath).performClick();
        MainTwoActivity home = next(MainTwoActivity.class);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager's page order puts Maths at index 3; the English tab then moves it to index 0.
        assertEquals("the Maths choice lands on the Maths page", 3, pager.getCurrentItem());
        home.findViewById(R.id.tabEng).performClick();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView tiles = pager.findViewById(R.id.rcvList);
        waitFor("English category tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // The pager glides to the English page (up to 600 ms, ViewPager's longest settle): show it once it is there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Settles any pending layout and image work once the pager has stopped moving, so the
        // screenshot shows final content.
        settle();
        show(home);
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
        // 720×1280 pixels is the configured 360×640 dp at xhdpi's 2× density, so the capture
        // matches the emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The pre-increment makes the first file number 1.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ++shot + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
