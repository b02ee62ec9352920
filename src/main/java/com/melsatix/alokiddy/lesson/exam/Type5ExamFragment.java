/*
 * Shows one type 5 exam section: a question image, intro text and optional audio above a list of
 * questions, each answered by picking one choice. The host ListTypeExamActivity supplies the
 * section details by nextPosType and moves between sections. Each pick is saved into a map from
 * question index to answer name. That map is kept in shared preferences under a key built from the
 * activity's keyShare, the type number 5 and nextPosType. In result mode the same map is read back
 * so the nested adapters can mark the user's choices, and the explanation button is shown.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class Type5ExamFragment extends BaseFragment {

    @BindView(R.id.rcvListQuestion)
    RecyclerView rcvListQuestion;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.audio_gif)
    GifImageView audio_gif;
    @BindView(R.id.btnExplain)
    Button btnExplain;

    private ArrayList<cauhoi> questions = new ArrayList<>();
    private Type5ExamQuestionAdapter answerAdapter;
    private int position = 0;
    /**
     * Index of this section in the host's list. It is used to fetch the details and to build the
     * preference key, and plus one it names the next screen.
     */
    private int nextPosType = 0;
    private String urlImageExplain = "";
    private boolean isResult = false;

    private AudioHelper audioHelper;
    private String urlImage = "";
    private String urlAudio = "";

    private DetailExam details;

    private SharePrefUtil sharePrefUtil;

    private ListTypeExamActivity activity;
    private int cType;

    /**
     * Maps question index to the chosen answer name. The same map object is handed to the adapter,
     * so answers saved here are visible there.
     */
    private HashMap<Integer, String> userAnswers = null;


    /**
     * Sets the section index and mode before the fragment is shown; initView and initData read
     * them.
     */
    public static Type5ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type5ExamFragment fragment = new Type5ExamFragment();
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
        // The host must be a ListTypeExamActivity, or this cast throws; initData relies on that
        // activity's fields and methods.
        activity = (ListTypeExamActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type5_exam, container, false);
        // Views must be bound before initView touches them, and initView must run before initData,
        // because initData fills the adapter that initView creates.
        ButterKnife.bind(this, view);

        sharePrefUtil = SharePrefUtil.getInstance();

        initView();
        initData();

        return view;
    }


    private void initView() {
        audioHelper = new AudioHelper(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvListQuestion.setLayoutManager(linearLayoutManager);
        answerAdapter = new Type5ExamQuestionAdapter(getContext(), isResult);
        rcvListQuestion.setAdapter(answerAdapter);

        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    private void initData() {
        cType = 5;

        // For example, keyShare "ab" and nextPosType 2 give the key "ab5_2"; saveAnswer writes
        // under the same key.
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);

        details = activity.getDetailsWithPosition(nextPosType);
        if (details != null) {

            // Only in answering mode, the text before the first colon of the title is stored per
            // category and exam id. For example, "Part 1: Listening" stores "Part 1", and a title
            // without a colon is stored whole.
            if (!isResult && details.getName() != null) {

                // Remember the part prefix of the exam title
                String[] parts = details.getName().split(":");

                SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d",
                        activity.categoryId,
                        activity.id)
                        , parts[0]);

            }

            if (details.getName() != null) {
                activity.setTitle(details.getName(), details.getMotahtml());
            }

            // The list must be an ArrayList at runtime for this cast. It must also hold at least
            // one question, because the explanation image comes from the first one.
            questions = (ArrayList<cauhoi>) details.getCauhoi();

            urlImageExplain = questions.get(0).getImageAnswer();

            answerAdapter.setAnswersData(questions);

            urlAudio = details.getVideofileTA();
            if (urlAudio == null) {
                setVisibilityAudio();
            }

            urlImage = details.getImageFile();
            tvQuestion.setText(details.getIntrowrite());
            Utils.loadImageForm1(imgQuestion, "https://image.kidlearn.example" + urlImage);

            // The map is set after setAnswersData; the adapter reads it only when rows are bound,
            // which happens on a later layout pass.
            answerAdapter.setUserAnswers(userAnswers);
            // Turns the answer index from the nested adapter into that answer's name and saves it
            // under the question index.
            answerAdapter.setOnAnswerClick((questionPosition, answerPosition) -> {

                String answer = questions.get(questionPosition).getDapan()[answerPosition].getName();

                saveAnswer(questionPosition, answer);
            });

        }

    }

    private void setVisibilityAudio() {
        imgAudio.setVisibility(View.VISIBLE);
        imgAudio.setClickable(false);
    }

    @OnClick({R.id.btnNext,
            R.id.imgAudio,
            R.id.audio_gif,
            R.id.imgQuestion,
            R.id.btnExplain
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAudio:
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    // The completion callback hides the animation and restores the speaker icon
                    // when playback ends.
                    audioHelper.playAudioExam("https://file.kidlearn.example" + urlAudio, () -> offAnimationAudio());
                } else {
                    imgAudio.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.audio_gif:
                offAnimationAudio();
                break;
            case R.id.btnNext:
                // Audio is stopped before leaving, so it does not keep playing over the next
                // screen; result mode then moves on without the confirmation dialog.
                offAnimationAudio();

                if (isResult) activity.nextScreen(nextPosType + 1, isResult);
                else confirmNext();
                break;

            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.kidlearn.example" + urlImage);
                break;
            case R.id.btnExplain:
                // The explanation image is the first question's image answer, captured in
                // initData.
                dialogUtil.showDialogImage(getContext(), "https://image.kidlearn.example" + urlImageExplain);
                break;
        }
    }

    /**
     * Does nothing when the section has no audio; otherwise it hides the animation, shows the icon
     * and pauses the player. onPause also calls it, so leaving the screen stops playback.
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

        offAnimationAudio();

    }


    // ------- UserAnswer -------------------------------------------------------

    private void saveAnswer(int key, String value) {
        // A second pick for the same question replaces the first, so the map holds at most one
        // answer per question; the whole map is written back on each pick.
        userAnswers.put(key, value);
        sharePrefUtil.saveUserAnswers(activity.keyShare + cType + "_" + nextPosType, userAnswers);
    }

    public void confirmNext() {
        // Passes the question count and the answered count, which is the map size with one entry
        // per answered question (for example 5 and 3). Only the confirm callback advances to
        // nextPosType + 1.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), () -> {
            activity.nextScreen(nextPosType + 1, isResult);
        });
    }


}
