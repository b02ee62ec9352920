/*
 * Plays a guide video taken from the launching intent in a shared ExoPlayer and shows a paged,
 * postable comment list beside it. onCreate binds the views and sets up the list. It then starts
 * playback, loads the comment page at offset 0 and wires scroll-driven paging, in that order. The
 * fields numberPage and numberOld are shared by the loader, the scroll listener and the send path,
 * and together they decide when another page may be fetched. Player state callbacks drive the
 * loading spinner and record the part as passed when playback ends. The screen flag is shared by
 * the fullscreen button and the Back key, so both leave the same layout.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.interfaces.IPostSendComment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.live.ListCommentAdapter;
import com.melsatix.alokiddy.model.ListComment;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.ResponseCommentLive;
import com.melsatix.alokiddy.model.VideoGuide;
import com.melsatix.alokiddy.services.ServiceListComment;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.alokiddy.utils.subtitles.Caption;
import com.melsatix.alokiddy.utils.subtitles.TimedTextObject;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class ExamVideoGuideActivity extends BaseActivity implements View.OnClickListener, Player.EventListener {
    private SimpleExoPlayerView playerView;
    private TextView tvSub, tvTitle;
    private ImageView imvIcon, imgBackGround, imvLearnAgain, imgPlayer;
    private AspectRatioFrameLayout frameContent, frameComment;
    private List<ProgressModel> listProgress;
    private ConstraintLayout clBgLearnDone;
    private RelativeLayout rlComment;
    private CardView cardView;
    private ProgressBar progress, progressCenter;
    /**
     * While false, onTimedText hides the caption view whatever caption it is given.
     */
    boolean isShowSub = false;
    private EditText edComment;
    private RecyclerView rcvList;
    /**
     * Holds every comment received so far, in the order the pages arrived. Each load hands the
     * adapter a reversed copy of this whole list, and a successful post clears it.
     */
    private List<ListComment> listCommentOld = new ArrayList<>();
    private DialogUtil dialogUtil;
    private List<ListComment> listCommentList;
    private ImageButton btnSend, imvShowFull;
    private String contentComment, userId;
    private ImageView imvBack;
    private MediaPlayer mediaPlayer;
    private ListCommentAdapter adapter;
    public TimedTextObject srt;
    private VideoGuide videoGuide;
    private Handler subtitleDisplayHandler = new Handler();
    /**
     * Playback position in ms, saved by pausePlayer and sought to by startPlayer. It stays 0 until
     * the first pause, so the first onResume seeks to the start.
     */
    private long playerPosition = 0;
    private LinearLayout llBody, llToobar;

    /**
     * numberPage is the offset of the next comment page and grows by 10 per non-empty page.
     * numberOld is -1 while a request is pending and equals numberPage when another page may be
     * fetched. After an empty page it becomes numberPage - 1, which blocks further loads until a
     * post resets numberPage to 0.
     */
    private int numberPage = 0, numberOld = 0;
    /**
     * True while the video fills the screen; setFullScreen flips it and onBackPressed clears it.
     */
    private Boolean screen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_viddeo_guide);
        dialogUtil = new DialogUtil(this);
        iniView();
    }

    private void iniView() {
        tvSub = findViewById(R.id.tvSub);
        rlComment = findViewById(R.id.rlComment);
        llBody = findViewById(R.id.llBody);
        imvIcon = findViewById(R.id.imvIcon);
        cardView = findViewById(R.id.cardView);
        imvBack = findViewById(R.id.imvBack);
        tvTitle = findViewById(R.id.tvTitle);
        progressCenter = findViewById(R.id.progressCenter);
        frameContent = findViewById(R.id.frameContent);
        frameComment = findViewById(R.id.frameComment);
        imgPlayer = findViewById(R.id.imgPlayer);
        imgBackGround = findViewById(R.id.imgBackGround);
        clBgLearnDone = findViewById(R.id.llBgLearnDone);
        imvLearnAgain = findViewById(R.id.imvLearAgain);
        playerView = findViewById(R.id.mediaplayer);
        edComment = findViewById(R.id.edComment);
        imvShowFull = findViewById(R.id.imvShowFull);
        btnSend = findViewById(R.id.btnSend);
        rcvList = findViewById(R.id.rcvList);
        progress = findViewById(R.id.progress);
        llToobar = findViewById(R.id.llToobar);

        imvLearnAgain.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        clBgLearnDone.setOnClickListener(this);
        imvShowFull.setOnClickListener(this);
        btnSend.setOnClickListener(this);


        try {
            Typeface tv = Typeface.createFromAsset(getAssets(), "font/myriadpro_blacklt.otf");
            tvTitle.setTypeface(tv);
        } catch (Exception ignored) {
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With a reversed vertical layout, position 0 is drawn at the bottom and the list fills
        // from the bottom edge. The last index therefore sits at the top end, which the scroll
        // listener watches.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rcvList.setLayoutManager(linearLayoutManager);
        listCommentList = new ArrayList<>();
        adapter = new ListCommentAdapter((ArrayList<ListComment>) listCommentList, this);
        rcvList.setAdapter(adapter);
        // Keeps the soft keyboard from switching to a full-screen extract editor in landscape and
        // shows a Done action.
        edComment.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edComment.setRawInputType(1);
        // 16 / 9f is float division (about 1.78), so the frame keeps a 16:9 shape; 16 / 9 in
        // integers would give 1.
        frameContent.setAspectRatio(16 / 9f);
        // Mã lấy chiếu rộng và chiều cao frame content để set cho layout comment
        frameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call. The comment panel height is
                // therefore copied once, from the first measured layout, and is not updated on
                // later layout passes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    frameContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    frameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int width = frameContent.getMeasuredWidth();
                int height = frameContent.getMeasuredHeight();

                // Only the height is applied, so the comment panel gets the same height as the
                // 16:9 video frame.
                ViewGroup.LayoutParams para = rlComment.getLayoutParams();
                para.height = height;
                rlComment.setLayoutParams(para);
            }
        });

        // getData must run after the views are bound because it writes the title and starts
        // playback. setUpProgress builds listProgress, which the ENDED player callback indexes.
        getData();
        setUpProgress();
        initScrollListener();
    }

    @Override
    public void onPause() {
        // Saves the playback position before pausing so that onResume can seek back to it.
        pausePlayer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes through startPlayer, which seeks to the position saved by the last onPause.
        startPlayer();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The player is a shared instance reached through getInstance, so it is released here
        // rather than left running after the screen is gone.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }

    private void getData() {
        // Reads the VideoGuide stored under the VIDEO_GUIDE key. The title, the video path and the
        // comment id all come from it.
        videoGuide = (VideoGuide) getIntent().getSerializableExtra("VIDEO_GUIDE");
        tvTitle.setText(videoGuide.getName());
        // Screens whose shorter side exceeds 720 dp get bg_voca_10, and others get bg_voca_7. For
        // example, a 1536 x 2048 px screen at density 2 gives 768 and takes bg_voca_10.
        int sdk = getDimesion() > 720 ? R.drawable.bg_voca_10 : R.drawable.bg_voca_7;
        imgBackGround.setImageResource(sdk);
        // Tapping the play image restarts playback through play(), the same path as the first
        // automatic start.
        imgPlayer.setOnClickListener(view -> play());
        play();
        Log.d("AAAAAA", SharePrefUtil.getUserID(this));
        userId = SharePrefUtil.getUserID(this);
        // The first page is requested at offset numberPage, which is 0 here.
        getListComment(videoGuide.getId(), numberPage);
    }

    private void getListComment(int batBeatId, int page) {
        // Nothing is requested while offline.
        if (NetworkUtil.isOnline(this)) {
            progress.setVisibility(View.VISIBLE);
            // -1 never equals numberPage, so scroll-triggered loads are blocked until this request
            // answers.
            numberOld = -1;
            Services.getListComment(batBeatId, page, new ServiceListComment.IGetListComment() {
                @Override
                public void onSuccess(Vector<ListComment> listComments) {
                    // For example, if the first page returns 10 items, numberPage and numberOld
                    // both become 10 and the next scroll to the end asks for offset 10. If that
                    // answer is empty, numberOld becomes 9, which no longer matches, so paging
                    // stops.
                    if (listComments.size() != 0) {
                        listCommentOld.addAll(listComments);
                        // The adapter receives a reversed copy of everything loaded so far rather
                        // than just the new page, while listCommentOld itself keeps arrival order.
                        List<ListComment> shown = new ArrayList<>(listCommentOld);
                        Collections.reverse(shown);
                        adapter.addItem(shown);
                        numberPage += 10;
                        numberOld = numberPage;
                    } else {
                        numberOld = numberPage - 1;
                    }
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onError(String description) {
                    // An error reopens the gate at the same offset, so the next scroll to the end
                    // retries that page.
                    numberOld = numberPage;
                    progress.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initScrollListener() {
        rcvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                if (linearLayoutManager != null
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == listCommentList.size() - 1) {
                    //bottom of list!
                    Handler handler = new Handler();
                    // Only fetches when the last request returned data (numberPage == numberOld)
                    // and no load is on its way: the guard stays closed until that page's answer.
                    // The 2000 ms delay keeps the spinner visible before the next page at offset
                    // numberPage is requested.
                    if (numberPage == numberOld) {
                        progress.setVisibility(View.VISIBLE);
                        // Closing the gate at once stops the many onScrolled calls during the 2000
                        // ms wait from queueing duplicate requests.
                        numberOld = -1;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getListComment(videoGuide.getId(), numberPage);
                            }
                        }, 2000);
                    } else {
                        progress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void play() {
        // Hides the play image and background and shows the spinner until the player reports
        // READY.
        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        progressCenter.setVisibility(View.VISIBLE);
        playVideo(videoGuide.getVideoUrl());
        showFullScreen();
    }

    private void showFullScreen() {
        // Hides the status bar and posts Message("full") on the shared Otto bus for its
        // subscribers.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        BusStation.getBus().post(new Message("full"));
    }


    private void playVideo(String url) {
        // The intent supplies only a path, which is appended directly to a fixed media host. The
        // path therefore has to start with a slash to form a valid URL.
        Uri uri = Uri.parse("https://media.learning-app.example" + url);
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(this, uri, playerView);
        // Playback starts as soon as the source is ready. Registering this activity as listener
        // delivers the state changes that hide the spinner and mark the part as passed.
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
    }

    // Release MediaPlay
    private void relaMediaPlay() {
        if (subtitleDisplayHandler != null)
            subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private Runnable subtitleProcessesor = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentPos = mediaPlayer.getCurrentPosition();
                    Collection<Caption> subtitles = srt.captions.values();
                    for (Caption caption : subtitles) {
                        if (currentPos >= caption.start.mseconds && currentPos <= caption.end.mseconds) {
                            onTimedText(caption);
                            break;
                        } else if (currentPos > caption.end.mseconds) {
                            onTimedText(null);
                        }
                    }
                }
            }
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };

    /**
     * A null caption hides the caption view and a non-null one is rendered from its HTML content,
     * both only while isShowSub is true.
     */
    public void onTimedText(Caption text) {
        if (isShowSub) {
            if (text == null) {
                tvSub.setVisibility(View.INVISIBLE);
                return;
            }
            tvSub.setText(Html.fromHtml(text.content));
            tvSub.setVisibility(View.VISIBLE);
        } else {
            tvSub.setVisibility(View.INVISIBLE);
        }
    }

    private float getDimesion() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Returns the shorter screen side in density-independent pixels (pixels divided by
        // density), not inches. For example, 1080 x 1920 px at density 3 gives min(360, 640) =
        // 360.
        float yInches = height / metrics.density;
        float xInches = width / metrics.density;
        return Math.min(xInches, yInches);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in iniView. clBgLearnDone is registered too but matches
        // no case, so its clicks are ignored.
        switch (v.getId()) {
            case R.id.imvBack:
                finish();
                break;
            case R.id.imvLearAgain:
                // Hides the clBgLearnDone overlay and replays from the start through play().
                clBgLearnDone.setVisibility(View.GONE);
                play();
                break;
            case R.id.imvShowFull:
                setFullScreen();
                break;
            case R.id.btnSend:
                sendComment();
                break;
        }
    }


    private void setFullScreen() {
        // Entering fullscreen removes the comment panel, toolbar, icon, padding, margins and card
        // corners so the video fills its frame. Leaving restores 10 dp padding, 20/60 dp margins
        // and a 20 dp corner radius. onBackPressed repeats the restore branch, so the two must
        // change together.
        if (!screen) {
            rlComment.setVisibility(View.GONE);
            frameContent.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setMargins(0, 0, 0, 0);
            llBody.setLayoutParams(linearLayout);
            imvIcon.setVisibility(View.GONE);
            llToobar.setVisibility(View.GONE);
            frameComment.setVisibility(View.GONE);
            cardView.setRadius(0);
            screen = true;
            // RESIZE_MODE_FILL drops the 16:9 ratio and stretches the video to the frame; the
            // restore path switches back to RESIZE_MODE_FIT.
            frameContent.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            imvShowFull.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            rlComment.setVisibility(View.VISIBLE);
            frameContent.setPadding(Utils.dpToPx(10), Utils.dpToPx(10),
                    Utils.dpToPx(10), Utils.dpToPx(10));
            RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setMargins(Utils.dpToPx(20), Utils.dpToPx(60),
                    Utils.dpToPx(20), Utils.dpToPx(60));
            llBody.setLayoutParams(linearLayout);
            imvIcon.setVisibility(View.VISIBLE);
            llToobar.setVisibility(View.VISIBLE);
            frameComment.setVisibility(View.VISIBLE);
            cardView.setRadius(Utils.dpToPx(20));
            screen = false;
            frameContent.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            imvShowFull.setImageResource(R.drawable.ic_fullscreen);

        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back only leaves fullscreen, using the same steps as setFullScreen's
        // restore branch; otherwise it closes the activity.
        if (screen) {
            rlComment.setVisibility(View.VISIBLE);
            frameContent.setPadding(Utils.dpToPx(10), Utils.dpToPx(10),
                    Utils.dpToPx(10), Utils.dpToPx(10));
            RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setMargins(Utils.dpToPx(20), Utils.dpToPx(60),
                    Utils.dpToPx(20), Utils.dpToPx(60));
            llBody.setLayoutParams(linearLayout);
            imvIcon.setVisibility(View.VISIBLE);
            llToobar.setVisibility(View.VISIBLE);
            frameComment.setVisibility(View.VISIBLE);
            cardView.setRadius(Utils.dpToPx(20));
            screen = false;
            frameContent.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            imvShowFull.setImageResource(R.drawable.ic_fullscreen);
        } else {
            super.onBackPressed();
        }
    }

    private void sendComment() {
        // Checks run in order: a stored user id, then non-empty text, then the ban-word filter,
        // then the length.
        contentComment = edComment.getText().toString();
        userId = SharePrefUtil.getUserID(this);
        // A missing or empty user id shows an alert dialog instead of posting, and the typed text
        // stays in the box.
        if (userId == null || userId.equals("")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Thông báo");
            alertDialog.setMessage("Bé cần đăng nhập trước khi gửi tin nhắn");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Đồng ý",
                    (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        } else {
            // Whitespace-only text is not empty, so it passes this check.
            if (contentComment.isEmpty()) {
                Toast.makeText(this, "Vui lòng nhập nội dung bình luận.", Toast.LENGTH_SHORT).show();
            } else {
                if (Utils.isBanWords(this, contentComment)) {
                    Toast.makeText(this, "Nội dung bình luận không phù hợp. Vui lòng nhập lại.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The limit is strictly under 150: a 149-character comment is sent, and a
                    // 150-character one is rejected with a toast.
                    if (contentComment.length() < 150) {
                        // Post dữ liệu
                        Services.commentLiveClass(videoGuide.getId(), contentComment, new IPostSendComment() {
                            @Override
                            public void onSuccess(ResponseCommentLive responseCommentLive) {
                                // Only a success code of 1 refreshes. Any other code leaves the
                                // text and the list unchanged and shows no message.
                                if (responseCommentLive.getSuccess() == 1) {
                                    // Reloads from offset 0 and resets listCommentOld and
                                    // numberPage, so the list is rebuilt from the first page and
                                    // later paging starts again from offset 10.
                                    getListComment(videoGuide.getId(), 0);
                                    edComment.setText("");
                                    listCommentOld.clear();
                                    numberPage = 0;
                                }
                            }

                            @Override
                            public void onError(String description) {
                                // A failed post shows an error dialog, and the typed text stays so
                                // it can be resent.
                                dialogUtil.showDialogError(ExamVideoGuideActivity.this, "Không gửi được bình luận, vui lòng thử lại.");
                            }
                        });
                    } else {
                        Toast.makeText(this, "Nội dung bình luận quá dài. Vui lòng nhập lại.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * The spinner follows the player state: shown while buffering, hidden otherwise. The screen is
     * kept awake on READY and released on ENDED and IDLE.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressCenter.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(true);
        } else if (playbackState == Player.STATE_ENDED) {
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(false);
            // The single progress entry, created with type 2, is set to 3, and the part id is
            // saved through HandleSync. Replaying to the end repeats both steps.
            listProgress.get(0).type = 3;
            HandleSync.getInstance().savePartPassed(videoGuide.getId() + "");
        } else if (playbackState == Player.STATE_IDLE) {
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(false);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {

    }

    private void pausePlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            // Only playWhenReady is turned off; the prepared source stays loaded.
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(false);
            int playbackState = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            //remember the current position of player
            playerPosition = ExoPlayerVideoHandler.getInstance().getPlayer().getCurrentPosition();
        }
    }

    private void startPlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
            PlaybackParameters parameters = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackParameters();
            // Resumes at normal speed: the rate is reset to 1x while the current pitch is kept.
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlaybackParameters(new PlaybackParameters(1f, parameters.pitch));
            int playbackState = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            // On the first onResume after onCreate started playback, playerPosition is still 0, so
            // this seeks to the start.
            ExoPlayerVideoHandler.getInstance().getPlayer().seekTo(playerPosition);
        }
    }

    @Subscribe
    public void recievedMessage(MessageExtend messageData) {
    }

    private void setUpProgress() {
        // Creates one ProgressModel with index 0 and type 2. The ENDED branch of
        // onPlayerStateChanged reads index 0.
        listProgress = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            ProgressModel progressModel = new ProgressModel(i, 2);
            listProgress.add(progressModel);
        }
    }

}
