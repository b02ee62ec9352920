package com.melsatix.alokiddy.activity;

import android.net.Uri;
import android.os.Bundle;

import com.melsatix.alokiddy.utils.SharePrefUtil;

/**
 * The how-to guide video, opened on top of the first screen until "first_home" is set. Leaving it
 * (at the end, by the close button or Back) sets "first_home", which ends the first run.
 */
public class GuideVideoActivity extends VideoFullActivity {
    private static final String URL_GUIDE = "https://media.learning-app.example/Uploads/guide/huong_dan_su_dung.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playFullScreen(Uri.parse(URL_GUIDE), v -> onVideoEnded());
    }

    @Override
    protected void onVideoEnded() {
        SharePrefUtil.getInstance().saveBoolean("first_home", true);
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        onVideoEnded();
    }
}
