/*
 * Shows one question of a type-1 exam part at a time, driven by the position field. loadQuestion
 * fills the image, the audio button and the answer list from the question at position; the number
 * strip and Next only change position and reload. The questions and the part name come from the
 * host ListTypeExamActivity through getDetailsWithPosition(nextPosType). Picks live in
 * userAnswers, keyed by question index, are mirrored onto each question and are written back to
 * preferences on every pick. Finishing the last question hands control to the activity's
 * nextScreen.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.customview.SpacesItemDecoration;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Exam part of type 1: one choice question at a time (image, optional audio, answer list) with a
 * strip of question numbers. Answers are stored under keyShare + "1_" + part index. In review mode
 * (isResult) the saved pick is shown against the correct answer.
 */
public class Type1ExamFragment extends BaseFragment {
    private View rl1;
    private RecyclerView rcvListNumber, rcvListAnswer;
    private ImageView imgQuestion, imgAudio;
    private Button btnExplain;
    private TextView tvAnswer;
    private GifImageView audio_gif;

    /**
     * Index of the shown question: newInstance sets the starting one, and Next and the number
     * strip move it.
     */
    private int position = 0;
    /**
     * Index of this part within the exam, used for the details lookup, the answer key and the
     * following part (nextPosType + 1).
     */
    private int nextPosType = 0;
    private boolean isResult = false;
    /**
     * Set to 1 in initData; it forms part of the preference key for answers.
     */
    private int cType;
    private String urlImage = "";
    private String urlImageExplain = "";
    private String urlAudio = "";
    private ArrayList<cauhoi> questions;
    private ArrayList<dapan> answers;
    private Type1ExamNumberAdapter numberAdapter;
    private Type1ExamAnswerAdapter answerAdapter;
    private ListTypeExamActivity activity;
    private LinearLayoutManager manager;
    private AudioHelper audioHelper;
    private SharePrefUtil sharePrefUtil;
    /**
     * Question index to the chosen answer's name, loaded from preferences in initData.
     */
    private HashMap<Integer, String> userAnswers = null;

