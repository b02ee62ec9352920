/*
 * Runs a spoken dialogue practice built from one lesson: robot turns play an audio clip, and
 * learner turns are captured with the Android SpeechRecognizer and scored. onCreate reads the
 * lesson, builds the views and adapters, then setData fills three parallel lists that share one
 * turn index: mArrayCauHoi, originalData and resultData. The Start button calls speak(), which
 * sends the current turn to machineSpeak or voiceRecognize. Audio completion, recognition results,
 * errors, skip and next all lead into moveOnNextSentence, which advances idxSpeakingSentence and
 * ends the session with a completion dialog after the last turn. Delayed runnables on handler
 * leave the score gif on screen before advancing, and stopConversation and onAgainBtnClick remove
 * them.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.lesson.english.Type20AdapterPractice;
import com.melsatix.alokiddy.lesson.english.Type20AdapterScript;
import com.melsatix.alokiddy.model.ConversationItem;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

/**
 * Screen that acts as the activity, the button click listener, the speech recognition listener and
 * the practice list's next/skip/again listener, so all turn events arrive on this one object.
 */
public class RobotPracticeActivity extends BaseActivity implements View.OnClickListener, RecognitionListener, Type20AdapterPractice.OnBtnClickListener {

    private ImageView imvRobot;
    private ImageView imvResult;
    private ImageView imgPlayAudio;
    private Button btnStart;
    private RecyclerView rcvScript, rcvPractice;
    private Type20AdapterScript type20AdapterScript;
    private ImageView imgClose;
    private Type20AdapterPractice type20AdapterPractice;
    /**
     * Lesson questions for the session, in turn order; index i here matches index i in
     * originalData and resultData.
     */
    private ArrayList<cauhoi> mArrayCauHoi = new ArrayList<>();

