/*
 * Runs a fill-in-the-blank exam section. It shows an optional picture and a passage (introwrite)
 * in which each [n] marker becomes a numbered blank inside a TextClickableExamTest. The section's
 * questions are sorted by sortOrder and turned into Type4Answers entries, one per blank. Answers
 * reported by the text view are written into those entries. getListPosition rebuilds the passage
 * from the markers, saves it to preferences and tells the text view where each blank sits. Next
 * compares the number of stored answers with the section's point value.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.TextClickableExamTest;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.Type4Answers;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Type4ExamTestFragment extends BaseFragment {
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.tvQuestion)
    TextClickableExamTest tvQuestion;
    @BindView(R.id.btnExplain)
    Button btnExplain;
    @BindView(R.id.btnNext)
    Button btnNext;

    private DetailExam detailExam;
    private ListTypeExamTestActivity activity;
    /**
     * Taken from getDiem. confirmNext treats it as the number of answers expected.
     */
    private int point;
    private HashMap<Integer, String> userAnswers = null;
    private SharePrefUtil sharePrefUtil;
    private String urlImage = "";
    private String urlImageExplain = "";
    private int cType;
    private int position = 0;
    /**
     * After sorting, entry i belongs to blank number i + 1.
     */
    private List<Type4Answers> answers = new ArrayList<>();
    private List<cauhoi> answerChoiceList = new ArrayList<>();

    private int nextPosType = 0;

    public static Type4ExamTestFragment newInstance(int position, int nextPosType) {
        Type4ExamTestFragment fragment = new Type4ExamTestFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ListTypeExamTestActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type4_exam_test, container, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        initView();
        // initView only hides the explain button, so its order relative to initData does not
        // matter here.
        initData();
        return view;
    }

    private void initView() {
        btnExplain.setVisibility(View.GONE);
    }

    private void initData() {
        cType = 4;
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare +
                cType + "_" + nextPosType);
        detailExam = activity.getDetailsWithPosition(nextPosType);
        tvQuestion.setAppContext(activity);
        answerChoiceList = detailExam.getCauhoi();
        urlImageExplain = answerChoiceList.get(0).getImageAnswer();
        point = detailExam.getDiem();

        // Sorting makes the blank numbers follow sortOrder. For example, questions with sortOrder
        // 3, 1, 2 become blanks 1, 2, 3 in the order 1, 2, 3.
        Collections.sort(answerChoiceList,
                (a, b) -> Integer.compare(a.getSortOrder(), b.getSortOrder()));

        // image
        urlImage = detailExam.getImageFile();
        if (urlImage == null || urlImage.equals("")) {
            imgQuestion.setVisibility(View.GONE);
        }
        Utils.loadImageForm1(imgQuestion, "https://image.learnapp.example" + urlImage);
        activity.setTitle(detailExam.getName(), detailExam.getMotahtml());

        for (int i = 0; i < answerChoiceList.size(); i++) {
            // For example, i = 0 gives ___(1)___, the same text getListPosition later looks for in
            // the rebuilt passage.
            String temp = "___" + "(" + (i + 1) + ")" + "___";
            Type4Answers item = new Type4Answers(
                    Integer.parseInt(answerChoiceList.get(i).getId()),
                    answerChoiceList.get(i).getName(),
                    temp);
            answers.add(item);
        }

        String myText = detailExam.getIntrowrite();
        tvQuestion.setText(myText);
        // Blanks are set up only when the passage has both an opening and a closing bracket,
        // because getListPosition reads the first [ without checking.
        if (myText.contains("]") && myText.contains("[")) {
            tvQuestion.setClickAble(true);
            getListPosition(myText);

            // The callback gives a 1-based blank number, hence the position - 1 index. This
            // position hides the field.
            tvQuestion.setIChangeAnswer((position, userAnswer) -> {
                answers.get(position - 1).setUserAnswer(userAnswer);
            });

            // put data answers
            if (tvQuestion.isHasClickable()) {
                tvQuestion.setListNameAnswer(answerChoiceList, nextPosType);
                getListPosition(myText);
            }
        }
    }

    /**
     * Records the index of every [ and every ] separately and pairs them by order, so the i-th [
     * closes at the i-th ]. The text between them is read as a 1-based answer number. For example,
     * in I [2] a [1]. the brackets sit at 2, 8 and 4, 10, so listPos is [2, 1]. The result is I,
     * then the answer for entry 1, then a, then the answer for entry 0, then the final full stop.
     */
    private void getListPosition(String text) {
        List<Integer> listPos = new ArrayList<>();
        List<String> listAnswer = new ArrayList<>();
        List<Integer> begin = new ArrayList<>();
        List<Integer> end = new ArrayList<>();

        int open = -1;
        while ((open = text.indexOf("[", open + 1)) != -1) {
            begin.add(open);
            open++;
        }

        int close = -1;
        while ((close = text.indexOf("]", close + 1)) != -1) {
            end.add(close);
            close++;
        }

        for (int i = 0; i < begin.size(); i++) {
            // The text inside each pair of brackets must be an integer, or parseInt throws.
            listPos.add(Integer.parseInt(text.substring(begin.get(i) + 1, end.get(i))));
            listAnswer.add("___(" + (i + 1) + ")___");
        }

        StringBuilder result = new StringBuilder();
        String start = text.substring(0, begin.get(0));
        String last = text.substring(end.get(end.size() - 1) + 1);
        result.append(start);
        // With a single marker, there is no text between markers to copy.
        if (listPos.size() < 2) {
            // add the user answer once
            result.append(answers.get(listPos.get(0) - 1).getUserAnswer());
        } else {
            for (int i = 0; i < listPos.size(); i++) {
                //add userAnswer
                result.append(answers.get(listPos.get(i) - 1).getUserAnswer());
                //add center
                if (i < listPos.size() - 1) {
                    // Copies the text between the i-th ] and the next [.
                    result.append(text.substring(end.get(i) + 1, begin.get(i + 1)));
                }
            }
        }
        result.append(last);
        String data = result.toString();

        tvQuestion.setText(data);
        // The section index goes into the key, so section 2 is saved under data_type4_exam_test_2.
        SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_test_%d", nextPosType), data);

        // The begin and end lists are reused for the ranges of the blanks in the rebuilt text.
        // Ranges are grouped by blank number, not by where they appear in the text. For example,
        // ___(1)___ found at index 2 adds 2 and 11, since it is nine characters long.
        begin.clear();
        end.clear();
        for (int i = 0; i < listAnswer.size(); i++) {
            int index = -1;
            while ((index = data.indexOf(listAnswer.get(i), index + 1)) != -1) {
                begin.add(index);
                end.add(index + listAnswer.get(i).length());
                index++;
            }
        }

        // Hands the text view the blank ranges, the marker numbers and the blank labels, then lets
        // it make them editable.
        tvQuestion.setStartEnd(begin, end);
        tvQuestion.setListPosAll(listPos);
        tvQuestion.setListAnswer(listAnswer, false);
        tvQuestion.setEditClickAble();
    }

    @OnClick({R.id.imgQuestion, R.id.btnExplain, R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImage);
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://image.learnapp.example" + urlImageExplain);
                break;
            case R.id.btnNext:
                confirmNext();
                break;
            default:
                break;
        }
    }

    public void confirmNext() {
        // Read again from preferences because this fragment never writes to the map itself.
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        // Any count other than point, fewer or more, shows the confirm dialog. Only an exact match
        // moves on with no prompt.
        if (userAnswers.size() != point) {
            dialogUtil.showDialogExitExam(getContext(),
                    getString(R.string.confirm_next_type_message),
                    getString(R.string.accept),
                    () -> activity.nextScreen(nextPosType + 1));
        } else {
            activity.nextScreen(nextPosType + 1);
        }
    }

}
