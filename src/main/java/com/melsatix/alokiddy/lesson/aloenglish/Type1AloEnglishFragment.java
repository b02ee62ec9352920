/*
 * Runs one set of single-choice questions from a DetailExam supplied by the host
 * ListTypeAloEnglishActivity. A horizontal number strip lets the user jump between questions, and
 * the screen shows the current question's text, image, optional audio and a vertical answer list.
 * The field position is the current question index, shared by the answer callback, the
 * number-strip callback and nextAnswer. Each chosen answer goes into a map keyed by question
 * index, which is saved in full to SharePrefUtil after every pick. At the last question btnNext
 * asks the activity to confirm, passing the total and answered counts.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class Type1AloEnglishFragment extends BaseFragment {
    @BindView(R.id.rcvListNumber)
    RecyclerView rcvListNumber;
    @BindView(R.id.rcvListAnswer)
    RecyclerView rcvListAnswer;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.audio_gif)
    GifImageView audio_gif;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.btnExplain)
    Button btnExplain;

    private Type1AloEnglishNumberAdapter numberAdapter;
    private Type1AloEnglishAnswerAdapter answerAdapter;
    private DetailExam details;
    private ArrayList<cauhoi> questions;
    private ArrayList<dapan> answers;
    /**
     * Set to 1 in initData and used only as part of the preference key.
     */
    private int cType;
    /**
     * The root view is cached so that a later onCreateView returns the same view and skips
     * rebinding and reinitialisation.
     */
    private View view = null;

    private LinearLayoutManager manager;
    /**
     * Current question index: it starts from newInstance, nextAnswer advances it, and number-strip
     * taps overwrite it.
     */
    private int position = 0;
    private String urlImage = "";
    private String urlImageExplain = "";
    private String urlAudio = "";
    private String answer = "";
    /**
     * Selects which DetailExam the activity returns and forms the last part of the preference key.
     */
    private int nextPosType = 0;

    private ListTypeAloEnglishActivity activity;
    /**
     * Maps question index to chosen answer text; its size is reported as the answered count.
     */
    private HashMap<Integer, String> userAnswers = null;

    private AudioHelper audioHelper;
    private SharePrefUtil sharePrefUtil;

    /**
     * The starting question and the detail selector are written straight into fields before the
     * fragment is attached.
     */
    public static Type1AloEnglishFragment newInstance(int position, int nextPosType) {
        Type1AloEnglishFragment fragment = new Type1AloEnglishFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a ListTypeAloEnglishActivity; any other activity makes this cast throw.
        activity = (ListTypeAloEnglishActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sharePrefUtil must be assigned before initData, because initData reads the saved answers
        // through it.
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

        // The strip's manager is kept in a field so nextAnswer can scroll it to the new question.
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        rcvListAnswer.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvListAnswer.setLayoutManager(linearLayoutManager);
        btnExplain.setVisibility(View.GONE);
    }

    private void initData() {
        cType = 1;
        // Key example: with keyShare "k", cType 1 and nextPosType 2 the key is "k1_2", so each
        // question set keeps its own saved answers.
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);

        details = activity.getDetailsWithPosition(nextPosType);
        // With no details nothing is bound and questions stays null, which makes nextAnswer return
        // early.
        if (details != null) {
            activity.setTitle(details.getName(), details.getMotahtml());
            urlImage = details.getCauhoi().get(position).getImagefile();
            urlAudio = details.getCauhoi().get(position).getVideofile();
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            // A null audio path hides the whole rl1 audio container, not just the icon.
            if (urlAudio == null) {
                setInVisibilityAudio();
            } else {
                imgAudio.setVisibility(View.VISIBLE);
            }
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);

            questions = details.getCauhoi();
            // isAnswered works as the number strip's highlight flag, so it is cleared on every
            // question and then set on the current one only.
            for (int i = 0; i < questions.size(); i++)
                questions.get(i).setAnswered(false);
            questions.get(position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            // The new list holds the question's own dapan objects, so check flags set by the
            // answer adapter stay on the question when the user returns to it.
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            numberAdapter = new Type1AloEnglishNumberAdapter(questions, getContext());
            rcvListNumber.setAdapter(numberAdapter);
            answerAdapter = new Type1AloEnglishAnswerAdapter(getContext());
            rcvListAnswer.setAdapter(answerAdapter);
            answerAdapter.setAnswersData(answers);

            answerAdapter.onAnswerClick(new Type1AloEnglishAnswerAdapter.IItemClick() {
                @Override
                public void answerClick(int postion) {

                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    // The answer text is taken from the row the adapter reports, then stored for
                    // the current position.
                    answer = answers.get(postion).getName();
                    saveAnswer(position, answer);

                }
            });

            numberAdapter.setClickItem(new Type1AloEnglishNumberAdapter.IItemClick() {
                @Override
                public void numberClick(cauhoi question, int pos) {
                    // The number adapter has already moved the highlight before calling here; this
                    // callback stops audio and reloads text, image, audio state and answers for
                    // pos.
                    audioHelper.pausePlayer();
                    tvAnswer.setText(question.getName());
                    urlImage = question.getImagefile();
                    urlAudio = question.getVideofile();
                    // rl1 is shown first and hidden again just below when the new question has no
                    // audio.
                    rl1.setVisibility(View.VISIBLE);
                    if (urlAudio == null)
                        setInVisibilityAudio();
                    else imgAudio.setVisibility(View.VISIBLE);
                    position = pos;
                    answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
                    answerAdapter.setAnswersData(answers);
                    urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
                    offAnimationAudio();
                    Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
                }
            });
        }
    }

    @OnClick({R.id.audio_gif, R.id.btnNext, R.id.imgAudio, R.id.imgQuestion, R.id.btnExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImageExplain);
                break;
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgAudio:
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    // Audio is fetched from a separate file host prefix; the completion callback
                    // restores the static icon.
                    audioHelper.playAudioExam("https://file.lessons.example" + urlAudio, () -> {
                        offAnimationAudio();

                    });
                }
                break;
            case R.id.audio_gif:
                offAnimationAudio();
                break;

            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImage);
                break;
        }
    }

    /**
     * Swaps the playing gif back to the static icon and pauses the player; it runs on pause, on
     * question change and when playback ends.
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

        offAnimationAudio();
    }

    /**
     * Clears the highlight on the current question and then either loads the next one or, at the
     * last index, asks for confirmation. For example, with 5 questions and position 4 the check 4
     * < 4 fails, so confirmNext runs.
     */
    private void nextAnswer() {
        if (questions == null) return;
        offAnimationAudio();
        questions.get(position).setAnswered(false);
        if (position < (questions.size() - 1)) {
            position++;
            questions.get(position).setAnswered(true);
            tvAnswer.setText(questions.get(position).getName());
            // Redraws the strip so the highlight moves from the old number to the new one.
            numberAdapter.notifyDataSetChanged();
            urlImage = questions.get(position).getImagefile();
            urlAudio = questions.get(position).getVideofile();
            rl1.setVisibility(View.VISIBLE);
            if (urlAudio == null)
                setInVisibilityAudio();
            else imgAudio.setVisibility(View.VISIBLE);
            answers = new ArrayList<>(Arrays.asList(questions.get(position).getDapan()));
            answerAdapter.setAnswersData(answers);
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            smoothScrollToPosition(position, manager);
            Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
        } else confirmNext();
    }

    private void setInVisibilityAudio() {
        rl1.setVisibility(View.INVISIBLE);
    }

    /**
     * data is the map key; in the only call it equals position. The answer is written to the
     * question and the map, then the whole map is saved.
     */
    private void saveAnswer(int data, String answer) {
        questions.get(position).setmAnswer(answer);
        userAnswers.put(data, answer);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    /**
     * For example, 10 questions with 7 saved answers passes (10, 7).
     */
    public void confirmNext() {
        activity.showDialogConfirmNext(questions.size(), userAnswers.size());
    }
}
