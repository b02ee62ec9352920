/*
 * Shows one numbered cell per question in a RecyclerView and reports taps on a cell to a listener.
 * The question objects' answered flag serves as the current-question marker. A tap on a cell whose
 * flag is off clears the flag on every question, sets it on the tapped one and redraws the whole
 * list; the listener then gets the question and its index. Cell text colour and selected state
 * follow that flag, and the background also depends on whether the question holds a non-empty
 * answer.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.List;

public class Type1ExamTestNumberAdapter extends RecyclerView.Adapter<Type1ExamTestNumberAdapter.ViewHolder> {
    /**
     * Callback for cell taps; it must be set with setClickItem before any cell is tapped, because
     * the click handler calls it directly.
     */
    public interface IItemClick {
        void numberClick(cauhoi item, int pos);
    }

    private List<cauhoi> questions;
    private Context context;
    private IItemClick mListener;

    /**
     * The list is stored, not copied, so flags set here change the caller's question objects, and
     * the caller's changes show on the next bind.
     */
    public Type1ExamTestNumberAdapter(List<cauhoi> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    public void setClickItem(IItemClick listener){
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_1_exam, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(questions.get(position), position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
        }

        /**
         * Example: a question with answer "cat" and the flag off gets bg_number_answered; with the
         * flag on, or with a null or empty answer, it gets background_number_selector.
         */
        public void binData(cauhoi question, int pos) {
            loadBackGround(question);
            if (question.getmAnswer() == null || question.getmAnswer().isEmpty() ){
                tvNumber.setBackgroundResource(R.drawable.background_number_selector);
            }else{
                if (question.isAnswered()){
                    tvNumber.setBackgroundResource(R.drawable.background_number_selector);
                } else{
                    tvNumber.setBackgroundResource(R.drawable.bg_number_answered);
                }
            }

            // Cells show 1-based numbers, so position 0 displays "1".
            tvNumber.setText(pos + 1 + "");
            // The listener is replaced on every bind, so it captures the question and position
            // last bound to this holder.
            itemView.setOnClickListener(view -> {
                if (question.isAnswered() == false) {
                    // user click new question -> reset select
                    resetSelect();
                    question.setAnswered(true);
                    // Rebinding every cell lets the previously current cell lose its highlight as
                    // well.
                    notifyDataSetChanged();
                }
                // The listener runs even when the tapped cell was already the current one.
                mListener.numberClick(question, pos);
            });
        }

        private void resetSelect() {
            for (cauhoi question : questions) {
                question.setAnswered(false);
            }
        }

        /**
         * Current questions get white text and the selected state, which lets the selector
         * drawable pick its variant; the others get the off colour.
         */
        private void loadBackGround(cauhoi question) {
            Boolean isAnswered = question.isAnswered();
            int colorSelect = context.getResources().getColor(R.color.white);
            int colorUnSelect = context.getResources().getColor(R.color.text_exam_off);
            int textCOlor =  isAnswered ? colorSelect : colorUnSelect;
            tvNumber.setTextColor(textCOlor);
            tvNumber.setSelected(isAnswered);

        }
    }
}
