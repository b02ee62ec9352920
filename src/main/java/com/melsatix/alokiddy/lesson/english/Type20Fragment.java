/*
 * Runs a spoken conversation drill for one lesson: the lesson's questions become a script, and
 * after Start the fragment walks the sentences in order. Machine lines play as audio, while human
 * lines (flag "1") go to the speech recognizer and are scored against the expected text.
 * idxSpeakingSentence indexes mArrayCauHoi, originalData and resultData in parallel, while
 * posPoint, pointCorrect and listProgress track scoring for human lines only. Control loops speak,
 * then playback or recognition, then runnableAutoNext or playFinish, then moveOnNextSentence,
 * until the index passes the last sentence. setData must fill the lists before speak runs.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.ConversationItem;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for Start and the script-audio icon, as the recognizer's listener, and as
 * the Next/Skip/Again handler for the practice list's buttons.
 */
public class Type20Fragment extends BaseFragment implements View.OnClickListener, RecognitionListener, Type20AdapterPractice.OnBtnClickListener {

    /**
     * Lesson questions in script order. Cleared and refilled in place rather than replaced, so the
     * list objects handed to the practice adapter stay the same.
     */
    private ArrayList<cauhoi> mArrayCauHoi = new ArrayList<>();
    private Button btnStart;
    private ImageView imvRobot;
    private ImageView imvResult;
    private RecyclerView rcvScript;
    private RecyclerView rcvPractice;
    private LessonDetailActivity main;
    private View rootView;
    private ImageView imgPlayAudio;

    private SpeechRecognizer speech = null;
    /**
     * Only human-spoken items are added, so its size is the maximum score shown in the score
     * dialog.
     */
    private ArrayList<ConversationItem> arrPoint = new ArrayList<>(); // cell nào là người nói thì add vào
    /**
     * Expected sentence text per item, at the same index as mArrayCauHoi and resultData.
     */
    private ArrayList<String> originalData = new ArrayList<>();
    private ArrayList<ConversationItem> resultData = new ArrayList<>();
    /**
     * Current sentence index. It reaches originalData.size() when the run is finished, and speak
     * does nothing from then on.
     */
    private int idxSpeakingSentence = 0;
    private Type20AdapterScript type20AdapterScript;
    private Type20AdapterPractice type20AdapterPractice;
    private baihoc baihoc = null;

    private boolean isLesson1 = false;
    private Handler handler = null;
    private boolean isSkip = false;
    private boolean isCorrect = false;
    private boolean isCanPlayScript = true;
    private boolean isStart = false; // Đang bắt đầu luyện tập hay không ?
    /**
     * Set to null by stopConversation and recreated by setUpTimer on each Start.
     */
    private Handler mHandlerTimer = new Handler();
    /**
     * Set by moveOnNextSentence and cleared before a delayed runnableAutoNext is posted, so a
     * delayed run advances only if nothing else advanced first.
     */
    private boolean isHandleNext = false;
    /**
     * True only between onResume and onPause, so the "show_point" bus message opens a dialog only
     * while the fragment is in the foreground.
     */
    private boolean isShowPoint = false;
    private String root = Environment.getExternalStorageDirectory().toString();
    /**
     * One ProgressModel per human line, built once. Type 1 is pending, 2 wrong and 3 fully
     * correct, as the scoring code sets them.
     */
    private List<ProgressModel> listProgress;
    /**
     * Next progress slot to mark. It moves forward once per scored human line and back once per
     * Again.
     */
    private int posPoint = 0;
    /**
     * Number of human lines scored at exactly 100 percent.
     */
    private int pointCorrect = 0;
    /**
     * Re-posts itself every second for as long as mHandlerTimer is non-null, and does nothing else
     * on each tick.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHandlerTimer != null) {
                mHandlerTimer.postDelayed(this, 1000);
            }
        }
    };
    private AudioHelper mAudioHelper;

    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            imgPlayAudio.setImageResource(R.mipmap.ic_speak);
        }
    };

    /**
     * Completion callback given to the audio helper, so the end of a machine line moves the run to
     * the next sentence.
     */
    private Runnable playFinish = () -> {
        moveOnNextSentence();
    };

