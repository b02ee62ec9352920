/*
 * Lists the answers of one question with letter labels and reports a tap through ISelect.
 * Selection state lives on the dapan objects, so after a tap exactly one answer of the question
 * has isCheck set, and this survives rebinding. Until checkAnswer passes in the question list and
 * position, rows show only selected or gray. Once that question is marked checked, taps are
 * ignored and rows show the true or false backgrounds and icons.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type1AdapterSelectNew extends RecyclerView.Adapter<Type1AdapterSelectNew.ViewHolder> {

    private Context mContext;
    private ArrayList<dapan> mArray = new ArrayList<>();
    /**
     * Labels exist for nine positions only, so a question must have at most nine answers; a tenth
     * row would throw ArrayIndexOutOfBoundsException in setData.
     */
    private String[] arrLetter = new String[] { "A","B","C","D","E","F","G","H","I" };
    private ISelect iSelect;
    private ArrayList<cauhoi> questions;
    private int posQuestion;

    public Type1AdapterSelectNew(Context context, ISelect iSelect) {
        this.mContext = context;
        this.iSelect = iSelect;
    }


    public void clearData() {
        mArray.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<dapan> array) {
        // Appends to mArray, so clearData must come first when the answers change.
        mArray.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so a later setChecked on that
     * question shows up on the next bind.
     */
    public void checkAnswer(ArrayList<cauhoi> questions,int posQuestion){
        this.questions = questions;
        this.posQuestion = posQuestion;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_1_dapan_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        dapan question = mArray.get(i);
        viewHolder.setData(question,i);
        viewHolder.tvAnswer.setOnClickListener(view -> {
            // Once the question has been graded its answers are locked and taps do nothing.
            if(questions != null && questions.get(posQuestion).isChecked()){
             return;
            }
            // Tapping the answer that is already selected sends no second callback.
            if(question.isCheck()) {
                return;
            }else{

                // Unselects every answer first, so exactly one stays selected for the question.
                for(int j = 0;j < mArray.size();j++){
                    mArray.get(j).setIsCheck(false);
                    mArray.get(0).setPOSITION(j);
                }
                question.setIsCheck(true);

                    // A getTrueOrFase of "1" marks the right answer; every dapan needs a non-null
                    // value here, or equals throws.
                    if(question.getTrueOrFase().equals("1")){
                        iSelect. onSelected(true,question.getId());
                    }else {
                        iSelect. onSelected(false,question.getId());
                    }
            }
            // Rebinds every row so the previously selected one loses its highlight.
            notifyDataSetChanged();
        });
    }


    @Override
    public int getItemCount() {
        return mArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvAnswer;
        public TextView tvAnswerLabel;
        public ImageView imgStatusCheck;
        public FrameLayout frItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            tvAnswerLabel = itemView.findViewById(R.id.tvAnswerLabel);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            frItem = itemView.findViewById(R.id.frItem);
        }

        public void setData(dapan question, int pos) {
            // Holders are reused, so the status icon is hidden first and shown again only when
            // grading applies.
            imgStatusCheck.setVisibility(View.INVISIBLE);

            tvAnswer.setText(question.getName());
            tvAnswerLabel.setText(arrLetter[pos]);

           // Before grading, only the frame's selected state changes. After grading, the picked
           // row shows a true or false background and icon.
           if (question.isCheck()) {
                frItem.setSelected(true);
               if(questions != null && questions.get(posQuestion).isChecked()){

                   imgStatusCheck.setVisibility(View.VISIBLE);
                   if(question.getTrueOrFase().equals("1")) {
                       Log.d("choose : ", "correct");
                       frItem.setBackgroundResource(R.drawable.bg_item_check_true);

                       imgStatusCheck.setImageResource(R.mipmap.p_check_true);

                   }else {

                       frItem.setBackgroundResource(R.drawable.bg_item_check_false2);
                       imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                   }
               }
            } else {
               frItem.setBackgroundResource(R.drawable.bg_item_gray2);
               frItem.setSelected(false);
               // After grading, an unpicked correct answer still shows the true icon. Example:
               // answers A (correct) and B, the child picks B; B gets the false background and
               // icon, and A stays gray with the true icon.
               if(questions != null && questions.get(posQuestion).isChecked()){

                   if(question.getTrueOrFase().equals("1")) {
                  imgStatusCheck.setVisibility(View.VISIBLE);
                  imgStatusCheck.setImageResource(R.mipmap.p_check_true);

                   }

                   }else {
                   imgStatusCheck.setVisibility(View.INVISIBLE);
               }

            }

        }
    }

}
