/*
 * Plays one lesson video full screen through the shared ExoPlayerVideoHandler player, then shows a
 * "learn again" overlay when it ends. After the views are bound in onViewCreated, getData picks a
 * background by screen size and starts playback at once. Playback state callbacks drive the
 * loader, keep-screen-on and, on ENDED, the finished overlay and the passed-part record. onPause
 * saves the play flag and position, and onResume restores them. The fragment enters and leaves
 * full screen by changing system UI flags and posting "full" or "exit_full" messages on the
 * BusStation bus.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.alokiddy.utils.subtitles.Caption;
import com.melsatix.alokiddy.utils.subtitles.TimedTextObject;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Type1MathFragment extends BaseFragment implements View.OnClickListener, Player.EventListener {
    private View rootView = null;
    private DialogUtil dialogUtil;
    ImageView imgBackGround;
    /**
     * Display density, filled in onViewCreated from the resources' DisplayMetrics.
     */
    float scaleTab;
    FrameLayout frameVideo;
    SurfaceView splayer;
    private ImageView imvClose;
    ImageView imgPlayer;
    TextView tvSub;
    private ConstraintLayout clBgLearnDone;
    LessonDetailActivity activity;
    private ImageView imvLearnAgain;
    SimpleExoPlayerView playerView;
    List<ProgressModel> listProgress;
    /**
     * Gate for onTimedText: while false, the subtitle view stays invisible whatever caption
     * arrives.
     */
    boolean isShowSub = false;
    private MediaPlayer mediaPlayer;
    /**
     * Runs subtitleProcessesor on the thread that created the fragment. relaMediaPlay removes its
     * callbacks.
     */
    private Handler subtitleDisplayHandler = new Handler();
    public TimedTextObject srt;
    private AudioManager mAudioManager;
    /**
     * Read from the "data" argument in onCreateView. Its video path feeds playVideo, and its id is
     * saved when playback ends.
     */
    private TabTinbai tabTinbai;

    /**
     * Only instances built here carry the "data" argument, which onCreateView reads without a null
     * check.
     */
    public static Type1MathFragment newinstance(TabTinbai tabTinbai) {
        Type1MathFragment fragment = new Type1MathFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", tabTinbai);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so the fragment gets bus posts for its
        // whole attached life.
        BusStation.getBus().register(this);
        // activity stays null for any other host, but onResume, onPlayerStateChanged and
        // setUpProgress use it directly, so the host must be a LessonDetailActivity.
        if (context instanceof LessonDetailActivity) {
            activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onPause() {
        // Saves the play flag and position before the fragment pauses, so onResume can restore
        // them.
        this.pausePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Does nothing if the shared handler has no player. Otherwise it resumes with the saved
        // play flag and position.
        this.startPlayer();
        super.onResume();
        activity.setDescription("");
    }

    @Override
    public void onDestroy() {
        // Releases the shared video player before the bus registration is dropped.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
        BusStation.getBus().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root gets no parent layout params here.
        rootView = inflater.inflate(R.layout.fragment_type_video, null);
        // tabTinbai must be set here, before onViewCreated calls play().
        tabTinbai = (TabTinbai) getArguments().getSerializable("data");
        imgBackGround = rootView.findViewById(R.id.imgBackGround);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogUtil = new DialogUtil(getContext());
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        scaleTab = displaymetrics.density;
        frameVideo = view.findViewById(R.id.frameVideo);
        // Makes the video frame fill its parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        frameVideo.setLayoutParams(params);
        tvSub = view.findViewById(R.id.tvSub);
        imgPlayer = view.findViewById(R.id.imgPlayer);
        splayer = view.findViewById(R.id.surface);
        imvClose = view.findViewById(R.id.imvClose);
        clBgLearnDone = view.findViewById(R.id.llBgLearnDone);
        imvLearnAgain = view.findViewById(R.id.imvLearAgain);
        playerView = rootView.findViewById(R.id.mediaplayer);
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.button_relearn)
                .into(imvLearnAgain);
        imvLearnAgain.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        clBgLearnDone.setOnClickListener(this);
        // getData starts playback straight away, then the activity's progress bar is cleared for
        // this video part.
        this.getData();
        setUpProgress();
    }

    private void getData() {
        // Larger background for screens whose smallest width exceeds 720dp
        float dimension = getDimesion();
        if (dimension > 720) {
            imgBackGround.setImageResource(R.drawable.bg_voca_10);
        } else {
            imgBackGround.setImageResource(R.drawable.bg_voca_7);
        }

        // Tapping the play image starts the video again through play().
        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        this.play();
    }

    public void play() {
        // Hides the poster and background so the player view shows. The loader stays up until
        // onPlayerStateChanged reports READY.
        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        showLoading();
        playVideo(tabTinbai.getVideofileTA());
        this.showFullScreen();
    }

    private void showFullScreen() {
        // Hides the status bar, and tells other bus subscribers through "full" that the video is
        // full screen.
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        BusStation.getBus().post(new Message("full"));
        imvClose.setVisibility(View.VISIBLE);

    }

    private void playVideo(String api) {
        // The tab's path is joined straight onto the fixed media host string, with no separator
        // added.
        Uri uri = Uri.parse("https://media.example" + api);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(getContext(), uri,playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
        // Adds this fragment as a player listener, so buffering, ready and ended states reach
        // onPlayerStateChanged.
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
        mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);



    }

    private void relaMediaPlay() {
        // Stops the subtitle polling before releasing the MediaPlayer, so the runnable does not
        // read a released player. Setting the field to null afterwards makes later null checks
        // skip it.
        if (subtitleDisplayHandler != null) {
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A null caption hides the subtitle text. A non-null one is rendered as HTML and shown, but
     * only while isShowSub is true.
     */
    public void onTimedText(Caption subtitle) {
        if (isShowSub) {
            if (subtitle == null) {
                tvSub.setVisibility(View.INVISIBLE);
            } else {
                tvSub.setText(Html.fromHtml(subtitle.content));
                tvSub.setVisibility(View.VISIBLE);
            }
        } else {
            tvSub.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Polls every 100 ms. It scans the captions in map order, shows the first one whose range
     * holds the position and stops there. Each caption that has already ended sends a null on the
     * way. At position 5000 ms, a 1000–2000 caption hides the text and a following 4000–6000
     * caption then shows.
     */
    private Runnable subtitleProcessesor = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentPos = mediaPlayer.getCurrentPosition();
                    for (Caption item : srt.captions.values()) {
                        // Both ends of the range count, so 2000 ms still matches a caption ending
                        // at 2000.
                        if (((currentPos >= item.start.mseconds) && (currentPos <= item.end.mseconds))) {
                            onTimedText(item);
                            break;

                        } else if (currentPos > item.end.mseconds) {
                            onTimedText(null);
                        }
                    }

                }
            }
            // Reposts itself even when nothing is playing, so polling goes on until relaMediaPlay
            // removes it.
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };


    private float getDimesion() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        return smallestWidth;
    }

    @Override
    public void onClick(View view) {
        // Clicks on clBgLearnDone match no case, so the overlay takes taps without acting on them.
        switch (view.getId()) {
            case R.id.imvClose:
                hideFullScreen();
                break;
            case R.id.imvLearAgain:
                clBgLearnDone.setVisibility(View.GONE);
                // Resets the saved position so a later startPlayer seeks back to the start.
                playerPosition = 0;
                play();
                break;
        }

    }

    private void hideFullScreen() {
        // Releases the shared player, then shows the finished overlay with its relearn button,
        // restores the normal system UI and posts "exit_full".
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        imvClose.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        clBgLearnDone.setVisibility(View.VISIBLE);
        imvLearnAgain.setVisibility(View.VISIBLE);
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        BusStation.getBus().post(new Message("exit_full"));
    }


    /**
     * Fits the video inside the frame and keeps its ratio. With a 2000x1000 frame and 1280x720
     * video, 1.5625 beats 1.389, so the frame becomes 1777x1000. If the width ratio is not larger,
     * the width fills and the height is the frame width over the ratio.
     */
    private void handleAspectRatio() {
        int widthVideo = frameVideo.getWidth();
        int heightVideo = frameVideo.getHeight();
        float widVi = mediaPlayer.getVideoWidth();
        float heiVi = mediaPlayer.getVideoHeight();
        float widFra = widthVideo;
        float heiFra = heightVideo;
        float ratio = widVi / heiVi;
        ViewGroup.LayoutParams params = frameVideo.getLayoutParams();
        if ((widFra / widVi) > (heiFra / heiVi)) {
            params.width = (int) (heiFra * ratio);
            params.height = heightVideo;
        } else {
            params.width = widthVideo;
            params.height = (int) (widFra / ratio);
        }
        frameVideo.setLayoutParams(params);
        frameVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * BUFFERING shows the loader. READY hides it and keeps the screen on. ENDED and IDLE hide it
     * and let the screen sleep.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            showLoading();
        } else if (playbackState == Player.STATE_READY) {
            // Records that the video is playing, so a pause and resume keeps it playing.
            isPlayVideo = true;
            hideLoading();
            playerView.setKeepScreenOn(true);
        } else if (playbackState == Player.STATE_ENDED) {
            isPlayVideo = false;
            hideLoading();
            playerView.setKeepScreenOn(false);
            clBgLearnDone.setVisibility(View.VISIBLE);
            activity.viewProgress.setVisibility(View.VISIBLE);


            // Leaves full screen and records this tab's part as passed through HandleSync.
            hideFullScreen();
            HandleSync.getInstance().savePartPassed(tabTinbai.getId());
        } else if (playbackState == Player.STATE_IDLE) {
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

    /**
     * Position in ms saved by pausePlayer and sought to by startPlayer.
     */
    private long playerPosition = 0;

    /**
     * Play-when-ready flag that startPlayer applies. It starts true, so the first resume plays.
     */
    private boolean isPlayVideo = true;

    private void pausePlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            // Reads the flag before forcing a pause, so it holds the user's state rather than the
            // forced false.
            boolean playWhenReady = ExoPlayerVideoHandler.getInstance().getPlayer().getPlayWhenReady();
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(false);
            isPlayVideo = playWhenReady;
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            playerPosition = ExoPlayerVideoHandler.getInstance().getPlayer().getCurrentPosition();
        }
    }

    private void startPlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(isPlayVideo);
            PlaybackParameters  parameters = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackParameters();
            // Resets the speed to normal (1.0) and keeps the current pitch.
            parameters =  new PlaybackParameters(1.0f,parameters.pitch);
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlaybackParameters(parameters);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            ExoPlayerVideoHandler.getInstance().getPlayer().seekTo(playerPosition);
        }
    }

    /**
     * Subscribes to MessageExtend posts and ignores them.
     */
    @Subscribe
    public void recievedMessage(MessageExtend msg) {

    }

    /**
     * A video part has no questions, so the activity's progress bar gets an empty list.
     */
    private void setUpProgress() {
        listProgress = new ArrayList<>();
        activity.progressAdapter.setData(listProgress);
    }
}
