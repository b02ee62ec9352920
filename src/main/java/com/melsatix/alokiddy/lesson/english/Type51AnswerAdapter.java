/*
 * Shows the answer options of one question as a single-choice list and, once checking is turned
 * on, colours the chosen row and reports whether it was right. The host passes options in through
 * setData and gets onClickItem on each selection, then calls checkAnswer(true). The next bind of
 * the selected row shows the result dialog, whose callback goes to ILearnDone, and passes the
 * outcome to IChooseAnswer. All rows share the isCheck and isReported flags, so one check gives
 * one report, and setData or checkAnswer resets them for the next round.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;

import java.util.ArrayList;

public class Type51AnswerAdapter extends RecyclerView.Adapter<Type51AnswerAdapter.ViewHolder> {

    private ArrayList<dapan> arrAnswers;
    private Context mContext;

    private IChooseAnswer iChooseAnswer;
    private ILearnDone iLearnDone;
    private IClickItem iClickItem;
    private DialogUtil dialogUtil;

    /**
     * While true, rows show their result and clicks are ignored, so the selection is frozen once
     * the answer is checked.
     */
    private boolean isCheck = false;

    /** True once the selected row's result has been shown for the current check. */
    private boolean isReported = false;

    public interface IChooseAnswer {
        void onChoose(boolean status);
    }

    public interface IClickItem {
        void onClickItem();
    }

    public void setChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public void setLearDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void setClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    public Type51AnswerAdapter(Context mContext) {
        this.mContext = mContext;
        dialogUtil = new DialogUtil(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and clears both flags so a new question
     * starts selectable and able to report again.
     */
    public void setData(ArrayList<dapan> arrAnswers) {
        isCheck = false;
        isReported = false;
        this.arrAnswers = arrAnswers;
        notifyDataSetChanged();
    }

    /**
     * Empties the list that was passed to setData, so the caller's own list becomes empty too.
     */
    public void clearData() {
        arrAnswers.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing isReported here lets the selected row report once on the rebind that
     * notifyDataSetChanged triggers.
     */
    public void checkAnswer(boolean isCheck) {
        this.isCheck = isCheck;
        isReported = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_type_51, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every bind resets the icon and the gray background before
        // applying state.
        holder.imgStatusCheck.setVisibility(View.GONE);

        holder.tvAnswer.setText(arrAnswers.get(position).getName());
        holder.lnItem.setBackgroundResource(R.drawable.bg_item_gray);

        if (arrAnswers.get(position).isCheck()) {
            holder.lnItem.setSelected(true);
        } else {
            holder.lnItem.setSelected(false);
        }

        // Single choice: clears every option's mark, then marks this one and rebinds all rows. For
        // example, tapping row 2 after row 0 leaves only row 2 selected. setClickItem must be
        // called before the first tap.
        holder.lnItem.setOnClickListener(view -> {
            if (!isCheck) {
                iClickItem.onClickItem();
                for (int i = 0; i < arrAnswers.size(); i++) {
                    arrAnswers.get(i).setIsCheck(false);
                }
                arrAnswers.get(position).setIsCheck(true);
                notifyDataSetChanged();
            }
        });

        // Only the selected row reports a result, and trueOrFase "1" marks a correct option. The
        // dialog and onChoose are triggered from binding, and run only the first time that row is
        // bound in checked state.
        if (isCheck) {
            boolean isCorrect = true;
            // Example: with three options and row 1 chosen with flag "0", row 1 turns red with an
            // x and onChoose(false) fires once, while rows 0 and 2 stay gray.
            if (arrAnswers.get(position).isCheck()) {
                holder.imgStatusCheck.setVisibility(View.VISIBLE);
                if (arrAnswers.get(position).getTrueOrFase().equals("1")) {
                    Log.d("choose : ", "correct");
                    holder.lnItem.setBackgroundResource(R.drawable.bg_item_check_true3);
                    holder.imgStatusCheck.setImageResource(R.mipmap.check);
                    isCorrect = true;
                } else {
                    holder.lnItem.setBackgroundResource(R.drawable.bg_item_check_false3);
                    holder.imgStatusCheck.setImageResource(R.mipmap.x);
                    isCorrect = false;
                }
                if (!isReported) {
                    isReported = true;
                    handlerResponseQuest(isCorrect);
                    iChooseAnswer.onChoose(isCorrect);
                }
            } else {
                // While results are shown, rows that were not chosen are forced back to gray and
                // unselected.
                holder.lnItem.setBackgroundResource(R.drawable.bg_item_gray);
                holder.lnItem.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrAnswers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnItem;
        ImageView imgStatusCheck;
        TextView tvAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lnItem = itemView.findViewById(R.id.lnItem);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }

    /**
     * The dialog's callback forwards to ILearnDone, so setLearDone must be called before any check
     * is made.
     */
    public void handlerResponseQuest(boolean isCorrect) {
        dialogUtil.showDialogResponeQuest(isCorrect, () -> iLearnDone.onDone());
    }
}
