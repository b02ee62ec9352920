/*
 * Runs one true/false lesson screen inside LessonDetailActivity. onCreateView reads the lesson
 * from the arguments, fills the header, either an HTML introduction or an audio player, and the
 * question list, then builds one progress entry per question in the activity's progress adapter.
 * The list adapter reports each answer back through doChange, which marks the matching progress
 * entry, so progress positions and list positions must stay in the same order. The audio player is
 * driven by the play button, with a Handler that refreshes the progress bar while playback runs.
 * pressResetBtn clears every answer and rebuilds the progress entries.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.ListViewUtils;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class Type23Fragment extends BaseFragment implements View.OnClickListener, ILearnDone, Type23Adapter.IUpdateProgress {
    private String TAG = Type23Fragment.class.getSimpleName();
    private View rootView;
    private TextView tvTop, tvIntro;
    private ListView mListView;
    private Type23Adapter type23Adapter;
    private ArrayList<cauhoi> arrayListType23 = new ArrayList<>();
    private WebView webView;
    private ImageView imgPlauAudio;
    private LinearLayout lnAudio;
    private ProgressBar mProgressBar;
    private AudioHelper mAudioHelper;
    private String urlAudio;
    private boolean mAudioStarted = false;
    private Handler mHandlerUpdateProgress;
    /**
     * Set in onAttach. setUpProgress, doChange and onResume all need it, so the host must be a
     * LessonDetailActivity.
     */
    private LessonDetailActivity main;
    private baihoc baihoc = null;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    String scoreId = "";
    String sum = "";
    /**
     * Null means setUpProgress must build fresh entries; otherwise the existing entries are shown
     * again.
     */
    List<ProgressModel> listProgress;

    /**
     * Reposts itself every 100 ms once started, and is removed only in onDestroy.
     */
    private Runnable updateTimer = new Runnable() {

        @Override
        public void run() {
            long totalDuration = mAudioHelper.getDuration();
            long currentDuration = mAudioHelper.getCurrentProgress();
            int progress = getProgressPercentage(currentDuration, totalDuration);
            mProgressBar.setProgress(progress);
            mHandlerUpdateProgress.postDelayed(this, 100);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw a ClassCastException.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_23, container, false);
        // Paired with unregister in onDestroyView.
        BusStation.getBus().register(this);
        // The arguments must contain the lesson under "data"; without it, getData and
        // setUpProgress fail on a null lesson.
        baihoc = (com.melsatix.alokiddy.model.baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        tvTop = (TextView) rootView.findViewById(R.id.tvTop);
        tvIntro = (TextView) rootView.findViewById(R.id.tvIntro);
        lnAudio = (LinearLayout) rootView.findViewById(R.id.lnAudio);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);
        imgPlauAudio = (ImageView) rootView.findViewById(R.id.imgPlauAudio);
        imgPlauAudio.setOnClickListener(this);
        mAudioHelper = new AudioHelper();
        mAudioStarted = false;
        mHandlerUpdateProgress = new Handler();
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
        mListView = (ListView) rootView.findViewById(R.id.mListView);

        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The adapter must exist before getData, because setCauhoi fills it.
        type23Adapter = new Type23Adapter(getActivity());
        type23Adapter.setiLearnDone(this);
        type23Adapter.setiUpdateProgress(this);
        mListView.setAdapter(type23Adapter);

        //setFont
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        tvIntro.setTypeface(typeface);
        getData();
        setUpProgress();

        return rootView;
    }

    /**
     * Clears the answer flags in place on each item, then hands the items to the adapter again so
     * every row redraws unticked.
     */
    public void pressResetBtn() {
        for (int position = 0; position < arrayListType23.size(); position++) {
            arrayListType23.get(position).setIsCheckTrue(false);
            arrayListType23.get(position).setIsCheckFalse(false);
            arrayListType23.get(position).setCorrect(false);
            arrayListType23.get(position).setAnswered(false);
        }
        // clearData empties only the adapter's own list, so arrayListType23 still holds the items
        // that setData appends back.
        type23Adapter.clearData();
        type23Adapter.setData(arrayListType23);
        mListView.setAdapter(type23Adapter);
        type23Adapter.notifyDataSetChanged();
        // Dropping the entries makes setUpProgress create new ones, which wipes the marks doChange
        // made.
        listProgress = null;
        setUpProgress();
    }

    boolean isLesson1 = false;

    @Override
    public void displayProgress() {
        setUpProgress();
    }



    @Override
    public void onDone() {

    }

    /**
     * Builds one ProgressModel per question, indexed 0..n-1 in the lesson's question order, which
     * is the same order setCauhoi uses for the list.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < baihoc.getCauhoi().length; i++) {
                ProgressModel progressModel = new ProgressModel(i);
                listProgress.add(progressModel);
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    /**
     * Both durations are cut to whole seconds before dividing, so 45300 ms of 180000 ms gives 45 /
     * 180 * 100 = 25.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0.0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * The title is parsed as HTML, and the introduction is used both as plain text and as a web
     * page.
     */
    private void getData() {
        tvTop.setText(Html.fromHtml(baihoc.getName()));
        tvIntro.setText(Utils.parseHtmlToText(baihoc.getIntroduction()));
        webView.loadDataWithBaseURL("https://api.lessonapp.example", baihoc.getIntroduction(), "text/html", "UTF-8", null);

        // A non-null file name switches the screen to the audio player and hides the web view;
        // otherwise only the web view is shown.
        if (baihoc.getVideofile() != null) {
            urlAudio = baihoc.getVideofile();
            webView.setVisibility(View.GONE);
            lnAudio.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            lnAudio.setVisibility(View.GONE);
        }
        cauhoi[] cauhois = baihoc.getCauhoi();
        setCauhoi(cauhois);
    }

    /**
     * Items are added in array order, so list position i is question i, and that index matches the
     * progress entry that doChange updates.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        arrayListType23.clear();
        for (int i = 0; i < cauhois.length; i++) {
            arrayListType23.add(cauhois[i]);
            LogHelper.d(TAG,  " "  + arrayListType23.get(i).getName());
        }

        type23Adapter.clearData();
        type23Adapter.setData(arrayListType23);
        type23Adapter.notifyDataSetChanged();

        // Sets the list's height from its rows after the data is set, so it must run after
        // setData.
        ListViewUtils.setListViewHeightBasedOnChildren(mListView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPlauAudio:
                // A press while playing pauses playback and shows the play icon.
                if (mAudioHelper.isPlaying()) {
                    mAudioHelper.pausePlayer();
                    imgPlauAudio.setImageResource(R.mipmap.btn_play);
                } else {
                    // An unset started flag means playback has not started, so the track is loaded
                    // from the file host. Otherwise the paused player resumes.
                    if (!mAudioStarted) {
                        // With an empty file name, nothing plays, but the pause icon is still set
                        // below.
                        if (!TextUtils.isEmpty(urlAudio)) {
                            mAudioStarted = true;
                            LogHelper.e(TAG, "file mp3: " + "https://file.lessonapp.example" + urlAudio);
                            // The progress timer starts only once the player reports it is
                            // prepared.
                            mAudioHelper.playAudioWithPronoun("https://file.lessonapp.example" + urlAudio, mediaFinish, new AudioHelper.IPreparered() {
                                @Override
                                public void onPrepared() {
                                    mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                                }
                            });
                        }
                    } else {
                        // The started flag is never cleared, so after a pause or after the track
                        // ends, a press resumes through restartPlayer rather than loading the file
                        // again.
                        mAudioHelper.restartPlayer();
                    }
                    imgPlauAudio.setImageResource(R.mipmap.btn_pause);
                }
                break;
        }
    }

    /**
     * Run by the audio helper at the end of playback; it only resets the icon, and the timer keeps
     * reposting.
     */
    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            imgPlauAudio.setImageResource(R.mipmap.btn_play);
        }
    };

    /**
     * Stops the timer before the player, so no tick reads from a stopped player.
     */
    @Override
    public void onDestroy() {
        mDisposable.clear();
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
        mAudioHelper.stopPlayer();
        super.onDestroy();
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    /**
     * Maps the adapter's result to the entry type: -1 (cleared) becomes 1, 0 (wrong) becomes 2 and
     * 1 (correct) becomes 3. Any other value changes nothing but still refreshes the entry.
     */
    @Override
    public void doChange(int position, int result) {
        switch (result) {
            case -1:
                ((ProgressModel) main.progressAdapter.getList().get(position)).type = 1;
                break;
            case 0:
                ((ProgressModel) main.progressAdapter.getList().get(position)).type = 2;
                break;
            case 1:
                ((ProgressModel) main.progressAdapter.getList().get(position)).type = 3;
                break;
        }
        main.progressAdapter.notifyItemChanged(position);
    }
}
