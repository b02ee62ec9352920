/*
 * Keeps one SimpleExoPlayer and the uri it was prepared for in a static singleton, so the player
 * outlives any single screen until releaseVideoPlayer is called. prepareExoPlayerForUri compares
 * the incoming uri with playerUri to choose between reusing and rebuilding, then always attaches
 * the result to the given view. releaseVideoPlayer clears both fields together, and getPlayer
 * returns the current player or null.
 */
package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Singleton holding the one video player of the app. Preparing the uri already loaded keeps its
 * player; another uri releases it and builds a new one. The player is shown in the given view.
 */
public class ExoPlayerVideoHandler {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ExoPlayerVideoHandler ourInstance = new ExoPlayerVideoHandler();
    private SimpleExoPlayer player;
    /**
     * The uri the current player was prepared with; it is null whenever player has been released.
     */
    private Uri playerUri;

    public static ExoPlayerVideoHandler getInstance() {
        return ourInstance;
    }

    private ExoPlayerVideoHandler() {
    }

    public void prepareExoPlayerForUri(Context context, Uri uri, SimpleExoPlayerView exoPlayerView) {
        // Any null argument makes the call a no-op, and the previous player stays attached to
        // whatever view held it.
        if (context == null || uri == null || exoPlayerView == null) return;

        // When nothing is loaded yet, playerUri is null and uri.equals(null) is false, so a player
        // is built. A second call with the same uri and a live player skips this block and only
        // re-attaches the view.
        if (!uri.equals(playerUri) || player == null) {
            // The old player is released before the fields are overwritten; otherwise its decoders
            // and network loads would stay open with no reference left to free them.
            releaseVideoPlayer();
            playerUri = uri;
            // The same meter feeds adaptive track selection and the data source, so the measured
            // transfer rate guides which track is chosen.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "com.melsatix.alokiddy"), bandwidthMeter);
            // The two nulls are the event handler and listener, so no load events are reported.
            MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory,
                    new DefaultExtractorsFactory(), null, null);
            player.prepare(videoSource);
        }
        // Runs on both paths, so a new view also gets a reused player.
        exoPlayerView.setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Can be called when nothing is loaded. Clearing playerUri makes the next prepare rebuild even
     * for the same uri.
     */
    public void releaseVideoPlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        playerUri = null;
    }
}
