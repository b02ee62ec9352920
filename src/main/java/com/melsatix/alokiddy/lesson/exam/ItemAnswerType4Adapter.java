/*
 * Shows picture-and-name answer cards for one type-4 question in one of two modes, chosen by the
 * constructor's result flag. In pick mode, a row click outlines that card green and hands its
 * trimmed name and position to the IItemClick listener. In result mode, each card is marked as the
 * user's right pick, the user's wrong pick, or the correct card. Binding reads answer,
 * posQuestion, posAnswer and, in result mode, userAnswers from the adapter, so setAnswers and
 * setUserAnswers are called before rows are bound. Each row is first reset to the look captured
 * from its layout, because rows are recycled.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class ItemAnswerType4Adapter extends RecyclerView.Adapter<ItemAnswerType4Adapter.ViewHolder> {
    /**
     * Index of the question on screen; a card is the correct one when its orderview equals
     * posQuestion + 1, e.g. question 2 needs orderview 3.
     */
    private int posQuestion = 0;
    /**
     * Index into answers of the card the user picked; result mode compares cards to it by
     * sortOrder, not by identity.
     */
    private int posAnswer = 0;
    /**
     * Shared by every row: after the first click on any card in pick mode, later clicks on any row
     * are ignored, as nothing in this class sets it back to false.
     */
    private boolean isClicked = false;
    private Context context;
    private List<cauhoi> answers;
    private IItemClick mListener;
    private Boolean result;
    /**
     * Name of the user's chosen card, or "___" for no choice; compared to card names in pick mode
     * and against "___" in result mode.
     */
    private String answer;
    /**
     * Keyed by question index; a non-null value for posQuestion is what lets a wrong pick be
     * marked red.
     */
    private HashMap<Integer, String> userAnswers;

    public ItemAnswerType4Adapter(List<cauhoi> listAnswer, Context context, Boolean result) {
        this.answers = listAnswer;
        this.context = context;
        this.result = result;
    }

    public void setOnClickListener(IItemClick mListener) {
        this.mListener = mListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_type_4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binData(answers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgAnswer;
        TextView tvAnswer;
        ImageView imgCheck;
        /**
         * Captured once from the freshly inflated layout so binData can undo check icons and
         * borders left by an earlier binding of this recycled row.
         */
        private final int defaultCheckVisibility;
        private final int defaultBorderColor;
        private final float defaultBorderWidth;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAnswer = itemView.findViewById(R.id.imgAnswer);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            defaultCheckVisibility = imgCheck.getVisibility();
            defaultBorderColor = imgAnswer.getBorderColor();
            defaultBorderWidth = imgAnswer.getBorderWidth();
        }

        public void binData(final cauhoi answer, final int pos) {
            Utils.loadImage(imgAnswer, "https://image.example" + answer.getImagefile());
            tvAnswer.setText(answer.getName());
            // Reset before any marking, otherwise a recycled row could keep another card's tick or
            // border.
            imgCheck.setVisibility(defaultCheckVisibility);
            imgAnswer.setBorderColor(defaultBorderColor);
            imgAnswer.setBorderWidth(defaultBorderWidth);
            // Result mode, e.g. posQuestion 2, posAnswer 5: a card with the same sortOrder as
            // answers[5] gets a green tick if its orderview is 3, else a red cross; any card with
            // orderview 3 also gets a tick.
            if (result) {
                // "___" means no answer was selected
                if (!ItemAnswerType4Adapter.this.answer.equals("___")
                        && answer.getSortOrder() == answers.get(posAnswer).getSortOrder()
                        && answer.getOrderview() == posQuestion + 1) {
                    // correct answer chosen
                    imgCheck.setVisibility(View.VISIBLE);
                    imgAnswer.setBorderColor(
                            context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    imgCheck.setImageDrawable(context.getResources()
                            .getDrawable(R.mipmap.ic_true_exam));

                } else {
                    // Reached for a picked card in the wrong slot, or when nothing was picked; the
                    // "___" test keeps the red cross off when nothing was picked.
                    if (userAnswers.get(posQuestion) != null
                            && answer.getSortOrder()
                                    == answers.get(posAnswer).getSortOrder()
                            && !ItemAnswerType4Adapter.this.answer.equals("___")) {
                        // user chose a wrong answer
                        imgCheck.setVisibility(View.VISIBLE);
                        imgCheck.setImageDrawable(context.getResources()
                                .getDrawable(R.mipmap.ic_false_exam));
                        imgAnswer.setBorderColor(
                                context.getResources().getColor(R.color.red));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                    }

                    // mark the correct answer
                    if (answer.getOrderview() == posQuestion + 1) {
                        // Runs after the red-cross block, so a card that is both the pick and the
                        // correct card ends with the tick and a white border.
                        imgCheck.setVisibility(View.VISIBLE);
                        imgAnswer.setBorderColor(
                                context.getResources().getColor(R.color.white));
                        imgCheck.setImageDrawable(context.getResources()
                                .getDrawable(R.mipmap.ic_true_exam));
                    }
                }
            } else {
                // Pick mode: restores the green outline on the card already chosen when its row is
                // rebound; the name is compared untrimmed, while the click below reports it
                // trimmed.
                if (answer.getName().equals(ItemAnswerType4Adapter.this.answer)) {
                    imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                    imgAnswer.setBorderWidth(R.dimen.border_width_select);
                }

                itemView.setOnClickListener(view -> {
                    if (!isClicked) {
                        imgAnswer.setBorderColor(
                                context.getResources().getColor(R.color.green));
                        imgAnswer.setBorderWidth(R.dimen.border_width_select);
                        if (mListener != null) {
                            // The listener gets the trimmed name and the adapter position captured
                            // at bind time.
                            mListener.onItemClick(answer.getName().trim(), pos);
                        }
                        isClicked = true;
                    }
                });
            }
        }
    }

    public interface IItemClick {
        void onItemClick(String answer, int pos);
    }

    /**
     * Sets everything result mode needs for the question; it does not refresh rows, so visible
     * cards change only when rebound.
     */
    public void setAnswers(String answerMe, int posQuestion, int posAnswer) {
        this.answer = answerMe;
        this.posQuestion = posQuestion;
        this.posAnswer = posAnswer;
    }

    public void setUserAnswers(HashMap<Integer, String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    /**
     * Changes only the chosen name; posQuestion and posAnswer keep their earlier values.
     */
    public void changeAnswers(String answer) {
        this.answer = answer;
    }
}