    /**
     * Posted one second after a skip or recognizer error and three seconds after a result, so the
     * score overlay stays visible before the run moves on.
     */
    Runnable runnableAutoNext = new Runnable() {
        @Override
        public void run() {
            imvResult.setVisibility(View.INVISIBLE);
            // moveOnNextSentence sets isHandleNext, so if Next already advanced this sentence
            // during the delay, the delayed run does not advance it a second time. Results, errors
            // and Skip clear the flag before posting this.
            if (!isHandleNext) {
                moveOnNextSentence();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity; its progress adapter, header setters and score
        // saving are used throughout.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_20, container, false);
        // Arguments must carry a baihoc under "data". The bus registered here is unregistered in
        // onDestroyView.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        handler = new Handler();

        BusStation.getBus().register(this);
        initView(rootView);
        initializeData();
        setData();
        return rootView;
    }

    private void initView(View rootView) {
        imvRobot = rootView.findViewById(R.id.imvRobot);
        imvResult = rootView.findViewById(R.id.imvResult);
        imgPlayAudio = rootView.findViewById(R.id.imgPlayAudio);
        btnStart = rootView.findViewById(R.id.btnStart);
        rcvScript = rootView.findViewById(R.id.rcvScript);
        rcvPractice = rootView.findViewById(R.id.rcvPractice);
        LinearLayoutManager linearNoi = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvScript.setLayoutManager(linearNoi);
        LinearLayoutManager linearAutoScroll = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvPractice.setLayoutManager(linearAutoScroll);
        // Folder under external storage, created if missing and then emptied of its direct entries
        // every time the view is built.
        File file = new File(root + "/" + getString(R.string.folder));
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
            }
        }
        // Idle robot animation, which stopConversation also restores.
        displayGif(R.mipmap.robot_hikid);
    }

