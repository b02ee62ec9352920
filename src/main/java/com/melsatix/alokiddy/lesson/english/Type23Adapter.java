/*
 * Shows a list of true/false questions, one row per item, each row with a text and two check
 * boxes, one for "true" and one for "false". The host feeds items with clearData then setData, and
 * getView binds each row through MyViewHolder. A click on either box records the choice on the
 * item, scores it against the item's answer key and reports the row's result through
 * IUpdateProgress. When a choice is made, a feedback dialog is shown, and once it is dismissed
 * with every item answered, ILearnDone.onDone is called. Each click ends with
 * notifyDataSetChanged, so rows are redrawn from the item flags.
 */
package com.melsatix.alokiddy.lesson.english;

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
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type23Adapter extends BaseAdapter {

    private String TAG = Type23Adapter.class.getSimpleName();

    /**
     * Shared across all rows and reassigned on every getView call, so it only refers to the row
     * currently being bound.
     */
    MyViewHolder viewHolder;
    ArrayList<cauhoi> mArrayListCH = new ArrayList<cauhoi>();
    Context mContext;
    private DialogUtil dialogUtil;
    private ILearnDone iLearnDone;

    /**
     * Held by the adapter rather than the holder and reloaded on every row bind, so they always
     * match the current device kind (tablet or phone).
     */
    private Drawable mDrawable_uncheck_true = null;
    private Drawable mDrawable_uncheck_false = null;
    private Drawable mDrawable_check_true = null;
    private Drawable mDrawable_check_false = null;

    private Drawable drawable_false = null;
    private Drawable drawable_true = null;

    public Type23Adapter(Context context) {
        this.mContext = context;
        this.dialogUtil = new DialogUtil(context);
    }

    public void setiUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    private IUpdateProgress iUpdateProgress;

    /**
     * The result passed to doChange is 1 for a correct choice, 0 for a wrong choice and -1 when
     * the choice is cleared by unticking.
     */
    public interface IUpdateProgress {
        void doChange(int postion, int result);
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current items, so replacing the list needs clearData first; the adapter keeps
     * its own list, holding the same item objects as the caller's list.
     */
    public void setData(ArrayList<cauhoi> listCH) {
        this.mArrayListCH.addAll(listCH);
        notifyDataSetChanged();
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    @Override
    public int getCount() {
        return mArrayListCH.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayListCH.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_type_23, null);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else if (view.getTag() != null) {
            viewHolder = (MyViewHolder) view.getTag();
        }

        cauhoi cauhoi = (com.melsatix.alokiddy.model.cauhoi) getItem(position);
        // Binding also sets both check boxes' tags to this item, which the click handlers below
        // read.
        viewHolder.setData(cauhoi, position);

        // Listeners are attached again on every bind, so the captured position always belongs to
        // the item bound last to this row.
        viewHolder.cbTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox true_cb = (CheckBox) view;
                // The item comes from the box's tag, set in MyViewHolder.setData, so the handler
                // edits the item shown in this row.
                com.melsatix.alokiddy.model.cauhoi cauhoi = (com.melsatix.alokiddy.model.cauhoi) view.getTag();

                // isChecked already holds the state after the click. Ticking "true" on an item
                // whose key is "1" is scored correct and reports 1; with key "0" it is scored
                // wrong and reports 0.
                if (true_cb.isChecked()) {
                    cauhoi.setIsCheckTrue(true);
                    cauhoi.setIsCheckFalse(false);
                    cauhoi.setAnswered(true);
                    if (cauhoi.getTrueOrFase().equals("1")) {
                        cauhoi.setCorrect(true);
                        handlerResponse(true);
                        if (iUpdateProgress != null){
                            iUpdateProgress.doChange(position,1);
                        }
                    } else {
                        cauhoi.setCorrect(false);
                        handlerResponse(false);
                        if (iUpdateProgress != null){
                            iUpdateProgress.doChange(position,0);
                        }
                    }
                } else {
                    // Unticking clears both choices and the answered flag, so this item again
                    // blocks the all-answered check.
                    cauhoi.setIsCheckTrue(false);
                    cauhoi.setIsCheckFalse(false);
                    cauhoi.setCorrect(false);
                    cauhoi.setAnswered(false);
                    if (iUpdateProgress != null){
                        iUpdateProgress.doChange(position,-1);
                    }
                }
                // Rebinding redraws the row, which unticks the other box and swaps the drawables
                // to match the new flags.
                notifyDataSetChanged();
            }
        });
        viewHolder.cbFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox false_cb = (CheckBox) view;
                cauhoi cauhoi = (com.melsatix.alokiddy.model.cauhoi) view.getTag();

                // Mirror of the "true" box: ticking "false" is correct only when the key is "0".
                if (false_cb.isChecked()) {
                    cauhoi.setIsCheckTrue(false);
                    cauhoi.setIsCheckFalse(true);
                    cauhoi.setAnswered(true);
                    if (cauhoi.getTrueOrFase().equals("0")) {
                        cauhoi.setCorrect(true);
                        handlerResponse(true);
                        if (iUpdateProgress != null){
                            iUpdateProgress.doChange(position,1);
                        }
                    } else {
                        cauhoi.setCorrect(false);
                        handlerResponse(false);
                        if (iUpdateProgress != null){
                            iUpdateProgress.doChange(position,0);
                        }
                    }
                } else {
                    cauhoi.setIsCheckTrue(false);
                    cauhoi.setIsCheckFalse(false);
                    cauhoi.setCorrect(false);
                    cauhoi.setAnswered(false);
                    if (iUpdateProgress != null){
                        iUpdateProgress.doChange(position, -1);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * The completion check runs only after the dialog closes, and only from a ticked answer, never
     * from an untick.
     */
    private void handlerResponse(boolean isCorrect) {
        dialogUtil.showDialogResponeQuest(isCorrect, new DialogUtil.IDismisDialogScore() {
            @Override
            public void onDismiss() {
                if (answerAllQuestion()){
                    iLearnDone.onDone();
                }
            }
        });
    }

    /**
     * Stops at the first unanswered item; an empty list counts as fully answered.
     */
    private boolean answerAllQuestion() {
        for (int position = 0; position < mArrayListCH.size(); position++) {
            if (!mArrayListCH.get(position).isAnswered()) {
                return false;
            }
        }
        return true;
    }

    public class MyViewHolder {
        TextView tv_item_23;
        CheckBox cbFalse;
        CheckBox cbTrue;

        public MyViewHolder(View view) {
            this.tv_item_23 = (TextView) view.findViewById(R.id.tv_item_23);
            this.cbTrue = (CheckBox) view.findViewById(R.id.cbTrue);
            this.cbFalse = (CheckBox) view.findViewById(R.id.cbFalse);
        }

        public void setData(com.melsatix.alokiddy.model.cauhoi cauhoi, int pos) {
            tv_item_23.setText(cauhoi.getName());
            // Each of the six drawables has a tablet variant and a phone variant; the choice is
            // made on every bind.
            if (Utils.isTablet(mContext)) {
                mDrawable_uncheck_true = mContext.getResources().getDrawable(R.drawable.bg_checkbox_blue);
                mDrawable_uncheck_false = mContext.getResources().getDrawable(R.drawable.bg_checkbox_red);
                mDrawable_check_true = mContext.getResources().getDrawable(R.drawable.radio_button_blue_selector);
                mDrawable_check_false = mContext.getResources().getDrawable(R.drawable.radio_button_red_selector);
                drawable_false = mContext.getResources().getDrawable(R.drawable.rb_check_false);
                drawable_true = mContext.getResources().getDrawable(R.drawable.rb_check_true);
            } else {
                mDrawable_uncheck_true = mContext.getResources().getDrawable(R.drawable.bg_checkbox_blue_for_phone);
                mDrawable_uncheck_false = mContext.getResources().getDrawable(R.drawable.bg_checkbox_red_for_phone);
                mDrawable_check_true = mContext.getResources().getDrawable(R.drawable.radio_button_blue_selector_for_phone);
                mDrawable_check_false = mContext.getResources().getDrawable(R.drawable.radio_button_red_selector_for_phone);
                drawable_false = mContext.getResources().getDrawable(R.drawable.rb_check_false_for_phone);
                drawable_true = mContext.getResources().getDrawable(R.drawable.rb_check_true_for_phone);
            }
            // Both boxes are first reset to the unchecked drawable, because a recycled row may
            // still show the previous item's drawable.
            cbTrue.setCompoundDrawablesWithIntrinsicBounds(mDrawable_uncheck_true, null, null, null);
            cbFalse.setCompoundDrawablesWithIntrinsicBounds(mDrawable_uncheck_false, null, null, null);

            // For a ticked "true" box, the selector drawable is shown when the key is "1",
            // otherwise rb_check_true; the "false" box below follows the same rule with key "0".
            if (cauhoi.isCheckTrue()) {
                if (cauhoi.getTrueOrFase().equals("1")) {
                    cbTrue.setCompoundDrawablesWithIntrinsicBounds(mDrawable_check_true, null, null, null);
                } else {
                    cbTrue.setCompoundDrawablesWithIntrinsicBounds(drawable_true, null, null, null);
                }
            }
            if (cauhoi.isCheckFalse()) {
                if (cauhoi.getTrueOrFase().equals("0")) {
                    cbFalse.setCompoundDrawablesWithIntrinsicBounds(mDrawable_check_false, null, null, null);
                } else {
                    cbFalse.setCompoundDrawablesWithIntrinsicBounds(drawable_false, null, null, null);
                }
            }

            // setChecked does not fire the OnClickListener, so restoring the boxes from the item
            // flags reports no progress and shows no dialog.
            cbTrue.setTag(cauhoi);
            cbFalse.setTag(cauhoi);
            cbTrue.setChecked(cauhoi.isCheckTrue());
            cbFalse.setChecked(cauhoi.isCheckFalse());

        }
    }
}
