/*
 * Shows one multiple-choice question at a time from an exam section supplied by the host
 * ListTypeExamActivity, with a horizontal strip of question numbers, a three-column grid of answer
 * choices and an optional audio clip. onCreateView binds the views, then initData loads the
 * section at nextPosType, restores saved answers and wires the adapter callbacks, and then
 * initView sets the layout managers and creates the audio helper. Each answer tap is written into
 * the question model and into userAnswers, and that map is saved under a key built from keyShare,
 * the type number 3 and nextPosType. The Next button moves position forward. Past the last
 * question it hands off to the activity's next screen, asking for confirmation first unless the
 * fragment is in result mode.
 */
package com.melsatix.alokiddy.lesson.exam;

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
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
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
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class Type3ExamFragment extends BaseFragment {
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

    private ListTypeExamActivity activity;
    private DetailExam details;
    private int cType;
    private Type1ExamNumberAdapter numberAdapter;
    private ArrayList<cauhoi> questions;
    private LinearLayoutManager manager;
    private ArrayList<dapan> answers;
    private Type3ExamAnswerAdapter answerAdapter;
    private AudioHelper audioHelper;
    /**
     * Maps a question index to the chosen answer's name. It is loaded in initData and saved to
     * preferences on every tap, so its size is the answered count that confirmNext reports.
     */
    private HashMap<Integer, String> userAnswers = null;
    private SharePrefUtil sharePrefUtil;
    /**
     * Result mode shows the explain button, skips saving the part name and leaves the last
     * question without a confirmation dialog.
     */
    private boolean isResult = false;
    private String urlAudio = "";
    private String urlImageExplain = "";
    private String answer = "";
    /**
     * Index of the question on screen within questions. newInstance sets it, the number strip and
     * nextAnswer move it, and the answer-tap callback reads it at the moment of the tap.
     */
    private int position = 0;
    /**
     * Index of this section in the activity. It selects the section data, forms part of the
     * preference key, and plus one gives the next screen to open.
     */
    private int nextPosType = 0;

    /**
     * Values go straight into fields rather than into arguments, so a fragment the system
     * recreates starts again from the field defaults.
     */
    public static Type3ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type3ExamFragment fragment = new Type3ExamFragment();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other activity, and initData depends on
        // this activity's section data and key fields.
        activity = (ListTypeExamActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type3_exam, container, false);
        // Binding has to come before initData and initView, because both of them use the bound
        // views.
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        initData();
        initView();
        return view;
    }

    private void initData() {
        cType = 3;
        // Key example: keyShare "exam_" with nextPosType 2 gives "exam_3_2".
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {
            // Outside result mode, the text before the first colon of the section name is saved
            // for this category and exam id. For example, "Part 2: Listen" stores "Part 2", and a
            // name with no colon is stored whole.
            if (!isResult && details.getName() != null) {
                String name = details.getName();
                String inParts[] = name.split(":");
                SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), inParts[0]);
            }

            if (details.getName() != null) {
                activity.setTitle(details.getName(), details.getMotahtml());
            }

            // position must be a valid index into the section's questions, or get throws.
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();

            // A null audio path leaves the audio button on screen but unclickable.
            if (urlAudio == null) {
                setVisibilityAudio();
            }

            questions = details.getCauhoi();
            // Clears the flag on every question and then sets it only on the current one, so
            // exactly one question is flagged when the number adapter receives the list.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setAnswered(false);
            }
            questions.get(position).setAnswered(true);

            // Copies each saved answer onto its question. A stored index beyond the list's size
            // throws.
            for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                questions.get(key).setmAnswer(value);
            }

            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            numberAdapter = new Type1ExamNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);

            tvAnswer.setText(questions.get(position).getName());

            answerAdapter = new Type3ExamAnswerAdapter(getContext(), isResult);
            rcvListAnswer.setAdapter(answerAdapter);
            answerAdapter.setAnswersData(answers);
            // Pre-selects the saved choice. get returns null for a question with no saved answer.
            answerAdapter.setAnswerClicked(userAnswers.get(position));
            // The callback reads the position field at tap time, so after moving to another
            // question the answer is stored under that question.
            answerAdapter.onAnswerClick(i -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                answer = answers.get(i).getName();
                saveAnswer(position, answer);
            });

            // The lambda's position parameter shadows the field. It is copied into this.position
            // so that later taps and nextAnswer work on the picked question.
            numberAdapter.setClickItem((cauhoi, position) -> {
                tvAnswer.setText(cauhoi.getName());

                // Audio is stopped before urlAudio changes, because offAnimationAudio acts only
                // while urlAudio is non-null.
                offAnimationAudio();
                urlAudio = cauhoi.getVideofile();
                if (urlAudio == null) {
                    setVisibilityAudio();
                } else {
                    imgAudio.setClickable(true);
                }
                this.position = position;
                answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
                answerAdapter.setAnswersData(answers);
                answerAdapter.setAnswerClicked(userAnswers.get(this.position));

                urlImageExplain = details.getCauhoi().get(this.position).getImageAnswer();
                offAnimationAudio();
            });

        }
    }

    /**
     * Keeps the audio button shown but makes it ignore taps. Used for questions with a null audio
     * path.
     */
    private void setVisibilityAudio() {
        imgAudio.setVisibility(View.VISIBLE);
        imgAudio.setClickable(false);
    }

    private void initView() {
        // The helper is created here, after initData. The code that uses it runs only on taps or
        // on onPause, both of which come after onCreateView returns.
        audioHelper = new AudioHelper(getContext());

        manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);

        // Three columns, matching the span count passed to the spacing decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rcvListAnswer.addItemDecoration(new SpacesGirdItemDecoration(margin, 3));
        rcvListAnswer.setLayoutManager(gridLayoutManager);

        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnNext, R.id.imgAudio, R.id.audio_gif, R.id.btnExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgAudio:
                // While audio plays, the gif replaces the button. The completion callback swaps
                // them back and pauses the player. The relative path is prefixed with a fixed
                // host.
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://files.kids-lessons.example" + urlAudio, () -> {
                        offAnimationAudio();
                    });
                } else {
                    imgAudio.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.audio_gif:
                // Tapping the animation stops playback early.
                offAnimationAudio();
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://img.kids-lessons.example" + urlImageExplain);
                break;
        }
    }

    /**
     * Does nothing when the current question has no audio path, since no playback could have
     * started.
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
        // Stops any playing audio when the fragment leaves the foreground.
        offAnimationAudio();
    }

    /**
     * With 5 questions at position 3, this moves to 4 and reloads the text, audio state, choices,
     * saved choice and explain image. At position 4 it leaves the screen instead.
     */
    private void nextAnswer() {
        offAnimationAudio();
        questions.get(position).setAnswered(false);
        if (position < questions.size() - 1) {
            questions.get(++position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            numberAdapter.notifyDataSetChanged();

            urlAudio = questions.get(position).getVideofile();
            if (urlAudio == null) {
                setVisibilityAudio();
            } else {
                imgAudio.setVisibility(View.VISIBLE);
                imgAudio.setClickable(true);
            }

            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            answerAdapter.setAnswersData(answers);
            answerAdapter.setAnswerClicked(userAnswers.get(position));

            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();

            smoothScrollToPosition(position, manager);
        } else {
            if (isResult) {
                activity.nextScreen(nextPosType + 1, isResult);
            } else {
                confirmNext();
            }
        }
    }

    /**
     * Writes the choice to the current question's model and into the map under the given index,
     * then saves the whole map. The caller passes the position field, so both indexes match.
     */
    private void saveAnswer(int position, String answer) {
        questions.get(this.position).setmAnswer(answer);
        userAnswers.put(position, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    /**
     * Passes the total and answered counts to the activity's dialog. Confirming opens screen
     * nextPosType + 1.
     */
    public void confirmNext() {
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(),
                () -> activity.nextScreen(nextPosType + 1, isResult));
    }
}
