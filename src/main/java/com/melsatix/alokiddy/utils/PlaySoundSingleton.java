package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;

/**
 * Plays the app's short raw sounds, one at a time: a new sound stops the one still playing.
 * A sound that cannot be played is skipped.
 */
public class PlaySoundSingleton {
    private static final String TAG = "PlaySoundSingleton";
    private static final PlaySoundSingleton ourInstance = new PlaySoundSingleton();

    private MediaPlayer player;

    public static PlaySoundSingleton getInstance() {
        return ourInstance;
    }

    private PlaySoundSingleton() {
    }

    public void playSoundClickButton() {
        playSound(R.raw.click_khoahoc);
    }

    /**
     * Plays the raw sound named like this file (a tab's audioname, folder and extension dropped);
     * unknown names play nothing.
     */
    public void playSoundWithName(String name) {
        if (name == null || name.isEmpty()) return;
        Context context = MyApplication.getInstance();
        String resName = name.substring(name.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        int resId = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
        if (resId != 0) {
            playSound(resId);
        }
    }

    public void playSound(int rawRes) {
        stop();
        try {
            MediaPlayer mp = MediaPlayer.create(MyApplication.getInstance(), rawRes);
            if (mp == null) return;
            mp.setOnCompletionListener(done -> {
                done.release();
                if (player == done) player = null;
            });
            player = mp;
            mp.start();
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot play sound " + rawRes + ": " + e);
            player = null;
        }
    }

    private void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
