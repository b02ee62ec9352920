/*
 * Adapts a list of dapan answer choices for a multiple-choice exam question, in one of two modes
 * fixed at construction. In answering mode, tapping an unselected row clears every selection,
 * marks that row, reports its position to the listener and redraws. In result mode, rows are
 * disabled and show true or false icons from each answer's getTrueOrFase and isCheck. Selection
 * state is kept on the dapan objects themselves, and setAnswerClicked restores a past choice by
 * name in result mode only.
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

public class Type1ExamAnswerAdapter extends RecyclerView.Adapter<Type1ExamAnswerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<dapan> answers;
    /**
     * Must be set through onAnswerClick before any tap in answering mode, because the click
     * handler calls it without a null check.
     */
    private IItemClick mListener;
    private boolean isResult;

    public Type1ExamAnswerAdapter(Context _context, boolean _isResult) {
        this.context = _context;
        this.isResult = _isResult;
        answers = new ArrayList<>();
    }

    public void setAnswersData(ArrayList<dapan> datas) {
        // The list is kept by reference, so isCheck changes made here are also seen by whoever
        // supplied it.
        this.answers = datas;
        notifyDataSetChanged();
    }

    public void onAnswerClick(IItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing in answering mode. In result mode it marks every answer whose name matches, so
     * duplicate names are all marked.
     */
    public void setAnswerClicked(String name) {
        if (isResult) {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).getName().equals(name)) {
                    answers.get(i).setIsCheck(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are ignored. The explicit
        // params make the row full width and as tall as its content.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_type_1_answer, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        dapan answer = answers.get(position);
        holder.binData(answer, position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }

        TextView tvAnswer;
        ImageView imgCheck;

        public void binData(dapan answer, int position) {
            tvAnswer.setText(answer.getName());

            // In result mode: chosen and correct gives the true icon; chosen and wrong gives the
            // false icon on the error background; not chosen and correct still shows the true
            // icon; not chosen and wrong hides the icon but keeps its space.
            if (isResult) {
                itemView.setEnabled(false);
                imgCheck.setVisibility(View.VISIBLE);
                if (answer.isCheck()) {
                    if (answer.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        tvAnswer.setBackgroundResource(R.drawable.background_item_type1);
                    } else {
                        imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        tvAnswer.setBackgroundResource(R.drawable.background_item_exam_error);
                    }
                } else {
                    tvAnswer.setBackgroundResource(R.drawable.background_item_type1);
                    if (answer.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so the captured values stay current.
                itemView.setOnClickListener(v -> {
                    // Tapping the row that is already chosen does nothing, so the listener fires
                    // only when the choice changes.
                    if (!answer.isCheck()) {
                        resetSelect();
                        answer.setIsCheck(true);
                        mListener.answerClick(position);
                        notifyDataSetChanged();
                    }
                });
            }
            // Runs in both modes after the mode-specific styling, setting the text view's selected
            // state from isCheck.
            loadBackGround(answer);
        }

        private void resetSelect() {
            for (dapan answer : answers) {
                answer.setIsCheck(false);
            }
        }

        private void loadBackGround(dapan answer) {
            Boolean isSelected = answer.isCheck();
            tvAnswer.setSelected(isSelected);
        }
    }

    public interface IItemClick {
        /**
         * Receives the adapter position of the newly chosen answer.
         */
        void answerClick(int position);
    }
}
