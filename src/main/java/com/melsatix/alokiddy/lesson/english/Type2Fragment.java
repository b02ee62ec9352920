/*
 * Shows one lesson (baihoc) of question-and-choice items inside LessonDetailActivity. The lesson
 * arrives as the "data" argument; its questions fill a Type2Adapter list, and its name and HTML
 * introduction fill the header. Lesson audio plays through AudioHelper while a Handler polls it
 * every 100 ms to move the progress bar, and per-question audio goes through the shared
 * ExoPlayerAudioHandler. Answers reported by the adapter become states on the activity's
 * progressAdapter, one ProgressModel per question, and the fragment stays registered with
 * BusStation from onCreateView until onDestroyView.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type2Fragment extends BaseFragment implements View.OnClickListener, Type2Adapter.OnBtnPlayClickListener,
        ILearnDone, Type2Adapter.IResponseQuestion {


    private static String TAG = "Type2Fragment";

    private View rootView;
    private TextView tvTop, tvIntro;
    private ListView mListView;
    private LinearLayout lnAudio;
    private ProgressBar mProgressBar;
    private ImageView imgPlauAudio;
    private Handler mHandlerUpdateProgress;
    private AudioHelper mAudioHelper;
    private LessonDetailActivity main;
    private Type2Adapter type2Adaper;
    private ArrayList<cauhoi> arrayListType2 = new ArrayList<>();
    private baihoc baihoc = null;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    String scoreId = "";
    String sum = "";
    boolean isLesson1 = false;
    /**
     * Built once from the questions loaded at creation and indexed by question position, matching
     * the adapter rows.
     */
    List<ProgressModel> listProgress;
    private boolean mAudioStarted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be LessonDetailActivity, since any other activity fails this cast; the
        // reference supplies the header text, part id and progress adapter.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_2, container, false);
        BusStation.getBus().register(this);
        // Arguments must hold the lesson under "data"; is_lesson1 defaults to false.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        tvTop = rootView.findViewById(R.id.tvTop);
        tvIntro = rootView.findViewById(R.id.tvIntro);
        mListView = rootView.findViewById(R.id.mListView);
        lnAudio = rootView.findViewById(R.id.lnAudio);

        // The adapter and its three listeners are set up before getData, because setCauhoi fills
        // this adapter; setUpProgress runs after, so it sees the loaded questions.
        type2Adaper = new Type2Adapter(getActivity());
        type2Adaper.setOnBtnPlayClick(this);
        type2Adaper.setiLearDone(this);
        type2Adaper.setiResponseQuestion(this);
        mListView.setAdapter(type2Adaper);
        mProgressBar = rootView.findViewById(R.id.progress);
        imgPlauAudio = rootView.findViewById(R.id.imgPlauAudio);
        imgPlauAudio.setOnClickListener(this);
        mHandlerUpdateProgress = new Handler();
        mAudioHelper = new AudioHelper();
        Typeface mFont = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        tvIntro.setTypeface(mFont);
        getData();
        setUpProgress();
        return rootView;
    }

    public void pressResetBtn() {
        // Every answer of every question gets its stored index and isCheck flag cleared, so the
        // rebind shows all boxes unticked before the questions are reloaded from the lesson.
        for (int i = 0; i < arrayListType2.size(); i++) {
            for (int j = 0; j < arrayListType2.get(i).getDapan().length; j++) {
                arrayListType2.get(i).getDapan()[j].setPOSITION(-1);
                arrayListType2.get(i).getDapan()[j].setIsCheck(false);
            }
        }
        mProgressBar.setProgress(0);
        setCauhoi(baihoc.getCauhoi());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends the lesson name and id to the activity and stops any lesson audio and
        // polling, so playback always begins again from a tap.
        main.setDescription(baihoc.getName());
        main.setPartId(baihoc.getId());
        mAudioHelper.reset();
        // Clearing the started flag makes the next play tap prepare the audio afresh instead of resuming.
        mAudioStarted = false;
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);
    }

    @Override
    public void onDestroy() {

        mDisposable.clear();
        super.onDestroy();
        // Release MediaPlayer handler or kill its object
        mAudioHelper.stopPlayer();
        // Release progressbar handler
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
    }


    // Update progress bar
    private Runnable updateTimer = new Runnable() {
        // Reposts itself every 100 ms until removeCallbacks runs in onResume or onDestroy; it is
        // first posted once the audio reports it is prepared.
        public void run() {
            long currentDuration = mAudioHelper.getDuration();
            long current = mAudioHelper.getCurrentProgress();
            int progress = getProgressPercentage(current, currentDuration);
            mProgressBar.setProgress(progress);
            mHandlerUpdateProgress.postDelayed(this, 100);
        }
    };

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Both values are cut to whole units of 1000 before dividing, so progress moves in steps:
        // 45000 of 90000 gives 45 / 90 * 100 = 50, and 1999 of 90000 gives 1 / 90 * 100, truncated
        // to 1.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);


        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());

        // The title is always the lesson name; the introduction is parsed from HTML, trimmed, and
        // shown only when present.
        if (baihoc.getIntroduction() != null) {
            tvTop.setText(baihoc.getName());
            tvIntro.setText(Utils.parseHtmlToText(baihoc.getIntroduction()).trim());
            tvIntro.setVisibility(View.VISIBLE);
        } else {
            tvTop.setText(baihoc.getName());
            tvIntro.setVisibility(View.GONE);
        }

        // The lesson audio row is shown only when the lesson has a file.
        if (baihoc.getVideofile() != null) {
            lnAudio.setVisibility(View.VISIBLE);
        } else {
            lnAudio.setVisibility(View.GONE);
        }

        imgPlauAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mAudioHelper.isPlaying()) {
                    mAudioHelper.pausePlayer();
                    imgPlauAudio.setImageResource(R.mipmap.btn_play);
                } else {
                    // An unset started flag means nothing has played since the last reset, so a new
                    // playback is prepared. Otherwise the paused one resumes.
                    if (!mAudioStarted) {
                        mAudioStarted = true;
                        String urlAudio = null;
                        // The first question is logged only when there is one.
                        LogHelper.e("======", "url1:" + baihoc.getVideofile() + " url2: " + (arrayListType2.isEmpty() ? null : arrayListType2.get(0).getVideofile()));
                        // The lesson's file is preferred and the first question's file is the
                        // fallback; the fixed host is joined directly to the stored path, and with
                        // neither file the URL stays null.
                        if (!TextUtils.isEmpty(baihoc.getVideofile())) {
                            urlAudio = "https://files.lessons.example" + baihoc.getVideofile();
                        } else if (!TextUtils.isEmpty(arrayListType2.get(0).getVideofile())) {
                            urlAudio = "https://files.lessons.example" + arrayListType2.get(0).getVideofile();
                        }
                        LogHelper.e("=======", "url audio: " + urlAudio);
                        mAudioHelper.playAudioWithPronoun(urlAudio, mediaFinish, new AudioHelper.IPreparered() {
                            @Override
                            public void onPrepared() {
                                mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                            }
                        });
                    } else {
                        mAudioHelper.restartPlayer();
                    }
                    imgPlauAudio.setImageResource(R.mipmap.btn_pause);
                }
            }
        });
    }

    /**
     * Handed to playAudioWithPronoun along with the URL; it puts the play icon back.
     */
    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            imgPlauAudio.setImageResource(R.mipmap.btn_play);
        }
    };


    private void setCauhoi(com.melsatix.alokiddy.model.cauhoi[] cauhoi) {
        // Replacing the list needs clearData before setData, because the adapter's setData
        // appends; the final notify is an extra refresh.
        arrayListType2.clear();
        arrayListType2.addAll(Arrays.asList(cauhoi));
        LogHelper.e(TAG, "arrayListType2 : " + arrayListType2.size());
        type2Adaper.clearData();
        type2Adaper.setData(arrayListType2);
        type2Adaper.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onBtnPlayClick(cauhoi mcauhoi, final int pos) {
        // pos indexes arrayListType2, which holds the same questions in the same order as the
        // adapter. When playback finishes, the question's play flag is cleared and the list
        // refreshed so its icon returns to play.
        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://files.lessons.example" + arrayListType2.get(pos).getVideofile(), new ExoPlayerAudioHandler.IPlayDone() {
            @Override
            public void done() {
                mcauhoi.setPlay(false);
                type2Adaper.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDone() {
    }


    @Override
    public void displayProgress() {
        setUpProgress();
    }


    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    private void setUpProgress() {

        // The models are made only on the first call, one per question numbered from 0, so four
        // questions give models 0 to 3; later calls hand the same list to the activity's
        // progressAdapter again.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType2.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }

        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void onResponse(int position, boolean isDungHay) {
        // An empty progress list is skipped. position is the adapter row and also the index into
        // listProgress; type 3 marks a correct answer, type 2 marks a wrong or withdrawn one, and
        // only that item is redrawn.
        if (listProgress != null && listProgress.size() > 0) {
            if (isDungHay) {
                //Câu trả lời đúng
                listProgress.get(position).type = 3;
            } else {
                listProgress.get(position).type = 2;
            }
            main.progressAdapter.notifyItemChanged(position);
        }
    }
}
