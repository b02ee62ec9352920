/*
 * Runs a pronunciation exercise in which the questions of one lesson, read from the "data"
 * argument, are shown one per page in a horizontal snapping list, each with audio playback and a
 * record button. The adapter reports play and record taps back to this fragment. Recording starts
 * the platform speech recognizer, and its callbacks compare the heard text with the question name,
 * store the answer, mark the host activity's progress list and show a score dialog. A final total
 * appears once no progress entry is left unanswered. Paging by swipe or by the previous/next
 * frames first stops recognition and playback through releasePlayer.
 */
package com.melsatix.alokiddy.lesson.english;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.SnapOnScrollListener;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type17Fragment extends BaseFragment implements View.OnClickListener, Type17AdapterNew.OnBtnPlayClickListener, Type17AdapterNew.OnClickRecordListener, RecognitionListener {
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;

    /**
     * Positions in this list are used as indexes into the adapter's questions and the host's
     * progress list by the callbacks below.
     */
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private Type17AdapterNew type17Adapter;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    /**
     * Page that the recognizer results belong to; it is set when listening starts and read by
     * onResults, errorSpeech and handleResponse.
     */
    private int recordPosition = 0;
    private SpeechRecognizer speech = null;
    private baihoc baihoc = null;
    Intent intent;
    private Dialog dialog;
    private Score score = null;
    private LessonDetailActivity main;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Page currently snapped into view, updated by the scroll listener and by the previous/next
     * frames.
     */
    private int currentPosition = 0;
    private boolean isLesson1 = false;
    private boolean isShowTab = false;
    /**
     * True only between onResume and onPause, so a "show_point" bus message is acted on only while
     * this fragment is resumed.
     */
    private boolean isShowPoint = false;
    /**
     * Built once from the question count in setUpProgress and reused on later resumes.
     */
    private List<ProgressModel> listProgress;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a LessonDetailActivity, whose
        // progress adapter and dialogs are used throughout.
        main = (LessonDetailActivity) mainActivity;
        Log.d("aa", "onAttach: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so bus messages stop arriving once the
        // view is gone.
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the shared audio player singleton when the fragment leaves its activity.
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_17, container, false);
        BusStation.getBus().register(this);
        ButterKnife.bind(this, rootView);
        // getArguments() must be non-null and must carry "data" as a baihoc, because getData()
        // below dereferences it.
        isShowTab = getArguments().getBoolean("check_show_tab");
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);

        // Shown by errorSpeech when recognition fails on the page that is still visible.
        dialog = DialogUtil.createDialogNoResultReconigeSpeech(getContext());
        // A recognizer from an earlier view is destroyed first; the latest one is cancelled and
        // destroyed in onDestroy.
        if (speech != null) {
            speech.destroy();
        }
        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        speech.setRecognitionListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Each page is the screen height minus 115 dp; for example, a 1920 px screen where
        // dpToPx(115) returns 345 gives pages of 1575 px.
        int listHeight = dm.heightPixels - Utils.dpToPx(115);
        type17Adapter = new Type17AdapterNew(main, listHeight);
        type17Adapter.setOnClickPlayButton(this);
        type17Adapter.setOnClickRecordListener(this);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(type17Adapter);
        // PagerSnapHelper makes a fling settle on one page, which the scroll listener then reports
        // as the current position.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);
        // Runs after the adapter is created, because setCauhoi fills the adapter directly.
        getData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On each snap change this stops recording and playback on the page being left, since
        // releasePlayer still sees the old currentPosition, and only then stores the new position.
        // It then sets the frames: both are hidden for a single question, previous is hidden on
        // the first page and next on the last. For example, with 4 questions, position 3 shows
        // only previous.
        SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                currentPosition -> {
                    Log.d("SNAPPPP", "onSnapPositionChange: " + currentPosition);
                    releasePlayer();
                    this.currentPosition = currentPosition;
                    if (mArrayListCH.size() == 1) {
                        frNext.setVisibility(View.INVISIBLE);
                        frPre.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (this.currentPosition == 0) {
                        frPre.setVisibility(View.INVISIBLE);
                        if (mArrayListCH != null && mArrayListCH.size() > 0) {
                            frNext.setVisibility(View.VISIBLE);
                        }
                    } else {
                        frPre.setVisibility(View.VISIBLE);
                    }
                    if (mArrayListCH != null && mArrayListCH.size() > 0) {
                        if (this.currentPosition == mArrayListCH.size() - 1) {
                            frPre.setVisibility(View.VISIBLE);
                            frNext.setVisibility(View.INVISIBLE);
                        } else {
                            frNext.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        rcvList.addOnScrollListener(snapOnScrollListener);
    }

    /**
     * Recognition is always cancelled and a running recording's row leaves the listening state,
     * but audio state is reset only if the current question is playing. mArrayListCH must hold an
     * item at currentPosition.
     */
    private void releasePlayer() {
        if (speech != null) {
            speech.cancel();
            // previewId stays -1 until the first recording starts, so updateDataCauhoi is reached
            // only with a real row.
            if (isRun && previewId != -1) {
                isRun = false;
                updateDataCauhoi();
            }
        }
        if (mArrayListCH.get(currentPosition).isPlay()) {
            mArrayListCH.get(currentPosition).setPlay(false);
            mArrayListCH.get(currentPosition).setIsListen(false);
            type17Adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    /**
     * Called from every onResume; it creates one ProgressModel per question, indexed 0 to n-1,
     * only the first time. It passes the list to the host's progress adapter again on each call,
     * so the host shows this fragment's progress.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < mArrayListCH.size(); i++) {
                ProgressModel progressModel = new ProgressModel(i);
                listProgress.add(progressModel);
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    /**
     * Clears listening, result, playback and the stored answer on every question, then reattaches
     * the adapter so each page redraws from scratch.
     */
    public void pressResetBtn() {
        for (int i = 0; i < mArrayListCH.size(); i++) {
            mArrayListCH.get(i).setIsListen(false);
            mArrayListCH.get(i).setResult(false);
            mArrayListCH.get(i).setPlay(false);
            mArrayListCH.get(i).setmAnswer("");
        }
        type17Adapter.clearData();
        type17Adapter.setData(mArrayListCH);
        rcvList.setAdapter(type17Adapter);
        type17Adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    @OnClick({R.id.frPre, R.id.frNext})
    @Override
    public void onClick(View v) {
        // releasePlayer runs first so that it acts on the page being left. Previous stops at index
        // 0; next stops at the last index but still scrolls, so pressing next on the last page
        // scrolls to that same page again.
        switch (v.getId()) {
            case R.id.frPre:
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition = currentPosition - 1;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
            case R.id.frNext:
                releasePlayer();
                if (currentPosition + 1 < mArrayListCH.size()) {
                    currentPosition = currentPosition + 1;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
        }
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * Replaces the list contents with the lesson's questions and hands them to the adapter;
     * Arrays.asList requires a non-null array.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        mArrayListCH.clear();
        List<cauhoi> listCH = Arrays.asList(cauhois);
        mArrayListCH.addAll(listCH);
        type17Adapter.clearData();
        type17Adapter.setData(mArrayListCH);
    }

    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("show_point") && isShowPoint) {
            main.showDialogScore(mArrayListCH);
        }
    }

    @Override
    public void displayProgress() {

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

    /**
     * A question already playing is stopped. Otherwise its file path is appended to the media base
     * URL and played, and the completion callback clears the play flag and redraws. A question
     * without a file only gets a short toast.
     */
    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int position) {
        if (cauhoi.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (mArrayListCH.get(position).getVideofile() != null && !mArrayListCH.get(position).getVideofile().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.lesson-files.example" + mArrayListCH.get(position).getVideofile(), () -> {
                    cauhoi.setPlay(false);
                    type17Adapter.notifyDataSetChanged();
                });
            } else {
                Toast.makeText(getContext(), "Dữ liệu bị lỗi", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shared entry point for both starting and stopping a recording. Playback and all three play
     * flags are cleared, any running recognition is cancelled and the row that was listening is
     * reset before isStopPlayVoice picks the branch.
     */
    @Override
    public void onClickRecord(cauhoi cauhoi, int pos, boolean isStopPlayVoice) {
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        cauhoi.setPlay(false);
        cauhoi.setExplainPlay(false);
        cauhoi.setExpPlay(false);

        speech.cancel();

        mCauhoi = cauhoi;
        this.isStopListening = isStopPlayVoice;

        if (isRun && previewId != -1) {
            updateDataCauhoi();
        }
        // In the start branch, previewId and recordPosition both take pos, and the recognizer is
        // asked for up to five English free-form results, with partial results on and a 10 s
        // silence length.
        if (!isStopPlayVoice) {
            isRun = true;
            previewId = pos;
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 10000);
            intent.putExtra("calling_package", MyApplication.getInstance().getPackageName());
            if (speech != null) {
                speech.startListening(intent);
            }
            recordPosition = pos;

        } else {

            // In the stop branch, isStopListening is now true, so any later errorSpeech call does
            // nothing. The row counts as answered whenever an answer string exists, even an empty
            // one.
            isRun = false;
            if (speech != null) {
                speech.cancel();
                speech.stopListening();
            }
            if (type17Adapter.getQuestions().get(pos).getmAnswer() == null) {
                type17Adapter.getQuestions().get(pos).setResult(false);
            } else {
                type17Adapter.getQuestions().get(pos).setResult(true);
            }
            type17Adapter.getQuestions().get(pos).setIsListen(false);
            type17Adapter.notifyDataSetChanged();
        }

    }

    cauhoi mCauhoi = new cauhoi();
    /**
     * True while a recording is in progress; previewId is the row it started on, or -1 before any
     * recording.
     */
    private boolean isRun = false;
    private int previewId = -1;
    /**
     * Taken from the last record tap; true means the user stopped listening, which makes
     * errorSpeech do nothing.
     */
    private boolean isStopListening = false;

    /**
     * Turns off the listening indicator on the row stored in previewId; both callers check
     * previewId != -1 first.
     */
    private void updateDataCauhoi() {
        type17Adapter.getQuestions().get(previewId).setIsListen(false);
        type17Adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int error) {
        errorSpeech();
    }

    /**
     * Called for recognizer errors and for empty results. The no-result dialog and the result flag
     * apply only if the recording's page is still on screen, while the listening indicator is
     * cleared in either case.
     */
    private void errorSpeech() {
        if (!isStopListening) {
            isRun = false;
            if (recordPosition == currentPosition) {
                dialog.show();
                if (type17Adapter.getQuestions().get(recordPosition).getmAnswer() == null) {
                    type17Adapter.getQuestions().get(recordPosition).setResult(false);
                } else {
                    type17Adapter.getQuestions().get(recordPosition).setResult(true);
                }
            }
            type17Adapter.getQuestions().get(recordPosition).setIsListen(false);
            type17Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the top match, or the second one if the top match is numeric; for example, ["4",
     * "for"] uses "for". If any match equals the question name, ignoring case, after runs of
     * spaces are collapsed and the name is trimmed, it counts as correct at once and the name is
     * stored as the answer.
     */
    @Override
    public void onResults(Bundle results) {
        isRun = false;
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && matches.size() > 0) {
            String text = matches.get(0);
            Log.e("=====", "text :" + text);
            if (isNumeric(text) && matches.size() > 1) {
                text = matches.get(1);
                Log.e("=====", "text 1 :" + text + "test");
            }

            cauhoi cauhoi = type17Adapter.getQuestions().get(recordPosition);
            cauhoi.setIsListen(false);
            cauhoi.setResult(true);
            boolean isFindName = false;

            for (String x : matches) {
                if (x.equalsIgnoreCase(cauhoi.getName().replaceAll("\\s{2,}", " ").trim())) {
                    isFindName = true;
                    cauhoi.setmAnswer(cauhoi.getName());
                    break;
                }
            }
            if (isFindName) {
                type17Adapter.notifyDataSetChanged();
                handleResponse(cauhoi, true);
                return;
            }
            // Otherwise a one-word name keeps only the last heard word, so "it is cat" becomes
            // "cat", while a longer name keeps the whole phrase.
            String[] ansArray = text.split(" ");
            if (cauhoi.getName().split(" ").length <= 1) {
                cauhoi.setmAnswer(ansArray[ansArray.length - 1]);
            } else {
                cauhoi.setmAnswer(text);
            }

            type17Adapter.notifyDataSetChanged();

            // When correctName is set, Utils.checkTuDongAm decides correctness; otherwise the
            // trimmed name must equal the answer, ignoring case.
            if (cauhoi.getCorrectName() != null && !cauhoi.getCorrectName().isEmpty()) {
                if (Utils.checkTuDongAm(cauhoi)) {
                    handleResponse(cauhoi, true);
                } else {
                    handleResponse(cauhoi, false);
                }
            } else {
                if (cauhoi.getName().trim().equalsIgnoreCase(cauhoi.getmAnswer()) == false) {
                    handleResponse(cauhoi, false);
                } else {
                    handleResponse(cauhoi, true);
                }
            }
        } else {
            // A result with no matches is handled like a recognizer error.
            errorSpeech();
        }
    }

    /**
     * Stores correctness on the question, marks and redraws the progress entry at recordPosition,
     * then shows the score from Utils.checkPercentResultWithString. When that dialog's callback
     * runs and the adapter reports all questions done, the final total is shown.
     */
    private void handleResponse(cauhoi cauhoi, boolean isResult) {
        cauhoi.setCorrect(isResult);

        // progress type: 3 = answered correctly, 2 = answered wrongly
        if (isResult) {
            main.progressAdapter.getList().get(recordPosition).type = 3;
        } else {
            main.progressAdapter.getList().get(recordPosition).type = 2;
        }
        main.progressAdapter.notifyItemChanged(recordPosition);
        int score = Utils.checkPercentResultWithString(cauhoi.getmAnswer(), cauhoi.getName());

        dialogUtil.showDialogResponseQuestPronounce(score, () -> {
            boolean check = type17Adapter.checkDone();
            if (check) {
                handleLearnDone();
            }
        });
    }

    /**
     * Counts type 3 entries as points and shows the score out of the question count, but only when
     * no entry is still type 1; for example, types [3, 2, 3] give 2 of 3.
     */
    public void handleLearnDone() {
        if(main.progressAdapter != null && main.progressAdapter.getList().size() > 0){
            int point = 0;
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 3) {
                    point++;
                }
            }
            // type 1 marks a question that has not been answered yet
            boolean isDoneLearn = true;
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (main.progressAdapter.getList().get(i).type == 1) {
                    isDoneLearn = false;
                    break;
                }
            }
            if (isDoneLearn) {
                DialogUtil.showDialogScore(main, point, mArrayListCH.size(), () -> {
                });
            }
        }
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    /**
     * Double.parseDouble ignores surrounding whitespace, so "12", "3.5" and " 7 " all count as
     * numeric, and a null argument throws NullPointerException.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Replaces the dialog field with a translucent notice that shows noData and a close image that
     * dismisses it. After this call, errorSpeech shows this notice instead of the no-result
     * dialog.
     */
    public Dialog createDialog(Context mContext, String noData) {
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(true);
        TextView tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setText(noData);
        ((ImageView) dialog.findViewById(R.id.imgClosePopup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy() {
        // The recognizer is cancelled and destroyed here rather than in onDestroyView, and a
        // failure is only logged so that super.onDestroy still runs.
        mDisposable.clear();
        try {
            if (speech != null) {
                speech.cancel();
                speech.destroy();
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable for new ones, unlike
     * dispose().
     */
    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

}
