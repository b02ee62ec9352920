package com.melsatix.alokiddy.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.SharePrefUtil;

/**
 * The how-to guide video, opened on top of the first screen until "first_home" is set. Leaving it
 * (at the end, by the close button or Back) sets "first_home", which ends the first run.
 */
public class GuideVideoActivity extends BaseActivity implements Player.EventListener {
    private static final String URL_GUIDE = "https://media.learning-app.example/Uploads/guide/huong_dan_su_dung.mp4";
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full);
        progress = findViewById(R.id.progressVideoFull);
        findViewById(R.id.imvCloseVideo).setOnClickListener(v -> close());
        SimpleExoPlayerView playerView = findViewById(R.id.playerViewFull);
        Uri uri = Uri.parse(URL_GUIDE);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(this, uri, playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        progress.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playbackState == Player.STATE_ENDED) {
            close();
        }
    }

    private void close() {
        SharePrefUtil.getInstance().saveBoolean("first_home", true);
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        close();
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
