/*
 * Shows the answers of the lesson's second tinbai entry as a grid where the child can hear each
 * one and then say it aloud for speech recognition. iniView builds the recogniser and the adapter,
 * and getData loads every question's answers into one list. A play tap streams the item's audio
 * and clears its play flag when playback ends. A record tap starts the recogniser and remembers
 * the row; the RecognitionListener callbacks then write the top match, or clear the flag after an
 * error, in that row. The fragment stays on the event bus from attach until destroy.
 */
package com.melsatix.alokiddy.lesson.phonic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melsatix.alokiddy.fragment.BaseFragment;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.DapAnPhonic;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.SpeechToTextUtils;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class TypeSpeakingSentenceFragment extends BaseFragment implements RecognitionListener
        , TypeSpeakingSentenceAdapter.OnBtnPlayClickListener, TypeSpeakingSentenceAdapter.OnClickRecordListener {

    private String TAG = TypeSpeakingSentenceFragment.class.getSimpleName();
    private View rootView;
    private BaiHocPhonic baiHocPhonic;
    private GridView gridView;
    private TypeSpeakingSentenceAdapter adapter;

    private TextView tvTop;

    private DialogUtil dialogUtil;

    private ArrayList<DapAnPhonic> mArrayDapAn = new ArrayList<>();

    private Handler mHandler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and removed in onDestroy, so bus events reach the fragment even while it
        // has no view.
        BusStation.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recogniser belongs to the view and is rebuilt by iniView on the next onCreateView;
        // destroy releases it, and nulling the field drops the old instance.
        if (speech != null) {
            speech.destroy();
            speech = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phonic_speaking_word, container, false);
        baiHocPhonic = (BaiHocPhonic) getArguments().getSerializable("data");
        // iniView must run first, because getData fills the adapter it creates.
        iniView(rootView);
        getData(baiHocPhonic);
        return rootView;
    }

    /**
     * The row that the next recogniser result or error applies to; only one is held, so starting a
     * new recording retargets it.
     */
    private int recordPosition = 0;

    private void iniView(View rootView) {
        dialogUtil = new DialogUtil(getActivity());
        tvTop = rootView.findViewById(R.id.tvTop);
        gridView = rootView.findViewById(R.id.gridview);
        // The recogniser reports to this fragment's RecognitionListener methods below.
        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        speech.setRecognitionListener(this);
        adapter = new TypeSpeakingSentenceAdapter(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setOnClickRecordListener(this);
        gridView.setAdapter(adapter);
    }

    private SpeechRecognizer speech = null;

    private void getData(BaiHocPhonic baiHocPhonic) {
        // The title and the answers both come from index 1 of tinbai, so the lesson needs at least
        // two entries.
        tvTop.setText(baiHocPhonic.getTinbai()[1].getName());
        // The list is cleared once, so every question's answers stay in the grid. With no
        // questions the grid is empty.
        mArrayDapAn.clear();
        for (int j = 0; j < baiHocPhonic.getTinbai()[1].getCauhoi().length; j++) {
            setDapan(baiHocPhonic.getTinbai()[1].getCauhoi()[j].getDapan());
        }
    }

    /**
     * Adds one question's answers, then rebuilds the adapter from the whole list because its
     * setData appends: with questions of 2 and 3 answers, the grid shows 2 rows and then 5.
     */
    private void setDapan(DapAnPhonic[] dapAns) {
        mArrayDapAn.addAll(Arrays.asList(dapAns));
        LogHelper.e(TAG, "mArrayDapAn size: " + mArrayDapAn.size());
        adapter.clearData();
        adapter.setData(mArrayDapAn);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        String errorMessage = SpeechToTextUtils.getErrorText(error);
        LogHelper.e(TAG,"error: "+errorMessage);
        dialogUtil.showDialogError(getActivity(), getString(R.string.record_error));
        // Clearing listen hides the listening label and lets the row be recorded again.
        adapter.getQuestions().get(recordPosition).setListen(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first, best-ranked hypothesis is used, although up to three are requested.
        String text = matches.get(0);
        adapter.getQuestions().get(recordPosition).setListen(false);
        adapter.getQuestions().get(recordPosition).setResult(true);
        // The spoken text replaces the item's name, which the adapter compares with its correct
        // order to show the verdict.
        adapter.getQuestions().get(recordPosition).setName(text);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onBtnPlayClick(final DapAnPhonic da, int position) {
        // mArrayDapAn and the adapter hold the same items in the same order, so position picks the
        // tapped item's file, appended to the base address.
        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.lessons.example" + (mArrayDapAn.get(position).getVideofile()), new ExoPlayerAudioHandler.IPlayDone() {
            @Override
            public void done() {
                // Clearing the flag restores the play icon and allows another play.
                da.setPlay(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickRecord(DapAnPhonic dapAnPhonic, int position) {
        Intent intentActionRecognizeSpeech = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // Configure start Intent
        intentActionRecognizeSpeech.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intentActionRecognizeSpeech.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Asks for at most three hypotheses; onResults reads only the first.
        intentActionRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS,
                3);
        intentActionRecognizeSpeech.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                MyApplication.getInstance().getPackageName());
        speech.startListening(intentActionRecognizeSpeech);
        // Stored next to the start call so the callbacks, which arrive later, apply to this row.
        this.recordPosition = position;
    }
}
