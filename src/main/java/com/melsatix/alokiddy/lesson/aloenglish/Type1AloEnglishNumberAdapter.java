/*
 * Renders the question numbers for the question list shared with the fragment, showing each as its
 * 1-based index. Each cauhoi's isAnswered flag marks the single current question. A tap clears the
 * flag on every question, sets it on the tapped one and redraws, and the question and its position
 * are always reported through IItemClick. The background depends on whether the question has a
 * saved answer and whether it is current.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.List;

public class Type1AloEnglishNumberAdapter extends RecyclerView.Adapter<Type1AloEnglishNumberAdapter.ViewHolder> {
    private Context context;
    private List<cauhoi> questions;
    /**
     * Must be set with setClickItem before any tap, because the click handler calls it
     * unconditionally.
     */
    private IItemClick mListener;


    public Type1AloEnglishNumberAdapter(List<cauhoi> list,Context context) {
        this.questions = list;
        this.context = context;

    }

    public void setClickItem(IItemClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's XML size is not applied and the layout
        // manager's default params are used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_1_exam, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        cauhoi item = questions.get(position);
        holder.binData(item, position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);

        }

        public void binData(cauhoi question, int position) {
            loadBackGround(question);
            // There are three cases: with no saved answer the plain selector is used; with an
            // answer on the current question the selector is also used; with an answer on another
            // question bg_number_answered is shown.
            if (question.getmAnswer() == null || question.getmAnswer().isEmpty()) {
                tvNumber.setBackgroundResource(R.drawable.background_number_selector);
            } else {
                if (question.isAnswered()) {
                    tvNumber.setBackgroundResource(R.drawable.background_number_selector);
                } else {
                    tvNumber.setBackgroundResource(R.drawable.bg_number_answered);
                }

            }

            // Position 0 is shown as "1".
            tvNumber.setText((position + 1) + "");

            itemView.setOnClickListener(v -> {
                // Re-tapping the current number skips the redraw but still reaches the listener
                // below, so the fragment reloads that question.
                if (!question.isAnswered()) {

                    resetSelect();
                    question.setAnswered(true);
                    notifyDataSetChanged();
                }

                mListener.numberClick(question, position);
            });

        }

        /**
         * Clears the flag on every question so only the one set next remains current.
         */
        private void resetSelect() {
            for (cauhoi item : questions) {
                item.setAnswered(false);
            }
        }

        /**
         * The current number gets white text and the selected state; all other numbers get the
         * text_exam_off color.
         */
        private void loadBackGround(cauhoi question) {
            Boolean isSelectedItem = question.isAnswered();

            int colorTrue = context.getResources().getColor(R.color.white);
            int colorFalse = context.getResources().getColor(R.color.text_exam_off);
            tvNumber.setTextColor(!isSelectedItem ? colorFalse : colorTrue);

            tvNumber.setSelected(isSelectedItem);
        }
    }

    public interface IItemClick {
        void numberClick(cauhoi item, int pos);
    }
}
