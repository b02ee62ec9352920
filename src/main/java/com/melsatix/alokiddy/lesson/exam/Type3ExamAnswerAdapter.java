/*
 * Lists image answer choices (dapan items) for a picture question, in one of two modes fixed at
 * construction. In answering mode, tapping an unchecked item clears every item's check, reports
 * the tapped position to the IItemClick listener, checks that item and redraws; a tap therefore
 * leaves exactly one item checked, shown with a green border. In review mode, items are disabled
 * and show right or wrong marks. setAnswerClicked checks the items whose name matches the
 * learner's answer, and binding colours each item by its getTrueOrFase value.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Type3ExamAnswerAdapter extends RecyclerView.Adapter<Type3ExamAnswerAdapter.ViewHoder> {
    /**
     * Set only in the constructor; no setter exists, so the mode holds for the adapter's whole
     * life.
     */
    private boolean isResult = false;

    public interface IItemClick {
        void onAnswerClick(int pos);
    }

    private List<dapan> answers;
    private IItemClick mListener;
    private Context context;

    public Type3ExamAnswerAdapter(Context context, boolean isResult) {
        this.context = context;
        this.isResult = isResult;
        this.answers = new ArrayList<>();
    }

    /**
     * Adopts the given list object itself in place of the old one and redraws every row.
     */
    public void setAnswersData(ArrayList<dapan> answers) {
        this.answers.clear();
        this.answers = answers;
        notifyDataSetChanged();
    }

    public void onAnswerClick(IItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Acts only in review mode: every item whose name equals name is checked, and earlier checks
     * are not cleared.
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

    @NonNull
    @Override
    public ViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_3_answer, null);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoder holder, int position) {
        holder.binData(answers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        RoundedImageView imgAnswer;
        ImageView imgCheck;

        public ViewHoder(@NonNull View itemView) {
            super(itemView);
            imgAnswer = itemView.findViewById(R.id.imgAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }

        /**
         * In review mode, a checked item with "1" gets the true icon and a green border, and any
         * other checked item gets the false icon and a red border. An unchecked "1" item shows the
         * true icon with the normal border, and any other unchecked item hides the icon.
         */
        public void binData(dapan item, int position) {
            Utils.loadImage(imgAnswer, "https://image.learning.example" + item.getImagefile());
            if (isResult) {
                itemView.setEnabled(false);
                imgCheck.setVisibility(View.VISIBLE);
                if (item.isCheck()) {
                    if (item.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    } else {
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                        imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.red));
                    }
                } else {
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.border_type3));
                    imgAnswer.setBorderWidth(R.dimen.border_width);
                    if (item.getTrueOrFase().equals("1")) {
                        imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // position is captured at this bind; notifyDataSetChanged rebinds every row
                // afterwards, so the captured value is refreshed. Tapping the already-checked item
                // does nothing.
                itemView.setOnClickListener(view -> {
                    if (!item.isCheck()) {
                        resetSelect();
                        // onAnswerClick must have set a listener before the first tap.
                        mListener.onAnswerClick(position);
                        item.setIsCheck(true);
                        notifyDataSetChanged();
                    }
                });
                loadBackGround(item);
            }
        }

        /**
         * Clears every item in the list, not only the rows on screen.
         */
        private void resetSelect() {
            for (dapan item : answers) {
                item.setIsCheck(false);
            }
        }

        /**
         * The border colour and width are both set in each branch, so a recycled row never keeps
         * the border of the item it showed before.
         */
        private void loadBackGround(dapan item) {
            Boolean isCheck = item.isCheck();
            if (isCheck) {
                imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                imgAnswer.setBorderWidth(R.dimen.border_width_select);
            } else {
                imgAnswer.setBorderColor(context.getResources().getColor(R.color.border_type3));
                imgAnswer.setBorderWidth(R.dimen.border_width);
            }
        }
    }
}
