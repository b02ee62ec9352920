/*
 * Lists the answer options of one question, labels them with letters by position and reports a tap
 * through ISelect with whether the option is marked correct. checkAnswer gives it the question
 * list and index, so it can read that question's checked flag. While the question is unchecked,
 * only the picked option is highlighted and taps are accepted. Once it is checked, taps are
 * ignored, the picked option turns right or wrong, and the correct option gets a tick.
 * Type1Adapter calls clearData, setData and then checkAnswer, in that order.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.annotation.SuppressLint;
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

public class Type1AdapterSelect extends RecyclerView.Adapter<Type1AdapterSelect.ViewHolder> {
    private Context mContext;
    private int posQuestion;
    private ArrayList<dapan> mArray = new ArrayList<>();
    private ArrayList<cauhoi> questions;
    /**
     * Labels are indexed by row position, so a question supports at most nine options (positions 0
     * to 8).
     */
    private String[] arrLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    private ISelect iSelect;

    public Type1AdapterSelect(Context context, ISelect iSelect) {
        this.mContext = context;
        this.iSelect = iSelect;
    }

    public void clearData() {
        mArray.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<dapan> arrayList) {
        mArray.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to a question's checked
     * flag show on the next redraw.
     */
    public void checkAnswer(ArrayList<cauhoi> listQuestion, int posQuestion) {
        this.questions = (listQuestion);
        this.posQuestion = posQuestion;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Type1AdapterSelect.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_1_dapan_new, parent, false);
        return new Type1AdapterSelect.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Type1AdapterSelect.ViewHolder holder, int position) {
        dapan dapan = mArray.get(position);

        holder.setData(dapan, position);
        holder.tvAnswer.setOnClickListener(v -> {
            // Tapping the option that is already picked does nothing.
            if (!dapan.isCheck()) {
                // A checked question locks its answers, and the tap is dropped.
                if (questions != null)
                    if (questions.get(posQuestion).isChecked())
                        return;
                // Clears every option so exactly one stays picked (single choice).
                for (int i = 0; i < mArray.size(); i++) {
                    mArray.get(i).setIsCheck(false);
                    mArray.get(0).setPOSITION(i);
                }
                dapan.setIsCheck(true);
                // Only the string "1" counts as correct; any other value is reported as wrong.
                if (dapan.getTrueOrFase().equals("1")) {
                    iSelect.onSelected(true, dapan.getId());
                } else {
                    iSelect.onSelected(false, dapan.getId());
                }
                // Redraws every row so the previously picked option loses its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAnswer, tvAnswerLabel;
        public ImageView imgStatusCheck;
        public FrameLayout frItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
            tvAnswerLabel = (TextView) itemView.findViewById(R.id.tvAnswerLabel);
            imgStatusCheck = (ImageView) itemView.findViewById(R.id.imgStatusCheck);
            frItem = (FrameLayout) itemView.findViewById(R.id.frItem);
        }


        public void setData(dapan dapan, int position) {
            // The status icon is hidden on every bind because holders are recycled; the branches
            // below show it again only when needed.
            imgStatusCheck.setVisibility(View.INVISIBLE);
            tvAnswer.setText(dapan.getName());
            tvAnswerLabel.setText(arrLetter[position]);

            if (dapan.isCheck()) {
                frItem.setSelected(true);

                // After the question is checked, the picked option shows its result. For example,
                // if A is picked and wrong while B is correct, A gets the false background and
                // cross, and B gets a tick from the branch below.
                if (questions != null)
                    if (questions.get(posQuestion).isChecked()) {
                        imgStatusCheck.setVisibility(View.VISIBLE);
                        if (dapan.getTrueOrFase().equals("1")) {
                            Log.d("choose : ", "correct");
                            frItem.setBackgroundResource(R.drawable.bg_item_check_true);
                            imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                        } else {
                            frItem.setBackgroundResource(R.drawable.bg_item_check_false2);
                            imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                        }
                    }
            } else {
                // Unpicked rows always get the gray background. Once the question is checked, the
                // correct row also shows a tick, which reveals the right answer.
                frItem.setBackgroundResource(R.drawable.bg_item_gray2);
                frItem.setSelected(false);
                if (questions != null) {
                    if (questions.get(posQuestion).isChecked()) {
                        if (dapan.getTrueOrFase().equals("1")) {
                            imgStatusCheck.setVisibility(View.VISIBLE);
                            imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                        }
                    }
                } else
                    imgStatusCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
}
