/*
 * Plays one video full screen in the shared player. A subclass calls playFullScreen, which sets
 * the layout, prepares the player on the view, registers this screen as its listener and starts
 * playback. State changes show the spinner only while buffering and call onVideoEnded once
 * playback ends. onPause and onResume stop and restart playback, and onDestroy detaches the
 * listener and releases the player.
 */
package com.melsatix.alokiddy.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;

/**
 * A video played full screen (activity_video_full) in the shared ExoPlayerVideoHandler player,
 * paused while the screen is in the background and released with it.
 */
public abstract class VideoFullActivity extends BaseActivity implements Player.EventListener {
    /**
     * Assigned in playFullScreen, which must run before the player reports any state.
     */
    private ProgressBar progress;

    protected abstract void onVideoEnded();

    protected void playFullScreen(Uri uri, View.OnClickListener onClose) {
        // The layout is set here, so a subclass must not set its own content view.
        setContentView(R.layout.activity_video_full);
        progress = findViewById(R.id.progressVideoFull);
        findViewById(R.id.imvCloseVideo).setOnClickListener(onClose);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(this, uri, findViewById(R.id.playerViewFull));
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Visible only in the buffering state and hidden in every other state.
        progress.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playbackState == Player.STATE_ENDED) {
            onVideoEnded();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SimpleExoPlayer player = ExoPlayerVideoHandler.getInstance().getPlayer();
        // Checked for null because the shared player may already be released.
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
        // The listener is removed before release so the player can no longer call back into a
        // destroyed screen.
        if (player != null) player.removeListener(this);
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }
}
