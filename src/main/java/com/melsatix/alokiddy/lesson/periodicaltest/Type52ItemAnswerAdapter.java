/*
 * Lists answer choices for a blank with image and name, in one of two modes fixed by result at
 * construction. With result true it marks choices right or wrong using the blank set by setAnswers
 * and the map from setUserAnswers. With result false it highlights the choice matching
 * changeAnswers and reports a tap through IItemClick. Both setters must be called before binding
 * in the modes that read them, or answer or userAnswers is null.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class Type52ItemAnswerAdapter extends RecyclerView.Adapter<Type52ItemAnswerAdapter.ViewHolder> {

    private IItemClick mListener;
    private List<cauhoi> answers;
    private Context context;
    /**
     * Set by setAnswers: posQuestion is the 0-based blank, posAnswer the index of the user's
     * choice, and answer the chosen text, where "___" means unanswered.
     */
    private int posQuestion = 0;
    private int posAnswer = 0;
    private String answer;
    private HashMap<Integer, String> userAnswers;

    public void setOnClickListener(IItemClick mListener) {
        this.mListener = mListener;
    }

    public Type52ItemAnswerAdapter(List<cauhoi> listItem, Context context, Boolean result) {
        this.answers = listItem;
        this.context = context;
        this.result = result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_type_52, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(answers.get(position), position);
    }


    private Boolean result;
    private int posItemClick = 0;
    /**
     * A single flag for the whole adapter, so only the first tap on any row reports; no method
     * here resets it.
     */
    private boolean isClicked = false;

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public void setAnswers(String data, int pos, int posItemClick) {
        this.answer = data;
        this.posQuestion = pos;
        this.posAnswer = posItemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgAnswer;
        TextView tvAnswer;
        ImageView imgCheck;

        public ViewHolder(View v) {
            super(v);
            imgAnswer = v.findViewById(R.id.imgAnswer);
            tvAnswer = v.findViewById(R.id.tvAnswer);
            imgCheck = v.findViewById(R.id.imgCheck);
        }

        public void binData(cauhoi obj, int pos) {
            Utils.loadImage(imgAnswer, "https://image.lessons.example" + obj.getImagefile());
            tvAnswer.setText(obj.getName());
            if (result) {
                // Correct pick: the blank is answered, this item shares sortOrder with the chosen
                // item, and its orderview equals the blank number; for posQuestion 0 that is
                // orderview 1.
                if (!answer.equals("___") && obj.getSortOrder() == (answers.get(posAnswer).getSortOrder()) && (obj.getOrderview() == (posQuestion + 1))) {
                    imgCheck.setVisibility(View.VISIBLE);
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_true_exam));
                } else {
                    // Wrong pick: same chosen item and answered blank, but orderview does not
                    // match, and the map has an entry for this blank.
                    if (userAnswers.get(posQuestion) != null && obj.getSortOrder() == (answers.get(posAnswer).getSortOrder()) && !answer.equals("___")) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_false_exam));
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.red));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    }
                     // Marks the right choice for the blank even when the user missed it; it
                     // cannot overlap the red branch, since that branch needs an orderview
                     // mismatch.
                     if (obj.getOrderview() == (posQuestion + 1)) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.white));
                        imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_true_exam));
                    }
                }
            } else {
                // Pick mode highlights the item whose name, prefixed by the blank number set in
                // changeAnswers, equals answer; with blank 2 and name "cat" it must equal
                // "(2)cat".
                if (("(" + posItemClick + ")" + obj.getName()).equals(answer))
                {
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                }
                // The listener gets the trimmed name and the row position, then isClicked blocks
                // any further reports from every row.
                itemView.setOnClickListener(view -> {
                    if (!isClicked) {
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                        if (mListener != null) {
                            mListener.onItemClick(obj.getName().trim(),pos);
                        }
                        isClicked = true;
                    }
                });
            }
        }
    }

    public void setUserAnswers(HashMap<Integer, String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public interface IItemClick {
        void onItemClick(String text,int pos);
    }

    /**
     * Sets the text and blank number used by the pick-mode highlight; it does not refresh the
     * list.
     */
    public void changeAnswers(String s, int pos) {
        this.answer = s;
        this.posItemClick = pos;
    }
}
