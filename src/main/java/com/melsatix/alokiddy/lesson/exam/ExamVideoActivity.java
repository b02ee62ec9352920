package com.melsatix.alokiddy.lesson.exam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;

/**
 * Plays the video of an exam part (type 14) full screen. Reads "URL_VIDEO" and "NEXT_POS_TYPE"
 * from the bundle nested under "extra"; only a video watched to the end returns RESULT_OK.
 */
public class ExamVideoActivity extends BaseActivity implements Player.EventListener {
    private ProgressBar progress;
    private int nextPosType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full);
        progress = findViewById(R.id.progressVideoFull);
        findViewById(R.id.imvCloseVideo).setOnClickListener(v -> finishActivity());
        Bundle bundle = getIntent().getBundleExtra("extra");
        nextPosType = bundle.getInt("NEXT_POS_TYPE");
        SimpleExoPlayerView playerView = findViewById(R.id.playerViewFull);
        Uri uri = Uri.parse("https://media.learning-app.example" + bundle.getString("URL_VIDEO"));
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(this, uri, playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        progress.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playbackState == Player.STATE_ENDED) {
            setResult(RESULT_OK, new Intent().putExtra("NEXT_POS_TYPE", nextPosType));
            finishActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleExoPlayer player = ExoPlayerVideoHandler.getInstance().getPlayer();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleExoPlayer player = ExoPlayerVideoHandler.getInstance().getPlayer();
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        SimpleExoPlayer player = ExoPlayerVideoHandler.getInstance().getPlayer();
        if (player != null) player.removeListener(this);
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }
}
