/*
 * Shows a phonic lesson's answer words in a grid, lets the child play each word's audio and record
 * their own pronunciation, and writes the recognized text back into the tapped item. The lesson
 * arrives as a serialized fragment argument; onCreateView builds the views and the speech
 * recognizer first and then fills the adapter from the first lesson item's questions. A record tap
 * starts the recognizer and stores the grid position in recordPosition, and the later onResults or
 * onError callback updates the item at that position. The recognizer lives from view creation to
 * onDestroyView, while the event bus registration spans onAttach to onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TypeSpeakingWordFragment extends BaseFragment implements RecognitionListener,
        TypeSpeakingWordAdapter.OnBtnPlayClickListener,
        TypeSpeakingWordAdapter.OnClickRecordListener {
    private String TAG = TypeSpeakingWordFragment.class.getSimpleName();
    private View rootView;
    private GridView gridView;
    private BaiHocPhonic baiHocPhonic;

    private TypeSpeakingWordAdapter adapter;
    /**
     * Answers of all questions in one flat list; positions here are the grid positions passed to
     * the play and record callbacks.
     */
    private ArrayList<DapAnPhonic> mArrayDapAn = new ArrayList<>();
    private Handler mHandler = new Handler();
    private DialogUtil dialogUtil;
    /**
     * Created in iniView and destroyed in onDestroyView, so it is null outside that span.
     */
    private SpeechRecognizer speech = null;
    /**
     * Grid position of the item being recorded; both recognition callbacks update the adapter item
     * at this index, so only one recording is tracked at a time.
     */
    private int recordPosition = 0;
    private TextView tvTop;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        if (speech != null) {
            speech.destroy();
            speech = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phonic_speaking_word, container, false);
        Bundle bundle = getArguments();
        // Precondition: the fragment must be created with arguments holding a BaiHocPhonic under
        // the key "data".
        baiHocPhonic = (BaiHocPhonic) bundle.getSerializable("data");
        // iniView must run first, because getData writes to tvTop and to the adapter that iniView
        // creates.
        iniView(rootView);
        getData(baiHocPhonic);
        return rootView;
    }

    private void iniView(View view) {
        dialogUtil = new DialogUtil(getActivity());
        tvTop = view.findViewById(R.id.tvTop);
        gridView = view.findViewById(R.id.gridview);

        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        // Registers this fragment as the listener, so the RecognitionListener methods below
        // receive this recognizer's results and errors.
        speech.setRecognitionListener(this);

        adapter = new TypeSpeakingWordAdapter(getActivity());
        adapter.setOnClickPlayButton(this);
        adapter.setOnClickRecordListener(this);
        gridView.setAdapter(adapter);
    }

    private void getData(BaiHocPhonic baiHocPhonic) {
        // Only the first entry of getTinbai() is used; its name becomes the header text.
        tvTop.setText(baiHocPhonic.getTinbai()[0].getName());
        // The list is cleared once, so after the loop the adapter shows the answers of every
        // question.
        mArrayDapAn.clear();
        for (int i = 0; i < baiHocPhonic.getTinbai()[0].getCauhoi().length; i++) {
            setDapan(baiHocPhonic.getTinbai()[0].getCauhoi()[i].getDapan());
        }
    }

    private void setDapan(DapAnPhonic[] dapan) {
        // Each call appends one question's answers and then reloads the adapter with the whole
        // list so far; for questions with 2 and 3 answers the logged size is 2, then 5.
        mArrayDapAn.addAll(Arrays.asList(dapan));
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
        // Any recognizer error shows the same record-error dialog; the error text only goes to the
        // log.
        String errorMessage = SpeechToTextUtils.getErrorText(error);
        LogHelper.e(TAG, "error: " + errorMessage);
        dialogUtil.showDialogError(getActivity(), getString(R.string.record_error));
        // Clears the listening flag on the item being recorded so the adapter redraws it as not
        // listening.
        adapter.getQuestions().get(recordPosition).setListen(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResults(Bundle results) {
        // Keeps only the first of the up to three hypotheses requested in onClickRecord.
        String str = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
        adapter.getQuestions().get(recordPosition).setListen(false);
        adapter.getQuestions().get(recordPosition).setResult(true);
        // The recognized text replaces the item's name, and the result flag marks it as recorded.
        adapter.getQuestions().get(recordPosition).setName(str);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onBtnPlayClick(DapAnPhonic dapAnPhonic, int pos) {
        // The audio address is a fixed media host prefix plus the item's video file path; when
        // playback ends the item's play flag is cleared and the grid redrawn.
        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(),
                "https://media.example" + mArrayDapAn.get(pos).getVideofile(), new ExoPlayerAudioHandler.IPlayDone() {
                    @Override
                    public void done() {
                        dapAnPhonic.setPlay(false);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClickRecord(DapAnPhonic dapAnPhonic, int pos) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model in the device's default locale, asking for at most 3 hypotheses.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, MyApplication.getInstance().getPackageName());
        speech.startListening(intent);
        // The position is read later by the result and error callbacks, which arrive
        // asynchronously after listening ends.
        recordPosition = pos;
    }
}
