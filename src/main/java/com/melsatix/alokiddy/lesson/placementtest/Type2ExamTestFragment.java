/*
 * Shows one type-2 placement question at a time, where the child types a text answer, and moves
 * between questions by a number strip or a next button. Answers are kept in two places: each
 * question object's answer, and a map from question index to text that is loaded from and written
 * back to shared preferences. The preference key is built from the activity's key, the type 2 and
 * nextPosType. initData loads the section from the activity and shows the question at position,
 * and saveAnswer runs on every text change, on leaving a question and on pause. After the last
 * question, next asks the activity to confirm and then opens section nextPosType + 1.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class Type2ExamTestFragment extends BaseFragment {
    /**
     * Host activity, cast in onAttach; attaching to any other activity type makes the cast throw.
     */
    private ListTypeExamTestActivity activity;

    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;

    @BindView(R.id.tvAnswer)
    TextView tvAnswer;

    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;

    @BindView(R.id.imgAudio)
    ImageButton imgAudio;

    @BindView(R.id.edAnswer)
    EditText edAnswer;

    @BindView(R.id.imgCheck)
    ImageView imgCheck;

    @BindView(R.id.tvAnswerLabel)
    TextView tvAnswerLabel;

    @BindView(R.id.tvAnswerCorrect)
    TextView tvAnswerCorrect;

    @BindView(R.id.tvResult)
    TextView tvResult;

    @BindView(R.id.audio_gif)
    GifImageView audio_gif;

    @BindView(R.id.rl1)
    RelativeLayout rl1;

    @BindView(R.id.btnExplain)
    Button btnExplain;

    /**
     * Section data from the activity; its question list is the same list the number adapter marks
     * and displays.
     */
    private DetailExam details;
    /**
     * Saved answers keyed by question index; only non-empty answers stay in it, so its size is the
     * answered count shown by confirmNext.
     */
    private HashMap<Integer, String> userAnswers = null;
    /**
     * Set to 2 in initData and used only as part of the preference key.
     */
    private int cType;
    private SharePrefUtil sharePrefUtil;

    /**
     * Sets the starting question index and the section index directly on the new fragment.
     */
    public static Type2ExamTestFragment newInstance(int position, int nextPosType) {

        Type2ExamTestFragment fragment = new Type2ExamTestFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    /**
     * Index of the question on screen; the click callback, nextAnswer and saveAnswer all depend on
     * it.
     */
    private int position = 0;
    private int nextPosType = 0;
    private Type1ExamTestNumberAdapter numberAdapter;

    /**
     * Relative paths joined to the image or audio host prefix when loading; a null urlAudio means
     * the question has no audio.
     */
    private String urlImage = "";
    private String urlImageExplain = "";
    private String urlAudio = "";
    private ArrayList<cauhoi> questions;

    private String mAnswer = "";
    private LinearLayoutManager manager;

    private AudioHelper audioHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ListTypeExamTestActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type2_exam_test, container, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        // initData runs before initView, so audioHelper does not exist yet here; only the click
        // callback, which runs later, uses it.
        initData();
        initView();
        return view;
    }

    private void initData() {
        cType = 2;
        // Example: with keyShare "k" and nextPosType 3, answers are read from the key "k2_3".
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {
            if (details.getName() != null) {
                activity.setTitle(details.getName(), details.getMotahtml());
            }
            // The size check comes before these reads, which index getCauhoi() by position, so
            // position must be a valid index.
            questions = details.getCauhoi();
            if (questions.size() == 0) {
                return;
            }
            urlImage = details.getCauhoi().get(position).getImagefile();
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer(); //link image explain
            // A null audio path hides the whole audio area rl1.
            if (urlAudio == null) {
                setInvisibleAudio();
            }
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
            questions = details.getCauhoi();
            if (questions.size() == 0) {
                return;
            }
            // Only the starting question keeps the flag, which the adapter draws as the current
            // cell.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }
            questions.get(position).setAnswered(true);
            numberAdapter = new Type1ExamTestNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);
            tvAnswer.setText(questions.get(position).getName());
            // This setText happens before initView adds the text watcher, so it does not trigger a
            // save.
            edAnswer.setText(questions.get(position).getmAnswer());
            tvResult.setText(questions.get(position).getmAnswer());

            // Runs after the adapter has moved the current flag to the tapped question. The lambda
            // parameter position shadows the field, so this.position still holds the old index
            // until it is reassigned below.
            numberAdapter.setClickItem((question, position) -> {
                //audio
                audioHelper.pausePlayer();
                //question
                tvAnswer.setText(question.getName());
                urlImage = question.getImagefile();
                urlAudio = question.getVideofile();
                if (urlAudio == null) {
                    setInvisibleAudio();
                } else {
                    rl1.setVisibility(View.VISIBLE);
                }
                Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);

                //save answer
                saveAnswer(this.position, edAnswer.getText().toString().trim());
                this.position = position;
                // The setText inside loadQuestion fires the watcher, which saves the new
                // question's own answer back under the new position.
                loadQuestion(position);
                urlImageExplain = details.getCauhoi().get(this.position).getImageAnswer(); //link image explain
                initResult();
                //audio
                offAnimationAudio();
            });
        }
    }

    private void initView() {
        initResult();
        audioHelper = new AudioHelper(getContext());
        // Horizontal strip of question numbers.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);

        //keyboard
        edAnswer.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The explanation button starts hidden in this question type.
        btnExplain.setVisibility(View.GONE);

    }

    private void initResult() {
        // Every text change saves the trimmed text for the current question, so an answer is kept
        // without pressing next.
        edAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveAnswer(position, edAnswer.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.btnNext, R.id.imgQuestion, R.id.imgAudio, R.id.audio_gif, R.id.btnExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImage);
                break;
            case R.id.imgAudio:
                // While audio plays the animated gif replaces the speaker icon; the completion
                // callback, or a tap on the gif, swaps them back and pauses the player.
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
            case R.id.audio_gif:
                offAnimationAudio();
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImageExplain);
                break;
        }
    }

    private void setInvisibleAudio() {
        rl1.setVisibility(View.INVISIBLE);
    }

    private void offAnimationAudio() {
        // Skipped until initView has created audioHelper.
        if (audioHelper != null) {
            audio_gif.setVisibility(View.INVISIBLE);
            imgAudio.setVisibility(View.VISIBLE);
            audioHelper.pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        offAnimationAudio();
        // Leaving the screen stores whatever is in the box for the current question.
        saveAnswer(position, edAnswer.getText().toString().trim());
    }

    /**
     * Example with 5 questions: at position 3 it moves to 4; at position 4 it shows confirmNext
     * and position stays 4.
     */
    private void nextAnswer() {
        offAnimationAudio();
        saveAnswer(position, edAnswer.getText().toString().trim());
        // The flag is cleared before moving; on the last question no question holds it afterwards.
        questions.get(position).setAnswered(false);
        if (position < questions.size() - 1) {
            position++;
            questions.get(position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();
            urlImage = questions.get(position).getImagefile();
            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null) {
                setInvisibleAudio();
            } else {
                rl1.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            loadQuestion(position);
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer(); //link image explain
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
            initResult();
            smoothScrollToPosition(position, manager);
        } else {
            confirmNext();
        }
    }

    /**
     * A null or empty stored answer empties the box; either way setText fires the watcher, which
     * saves under the field position.
     */
    private void loadQuestion(int position) {
        if (questions.get(position).getmAnswer() == null || questions.get(position).getmAnswer().isEmpty()) {
            edAnswer.setText("");
        } else {
            edAnswer.setText(questions.get(position).getmAnswer());
        }
    }

    private void saveAnswer(int pos, String mAnswer) {
        // The question is picked by the field position, but the map key is pos. Every caller
        // passes the field position, so the two agree. Empty text updates the question and
        // removes any old map entry for pos.
        if (questions == null || questions.isEmpty()) {
            return;
        }
        questions.get(position).setmAnswer(mAnswer);
        // Example: typing "dog" at position 2 maps 2 to "dog" and saves; clearing the box saves
        // again only if key 2 was present.
        if (!mAnswer.isEmpty()) {
            userAnswers.put(pos, mAnswer);
            sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
        } else if (userAnswers.remove(pos) != null) {
            sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
        }
    }

    /**
     * The dialog gets the question count and the saved-answer count, for example 10 and 7;
     * confirming opens the next section index.
     */
    public void confirmNext() {
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> {
            activity.nextScreen(nextPosType + 1);
        });
    }

}
