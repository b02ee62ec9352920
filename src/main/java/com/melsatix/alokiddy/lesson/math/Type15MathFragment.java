/*
 * Runs a true/false math lesson inside LessonDetailActivity. It reads a baihoc from the "data"
 * argument, shows its title, intro and score, and shows either the intro in a WebView or an audio
 * player when the lesson has a videofile. It then fills Type15MathAdapter with the lesson's
 * questions. Answers reported by the adapter mark entries in listProgress, which is shared with
 * the activity's progressAdapter. Audio play and pause are toggled by one button, and a Handler
 * polls the player every 100 ms to move the progress bar. onAttach must run first because every
 * progress update goes through main.
 */
package com.melsatix.alokiddy.lesson.math;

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

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class Type15MathFragment extends BaseFragment implements View.OnClickListener, ILearnDone, Type15MathAdapter.IResponseQuestion{
    private String TAG = Type15MathFragment.class.getSimpleName();
    private View rootView;
    private TextView tvTop;
    private TextView tvIntro;
    private LessonDetailActivity main;

    private ListView mListView;
    private Type15MathAdapter type15MathAdapter;
    private ArrayList<cauhoi> arrayListType15Math = new ArrayList<>();
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private WebView webView;
    String scoreId = "";
    String sum = "";
    private String urlAudio;
    private LinearLayout lnAudio;
    private ProgressBar mProgressBar;
    private Handler mHandlerUpdateProgress;
    private TextView tvScore;
    private ImageView imgPlauAudio;
    private AudioHelper mAudioHelper;
    private boolean isAudioStarted = false;
    boolean isLesson1 = false;

    private baihoc baihoc = null;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the host is not a LessonDetailActivity, and main
        // is needed for progressAdapter.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_23, container, false);

        // Arguments are required: getArguments() must be non-null and "data" must hold a baihoc,
        // which getData dereferences.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        tvTop = (TextView) rootView.findViewById(R.id.tvTop);
        tvIntro = (TextView) rootView.findViewById(R.id.tvIntro);
        lnAudio = (LinearLayout) rootView.findViewById(R.id.lnAudio);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        tvScore = (TextView) rootView.findViewById(R.id.tvScore);
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);

        imgPlauAudio = (ImageView) rootView.findViewById(R.id.imgPlauAudio);
        imgPlauAudio.setOnClickListener(this);
        mAudioHelper = new AudioHelper();
        isAudioStarted = false;
        mHandlerUpdateProgress = new Handler();
        mHandlerUpdateProgress.removeCallbacks(updateTimer);

        mListView = (ListView) rootView.findViewById(R.id.mListView);
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        type15MathAdapter = new Type15MathAdapter(getActivity());
        type15MathAdapter.setiLearnDone(this);
        type15MathAdapter.setiResponseQuestion(this);
        mListView.setAdapter(type15MathAdapter);

        Typeface custom_font_bold = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        tvIntro.setTypeface(custom_font_bold);
        // Order matters: getData fills arrayListType15Math before setUpProgress sizes listProgress
        // from it. Swapping the two calls would give an empty progress list and make onResponse
        // index past its end.
        getData("");
        setUpProgress();
        return rootView;
    }


    /**
     * Durations are truncated to whole seconds before dividing. For example, 45,500 ms of 90,000
     * ms gives 45/90*100 = 50.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Re-posts itself every 100 ms, from the first play until onDestroy removes it. It keeps
     * running while the audio is paused.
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

    private void getData(String res) {
        Utils.displayScore(tvScore, baihoc.getCountPoint());

        tvTop.setText(Html.fromHtml(baihoc.getName()));
        tvIntro.setText(Utils.parseHtmlToText(baihoc.getIntroduction()));

        String mimeType = "text/html";
        String encoding = "UTF-8";
        // Loading with a base URL lets relative links in the intro HTML resolve against it.
        webView.loadDataWithBaseURL("https://api.kidslearning.example", baihoc.getIntroduction(), mimeType, encoding, null);
        // A non-null videofile is treated as an audio path. It hides the WebView and is streamed
        // later from onClick.
        if (baihoc.getVideofile() != null) {
            urlAudio = baihoc.getVideofile();
            webView.setVisibility(View.GONE);
            lnAudio.setVisibility(View.VISIBLE);
        }else {
            webView.setVisibility(View.VISIBLE);
            lnAudio.setVisibility(View.GONE);
        }

        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * Replaces the contents of arrayListType15Math with the given questions.
     */
    private void setCauhoi(cauhoi[] cauhoi) {
        arrayListType15Math.clear();
        for (int i = 0; i < cauhoi.length; i++) {
            arrayListType15Math.add(cauhoi[i]);
            LogHelper.d(TAG, " " + arrayListType15Math.get(i).getName());
        }

        // The adapter is cleared first because its setData appends. Without clearData, reloading
        // would duplicate the rows.
        type15MathAdapter.clearData();
        type15MathAdapter.setData(arrayListType15Math);
        type15MathAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(mListView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unticks both boxes on every question and rebinds the same objects. Setting the adapter again
     * forces all rows to be rebuilt with the unchecked icons.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayListType15Math.size(); i++) {
            arrayListType15Math.get(i).setIsCheckTrue(false);
            arrayListType15Math.get(i).setIsCheckFalse(false);
        }
        type15MathAdapter.clearData();
        type15MathAdapter.setData(arrayListType15Math);
        mListView.setAdapter(type15MathAdapter);
        type15MathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDone() {

    }

    /**
     * Passed to the player as its completion callback, so the button shows "play" again when the
     * audio ends.
     */
    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            imgPlauAudio.setImageResource(R.mipmap.btn_play);  // change icon
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgPlauAudio) {
            // The single button toggles: pause if playing, otherwise start or resume.
            if (mAudioHelper.isPlaying()) {
                mAudioHelper.pausePlayer();
                imgPlauAudio.setImageResource(R.mipmap.btn_play);
            } else {
                // If nothing has been streamed yet, polling and streaming start;
                // otherwise the paused player resumes. The pause icon is shown even when urlAudio
                // is empty.
                if (!isAudioStarted) {
                    if (!TextUtils.isEmpty(urlAudio)) {
                        isAudioStarted = true;
                        LogHelper.e(TAG, "file mp3: https://file.kidslearning.example" + urlAudio);
                        // Polling is posted before streaming begins. isAudioStarted stops later
                        // clicks from opening a second stream, so those clicks resume the paused
                        // player instead.
                        mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                        mAudioHelper.playAudioWithStream("https://file.kidslearning.example" + urlAudio,mediaFinish);
                    }
                } else
                    mAudioHelper.restartPlayer();
                imgPlauAudio.setImageResource(R.mipmap.btn_pause);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling and playback so that neither the runnable nor the player touches the views
        // after the fragment is destroyed.
        if (mHandlerUpdateProgress != null)
            mHandlerUpdateProgress.removeCallbacks(updateTimer);
        if (mAudioHelper != null)
            mAudioHelper.stopPlayer();
        mDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null)
            mDisposable.clear();
    }


    @Override
    public void onResponse(int position, boolean isCorrect) {
        if (isCorrect) {
            listProgress.get(position).type = 3;
        } else {
            listProgress.get(position).type = 2;
        }
        main.progressAdapter.notifyItemChanged(position);
    }

    @Override
    public void displayProgress() {
        setUpProgress();
    }


    /**
     * Null until setUpProgress first runs. After that it is shared with the activity's
     * progressAdapter.
     */
    List<ProgressModel> listProgress;

    /**
     * The list is built once. Later calls through displayProgress hand the same list, with its
     * marks kept, back to the activity's adapter.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType15Math.size(); i++) {
                ProgressModel progressModel = new ProgressModel(i);
                listProgress.add(progressModel);
            }
        }
        main.progressAdapter.setData(listProgress);
    }
}
