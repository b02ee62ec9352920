/*
 * Runs one picture-answer exam section, picked by nextPosType, one question at a time. It shows a
 * horizontal strip of question numbers, the question text, an audio button and a three-column grid
 * of answer images. A chosen answer's name is stored on the question and in a map from question
 * index to answer. The whole map is written to SharePrefUtil under keyShare plus the type and
 * section. Next steps through the questions; after the last one it asks the activity to confirm
 * and go to the following section. onAttach must set activity, and onCreateView must bind the
 * views, before initData reads or fills them.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.SpacesGirdItemDecoration;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class Type3ExamTestFragment extends BaseFragment {
    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;
    @BindView(R.id.rcvListAnswer)
    RecyclerView rcvListAnswer;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.imgAudio)
    ImageButton imgAudio;
    @BindView(R.id.audio_gif)
    GifImageView audio_gif;
    @BindView(R.id.btnExplain)
    Button btnExplain;

    private Type1ExamTestNumberAdapter numberAdapter;
    private Type3ExamTestAnswerAdapter answerAdapter;
    private ArrayList<cauhoi> questions;
    private ArrayList<dapan> answers;
    private DetailExam details;
    private ListTypeExamTestActivity activity;
    /**
     * Set to 3 in initData. It is part of the preference key, so answers for each type and section
     * are stored apart.
     */
    private int cType;
    private SharePrefUtil sharePrefUtil;
    /**
     * Maps question index to chosen answer name. Its size counts the questions answered, which
     * confirmNext reports.
     */
    private HashMap<Integer, String> userAnswers = null;
    private String urlAudio = "";
    private String urlImageExplain = "";
    private String answer = "";
    /**
     * Index of the question on screen. It starts from newInstance and changes on number-strip taps
     * and in nextAnswer.
     */
    private int position = 0;
    private AudioHelper audioHelper;
    private LinearLayoutManager manager;
    /**
     * Index of this section in the activity. It picks the DetailExam, forms part of the preference
     * key, and nextPosType + 1 is the screen that follows.
     */
    private int nextPosType = 0;

    public static Type3ExamTestFragment newInstance(int position, int nextPosType) {
        Type3ExamTestFragment fragment = new Type3ExamTestFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ListTypeExamTestActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (ListTypeExamTestActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type3_exam_test, container, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        // Both steps use views bound just above. initData sets the adapters, and initView then
        // sets the layout managers and decorations.
        initData();
        initView();
        return view;
    }

    private void initData() {
        cType = 3;
        // For example, if keyShare is K and nextPosType is 2, the key is K3_2.
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare +
                cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);
        // With no details, neither adapter is created or attached, so both lists stay empty.
        if (details != null) {
            if (details.getName() != null) {
                activity.setTitle(details.getName(), details.getMotahtml());
            }
            // position must be a valid index into the question list, or get throws
            // IndexOutOfBoundsException.
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            if (urlAudio == null) {
                setVisibilityAudio();
            } else {
                imgAudio.setClickable(true);
            }

            questions = details.getCauhoi();

            // Only one question has the answered flag at a time. Each step clears every flag and
            // then sets one.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }

            questions.get(position).setAnswered(true); // mark the current question as selected
            // Makes a new list on each question change. The dapan objects are shared, so an answer
            // chosen earlier is still marked when the user returns to that question.
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));

            numberAdapter = new Type1ExamTestNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);
            tvAnswer.setText(questions.get(position).getName());

            answerAdapter = new Type3ExamTestAnswerAdapter(getContext());
            rcvListAnswer.setAdapter(answerAdapter);
            answerAdapter.setAnswersData(answers);

            // answerIndex is the row in the grid. position inside this lambda is the field, so the
            // answer is saved under the question now shown.
            answerAdapter.onAnswerClick(answerIndex -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                answer = answers.get(answerIndex).getName();
                saveAnswer(position, answer);
            });

            // The lambda's position parameter hides the field until it is copied in below.
            numberAdapter.setClickItem((question, position) -> {
                tvAnswer.setText(question.getName());
                urlAudio = question.getVideofile();
                if (urlAudio == null) {
                    setVisibilityAudio();
                } else {
                    imgAudio.setClickable(true);
                }
                this.position = position;

                answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
                answerAdapter.setAnswersData(answers);

                urlImageExplain = details.getCauhoi().get(this.position).getImageAnswer();
                // Stops any audio still playing for the question being left.
                offAnimationAudio();
            });
        }
    }

    private void initView() {
        audioHelper = new AudioHelper(getContext());

        // Kept in a field because nextAnswer passes it when scrolling to the new index.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);

        // The decoration's span count of 3 must match the grid's 3 columns for the spacing to line
        // up.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        int spanCount = 3;
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rcvListAnswer.addItemDecoration(new SpacesGirdItemDecoration(spacing, spanCount));
        rcvListAnswer.setLayoutManager(gridLayoutManager);
        btnExplain.setVisibility(View.GONE);
    }

    @OnClick({R.id.imgAudio, R.id.audio_gif, R.id.btnNext, R.id.btnExplain})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgAudio:
                // While audio plays, the gif takes the button's place. The completion callback
                // swaps them back.
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://file.learnapp.example" + urlAudio, () -> {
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
                dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImageExplain);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing before initView has created audioHelper. Otherwise it pauses playback and shows
     * the audio button again.
     */
    private void offAnimationAudio() {
        if (audioHelper != null) {
            audioHelper.pausePlayer();
            audio_gif.setVisibility(View.INVISIBLE);
            imgAudio.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        offAnimationAudio();
    }

    /**
     * Moves from question position to position + 1 and loads its text, audio and answers. For
     * example, with 5 questions, position 2 moves to 3, while position 4 calls confirmNext
     * instead.
     */
    private void nextAnswer() {
        offAnimationAudio(); // stop play audio
        // The current flag is cleared even on the last question, before the confirm dialog opens.
        questions.get(position).setAnswered(false);
        if (position < questions.size() - 1) {
            questions.get(++position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();
            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null) {
                setVisibilityAudio();
            } else {
                imgAudio.setClickable(true);
            }

            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            answerAdapter.setAnswersData(answers);

            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            smoothScrollToPosition(position, manager);
        } else {
            confirmNext();
        }
    }

    private void setVisibilityAudio() {
        imgAudio.setVisibility(View.VISIBLE);
        imgAudio.setClickable(false);
    }

    // save answer which choice
    private void saveAnswer(int position, String answer) {
        // The field and the parameter hold the same value for the only caller. Because the map is
        // keyed by question index, choosing again replaces the old answer and does not add a
        // second entry.
        questions.get(this.position).setmAnswer(answer);
        userAnswers.put(position, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare +
                cType + "_" + nextPosType, userAnswers);
    }

    /**
     * Passes the total number of questions and the number answered to the activity's dialog. If
     * the user confirms, the activity moves to section nextPosType + 1.
     */
    public void confirmNext() {
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> {
            activity.nextScreen(nextPosType+1);
        });
    }
}
