/*
 * Runs one fill-in-the-blank page of a periodical test inside LessonDetailActivity. onCreateView
 * reads the lesson from the arguments and calls initData. initData sorts the choices and builds
 * one answer slot per choice. It then turns each bracketed number in the lesson's intro text into
 * a numbered blank key via getListPosition, and gives the key spans to the clickable text view.
 * When the user fills a blank, the callback stores the answer, marks that blank's progress item
 * and refreshes the activity's shared progress adapter. listProgress is created once and shared
 * between the text view and that adapter.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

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
import com.melsatix.alokiddy.customview.TextClickableType52;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.model.Type52Answers;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The host activity must be LessonDetailActivity, or the cast in onAttach throws
 * ClassCastException.
 */
public class Type52Fragment extends BaseFragment {
    private LessonDetailActivity main;
    private baihoc baihoc;
    private String urlImage = "";
    @BindView(R.id.tvQuestion)
    TextClickableType52 tvQuestion;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;

    @BindView(R.id.btnCheck)
    Button btnCheck;
    /**
     * One ProgressModel per blank, index i for blank i+1; the same list is handed to the text view
     * and the activity's progress adapter.
     */
    public List<ProgressModel> listProgress;
    /**
     * Slot i holds the user's answer for blank i+1, in sortOrder order of the choices.
     */
    private List<Type52Answers> answers = new ArrayList<>();
    private List<cauhoi> answerChoiceList = new ArrayList<>();
    private boolean isLesson1 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
    }

    private SharePrefUtil sharePrefUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_52, container, false);
        ButterKnife.bind(this, view);
        sharePrefUtil = SharePrefUtil.getInstance();

        // Arguments must carry a serializable lesson under "data"; without it baihoc is null and
        // the next line throws.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        main.setCTypeLesson(baihoc.getcType());

        btnCheck.setText("Tiếp");
        initData();

        return view;
    }

    private void initData() {
        // Resets the three shared-preference keys for this question type to empty before
        // getListPosition writes STRING_TYPE_52 again.
        sharePrefUtil.saveString("LOCATION_TYPE_52", "");
        sharePrefUtil.saveString("STRING_TYPE_52", "");
        sharePrefUtil.saveString("USER_ANSWER_TYPE_52", "");
        tvQuestion.setAppContext(main);
        // Arrays.asList gives a fixed-size list; sorting is allowed because it only sets elements,
        // never adds or removes them.
        answerChoiceList = Arrays.asList(baihoc.getCauhoi());
        Collections.sort(answerChoiceList, (level, t1) -> Integer.compare(level.getSortOrder(), t1.getSortOrder()));
        urlImage = baihoc.getImagefile();
        // An empty or missing image path only hides the view; the load on the next line still runs
        // with the bare host prefix.
        if (urlImage == null || urlImage.equals("")) {
            imgQuestion.setVisibility(View.GONE);
        }
        Utils.loadImageForm1(imgQuestion, "https://image.lessons.example" + urlImage);
        // Builds slots in sorted order, so a bracket number n in the text refers to slot n-1; an
        // id that is not a decimal integer makes parseInt throw.
        for (int i = 0; i < answerChoiceList.size(); i++) {
            String key = "___" + "(" + (i + 1) + ")" + "___";
            Type52Answers sample = new Type52Answers(Integer.parseInt(answerChoiceList.get(i).getId()), answerChoiceList.get(i).getName(), key);
            answers.add(sample);
        }

        String description = baihoc.getIntrowrite();
        if (description != null) {
            tvQuestion.setText(description);
            // Blanks exist only when the text has both bracket kinds; otherwise the raw text stays
            // as set above and no progress is built.
            if (description.contains("]") && description.contains("[")) {
                tvQuestion.setClickAble(true);
                getListPosition(description);
                tvQuestion.setListProgress(listProgress);

                // pos is the 1-based blank number: it fills slot pos-1, sets that progress item's
                // type to 4 and redraws just that row of the progress bar.
                tvQuestion.setIChangeAnswer((pos, answer) -> {
                    answers.get(pos - 1).setUserAnswer(answer);
                    listProgress.get(pos - 1).type = 4;
                    tvQuestion.setResultsPeriodicalTest();
                    main.progressAdapter.notifyItemChanged(pos - 1);
                });
                // After the choice names are handed to the view, the text is rebuilt once more;
                // setUpProgress keeps the existing listProgress because it is no longer null.
                if (tvQuestion.isHasClickable()) {
                    tvQuestion.setListNameAnswer(answerChoiceList);
                    getListPosition(description);
                }
            }
        }
    }

    /**
     * Turns each "[n]" in the text into the current answer of slot n-1 and records where the blank
     * keys sit. "[" and "]" must pair in order, each pair must enclose an integer from 1 to
     * answers.size(), and at least one pair must exist, or substring, parseInt or get throws.
     */
    private void getListPosition(String result) {
        List<Integer> startPos = new ArrayList<>();
        List<String> keyAnswerAll = new ArrayList<>();
        List<Integer> listStart = new ArrayList<>();
        List<Integer> listEnd = new ArrayList<>();
        int index = -1;
        while ((index = result.indexOf("[", ++index)) != -1) {
            listStart.add(index);
            index++;
        }
        int index1 = -1;
        while ((index1 = result.indexOf("]", ++index1)) != -1) {
            listEnd.add(index1);
            index1++;
        }
        // Example: "I [1] a [2] boy" gives starts [2,8], ends [4,10], startPos [1,2] and keys
        // "___(1)___" and "___(2)___".
        for (int h = 0; h < listStart.size(); h++) {
            int s = Integer.parseInt(result.substring((int) listStart.get(h) + 1, (int) listEnd.get(h)));
            startPos.add(s);
            keyAnswerAll.add("___" + "(" + (h + 1) + ")" + "___");
        }

        setUpProgress(keyAnswerAll);

        // Continuing the example, the rebuilt text is "I " + answer of slot 0 + " a " + answer of
        // slot 1 + " boy", keeping the text between and around the brackets.
        StringBuilder resultAfterReplace = new StringBuilder();
        String result1 = result.substring(0, listStart.get(0));
        String result2 = result.substring(listEnd.get(listEnd.size() - 1) + 1);
        resultAfterReplace.append(result1);
        if (startPos.size() < 2) {
            resultAfterReplace.append(answers.get(startPos.get(0) - 1).getUserAnswer());
        } else {
            for (int u = 0; u < startPos.size(); u++) {
                resultAfterReplace.append(answers.get(startPos.get(u) - 1).getUserAnswer());
                if (u < startPos.size() - 1) {
                    String resultMiddle = result.substring(listEnd.get(u) + 1, listStart.get(u + 1));
                    resultAfterReplace.append(resultMiddle);
                }
            }
        }
        resultAfterReplace.append(result2);

        tvQuestion.setText(resultAfterReplace.toString());
        SharePrefUtil.getInstance().saveString("STRING_TYPE_52", resultAfterReplace.toString());

        // The lists are reused to hold key spans in the rebuilt text; a span is found only where a
        // slot's answer still contains its key.
        listStart.clear();
        listEnd.clear();
        for (int f = 0; f < keyAnswerAll.size(); f++) {
            int lastIndex = -1;
            int keyLength = keyAnswerAll.get(f).length();
            // Each hit adds start and start+key length, so a key of 9 characters found at 2 yields
            // the span 2..11.
            while ((lastIndex = resultAfterReplace.indexOf(keyAnswerAll.get(f), lastIndex + 1)) != -1) {
                listStart.add(lastIndex);
                listEnd.add(lastIndex + keyLength);
                lastIndex++;
            }
        }
        // The view gets the spans, the bracket numbers and the keys in that order, then enables
        // editing of the blanks.
        tvQuestion.setStartEnd(listStart, listEnd);
        tvQuestion.setListPosAll(startPos);
        tvQuestion.setListAnswer(keyAnswerAll, false);
        tvQuestion.setEditClickAble();
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.imgQuestion, R.id.btnCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            // Next is passed straight to the activity, which moves the test on.
            case R.id.btnCheck:
                main.onNextClick();

                break;
            // Tapping the picture opens it in a dialog using the same path as the inline image.
            case R.id.imgQuestion:
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + urlImage);
                break;
        }
    }

    /** The pager reached this page: its blanks, built in initData, become the progress that Next counts. */
    @Override
    public void displayProgress() {
        setUpProgress(null);
    }

    /**
     * Whichever call comes first fixes listProgress: a null or empty key list leaves it empty, and
     * later calls only hand the same list to the adapter again.
     */
    private void setUpProgress(List<String> listkey) {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            if (listkey != null && listkey.size() > 0) {
                for (int i = 0; i < listkey.size(); i++) {
                    ProgressModel dto1 = new ProgressModel(i);
                    listProgress.add(dto1);
                }
            }
        }
        main.progressAdapter.setData(listProgress);
    }
}
