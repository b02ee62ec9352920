/*
 * Shows one question's answer choices as a single-choice list. Tapping an unchecked row clears
 * isCheck on every answer, checks the tapped one, reports its index to the listener and redraws
 * all rows so only the checked one is selected. The checked state lives on the dapan objects
 * themselves, so it survives rebinding and carries over to any list built from the same objects.
 */
package com.melsatix.alokiddy.lesson.placementtest;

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

public class Type1ExamTestAnswerAdapter extends RecyclerView.Adapter<Type1ExamTestAnswerAdapter.ViewHolder>{

    private Context context;
    private ArrayList<dapan> answers;
    private IItemClick mListener;

    public Type1ExamTestAnswerAdapter(Context context) {
        this.context = context;
        this.answers = new ArrayList<>();
    }

    public void setAnswersData(ArrayList<dapan> answers){
        this.answers = answers;
        notifyDataSetChanged();
    }

    /**
     * Must be set before the first row tap, as the click handler calls mListener with no null
     * check.
     */
    public void onAnswerClick(IItemClick mListener){
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are lost; they are set again to
        // full width and content height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_1_answer, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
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

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvAnswer;
        ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }

        public void binData(dapan answer, int pos){
            tvAnswer.setText(answer.getName());
            itemView.setOnClickListener(view -> {
                // Tapping the row that is already checked does nothing, so the listener fires only
                // when the choice changes.
                if(!answer.isCheck()) {
                    resetSelect();
                    answer.setIsCheck(true);
                    mListener.answerClick(pos);
                    // A full refresh is needed because the previous selection may sit on any row.
                    notifyDataSetChanged();
                }
            });
            loadBackGround(answer);
        }

        private void resetSelect(){
            for (dapan answer : answers) {
                answer.setIsCheck(false);
            }
        }

        private void loadBackGround(dapan answer){
            Boolean isCheck = answer.isCheck();
            tvAnswer.setSelected(isCheck);
        }
    }

    public interface IItemClick{
        void answerClick(int position);
    }

}
