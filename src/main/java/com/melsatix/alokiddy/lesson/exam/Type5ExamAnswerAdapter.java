/*
 * Shows the answer choices of one question as a row of selectable items and, in result mode, marks
 * them against the correct answer. Each item binds a dapan. In answering mode, a click reports the
 * item's position to the IItemClick listener and makes it the only checked item. In result mode,
 * items are disabled, and setAnswerClicked marks the user's earlier choice before the icons are
 * drawn. The check flag lives on the dapan objects, and loadBackGround colours each item from it
 * on every bind.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type5ExamAnswerAdapter extends RecyclerView.Adapter<Type5ExamAnswerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<dapan> answerList;
    private IItemClick mListener;
    /**
     * Fixed at construction; picks the clickable answering mode or the read-only result mode for
     * every item.
     */
    private boolean isResult = false;

    public Type5ExamAnswerAdapter(ArrayList<dapan> answerList, Context context, boolean isResult) {
        this.answerList = answerList;
        this.context = context;
        this.isResult = isResult;
    }

    public void setOnAnswerClick(IItemClick mListener) {
        this.mListener = mListener;
    }

    /**
     * Does nothing outside result mode. Every answer whose name equals answerClicked is checked,
     * so duplicate names are all marked; a null answerClicked matches nothing and leaves every
     * item unchecked.
     */
    public void setAnswerClicked(String answerClicked) {
        if (this.isResult) {
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).getName().equals(answerClicked)) {
                    answerList.get(i).setIsCheck(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_5_exam_number, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.binData(answerList.get(i), i);

    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAnswer;
        ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }


        public void binData(final dapan answer, final int position) {

            tvAnswer.setText(answer.getName());
            // In result mode, a checked item shows the true or false icon depending on whether
            // getTrueOrFase is "1". Among unchecked items, only the correct answer shows the true
            // icon, so a wrong pick still reveals the right one; the other items hide the icon.
            if (isResult) {
                this.itemView.setEnabled(false);
                imgCheck.setVisibility(View.VISIBLE);
                if (answer.isCheck()) {
                    if (answer.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        imgCheck.setSelected(true);
                    } else {
                        imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        imgCheck.setSelected(true);
                    }
                } else {
                    imgCheck.setSelected(false);
                    if (answer.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    } else {
                        imgCheck.setVisibility(View.GONE);
                    }
                }
            } else {
                // The lambda captures the answer and position at bind time. A click on the item
                // that is already checked does nothing. Otherwise the listener hears first, then
                // all flags are cleared and this one is set, and every item is rebound so the old
                // choice loses its highlight.
                this.itemView.setOnClickListener(view -> {
                    if (!answer.isCheck()) {
                        // mListener is called without a null check, so setOnAnswerClick must run
                        // before the first click.
                        mListener.onAnswerClick(position);
                        resetSelect();
                        answer.setIsCheck(true);
                        notifyItemRangeChanged(0, answerList.size());
                    }
                });


            }

            loadBackGround(answer);
        }


        private void resetSelect() {
            for (dapan answer : answerList) {
                answer.setIsCheck(false);
            }
        }

        /**
         * A checked item gets white text on the "on" background; any other item gets the off text
         * colour and background. This runs in both modes, so each rebind refreshes the look.
         */
        private void loadBackGround(dapan answer) {
            Boolean isChecked = answer.isCheck();
            int white = context.getResources().getColor(R.color.white);
            int offExamTextColor = context.getResources().getColor(R.color.text_exam_off);
            tvAnswer.setTextColor(isChecked ? white : offExamTextColor);


            tvAnswer.setBackgroundResource(isChecked ? R.drawable.bg_number_on : R.drawable.bg_number_off);
        }

    }

    public interface IItemClick {
        void onAnswerClick(int position);
    }

}
