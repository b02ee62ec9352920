/*
 * Plays a lesson's video full screen and marks the lesson part passed when playback ends.
 * onCreateView reads the lesson from the "data" argument, and onViewCreated binds the views and
 * calls getData, which resolves the video and image paths and starts play(). play() prepares the
 * player held by the ExoPlayerVideoHandler singleton, registers this fragment as its listener and
 * posts "full" on the bus. onPlayerStateChanged then drives the loading indicator; on STATE_ENDED
 * it shows the learn-done overlay, leaves full screen and saves progress. onPause and onResume
 * save and restore the play flag and position on that same shared player.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.List;

public class Type12Fragment extends BaseFragment implements View.OnClickListener,
        Player.EventListener {
    private View rootView = null;
    ImageView imgPlayer, imgBackGround;
    TextView tvSub;
    private ConstraintLayout clBgLearnDone;
    private ImageView imvLearnAgain;
    private ImageView imvClose;
    boolean isFullScreen = false;
    /**
     * Relative paths filled by getData. An empty video path makes play() do nothing.
     */
    String mVideoPath = "";
    String mImagePath = "";
    FrameLayout frameVideo;
    SurfaceView splayer;
    SimpleExoPlayerView playerView;
    /**
     * Smallest screen width in dp, compared with 720 to pick the large or small fallback
     * background.
     */
    private float smallestWidth;
    DialogUtil dialogUtil;
    float scaleTab;
    private int mBackground;

    /**
     * Returns a fragment without arguments and does not store the parameter. onCreateView reads
     * "data" from getArguments, so the caller must set a Bundle before the fragment's view is
     * created.
     */
    public static Type12Fragment newinstance(ArrayList<cauhoi> ch) {
        return new Type12Fragment();
    }

    public static Type12Fragment newinstance(String ch) {
        return new Type12Fragment();
    }

    private baihoc baihoc = null;
    List<ProgressModel> listProgress;
    LessonDetailActivity activity;
    private AudioManager mAudioManager;
    /**
     * Whether playback should continue in onResume. pausePlayer copies it from the player's
     * play-when-ready flag, and player state changes set it.
     */
    private boolean isPlayVideo = true;
    /**
     * Playback position in milliseconds, captured on pause and sought to on resume. It is reset to
     * 0 when the lesson is replayed.
     */
    private long playerPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is only set when the host is a LessonDetailActivity; onResume, playVideo,
        // hideFullScreen and setUpProgress all dereference it.
        if (context instanceof LessonDetailActivity) {
            this.activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onPause() {
        pausePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Acts only if the shared player exists. On the first resume after play(), it seeks to 0
        // with play-when-ready true, so the video starts from the beginning.
        startPlayer();

        super.onResume();
        activity.setDescription("");
        if (baihoc != null) {
            activity.setPartId(baihoc.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_video, null);

        // The arguments must hold a serialized baihoc under "data"; getData dereferences it
        // without a check.
        this.baihoc = (baihoc) this.getArguments().getSerializable("data");
        imgBackGround = rootView.findViewById(R.id.imgBackGround);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the player held by the handler singleton when the fragment is destroyed.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scaleTab = getResources().getDisplayMetrics().density;
        smallestWidth = getResources().getConfiguration().smallestScreenWidthDp;

        frameVideo = (FrameLayout) view.findViewById(R.id.frameVideo);
        dialogUtil = new DialogUtil(getContext());
        // Forces the video frame to fill its parent, replacing the params from the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        frameVideo.setLayoutParams(params);
        tvSub = view.findViewById(R.id.tvSub);
        clBgLearnDone = view.findViewById(R.id.llBgLearnDone);
        imvLearnAgain = view.findViewById(R.id.imvLearAgain);
        Glide.with(getContext()).asGif().load(R.drawable.button_relearn).into(imvLearnAgain);
        imvLearnAgain.setOnClickListener(this);
        imgPlayer = (ImageView) view.findViewById(R.id.imgPlayer);
        splayer = (SurfaceView) view.findViewById(R.id.surface);
        imvClose = view.findViewById(R.id.imvClose);
        playerView = (SimpleExoPlayerView) rootView.findViewById(R.id.mediaplayer);

        imvClose.setOnClickListener(this);
        // getData needs every view above to be bound, because it sets the background, the
        // imgPlayer listener and starts playback. setUpProgress then hands the activity an empty
        // progress list.
        getData();
        setUpProgress();
    }

    private void getData() {
        // Paths come from the first question, falling back to the lesson's own file when the
        // question's path is null or empty. An empty question array throws
        // ArrayIndexOutOfBoundsException here.
        mVideoPath = baihoc.getCauhoi()[0].getVideofile();
        mImagePath = baihoc.getCauhoi()[0].getImagefile();

        if (TextUtils.isEmpty(mVideoPath)) {
            mVideoPath = baihoc.getVideofile();
        }
        if (TextUtils.isEmpty(mImagePath)) {
            mImagePath = baihoc.getImagefile();
        }
        // A non-empty image path is appended to a fixed host prefix and loaded with Glide.
        // Otherwise the width picks the drawable: 800 dp gives bg_voca_10 and 411 dp gives
        // bg_voca_7.
        if (!TextUtils.isEmpty(mImagePath)) {
            Glide.with(MyApplication.getInstance()).load("https://images.lessons.example" + mImagePath).fitCenter().into(imgBackGround);
        } else {
            if (smallestWidth > 720f) {
                mBackground = R.drawable.bg_voca_10;
            } else mBackground = R.drawable.bg_voca_7;
            imgBackGround.setImageResource(mBackground);
        }
        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });

        // Playback starts at once, without waiting for a tap on imgPlayer.
        play();
    }

    private void showFullScreen() {
        // Hides the status bar through the base fragment's mainActivity, then posts "full" for bus
        // subscribers and shows the close button as the way out.
        mainActivity.getWindow()
                .getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        BusStation.getBus().post(new Message("full"));

        imvClose.setVisibility(View.VISIBLE);

    }

    private void hideFullScreen() {

        // The shared player is released before the views change. Then the player views are hidden,
        // the learn-done overlay and relearn button are shown, the system UI flag is reset and
        // "exit_full" is posted.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        imvClose.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        clBgLearnDone.setVisibility(View.VISIBLE);
        imvLearnAgain.setVisibility(View.VISIBLE);
        activity.getWindow()
                .getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        BusStation.getBus().post(new Message("exit_full"));
        isFullScreen = false;
    }

    public void play() {
        // With no video path, nothing changes and the play button and background stay visible.
        if (mVideoPath != null && !mVideoPath.isEmpty()) {
            imgPlayer.setVisibility(View.GONE);

            imgBackGround.setVisibility(View.GONE);
            // The loader stays up until onPlayerStateChanged reaches READY, ENDED or IDLE.
            showLoading();
            playVideo(mVideoPath);

            showFullScreen();
        }
    }

    private void playVideo(String path) {
        // Builds the full URI by appending the stored path to a fixed host prefix.
        Uri videoUri = Uri.parse("https://files.lessons.example" + path);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(getContext(), videoUri, playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);

        // Registers this fragment so that onPlayerStateChanged receives this video's state
        // changes.
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvLearAgain:
                clBgLearnDone.setVisibility(View.GONE);
                // Replays from the start; because playerPosition is 0, a later resume also seeks
                // to the beginning.
                playerPosition = 0;
                play();
                break;
            case R.id.imvClose:
                hideFullScreen();
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the loader; READY hides it and keeps the screen on during playback.
        if (playbackState == Player.STATE_BUFFERING) {
            showLoading();
        } else if (playbackState == Player.STATE_READY) {
            isPlayVideo = true;
            hideLoading();
            playerView.setKeepScreenOn(true);
        } else if (playbackState == Player.STATE_ENDED) {
            // On end, the screen-on flag is cleared, the progress view is shown and full screen is
            // left. Only then is the part recorded as passed through HandleSync.
            isPlayVideo = false;
            hideLoading();
            playerView.setKeepScreenOn(false);
            clBgLearnDone.setVisibility(View.VISIBLE);
            activity.viewProgress.setVisibility(View.VISIBLE);
            hideFullScreen();
            HandleSync.getInstance()
                    .savePartPassed(baihoc.getId());
        } else if (playbackState == Player.STATE_IDLE) {
            // IDLE only clears the loader and the screen-on flag.
            hideLoading();
            playerView.setKeepScreenOn(false);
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

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    private void pausePlayer() {
        // Saves whether the player was set to play and its current position before pausing, so
        // startPlayer can restore both.
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            isPlayVideo = ExoPlayerVideoHandler.getInstance().getPlayer().getPlayWhenReady();
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(false);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            playerPosition = ExoPlayerVideoHandler.getInstance().getPlayer().getCurrentPosition();
        }
    }

    private void startPlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(isPlayVideo);
            PlaybackParameters playbackParameters = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackParameters();
            // Resets the playback speed to 1 while keeping the current pitch.
            playbackParameters = new PlaybackParameters(1, playbackParameters.pitch);
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlaybackParameters(playbackParameters);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            // Seeks to the saved position, which is 0 after a relearn tap.
            ExoPlayerVideoHandler.getInstance().getPlayer().seekTo(playerPosition);
        }

    }

    private void setUpProgress() {
        // Gives the activity's progress adapter an empty list, so no progress steps are shown for
        // this video.
        listProgress = new ArrayList<>();
        activity.progressAdapter.setData(listProgress);

    }
}
