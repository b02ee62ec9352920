/*
 * Shows a fill-in-the-blanks exam section. The section's text holds markers such as "[2]", each
 * naming a numbered answer slot, and a TextClickable view lets the user fill in the blanks.
 * initData loads the section at nextPosType, sorts its questions by sort order and builds one
 * Type4Answers per question, numbered from 1. In answer mode, getListPosition rebuilds the text,
 * saves it under a category, exam and section key, and passes the blank ranges to the view. In
 * result mode, the saved text and saved blank locations are read back instead. Next moves to
 * section nextPosType + 1, asking first when the stored answer count differs from the section's
 * point value.
 */
package com.melsatix.alokiddy.lesson.exam;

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
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.customview.TextClickable;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.LocationType4;
import com.melsatix.alokiddy.model.Type4Answers;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Type4ExamFragment extends BaseFragment {
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.tvQuestion)
    TextClickable tvQuestion;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnExplain)
    Button btnExplain;

    private SharePrefUtil sharePrefUtil;
    /**
     * Section score from getDiem. confirmNext compares it with the number of stored answers.
     */
    private int point;
    /**
     * One entry per question, indexed from 0, while markers and slot numbers count from 1.
     */
    private List<Type4Answers> answers = new ArrayList<>();
    private List<cauhoi> answerChoiceList = new ArrayList<>();
    private ListTypeExamActivity activity;
    private int position = 0;
    private DetailExam detailExam;
    private HashMap<Integer, String> userAnswers = null;
    private int cType;
    private boolean isResult = false;
    private String urlImageExplain = "";
    private int nextPosType = 0;
    private String urlImage = "";

    public static Type4ExamFragment newInstance(int position, int nextPosType, boolean isResult) {
        Type4ExamFragment fragment = new Type4ExamFragment();
        fragment.position = position;
        fragment.nextPosType = nextPosType;
        fragment.isResult = isResult;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ListTypeExamActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type4_exam, container, false);
        // Binding precedes initView and initData, because both touch bound views.
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();
        initView();
        initData();
        return view;
    }

    private void initView() {
        if (isResult) {
            btnExplain.setVisibility(View.VISIBLE);
        } else {
            btnExplain.setVisibility(View.GONE);
        }
    }

    private void initData() {
        cType = 4;
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        detailExam = activity.getDetailsWithPosition(nextPosType);
        // Outside result mode, the first colon-separated part of the section name is saved for
        // this category and exam.
        if (!isResult) {
            String name = detailExam.getName();
            String inParts[] = name.split(":");
            SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", activity.categoryId, activity.id), inParts[0]);
        }
        tvQuestion.setAppContext(activity);

        answerChoiceList = detailExam.getCauhoi();
        // The explain image comes from the first question in list order, read before the sort
        // below.
        urlImageExplain = answerChoiceList.get(0).getImageAnswer();
        point = detailExam.getDiem();
        // Sorting ascending by sort order fixes the slot numbering: the question that sorts first
        // becomes slot 1.
        Collections.sort(answerChoiceList, (cauhoi1, cauhoi2) -> Integer.compare(cauhoi1.getSortOrder(), cauhoi2.getSortOrder()));

        urlImage = detailExam.getImageFile();
        // A null or empty image path hides the view, which also removes its tap target.
        if (urlImage == null || urlImage.equals("")) {
            imgQuestion.setVisibility(View.GONE);
        }
        Utils.loadImageForm1(imgQuestion, "https://img.kids-lessons.example" + urlImage);

        activity.setTitle(detailExam.getName(), detailExam.getMotahtml());

        // Each slot's placeholder is ___(n)___ with n = i + 1, so the third question gets
        // ___(3)___. Integer.parseInt throws if a question id is not numeric.
        for (int i = 0; i < answerChoiceList.size(); i++) {
            String substring = "___(" + (i + 1) + ")___";
            Type4Answers answers = new Type4Answers(Integer.parseInt(answerChoiceList.get(i).getId()),
                    answerChoiceList.get(i).getName(), substring);
            this.answers.add(answers);
        }

        if (isResult) {
            List<Integer> listPosAnswer = new ArrayList<>();
            List<String> listNameAnswer = new ArrayList<>();
            List<Integer> listStart = new ArrayList<>();
            List<Integer> listEnd = new ArrayList<>();
            // Reads the locations saved for this category, exam and section. If there are none,
            // the view gets neither text nor results.
            List<LocationType4> listLocationType4 = sharePrefUtil.getListLocation(activity.categoryId, activity.id, nextPosType);
            if (listLocationType4 != null && listLocationType4.size() > 0) {
                // Reads the text that getListPosition saved under the same category, exam and
                // section key.
                String content = sharePrefUtil.getString(String.format("data_type4_exam_%s_%d_%d",
                        activity.categoryId, activity.id, nextPosType));
                for (int j = 0; j < listLocationType4.size(); j++) {
                    // Null entries are skipped. The four lists stay aligned with each other but
                    // may be shorter than the saved list.
                    if (listLocationType4.get(j) != null) {
                        listPosAnswer.add(listLocationType4.get(j).getPosAnswer());
                        listStart.add(listLocationType4.get(j).getStart());
                        listEnd.add(listLocationType4.get(j).getEnd());
                        listNameAnswer.add(listLocationType4.get(j).getText());
                    }
                }

                tvQuestion.setListAnswer(listNameAnswer, true);
                tvQuestion.setListLocation(listLocationType4);
                tvQuestion.setText(content);
                tvQuestion.setStartEnd(listStart, listEnd);
                tvQuestion.setListNameAnswer(answerChoiceList, nextPosType);
                tvQuestion.setResults();
            }
        } else {
            String contentQuestion = detailExam.getIntrowrite();
            tvQuestion.setText(contentQuestion);
            // Only text containing both bracket characters gets clickable blanks. getListPosition
            // reads the first bracket index and would throw if there were none.
            if (contentQuestion.contains("]") && contentQuestion.contains("[")) {
                tvQuestion.setClickAble(true);
                getListPosition(contentQuestion);
                // The view reports slot numbers from 1, hence position - 1.
                tvQuestion.setIChangeAnswer((position, text) -> answers.get(position - 1).setUserAnswer(text));

                // When the view accepts clicks, it receives the sorted questions, and then the
                // text and ranges are rebuilt by a second call.
                if (tvQuestion.isHasClickable()) {
                    tvQuestion.setListNameAnswer(answerChoiceList, nextPosType);
                    getListPosition(contentQuestion);
                }
            }
        }
    }

    // Replaces each "[n]" marker with the user's answer n, saves the text and marks the blanks' ranges
    private void getListPosition(String contentQuestion) {
        List<Integer> listPosAll = new ArrayList<>();
        List<String> listAnswer = new ArrayList<>();
        List<Integer> listStartAnswer = new ArrayList<>();
        List<Integer> listEndAnswer = new ArrayList<>();
        int index = -1;
        // Collects every '[' index, then every ']' index. The i-th of each are paired, so markers
        // must not nest and each '[' needs a later ']'.
        while ((index = contentQuestion.indexOf("[", index + 1)) != -1) {
            listStartAnswer.add(index);
            index++;
        }

        index = -1;

        while ((index = contentQuestion.indexOf("]", index + 1)) != -1) {
            listEndAnswer.add(index);
            index++;
        }

        // The text inside each pair is parsed as a slot number, so "[2]" gives 2. Empty or
        // non-numeric text throws NumberFormatException. Placeholder i + 1 is listed for each
        // marker, in text order.
        for (int i = 0; i < listStartAnswer.size(); i++) {
            String text = contentQuestion.substring(listStartAnswer.get(i) + 1, listEndAnswer.get(i));
            listPosAll.add(Integer.parseInt(text));
            listAnswer.add("___(" + (i + 1) + ")___");
        }

        StringBuilder stringBuilder = new StringBuilder();
        // For "I [1] go [2].", the starts are 2 and 9 and the ends are 4 and 11. That makes the
        // first part "I ", the last part "." and the text between the markers " go ".
        String contentFirst = contentQuestion.substring(0, listStartAnswer.get(0));
        String contentLast = contentQuestion.substring(listEndAnswer.get(listEndAnswer.size() - 1) + 1);
        stringBuilder.append(contentFirst);

        // Each marker is replaced by its slot's current text, followed, except for the last
        // marker, by the text up to the next marker. Slot numbers index answers from 1, so a
        // number larger than answers' size throws.
        if (listPosAll.size() < 2) {
            String sentence = answers.get(listPosAll.get(0) - 1).getUserAnswer();
            stringBuilder.append(sentence);
        } else {
            for (int i = 0; i < listPosAll.size(); i++) {
                String sentence = answers.get(listPosAll.get(i) - 1).getUserAnswer();
                stringBuilder.append(sentence);
                if (i < listPosAll.size() - 1) {
                    String middle = contentQuestion.substring(listEndAnswer.get(i) + 1, listStartAnswer.get(i + 1));
                    stringBuilder.append(middle);
                }
            }
        }
        stringBuilder.append(contentLast);

        String content = stringBuilder.toString();
        tvQuestion.setText(content);
        // Saved so that result mode can show the same text without rebuilding it.
        SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_%s_%d_%d",
                activity.categoryId, activity.id, nextPosType), content);

        listStartAnswer.clear();
        listEndAnswer.clear();

        // Records the start and exclusive end of every occurrence of each placeholder in the
        // rebuilt text. Ranges are grouped by placeholder, not by text position, and slot text
        // that does not contain its placeholder adds no range.
        for (int j = 0; j < listAnswer.size(); j++) {
            index = -1;
            while ((index = content.indexOf(listAnswer.get(j), index + 1)) != -1) {
                listStartAnswer.add(index);
                listEndAnswer.add(index + (listAnswer.get(j)).length());
                index++;
            }
        }

        // The view receives the ranges, slot numbers and placeholders before editing is enabled.
        tvQuestion.setStartEnd(listStartAnswer, listEndAnswer);
        tvQuestion.setListPosAll(listPosAll);
        tvQuestion.setListAnswer(listAnswer, false);
        tvQuestion.setEditClickAble();
    }

    @OnClick({R.id.btnNext, R.id.btnExplain, R.id.imgQuestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Result mode moves on directly, while answer mode may ask first.
                if (isResult) {
                    activity.nextScreen(nextPosType + 1, isResult);
                } else {
                    confirmNext();
                }
                break;
            case R.id.btnExplain:
                dialogUtil.showDialogImage(getContext(), "https://img.kids-lessons.example" + urlImageExplain);
                break;
            case R.id.imgQuestion:
                // Tapping the question image opens it in an image dialog, using the same host
                // prefix as the inline load.
                dialogUtil.showDialogImage(getContext(), "https://img.kids-lessons.example" + urlImage);
                break;
        }
    }

    /**
     * Re-reads the stored answers before comparing; this class only reads that map. For example,
     * with point 5 and 3 saved answers the confirm dialog appears, and accepting opens section
     * nextPosType + 1.
     */
    public void confirmNext() {
        userAnswers = sharePrefUtil.getUserAnswers(activity.keyShare + cType + "_" + nextPosType);
        if (userAnswers.size() != point) {
            dialogUtil.showDialogExitExam(getContext(), getString(R.string.confirm_next_type_message),
                    getString(R.string.accept), () -> activity.nextScreen(nextPosType + 1, isResult));
        } else {
            activity.nextScreen(nextPosType + 1, isResult);
        }
    }
}
