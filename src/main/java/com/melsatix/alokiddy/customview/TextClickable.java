/*
 * Turns a TextView passage into a fill-in exercise whose blanks are the character ranges held in
 * listStart and listEnd. setEditClickAble wraps each range in an underlined ClickableSpan that
 * opens a 4-column option picker. A pick goes to replaceEditText, which splices "(n)" plus the
 * option into the text, shifts later ranges, saves answers, text and locations through
 * SharePrefUtil, rebuilds the spans and reports through IChangeAnswer. setResults instead colors
 * each blank by whether its answer fits its question. setAppContext and setStartEnd must come
 * before the list setters and span builders, which read the activity and the ranges.
 */
package com.melsatix.alokiddy.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.lesson.exam.ItemAnswerType4Adapter;
import com.melsatix.alokiddy.model.LocationType4;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextClickable extends TextView {
    private boolean isClickAble = false;
    /**
     * Maps a blank index to the position passed to IChangeAnswer.
     */
    private List<Integer> listPosAll = new ArrayList<>();

    private List<String> listAnswer = new ArrayList<>();
    /**
     * Each blank's [start, end) range in the current text. For every blank, end minus start must
     * equal the length of its listAnswer entry, since replaceEditText shifts later ranges by the
     * length difference.
     */
    private List<Integer> listStart = new ArrayList<>();
    private List<Integer> listEnd = new ArrayList<>();
    private List<cauhoi> listNameAnswer = new ArrayList<>();
    private List<LocationType4> locationType4List;

    private ListTypeExamActivity activity;
    private int nextPosType = 0;
    /**
     * Saved picks keyed by blank index, each holding the full "(n)option" text.
     */
    private HashMap<Integer, String> userAnswers;

    public interface IChangeAnswer {
        void onChangeAnswer(int pos, String answer);
    }

    private IChangeAnswer iChangeAnswer;

    public TextClickable(Context context) {
        super(context);

    }

    public TextClickable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHasClickable() {
        return isClickAble;
    }

    public void setListPosAll(List<Integer> listPosAll) {
        this.listPosAll = listPosAll;
    }

    public void setListAnswer(List<String> listAnswer, boolean isStart) {
        this.listAnswer = listAnswer;

        // With isStart false, a fresh location is built per blank from the current ranges, so
        // setStartEnd must already cover every answer. With isStart true, the locations stay as
        // set before, e.g. by setListLocation.
        if (!isStart) {
            this.locationType4List = new ArrayList<>();
            for (int i = 0; i < listAnswer.size(); i++) {
                int start = listStart.get(i);
                int end = listEnd.get(i);
                LocationType4 locationType4 = new LocationType4(listAnswer.get(i), start, end, i, i);
                locationType4List.add(locationType4);
            }
        }
    }

    public void setListNameAnswer(List<cauhoi> listNameAnswer, int nextPosType) {
        // Needs setAppContext first. This key, ending in "4_" plus nextPosType, is the one
        // replaceEditText saves picks under.
        userAnswers = SharePrefUtil.getInstance().getUserAnswers(activity.keyShare + "4_" + nextPosType);
        this.listNameAnswer = listNameAnswer;
        this.nextPosType = nextPosType;
    }

    public void setListLocation(List<LocationType4> listLocation) {
        this.locationType4List = listLocation;
    }


    public void setClickAble(boolean clickAble) {
        isClickAble = clickAble;
    }

    public void setStartEnd(List<Integer> listStart, List<Integer> listEnd) {
        this.listStart = listStart;
        this.listEnd = listEnd;
    }

    public void setAppContext(ListTypeExamActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds spans from the plain string, so earlier spans, result colors included, are dropped.
     * It also needs locationType4List to hold an entry for each answer.
     */
    public void setEditClickAble() {
        String str = getText().toString();
        SpannableString spannableString = new SpannableString(str);

        for (int i = 0; i < listAnswer.size(); i++) {
            int start = listStart.get(i);
            int end = listEnd.get(i);
            // Syncs the stored location with the current range and saves the whole list under the
            // activity's category, id and nextPosType. A null entry is skipped, but its blank
            // still gets a span.
            if (locationType4List.get(i) != null) {
                locationType4List.get(i).setStart(start);
                locationType4List.get(i).setEnd(end);
                SharePrefUtil.getInstance().saveListLocation(locationType4List, activity.categoryId, activity.id, nextPosType);
            }

            int finalI = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    displayAlertDialog(finalI, listAnswer.get(finalI), false, -1, -1);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.text_question));
                }
            };

            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the tap flash.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Shows a full-screen translucent picker over listNameAnswer. Edit mode hands the adapter the
     * blank's current text; result mode hands it the question and answer indices and the saved
     * picks. A pick rewrites blank position with "(position+1)" in front, so blank 0 and option
     * "cat" give "(1)cat".
     */
    private void displayAlertDialog(int position, String name, boolean isResult, int posQuestion, int posAnswer) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_select_answer);
        RecyclerView rcvListAnswer = dialog.findViewById(R.id.rcvListAnswer);
        ImageButton imgExit = dialog.findViewById(R.id.imgExit);
        RelativeLayout rlDialog = dialog.findViewById(R.id.rlDialog);

        ItemAnswerType4Adapter itemAnswerType4Adapter = new ItemAnswerType4Adapter(listNameAnswer, activity, isResult);
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_20);
        rcvListAnswer.addItemDecoration(new SpacesGirdItemDecoration(spacingInPixels, 4));
        manager.setOrientation(RecyclerView.VERTICAL);

        if (!isResult) {
            itemAnswerType4Adapter.changeAnswers(name);
        } else {
            itemAnswerType4Adapter.setAnswers(name, posQuestion, posAnswer);
            itemAnswerType4Adapter.setUserAnswers(userAnswers);
        }

        itemAnswerType4Adapter.setOnClickListener((nameTmp, pos) -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            replaceEditText(position, name, "(" + (position + 1) + ")" + nameTmp, pos);
            dialog.dismiss();
        });

        rcvListAnswer.setLayoutManager(manager);
        rcvListAnswer.setAdapter(itemAnswerType4Adapter);

        imgExit.setOnClickListener(view -> dialog.dismiss());
        rlDialog.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The first option whose name matches wins, and 0 comes back when none does.
     */
    private int getOrderView(String textAnswer) {
        for (int i = 0; i < listNameAnswer.size(); i++) {
            if (listNameAnswer.get(i).getName().equals(textAnswer)) {
                return listNameAnswer.get(i).getOrderview();
            }
        }
        return 0;
    }

    /**
     * Needs listStart and listEnd to be at least as long as locationType4List, since they are read
     * by the same index. A tap opens the picker in result mode with that blank's stored indices.
     */
    public void setResults() {
        String str = getText().toString();
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < locationType4List.size(); i++) {
            if (locationType4List.get(i) != null) {
                int start = listStart.get(i);
                int end = listEnd.get(i);
                String textAnswer = locationType4List.get(i).getText();
                int color = R.color.red;
                // Cutting after the first ')' drops the "(n)" prefix, e.g. "(12)dog" gives "dog";
                // text without a ')' is used whole. A blank is correct when
                // orderview equals posQuestion + 1. A 0 from getOrderView never matches, so
                // answers not in the options show red.
                if (getOrderView(textAnswer.substring(textAnswer.indexOf(')') + 1)) == locationType4List.get(i).getPosQuestion() + 1) {
                    color = R.color.text_question;
                }

                int finalI = i;

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        displayAlertDialog(finalI, listAnswer.get(finalI), true, locationType4List.get(finalI).getPosQuestion(), locationType4List.get(finalI).getPosAnswer());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(R.color.text_question));
                    }
                };

                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(spannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Example: in "A (1)cat B (2)dog" the blanks are [2,8) and [11,17). Picking "bird" for blank 0
     * makes "(1)bird" with changeLength 1, so blank 0 becomes [2,9) and blank 1 becomes [12,18).
     * oldValue must match the text in the range, or later blanks drift.
     */
    private void replaceEditText(int position, String oldValue, String newValue, int posAnswer) {
        userAnswers.put(position, newValue);
        SharePrefUtil.getInstance().saveUserAnswers(activity.keyShare + "4_" + nextPosType, userAnswers);
        int changeLength = newValue.length() - oldValue.length();
        listAnswer.set(position, newValue);
        String original = getText().toString();
        StringBuilder newText = new StringBuilder();
        String stringTmpFirst = original.substring(0, listStart.get(position));
        String stringTmpSecond = original.substring(listEnd.get(position));
        // Records the blank index and the position the adapter reported, alongside the new text
        // and range.
        locationType4List.set(position, new LocationType4(newValue, stringTmpFirst.length(), stringTmpFirst.length() + newValue.length(), position, posAnswer));
        // Earlier blanks keep their ranges; the edited one is reset and later ones shift by
        // changeLength.
        for (int i = 0; i < listAnswer.size(); i++) {
            if (i > position) {
                listStart.set(i, listStart.get(i) + changeLength);
                listEnd.set(i, listEnd.get(i) + changeLength);
            } else if (i == position) {
                listStart.set(i, stringTmpFirst.length());
                listEnd.set(i, stringTmpFirst.length() + newValue.length());
            }
        }
        newText.append(stringTmpFirst).append(newValue).append(stringTmpSecond);

        setText(newText.toString());
        // Saves the full text under a key built from the activity's category and id plus
        // nextPosType.
        SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_%s_%d_%d", activity.categoryId, activity.id, nextPosType), newText.toString());
        // setText with a plain string carries no spans, so they are rebuilt here, which also
        // re-saves the updated locations.
        setEditClickAble();
        // setIChangeAnswer must have run before any pick, and listPosAll must cover this blank.
        iChangeAnswer.onChangeAnswer(listPosAll.get(position), listAnswer.get(position));
    }

    public void setIChangeAnswer(IChangeAnswer iChangeAnswer) {
        this.iChangeAnswer = iChangeAnswer;
    }
}
