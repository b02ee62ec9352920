/*
 * Shows one question at a time from a spoken-answer exam part: an image, an optional audio prompt,
 * and the learner's spoken answer turned into text. initData gets the part's DetailExam from the
 * host ListTypeExamActivity and restores saved answers from SharePrefUtil. The number strip and
 * btnNext both change position and refresh the question and result views. SpeechToText starts the
 * system speech-recognition activity, and onActivityResult saves the first transcript and copies
 * the returned audio into a local file for playback. With isResult set, the answer panel shows the
 * correct text, the learner's text and a right/wrong mark instead of the recording controls.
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
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also listens for SpeechRecognizer callbacks through the recognizer created in initView; answers
 * taken that way are saved the same way as those from onActivityResult.
 */
public class Type7ExamFragment extends BaseFragment implements RecognitionListener {
    private ArrayList<dapan> answers;
    private LinearLayoutManager manager;
    private AudioHelper audioHelper;
    /**
     * Fixed to 7 in initData and used only as part of the preference key for saved answers.
     */
    private int cType;
    private DetailExam details;
    private SharePrefUtil sharePrefUtil;
    /**
     * Maps a question index to its recognized answer text; loaded in initData, written by
     * saveAnswer and read by loadResult and confirmNext.
     */
    private HashMap<Integer, String> userAnswers = null;

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnExplain)
    Button btnExplain;
    @BindView(R.id.llQuestion)
    LinearLayout llQuestion;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvAnswerAdmin)
    TextView tvAnswerAdmin;
    @BindView(R.id.tvAnswerMe)
    TextView tvAnswerMe;
    @BindView(R.id.imgPlayAnsAdmin)
    ImageButton imgPlayAnsAdmin;
    @BindView(R.id.imgPlayAnsMe)
    ImageButton imgPlayAnsMe;
    @BindView(R.id.tvOutput)
    TextView tvOutput;
    @BindView(R.id.imgRecording)
    ImageButton imgRecording;
    @BindView(R.id.imgGif)
    GifImageView imgGif;
    @BindView(R.id.audio_gif)
    GifImageView audio_gif;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    private Type1ExamNumberAdapter numberAdapter;

    /**
     * Set in onAttach by a cast, so the host activity has to be a ListTypeExamActivity.
     */
    private ListTypeExamActivity activity;
    private MediaRecorder myAudioRecorder;
    /**
     * Path of the latest recording; onResults and onActivityResult copy it onto the current
     * question.
     */
    private String outputFile;
    private String answerText;
    private File audioFile;
    /**
     * Request code that pairs SpeechToText's startActivityForResult with the check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_AUDIO_FILE = 101;
    private Intent speechIntent;
    private SpeechRecognizer speech = null;

    private ArrayList<cauhoi> questions;
    /**
     * Paths are relative; click handlers and image loads prefix them with the image or file host.
     */
    private String urlImage = "";
    private String urlImageExplain = "";
    private String urlAudio = "";
    private String urlAudioSample = "";
    private boolean isResult = false;
    private int position = 0;
    /**
     * Index of the exam part in the host activity; it selects the DetailExam and forms the last
     * part of the preference key.
     */
    private int nextPosType = 0;

    /**
     * Values go straight into fields, not into the fragment's arguments Bundle.
     */
    public static Type7ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type7ExamFragment fragment = new Type7ExamFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_type7_exam, container, false);
        // Binding has to come before initView and initData, because both use the bound views.
        ButterKnife.bind(this, v);
        sharePrefUtil = SharePrefUtil.getInstance();
        initView();
        initData();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ListTypeExamActivity) getActivity();
    }

    private void initView() {
        // Landscape strip of question numbers, one per question.
        audioHelper = new AudioHelper(getContext());
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);
        //speech recognizer
        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        speech.setRecognitionListener(this);
        //audio
        audioFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alokiddy");
        if (!audioFile.exists()) {
            audioFile.mkdir();
        }
        //end audio

        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    //Lấy details
    private void initData() {
        cType = 7;
        // Key is keyShare followed by 7, an underscore and the part index; for example, keyShare
        // "k" and nextPosType 2 give "k7_2".
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {
            if (!isResult) {
                // Only when taking the exam, the text before the first colon is stored as the
                // current part; for example, "Part 3: Speaking" saves "Part 3" under
                // part_exam_<categoryId>_<id>.
                String[] parts = details.getName().split(":");
                SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), parts[0]);
            }
            activity.setTitle(details.getName(), details.getMotahtml());

            // position has to be a valid index into the part's question list, or get throws.
            urlImage = details.getCauhoi().get(position).getImagefile();
            urlAudio = details.getCauhoi().get(position).getVideofile();

            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            // Without audio, the whole rl1 block is hidden. Moving to a question with audio makes
            // rl1 visible again.
            if (urlAudio == null) {
                setVisibilityAudio();
            }
            urlAudioSample = details.getCauhoi().get(position).getVideoSample();
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);

            questions = details.getCauhoi();

            // Exactly one question is flagged as answered here, so the number adapter can mark the
            // current one.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }

            questions.get(position).setAnswered(true);

            tvQuestion.setText(questions.get(position).getName());

            // Copies saved answers onto the question objects by index, so every key has to be
            // below the question count.
            for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                questions.get(key).setmAnswer(value);
            }

            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            numberAdapter = new Type1ExamNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);

            // Runs when a number is tapped: it stops playback, swaps the prompt media, then
            // updates position before loadQuestion and loadResult so both read the new question.
            numberAdapter.setClickItem((dt, pos) -> {
                audioHelper.pausePlayer();

                urlImage = dt.getImagefile();
                urlAudio = dt.getVideofile();
                if (urlAudio == null) {
                    setVisibilityAudio();
                } else {
                    rl1.setVisibility(View.VISIBLE);
                }
                urlAudioSample = dt.getVideoSample();
                Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
                tvQuestion.setText(dt.getName());

                position = pos;
                loadQuestion(position);
                loadResult(this.position);
                urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
                offAnimationAudio();
                exitAudio();
            });
        }
        // Runs after setup so the question or result panel matches isResult for the starting
        // position.
        loadResult(position);
    }

    /**
     * The parameter shadows the field; callers pass the current position.
     */
    private void loadResult(int position) {
        if (isResult) {
            llResult.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.GONE);

            // Also points the sample-audio button at the chosen question.
            urlAudioSample = questions.get(position).getVideoSample();
            tvAnswerAdmin.setText(questions.get(position).getCorrectName());
            tvAnswerMe.setText(userAnswers.get(position));
            if (userAnswers != null) {
                String userAnswer = userAnswers.get(position);
                String correctAnswer = questions.get(position).getCorrectName();
                if (userAnswer != null) {
                    imgCheck.setVisibility(View.VISIBLE);
                    // Both sides pass through Utils.formatAnswer before equals, so the mark
                    // depends on that normalization, not on the raw text.
                    correctAnswer = Utils.formatAnswer(correctAnswer);
                    if (Utils.formatAnswer(userAnswer).equals(correctAnswer)) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    } else {
                        imgCheck.setImageResource(R.mipmap.ic_false_exam);
                    }
                } else {
                    // No saved answer for this question hides the mark entirely rather than
                    // showing it as wrong.
                    imgCheck.setVisibility(View.GONE);
                }
            }
        } else {
            llResult.setVisibility(View.GONE);
            llQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btnNext, R.id.btnExplain, R.id.imgQuestion, R.id.imgAudio, R.id.imgPlayAnsAdmin, R.id.imgPlayAnsMe, R.id.imgRecording, R.id.audio_gif})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImageExplain);
                break;
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImage);
                break;
            case R.id.imgAudio:
                // Swaps the speaker icon for the animated gif while the prompt plays; the
                // completion callback swaps them back through offAnimationAudio.
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://file.lessons.example" + urlAudio, () -> {
                        offAnimationAudio();
                    });
                } else {
                    imgAudio.setVisibility(View.INVISIBLE);
                }
                break;
            // Stops any playback and resets both icons, then plays the sample answer if there is
            // one; a second tap restarts it instead of pausing.
            case R.id.imgPlayAnsAdmin: {
                if (audioHelper.isPlaying()) {
                    audioHelper.pausePlayer();
                    imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                    imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
                }
                if (urlAudioSample != null) {
                    imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_pause_green);
                    audioHelper.playAudioExam("https://file.lessons.example" + urlAudioSample, () -> {
                        imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                    });
                }

            }
            break;
            // Works as a toggle: the first tap pauses playback, and a tap while idle plays the
            // stored recording path when it is non-empty.
            case R.id.imgPlayAnsMe: {
                if (audioHelper.isPlaying()) {
                    audioHelper.pausePlayer();
                    imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
                    imgPlayAnsAdmin.setBackgroundResource(R.mipmap.icon_play_red);
                } else {
                    if (questions.get(position).getRecoding() != null && !questions.get(position).getRecoding().equals("")) {
                        imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_pause_green);
                        audioHelper.playAudioWithAdjustVolume(questions.get(position).getRecoding(), () -> {
                            exitAudio();
                        });
                    }
                }
            }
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
     * Does nothing when the question has no prompt audio, so the player is not paused from here in
     * that case.
     */
    private void offAnimationAudio() {
        if (urlAudio != null) {
            audio_gif.setVisibility(View.INVISIBLE);
            imgAudio.setVisibility(View.VISIBLE);
            audioHelper.pausePlayer();
        }
    }

    /**
     * Resets only the learner-recording icon; the sample button's icon is reset in its own
     * callback.
     */
    private void exitAudio() {
        imgPlayAnsMe.setBackgroundResource(R.mipmap.icon_play_red);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the prompt audio and restores its icon when the fragment leaves the screen.
        offAnimationAudio();
    }

    /**
     * With 5 questions, positions 0 to 3 advance to the next one and position 4 leaves the part:
     * result mode moves straight to the next part, and exam mode asks for confirmation first.
     */
    private void nextAnswer() {
        audio_gif.setVisibility(View.INVISIBLE);
        audioHelper.pausePlayer();
        // The old question's flag is cleared before the bounds check, and the next one is flagged
        // after the pre-increment.
        questions.get(position).setAnswered(false);
        if (position < questions.size() - 1) {
            questions.get(++position).setAnswered(true);
            tvQuestion.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();
            urlImage = questions.get(position).getImagefile();
            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null) {
                setVisibilityAudio();
            } else {
                rl1.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            loadQuestion(position);
            loadResult(position);
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
            exitAudio();
            // Keeps the newly selected number in view in the horizontal strip.
            smoothScrollToPosition(position, manager);
        } else {
            if (isResult) {
                activity.nextScreen(nextPosType + 1, isResult);
            } else {
                confirmNext();
            }
        }
    }

    public void confirmNext() {
        // Passes the total and answered counts, for example 5 and 3, and only moves to the next
        // part if the learner confirms.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> {
            activity.nextScreen(nextPosType + 1, isResult);
        });
    }

    /**
     * Opens the system recognizer activity for US English with up to 3 results, and uses extras to
     * ask it to return the captured audio as AMR; the result comes back in onActivityResult.
     */
    private void SpeechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        intent.putExtra("calling_package", MyApplication.getInstance().getPackageName());
        intent.putExtra("android.speech.extra.GET_AUDIO_FORMAT", "audio/AMR");
        intent.putExtra("android.speech.extra.GET_AUDIO", true);
        startActivityForResult(intent, REQUEST_CODE_AUDIO_FILE);
    }


    private void setVisibilityAudio() {
        // INVISIBLE keeps the layout space, so the question image does not shift between questions
        // with and without audio.
        rl1.setVisibility(View.INVISIBLE);
    }

    private void startRecording() {
        // Starts after a 500 ms delay, writing to a file named from the position; for example,
        // position 3 gives temp_exam_rec_73.3gp.
        new Handler().postDelayed(() -> {
            try {
                myAudioRecorder = new MediaRecorder();
                myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                outputFile = audioFile.getAbsolutePath() + "/" + "temp_exam_rec_7" + position + ".3gp";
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

    private void stopRecording() {
        // Also delayed by 500 ms; if stop throws, the field is replaced by a fresh recorder and
        // that one is released, otherwise the stopped recorder itself is released.
        new Handler().postDelayed(() -> {
            if (myAudioRecorder != null) {
                try {
                    myAudioRecorder.stop();
                } catch (RuntimeException stopException) {
                    myAudioRecorder = null;
                    myAudioRecorder = new MediaRecorder();
                } finally {
                    if (myAudioRecorder != null) {
                        myAudioRecorder.release();
                    }
                }
            }
        }, 500);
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
     * On any recognizer error code, the record button comes back and a toast reports that no
     * result was returned.
     */
    @Override
    public void onError(int error) {
        imgGif.setVisibility(View.GONE);
        imgRecording.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), "Không có kết quả trả về ", Toast.LENGTH_LONG).show();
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

    /**
     * Takes the top match only, stores the current outputFile as this question's recording, and
     * saves the text.
     */
    @Override
    public void onResults(Bundle results) {
        imgGif.setVisibility(View.GONE);
        imgRecording.setVisibility(View.VISIBLE);
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        answerText = matches.get(0);
        tvOutput.setText(answerText);
        questions.get(position).setRecoding(outputFile);
        saveAnswer(position, answerText);
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * Shows the answer stored on the question object, or clears the output when it is null or
     * empty.
     */
    private void loadQuestion(int position) {
        if (questions.get(position).getmAnswer() != null && !questions.get(position).getmAnswer().isEmpty()) {
            tvOutput.setText(questions.get(position).getmAnswer());
        } else {
            tvOutput.setText("");
        }
    }

    //lưu câu trả lời vào sharepref
    private void saveAnswer(int position, String answer) {
        questions.get(this.position).setmAnswer(answer);
        userAnswers.put(position, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recognition leaves the previous answer and recording untouched.
        if (requestCode == REQUEST_CODE_AUDIO_FILE && resultCode == Activity.RESULT_OK) {
            // The first entry of EXTRA_RESULTS is the recognizer's top match.
            ArrayList<String> matches = data.getExtras().getStringArrayList(RecognizerIntent.EXTRA_RESULTS);
            answerText = matches.get(0);
            tvOutput.setText(answerText);
            saveAnswer(position, answerText);

            // Audio is copied only when the recognizer returned a content URI for it.
            Uri uri = data.getData();
            if (uri != null) {
                ContentResolver cR = getContext().getContentResolver();
                // The file name is built from keyShare, the part index and the question index.
                // Recording the same question again overwrites the same file, because
                // FileOutputStream truncates it.
                outputFile = audioFile.getAbsolutePath() + "/" + "temp_exam_rec_type_7_" + activity.keyShare + "_" + nextPosType + "_" + position + ".amr";
                // The path is stored on the question before the copy runs, and cleared if the copy
                // fails. imgPlayAnsMe later plays whatever is at this path.
                questions.get(position).setRecoding(outputFile);
                try (FileOutputStream fileOutputStream = new FileOutputStream(new File(outputFile));
                     InputStream inputStream = cR.openInputStream(uri)) {
                    // Copies in 16 KB chunks until read returns -1; try-with-resources closes both
                    // streams even after an error.
                    byte[] buf = new byte[16384];
                    while (true) {
                        int b = inputStream.read(buf);
                        if (b != -1) {
                            fileOutputStream.write(buf, 0, b);
                        } else {
                            break;
                        }
                    }
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    questions.get(position).setRecoding(null);
                    e.printStackTrace();
                } catch (IOException e) {
                    questions.get(position).setRecoding(null);
                    e.printStackTrace();
                }
            }
        }
    }
}
