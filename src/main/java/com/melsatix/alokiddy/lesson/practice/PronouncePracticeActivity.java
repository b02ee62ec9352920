/*
 * Runs a horizontal, one-page-at-a-time pronunciation drill over the questions of a lesson passed
 * in the launching intent. The adapter reports play, record and explanation taps back here: audio
 * goes through the shared ExoPlayerAudioHandler singleton, and recording goes through one
 * SpeechRecognizer whose callbacks land in the RecognitionListener methods. Shared fields tie
 * these together: currentPosition tracks the snapped page, recordPosition and previewId track the
 * page being recorded, and isRun and isStopListening tell the result and error callbacks whether a
 * recording is live or was ended by the user. Recognised text is matched against the question
 * name, then scored and shown by handleResponse.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.lesson.SnapOnScrollListener;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;

public class PronouncePracticeActivity extends BaseActivity implements View.OnClickListener, PronouncePracticeAdapter.OnBtnPlayClickListener, PronouncePracticeAdapter.OnClickRecordListener, PronouncePracticeAdapter.OnExpPlayClickListener, PronouncePracticeAdapter.OnExplainClickListener, RecognitionListener {

    @Override
    @OnClick({R.id.frNext, R.id.frPre, R.id.imgClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frPre:
                // Both arrows stop playback and recognition first, so the page being left does not
                // keep playing or listening; the back arrow only moves while the index stays at or
                // above 0.
                releasePlayer();
                if (currentPosition - 1 >= 0) {
                    currentPosition = currentPosition - 1;
                    rcvList.smoothScrollToPosition(currentPosition);
                }
                break;
            case R.id.frNext:
                releasePlayer();
                // Next is clamped to the last index: with 3 questions and currentPosition 2 the
                // index stays 2, and the scroll call targets that same page.
                if (currentPosition + 1 < mArrayListCH.size()) {
                    currentPosition = currentPosition + 1;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
            case R.id.imgClose:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the exit animation for the transition that super.onBackPressed() has just started.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    private PronouncePracticeAdapter adapter;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.frPre)
    FrameLayout frPre;
    @BindView(R.id.frNext)
    FrameLayout frNext;
    private SnapHelper snapHelper;
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private DialogUtil dialogUtil;
    private Dialog dialog;
    /**
     * Index of the question whose recording was last started; the speech callbacks write to this
     * page even after the user has snapped to another one.
     */
    private int recordPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronounce_practice);
        // Binding must happen before initData, which reads rcvList, frPre and frNext.
        ButterKnife.bind(this);
        dialogUtil = new DialogUtil(this);
        initData();
    }

    private SpeechRecognizer speech = null;
    private baihoc baihoc = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private void initData() {
        // The launching intent must carry extras holding a serialized lesson under "data"; without
        // extras getExtras() returns null and this line throws.
        baihoc = (baihoc) getIntent().getExtras().getSerializable("data");
        dialog = DialogUtil.createDialogNoResultReconigeSpeech(this);
        // A single recognizer is reused for every recording and is destroyed in onDestroy.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each page is sized to the screen height minus 122 dp, converted to pixels by
        // Utils.dpToPx.
        adapter = new PronouncePracticeAdapter(this, (int) (displayMetrics.heightPixels - Utils.dpToPx(122)));
        adapter.setOnClickPlayButton(this);
        adapter.setOnClickRecordListener(this);
        adapter.setOnExpClick(this);
        adapter.setOnExplainClickListener(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(adapter);
        // PagerSnapHelper makes every fling settle on exactly one page, so the list behaves like a
        // pager.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rcvList);
        // Runs when the snapped page changes: it stops audio and recognition on the old page,
        // stores the new index, then shows only the arrows that have somewhere to go. With 3
        // questions, position 0 hides Pre and shows Next, position 1 shows both, and position 2
        // shows Pre and hides Next; with a single question both stay hidden.
        SnapOnScrollListener snapOnScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            releasePlayer();
            currentPosition = position;
            if (mArrayListCH.size() == 1) {
                frNext.setVisibility(View.INVISIBLE);
                frPre.setVisibility(View.INVISIBLE);
            } else {
                if (currentPosition == 0) {
                    frPre.setVisibility(View.INVISIBLE);
                    if (mArrayListCH != null && mArrayListCH.size() > 0) {
                        frNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    frPre.setVisibility(View.VISIBLE);
                }
                if (mArrayListCH != null && mArrayListCH.size() > 0) {
                    if (currentPosition == mArrayListCH.size() - 1) {
                        frPre.setVisibility(View.VISIBLE);
                        frNext.setVisibility(View.INVISIBLE);
                    } else {
                        frNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rcvList.addOnScrollListener(snapOnScrollListener);
        // Questions are loaded in the order of the lesson's getCauhoi array, so indices in
        // mArrayListCH line up with adapter positions.
        mArrayListCH.clear();
        mArrayListCH.addAll(Arrays.asList(baihoc.getCauhoi()));
        adapter.clearData();
        adapter.setData(mArrayListCH);
    }

    /**
     * Cancels recognition, clears the listening flag of the recorded page if a recording was live,
     * and then resets every play flag of the current page and stops the shared player, but only
     * when that page shows some playback.
     */
    private void releasePlayer() {
        if (speech != null) {
            speech.cancel();
            if (isRun && previewId != -1) {
                isRun = false;
                updateDataQuestion();
            }
        }
        // Reads currentPosition as the page being left; both callers run this before they change
        // currentPosition.
        if (mArrayListCH.get(currentPosition).isPlay() || mArrayListCH.get(currentPosition).isExplainPlay() || mArrayListCH.get(currentPosition).isExpPlay()) {
            mArrayListCH.get(currentPosition).setPlay(false);
            mArrayListCH.get(currentPosition).setExpPlay(false);
            mArrayListCH.get(currentPosition).setExplainPlay(false);
            mArrayListCH.get(currentPosition).setIsListen(false);
            adapter.notifyDataSetChanged();
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        }
    }

    /**
     * Index of the page on screen, written by the arrow buttons and by the snap listener.
     */
    private int currentPosition = 0;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Rx subscriptions are dropped first; the recognizer teardown is wrapped so an exception
        // there still lets the player be released below.
        mDisposable.clear();
        try {
            if (speech != null) {
                speech.cancel();
                speech.destroy();
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBtnPlayClick(cauhoi item, int previewId) {
        if (item.isPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (item.isExpPlay() || item.isExplainPlay()) {
                item.setExpPlay(false);
                item.setExplainPlay(false);
                adapter.notifyDataSetChanged();
            }
            // A null file path shows a short error toast instead of starting playback.
            if (mArrayListCH.get(previewId).getVideofile() != null) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(this, "https://cdn.lessons.example" + mArrayListCH.get(previewId).getVideofile(),
                        () -> {
                            item.setPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            } else {
                Toast.makeText(this, "Dữ liệu bị lỗi", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * isRun is true from the start of a recording until its result, error or stop; previewId stays
     * -1 until the first recording starts.
     */
    private boolean isRun = false;
    private int previewId = -1;
    /**
     * Last start/stop flag from the adapter; while it is true, errorSpeech ignores recognizer
     * errors.
     */
    private boolean isStopListening = false;

    private void recognizeSpeechDirectly() {
        // Requests US English free-form recognition with up to 5 candidates and partial results,
        // and a silence setting of 10 * 1000 = 10000 ms. Results arrive later in onResults or
        // onError.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 10 * 1000);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, MyApplication.getInstance().getPackageName());
        if (speech != null) {
            speech.startListening(intent);
        }
    }

    @Override
    public void onClickRecord(cauhoi item, int previewId, boolean isStopListening) {
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        item.setPlay(false);
        item.setExplainPlay(false);
        item.setExpPlay(false);
        speech.cancel();
        this.isStopListening = isStopListening;
        if (isRun && this.previewId != -1) {
            updateDataQuestion();
        }
        // Starting sets isRun, stores the page in previewId for updateDataQuestion and in
        // recordPosition for the result callbacks, and then begins listening.
        if (!isStopListening) {
            isRun = true;
            this.previewId = previewId;
            recognizeSpeechDirectly();
            recordPosition = previewId;
        } else {
            isRun = false;
            if (speech != null) {
                speech.cancel();
                speech.stopListening();
            }
            // On stop, the page counts as having a result only if an answer was already
            // recognised, that is, when getmAnswer is non-null.
            if (adapter.getQuestions().get(previewId).getmAnswer() == null) {
                adapter.getQuestions().get(previewId).setResult(false);
            } else {
                adapter.getQuestions().get(previewId).setResult(true);
            }
            adapter.getQuestions().get(previewId).setIsListen(false);
            adapter.notifyDataSetChanged();
        }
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

    /**
     * Every recognizer error code is handled the same way.
     */
    @Override
    public void onError(int error) {
        errorSpeech();
    }

    /**
     * Also called from onResults when no candidates arrive. When the user stopped the recording it
     * does nothing, because onClickRecord already updated that page. The no-result dialog and
     * result flag apply only when the recorded page is still on screen; otherwise only the
     * listening flag is cleared.
     */
    private void errorSpeech() {
        if (!isStopListening) {
            isRun = false;
            if (recordPosition == currentPosition) {
                dialog.show();
                if (adapter.getQuestions().get(recordPosition).getmAnswer() == null) {
                    adapter.getQuestions().get(recordPosition).setResult(false);
                } else {
                    adapter.getQuestions().get(recordPosition).setResult(true);
                }
            }
            adapter.getQuestions().get(recordPosition).setIsListen(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResults(Bundle results) {
        isRun = false;
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && matches.size() > 0) {
            String text = matches.get(0);
            Log.e("=====", "text :" + text);
            if (isNumeric(text) && matches.size() > 1) {
                Log.e("=====", "text 1 :" + matches.get(1) + "test");
                text = matches.get(1);
            }
            // Lấy thông tin câu hỏi đang trả lời
            cauhoi quest = adapter.getQuestions().get(recordPosition);
            // xét trạng thái đã trả lời
            quest.setIsListen(false);
            // trạng thái đã có kết quả
            quest.setResult(true);
            // Any candidate equal to the question name, ignoring case and after collapsing runs of
            // two or more spaces and trimming, counts as correct and ends the method; "good
            // morning" matches a name of "Good  morning ".
            for (String s : matches) {
                if (s.equalsIgnoreCase(quest.getName().replaceAll("\\s{2,}", " ").trim())) {
                    quest.setmAnswer(quest.getName());
                    adapter.notifyDataSetChanged();
                    handleResponse(quest, true);
                    return;
                }
            }
            // check độ dài chuỗi câu hỏi nếu chỉ có một từ -> đây chính là từ chúng ta cần tìm
            // nếu câu hỏi có nhiều từ
            if (quest.getName().split(" ").length <= 1) {
                String[] strings = text.split(" ");
                quest.setmAnswer(strings[strings.length - 1]);
            } else {
                quest.setmAnswer(text);
            }
            adapter.notifyDataSetChanged();
            // When getCorrectName is set, Utils.checkTuDongAm decides correctness; otherwise the
            // trimmed name must equal the answer, ignoring case.
            if (quest.getCorrectName() != null && !quest.getCorrectName().isEmpty()) {
                if (Utils.checkTuDongAm(quest)) {
                    handleResponse(quest, true);
                } else {
                    handleResponse(quest, false);
                }
            } else {
                if (!quest.getName().trim().equalsIgnoreCase(quest.getmAnswer())) {
                    handleResponse(quest, false);
                } else {
                    handleResponse(quest, true);
                }
            }
        } else {
            errorSpeech();
        }
    }

    /**
     * True for anything Double.parseDouble accepts, such as "12", "3.5" or "1e3"; a null argument
     * throws NullPointerException instead of returning false.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onExpPlayClick(cauhoi item, int previewId) {
        if (item.isExpPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (item.isPlay() || item.isExplainPlay()) {
                item.setPlay(false);
                item.setExplainPlay(false);
                adapter.notifyDataSetChanged();
            }
            if (mArrayListCH.get(previewId).getAudioExp() != null && !mArrayListCH.get(previewId).getAudioExp().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(this, "https://cdn.lessons.example" + mArrayListCH.get(previewId).getAudioExp(),
                        () -> {
                            item.setExpPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            } else {
                Toast.makeText(this, "Dữ liệu bị lỗi", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onExplainClick(cauhoi item, int previewId) {
        if (item.isExplainPlay()) {
            ExoPlayerAudioHandler.getInstance().releasePlayer();
        } else {
            if (item.isPlay() || item.isExpPlay()) {
                item.setPlay(false);
                item.setExpPlay(false);
                adapter.notifyDataSetChanged();
            }
            if (mArrayListCH.get(previewId).getVideoGiaiThich() != null && !mArrayListCH.get(previewId).getVideoGiaiThich().isEmpty()) {
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(this,
                        "https://cdn.lessons.example" + mArrayListCH.get(previewId).getVideoGiaiThich(),
                        () -> {
                            item.setExplainPlay(false);
                            adapter.notifyDataSetChanged();
                        });
            } else {
                Toast.makeText(this, "Dữ liệu bị lỗi", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the verdict, scores the answer against the name with
     * Utils.checkPercentResultWithString and shows the score dialog. The dialog's callback plays
     * the getAudioExp clip of the page on screen when the score is below 100 and that clip exists,
     * and its ExpPlay flag stays set until playback ends.
     */
    private void handleResponse(cauhoi item, boolean result) {
        // Set lại kết quả trả lời của câu hỏi
        item.setCorrect(result);
        // Tính toán điểm của câu trả lời
        int percent = Utils.checkPercentResultWithString(item.getmAnswer(), item.getName());
        dialogUtil.showDialogResponseQuestPronounce(percent,
                () -> {
                    if (percent < 100 && mArrayListCH.get(currentPosition).getAudioExp() != null &&
                            !mArrayListCH.get(currentPosition).getAudioExp().isEmpty()) {
                        mArrayListCH.get(currentPosition).setExpPlay(true);
                        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(this,
                                "https://cdn.lessons.example" + mArrayListCH.get(currentPosition).getAudioExp(),
                                () -> {
                                    mArrayListCH.get(currentPosition).setExpPlay(false);
                                    adapter.notifyDataSetChanged();
                                });
                    }
                });
    }

    /**
     * Uses previewId, so callers run it only when previewId is not -1, which means a recording has
     * been started.
     */
    private void updateDataQuestion() {
        adapter.getQuestions().get(previewId).setIsListen(false);
        adapter.notifyDataSetChanged();
    }
}