    /**
     * Builds the list only on the first call; later calls hand the same instances to the
     * activity's progress adapter again. With no human lines the list stays empty. onResume calls
     * this after onCreateView has run setData, so arrPoint is already filled.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            if (arrPoint != null && arrPoint.size() > 0) {
                for (int i = 0; i < arrPoint.size(); i++) {
                    listProgress.add(new ProgressModel(i));
                }
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    private void displayGif(int id) {
        Glide.with(main.getApplicationContext()).asGif().load(id).into(imvRobot);
    }

    /**
     * The overlay GIF comes from Utils for the exact percent. The robot reaction uses three bands:
     * below 50, 50 to 99, and 100 or more. For example, 75 gives the middle animation, and the 0
     * used for skips and errors gives the lowest.
     */
    private void displayResult(int percent) {
        int id3 = Utils.getGifWithPercent(percent);
        Glide.with(main.getApplicationContext()).asGif().load(id3).into(imvResult);

        int id = R.mipmap.pronounce_100;
        if (percent < 50) {
            id = R.mipmap.phat_am_50;
        } else if (percent < 100) {
            id = R.mipmap.phat_am_51_99;
        }
        Glide.with(main.getApplicationContext()).asGif().load(id).into(imvRobot);
        imvResult.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreateView and again on End. Each call makes a new AudioHelper and new adapters,
     * while the recognizer is created only when none exists.
     */
    private void initializeData() {
        mAudioHelper = new AudioHelper();
        btnStart.setOnClickListener(this);
        imgPlayAudio.setOnClickListener(this);
        type20AdapterScript = new Type20AdapterScript(getActivity());
        rcvScript.setAdapter(type20AdapterScript);
        type20AdapterPractice = new Type20AdapterPractice(getActivity(), resultData, mArrayCauHoi);
        type20AdapterPractice.setOnBtnClickListener(this);
        rcvPractice.setAdapter(type20AdapterPractice);
        if (speech == null) {
            speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
            speech.setRecognitionListener(this);
        }
    }

    /**
     * Reset must come first: setCauhoi appends to the lists and indexes cauhois by originalData's
     * size.
     */
    private void setData() {
        setUpData();
        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * Builds the parallel lists from the question array. For example, flags "0", "1", null give
     * machine, human and machine items, and arrPoint ends with one item.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        for (int i = 0; i < cauhois.length; i++) {
            mArrayCauHoi.add(cauhois[i]);
            originalData.add(cauhois[i].getName());
        }
        // The loop bound is originalData.size(), which equals cauhois.length only because
        // setUpData emptied originalData just before.
        for (int i = 0; i < originalData.size(); i++) {
            boolean isHumanSpeak;
            if (cauhois[i].getTrueOrFase() != null && cauhois[i].getTrueOrFase().equals("1")) {
                isHumanSpeak = true;
            } else {
                isHumanSpeak = false;
            }
            // The sentence starts empty and is filled when the item is reached; the question's
            // correct name goes in as the third value.
            ConversationItem conversationItem = new ConversationItem("", isHumanSpeak, cauhois[i].getCorrectName());
            resultData.add(conversationItem);
        }
        // Rebuilt here rather than in setUpData, so it always matches the current resultData.
        arrPoint.clear();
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
     * Leaves arrPoint alone; setCauhoi clears it after refilling the other lists.
     */
    private void setUpData() {
        mAudioHelper.reset();
        mArrayCauHoi.clear();
        originalData.clear();
        resultData.clear();
        idxSpeakingSentence = 0;
    }

    /**
     * Highlights the current cell and scrolls both lists to it, then either listens for the child
     * or plays the machine line. The robot GIF changes to show which one is happening.
     */
    private void speak() {
        if (idxSpeakingSentence >= originalData.size()) {
            return;
        }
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

    private void voiceRecognize() {
        String sentence = originalData.get(idxSpeakingSentence);
        ConversationItem currentSentence = resultData.get(idxSpeakingSentence);

        currentSentence.setSentence(sentence);
        // An item with no text is marked passed and skipped without starting the recognizer.
        if (sentence == null || sentence.length() == 0) {
            currentSentence.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
            return;
        }
        currentSentence.setStatus(ConversationItem.STATUS.SPEAKING);
        type20AdapterPractice.notifyDataSetChanged();
        // The outcome arrives later through onResults or onError, not through a return value.
        startSTT();
    }

    private void machineSpeak() {
        String sentence = originalData.get(idxSpeakingSentence);
        ConversationItem currentSentence = resultData.get(idxSpeakingSentence);
        currentSentence.setSentence(sentence);
        // An empty machine line is passed over at once, as in voiceRecognize.
        if (sentence == null || sentence.length() == 0) {
            currentSentence.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
            return;
        }
        type20AdapterPractice.notifyDataSetChanged();
        playItemMachine(idxSpeakingSentence);
    }

    /**
     * Plays the item's human-speak URL with the same completion callback as machine lines; an
     * empty URL just advances.
     */
    private void humanSpeak() {
        ConversationItem currentSentence = resultData.get(idxSpeakingSentence);
        String URL = currentSentence.getHumanSpeak();
        if (URL == null || URL.length() == 0) {
            currentSentence.setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            moveOnNextSentence();
            return;
        }
        type20AdapterPractice.notifyDataSetChanged();
        mAudioHelper.playAudioWithPronoun2(URL, playFinish);
    }

    /**
     * Shows the score only when no progress slot is still pending. For example, three human lines
     * all marked 2 or 3 show pointCorrect out of 3, while ending early with a slot still at 1
     * shows nothing.
     */
    private void showDialogPoint() {
        if (main.progressAdapter == null || main.progressAdapter.getList().size() <= 0) {
            return;
        }
        boolean isEnd = true;
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            if (((ProgressModel) main.progressAdapter.getList().get(i)).type == 1) {
                isEnd = false;
                break;
            }
        }
        //Chạy tới EOF thì mới hiện điểm
        if (isEnd) {
            DialogUtil.showDialogScore(main, pointCorrect, arrPoint.size(), () -> {
            });
        }
    }

    /**
     * Re-enables Start, clears the skip lock, marks the current item passed and increments the
     * index. It does nothing once the index has reached resultData.size().
     */
    private void moveOnNextSentence() {
        btnStart.setClickable(true);
        isSkip = false;
        if (idxSpeakingSentence < resultData.size()) {
            isHandleNext = true;
            resultData.get(idxSpeakingSentence).setStatus(ConversationItem.STATUS.PASSED);
            type20AdapterPractice.notifyDataSetChanged();
            idxSpeakingSentence++;
            // After the last sentence, the run is torn down the same way as pressing End, except
            // the recognizer is cancelled rather than recreated.
            if (idxSpeakingSentence >= originalData.size()) {
                btnStart.setText("START");
                stopConversation();
                isStart = false;
                resetDemo();
                resetPlayer();
            } else {
                speak();
            }
        }
    }

    private void stopConversation() {
        imvResult.setVisibility(View.INVISIBLE);
        displayGif(R.mipmap.robot_hikid);
        // Drops any pending auto-advance so it cannot fire after the run has stopped.
        handler.removeCallbacks(runnableAutoNext);
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(timerRunnable);
            // Nulling the handler ends timerRunnable's self-reposting, since it checks for null
            // before posting again.
            mHandlerTimer = null;
        }
        showDialogPoint();
    }


    /**
     * The question holds a path relative to the media host. An empty path advances at once.
     */
    private void playItemMachine(int pos) {
        String videoUrl = mArrayCauHoi.get(pos).getVideofile();
        Log.w("TYPE 20", "URL Speaking==============https://media.lessons.example" + videoUrl);
        if (videoUrl != null && !videoUrl.isEmpty()) {
            mAudioHelper.playAudio2("https://media.lessons.example" + videoUrl, playFinish);
        } else {
            moveOnNextSentence();
        }
    }

    /**
     * Asks for US English free-form recognition with up to ten candidates and a ten-second silence
     * hint. Partial results are requested, but onPartialResults ignores them.
     */
    private void startSTT() {
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                MyApplication.getInstance().getPackageName());

        if (speech != null) {
            speech.startListening(recognizerIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            // Puts the lesson's name and id on the host activity each time the fragment becomes
            // visible.
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    /**
     * Blocked while a skip's delayed advance is pending. Next stops audio and recognition and
     * advances without marking a progress slot, so the line is not scored.
     */
    @Override
    public void onNextBtnClick() {
        if (isSkip) {
            return;
        }
        resultData.get(idxSpeakingSentence).setStatus(ConversationItem.STATUS.PASSED);
        type20AdapterPractice.notifyDataSetChanged();
        resetPlayer();
        moveOnNextSentence();
    }

    /**
     * Destroys the recognizer and creates a fresh one with the same listener, so a new session
     * starts without state from the old one. Any exception is logged and swallowed.
     */
    private void releaseSpeech() {
        try {
            if (speech != null) {
                speech.stopListening();
                speech.cancel();
                speech.destroy();
                speech = null;
                speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
                speech.setRecognitionListener(this);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Treats the line as wrong: it clears the recognized text, marks the next progress slot as
     * wrong, and shows a 0 percent result. It then disables Start and advances after one second.
     * listProgress must already exist, which onResume ensures.
     */
    @Override
    public void onSkipBtnClick() {
        releaseSpeech();
        isHandleNext = false;
        // Locks out Next until moveOnNextSentence clears this, so the line cannot be advanced
        // twice.
        isSkip = true;
        ConversationItem currentSentence = resultData.get(idxSpeakingSentence);
        if (idxSpeakingSentence < originalData.size()) {
            resultData.get(idxSpeakingSentence).setVoiceRecognizeResult("");
            type20AdapterPractice.notifyDataSetChanged();

            if (currentSentence.isHumanSpeaking()) {
                currentSentence.setStatus(ConversationItem.STATUS.SERVICE_STOPPED);
                type20AdapterPractice.notifyDataSetChanged();
            }
            if (posPoint < listProgress.size()) {
                listProgress.get(posPoint).type = 2;
                isCorrect = false;
                main.progressAdapter.notifyItemChanged(posPoint);
                posPoint++;
            }
            displayResult(0);
            btnStart.setClickable(false);
            handler.postDelayed(runnableAutoNext, 1000);
        }
    }

    /**
     * Undoes the last scored slot and retries the current sentence. For example, after a perfect
     * line with posPoint 2 and pointCorrect 1, it leaves posPoint 1, pointCorrect 0 and slot 1
     * pending. At least one slot must have been scored since the last reset, and isCorrect
     * reflects only the latest scoring.
     */
    @Override
    public void onAgainBtnClick() {
        if (isCorrect) {
            pointCorrect--;
        }
        --posPoint;
        listProgress.get(posPoint).type = 1;
        main.progressAdapter.notifyItemChanged(posPoint);
        // Cancels the pending auto-advance so the retry is not cut short.
        handler.removeCallbacks(runnableAutoNext);
        imvResult.setVisibility(View.INVISIBLE);
        speak();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView.
        BusStation.getBus().unregister(this);
    }

    /**
     * Removes the old handler's callback before replacing it, so only one tick chain runs.
     */
    private void setUpTimer() {
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(timerRunnable);
        }
        mHandlerTimer = new Handler();
        mHandlerTimer.post(timerRunnable);
    }

    /**
     * Releases the shared player used for the whole-lesson audio and restores its icon.
     */
    private void resetDemo() {
        ExoPlayerAudioHandler.getInstance().releasePlayer();
        imgPlayAudio.setImageResource(R.mipmap.ic_speak);
    }

    /**
     * Stops current line audio and any recognition still in progress.
     */
    private void resetPlayer() {
        mAudioHelper.reset();
        if (speech != null) {
            speech.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                // End tears down the running drill, then rebuilds adapters and data, so the next
                // Start begins from a clean script.
                if (isStart) {
                    releaseSpeech();
                    btnStart.setText("START");
                    stopConversation();
                    isStart = false;
                    resetDemo();
                    resetPlayer();
                    initializeData();
                    setData();
                } else {
                    // Start needs a network connection, because line audio and recognition both
                    // depend on it.
                    if (NetworkUtil.isOnline(getActivity())) {
                        // Resets the score and marks every progress slot pending before the run
                        // begins.
                        posPoint = 0;
                        pointCorrect = 0;
                        for (int i = 0; i < listProgress.size(); i++) {
                            listProgress.get(i).type = 1;
                        }
                        main.progressAdapter.notifyItemChanged(posPoint);
                        btnStart.setText("END");
                        setData();
                        resetDemo();
                        displayGif(R.mipmap.robot_start);
                        isStart = true;
                        // A fresh recognizer is created just before the first sentence is spoken.
                        releaseSpeech();
                        speak();
                        setUpTimer();
                        setUpProgress();
                    } else {
                        Toast.makeText(getContext(), "Không có kết nối mạng !", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.imgPlayAudio:
                // Whole-lesson audio is a toggle that is unavailable while a drill is running.
                // isCanPlayScript is true while nothing is playing.
                if (isStart) {
                    return;
                }
                if (!isCanPlayScript) {
                    ExoPlayerAudioHandler.getInstance().releasePlayer();
                    imgPlayAudio.setImageResource(R.mipmap.ic_speak);
                    isCanPlayScript = true;
                } else {
                    if (TextUtils.isEmpty(baihoc.getVideofile())) {
                        return;
                    } else {
                        isCanPlayScript = false;
                        Glide.with(main.getApplicationContext())
                                .asGif()
                                .load(R.drawable.ic_speaking)
                                .into(imgPlayAudio);
                        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(main.getApplicationContext(),
                                "https://media.lessons.example" + baihoc.getVideofile(),
                                () -> {
                                    imgPlayAudio.setImageResource(R.mipmap.ic_speak);
                                    isCanPlayScript = true;
                                });
                    }
                }
                break;
        }
    }

    /**
     * Reacts to the bus message "show_point" only while the fragment is visible. When the dialog
     * closes with fewer than all lines perfect, the score is saved and "next_lesson" is posted.
     * For example, 2 of 3 saves 2, while 3 of 3 does neither.
     */
    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("show_point") && isShowPoint) {
            DialogUtil.showDialogScore(main, pointCorrect, arrPoint.size(), () -> {
                if (pointCorrect != arrPoint.size()) {
                    main.savePointCorrect(pointCorrect, false);
                    BusStation.getBus().post(new Message("next_lesson"));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Final release of the recognizer, without creating a new one as releaseSpeech does.
        try {
            if (speech != null) {
                speech.cancel();
                speech.destroy();
                speech = null;
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        if (mHandlerTimer != null) {
            mHandlerTimer.removeCallbacks(timerRunnable);
        }
        super.onDestroy();
        mAudioHelper.stopPlayer();
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Every recognizer error code is handled the same way, by scoring the line as wrong.
     */
    @Override
    public void onError(int errorCode) {
        errorSpeech();
    }

    /**
     * Marks the next progress slot wrong, shows 0 percent, and clears isHandleNext so the
     * auto-advance posted one second later does move on.
     */
    private void errorSpeech() {
        if (speech != null) {
            speech.cancel();
        }
        if (posPoint < listProgress.size()) {
            listProgress.get(posPoint).type = 2;
            isCorrect = false;
            main.progressAdapter.notifyItemChanged(posPoint);
            posPoint++;
        }
        displayResult(0);
        isHandleNext = false;
        handler.postDelayed(runnableAutoNext, 1000);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    private int countSpaceCharacter(String text) {
        return text.split(" ").length;
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first candidate is scored. A missing or empty list is handled like an error.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.size() <= 0) {
            errorSpeech();
            return;
        }
        String matchesResult = matches.get(0);
        isHandleNext = false;
        // Captured before the UI-thread post, so status updates target the item that was current
        // when the result arrived.
        ConversationItem currentSentence = resultData.get(idxSpeakingSentence);
        getActivity().runOnUiThread(() -> {
            if (idxSpeakingSentence < originalData.size()) {
                resultData.get(idxSpeakingSentence).setVoiceRecognizeResult(matchesResult);
                type20AdapterPractice.notifyDataSetChanged();
                rcvPractice.smoothScrollToPosition(idxSpeakingSentence);
                int percent = Utils.checkPercentResult(matchesResult, resultData.get(idxSpeakingSentence).getSentence());
                Log.e("Percent", percent + "%");
                // Progress is updated only while slots remain. Exactly 100 percent counts as
                // correct, and anything lower is marked wrong.
                if (posPoint < listProgress.size()) {
                    if (percent == 100) {
                        listProgress.get(posPoint).type = 3;
                        pointCorrect++;
                        isCorrect = true;
                    } else {
                        listProgress.get(posPoint).type = 2;
                        isCorrect = false;
                    }
                    main.progressAdapter.notifyItemChanged(posPoint);
                    posPoint++;
                }
                if (currentSentence.isHumanSpeaking()) {
                    currentSentence.setStatus(ConversationItem.STATUS.SERVICE_STOPPED);
                    type20AdapterPractice.notifyDataSetChanged();
                }
                displayResult(percent);
                handler.postDelayed(runnableAutoNext, 3000);
            }
        });
    }
}
