/*
 * Plays an intro video full screen on a SurfaceView at launch. When the video ends, it opens one
 * of two home screens, chosen by a stored "first_home" flag, and passes on the version string
 * fetched from the server. onCreate builds a device label from the manufacturer, model and OS
 * release, and installs the surface callback that starts or resumes playback. It then requests the
 * version and the notify messages and logs an "app_active" analytics event. The media player is
 * created when the surface first appears, paused in onPause and released in onDestroy.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.IGetMessageNotify;
import com.melsatix.alokiddy.model.MessageNotify;
import com.melsatix.alokiddy.services.ServiceGetVersion;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.GAUtils;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.alokiddy.utils.video.VideoControllerView;

import java.io.IOException;
import java.util.List;

public class StartActivity extends BaseActivity {
    /**
     * sholder always holds the latest holder from the surface callbacks, and it is the display the
     * player draws into.
     */
    SurfaceHolder sholder;
    SurfaceView splayer;
    private MediaPlayer mediaPlayer;
    /**
     * Tells surfaceCreated whether to resume the existing player or build a new one; onPause sets
     * it and surfaceCreated clears it.
     */
    private boolean isPaused = false;
    private String device;
    /**
     * Stays empty until the version request succeeds, so a video that ends before the reply passes
     * an empty "ver" extra.
     */
    String versionServer = "";
    VideoControllerView mVideoControllerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        String model = Build.VERSION.RELEASE;
        String device = getDeviceName();
        // Worked example: manufacturer "xyz", model "Phone 5", release "10" gives "Xyz Phone 5",
        // then "XyzPhone5" once spaces are removed, and the field becomes "Android_XyzPhone5_10".
        device = device.replaceAll(" ", "");
        this.device = "Android_" + device + "_" + model;
        Log.d("AAAAAA", this.device);
        splayer = (SurfaceView) findViewById(R.id.surface);
        sholder = splayer.getHolder();
        sholder.setFormat(PixelFormat.RGBA_8888);
        this.mVideoControllerView = new VideoControllerView(this);
        // Hides the status bar while the intro plays.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        sholder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // On the first surfaceCreated the player is still null, so playVideo creates it;
                // if surfaceCreated fires again after onPause, the existing player is reattached
                // and resumed.
                if (mediaPlayer != null)
                    mediaPlayer.setDisplay(sholder);
                if (isPaused) {
                    mediaPlayer.start(); // to show the video from surface view
                    isPaused = false;
                } else {
                    playVideo();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Keeps the newest holder and reattaches the player to it, so playback follows the
                // surface.
                sholder = holder;
                if (mediaPlayer != null)
                    mediaPlayer.setDisplay(sholder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        Utils.createRemindDaily(this);
        startGetVersion();

        getMessageNotify();
        initGA();
    }

    private void initGA(){
        Bundle bundle = new Bundle();
        bundle.putString("system_version", "Android "+android.os.Build.VERSION.RELEASE);
        bundle.putString("device", getDeviceName());
        GAUtils.logEvent(this, "app_active", bundle);
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it: maker "xyz" with model
        // "xyz 7" gives "Xyz 7", while model "Phone" gives "Xyz Phone"; the check is
        // case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is; null or empty input gives
     * "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private void getMessageNotify(){
        // On success the list is stored as JSON under "message_notify"; on failure it is only
        // logged, so any earlier stored value stays in place.
        Services.getMessageNotify(0, 8, new IGetMessageNotify() {
            @Override
            public void onSuccess(List<MessageNotify> result) {
                Gson gson = new Gson();
                SharePrefUtil.getInstance().saveString("message_notify", gson.toJson(result));
                Log.d("getMessageTOday", ""+Utils.getMessageToday());
            }

            @Override
            public void onError(String error) {
                Log.d("getMessageNotify", "onError: "+error);
            }
        });
    }

    private void startGetVersion() {
        // Offline, the request is skipped and a dialog appears; the video still plays and
        // versionServer stays empty.
        if (NetworkUtil.isOnline(this)) {
            Services.doGetVersion(device, new ServiceGetVersion.IGetVersion() {
                @Override
                public void onSuccess(String data) {
                    versionServer = data;
                }

                @Override
                public void onError(String error) {
                    Log.e("onError", error);
                    NetworkUtil.showAlertOffLineDialog("Network error, please try again!", StartActivity.this);
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", this);
        }
    }

    /**
     * Builds a new player, points it at the app's raw video and prepares it asynchronously; the
     * listeners start playback once it is prepared and move to the next screen when it completes.
     */
    private void playVideo() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            // Raw resource id of the intro video
            String uriPath = "android.resource://" + getPackageName() + "/2131755008";
            Uri uri = Uri.parse(uriPath);
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setDisplay(sholder);
            // prepareAsync returns at once; the listeners set below still catch its events,
            // because those are delivered through the main thread's looper, which cannot run them
            // before this method returns.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                    // Returning false makes MediaPlayer go on to call the completion listener, so
                    // a playback error still leads to the next screen.
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A true flag opens MainTwoActivity, otherwise MainFirstActivity; both
                    // branches pass the version under "ver" and finish this activity, so back does
                    // not return to the intro.
                    if (SharePrefUtil.getInstance().getBoolean("first_home")) {
                        Intent i = new Intent(StartActivity.this, MainTwoActivity.class);
                        i.putExtra("ver", versionServer);
                        startActivity(i);
                        StartActivity.this.finish();
                    } else {
                        Intent i = new Intent(StartActivity.this, MainFirstActivity.class);
                        i.putExtra("ver", versionServer);
                        startActivity(i);
                        StartActivity.this.finish();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // The check stops a repeated onPause from pausing twice and records that surfaceCreated
        // should resume rather than rebuild.
        if (mediaPlayer != null && !isPaused) {
            mediaPlayer.pause();
            isPaused = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // release frees the player's native resources; nulling the field keeps the later null
            // checks from using a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
