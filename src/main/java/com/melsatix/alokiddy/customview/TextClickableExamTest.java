/*
 * Works as a fill-in passage view in which listStart and listEnd mark each blank's characters.
 * setEditClickAble makes every blank an underlined link to a 4-column picker. replaceEditText
 * writes the pick as "(n)" plus the option, moves later ranges and saves the picks and text
 * through SharePrefUtil, then rebuilds the links and calls IChangeAnswer. setResults recolors
 * blanks by whether each answer fits its question. Locations are not persisted here, and
 * setListAnswer with isStart false is the only way locationType4List gets filled, so it must run,
 * after setStartEnd, before either span builder.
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
import com.melsatix.alokiddy.lesson.exam.ItemAnswerType4Adapter;
import com.melsatix.alokiddy.lesson.placementtest.ListTypeExamTestActivity;
import com.melsatix.alokiddy.model.LocationType4;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextClickableExamTest extends TextView {
    private boolean isClickAble = false;
    /**
     * Translates a blank index into the position handed to IChangeAnswer.
     */
    private List<Integer> listPosAll = new ArrayList<>();

    private List<String> listAnswer = new ArrayList<>();
    /**
     * Per-blank [start, end) offsets into the displayed text. For each blank the span length has
     * to equal its listAnswer entry's length, because edits shift later blanks by that length
     * difference.
     */
    private List<Integer> listStart = new ArrayList<>();
    private List<Integer> listEnd = new ArrayList<>();
    private List<cauhoi> listNameAnswer = new ArrayList<>();
    private List<LocationType4> locationType4List;

    private ListTypeExamTestActivity activity;
    private int nextPosType = 0;
    /**
     * Picks keyed by blank index with their "(n)option" text, loaded by setListNameAnswer.
     */
    private HashMap<Integer, String> userAnswers;

    public interface IChangeAnswer {
        void onChangeAnswer(int pos, String answer);
    }

    private IChangeAnswer iChangeAnswer;

    public TextClickableExamTest(Context context) {
        super(context);

    }

    public TextClickableExamTest(Context context, AttributeSet attrs) {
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

        // isStart false builds one location per answer from the current offsets, each with the
        // blank index in both trailing slots, so setStartEnd must already cover every answer.
        // isStart true leaves locationType4List untouched.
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
        // activity must be set first. The key is keyShare plus "4_" plus nextPosType, matching the
        // one picks are saved under.
        userAnswers = SharePrefUtil.getInstance().getUserAnswers(activity.keyShare + "4_" + nextPosType);
        this.listNameAnswer = listNameAnswer;
        this.nextPosType = nextPosType;
    }

    public void setClickAble(boolean clickAble) {
        isClickAble = clickAble;
    }

    public void setStartEnd(List<Integer> listStart, List<Integer> listEnd) {
        this.listStart = listStart;
        this.listEnd = listEnd;
    }

    public void setAppContext(ListTypeExamTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts from the plain string, so any older spans and result colors vanish, and updates each
     * non-null location's offsets to the current ranges. A null entry still gets its link.
     */
    public void setEditClickAble() {
        String str = getText().toString();
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < listAnswer.size(); i++) {
            int start = listStart.get(i);
            int end = listEnd.get(i);
            if (locationType4List.get(i) != null) {
                locationType4List.get(i).setStart(start);
                locationType4List.get(i).setEnd(end);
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
        // The movement method is what makes ClickableSpan taps fire; the transparent highlight
        // avoids a colored flash.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Result mode passes the question and answer indices plus saved picks to the adapter; edit
     * mode passes only the blank's current text. On a pick, blank 2 and option "moon" become
     * "(3)moon", written through replaceEditText before the dialog closes.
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
        // A fresh RecyclerView comes with every dialog, so the spacing decoration is added once
        // per opening.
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
        // Tapping the exit button or rlDialog dismisses without touching the answer.
        rlDialog.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Returns the orderview of the first option with an equal name, or 0 if there is none.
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
     * locationType4List drives the loop while listStart and listEnd are read by the same index, so
     * they must be at least as long. Taps reopen the picker in result mode.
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
                // Cutting after the first ')' removes the "(n)" prefix, e.g. "(13)sun" gives "sun";
                // text without a ')' is used whole. A blank is correct when orderview equals
                // posQuestion + 1, and a 0 for an unmatched answer always shows red.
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
     * Trace: with "X (1)ox Y" the blank is [2,7). Choosing "horse" gives "(1)horse" with
     * changeLength 3 and range [2,10), and any later blank moves right by 3. The old range must
     * hold oldValue exactly for the shift to be right.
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
        // The new location carries the blank index and the adapter's reported position alongside
        // the new text and offsets.
        locationType4List.set(position, new LocationType4(newValue, stringTmpFirst.length(), stringTmpFirst.length() + newValue.length(), position, posAnswer));
        // Only blanks after position shift; the edited blank is recomputed and earlier ones stay
        // put.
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
        // The text key depends only on nextPosType, not on any activity ids.
        SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_test_%d", nextPosType), newText.toString());
        // The plain-string setText above removed every link, so they are rebuilt here.
        setEditClickAble();
        // Requires setIChangeAnswer beforehand and a listPosAll entry for this blank.
        iChangeAnswer.onChangeAnswer(listPosAll.get(position), listAnswer.get(position));
    }

    public void setIChangeAnswer(IChangeAnswer iChangeAnswer) {
        this.iChangeAnswer = iChangeAnswer;
    }
}
