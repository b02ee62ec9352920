/*
 * Shows the answer choices (dapan) of one question as a single-choice list. Selection state lives
 * in each dapan's check flag, not in the adapter, so it stays on the same objects the caller
 * holds. Tapping an unchecked row clears the flag on every row, checks the tapped one, reports its
 * position through IItemClick and redraws. Tapping the already checked row does nothing. The
 * listener must be set with onAnswerClick before the first tap.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type1AloEnglishAnswerAdapter extends RecyclerView.Adapter<Type1AloEnglishAnswerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<dapan> answers;
    private Type1AloEnglishAnswerAdapter.IItemClick mListener;


    public Type1AloEnglishAnswerAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount is 0 until setAnswersData is called.
        this.answers = new ArrayList<>();

    }

    /**
     * Empties the list held until now, then adopts the caller's list as the backing store, so
     * later check flags are written into the caller's dapan objects.
     */
    public void setAnswersData(ArrayList<dapan> list) {
        this.answers.clear();
        this.answers = list;
        notifyDataSetChanged();
    }

    public void onAnswerClick(Type1AloEnglishAnswerAdapter.IItemClick listener) {
        this.mListener = listener;
    }


    @NonNull
    @Override
    public Type1AloEnglishAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's XML size is not applied; the next line
        // sets full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_1_answer, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Type1AloEnglishAnswerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Type1AloEnglishAnswerAdapter.ViewHolder holder, int position) {
        dapan item = answers.get(position);

        holder.binData(item, position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAnswer;
        ImageView imgCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);

        }

        /**
         * Binds text, click handling and the selected look in that order, using the dapan passed
         * in rather than re-reading the list.
         */
        public void binData(dapan answer, int position) {


            tvAnswer.setText(answer.getName());

            itemView.setOnClickListener(v -> {

                // The guard keeps a re-tap on the chosen answer from firing the listener again or
                // redrawing.
                if (!answer.isCheck()) {
                    // Order matters: all flags are cleared first, then the tapped one is set, so
                    // exactly one answer is checked when the listener runs and the list is
                    // redrawn.
                    resetSelect();
                    answer.setIsCheck(true);
                    mListener.answerClick(position);
                    notifyDataSetChanged();
                }

            });

            loadBackGround(answer);

        }

        private void resetSelect() {
            for (dapan item : answers) {
                item.setIsCheck(false);
            }
        }

        /**
         * The text view is marked selected exactly when the answer's check flag is true, so the
         * list redraw after a tap moves the selected look to the new row.
         */
        private void loadBackGround(dapan answer) {
            Boolean isSelectedItem = answer.isCheck();

            tvAnswer.setSelected(isSelectedItem);
        }

    }

    public interface IItemClick {
        void answerClick(int postion);
    }

}
