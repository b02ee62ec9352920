/*
 * Plays a phonics lesson video full screen and records the part as passed when playback ends. The
 * lesson comes from the "data" argument, and onViewCreated wires the views, picks the video and
 * image paths, and shows the background or a fallback drawable. It then starts playback on the
 * shared ExoPlayerVideoHandler player, with this fragment as its event listener. Entering and
 * leaving full screen are posted as "full" and "exit_full" messages on the BusStation bus, which
 * the fragment joins in onAttach and leaves in onDetach. onPause and onResume save and restore the
 * play state and position, and ending or closing the video shows a replay layer.
 */
package com.melsatix.alokiddy.lesson.phonic;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.alokiddy.utils.video.VideoControllerView;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Type0Fragment extends BaseFragment implements View.OnClickListener, Player.EventListener {
    FrameLayout frameVideo;
    ImageView imgPlayer, imgBackGround;
    TextView tvSub;
    View rootView;
    float scaleTab;
    SurfaceView splayer;
    String mPathVideo, mPathImage;
    LessonDetailActivity activity;
    DialogUtil dialogUtil;
    /**
     * Static, so it is shared by every instance: newinstance sets it, and each onCreateView
     * overwrites it from its own "data" argument.
     */
    private static BaiHocPhonic mBaiHocPhonic;
    VideoControllerView mVideoControllerView;
    private MediaPlayer mediaPlayer;
    String mVideoPath = "";
    String mImagePath = "";
    List<ProgressModel> listProgress;
    private float smallestWidth;
    private AudioManager mAudioManager;
    private ImageView imvClose;
    private BaiHocPhonic recieverBaihoc;
    private ImageView imvLearnAgain;
    /**
     * Playback position in milliseconds, saved by pausePlayer and sought to by startPlayer; replay
     * resets it to 0.
     */
    private long playerPosition = 0;
    SimpleExoPlayerView playerView;
    /**
     * Whether the player should run after a resume; pausePlayer copies the player's
     * play-when-ready flag into it, and the ended state clears it.
     */
    private boolean isPlayVideo = true;
    private ConstraintLayout clBgLearnDone;

    public Type0Fragment() {
    }

    public static Type0Fragment newinstance(BaiHocPhonic baihoc) {
        Type0Fragment mTyp = new Type0Fragment();
        mBaiHocPhonic = baihoc;
        return mTyp;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BusStation.getBus().register(this);
        // activity stays null for any other host, yet onResume, setUpProgress and the ended state
        // use it without a check.
        if(context instanceof LessonDetailActivity) {
            activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onDetach() {
        BusStation.getBus().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }

    /**
     * Stops, resets and releases in that order, then nulls the field so a second call does
     * nothing.
     */
    private void relaMediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_type_video, null);
        imgBackGround = rootView.findViewById(R.id.imgBackGround);
        mBaiHocPhonic = (BaiHocPhonic) getArguments().getSerializable("data");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogUtil = new DialogUtil(getContext());
        scaleTab = getResources().getDisplayMetrics().density;
        frameVideo = view.findViewById(R.id.frameVideo);
        // Makes the video frame fill its parent before anything plays.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        frameVideo.setLayoutParams(params);

        tvSub = view.findViewById(R.id.tvSub);
        imgPlayer = view.findViewById(R.id.imgPlayer);
        splayer = view.findViewById(R.id.surface);
        mVideoControllerView = new VideoControllerView(getActivity());
        clBgLearnDone = view.findViewById(R.id.llBgLearnDone);
        imvLearnAgain = view.findViewById(R.id.imvLearAgain);
        playerView = rootView.findViewById(R.id.mediaplayer);
        imvLearnAgain.setOnClickListener(this);
        Glide.with(getContext()).asGif().load(R.drawable.button_relearn).into(imvLearnAgain);
        imvClose = view.findViewById(R.id.imvClose);
        imvClose.setOnClickListener(this);

        // A non-null recieverBaihoc takes precedence over the lesson from the arguments for both
        // paths.
        if (recieverBaihoc != null) {
            mPathVideo = recieverBaihoc.getVideofile();
            mPathImage = recieverBaihoc.getImagefile();
        } else {
            mPathVideo = mBaiHocPhonic.getVideofile();
            mPathImage = mBaiHocPhonic.getImagefile();
        }
        getData(mPathImage);

        setUpProgress();
    }

    private void getData(String path) {
        // mVideoPath holds the full address, but play passes the raw mPathVideo, and playVideo
        // adds the host itself.
        mVideoPath = "https://file.lessons.example" + mPathVideo;
        mImagePath = "https://image.lessons.example" + path;
        if (!TextUtils.isEmpty(path)) {
            Glide.with(MyApplication.getInstance()).
                    load(mImagePath)
                    .fitCenter()
                    .into(imgBackGround);
        }else {
            // Without a background image, the drawable is chosen by smallestWidth in dp: above 720
            // picks bg_voca_10, otherwise bg_voca_7.
            int resDrbale = 0;
            if(smallestWidth > 720f){
                resDrbale = R.drawable.bg_voca_10;
            }else{
               resDrbale = R.drawable.bg_voca_7;
            }
            imgBackGround.setImageResource(resDrbale);
        }
        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        // Playback starts as soon as the view is built; the overlay button runs the same play
        // again.
        play();
    }

    public void play() {
        // A null or empty video path does nothing, leaving the overlay and background visible.
        if (!TextUtils.isEmpty(mPathVideo)) {
            imgPlayer.setVisibility(View.GONE);
            imgBackGround.setVisibility(View.GONE);
            showLoading();
            playVideo(mPathVideo);
            showFullScreen();
        }
    }

    /**
     * Reads one frame from a remote video with an empty header map. Any failure is rethrown as a
     * Throwable carrying the cause's message, and the retriever is released in every case.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        {
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
                throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

            } finally {
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            }
            return bitmap;
        }
    }

    private void playVideo(String path) {
        String pathLink = "https://file.lessons.example" + path;
        Uri videoUri = Uri.parse(pathLink);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(getContext(), videoUri, playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
        // The fragment is added as a listener each time a video is prepared, so its state
        // callbacks drive loading, the replay layer and progress saving.
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
    }

    @Override
    public void onPause() {

        pausePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes at normal speed from the saved position; plays only if it was playing before.
        startPlayer();
        super.onResume();

        activity.setDescription("");
    }

    /**
     * Computes the smaller screen side in dp. Example: 1600 x 2560 px at density 2.0 gives 800 x
     * 1280 dp, so smallestWidth is 800, which is above the 720 threshold in getData.
     */
    private void getDimesion() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int width =  metrics.widthPixels;
        int height = metrics.heightPixels;
        float scaleFactor = metrics.density;

        float widthDp = width/scaleFactor;
        float heightDp = height/scaleFactor;
        smallestWidth = Math.min(widthDp, heightDp);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.imvClose:
                hideFullScreen();
                break;
            case R.id.imvLearAgain:
                clBgLearnDone.setVisibility(View.GONE);
                // Clearing the saved position makes a replay start from the beginning.
                playerPosition = 0;
                play();
                break;
            default:
                break;
        }
    }

    private void showFullScreen() {
        BusStation.getBus().post(new Message("full"));
        imvClose.setVisibility(View.VISIBLE);
    }

    private void hideFullScreen() {
        // Releases the shared player before showing the replay layer, so a replay prepares a new
        // video through play.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        imvClose.setVisibility(View.GONE);
        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        clBgLearnDone.setVisibility(View.VISIBLE);
        imvLearnAgain.setVisibility(View.VISIBLE);
        BusStation.getBus().post(new Message("exit_full"));
    }

    /**
     * Fits the video into the frame while keeping its proportion. Example: a 1000 x 500 box with a
     * 1920 x 1080 video gives boxRatio 0.52 and vidRatio 0.46, so height wins: width 500 x 1.78 =
     * 888 and height 500. It reads mediaPlayer, which must be non-null.
     */
    private void handleAspectRatio() {
        int boxWidth = frameVideo.getWidth();
        int boxHeight = frameVideo.getHeight();

        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float videoProportion = videoWidth/videoHeight;

        float boxRatio = boxWidth/videoWidth;
        float vidRatio = boxHeight/videoHeight;

        ViewGroup.LayoutParams layoutParams = frameVideo.getLayoutParams();

        if (boxRatio > vidRatio){
            layoutParams.width = (int) (boxHeight * videoProportion);
            layoutParams.height = boxHeight;
        }else{
            layoutParams.width = boxWidth;
            layoutParams.height = (int) (boxWidth / videoProportion);
        }
        frameVideo.setLayoutParams(layoutParams);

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

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner; ready hides it and keeps the screen awake; idle hides it
        // and lets the screen sleep.
        if (playbackState == Player.STATE_BUFFERING) {
            showLoading();
        } else if (playbackState == Player.STATE_READY) {
            isPlayVideo = true;
            hideLoading();
            playerView.setKeepScreenOn(true);
        } else if (playbackState == Player.STATE_ENDED) {
            // At the end, isPlayVideo is cleared so a later resume does not restart the video. The
            // replay layer and the activity's progress view are shown, full screen ends, and the
            // part is recorded as passed.
            isPlayVideo = false;
            hideLoading();
            playerView.setKeepScreenOn(false);
            clBgLearnDone.setVisibility(View.VISIBLE);
            activity.viewProgress.setVisibility(View.VISIBLE);
            hideFullScreen();
            // The passed part's id is read from the "data" argument rather than from the static
            // field.
            HandleSync.getInstance().savePartPassed(((BaiHocPhonic) getArguments().getSerializable("data")).getId());
        }else if (playbackState == Player.STATE_IDLE) {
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

    private void pausePlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            // Remembers whether playback was requested before pausing; startPlayer restores it.
            isPlayVideo = ExoPlayerVideoHandler.getInstance().getPlayer().getPlayWhenReady();
            // Playback is stopped before the position is read, so the saved value matches where
            // the video halted.
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(false);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            playerPosition = ExoPlayerVideoHandler.getInstance().getPlayer().getCurrentPosition();
        }
    }

    private void startPlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(isPlayVideo);
            PlaybackParameters param = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackParameters();
            // Always restores normal speed 1 while keeping the current pitch.
            PlaybackParameters newParam = new PlaybackParameters(1f, param.pitch);
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlaybackParameters(newParam);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            ExoPlayerVideoHandler.getInstance().getPlayer().seekTo(playerPosition);

        }
    }

    /**
     * Receives MessageExtend events posted on the bus while the fragment is attached; it takes no
     * action.
     */
    @Subscribe
    public void recievedMessage(MessageExtend messageExtend) {
    }

    private void setUpProgress() {
        // A new empty list clears any progress items the activity showed before this video.
        listProgress = new ArrayList<>();
        activity.progressAdapter.setData(listProgress);
    }
}
