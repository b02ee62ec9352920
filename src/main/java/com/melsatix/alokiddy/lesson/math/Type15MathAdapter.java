/*
 * Shows a list of true/false questions, one row per question with a "true" checkbox and a "false"
 * checkbox. A click stores the choice on the row's question object, which the checkbox carries as
 * its tag, and judges it against getTrueOrFase(), where "1" means true is right and "0" means
 * false is right. It then shows a result dialog, reports the row's position and result through
 * IResponseQuestion, and redraws every row. Each time a result dialog is dismissed, the adapter
 * checks whether every question now has one box ticked and, if so, calls ILearnDone.onDone().
 * setData appends, so callers call clearData first when replacing the list.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;

import java.util.ArrayList;

public class Type15MathAdapter extends BaseAdapter {
    private String TAG = Type15MathAdapter.class.getSimpleName();
    /**
     * Shared holder that getView reassigns on each bind. The click listeners read the question
     * from the clicked view's tag rather than from this field, so they act on the right row even
     * after the field has moved on.
     */
    MyViewHolder viewHolder;
    Context mContext;
    ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private Drawable mDrawable_uncheck_true = null;
    private Drawable mDrawable_uncheck_false = null;
    private Drawable mDrawable_check_true = null;
    private Drawable mDrawable_check_false = null;


    private ILearnDone iLearnDone;


    private IResponseQuestion iResponseQuestion;

    public IResponseQuestion getiResponseQuestion() {
        return iResponseQuestion;
    }

    public void setiResponseQuestion(IResponseQuestion iResponseQuestion) {
        this.iResponseQuestion = iResponseQuestion;
    }

    private DialogUtil dialogUtil;

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever is already held. The list keeps references to the caller's objects, so
     * choices made here are visible in the caller's list.
     */
    public void setData(ArrayList<cauhoi> arrayListType23Math) {
        mArrayListCH.addAll(arrayListType23Math);
        notifyDataSetChanged();
    }

    public Type15MathAdapter(Context context) {
        mContext = context;
        dialogUtil = new DialogUtil(context);
    }

    @Override
    public int getCount() {
        return mArrayListCH.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayListCH.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is stored as the view's tag so that a recycled row skips the findViewById
            // lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_23, null);

            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            if (convertView.getTag() != null) {
                viewHolder = (MyViewHolder) convertView.getTag();
            }
        }

        cauhoi cauhoi = (cauhoi) getItem(position);
        viewHolder.setData(cauhoi, position);

        // A new listener is attached on every bind. The position captured here is the current
        // row's, and the item comes from the tag set in setData.
        viewHolder.cbTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                boolean isCorrect = false;
                cauhoi item = (cauhoi) view.getTag();
                // isChecked() already holds the state after the click. Ticking "true" clears the
                // "false" flag, so at most one flag is set per question. For example, with
                // trueOrFase "1", ticking gives correct=true, shows a dialog and reports
                // (position, true). Unticking clears both flags and reports (position, false)
                // without a dialog.
                boolean isCheck = checkBox.isChecked();
                if (isCheck) {
                    item.setIsCheckTrue(true);
                    item.setIsCheckFalse(false);
                    if (item.getTrueOrFase().equals("1")) {
                        isCorrect = true;
                        item.setCorrect(true);
                    } else {
                        item.setCorrect(false);
                    }
                    handlerResponse(item.isCorrect());
                } else {
                    item.setIsCheckTrue(false);
                    item.setIsCheckFalse(false);
                    item.setCorrect(false);
                }

                if (iResponseQuestion != null) // callback handler progress
                    iResponseQuestion.onResponse(position, isCorrect);

                // Redrawing unticks the opposite box and swaps the icons to match the new flags.
                notifyDataSetChanged();
            }
        });

        viewHolder.cbFalse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                boolean isCorrect = false;
                CheckBox checkBox = (CheckBox) view;
                cauhoi item = (cauhoi) view.getTag();
                boolean isCheck = checkBox.isChecked();
                if (isCheck) {
                    item.setIsCheckTrue(false);
                    item.setIsCheckFalse(true);
                    // Mirror of the "true" box: here "0" marks this choice as correct.
                    if (item.getTrueOrFase().equals("0")) {
                        isCorrect = true;
                        item.setCorrect(true);
                    } else {
                        item.setCorrect(false);
                    }

                    handlerResponse(item.isCorrect());
                } else {
                    item.setIsCheckTrue(false);
                    item.setIsCheckFalse(false);
                    item.setCorrect(false);
                }
                if (iResponseQuestion != null) // callback handler progress
                    iResponseQuestion.onResponse(position, isCorrect);

                notifyDataSetChanged();

            }
        });


        return convertView;
    }

    /**
     * The completion check runs only when the dialog is dismissed, so onDone fires after the last
     * answer's dialog closes, not while it is still showing.
     */
    private void handlerResponse(boolean isCorrect) {

        dialogUtil.showDialogResponeQuest(isCorrect, new DialogUtil.IDismisDialogScore() {
            @Override
            public void onDismiss() {
                if (answerAllQuestion())
                    iLearnDone.onDone();
            }
        });

    }

    /**
     * True when each question has either flag set. An empty list returns true.
     */
    private boolean answerAllQuestion() {
        for (int i = 0; i < mArrayListCH.size(); i++) {
            cauhoi item = mArrayListCH.get(i);
            if (item.isCheckTrue() || item.isCheckFalse()) {
                continue;
            } else
                return false;
        }
        return true;
    }

    public interface IResponseQuestion {
        void onResponse(int position, boolean isCorrect);
    }


    public class MyViewHolder {

        TextView tv_item_23;
        CheckBox cbTrue;
        CheckBox cbFalse;

        public MyViewHolder(View convertView) {
            tv_item_23 = (TextView) convertView.findViewById(R.id.tv_item_23);
            cbTrue = (CheckBox) convertView.findViewById(R.id.cbTrue);
            cbFalse = (CheckBox) convertView.findViewById(R.id.cbFalse);

        }

        /**
         * Both boxes are first reset to their unchecked icons because rows are recycled. A ticked
         * correct choice then gets the blue or red selector, and a ticked wrong choice gets the
         * rb_check drawable. Tags and checked states are set last from the model. setChecked does
         * not trigger the click listeners.
         */
        public void setData(cauhoi cauhoi, final int position) {
            tv_item_23.setText(cauhoi.getName());
            mDrawable_uncheck_true = mContext.getResources().getDrawable(R.drawable.bg_checkbox_blue);
            mDrawable_uncheck_false = mContext.getResources().getDrawable(R.drawable.bg_checkbox_red);

            mDrawable_check_true = mContext.getResources().getDrawable(R.drawable.radio_button_blue_selector);
            mDrawable_check_false = mContext.getResources().getDrawable(R.drawable.radio_button_red_selector);

            // drawables shown when the chosen answer is wrong
            Drawable raDrawableFalse = mContext.getResources().getDrawable(R.drawable.rb_check_false);
            Drawable raDrawableTrue = mContext.getResources().getDrawable(R.drawable.rb_check_true);

            cbTrue.setCompoundDrawablesWithIntrinsicBounds(mDrawable_uncheck_true, null, null, null);
            cbFalse.setCompoundDrawablesWithIntrinsicBounds(mDrawable_uncheck_false, null, null, null);

            if ((cauhoi.isCheckTrue())){
                if (cauhoi.getTrueOrFase().equals("1"))
                    cbTrue.setCompoundDrawablesWithIntrinsicBounds(mDrawable_check_true, null, null, null);
                else
                    cbTrue.setCompoundDrawablesWithIntrinsicBounds(raDrawableTrue, null, null, null);

            }

            if ((cauhoi.isCheckFalse())) {
                if (cauhoi.getTrueOrFase().equals("0"))
                    cbFalse.setCompoundDrawablesWithIntrinsicBounds(mDrawable_check_false, null, null, null);
                else
                    cbFalse.setCompoundDrawablesWithIntrinsicBounds(raDrawableFalse, null, null, null);
            }

            cbTrue.setTag(cauhoi);
            cbFalse.setTag(cauhoi);
            cbTrue.setChecked(cauhoi.isCheckTrue());
            cbFalse.setChecked(cauhoi.isCheckFalse());
        }
    }
}