    public static Type1ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type1ExamFragment fragment = new Type1ExamFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        fragment.isResult = isResult;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ListTypeExamActivity, whose keyShare, categoryId and id
        // are read later.
        activity = (ListTypeExamActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type1_exam_test, container, false);
        rl1 = view.findViewById(R.id.rl1);
        rcvListNumber = view.findViewById(R.id.rcvListNumber);
        rcvListAnswer = view.findViewById(R.id.rcvListAnswer);
        imgQuestion = view.findViewById(R.id.imgQuestion);
        imgAudio = view.findViewById(R.id.imgAudio);
        btnExplain = view.findViewById(R.id.btnExplain);
        tvAnswer = view.findViewById(R.id.tvAnswer);
        audio_gif = view.findViewById(R.id.audio_gif);
        imgAudio.setOnClickListener(v -> playAudio());
        audio_gif.setOnClickListener(v -> offAnimationAudio());
        view.findViewById(R.id.btnNext).setOnClickListener(v -> nextAnswer());
        imgQuestion.setOnClickListener(v -> dialogUtil.showDialogImage(getContext(), "https://img.kids-lessons.example" + urlImage));
        btnExplain.setOnClickListener(v -> dialogUtil.showDialogImage(getContext(), "https://img.kids-lessons.example" + urlImageExplain));
        sharePrefUtil = SharePrefUtil.getInstance();
        // initView must run first: it gives both lists their layout managers before initData sets
        // the adapters, and it builds audioHelper.
        initView();
        initData();
        return view;
    }

    private void initView() {
        audioHelper = new AudioHelper(getContext());
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);
        rcvListAnswer.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));
        rcvListAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Explanation images are offered only in review mode.
        btnExplain.setVisibility(isResult ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        cType = 1;
        // Same key as saveAnswer; for example, with nextPosType 2 the key is keyShare + "1_2".
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        DetailExam details = activity.getDetailsWithPosition(nextPosType);
        // Without details, no question is loaded and no click handlers are set on the adapters.
        if (details == null)
            return;
        if (!isResult) {
            // The part name before ':' is the current part the list shows when offering to resume.
            String[] parts = details.getName().split(":");
            SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), parts[0]);
        }
        activity.setTitle(details.getName(), details.getMotahtml());
        questions = details.getCauhoi();
        // Clears flags left on the shared question objects, then flags only the question at
        // position; nextAnswer moves this flag later.
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).setAnswered(false);
        }
        questions.get(position).setAnswered(true);
        // Copies saved picks onto the question objects; the keys are question indexes written by
        // saveAnswer.
        for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
            questions.get(entry.getKey()).setmAnswer(entry.getValue());
        }
        numberAdapter = new Type1ExamNumberAdapter(questions, getContext());
        rcvListNumber.setAdapter(numberAdapter);
        answerAdapter = new Type1ExamAnswerAdapter(getContext(), isResult);
        rcvListAnswer.setAdapter(answerAdapter);
        // Runs after both adapters exist, because loadQuestion fills answerAdapter.
        loadQuestion();
        // i is a row of the answers list that the latest loadQuestion built for the current
        // question.
        answerAdapter.onAnswerClick(i -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            saveAnswer(answers.get(i).getName());
        });
        // Jumping to a number leaves the flags untouched, unlike nextAnswer.
        numberAdapter.setClickItem((item, pos) -> {
            offAnimationAudio();
            position = pos;
            loadQuestion();
        });
    }

    private void loadQuestion() {
        cauhoi question = questions.get(position);
        tvAnswer.setText(question.getName());
        urlImage = question.getImagefile();
        urlAudio = question.getVideofile();
        urlImageExplain = question.getImageAnswer();
        // A null audio path hides the audio block but keeps its space.
        rl1.setVisibility(urlAudio == null ? View.INVISIBLE : View.VISIBLE);
        Utils.loadImageForm1(imgQuestion, "https://img.kids-lessons.example" + urlImage);
        // A fresh list per question, so the click handler's index matches what the adapter shows.
        answers = new ArrayList<>(Arrays.asList(question.getDapan()));
        answerAdapter.setAnswersData(answers);
        // For an unanswered question, get returns null and no saved pick is marked.
        answerAdapter.setAnswerClicked(userAnswers.get(position));
    }

    private void playAudio() {
        if (urlAudio != null) {
            audio_gif.setVisibility(View.VISIBLE);
            imgAudio.setVisibility(View.INVISIBLE);
            // The completion callback restores the icon when playback ends.
            audioHelper.playAudioExam("https://files.kids-lessons.example" + urlAudio, this::offAnimationAudio);
        }
    }

    /**
     * Also called by onPause, by the number strip and by Next, so leaving a question or the screen
     * stops the audio.
     */
    private void offAnimationAudio() {
        audio_gif.setVisibility(View.INVISIBLE);
        imgAudio.setVisibility(View.VISIBLE);
        audioHelper.pausePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        offAnimationAudio();
    }

    /**
     * On the last question review mode goes on to the next part and an exam asks first.
     */
    private void nextAnswer() {
        offAnimationAudio();
        // Moves the flag to the next question and redraws the strip so it reflects the move.
        questions.get(position).setAnswered(false);
        if (position < questions.size() - 1) {
            questions.get(++position).setAnswered(true);
            numberAdapter.notifyDataSetChanged();
            loadQuestion();
            smoothScrollToPosition(position, manager);
        } else if (isResult) {
            activity.nextScreen(nextPosType + 1, isResult);
        } else {
            confirmNext();
        }
    }

    /**
     * A new pick overwrites the earlier one for this question, and the whole map is saved each
     * time; three taps on question 0 leave only the last.
     */
    private void saveAnswer(String answer) {
        questions.get(position).setmAnswer(answer);
        userAnswers.put(position, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    public void confirmNext() {
        // Passes the question count and the answered count (for example 10 and 7); the part
        // advances only through the callback.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(),
                () -> activity.nextScreen(nextPosType + 1, isResult));
    }
}
