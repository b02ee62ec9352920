/*
 * Hosts a Unity player inside fl_forUnity and forwards lifecycle, focus, configuration and input
 * events to it. onCreate registers on the Otto bus, builds the player and sends the TAG_GAME extra
 * to the Unity object "BundleManager" through "callGame". A game ends in one of two ways: the
 * close button broadcasts "end_game" with type false, while a MessageEndGame from the bus
 * broadcasts "end_game" with type true and the message data. Both paths then call closeGame, which
 * stores "unity_quite" as 1 in preferences and quits the player. The bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.melsatix.alokiddy.listlesson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;
import com.squareup.otto.Subscribe;
import com.unity3d.player.UnityPlayer;

public class GameActivity extends BaseActivity {
    private UnityPlayer mUnityPlayer;
    public FrameLayout fl_forUnity;
    ImageView btnClose;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration is what lets recievedMessage receive MessageEndGame events; onDestroy
        // unregisters it.
        BusStation.getBus().register(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mUnityPlayer = new UnityPlayer(this);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The fullscreen theme and flags are applied when the player setting "hide_status_bar" is
        // true or absent, since it defaults to true, and before setContentView runs.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_game);
        fl_forUnity = findViewById(R.id.fl_forUnity);

        View playerView = mUnityPlayer.getView();
        fl_forUnity.addView(playerView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mUnityPlayer.windowFocusChanged(true);//give the player focus
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("end_game");
            intent.putExtra("type", false);
            sendBroadcast(intent);
            closeGame();
        });

        String tag = getIntent().getStringExtra("TAG_GAME");
        // A missing extra becomes an empty string, so callGame always receives a non-null
        // argument.
        UnityPlayer.UnitySendMessage("BundleManager", "callGame", tag == null ? "" : tag);
    }

    @SuppressLint("RestrictedApi")
    private void closeGame() {
        //quit unity function
        SharePrefUtil.saveInt(GameActivity.this, "unity_quite", 1);
        btnClose.setVisibility(View.INVISIBLE);
        mUnityPlayer.quit();
        // Unity's current activity is finished as well as this one, so both are closed.
        UnityPlayer.currentActivity.finish();
        finish();
    }

    //unity lifecycle start
    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        BusStation.getBus().unregister(this);
        super.onDestroy();
    }

    @SuppressLint({"MissingSuperCall", "RestrictedApi"})
    @Override
    public void onBackPressed() {
        // The back press runs the same teardown as closeGame but sends no "end_game" broadcast, so
        // receivers of that action are not notified.
        SharePrefUtil.saveInt(this, "unity_quite", 1);
        btnClose.setVisibility(View.INVISIBLE);
        mUnityPlayer.quit();
        UnityPlayer.currentActivity.finish();

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    //unity lifecycle end

    //send to unity event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go to the player, and its injectEvent result decides
        // whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Subscribe
    public void recievedMessage(MessageEndGame msg) {
        // runOnUiThread makes the broadcast and teardown run on the UI thread, whatever thread
        // posted the message.
        runOnUiThread(() -> {
            Intent intent = new Intent();
            intent.setAction("end_game");
            intent.putExtra("data", msg.getMsg());
            intent.putExtra("type", true);
            sendBroadcast(intent);
            closeGame();
        });

    }
}
