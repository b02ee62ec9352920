/*
 * Lists the questions of a section; each row holds a title and a horizontal list of its answer
 * choices. Each bind builds a new Type5ExamAnswerAdapter over the question's answers and passes
 * the mode down. In result mode it also marks the answer stored in userAnswers for that row's
 * index. A click in a row goes out through IItemClick with both the question index and the answer
 * index, followed by a click sound.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Type5ExamQuestionAdapter extends RecyclerView.Adapter<Type5ExamQuestionAdapter.ViewHolder> {

    private Context context;
    private List<cauhoi> questions;
    private IItemClick mListener;
    private boolean isResult;
    private HashMap<Integer, String> userAnswers = null;

    public Type5ExamQuestionAdapter(Context context, boolean isResult) {
        this.context = context;
        this.isResult = isResult;
        questions = new ArrayList<>();
    }

    public void setOnAnswerClick(IItemClick mListener) {
        this.mListener = mListener;
    }

    public void setUserAnswers(HashMap<Integer, String> userAnswers) {
        this.userAnswers = userAnswers;
    }

    /**
     * When a different list arrives, the list held until now is emptied before being replaced,
     * which also empties it for any caller still holding it. Every row is then rebound.
     */
    public void setAnswersData(ArrayList<cauhoi> questions) {
        if (this.questions != questions) {
            this.questions.clear();
        }
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_5_answer, null);
        // Inflating without a parent leaves the view with no layout params, so full width (-1) and
        // wrap-content height (-2) are set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.binData(questions.get(position), position);

    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rcvListNumber;
        ArrayList<dapan> answers;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rcvListNumber = itemView.findViewById(R.id.rcvListNumber);

        }


        public void binData(cauhoi question, int questionPosition) {
            tvTitle.setText(question.getName());

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rcvListNumber.setLayoutManager(mLayoutManager);

            // A new answer list and adapter are made on every bind, so a recycled row never shows
            // another question's choices.
            answers = new ArrayList<>(Arrays.asList(question.getDapan()));

            Type5ExamAnswerAdapter answerAdapter = new Type5ExamAnswerAdapter(answers, context, isResult);
            rcvListNumber.setAdapter(answerAdapter);
            rcvListNumber.setHasFixedSize(true);

            // In result mode userAnswers must already be set. The row index is the key, the same
            // index that saveAnswer stores under.
            if (isResult) {
                String answerClicked = userAnswers.get(questionPosition);
                answerAdapter.setAnswerClicked(answerClicked);
            }

            // mListener is called before the sound plays and has no null check, so
            // setOnAnswerClick must run before any click.
            answerAdapter.setOnAnswerClick((answerPosition) -> {
                mListener.onAnswerClick(questionPosition, answerPosition);
                PlaySoundSingleton.getInstance().playSoundClickButton();
            });
        }
    }

    public interface IItemClick {
        void onAnswerClick(int questionPosition, int answerPosition);
    }

}
