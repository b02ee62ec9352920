/*
 * Shows one exam part's written-answer questions and keeps the learner's typed answers. initData
 * loads the part's cauhoi list from the hosting ListTypeExamActivity, restores saved answers from
 * SharePrefUtil and wires the number strip. initView then sets up the answer field and calls
 * initResult. Moving to another question, through the strip or btnNext, saves the current text
 * before position changes, then reloads the image, audio and answer for the new index. In review
 * mode (isResult) the field is hidden, and each stored answer is compared with the question's
 * correct names.
 */
package com.melsatix.alokiddy.lesson.exam;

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

import androidx.annotation.NonNull;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class Type2ExamFragment extends BaseFragment {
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
     * Same list object as details.getCauhoi(); typed answers are written into these items through
     * setmAnswer.
     */
    private ArrayList<cauhoi> questions;

    private DetailExam details;
    private ListTypeExamActivity activity;
    private LinearLayoutManager manager;
    private Type1ExamNumberAdapter numberAdapter;
    /**
     * Maps a question index to its trimmed, non-empty answer; the whole map is read and written
     * under one preference key per part.
     */
    private HashMap<Integer, String> userAnswers = null;
    private SharePrefUtil sharePrefUtil;
    private AudioHelper audioHelper;
    /**
     * Index in questions of the question on screen; saveAnswer writes to this index, so it may
     * change only after the previous answer has been saved.
     */
    private int position = 0;
    /**
     * Index of this exam part in the activity; used for the preference key and the details lookup,
     * and as nextPosType + 1 when moving on.
     */
    private int nextPosType = 0;
    private int cType;
    private String urlImage = "";
    private String urlImageExplain = "";
    private String urlAudio = "";
    private String mAnswer = "";
    private boolean isResult = false;

    /**
     * position is the starting question index, itemPosition the part index, and isResult selects
     * review mode.
     */
    public static Type2ExamFragment newInstance(int position, int itemPosition, boolean isResult) {
        Type2ExamFragment fm = new Type2ExamFragment();
        fm.position = position;
        fm.nextPosType = itemPosition;
        fm.isResult = isResult;
        return fm;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a ListTypeExamActivity, because initData reads its keyShare,
        // categoryId, id and details.
        activity = (ListTypeExamActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type2_exam, container, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        // initData must run before initView, because initResult (called from initView) reads
        // questions and userAnswers, which initData fills.
        initData();
        initView();
        return view;
    }

    private void initData() {
        cType = 2;
        // With nextPosType 3, the key is keyShare followed by "2_3", so each type-2 part keeps its
        // own answer map.
        String keyAnswers = activity.keyShare + cType + "_" + nextPosType;
        userAnswers = sharePrefUtil.getUserAnswers(keyAnswers);
        details = activity.getDetailsWithPosition(nextPosType);
        // If the activity has no details for this index, the rest of setup is skipped and
        // questions and the adapter stay unset.
        if (details == null)
            return;
        // Outside review, the text before the first colon of the part name is stored for this
        // category and exam id; for example, "Part 2: Listen" stores "Part 2".
        if (!isResult && details.getName() != null) {
            String[] parts = details.getName().split(":");
            SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), parts[0]);
        }
        if (details.getName() != null)
            activity.setTitle(details.getName(), details.getMotahtml());
        urlImage = details.getCauhoi().get(position).getImagefile();
        urlAudio = details.getCauhoi().get(position).getVideofile();
        urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
        // A null audio path hides the rl1 container, so the play button cannot be tapped.
        if (urlAudio == null) {
            setInvisibleAudio();
        }
        Utils.loadImageForm1(imgQuestion, "https://image.learning.example" + urlImage);
        questions = details.getCauhoi();
        // Only the question on screen carries answered = true, and the number adapter receives
        // these flags with the items.
        for (int i = 0; i < questions.size(); i++) {
            questions.get(i).setAnswered(false);
        }
        questions.get(position).setAnswered(true);
        numberAdapter = new Type1ExamNumberAdapter(questions, getContext());
        rcvListNumber.setAdapter(numberAdapter);
        tvAnswer.setText(questions.get(position).getName());
        edAnswer.setText(questions.get(position).getmAnswer());
        tvResult.setText(questions.get(position).getmAnswer());
        // Playback is stopped and the old answer is saved under the old position before position
        // becomes posi. loadQuestion then fills the field from the new item; reversing these steps
        // would file the old text under the new question.
        numberAdapter.setClickItem((item, posi) -> {
            audioHelper.pausePlayer();
            tvAnswer.setText(item.getName());
            urlImage = item.getImagefile();
            urlAudio = item.getVideofile();
            if (urlAudio == null) {
                setInvisibleAudio();
            } else {
                rl1.setVisibility(View.VISIBLE);
            }
            Utils.loadImageForm1(imgQuestion, "https://image.learning.example" + urlImage);
            if (!isResult) {
                saveAnswer(position, edAnswer.getText().toString().trim());
            }

            position = posi;
            loadQuestion(posi);
            // Read after position moves, so btnExplain opens the new question's explanation image.
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            initResult();
            offAnimationAudio();
        });

    }

    private void initView() {
        initResult();
        audioHelper = new AudioHelper(getContext());
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvListNumber.setLayoutManager(manager);
        // Gives the keyboard a Done action and no full-screen extract editor, and makes the field
        // plain text.
        edAnswer.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);
        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    /**
     * In review mode, copies every stored answer into its question, shows it and marks it right or
     * wrong. In answering mode, attaches a watcher that saves each edit.
     */
    private void initResult() {
        if (isResult) {
            edAnswer.setText("");
            edAnswer.setVisibility(View.INVISIBLE);
            tvResult.setVisibility(View.VISIBLE);
            tvAnswerLabel.setVisibility(View.VISIBLE);
            tvAnswerCorrect.setVisibility(View.VISIBLE);
            imgCheck.setVisibility(View.VISIBLE);

            // Keys are question indexes, so each entry is written into the item with the same
            // index before the current answer is read.
            for(Map.Entry<Integer,String> entry: userAnswers.entrySet()){
                int key = entry.getKey();
                String value = entry.getValue();
                questions.get(key).setmAnswer(value);
            }

            mAnswer = questions.get(position).getmAnswer();
            // The user answer and each correct name both pass through Utils.formatAnswer and are
            // then compared ignoring case.
            String formatted = Utils.formatAnswer(mAnswer);

            tvResult.setText(mAnswer);
            String cName = questions.get(position).getCorrectName();
            // With no correct name, the method returns before setting tvAnswerCorrect or imgCheck,
            // so they keep what the previous question set.
            if (cName == null)
                return;
            // For example, cName "red|Red car" splits into "red" and "Red car". The first
            // alternative that matches sets the true icon and returns; each miss sets the false
            // icon, so with no match the false icon remains.
            if (cName.contains("|")) {
                tvAnswerCorrect.setText(cName);
                List<String> list = Arrays.asList(cName.split("\\|"));
                for (int i=0; i< list.size();i++) {
                    if (Utils.formatAnswer(list.get(i)).equalsIgnoreCase(formatted)) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        tvResult.setSelected(true);
                        return;
                    }
                    imgCheck.setImageResource(R.mipmap.ic_false_exam);
                    tvResult.setSelected(false);
                }
            } else {
                tvAnswerCorrect.setText(questions.get(position).getCorrectName());
                if (Utils.formatAnswer(cName).equalsIgnoreCase(formatted)) {
                    imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    tvResult.setSelected(true);
                } else {
                    imgCheck.setImageResource(R.mipmap.ic_false_exam);
                    tvResult.setSelected(false);
                }
            }
        }else {
            edAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit saves the trimmed text for the current position, so the stored map
                    // follows the field without waiting for navigation.
                    saveAnswer(position, edAnswer.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * The question image and btnExplain open the image dialog with the image host prefix. imgAudio
     * swaps in the animated gif and starts playback; offAnimationAudio swaps the gif back when
     * playback completes or when the gif is tapped.
     */
    @OnClick({R.id.btnNext, R.id.imgQuestion, R.id.imgAudio, R.id.audio_gif, R.id.btnExplain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                nextAnswer();
                break;
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.learning.example" + urlImage);
                break;
            case R.id.imgAudio:
                if (urlAudio != null) {
                    audio_gif.setVisibility(View.VISIBLE);
                    imgAudio.setVisibility(View.INVISIBLE);
                    audioHelper.playAudioExam("https://file.learning.example" + urlAudio, () -> offAnimationAudio());
                }else {
                    // With no audio path, the button only hides.
                    imgAudio.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.audio_gif:
                offAnimationAudio();
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.learning.example" + urlImageExplain);
                break;
        }
    }

    private void setInvisibleAudio() {
        rl1.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when the current question has no audio, so the gif and button stay as
     * setInvisibleAudio left them.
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
        // Stops audio and stores the field's current text when the fragment pauses.
        saveAnswer(position, edAnswer.getText().toString().trim());
    }

    /**
     * Saves the answer and clears the current answered flag. It then either moves to the next
     * question and reloads the view, or, at the last question, leaves: review mode goes straight
     * to the next part, while answering mode asks for confirmation first.
     */
    private void nextAnswer() {
        offAnimationAudio();
        if (!isResult) {
            saveAnswer(position, edAnswer.getText().toString().trim());
        }
        questions.get(position).setAnswered(false);
        // With 5 questions, positions 0 to 3 advance; at position 4 the else branch runs.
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
            urlImageExplain = details.getCauhoi().get(position).getImageAnswer();
            Utils.loadImageForm1(imgQuestion, "https://image.learning.example" + urlImage);
            initResult();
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
     * A null or empty stored answer clears the field, so the previous question's text does not
     * carry over.
     */
    private void loadQuestion(int i) {
        String a = questions.get(i).getmAnswer();
        if (a != null && !a.isEmpty()) {
            edAnswer.setText(questions.get(i).getmAnswer());
        } else {
            edAnswer.setText("");
        }
    }


    /**
     * The question at the field position always takes the value, even an empty one. Only non-empty
     * values enter userAnswers (keyed by posi) and are persisted, so clearing the field leaves an
     * earlier stored entry in the map.
     */
    private void saveAnswer(int posi, String value) {
        questions.get(position).setmAnswer(value);
        if (!value.isEmpty()) {
            userAnswers.put(posi, value);
            String keyAnswers = activity.keyShare + cType + "_" + nextPosType;
            sharePrefUtil.saveUserAnswers(keyAnswers, userAnswers);
        }
    }

    /**
     * Public entry point that stores the field's current text for the current question.
     */
    public void saveAnswerWhenNextType() {
        saveAnswer(position, edAnswer.getText().toString().trim());
    }

    public void confirmNext() {
        // The dialog receives the question count and the number of stored non-empty answers;
        // nextScreen runs only through the dialog's callback.
        activity.showDialogConfirmNext(questions.size(), userAnswers.size(), ()->activity.nextScreen(nextPosType + 1, isResult));
    }
}
