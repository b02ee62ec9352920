package com.melsatix.alokiddy.lesson.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melsatix.alokiddy.activity.VideoFullActivity;

/**
 * Plays the video of an exam part (type 14) full screen. Reads "URL_VIDEO" and "NEXT_POS_TYPE"
 * from the bundle nested under "extra"; only a video watched to the end returns RESULT_OK.
 */
public class ExamVideoActivity extends VideoFullActivity {
    private int nextPosType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("extra");
        nextPosType = bundle.getInt("NEXT_POS_TYPE");
        playFullScreen(Uri.parse("https://media.learning-app.example" + bundle.getString("URL_VIDEO")), v -> finishActivity());
    }

    @Override
    protected void onVideoEnded() {
        setResult(RESULT_OK, new Intent().putExtra("NEXT_POS_TYPE", nextPosType));
        finishActivity();
    }
}
