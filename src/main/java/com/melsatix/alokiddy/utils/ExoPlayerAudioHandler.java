/*
 * Plays one audio stream at a time through a single SimpleExoPlayer owned by an instance created
 * when the class loads. prepareExoPlayerForUri first releases any previous player and callback.
 * Then, if the context and path are usable, it builds a new track selector, player and data
 * source, prepares an ExtractorMediaSource and starts playback at once. A shared listener calls
 * the current IPlayDone when playback reaches STATE_ENDED or the player reports an error.
 * releasePlayer detaches that listener, releases the player and drops the callback, so an old
 * player's events no longer reach it.
 */
package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Singleton để phát audio bằng một SimpleExoPlayer duy nhất.
 * Mỗi lần phát một uri mới, player cũ được giải phóng và tạo lại.
 */


public class ExoPlayerAudioHandler {

    /**
     * Created when the class loads. The player fields below are rebuilt on each prepare call and
     * shared by every caller.
     */
    private static final ExoPlayerAudioHandler ourInstance = new ExoPlayerAudioHandler();
    private TrackSelection.Factory videoTrackSelectionFactory;
    private TrackSelector trackSelector;
    private SimpleExoPlayer player;
    private BandwidthMeter bandwidthMeter;
    private Uri playerUri;

    private DataSource.Factory dataSourceFactory;
    private DefaultBandwidthMeter defaultBandwidthMeter;
    private MediaSource videoSource;

    // listner
    private IPlayDone iPlayDone;

    // singletone pattern
    public static ExoPlayerAudioHandler getInstance() {
        return ourInstance;
    }

    private ExoPlayerAudioHandler() {
    }

    /**
     * done is called both when playback ends and when the player reports an error, so a caller
     * cannot tell the two apart through this interface.
     */
    public interface IPlayDone {
        void done();
    }

    // prepare player for uri
    public void prepareExoPlayerForUri(Context context, String pathAudio, IPlayDone iPlayDone) {

        // release player
        releasePlayer();

        // The callback is stored before the path check. If the context or path is unusable, it is
        // kept while no player exists, and done is never called for that request.
        this.iPlayDone = iPlayDone;

        Uri uri = null;

        // A null or empty path leaves uri null, which ends the call at the next check.
        if (pathAudio != null && !pathAudio.isEmpty())
            uri = Uri.parse(pathAudio);

        if (context == null || uri == null) return;


        // khởi tạo player
        this.playerUri = uri;
        this.bandwidthMeter = new DefaultBandwidthMeter();
        this.videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        this.trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        this.player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // A second bandwidth meter, separate from the one used for track selection, is passed to
        // the data source factory.
        this.defaultBandwidthMeter = new DefaultBandwidthMeter();
        this.dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.melsatix.alokiddy"), defaultBandwidthMeter);

        // With a null handler and listener, the media source reports no load events here; load
        // failures reach this class only through onPlayerError.
        this.videoSource = new ExtractorMediaSource(this.playerUri, this.dataSourceFactory,
                new DefaultExtractorsFactory(), null, null);

        // prepare player
        this.player.prepare(videoSource);
        this.player.addListener(listener);
        // Playback begins as soon as the player has buffered enough, with no separate play call
        // needed.
        this.player.setPlayWhenReady(true);
    }

    // sự kiện player
    private Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only STATE_ENDED is acted on; buffering, ready and idle changes are ignored.
            switch (playbackState) {

                // Player reached the end of the stream. The state will only be reached if the media is not considered to be live.
                case Player.STATE_ENDED:

                    // inform listener
                    if (iPlayDone != null)
                        iPlayDone.done();
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            // inform listener
            if (iPlayDone != null)
                iPlayDone.done();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    // kill player
    public void releasePlayer() {

        if (player != null) {
            // The listener is removed before release so this player's later events stop reaching
            // the shared listener and the current callback.
            player.removeListener(listener);
            player.release();
        }

        // release interface
        iPlayDone = null;

        // Clearing the reference means a second releasePlayer call does nothing beyond clearing
        // the callback.
        player = null;
    }
}
