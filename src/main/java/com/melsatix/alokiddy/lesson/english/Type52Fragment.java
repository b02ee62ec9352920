/*
 * Shows one fill-in-the-blank question from the lesson passed in the arguments. The choices are
 * sorted by sort order and wrapped as answers, and each bracketed number in the intro text is
 * replaced by that answer's current text. The replaced text and its character spans go to the
 * clickable text view, and picks made there update the answers and enable the check button.
 * Checking reads the saved locations and text back from SharePrefUtil, marks the results and
 * counts progress items of type 3 for the score dialog. The three SharePrefUtil keys are cleared
 * at start, and the STRING_TYPE_52 text written while building the question is what the check
 * restores.
 */
package com.melsatix.alokiddy.lesson.english;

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
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.LocationText;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.Type52Answers;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Type52Fragment extends BaseFragment {

    //Chi tiet cau hoi
    private LessonDetailActivity main;
    @BindView(R.id.tvQuestion)
    TextClickableType52 tvQuestion;
    private SharePrefUtil sharePrefUtil;
    /**
     * One entry per choice, in sort order, so the blank number n maps to index n-1. Each entry
     * starts with its placeholder text as the user answer.
     */
    private List<Type52Answers> answers = new ArrayList<>();
    /**
     * Backed by the lesson's array through Arrays.asList, so it is fixed-size and sorting it also
     * reorders that array.
     */
    private List<cauhoi> answerChoiceList = new ArrayList<>();
    private HashMap<Integer, String> userAnswers = null;
    /**
     * The placeholders built for the blanks; its size is the total shown in the score dialog.
     */
    private List<String> answerList;
    @BindView(R.id.imgQuestion)
    ImageView imgQuestion;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    private String urlImage = "";
    /**
     * Created once by setUpProgress and shared with the host's progress adapter.
     */
    public List<ProgressModel> listProgress;
    private baihoc baihoc = null;
    private boolean isLesson1 = false;
    /**
     * True between onResume and onPause and cleared after a check; it gates both the score
     * dialog's callback and the show_point message.
     */
    private boolean isShowPoint = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity, or this cast throws.
        main = (LessonDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_type_52, container, false);
        ButterKnife.bind(this, rootView);

        // This registration pairs with the unregister in onDestroyView.
        BusStation.getBus().register(this);

        sharePrefUtil = SharePrefUtil.getInstance();
        // Expects arguments holding a serialized baihoc under "data"; every later step reads from
        // it.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);

        main.setCTypeLesson(baihoc.getcType());

        // Stays disabled until the text view reports a changed answer through the listener set in
        // initData.
        btnCheck.setEnabled(false);
        initData();
        return rootView;
    }

    private void initData() {
        // Clears what a previous question left, since checkAnswers reads these keys back.
        SharePrefUtil.getInstance().saveString("LOCATION_TYPE_52", "");
        SharePrefUtil.getInstance().saveString("STRING_TYPE_52", "");
        SharePrefUtil.getInstance().saveString("USER_ANSWER_TYPE_52", "");

        tvQuestion.setAppContext(main);

        answerChoiceList = Arrays.asList(baihoc.getCauhoi());

        // Ascending by sortOrder, so the i-th choice gets placeholder number i+1 below.
        Collections.sort(answerChoiceList, (cauhoi1, cauhoi2) -> Integer.compare(cauhoi1.getSortOrder(), cauhoi2.getSortOrder()));

        urlImage = baihoc.getImagefile();
        if (urlImage == null || urlImage.equals(""))
            imgQuestion.setVisibility(View.GONE);
        Utils.loadImageForm1(imgQuestion, "https://images.lessons.example" + urlImage);
        //init answer
        for (int i = 0; i < answerChoiceList.size(); i++) {
            // For example, i = 0 gives "___(1)___", the text shown in the blank until the user
            // picks a choice.
            String tmpQuestion = "___(" + (i + 1) + ")___";
            // A choice id that is not an integer throws NumberFormatException here.
            Type52Answers answer = new Type52Answers(Integer.parseInt(answerChoiceList.get(i).getId()), answerChoiceList.get(i).getName(), tmpQuestion);
            answers.add(answer);
        }

        String introWrite = baihoc.getIntrowrite();

        if (introWrite != null) {

            tvQuestion.setText(introWrite);

            // Only text with both brackets becomes clickable; any other intro text is shown as it
            // is.
            if (introWrite.contains("]") && introWrite.contains("[")) {
                tvQuestion.setClickAble(true);

                getListPosition(introWrite);

                // store the changed answer and enable checking
                tvQuestion.setIChangeAnswer((posDelete, pos) -> {
                    // posDelete is the 1-based blank number, so the value lands in
                    // answers[posDelete - 1].
                    answers.get(posDelete - 1).setUserAnswer(pos);
                    btnCheck.setEnabled(true);
                });

                if (tvQuestion.isHasClickable()) {
                    tvQuestion.setListNameAnswer(answerChoiceList);
                    // Runs again after the view has the choice names, rebuilding the text and
                    // spans; setUpProgress keeps the existing progress list.
                    getListPosition(introWrite);
                }
            }
        }
    }

    /**
     * Pairs the i-th '[' with the i-th ']' and parses the digits between them as a 1-based answer
     * number. For "I [1] a [2]." it finds starts [2, 8], ends [4, 10] and positions [1, 2], then
     * builds "I ___(1)___ a ___(2)___." from the answers' current texts. Brackets must be
     * balanced, in order, and hold only digits, or parsing or substring throws.
     */
    private void getListPosition(String text) {
        List<Integer> posList = new ArrayList<>();
        List<String> listAnswer = new ArrayList<>();
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();

        // the next search resumes two characters after each match
        int startQuestion = -1;
        while ((startQuestion = text.indexOf("[", startQuestion + 1)) != -1) {
            startList.add(startQuestion);
            startQuestion++;
        }

        int endQuestion = -1;
        while ((endQuestion = text.indexOf("]", endQuestion + 1)) != -1) {
            endList.add(endQuestion);
            endQuestion++;
        }

        for (int i = 0; i < startList.size(); i++) {
            posList.add(Integer.parseInt(text.substring(startList.get(i) + 1, endList.get(i))));
            listAnswer.add("___(" + (i + 1) + ")___");
        }

        // One placeholder per bracket pair, so its size is the blank count.
        answerList = listAnswer;
        setUpProgress(listAnswer);

        StringBuilder str = new StringBuilder();
        // The caller only gets here when the text contains '[', so index 0 exists.
        String strStart = text.substring(0, startList.get(0));
        String strLast = text.substring(endList.get(endList.size() - 1) + 1);

        str.append(strStart);
        // With one blank only the answer is emitted; otherwise the text between each closing
        // bracket and the next opening one is kept.
        if (posList.size() < 2) {
            str.append(answers.get(posList.get(0) - 1).getUserAnswer());
        } else {
            for (int i = 0; i < posList.size(); i++) {
                str.append(answers.get(posList.get(i) - 1).getUserAnswer());
                if (i < posList.size() - 1) {
                    str.append(text.substring(endList.get(i) + 1, startList.get(i + 1)));
                }
            }
        }
        str.append(strLast);
        text = str.toString();

        tvQuestion.setText(str.toString());
        // Saved so checkAnswers can show the same text when marking results.
        SharePrefUtil.getInstance().saveString("STRING_TYPE_52", str.toString());

        //get list start end
        startList.clear();
        endList.clear();

        // Every match of each placeholder is recorded, so the spans are grouped by placeholder
        // rather than by text order. In the example, "___(1)___" gives the span 2 to 11.
        for (int i = 0; i < listAnswer.size(); i++) {
            int start = -1;
            while ((start = text.indexOf(listAnswer.get(i), start + 1)) != -1) {
                startList.add(start);
                endList.add(start + listAnswer.get(i).length());
            }
        }

        tvQuestion.setStartEnd(startList, endList);
        tvQuestion.setListPosAll(posList);
        tvQuestion.setListAnswer(listAnswer, false);
        tvQuestion.setEditClickAble();

    }

    /**
     * Restores the saved locations and text into the view and marks the results only when
     * locations were saved. The progress adapter is refreshed either way.
     */
    private void checkAnswers() {
        userAnswers = sharePrefUtil.getUserAnswers("USER_ANSWER_TYPE_52");

        tvQuestion.setListProgress(listProgress);

        List<Integer> posList = new ArrayList<>();
        List<String> listAnswer = new ArrayList<>();
        List<Integer> listStart = new ArrayList<>();
        List<Integer> listEnd = new ArrayList<>();
        List<LocationText> listLocation = sharePrefUtil.getListLocation();

        if (listLocation != null && listLocation.size() > 0) {
            String text = sharePrefUtil.getString("STRING_TYPE_52");

            for (int i = 0; i < listLocation.size(); i++) {
                // Null entries are skipped, so the four lists stay aligned with each other.
                if (listLocation.get(i) != null) {
                    posList.add(listLocation.get(i).getPosAnswer());
                    listStart.add(listLocation.get(i).getStart());
                    listEnd.add(listLocation.get(i).getEnd());
                    listAnswer.add(listLocation.get(i).getText());
                }
            }

            tvQuestion.setListAnswer(listAnswer, true);
            tvQuestion.setListLocation(listLocation);
            tvQuestion.setText(text);
            tvQuestion.setStartEnd(listStart, listEnd);
            tvQuestion.setListNameAnswer(answerChoiceList);
            tvQuestion.setResults();
        }
        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            // Pushes this lesson's name and id to the host each time the fragment becomes visible.
            main.setPartId(baihoc.getId());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }


    @OnClick({R.id.imgQuestion, R.id.btnCheck})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgQuestion:
                // Opens the same image URL as the thumbnail, at full size in a dialog.
                dialogUtil.showDialogImage(getContext(), ("https://images.lessons.example" + urlImage));
                break;
            case R.id.btnCheck:
                // Disabled first, so it comes back only when another answer changes.
                btnCheck.setEnabled(false);
                checkAnswers();
                // Cleared before the dialog opens, so its close callback saves and moves on only
                // if the fragment has resumed again. The show_point path keeps the flag set and
                // does save.
                isShowPoint = false;
                showDialogPoint();
                break;
        }
    }

    /**
     * Scores items of type 3 as correct. For example, 3 such items in the adapter with 4 blanks
     * gives a score of 3 of 4. Returns early when there is no adapter or its list is empty.
     */
    private void showDialogPoint() {
        if (main.progressAdapter == null || main.progressAdapter.getList().size() <= 0)
            return;

        int size = 0;
        for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
            if (((ProgressModel) main.progressAdapter.getList().get(i)).type == 3)
                size++;
        }

        // Copied into a local variable so the lambda can capture it.
        int finalSize = size;
        DialogUtil.showDialogScore(main, size, answerList.size(), () -> {
            if (isShowPoint) {
                main.savePointCorrect(finalSize, false);
                BusStation.getBus().post(new Message("next_lesson"));
            }
        });
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Acts only on show_point, and only while the fragment is resumed and not yet checked.
        if (message.getMsg().equals("show_point") && isShowPoint) {
            showDialogPoint();
        }
    }

    /**
     * Builds one ProgressModel per blank, numbered from 0, the first time only. Later calls reuse
     * the list, and an empty or null input leaves it empty. The adapter is refreshed on every
     * call.
     */
    private void setUpProgress(List<String> list) {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    listProgress.add(new ProgressModel(i));
                }
            }
        }

        main.progressAdapter.setData(listProgress);
    }

}
