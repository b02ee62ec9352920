/*
 * Plays one live-class video taken from the ListLiveClass in the intent, and shows a paged comment
 * list beside it where a logged-in user can post. onCreate builds the views, starts playback on
 * the shared ExoPlayerVideoHandler player, fetches the first comment page and attaches a scroll
 * listener that asks for further pages. numberPage (skip offset) and numberOld (guard) together
 * make sure scrolling never posts a second page request while one is pending. The activity listens
 * to the player to drive the loading spinner and keep-screen-on, and it records the lesson as
 * passed when the video ends. onPause saves the position and pauses, onResume resumes and seeks
 * back, and onDestroy releases the shared player.
 */
package com.melsatix.alokiddy.lesson.live;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.melsatix.alokiddy.model.ListComment;
import com.melsatix.alokiddy.model.ListLiveClass;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.ResponseCommentLive;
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

/**
 * Acts as click handler for its own buttons and as the player's event listener; of the player
 * callbacks only onPlayerStateChanged does any work.
 */
public class LiveClassActivity extends BaseActivity implements View.OnClickListener, Player.EventListener {
    private RelativeLayout rlComment;
    private EditText edComment;
    private ImageButton imvShowFull, btnSend;
    /**
     * Gates onTimedText: while false, every call hides tvSub whatever caption it gets.
     */
    boolean isShowSub = false;
    private ConstraintLayout clBgLearnDone;
    private LinearLayout llBody;
    private SimpleExoPlayerView playerView;
    private ImageView imgPlayer, imgBackGround, imvIcon, imvLearnAgain;
    private AspectRatioFrameLayout frameContent, frameComment;
    private MediaPlayer mediaPlayer;
    public TimedTextObject srt;
    /**
     * listCommentList is the list handed to the adapter and sized by the end-of-list check;
     * listCommentOld accumulates every fetched page and is the source each adapter refresh is
     * built from.
     */
    private List<ListComment> listCommentList, listCommentOld = new ArrayList<>();
    private CardView cardView;
    private Handler subtitleDisplayHandler = new Handler();
    private ProgressBar progress, progressCenter;
    private TextView tvSub, tvTitle;
    private List<ProgressModel> listProgress;
    /**
     * Playback position in milliseconds saved by pausePlayer and restored by startPlayer's seek.
     */
    private long playerPosition = 0;
    private LinearLayout llToobar;
    private boolean isPlayVideo = true;
    private Boolean loadMore = false;
    /**
     * Skip offset for the next comment request: grows by 10 after each non-empty page and is reset
     * to 0 after a successful post.
     */
    private int numberPage = 0;
    private ImageView imvBack;
    /**
     * Paging guard: the scroll listener requests a page only while this equals numberPage. It is
     * -1 while a request is pending and numberPage - 1 once a page comes back empty, e.g.
     * numberPage 20 with an empty answer leaves 19, so no more requests.
     */
    private int numberOld = 0;
    float scaleTab;
    /**
     * True while the video fills the screen; setFullScreen and onBackPressed both flip it.
     */
    private Boolean screen = false;
    private RecyclerView rcvList;
    private ListCommentAdapter adapter;
    private ListLiveClass listLiveClass;
    private String userId;
    private Boolean volume = false;
    private String contentComment;
    private DialogUtil dialogUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_class);
        iniView();
    }

    private void iniView() {
        dialogUtil = new DialogUtil(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        scaleTab = metrics.density;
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
            Typeface type = Typeface.createFromAsset(getAssets(), "font/myriadpro_blacklt.otf");
            tvTitle.setTypeface(type);
        } catch (Exception ignored) {
        }
        // Reverse layout puts adapter position 0 at the bottom, so the highest position, which the
        // scroll listener waits for, sits at the top.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(LiveClassActivity.this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager2.setReverseLayout(true);
        layoutManager2.setStackFromEnd(true);
        rcvList.setLayoutManager(layoutManager2);
        listCommentList = new ArrayList<>();
        adapter = new ListCommentAdapter((ArrayList<ListComment>) listCommentList, LiveClassActivity.this);
        rcvList.setAdapter(adapter);
        // Shows Done instead of a new-line key and keeps the landscape keyboard from opening a
        // full-screen extract editor.
        edComment.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edComment.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // With a fixed 16:9 ratio the frame's height follows from its width; the listener below
        // copies that height to the comment panel.
        frameContent.setAspectRatio(16f / 9f);
        // Match the comment panel's height to the video frame once it is laid out
        frameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is copied
                // once; below API 16 only the deprecated removal method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    frameContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    frameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                frameContent.getMeasuredWidth();
                int height = frameContent.getMeasuredHeight();

                ViewGroup.LayoutParams params = rlComment.getLayoutParams();
                params.height = height;
                rlComment.setLayoutParams(params);
            }
        });
        // getData reads the intent, starts playback and the first comment fetch; setUpProgress
        // then creates listProgress, which the end-of-video branch of onPlayerStateChanged
        // updates.
        getData();
        setUpProgress();
        initScrollListener();
    }

    /**
     * Polls the caption map every 100 ms in its iteration order. Example: captions A 0–2000 and B
     * 3000–5000 ms at position 2500 give null for A (already ended) and nothing for B, so the text
     * is hidden; at 3500 A hides it and B is then shown and the loop stops.
     */
    private final Runnable subtitleProcessesor = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentPos = mediaPlayer.getCurrentPosition();
                    Collection<Caption> subtitles = srt.captions.values();
                    for (Caption caption : subtitles) {
                        if (currentPos >= caption.start.mseconds &&
                                currentPos <= caption.end.mseconds) {
                            LiveClassActivity.this.onTimedText(caption);
                            break;
                        } else if (currentPos > caption.end.mseconds) {
                            LiveClassActivity.this.onTimedText(null);
                        }
                    }
                }
            }
            // Reposts itself even when nothing is playing; only removeCallbacks in relaMediaPlay
            // stops it.
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onPause() {
        // Saves the state before the base class pauses.
        pausePlayer();
        super.onPause();

    }

    @Override
    public void onResume() {
        // On the first resume playerPosition is still 0, so this seeks to the start of the video
        // prepared in onCreate.
        startPlayer();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The player is a shared singleton, so it is released here rather than left to the view.
        ExoPlayerVideoHandler.getInstance().releaseVideoPlayer();
        super.onDestroy();
    }

    private void getData() {
        // The "LIST_LIVE" extra must be present: getName and getId are called on it without a null
        // check.
        listLiveClass = (ListLiveClass) getIntent().getSerializableExtra("LIST_LIVE");
        tvTitle.setText(listLiveClass.getName());
        int background;
        // Chooses by smallest width in dp: a 1600×2560 px screen at density 2 gives 800 and
        // bg_voca_10, while 1080×1920 at density 3 gives 360 and bg_voca_7.
        if (getDimesion() > 720) {
            background = R.drawable.bg_voca_10;
        } else {
            background = R.drawable.bg_voca_7;
        }
        imgBackGround.setImageResource(background);
        // Playback starts at once; a later tap on the poster runs play() again.
        imgPlayer.setOnClickListener(view -> play());
        play();

        Log.d("AAAAAA", SharePrefUtil.getUserID(this));
        userId = SharePrefUtil.getUserID(this);
        // First page, requested with skip 0.
        getListComment(listLiveClass.getId(), numberPage);
    }

    private void getListComment(int idVideo, int skip) {
        // Offline, nothing happens: no spinner and numberOld keeps its value.
        if (NetworkUtil.isOnline(this)) {
            progress.setVisibility(View.VISIBLE);
            // Closes the guard until the answer arrives.
            numberOld = -1;
            Services.getListComment(idVideo, skip, new ServiceListComment.IGetListComment() {
                @Override
                public void onSuccess(Vector<ListComment> listComment) {
                    if (listComment.size() != 0) {
                        listCommentOld.addAll(listComment);
                        // The list collected so far stays newest first; the adapter gets it
                        // reversed, so the newest comment is drawn at the far end.
                        List<ListComment> shown = new ArrayList<>(listCommentOld);
                        Collections.reverse(shown);
                        adapter.addItem(shown);
                        // The offset advances by 10 whatever the answer's size: a first page moves
                        // numberPage from 0 to 10 and reopens the guard, so the next request skips
                        // 10.
                        numberPage = numberPage + 10;
                        numberOld = numberPage;
                    } else {
                        // An empty page leaves the guard one below numberPage, so it stays closed
                        // and paging stops.
                        numberOld = numberPage - 1;
                    }
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onError(String error) {
                    progress.setVisibility(View.GONE);
                    // A failed request reopens the guard with the same offset, so the next scroll
                    // to the end retries it.
                    numberOld = numberPage;
                }
            });
        }
    }

    private void initScrollListener() {
        rcvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the item at the highest position, last of listCommentList, is fully
                // visible.
                if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == listCommentList.size() - 1) {
                    Handler handler = new Handler();
                    // A closed guard means a load is pending or paging has ended, so the spinner
                    // is hidden instead.
                    if (numberPage == numberOld) {
                        progress.setVisibility(View.VISIBLE);
                        Runnable r = () -> getListComment(listLiveClass.getId(), numberPage);
                        // The load starts 2 s after the scroll, with numberPage read when the
                        // runnable runs. The guard stays closed until that page's answer, so
                        // further scroll events inside that window post no second load.
                        numberOld = -1;
                        handler.postDelayed(r, 2000);
                    } else {
                        progress.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Hides the poster and background and shows the spinner, which stays until the player reports
     * STATE_READY.
     */
    public void play() {

        imgPlayer.setVisibility(View.GONE);
        imgBackGround.setVisibility(View.GONE);
        progressCenter.setVisibility(View.VISIBLE);
        playVideo(listLiveClass.getVideoFile());
        showFullScreen();
    }

    private void showFullScreen() {
        // Hides the status bar and announces full mode on the bus with a "full" Message.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        BusStation.getBus().post(new Message("full"));
    }

    private void playVideo(String path) {
        // The video address is a fixed base with the lesson's file path appended as is.
        Uri videoURI = Uri.parse("https://files.learning-app.example" + path);

        // prepareExoPlayerForUri binds the shared player to playerView; this activity is added as
        // a listener on each call.
        ExoPlayerVideoHandler.getInstance().prepareExoPlayerForUri(this, videoURI, playerView);
        ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
        ExoPlayerVideoHandler.getInstance().getPlayer().addListener(this);
    }

    /**
     * Stops subtitle polling and releases the MediaPlayer; nulling the field makes the polling
     * runnable skip its work.
     */
    private void relaMediaPlay() {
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
     * A null caption hides the text; otherwise its content is parsed as HTML so caption markup
     * renders as styled text.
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

    /**
     * Returns the smaller of the screen's width and height in dp, i.e. pixels divided by density.
     */
    private float getDimesion() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float scaleFactor = displayMetrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        return smallestWidth;
    }

    @Override
    public void onClick(View view) {
        // Each registered view routes here by id; the learn-again button hides the done overlay
        // before replaying.
        switch (view.getId()) {
            case R.id.imvShowFull:
                setFullScreen();
                break;
            case R.id.imvLearAgain:
                clBgLearnDone.setVisibility(View.GONE);
                play();
                break;
            case R.id.btnSend:
                sendComment();
                break;
            case R.id.imvBack:
                finish();
                break;
        }
    }

    /**
     * Mutes and unmutes the music stream, which carries media playback, with the system sound
     * flag.
     */
    private void mute() {
        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_PLAY_SOUND);
    }

    public void unmute() {
        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_PLAY_SOUND);
    }

    @Subscribe
    public void recievedMessage(MessageExtend messageBus) {
    }

    /**
     * Toggles full mode: hides the comment side, toolbar and icon, drops padding, margins and
     * corner radius, and switches to FILL, which stretches the video over the frame. The other
     * branch restores 10 dp padding, 20/60 dp margins, a 20 dp radius and FIT.
     */
    private void setFullScreen() {
        if (!screen) {
            rlComment.setVisibility(View.GONE);
            frameContent.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            llBody.setLayoutParams(params);
            imvIcon.setVisibility(View.GONE);
            llToobar.setVisibility(View.GONE);
            frameComment.setVisibility(View.GONE);
            cardView.setRadius(0.0f);
            screen = true;
            frameContent.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            imvShowFull.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            rlComment.setVisibility(View.VISIBLE);
            frameContent.setPadding(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(Utils.dpToPx(20), Utils.dpToPx(60), Utils.dpToPx(20), Utils.dpToPx(60));
            llBody.setLayoutParams(params);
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
        // Back first leaves full mode; this branch mirrors the restore branch of setFullScreen, so
        // the two must be kept alike.
        if (screen) {
            rlComment.setVisibility(View.VISIBLE);
            frameContent.setPadding(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(Utils.dpToPx(20), Utils.dpToPx(60), Utils.dpToPx(20), Utils.dpToPx(60));
            llBody.setLayoutParams(params);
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

    /**
     * Checks in order: logged-in user id, non-empty text, the ban-word list, then length. Each
     * failure shows its own message and sends nothing.
     */
    private void sendComment() {
        contentComment = edComment.getText().toString();
        userId = SharePrefUtil.getUserID(this);
        if (userId != null && !userId.equals("")) {
            if (contentComment.isEmpty()) {
                Toast.makeText(this, "Vui lòng nhập nội dung bình luận.", Toast.LENGTH_SHORT).show();
            } else {
                if (Utils.isBanWords(this, contentComment)) {
                    Toast.makeText(this, "Nội dung bình luận không phù hợp. Vui lòng nhập lại.", Toast.LENGTH_SHORT).show();
                } else {
                    // At most 149 characters are accepted; 150 is rejected.
                    if (contentComment.length() < 150) {
                        Services.commentLiveClass(listLiveClass.getId(), contentComment, new IPostSendComment() {
                            @Override
                            public void onSuccess(ResponseCommentLive model) {
                                // Only success 1 refreshes; any other value does nothing and shows
                                // no message.
                                if (model.getSuccess() == 1) {
                                    // Reloads from skip 0, clears the input and resets the
                                    // collected list and offset so later paging starts over.
                                    getListComment(listLiveClass.getId(), 0);
                                    edComment.setText("");
                                    listCommentOld.clear();
                                    numberPage = 0;
                                }
                            }

                            @Override
                            public void onError(String error) {
                                dialogUtil.showDialogError(LiveClassActivity.this, "Không gửi được bình luận, vui lòng thử lại.");
                            }
                        });
                    } else {
                        Toast.makeText(this, "Nội dung bình luận quá dài. Vui lòng nhập lại.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // With no stored user id, a dialog asks the child to log in first.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Thông báo");
            alertDialog.setMessage("Bé cần đăng nhập trước khi gửi tin nhắn");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Đồng ý", (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
    }


    /**
     * The EventListener callbacks below are left empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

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
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner; ready hides it and keeps the screen on; ended and idle hide
        // it and let the screen sleep.
        if (playbackState == Player.STATE_BUFFERING) {
            progressCenter.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            isPlayVideo = true;
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(true);
        } else if (playbackState == Player.STATE_ENDED) {
            isPlayVideo = false;
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(false);
            // Moves the single progress entry from type 2 to 3 and saves the lesson id, as a
            // string, as a passed part.
            listProgress.get(0).type = 3;
            HandleSync.getInstance().savePartPassed(listLiveClass.getId() + "");
        } else if (playbackState == Player.STATE_IDLE) {
            progressCenter.setVisibility(View.GONE);
            playerView.setKeepScreenOn(false);
        }
    }

    /**
     * Remembers whether playback was requested and the current position, then pauses without
     * releasing the player.
     */
    private void pausePlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            isPlayVideo = ExoPlayerVideoHandler.getInstance().getPlayer().getPlayWhenReady();
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(false);
            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            playerPosition = ExoPlayerVideoHandler.getInstance().getPlayer().getCurrentPosition();
        }
    }

    /**
     * Resumes, resets speed to 1× while keeping the current pitch, then seeks back to the saved
     * position.
     */
    private void startPlayer() {
        if (ExoPlayerVideoHandler.getInstance().getPlayer() != null) {
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlayWhenReady(true);
            PlaybackParameters params1 = ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackParameters();
            PlaybackParameters params = new PlaybackParameters(1f, params1.pitch);
            ExoPlayerVideoHandler.getInstance().getPlayer().setPlaybackParameters(params);

            ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState();
            ExoPlayerVideoHandler.getInstance().getPlayer().seekTo(playerPosition);
        }
    }

    /**
     * Builds one ProgressModel with index 0 and type 2; the loop runs once.
     */
    private void setUpProgress() {
        listProgress = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            listProgress.add(new ProgressModel(i, 2));
        }
    }
}
