/*
 * Turns the answer slots inside this view's text into tappable spans and keeps them in step as the
 * learner picks answers. Tapping a slot opens a fullscreen dialog with a four-column grid of
 * choices. A pick splices "(n)value" into the text, shifts the offsets of later slots, saves the
 * answers and the full text through SharePrefUtil, rebuilds the spans and tells the IChangeAnswer
 * listener. Before the first tap, set the offsets (setStartEnd) before setListAnswer, and also set
 * the choice list (which loads saved answers), the activity and the listener. setResults and
 * setResultsPeriodicalTest grade each slot by comparing the picked choice's orderview with the
 * slot's 1-based question position.
 */
package com.melsatix.alokiddy.customview;

import android.app.Activity;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.english.Type52ItemAnswerAdapter;
import com.melsatix.alokiddy.model.LocationText;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextClickableType52 extends TextView {

    private Activity activity;
    private boolean isClickAble = false;
    private List<Integer> listStart;
    private List<Integer> listEnd;
    /**
     * Per-slot value passed to IChangeAnswer after a pick, indexed like listAnswer.
     */
    private List<Integer> listPosAll = new ArrayList<>();
    private List<String> listAnswer = new ArrayList<>();
    private List<cauhoi> listNameAnswer = new ArrayList<>();
    /**
     * One record per slot holding its current text, its span offsets, its question position and
     * the adapter position of the chosen answer.
     */
    private List<LocationText> locationTexts;
    private List<ProgressModel> listProgress;
    private IChangeAnswer iChangeAnswer;
    /**
     * Maps a slot index to its "(n)value" string. It is loaded and saved under the key
     * USER_ANSWER_TYPE_52.
     */
    private HashMap<Integer, String> userAnswers;


    public TextClickableType52 (Context context) {
        super(context);
        // The offset lists stay empty until setStartEnd supplies the real ones.
        listStart = new ArrayList<>();
        listEnd = new ArrayList<>();
    }

    public TextClickableType52 (Context context, AttributeSet attrs) {
        super(context, attrs);
        listStart = new ArrayList<>();
        listEnd = new ArrayList<>();
    }

    public boolean isHasClickable() {
        return isClickAble;
    }

    public void setListPosAll(List<Integer> listPosAll) {
        this.listPosAll = listPosAll;
    }

    /**
     * When isSettings is false, a fresh LocationText is built per answer from the same-index
     * offsets, with question and answer position both set to the slot index. listStart and listEnd
     * need at least listAnswer.size() entries.
     */
    public void setListAnswer(List<String> listAnswer, boolean isSettings) {
        this.listAnswer = listAnswer;
        if (!isSettings) {
            locationTexts = new ArrayList<>();
            for (int i = 0; i < listAnswer.size(); i++) {
                int start = listStart.get(i);
                int end = listEnd.get(i);
                LocationText locationText = new LocationText(listAnswer.get(i), start,end, i, i);
                locationTexts.add(locationText);
            }
        }
    }

    public void setListNameAnswer(List<cauhoi> listNameAnswer) {
        // Saved answers are loaded here, so this must run before any pick; replaceEditText writes
        // into this map.
        userAnswers = SharePrefUtil.getInstance().getUserAnswers("USER_ANSWER_TYPE_52");
        this.listNameAnswer = listNameAnswer;
    }

    public void setListLocation(List<LocationText> locationText) {
        this.locationTexts = locationText;
    }

    public void setListProgress(List<ProgressModel> listProgress) {
        this.listProgress = listProgress;
    }

    public void setClickAble(boolean isclickAble) {
        this.isClickAble = isclickAble;
    }

    /**
     * The lists are kept by reference. replaceEditText edits them in place, so the caller sees the
     * shifted offsets.
     */
    public void setStartEnd(List<Integer> start, List<Integer> end) {
        this.listStart = start;
        this.listEnd = end;
    }

    public void setAppContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds every slot span from the plain text, each slot i covering the range from
     * listStart(i) up to but not including listEnd(i). The spans are exclusive, so text typed at a
     * span's edge does not join it.
     */
    public void setEditClickAble() {
        String s = getText().toString();
        SpannableString ss = new SpannableString(s);
        for (int i = 0; i < listAnswer.size(); i++) {

            int start = listStart.get(i);
            int end = listEnd.get(i);

            // Copies the current offsets into the record and saves the whole location list, so the
            // stored locations match the text on screen.
            if (locationTexts.get(i) != null) {
                locationTexts.get(i).setStart(start);
                locationTexts.get(i).setEnd(end);
                SharePrefUtil.getInstance().saveListLocation(locationTexts);
            }

            // A final copy of i, so each span's click handler opens the dialog for its own slot.
            final int index = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    displayAlertDialog(index, listAnswer.get(index), false, -1,-1);
                }

                @Override
                public void updateDrawState (TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getResources().getColor(R.color.text_question2));
                }
            };
            ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
    }


    /**
     * Builds a new dialog on each call. In edit mode the adapter marks the current answer for the
     * 1-based slot number. In results mode it gets the question and answer positions plus the
     * saved user answers.
     */
    private void displayAlertDialog(int index, String text, boolean isResults, int posQuestion, int posAnswer) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_select_answer);
        RecyclerView rcvListAnswer = dialog.findViewById(R.id.rcvListAnswer);
        ImageButton imgExit = dialog.findViewById(R.id.imgExit);
        RelativeLayout rlDialog = dialog.findViewById(R.id.rlDialog);
        Type52ItemAnswerAdapter adapter = new Type52ItemAnswerAdapter(listNameAnswer, activity, isResults);
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 4);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_20);
        rcvListAnswer.addItemDecoration(new SpacesGirdItemDecoration(space, 4));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (!isResults) {
            adapter.changeAnswers(text, index + 1);
        } else {
            adapter.setAnswers(text, posQuestion, posAnswer);
            adapter.setUserAnswers(userAnswers);
        }
        // This handler is attached in both modes, so a pick made from the results dialog also
        // replaces the answer. Slot 0 with "dog" writes "(1)dog".
        adapter.setOnClickListener((value, position) -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                replaceEditText(index, text, "(" + (index + 1) + ")" + value, position);
                dialog.dismiss();
        });
        rcvListAnswer.setLayoutManager(linearLayoutManager);
        rcvListAnswer.setAdapter(adapter);
        imgExit.setOnClickListener((view) -> dialog.dismiss());
        rlDialog.setOnClickListener((view) -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Linear search that returns the orderview of the first choice whose name matches, or 0 when
     * none does.
     */
    private int getOrderView(String value) {
        for (int i = 0; i < listNameAnswer.size(); i++) {
            if (listNameAnswer.get(i).getName().equals(value)) {
                return listNameAnswer.get(i).getOrderview();
            }
        }
        return 0;
    }

    /**
     * Grades only non-null slots. A correct slot gets colour text_question2 and progress type 3, a
     * wrong one red and type 2. listProgress needs an entry at each slot index.
     */
    public void setResults() {
        String s = getText().toString();
        SpannableString ss = new SpannableString(s);
        for (int i = 0; i < locationTexts.size(); i++) {

            if (locationTexts.get(i) != null) {
                int start = listStart.get(i);
                int end = listEnd.get(i);
                int colorCorrect = 0;
                String tempAnswer = locationTexts.get(i).getText();

                // Drops the "(n)" label up to its closing bracket; "(2)dog" becomes "dog". The
                // match is right when orderview equals the 1-based question position.
                if (getOrderView(tempAnswer.substring(tempAnswer.indexOf(')') + 1)) == locationTexts.get(i).getPosQuestion() + 1) {
                    // Progress type 3 marks a correct match.
                    colorCorrect = R.color.text_question2;
                    listProgress.get(i).type = 3;
                } else {
                    colorCorrect = R.color.red;
                    // Progress type 2 marks a wrong match.
                    listProgress.get(i).type = 2;
                }

                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Opens the dialog in results mode with this slot's stored question and
                        // answer positions.
                        displayAlertDialog(index,
                                listAnswer.get(index),
                                true,
                                locationTexts.get(index).getPosQuestion(),
                                locationTexts.get(index).getPosAnswer());
                    }

                    @Override
                    public void updateDrawState (TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(R.color.text_question2));
                    }
                };
                // The colour comes from the activity's resources, so setAppContext must have been
                // called first.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(colorCorrect));
                ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(ss);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Uses the same test as setResults but changes no text. It only sets isCorrect on the progress
     * entry with the same index.
     */
    public void setResultsPeriodicalTest() {
        for (int i = 0; i < locationTexts.size(); i++) {
            if (locationTexts.get(i) != null) {
                String tempAnswer = locationTexts.get(i).getText();
                if (getOrderView(tempAnswer.substring(tempAnswer.indexOf(')') + 1)) == locationTexts.get(i).getPosQuestion() + 1) {
                    listProgress.get(i).isCorrect = true;
                } else {
                    listProgress.get(i).isCorrect = false;
                }
            }
        }
    }

    private void replaceEditText(int index, String oldAnswer, String newAnswer, int pos) {
        userAnswers.put(index, newAnswer);
        SharePrefUtil.getInstance().saveUserAnswers("USER_ANSWER_TYPE_52", userAnswers);
        int diffLength = newAnswer.length() - oldAnswer.length();
        listAnswer.set(index, newAnswer);
        String textAll = getText().toString();
        StringBuilder answerNew = new StringBuilder();
        // The text before the slot, whose length is the slot's new start.
        String original = textAll.substring(0, listStart.get(index));
        // The text after the slot's old end, kept unchanged.
        String blur = textAll.substring(listEnd.get(index));

        // The question position is the slot index; the answer position is the adapter position of
        // the pick.
        locationTexts.set(index, new LocationText(newAnswer, original.length(), original.length() + newAnswer.length(), index, pos));

        for (int i = 0; i < listAnswer.size(); i++) {
            // Slots after the edited one move by the length change. Earlier slots keep their
            // offsets.
            if (i > index) {
                listStart.set(i, listStart.get(i) + diffLength);
                listEnd.set(i, listEnd.get(i) + diffLength);
            } else if (i == index) {
                listStart.set(i, original.length());
                listEnd.set(i, original.length() + newAnswer.length());
            }
        }

        answerNew.append(original)
                .append(newAnswer)
                .append(blur);
        String resultAnswer = answerNew.toString();
        // setText with a plain String drops the old spans, which is why setEditClickAble runs
        // again next.
        setText(resultAnswer);
        SharePrefUtil.getInstance().saveString("STRING_TYPE_52", resultAnswer);

        setEditClickAble();
        // Reports the slot's listPosAll entry and its new answer. The listener must already be
        // set.
        iChangeAnswer.onChangeAnswer(listPosAll.get(index), listAnswer.get(index));
    }

    public interface IChangeAnswer {
        void onChangeAnswer(int position, String value);
    }

    public void setIChangeAnswer(IChangeAnswer iChangeAnswer) {
        this.iChangeAnswer = iChangeAnswer;
    }
}
