/*
 * Builds the exam result screen: one row per exam part, with its title, an optional score and a
 * horizontal strip of per-question cells from ItemResultExamAdapter. Grading happens once, in the
 * constructor, where getPosAnswerCorrect loads each part's saved answers from SharePrefUtil and
 * checkAnswer fills per-part correct and wrong index maps, the per-part scores in listPoint and
 * the running totalCountAnswerCorrect. Binding only reads these results. Each bind also reports
 * the grand total and getQuestionSize to the TotalAnswerCorrect callback. Cell clicks are
 * forwarded as (cType, part index, question index) to IItemClick, so both callbacks are set before
 * rows are bound.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultExamAdapter extends RecyclerView.Adapter<ResultExamAdapter.ViewHolder> {
    private ListTypeExamActivity activity;
    private ArrayList<DetailExam> detailExams;
    private IItemClick mListener;
    private TotalAnswerCorrect totalAnswerCorrect;
    /**
     * Reassigned for every part during grading; after construction it holds only the last part's
     * answers.
     */
    private HashMap<Integer, String> userAnswers = null;
    private SharePrefUtil sharePrefUtil;

    /**
     * Scratch values reused across parts; each graded case resets them before counting.
     */
    private int countAnswerCorrect = 0;
    private int countAnswerEmpty = 0;
    /**
     * Sum of correct answers over all graded parts, built up by checkAnswer.
     */
    private int totalCountAnswerCorrect = 0;
    private List<Integer> posAnswerCorrectList;
    private List<Integer> listAnswerEmpty;
    /**
     * Scratch for the formatted answer in types 6 and 7.
     */
    private String answerMe = "";
    /**
     * Keyed by part index; getPosAnswerCorrect puts an empty list for every index first, so
     * get(pos) in binData returns a list even for parts with no saved answers.
     */
    private HashMap<Integer, List<Integer>> hashMapPosAnswerCorrect = new HashMap<>();
    private HashMap<Integer, List<Integer>> hashMapPosAnswerEmpty = new HashMap<>();
    /**
     * Part index to correct count; a part of type 14 or an unhandled type has no entry, so its row
     * shows no score text.
     */
    private HashMap<Integer, Integer> listPoint = new HashMap<>();

    public ResultExamAdapter(ListTypeExamActivity activity, ArrayList<DetailExam> listTE) {
        this.detailExams = listTE;
        this.activity = activity;
        sharePrefUtil = SharePrefUtil.getInstance();
        // Runs after detailExams, activity and sharePrefUtil are set, since grading reads all
        // three.
        getPosAnswerCorrect();
    }

    public void setOnItemClickListener(IItemClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Registers the callback that binData calls on every bind; it must be set before the first row
     * binds.
     */
    public void getTotalAnswerCorrect(TotalAnswerCorrect totalAnswerCorrect) {
        this.totalAnswerCorrect = totalAnswerCorrect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.result_exam, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binData(detailExams.get(position), position);
    }

    @Override
    public int getItemCount() {
        return detailExams.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLessonName, tvResult;
        RecyclerView rcvResult;
        LinearLayout llPoint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rcvResult = itemView.findViewById(R.id.rcvResult);
            tvLessonName = itemView.findViewById(R.id.tvLessonName);
            tvResult = itemView.findViewById(R.id.tvResult);
            llPoint = itemView.findViewById(R.id.llPoint);
            // Each row's inner list gets its horizontal layout manager once, at creation, not on
            // every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcvResult.setLayoutManager(linearLayoutManager);
        }

        public void binData(final DetailExam detailExam, final int pos) {
            // The title is the text before the first ':', e.g. "Part 1: Listen" shows "Part 1"; a
            // name with no ':' is shown whole.
            List<String> lessonNames = Arrays.asList(detailExam.getName().split(":"));
            tvLessonName.setText(lessonNames.get(0));
            ItemResultExamAdapter itemResultExamAdapter = null;
            // Type 4 takes its question count from the intro text, not from getCauhoi().
            if (detailExam.getcType() == 4) {
                // each "[" in the intro text is one question
                int posIntro = -1;
                int questionSize = 0;
                int count = 0;
                do {
                    // Example: in "a [x] b [y]" the '[' at 2 and 8 are found, so count is 2; the
                    // loop ends when indexOf returns -1.
                    posIntro = detailExam.getIntrowrite().indexOf("[", posIntro + 1);
                    if (posIntro != -1) {
                        count++;
                        posIntro++;
                    } else {
                        break;
                    }
                } while (true);
                questionSize = count;
                // The score is set only when listPoint has an entry for this row, so an ungraded
                // part keeps whatever tvResult already shows.
                for (Map.Entry<Integer, Integer> entry : listPoint.entrySet()) {
                    if (pos == entry.getKey()) {
                        Utils.setTextPoint(activity, tvResult, entry.getValue(), questionSize);
                    }
                }

                itemResultExamAdapter =
                        new ItemResultExamAdapter(
                                activity,
                                questionSize,
                                hashMapPosAnswerCorrect.get(pos),
                                hashMapPosAnswerEmpty.get(pos));
            } else if (detailExam.getcType() == 14) {
                // Type 14 shows a single cell and no score; its lists are the empty ones put by
                // checkAnswer.
                itemResultExamAdapter =
                        new ItemResultExamAdapter(
                                activity,
                                1,
                                hashMapPosAnswerCorrect.get(pos),
                                hashMapPosAnswerEmpty.get(pos));
            } else {
                // Other types count one question per entry of getCauhoi().
                for (Map.Entry<Integer, Integer> entry : listPoint.entrySet()) {
                    if (pos == entry.getKey()) {
                        Utils.setTextPoint(
                                activity, tvResult, entry.getValue(), detailExam.getCauhoi().size());
                    }
                }
                itemResultExamAdapter =
                        new ItemResultExamAdapter(
                                activity,
                                detailExam.getCauhoi().size(),
                                hashMapPosAnswerCorrect.get(pos),
                                hashMapPosAnswerEmpty.get(pos));
            }
            // The score panel is hidden for types 7 and 14 only.
            if (detailExam.getcType() != 7
                    && detailExam.getcType() != 14) {
                llPoint.setVisibility(View.VISIBLE);
            } else {
                llPoint.setVisibility(View.GONE);
            }
            rcvResult.setAdapter(itemResultExamAdapter);
            // The lambda captures this row's cType and pos, so the outer listener receives which
            // part and which cell were tapped.
            itemResultExamAdapter.setOnItemClickListener(
                    position -> mListener.onItemClick(detailExam.getcType(), pos, position));
            // Grading happened in the constructor, so every bind sends the same totals.
            totalAnswerCorrect.correct(totalCountAnswerCorrect, getQuestionSize());
        }
    }

    /**
     * Sums questions over all parts: '[' count for type 4, getCauhoi().size() otherwise, including
     * type 14, whose row shows one cell; e.g. a type-4 part with two '[' plus a part with 5 cauhoi
     * gives 7.
     */
    private int getQuestionSize() {
        int totalQuestion = 0;
        for (int i = 0; i < detailExams.size(); i++) {
            if (detailExams.get(i).getcType() == 4) {
                // each "[" in the intro text is one question
                int posIntro = -1;
                do {
                    posIntro = detailExams.get(i).getIntrowrite().indexOf("[", posIntro + 1);
                    if (posIntro != -1) {
                        totalQuestion++;
                        posIntro++;
                    } else {
                        break;
                    }
                } while (true);

            } else {
                totalQuestion = totalQuestion + detailExams.get(i).getCauhoi().size();
            }
        }

        return totalQuestion;
    }

    public interface IItemClick {
        void onItemClick(int type, int posExam, int posQuestion);
    }

    public interface TotalAnswerCorrect {
        void correct(int correct, int total);
    }

    /**
     * For each part, puts empty lists before grading so that parts without saved answers, and
     * unhandled types, still have lists to bind.
     */
    private void getPosAnswerCorrect() {
        for (int i = 0; i < detailExams.size(); i++) {
            hashMapPosAnswerCorrect.put(i, new ArrayList<>());
            hashMapPosAnswerEmpty.put(i, new ArrayList<>());
            // The key joins keyShare, the part's cType, "_" and its index; with keyShare K, part 2
            // of type 4 reads K + "4_2".
            userAnswers =
                    sharePrefUtil.getUserAnswers(
                            activity.keyShare + detailExams.get(i).getcType() + "_" + i);
            checkAnswer(i, detailExams.get(i), userAnswers);
        }
    }

    /**
     * Finds the first card whose name equals correctName exactly and returns its orderview; 0
     * means none matched, which never equals qPosition + 1, so such an answer counts as wrong.
     */
    private int getOrderView(String correctName, DetailExam detailExam) {
        for (int i = 0; i < detailExam.getCauhoi().size(); i++) {
            if (detailExam.getCauhoi().get(i).getName().equals(correctName)) {
                return detailExam.getCauhoi().get(i).getOrderview();
            }
        }
        return 0;
    }

    /**
     * Grades one part by cType; a type not listed changes nothing, leaving the empty lists and no
     * listPoint entry.
     */
    private void checkAnswer(int pos, DetailExam detailExam, HashMap<Integer, String> userAnswers) {
        switch (detailExam.getcType()) {
            case 1:
            case 3:
            case 5:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                // Types 1, 3 and 5: the stored value is the chosen option's name; the matching
                // option's getTrueOrFase() of "1" makes it correct, any other value lists it as
                // wrong, and no matching option lists it nowhere.
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        int qPosition = entry.getKey();
                        String aPosition = entry.getValue();
                        // qPosition from saved answers must be a valid index into getCauhoi().
                        dapan[] dapan1 = detailExam.getCauhoi().get(qPosition).getDapan();
                        for (int i = 0; i < dapan1.length; i++) {
                            if (dapan1[i].getName().equals(aPosition)) {
                                if (dapan1[i].getTrueOrFase().equals("1")) {
                                    countAnswerCorrect++;
                                    posAnswerCorrectList.add(qPosition);
                                } else {
                                    listAnswerEmpty.add(qPosition);
                                }
                            }
                        }
                        // The same list objects are put on every iteration, so the maps end up
                        // holding the full lists.
                        hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                        hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                    }
                }
                totalCountAnswerCorrect = totalCountAnswerCorrect + countAnswerCorrect;
                listPoint.put(pos, countAnswerCorrect);
                break;
            case 2:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        int qPosition = entry.getKey();
                        // Type 2 compares free text after Utils.formatAnswer; an empty answer is
                        // listed here and again when the comparison fails, so the index can appear
                        // twice, which draws the same cross.
                        String aPosition = Utils.formatAnswer(entry.getValue());

                        cauhoi cauhoi = detailExam.getCauhoi().get(qPosition);
                        if (aPosition.equals("")) {
                            listAnswerEmpty.add(qPosition);
                        }
                        String correctName = cauhoi.getCorrectName();
                        if (correctName.contains("|")) {
                            // Alternatives are separated by "|" and compared case-insensitively
                            // after formatAnswer; for example, "color|colour" accepts either. Each
                            // alternative tried before a match appends qPosition to
                            // listAnswerEmpty, and a match removes every such entry.
                            List<String> correctNames = Arrays.asList(correctName.split("\\|"));

                            for (int i = 0; i < correctNames.size(); i++) {
                                String correctNameString =
                                        Utils.formatAnswer(correctNames.get(i));
                                if (aPosition != null) {
                                    if (correctNameString.equalsIgnoreCase(aPosition)) {
                                        countAnswerCorrect++;
                                        posAnswerCorrectList.add(qPosition);
                                        if (posAnswerCorrectList.contains(qPosition)
                                                && listAnswerEmpty.contains(qPosition)) {
                                            listAnswerEmpty.removeAll(Collections.singleton(qPosition));
                                        }
                                        break;
                                    } else {
                                        listAnswerEmpty.add(qPosition);
                                    }
                                }
                            }
                        } else {
                            // With one accepted answer the formatted strings are compared ignoring
                            // case, e.g. "Cat" matches "cat".
                            if (Utils.formatAnswer(correctName).equalsIgnoreCase(aPosition)) {
                                countAnswerCorrect++;
                                posAnswerCorrectList.add(qPosition);
                            } else listAnswerEmpty.add(qPosition);
                        }
                    }

                    // Updated only when there were saved answers; otherwise the empty lists from
                    // getPosAnswerCorrect remain.
                    hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                }
                totalCountAnswerCorrect = totalCountAnswerCorrect + countAnswerCorrect;
                listPoint.put(pos, countAnswerCorrect);
                break;
            case 4:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        int qPosition = entry.getKey();
                        // If the value has no ')', indexOf gives -1 and substring(0) keeps the
                        // whole value as the card name.
                        String aPosition = entry.getValue();
                        if (qPosition + 1
                                == getOrderView(
                                        aPosition.substring(aPosition.indexOf(')') + 1), detailExam)) {
                            // The stored type-4 value has its "(n)" prefix, up to the first ')',
                            // dropped before the card name is looked up. An answer is correct
                            // when that card's orderview equals qPosition + 1.
                            countAnswerCorrect++;
                            posAnswerCorrectList.add(qPosition);
                        } else {
                            listAnswerEmpty.add(qPosition);
                        }
                    }
                    hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                }
                totalCountAnswerCorrect = totalCountAnswerCorrect + countAnswerCorrect;
                listPoint.put(pos, countAnswerCorrect);
                break;
            // Types 6 and 7 grade like type 2, but a match always clears every listing of
            // qPosition.
            case 6:
            case 7:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                if (userAnswers != null && userAnswers.size() > 0) {
                    for (Map.Entry<Integer, String> entry : userAnswers.entrySet()) {
                        int qPosition = entry.getKey();
                        String aPosition = entry.getValue();
                        if (aPosition.equals("")) {
                            listAnswerEmpty.add(qPosition);
                        }
                        cauhoi cauhoi = detailExam.getCauhoi().get(qPosition);
                        String correctName = cauhoi.getCorrectName();
                        answerMe = Utils.formatAnswer(aPosition);
                        if (correctName.contains("|")) {
                            List<String> correctNames = Arrays.asList(correctName.split("\\|"));
                            for (int i = 0; i < correctNames.size(); i++) {
                                String correctNameString = Utils.formatAnswer(correctNames.get(i));
                                if (correctNameString.equalsIgnoreCase(answerMe)) {
                                    countAnswerCorrect++;
                                    posAnswerCorrectList.add(qPosition);
                                    // Example: "a|b|c" matched on "c" lists qPosition twice for
                                    // "a" and "b", then removes both.
                                    listAnswerEmpty.removeAll(Collections.singleton(qPosition));
                                    break;
                                } else {
                                    listAnswerEmpty.add(qPosition);
                                }
                            }
                        } else {
                            if (Utils.formatAnswer(correctName).equalsIgnoreCase(answerMe)) {
                                countAnswerCorrect++;
                                posAnswerCorrectList.add(qPosition);
                            } else {
                                listAnswerEmpty.add(qPosition);
                            }
                        }
                    }
                    hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                    hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                }
                totalCountAnswerCorrect = totalCountAnswerCorrect + countAnswerCorrect;
                listPoint.put(pos, countAnswerCorrect);
                break;
            // Type 14 is not graded: lists stay empty, and neither listPoint nor
            // totalCountAnswerCorrect change.
            case 14:
                countAnswerCorrect = 0;
                posAnswerCorrectList = new ArrayList<>();
                listAnswerEmpty = new ArrayList<>();
                hashMapPosAnswerCorrect.put(pos, posAnswerCorrectList);
                hashMapPosAnswerEmpty.put(pos, listAnswerEmpty);
                break;
        }
    }
}
