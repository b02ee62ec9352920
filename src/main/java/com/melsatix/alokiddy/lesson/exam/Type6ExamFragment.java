/*
 * Presents one spoken-answer exam part: it shows each question's text, image and optional prompt
 * audio, launches the platform speech recognizer, keeps the first transcription as the answer and
 * copies the recognizer's audio into a per-question file. initData loads the part's questions from
 * the host activity, copies answers saved in shared preferences back into them and wires a
 * horizontal number strip for jumping between questions. nextAnswer steps forward and, after the
 * last question, asks the host to move to the next part. The fields position, questions,
 * userAnswers and the url fields are shared state, and each navigation path refreshes them
 * together. In result mode the input area is replaced by a panel that compares the stored answer
 * with the accepted answers and marks it right or wrong.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class Type6ExamFragment extends BaseFragment {
    /**
     * Passed to startActivityForResult when launching the recognizer and checked in
     * onActivityResult, so only that activity's result is treated as an answer.
     */
    private static final int REQUEST_CODE_AUDIO_FILE = 101;

    @BindView(R.id.imgPlayAnsMe)
    ImageButton imgPlayAnsMe;
    @BindView(R.id.imgPlayAnsAdmin)
    ImageButton imgPlayAnsAdmin;

    private SpeechRecognizer speech = null;
    private DetailExam details;
    /**
     * The url fields hold relative paths that are appended to fixed base hosts before loading; a
     * null urlAudio means the question has no prompt audio and the audio row is hidden.
     */
    private String urlAudioSample = "";
    private String urlImage = "";
    private String urlImageExplain= "";
    private String urlAudio = "";
    /**
     * Holds the stored answer after Utils.formatAnswer, so loadResult compares normalized text on
     * both sides.
     */
    private String answerMe = "";
    /**
     * When true the fragment is in review mode: the result panel and explain button are shown and
     * the answer input is hidden.
     */
    private boolean isResult = false;
    /**
     * Index into questions of the question on screen; every handler that reads or writes an answer
     * uses it.
     */
    private int position = 0;
    /**
     * Index of this part in the host activity; it forms part of the preferences key and
     * nextPosType + 1 is the part opened next.
     */
    private int nextPosType = 0;
    private int cType ;
    private ListTypeExamActivity activity;
    private ArrayList<dapan> answers;
    private ArrayList<cauhoi> questions;
    private LinearLayoutManager manager;
    private Intent speechIntent;
    private AudioHelper audioHelper;
    private Type1ExamNumberAdapter numberAdapter;
    private MediaRecorder myAudioRecorder;

    private String outputFile;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;

    @BindView(R.id.rl1)
    ImageView rl1;

    @BindView(R.id.llResult)
    LinearLayout llResult;

    @BindView(R.id.llQuestion)
    LinearLayout llQuestion;

    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;

    @BindView(R.id.audio_gif)
    GifImageView audio_gif;

    @BindView(R.id.imgRecording)
    ImageButton imgRecording;

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.btnExplain)
    Button btnExplain;

    @BindView(R.id.tvOutput)
    TextView tvOutput;

    @BindView(R.id.tvAnswerMe)
    TextView tvAnswerMe;

    @BindView(R.id.tvAnswerAdmin)
    TextView tvAnswerAdmin;

    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    @BindView(R.id.imgGif)
    GifImageView imgGif;

    private String answerText;

    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;
    private SharePrefUtil sharePrefUtil;
    private File audioFile;
    /**
     * Maps question index to recognized answer text; loaded from preferences in initData and
     * written back in full after each answer.
     */
    private HashMap<Integer, String> userAnswers = null;

    /**
     * Sets the fields directly on the new instance, and initView and initData read them when the
     * view is created, so they must be set before the fragment is shown.
     */
    public static Type6ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type6ExamFragment fragment = new Type6ExamFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        fragment.isResult = isResult;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Views are bound before initView and initData because both touch bound views, and
        // sharePrefUtil must be set before initData reads saved answers; the activity field is
        // already set because onAttach runs before onCreateView.
        View view = layoutInflater.inflate(R.layout.fragment_type6_exam, viewGroup, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ListTypeExamActivity, otherwise this cast throws ClassCastException.
        activity = (ListTypeExamActivity) getActivity();
    }

    private void initView() {
        audioHelper = new AudioHelper(getContext());
        manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);
        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        // Folder on external storage where onActivityResult copies each recognizer recording.
        audioFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alokiddy");
        //nếu folder chưa tồn tại, tạo folder mới
        if (!audioFile.exists()) {
            audioFile.mkdir();
        }
        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    private void initData() {
        cType = 6;
        // The key is keyShare followed by the type number, an underscore and the part index, e.g.
        // keyShare "k" and part 2 give "k6_2"; saveAnswer writes under the same key.
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {
            if (!isResult) {
                // Outside review mode, the text before the first colon of the part name is stored
                // as the current part label, e.g. "Part 3: Speaking" stores "Part 3", under a key
                // built from category and exam id.
                String[] temp = details.getName().split(":");
                SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), temp[0]);
            }
            activity.setTitle(details.getName(), details.getMotahtml());
            urlImage = details.getCauhoi().get(position).getImagefile();
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            if (urlAudio == null){
                setVisibilityAudio();
            }
            urlAudioSample = details.getCauhoi().get(position).getVideoSample();
            Utils.loadImageForm1(imgQuestion, "https://image.kidlearn.example" + urlImage);
            questions = details.getCauhoi();
            // The answered flag marks the question currently selected in the number strip: it is
            // cleared on all questions and set only on position, and nextAnswer later moves it
            // forward.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }
            questions.get(position).setAnswered(true);
            tvQuestion.setText(questions.get(position).getName());

            // Map keys are question indexes, so each saved answer lands on its own question, where
            // loadQuestion reads it back.
            for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                questions.get(key).setmAnswer(value);
            }
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));

            numberAdapter = new Type1ExamNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);
            // The lambda's position parameter shadows the field, so the field is assigned through
            // this; the handler then refreshes the media urls, the result panel, the transcription
            // text and the explanation image, and stops the prompt animation and resets the play
            // icon.
            numberAdapter.setClickItem((cauhoi, position) -> {
                audioHelper.pausePlayer();
                urlImage = cauhoi.getImagefile();
                urlAudio = cauhoi.getVideofile();
                if (urlAudio != null) rl1.setVisibility(View.VISIBLE);
                urlAudioSample = cauhoi.getVideoSample();
                Utils.loadImageForm1(imgQuestion, "https://image.kidlearn.example" + urlImage);
                tvQuestion.setText(cauhoi.getName());
                this.position = position;
                loadResult(this.position);
                loadQuestion(this.position);
                urlImageExplain = details.getCauhoi().get(this.position).getImageAnswer();
                offAnimationAudio();
                exitAudio();

            });
        }
        // Runs for the first question shown, switching between the answer layout and the review
        // layout.
        loadResult(position);
    }

    @OnClick({R.id.btnNext, R.id.imgQuestion, R.id.imgAudio, 2131296600, R.id.imgPlayAnsMe, R.id.imgPlayAnsAdmin, R.id.btnExplain, R.id.imgRecording, R.id.audio_gif})
    public void onClick(View v) {
        // A single dispatcher serves every bound clickable view, selecting the action by view id.
        switch (v.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.kidlearn.example" + urlImage);
                break;
            case R.id.imgAudio:
                // While prompt audio plays the animated gif replaces the speaker icon; the
                // completion callback swaps them back through offAnimationAudio.
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://file.kidlearn.example" + urlAudio,() -> {
                        offAnimationAudio();
                    });

                }else{
                    imgAudio.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.imgPlayAnsMe:
                // One AudioHelper plays the prompt, the user's recording and the sample answer, so
                // pressing either play button while anything plays pauses it and resets both
                // icons.
                if (audioHelper.isPlaying()) {
                    audioHelper.pausePlayer();
                    imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
                    imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                } else {
                    // Plays the local file that onActivityResult stored for this question; nothing
                    // happens if no recording was saved, and exitAudio resets the icon on
                    // completion.
                    if (questions.get(this.position).getRecoding() != null && !questions.get(this.position).getRecoding().equals("")) {
                        imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_pause_green);
                        audioHelper.playAudioWithAdjustVolume(questions.get(this.position).getRecoding(), this::exitAudio);
                    }
                }
                break;
            case R.id.imgPlayAnsAdmin:
                if (audioHelper.isPlaying()) {
                    audioHelper.pausePlayer();
                    imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                    imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
                }else {
                    // Plays the sample answer audio from the server and resets its icon when
                    // playback ends.
                    if (urlAudioSample != null) {
                        imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_pause_green);
                        audioHelper.playAudioExam("https://file.kidlearn.example" + urlAudioSample, () -> {
                            exitAudio();
                            imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                        });
                    }
                }
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(),"https://image.kidlearn.example" + urlImageExplain);
                break;
            case R.id.imgRecording:
                SpeechToText();
                break;
            case R.id.audio_gif:
                offAnimationAudio();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the question has prompt audio; because the player is shared, pausing here
     * also stops a recording or sample that is playing.
     */
    private void offAnimationAudio() {
        if (urlAudio != null) {
            audio_gif.setVisibility(View.INVISIBLE);
            imgAudio.setVisibility(View.VISIBLE);
            audioHelper.pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and the gif when the fragment leaves the foreground.
        offAnimationAudio();
    }

    private void setVisibilityAudio() {
        rl1.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves to the next question, refreshing the same state as a click in the number strip, or
     * leaves the part after the last question.
     */
    private void nextAnswer(){
        offAnimationAudio();
        questions.get(this.position).setAnswered(false);
        // With five questions, positions 0 to 3 advance and position 4 takes the end-of-part
        // branch.
        if (position < questions.size() - 1) {
            position++;
            questions.get(position).setAnswered(true);

            tvQuestion.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();
            urlImage = questions.get(position).getImagefile();
            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null){
                setVisibilityAudio();
            }else {
                rl1.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            loadQuestion(this.position);
            loadResult(this.position);
            urlImageExplain = details.getCauhoi().get(this.position).getImageAnswer();
            Utils.loadImageForm1(imgQuestion, "https://image.kidlearn.example" + urlImage);
            exitAudio();
            // Scrolls the number strip to the newly selected question.
            smoothScrollToPosition(position, manager);
        }else {
            // Review mode moves straight to the next part; otherwise confirmNext asks the user
            // first.
            if (isResult) {
                activity.nextScreen(nextPosType + 1, isResult);
            } else {
                confirmNext();
            }
        }
    }

    private void exitAudio() {
        imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
    }

    public void confirmNext() {
        // The dialog receives the question count and the number of saved answers, e.g. 5 and 3,
        // and on confirmation opens part nextPosType + 1.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () ->
                activity.nextScreen(nextPosType + 1, isResult)
        );
    }

    /**
     * Starts the recognizer activity for free-form US English with up to three results and 10000
     * ms silence limits, and asks for the captured audio in AMR format; the text and audio come
     * back in onActivityResult.
     */
    private void SpeechToText() {
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, MyApplication.getInstance().getPackageName());
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 10000);
        speechIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 10000);
        // ask the recognizer to also return the recorded audio
        speechIntent.putExtra("android.speech.extra.GET_AUDIO_FORMAT", "audio/AMR");
        speechIntent.putExtra("android.speech.extra.GET_AUDIO", true);
        startActivityForResult(speechIntent, REQUEST_CODE_AUDIO_FILE);
    }

    /**
     * In review mode shows the user's answer beside the accepted answers and sets the check icon;
     * otherwise shows the answer input and hides the result panel.
     */
    private void loadResult(int i) {
        if (isResult) {
            llResult.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.GONE);
            imgCheck.setVisibility(View.GONE);
            urlAudioSample = questions.get(i).getVideoSample();
            tvAnswerMe.setText(userAnswers.get(i));
            if (userAnswers != null) {
                String answerMe = userAnswers.get(i);
                String answerAdmin = questions.get(i).getCorrectName();
                // The check icon stays hidden for a question the user never answered.
                if (answerMe != null) {
                    imgCheck.setVisibility(View.VISIBLE);
                    this.answerMe = Utils.formatAnswer(answerMe);
                    // Several accepted answers are separated by "|": they are shown one per line,
                    // and a match with any of them counts, compared after formatAnswer and
                    // ignoring case. E.g. "cat|a cat" with the answer "A cat" matches the second
                    // entry and shows the true icon.
                    if (answerAdmin.contains("|") == true) {
                        String formAnAd = answerAdmin.replace("|", "\n");
                        tvAnswerAdmin.setText(formAnAd);
                        List<String> phanTu = Arrays.asList(answerAdmin.split("\\|"));
                        boolean hasTemp = false;
                        for (int j = 0; j < phanTu.size(); j++) {
                            String temp = Utils.formatAnswer(phanTu.get(j));
                            if (temp.equalsIgnoreCase(this.answerMe)) {
                                hasTemp = true;
                                break;
                            } else {
                                hasTemp = false;
                            }
                        }
                        if (hasTemp == true) {
                            imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        } else {
                            imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        }

                    } else {
                        tvAnswerAdmin.setText(questions.get(i).getCorrectName());

                        // A single accepted answer is normalized the same way and compared
                        // ignoring case.
                        String istiu = Utils.formatAnswer(answerAdmin);
                        if (istiu.equalsIgnoreCase(this.answerMe)) {
                            imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        } else {
                            imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        }
                    }
                }
            }
        } else {
            llResult.setVisibility(View.GONE);
            llQuestion.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Records from the microphone as AMR-NB in a 3GP file named by question index, starting 500 ms
     * after the call on a handler bound to the calling thread.
     */
    private void startRecording() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                myAudioRecorder = new MediaRecorder();
                myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                outputFile = audioFile.getAbsolutePath() + "/temp_exam_rec_type_6_" + position + ".3gp";
                myAudioRecorder.setOutputFile(outputFile);
                myAudioRecorder.prepare();
                myAudioRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * Stops and releases the recorder after a 500 ms delay; if stop throws, a fresh recorder
     * replaces the failed one and it is released in finally.
     */
    private void stopRecording() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (myAudioRecorder != null) {
                try {
                    myAudioRecorder.stop();
                } catch (RuntimeException ex) {
                    myAudioRecorder = null;
                    myAudioRecorder = new MediaRecorder();
                } finally {
                    if (null != myAudioRecorder) {
                        myAudioRecorder.release();
                    }
                }

            }
        }, 500);
    }

    /**
     * Shows the stored transcription for question i, or clears the field so the previous
     * question's text does not stay on screen.
     */
    private void loadQuestion(int i) {
        if (questions.get(i).getmAnswer() != null && !questions.get(i).getmAnswer().isEmpty()){
            tvOutput.setText(questions.get(i).getmAnswer());
        }else {
            tvOutput.setText("");
        }
    }
    /**
     * Writes the answer onto the question at the field position and into the map under i, then
     * saves the whole map under the same key initData reads; callers pass this.position so both
     * agree.
     */
    private void saveAnswer(int i, String answer) {
        questions.get(position).setmAnswer(answer);
        userAnswers.put(i, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recognition leaves the stored answer and recording unchanged.
        if (requestCode == REQUEST_CODE_AUDIO_FILE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getExtras().getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
            // The first of up to three candidates is taken as the answer and saved at once, before
            // any audio is copied.
            answerText = matches.get(0);
            tvOutput.setText(answerText);
            Uri uri = data.getData();
            ContentResolver contentResolver = this.getContext().getContentResolver();
            saveAnswer(this.position, answerText);
            // The file name includes keyShare, the part index and the question index, so each
            // question in each exam session has its own recording. A new answer overwrites the earlier file.
            outputFile = audioFile.getAbsolutePath() + "/temp_exam_rec_type_6_" + activity.keyShare+"_" + nextPosType + "_" + position + ".amr";
            // The path is cleared first and set again only once the copy succeeds.
            questions.get(this.position).setRecoding(null);

            // The audio uri is present only when the recognizer returned audio; without it the
            // question keeps no recording and its play button does nothing.
            if (uri != null) {
                try (FileOutputStream fileOutputStream = new FileOutputStream(new File(outputFile));
                     InputStream inputStream = contentResolver.openInputStream(uri)) {
                    // Copies the audio in 16 KB chunks until read returns -1; try-with-resources
                    // closes both streams even when a write fails.
                    byte[] buffer1 = new byte[16384];
                    int len1;
                    while ((len1 = inputStream.read(buffer1)) != -1) {
                        fileOutputStream.write(buffer1, 0, len1);
                    }

                    fileOutputStream.flush();
                    inputStream.close();
                    // The path is stored only after the full copy, so an IOException leaves the
                    // recording unset.
                    questions.get(this.position).setRecoding(outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
