/*
 * Lists the choices for a blank as image-and-name rows and works in one of two modes fixed at
 * construction. In choice mode, the row whose "(number)name" equals the current answer is
 * highlighted, and the first tap on any row is reported to the listener. In result mode, rows are
 * marked right or wrong from the answer, the blank index, the chosen index and the user-answer
 * map. These must be set through the setters before binding, because result mode reads them.
 */
package com.melsatix.alokiddy.lesson.english;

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
    private Context context;
    private List<cauhoi> answers;
    private IItemClick mListener;
    private int posQuestion = 0;
    private int posAnswer = 0;
    private HashMap<Integer, String> userAnswers;
    private String answer;
    /**
     * Unboxed on every bind, so it must not be null.
     */
    private Boolean result;
    private int posItemClick = 0;
    /**
     * Shared by all rows: after one tap, no row reports another.
     */
    private boolean isClicked = false;

    public Type52ItemAnswerAdapter(List<cauhoi> answers, Context context, Boolean result) {
        this.answers = answers;
        this.context = context;
        this.result = result;
    }

    public void setOnClickListener(IItemClick listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the layout params of the item's root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_type_52, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(answers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * question is the 0-based blank index, matched against a choice's orderview minus one; pos
     * indexes the chosen choice in answers.
     */
    public void setAnswers(String answer, int question, int pos) {
        this.answer = answer;
        this.posQuestion = question;
        this.posAnswer = pos;
    }

    public void setUserAnswers(HashMap<Integer, String> map) {
        this.userAnswers = map;
    }

    /**
     * answer takes the form "(pos)name", which choice-mode binding compares against.
     */
    public void changeAnswers(String answer, int pos) {
        this.answer = answer;
        this.posItemClick = pos;
    }

    public interface IItemClick {
        void onItemClick(String item, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgAnswer;
        TextView tvAnswer;
        ImageView imgCheck;
        private final int defaultBorderColor;
        private final float defaultBorderWidth;
        private final int defaultCheckVisibility;

        public ViewHolder(View itemView) {
            super(itemView);

            imgAnswer = itemView.findViewById(R.id.imgAnswer);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            // Captured once so that each bind resets a recycled row before any highlight is
            // applied.
            defaultBorderColor = imgAnswer.getBorderColor();
            defaultBorderWidth = imgAnswer.getBorderWidth();
            defaultCheckVisibility = imgCheck.getVisibility();
        }

        public void binData(cauhoi item, int pos) {
            Utils.loadImage(imgAnswer, "https://images.lessons.example" + item.getImagefile());
            tvAnswer.setText(item.getName());
            imgCheck.setVisibility(defaultCheckVisibility);
            imgAnswer.setBorderColor(defaultBorderColor);
            imgAnswer.setBorderWidth(defaultBorderWidth);

            // A choice counts as correct when the answer is not the empty "___", its sortOrder
            // equals that of answers[posAnswer], and its orderview equals posQuestion + 1. With
            // posQuestion = 1, only orderview 2 qualifies.
            if (result) {
                //show result
                if (!answer.equals("___") && item.getSortOrder() == answers.get(posAnswer).getSortOrder()
                        && item.getOrderview() == posQuestion + 1) {
                    imgCheck.setVisibility(View.VISIBLE);
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_true_exam));
                } else {
                    // Otherwise, the chosen choice is marked wrong, and the choice whose orderview
                    // matches the blank still gets the true icon.
                    if (userAnswers.get(posQuestion) != null && item.getSortOrder() == answers.get(posAnswer).getSortOrder()
                            && !answer.equals("___")) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_false_exam));
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.red));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    }
                    if (item.getOrderview() == posQuestion + 1) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.white));
                        imgCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_true_exam));
                    }
                }
            } else {
                // For example, posItemClick 2 with the name "cat" matches the answer "(2)cat".
                if (("(" + posItemClick + ")" + item.getName()).equals(answer)) {
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                }

                // Set on every bind; the reported name is trimmed.
                itemView.setOnClickListener(view -> {
                    if (!isClicked) {
                        imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);

                        if (mListener != null)
                            mListener.onItemClick(item.getName().trim(), pos);
                        isClicked = true;
                    }
                });
            }
        }
    }
}
