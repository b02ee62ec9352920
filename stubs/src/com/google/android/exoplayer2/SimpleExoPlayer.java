// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: plays the source's Uri with android.media.MediaPlayer
// and reports ExoPlayer states (IDLE/BUFFERING/READY/ENDED) and errors to the listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Context context;
    // Listeners hear about changes through the looper, as with ExoPlayer, so a listener added right
    // after prepare() still gets the first states.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long pendingPosition;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            attachDisplay();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        pendingPosition = 0;
        Uri uri = mediaSource.getUri();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (pendingPosition > 0) mp.seekTo((int) pendingPosition);
            setState(STATE_READY);
            if (playWhenReady) mp.start();
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(uri, new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        attachDisplay();
        setState(STATE_BUFFERING);
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(uri, e);
        }
    }

    private void fail(Uri uri, Exception cause) {
        releaseMediaPlayer();
        ExoPlaybackException error = new ExoPlaybackException("Cannot play " + uri, cause);
        handler.post(() -> {
            for (EventListener l : listeners) l.onPlayerError(error);
        });
        setState(STATE_IDLE);
    }

    // MediaPlayer is prepared in exactly these states.
    private boolean prepared() {
        return state == STATE_READY || state == STATE_ENDED;
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        boolean ready = playWhenReady;
        int current = state;
        handler.post(() -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(ready, current);
        });
    }

    private void attachDisplay() {
        if (mediaPlayer == null || surfaceHolder == null) return;
        Surface surface = surfaceHolder.getSurface();
        if (surface != null && surface.isValid()) mediaPlayer.setDisplay(surfaceHolder);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(surfaceCallback);
            attachDisplay();
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady) mediaPlayer.start();
            else mediaPlayer.pause();
        }
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (!prepared()) {
            pendingPosition = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        // Seeking back from the end makes the media ready again, as in ExoPlayer.
        if (state == STATE_ENDED && positionMs < mediaPlayer.getDuration()) {
            setState(STATE_READY);
            if (playWhenReady) mediaPlayer.start();
        }
    }

    public long getCurrentPosition() {
        return prepared() ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    /**
     * Only stored here, so playback keeps normal speed and pitch, while ExoPlayer applies new
     * parameters to playback.
     */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        setVideoSurfaceHolder(null);
        releaseMediaPlayer();
        state = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
