package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.exam.Type5ExamQuestionAdapter;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Placement-test part of type 5: a text (with image and optional audio) and a list of questions,
 * each with a row of choices. The chosen names are stored under keyShare + "5_" + part index,
 * which the host scores like types 1 and 3.
 */
public class Type5ExamTestFragment extends BaseFragment {
    private ImageView imgQuestion, imgAudio;
    private GifImageView audio_gif;
    private String urlImage = "";
    private String urlAudio = "";
    /**
     * Index of this part in the host's detail list; it is also the suffix of the prefs key and the
     * base for the next screen's index.
     */
    private int nextPosType = 0;
    private ArrayList<cauhoi> questions;
    private Type5ExamQuestionAdapter answerAdapter;
    private ListTypeExamTestActivity activity;
    private AudioHelper audioHelper;
    private SharePrefUtil sharePrefUtil;
    /**
     * Maps a question index to the chosen choice name. It is loaded from prefs in onCreateView,
     * handed to the adapter, and written back to prefs after every pick.
     */
    private HashMap<Integer, String> userAnswers = null;

    /**
     * Only nextPosType is stored on the new fragment, as a plain field set before it is returned.
     */
    public static Type5ExamTestFragment newInstance(int position, int nextPosType) {
        Type5ExamTestFragment fragment = new Type5ExamTestFragment();
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ListTypeExamTestActivity, or this cast throws; onCreateView and
        // confirmNext depend on its keyShare, details and dialogs.
        activity = (ListTypeExamTestActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type5_exam, container, false);
        imgQuestion = view.findViewById(R.id.imgQuestion);
        imgAudio = view.findViewById(R.id.imgAudio);
        audio_gif = view.findViewById(R.id.audio_gif);
        // This screen type never offers an explanation, so the button is hidden outright.
        view.findViewById(R.id.btnExplain).setVisibility(View.GONE);
        // Audio is stopped and the speaker icon restored before the confirm dialog appears.
        view.findViewById(R.id.btnNext).setOnClickListener(v -> {
            offAnimationAudio();
            confirmNext();
        });
        imgAudio.setOnClickListener(v -> {
            // Playback is skipped only when the details gave a null audio path. The gif replaces
            // the icon until offAnimationAudio swaps them back, and offAnimationAudio is also
            // passed to the player as its callback.
            if (urlAudio != null) {
                audio_gif.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.INVISIBLE);
                audioHelper.playAudioExam("https://file.learnapp.example" + urlAudio, this::offAnimationAudio);
            }
        });
        // Tapping the animated gif stops playback, the same as leaving the screen.
        audio_gif.setOnClickListener(v -> offAnimationAudio());
        imgQuestion.setOnClickListener(v -> dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImage));
        RecyclerView rcvListQuestion = view.findViewById(R.id.rcvListQuestion);
        rcvListQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new Type5ExamQuestionAdapter(getContext(), false);
        rcvListQuestion.setAdapter(answerAdapter);
        // The helper is created after the listeners that use it, which is fine because those
        // listeners only fire on taps after the view is shown.
        audioHelper = new AudioHelper();
        sharePrefUtil = SharePrefUtil.getInstance();

        // The key depends on the host and the part: for part 2 it is keyShare followed by "5_2",
        // so each part keeps its own saved answers.
        String key = activity.keyShare + "5_" + nextPosType;
        userAnswers = sharePrefUtil.getUserAnswers(key);
        DetailExam details = activity.getDetailsWithPosition(nextPosType);
        // With no details at this index, the adapter gets no data, no title is set and no pick
        // listener is attached.
        if (details != null) {
            activity.setTitle(details.getName(), details.getMotahtml());
            questions = details.getCauhoi();
            answerAdapter.setAnswersData(questions);
            urlAudio = details.getVideofileTA();
            urlImage = details.getImageFile();
            ((TextView) view.findViewById(R.id.tvQuestion)).setText(details.getIntrowrite());
            Utils.loadImageForm1(imgQuestion, "https://image.learnapp.example" + urlImage);
            // Earlier saved answers are given to the adapter so that previous picks show as
            // selected when the screen is rebuilt.
            answerAdapter.setUserAnswers(userAnswers);
            // The choice's name is stored, as the host matches it against the option names.
            answerAdapter.setOnAnswerClick((questionPosition, answerPosition) -> {
                // Example: picking choice 1 of question 0 stores the name of question 0's second
                // choice under key 0. A later pick for the same question overwrites it, so the map
                // holds at most one answer per question.
                userAnswers.put(questionPosition, questions.get(questionPosition).getDapan()[answerPosition].getName());
                // The whole map is rewritten after each pick, so answers survive leaving and
                // re-entering the part.
                sharePrefUtil.saveUserAnswers(key, userAnswers);
            });
        }
        return view;
    }

    private void offAnimationAudio() {
        // Shows the speaker icon again in place of the gif and pauses the player.
        audio_gif.setVisibility(View.INVISIBLE);
        imgAudio.setVisibility(View.VISIBLE);
        audioHelper.pausePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the fragment leaves the foreground.
        offAnimationAudio();
    }

    public void confirmNext() {
        // The dialog gets the question count and the number of answered questions, e.g. (5, 3)
        // when three of five are answered. The callback moves the host on to the following part
        // index.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> activity.nextScreen(nextPosType + 1));
    }
}
