/*
 * Runs one section of the placement test, chosen by nextPosType from the host
 * ListTypeExamTestActivity, one multiple-choice question at a time. A horizontal strip of question
 * numbers and a list of answers share the section's question list, and each question's answered
 * flag serves as the current-question marker. Picking an answer stores it on the question and in a
 * map from question index to answer name, which is passed to saveUserAnswers on each pick. Next
 * steps through the questions; past the last one it asks the host to confirm before calling its
 * nextScreen with nextPosType + 1.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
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

import pl.droidsonroids.gif.GifImageView;

public class Type1ExamTestFragment extends BaseFragment {

    private View view = null;

    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.btnExplain)
    Button btnExplain;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.rcvListAnswer)
    RecyclerView rcvListAnswer;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.audio_gif)
    GifImageView audio_gif;

    /**
     * Index of the shown question in the section's question list; newInstance sets where it
     * starts, and navigation moves it.
     */
    private int position = 0;
    private String urlImage = "";
    private String urlImageExplain = "";

    private String urlAudio = "";

    private String answer = "";
    private DetailExam details;
    private ArrayList<cauhoi> questions;

    private Type1ExamTestNumberAdapter numberAdapter;
    private Type1ExamTestAnswerAdapter answerAdapter;
    private ArrayList<dapan> answers;
    private ListTypeExamTestActivity activity;
    private int cType;
    private LinearLayoutManager manager;
    /**
     * Index of this section in the host: it picks the DetailExam, forms part of the preference key
     * and, plus one, is passed to nextScreen.
     */
    private int nextPosType = 0;
    private AudioHelper audioHelper;
    private SharePrefUtil sharePrefUtil;
    /**
     * Question index to chosen answer name, loaded from and saved back under the same preference
     * key; its size is the answered count passed to the confirm dialog.
     */
    private HashMap<Integer, String> userAnswers = null;

    public static Type1ExamTestFragment newInstance(int position, int nextPosType) {
        Type1ExamTestFragment fragment = new Type1ExamTestFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((ListTypeExamTestActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment is shown again
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_type1_exam_test, container, false);
            ButterKnife.bind(this, view);
            sharePrefUtil = SharePrefUtil.getInstance();
            initView();
            initData();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        audioHelper = new AudioHelper();
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);

        LinearLayoutManager layoutM = new LinearLayoutManager(getContext());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rcvListAnswer.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        layoutM.setOrientation(LinearLayoutManager.VERTICAL);
        rcvListAnswer.setLayoutManager(layoutM);
        btnExplain.setVisibility(View.GONE);
    }

    private void initData() {
        // Fixed type for this fragment that goes into the preference key: with nextPosType 2 the
        // key is keyShare followed by "1_2".
        cType = 1;
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);

        // With no details for this section none of the setup below runs and no adapters are
        // attached.
        if (details != null) {
            activity.setTitle(details.getName(), details.getMotahtml());
            urlImage = details.getCauhoi().get(position).getImagefile();
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            // A question without an audio file hides the whole audio container rl1.
            if (urlAudio == null) {
                setInVisibilityAudio();
            } else {
                imgAudio.setVisibility(View.VISIBLE);
            }

            Utils.loadImageForm1(imgQuestion, "https://image.learnapp.example" + urlImage);
            questions = details.getCauhoi();
            // Clears the marker on every question and sets it on the start one, so exactly one
            // question is marked.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }
            questions.get(position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            // A new list that holds the same dapan objects, so an isCheck set by the answer
            // adapter stays on the question and shows again when the user comes back to it.
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));

            numberAdapter = new Type1ExamTestNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);

            answerAdapter = new Type1ExamTestAnswerAdapter(getContext());
            rcvListAnswer.setAdapter(answerAdapter);
            answerAdapter.setAnswersData(answers);

            answerAdapter.onAnswerClick(i -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                answer = answers.get(i).getName();
                // Choosing again on the same question replaces its map entry, so the map holds at
                // most one answer per question index.
                saveAnswer(position, answer);
            });

            // Jumping through the number strip stops audio and reloads text, image, audio state
            // and answers for the picked index, which becomes the new position.
            numberAdapter.setClickItem((data, pos) -> {
                audioHelper.pausePlayer();
                tvAnswer.setText(data.getName());
                urlImage = data.getImagefile();
                urlAudio = data.getVideofile();
                if (urlAudio == null) {
                    setInVisibilityAudio();
                } else {
                    rl1.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.VISIBLE);
                }
                position = pos;
                answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
                answerAdapter.setAnswersData(answers);
                urlImageExplain = details.getCauhoi().get(position).getImageAnswer();

                offAnimationAudio();
                Utils.loadImageForm1(imgQuestion, "https://image.learnapp.example" + urlImage);
            });
        }
    }

    @OnClick({R.id.imgAudio, R.id.btnNext, R.id.imgQuestion, R.id.audio_gif, R.id.btnExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAudio:
                // Plays only when the question has audio; the animated icon replaces the play icon
                // until playback ends or the animation is tapped, and either way offAnimationAudio
                // restores it.
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://file.learnapp.example" + urlAudio, () -> {
                        offAnimationAudio();
                    });
                }
                break;
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImage);
                break;
            case R.id.audio_gif:
                offAnimationAudio();
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImageExplain);
                break;
        }
    }

    /**
     * audioHelper is created in initView, so the null check covers calls made before the view
     * exists; otherwise the animation is hidden, the play icon shown and playback paused.
     */
    private void offAnimationAudio() {
        if (audioHelper != null) {
            audio_gif.setVisibility(View.INVISIBLE);
            imgAudio.setVisibility(View.VISIBLE);
            audioHelper.pausePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing audio when the fragment leaves the foreground.
        offAnimationAudio();
    }

    private void nextAnswer() {
        offAnimationAudio();
        // The marker is cleared first; on the last question nothing is marked again while the
        // confirm dialog is shown.
        questions.get(position).setAnswered(false);
        // With 5 questions, positions 0 to 3 advance to the next one; at position 4 confirmNext
        // runs instead.
        if (position < questions.size() - 1) {
            questions.get(++position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();
            urlImage = questions.get(position).getImagefile();
            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null) {
                setInVisibilityAudio();
            } else {
                rl1.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.VISIBLE);
            }
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            answerAdapter.setAnswersData(answers);
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            smoothScrollToPosition(position, manager);
            Utils.loadImageForm1(imgQuestion, "https://image.learnapp.example" + urlImage);
        } else {
            confirmNext();
        }
    }

    private void setInVisibilityAudio() {
        rl1.setVisibility(View.INVISIBLE);
    }

    /**
     * posAns is the map key while the question object is looked up through the field position; the
     * only caller passes position, so both refer to the same question.
     */
    private void saveAnswer(int posAns, String ans) {
        questions.get(position).setmAnswer(ans);
        userAnswers.put(posAns, ans);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    public void confirmNext() {
        // The host gets the total question count and the number answered, for example 10 and 7,
        // along with a callback that calls nextScreen with the section after this one.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> {
            activity.nextScreen(nextPosType + 1);
        });
    }
}