    private AudioHelper mAudioHelper;
    private SpeechRecognizer speech = null;
    /**
     * References to the resultData items that are learner turns, collected in setCauhoi.
     */
    private ArrayList<ConversationItem> arrPoint = new ArrayList<>();
    /**
     * Sentence text for each turn; its size decides when the session is over.
     */
    private ArrayList<String> originalData = new ArrayList<>();
    /**
     * Per-turn state shown by the practice adapter. The adapter holds this same list instance, so
     * it is cleared and refilled in place rather than reassigned.
     */
    private ArrayList<ConversationItem> resultData = new ArrayList<>();
    private int idxSpeakingSentence = 0;
    private baihoc baihoc = null;
    private Handler handler = null;
    /**
     * True while a session runs; it switches btnStart between start and end and blocks playback of
     * the whole-lesson audio.
     */
    private boolean isStart = false;
    /**
     * Set to null by stopConversation and recreated by setUpTimer.
     */
    private Handler mHandlerTimer = new Handler();
    /**
     * Set true when moveOnNextSentence advances, and false when a recognition result or skip
     * arrives. runnableAutoNext advances only when it is false, so pressing next during the 3
     * second result display does not make the pending runnable advance a second time.
     */
    private boolean isHandleNext = false;
    /**
     * True from a skip until the next advance; onNextBtnClick ignores clicks during that window.
     */
    private boolean isSkip = false;
    private DialogUtil dialogUtil;
    /**
     * True when the lesson audio button would start playback, false while that audio is playing.
     */
    private boolean isCanPlayScript = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_practice);
        // The launching Intent must carry a serialized baihoc under the key "data"; every later
        // step reads its questions and audio path.
        baihoc = (baihoc) getIntent().getExtras().getSerializable("data");
        handler = new Handler();
        dialogUtil = new DialogUtil(this);
        // Order matters: views must exist before initializeData attaches listeners and adapters,
        // and the script adapter must exist before setData fills it.
        initView();
        initializeData();
        setData();
    }

    private void initView() {
        imvRobot = findViewById(R.id.imvRobot);
        imvResult = findViewById(R.id.imvResult);
        imgPlayAudio = findViewById(R.id.imgPlayAudio);
        btnStart = findViewById(R.id.btnStart);
        rcvScript = findViewById(R.id.rcvScript);
        rcvPractice = findViewById(R.id.rcvPractice);
        imgClose = findViewById(R.id.imgClose);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvScript.setLayoutManager(mLayoutManager);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvPractice.setLayoutManager(mLayoutManager1);

        displayGif(R.mipmap.robot_hikid);
    }

    private void displayGif(int id) {
        Glide.with(getApplicationContext()).asGif().load(id).into(imvRobot);
    }

    /**
     * Picks the robot reaction by score: 49 loads phat_am_50, 75 loads phat_am_51_99, and 100 or
     * anything higher loads pronounce_100. imvResult shows the gif for the exact percent.
     */
    private void displayResult(int pc) {
        Glide.with(getApplicationContext()).asGif().load(Utils.getGifWithPercent(pc)).into(imvResult);
        int idImage = (pc < 50) ? R.mipmap.phat_am_50 : (pc < 100) ? R.mipmap.phat_am_51_99 : R.mipmap.pronounce_100;
        Glide.with(getApplicationContext()).asGif().load(idImage).into(imvRobot);
        imvResult.setVisibility(View.VISIBLE);
    }

    /**
     * Also called when a session is ended, which builds fresh adapters and a fresh AudioHelper; a
     * new recognizer is created only when speech is null.
     */
    private void initializeData() {
        mAudioHelper = new AudioHelper();
        btnStart.setOnClickListener(this);
        imgPlayAudio.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        type20AdapterScript = new Type20AdapterScript(this);
        rcvScript.setAdapter(type20AdapterScript);
        // The practice adapter reads resultData and mArrayCauHoi directly, so changes to their
        // items appear after notifyDataSetChanged.
        type20AdapterPractice = new Type20AdapterPractice(this, resultData, mArrayCauHoi);
        type20AdapterPractice.setOnBtnClickListener(this);
        rcvPractice.setAdapter(type20AdapterPractice);

        if (speech == null) {
            speech = SpeechRecognizer.createSpeechRecognizer(this);
            speech.setRecognitionListener(this);
        }
    }


    /**
     * Rebuilds every turn from the lesson, so each new session starts at turn 0 with fresh
     * statuses.
     */
    private void setData() {
        setUpData();
        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * The second loop indexes arrCauHoi with positions from originalData, which matches only
     * because setUpData emptied originalData first. A question whose getTrueOrFase is "1" becomes
     * a learner turn, and any other value, including null, becomes a robot turn; for example
     * "1","0",null gives learner, robot, robot. Each item starts with an empty sentence that is
     * filled in when its turn is reached.
     */
    private void setCauhoi(cauhoi[] arrCauHoi) {
        // added list
        for (int i = 0; i < arrCauHoi.length; i++) {
            mArrayCauHoi.add(arrCauHoi[i]);
            originalData.add(arrCauHoi[i].getName());
        }

        for (int i = 0; i < originalData.size(); i++) {
            boolean isHuman = arrCauHoi[i].getTrueOrFase() != null && arrCauHoi[i].getTrueOrFase().equals("1");
            ConversationItem item = new ConversationItem("", isHuman, arrCauHoi[i].getCorrectName());
            resultData.add(item);
        }

        for (int i = 0; i < resultData.size(); i++) {
            if (resultData.get(i).isHumanSpeaking()) {
                arrPoint.add(resultData.get(i));
            }
        }

        type20AdapterScript.clearData();
        type20AdapterScript.setData(mArrayCauHoi);
        type20AdapterScript.notifyDataSetChanged();

    }

    /**
     * Empties the parallel lists and rewinds the turn index so setCauhoi can append from position
     * 0.
     */
    private void setUpData() {
        mAudioHelper.reset();
        mArrayCauHoi.clear();
        originalData.clear();
        resultData.clear();
        idxSpeakingSentence = 0;
    }

    /**
     * Highlights and scrolls both lists to the current turn, then chooses the robot "listening" or
     * "talking" gif and action from the turn's isHumanSpeaking flag. Past the last turn it does
     * nothing.
     */
    private void speak() {
        if (idxSpeakingSentence >= originalData.size()) return;

        type20AdapterPractice.setIndexOfCurrentCell(idxSpeakingSentence);
        type20AdapterPractice.notifyDataSetChanged();
        rcvScript.smoothScrollToPosition(idxSpeakingSentence);
        rcvPractice.smoothScrollToPosition(idxSpeakingSentence);

        if (resultData.get(idxSpeakingSentence).isHumanSpeaking()) {
            displayGif(R.mipmap.robot_moinoi);
            voiceRecognize();
        } else {
            displayGif(R.mipmap.robot_noi);
            machineSpeak();
        }
    }

    /**
     * Copies the expected sentence into the result item so onResults can score against it. An
     * empty or null sentence cannot be spoken, so the turn is marked passed and skipped at once.
     */
    private void voiceRecognize() {
        String currentSentence = originalData.get(idxSpeakingSentence);
        ConversationItem resultItem = resultData.get(idxSpeakingSentence);
        resultItem.setSentence(currentSentence);
        if (currentSentence == null || currentSentence.length() == 0) {
            resultItem.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
        } else {
            resultItem.setStatus(ConversationItem.STATUS.SPEAKING);
            type20AdapterPractice.notifyDataSetChanged();
            startSTT();
        }
    }

    /**
     * Same empty-sentence shortcut as voiceRecognize. Otherwise the clip plays, and playFinish
     * advances when it ends.
     */
    private void machineSpeak() {
        String currentSentence = originalData.get(idxSpeakingSentence);
        ConversationItem resultItem = resultData.get(idxSpeakingSentence);
        resultItem.setSentence(currentSentence);
        if (currentSentence == null || currentSentence.length() == 0) {
            resultItem.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
        } else {
            type20AdapterPractice.notifyDataSetChanged();
            playItemMachine(idxSpeakingSentence);
        }
    }

    /**
     * Plays the file named by the item's getHumanSpeak through AudioHelper and advances on
     * completion; with no file name it marks the turn passed and moves on.
     */
    private void humanSpeak() {
        ConversationItem resultItem = resultData.get(idxSpeakingSentence);
        String nameFile = resultItem.getHumanSpeak();
        if (nameFile == null || nameFile.length() == 0) {
            resultItem.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
        } else {
            type20AdapterPractice.notifyDataSetChanged();
            mAudioHelper.playAudioWithPronoun2(nameFile, playFinish);
        }
    }

    /**
     * Re-enables btnStart, which skip disables, and marks the current turn passed before
     * incrementing. With 4 turns, finishing index 3 raises the index to 4, which meets
     * originalData.size(). The session then stops, audio and recognition are reset, and the robot
     * stays hidden until the completion dialog's callback shows it again.
     */
    private void moveOnNextSentence() {
        btnStart.setClickable(true);
        isSkip = false;
        if (idxSpeakingSentence < resultData.size()) {
            isHandleNext = true;
            resultData.get(idxSpeakingSentence).setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            idxSpeakingSentence++;
            if (idxSpeakingSentence >= originalData.size()) {
                btnStart.setText("START");
                stopConversation();
                isStart = false;
                resetDemo();
                resetPlayer();
                imvRobot.setVisibility(View.INVISIBLE);
                dialogUtil.showDialogCompletePracticeWithRobot(() -> {
                    imvRobot.setVisibility(View.VISIBLE);
                });
            } else {
                speak();
            }
        }
    }

    /**
     * Removing both delayed advances here keeps a pending result or error from calling
     * moveOnNextSentence after the session has stopped.
     */
    private void stopConversation() {
        imvResult.setVisibility(View.INVISIBLE);
        displayGif(R.mipmap.robot_hikid);
        handler.removeCallbacks(runnableAutoNext);
        handler.removeCallbacks(runnableErrorNext);
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(timerRunnable);
            mHandlerTimer = null;
        }
    }

    /**
     * The clip URL is the fixed media host followed by the question's getVideofile path. With no
     * path the turn advances directly, so a robot turn never blocks.
     */
    private void playItemMachine(int position) {
        String urlMp3 = mArrayCauHoi.get(position).getVideofile();
        Log.w("TYPE 20", "URL Speaking==============https://media.lessons.example" + urlMp3);
        if (urlMp3 != null && !urlMp3.isEmpty()) {
            mAudioHelper.playAudio2("https://media.lessons.example" + urlMp3, playFinish);
        } else {
            moveOnNextSentence();
        }
    }

    // Voice recognition
    private void startSTT() {
        // Requests free-form English (en-US) recognition with up to 10 candidates and partial
        // results, and lets silence run up to 10 seconds (1000 * 10 ms) before input may count as
        // complete. Only the first candidate is used in onResults.
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 1000 * 10);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, MyApplication.getInstance().getPackageName());
        if (speech != null) {
            speech.startListening(recognizerIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks the current turn passed and advances; ignored while a skip's delayed advance is
     * pending, so one skip cannot be doubled by a next click.
     */
    @Override
    public void onNextBtnClick() {
        if (!isSkip) {
            resultData.get(idxSpeakingSentence).setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();

            moveOnNextSentence();
        }
    }

    /**
     * Stops, cancels and destroys the current recognizer, then creates a new one with this
     * listener, so the next startListening runs on a fresh instance. Failures are only logged.
     */
    private void releaseSpeech() {
        try {
            if (speech != null) {
                speech.stopListening();
                speech.cancel();
                speech.destroy();
                speech = null;
                speech = SpeechRecognizer.createSpeechRecognizer(this);
                speech.setRecognitionListener(this);
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
        }
    }

    /**
     * Abandons the current turn: the recognizer is replaced, the recognized text is cleared,
     * learner turns get SERVICE_STOPPED, and a 0 percent result is shown. btnStart is made
     * unclickable until moveOnNextSentence runs, and isHandleNext is false, so runnableAutoNext
     * advances after 1 second.
     */
    @Override
    public void onSkipBtnClick() {
        releaseSpeech();
        isHandleNext = false;
        isSkip = true;
        ConversationItem resultItem = resultData.get(idxSpeakingSentence);
        if (idxSpeakingSentence < originalData.size()) {
            resultData.get(idxSpeakingSentence).setVoiceRecognizeResult("");
            type20AdapterPractice.notifyDataSetChanged();
            if (resultItem.isHumanSpeaking()) {
                resultItem.setStatus(ConversationItem.STATUS.SERVICE_STOPPED);
                type20AdapterPractice.notifyDataSetChanged();
            }
            displayResult(0);
            btnStart.setClickable(false);
            handler.postDelayed(runnableAutoNext, 1000);
        }
    }

    /**
     * Cancels any pending advance and replays the current turn without changing the index.
     */
    @Override
    public void onAgainBtnClick() {
        handler.removeCallbacks(runnableAutoNext);
        handler.removeCallbacks(runnableErrorNext);
        imvResult.setVisibility(View.INVISIBLE);
        speak();
    }

    /**
     * Replaces any running timer with a new handler and starts timerRunnable, which keeps
     * re-posting itself each second until stopConversation nulls the handler.
     */
    private void setUpTimer() {
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(timerRunnable);
        }
        mHandlerTimer = new Handler();
        mHandlerTimer.post(timerRunnable);
    }

    /**
     * Stops the shared lesson audio player and restores the speaker icon.
     */
    private void resetDemo() {
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        imgPlayAudio.setImageResource(R.mipmap.ic_speak);
    }

    private void resetPlayer() {
        mAudioHelper.reset();
        if (speech != null) {
            speech.cancel();
        }
    }

    /**
     * The start branch requires a network connection, since clips and recognition use it. It
     * reloads the turns, gets a fresh recognizer before speak(), and starts the timer. The end
     * branch tears everything down and rebuilds the adapters and data, so the lists show untouched
     * turns again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                if (!isStart) {
                    if (NetworkUtil.isOnline(this)) {
                        btnStart.setText("END");
                        setData();
                        resetDemo();
                        displayGif(R.mipmap.robot_start);
                        isStart = true;
                        releaseSpeech();
                        speak();
                        setUpTimer();
                    } else {
                        // Shown when there is no network connection; no session starts.
                        Toast.makeText(this, "Không có kết nối mạng !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    releaseSpeech();
                    btnStart.setText("START");
                    stopConversation();
                    isStart = false;
                    resetDemo();
                    resetPlayer();

                    // update input data
                    initializeData();
                    setData();
                }
                break;
            case R.id.imgClose:
                onBackPressed();
                break;

            // Toggles playback of the whole-lesson audio, only while no session runs. The second
            // tap stops it, and the completion callback restores the icon and flag when it
            // finishes on its own.
            case R.id.imgPlayAudio:
                if (!isStart) {
                    if (!isCanPlayScript) {
                        ExoPlayerAudioHandler.getInstance().releasePlayer();
                        imgPlayAudio.setImageResource(R.mipmap.ic_speak);
                        isCanPlayScript = true;
                    } else {
                        if (!TextUtils.isEmpty(baihoc.getVideofile())) {
                            isCanPlayScript = false;
                            Glide.with(getApplicationContext()).asGif().load(R.drawable.ic_speaking).into(imgPlayAudio);
                            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getApplicationContext(), "https://media.lessons.example" + baihoc.getVideofile(), () -> {
                                imgPlayAudio.setImageResource(R.mipmap.ic_speak);
                                isCanPlayScript = true;
                            });
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    /**
     * The recognizer is destroyed and every pending runnable is removed from both handlers, so no
     * delayed advance or timer tick touches views after destruction.
     */
    @Override
    public void onDestroy() {
        try {
            if (speech != null) {
                speech.cancel();
                speech.destroy();
                speech = null;
            }
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage());
        }
        handler.removeCallbacksAndMessages(null);
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacksAndMessages(null);
            mHandlerTimer = null;
        }
        super.onDestroy();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        mAudioHelper.stopPlayer();
    }

    // RecognitionListener callbacks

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
     * Every error code is treated the same way: the turn scores 0 and the session advances.
     */
    @Override
    public void onError(int error) {
        errorSpeech();
    }

    /**
     * Shows the 0 percent result, then advances after 1000 ms. The delay is runnableErrorNext,
     * removed along with runnableAutoNext when the session stops or a turn is replayed.
     */
    private void errorSpeech() {
        if (speech != null) {
            speech.cancel();
        }
        displayResult(0);
        handler.postDelayed(runnableErrorNext, 1000);
    }

    private int countSpaceCharacter(String str) {
        return str.split(" ").length;
    }

    /**
     * Scores the first candidate against the turn's stored sentence with Utils.checkPercentResult
     * and shows the percent gif. runnableAutoNext then advances after 3000 ms. Clearing
     * isHandleNext allows that advance unless next is pressed first. itemResultData is captured
     * before the UI-thread block, which uses it for the status change.
     */
    @Override
    public void onResults(Bundle results) {
        ArrayList<String> resultsList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (resultsList == null || resultsList.size() <= 0) {
            errorSpeech();
        } else {
            final String strResult = resultsList.get(0);
            Log.e("RESULT : ", strResult);
            isHandleNext = false;
            ConversationItem itemResultData = resultData.get(idxSpeakingSentence);

            runOnUiThread(() -> {
                        if (idxSpeakingSentence < originalData.size()) {
                            resultData.get(idxSpeakingSentence).setVoiceRecognizeResult(strResult);
                            type20AdapterPractice.notifyDataSetChanged();
                            rcvPractice.smoothScrollToPosition(idxSpeakingSentence);
                            int percent = Utils.checkPercentResult(strResult, resultData.get(idxSpeakingSentence).getSentence());
                            Log.e("Percent", percent + "%");
                            if (itemResultData.isHumanSpeaking()) {
                                itemResultData.setStatus(ConversationItem.STATUS.SERVICE_STOPPED);
                                type20AdapterPractice.notifyDataSetChanged();
                            }
                            displayResult(percent);
                            handler.postDelayed(runnableAutoNext, 3000);
                        }
                    }

            );
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Completion callback given to AudioHelper for robot clips; finishing a clip advances to the
     * next turn.
     */
    private Runnable playFinish = () -> {
        moveOnNextSentence();
    };

    // Runnable auto next to next sentence
    Runnable runnableAutoNext = new Runnable() {
        @Override
        public void run() {
            imvResult.setVisibility(View.INVISIBLE);
            // Skipped when moveOnNextSentence has already run since the result or skip, for
            // example after a next click during the display delay.
            if (!isHandleNext) {
                moveOnNextSentence();
            }
        }
    };

    // Advances after a recognizer error
    private final Runnable runnableErrorNext = () -> {
        imvResult.setVisibility(View.INVISIBLE);
        moveOnNextSentence();
    };

    // Re-posts itself every second while the timer handler is active
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandlerTimer != null) {
                mHandlerTimer.postDelayed(this, 1000);
            }
        }
    };

}
