/*
 * Shows a question's answer images as a list and keeps at most one of them marked as chosen. The
 * chosen state is the isCheck flag on each dapan item. Tapping an unchecked row clears every flag,
 * reports the row's position to the registered IItemClick, sets this row's flag and redraws all
 * rows. The adapter holds its own list, but the dapan objects inside it are shared with the
 * caller, so their flags stay set after the data is replaced.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Type3ExamTestAnswerAdapter extends RecyclerView.Adapter<Type3ExamTestAnswerAdapter.ViewHoder> {
    private Context context;
    private List<dapan> answers;
    private IItemClick mListener;

    public Type3ExamTestAnswerAdapter(Context context) {
        this.context = context;
        this.answers = new ArrayList<>();
    }

    /**
     * Builds a new list from the argument, so later edits to the caller's list do not change the
     * rows. The items are the same objects, though, so their check flags are shared. Clearing the
     * old list first only empties the adapter's previous copy.
     */
    public void setAnswersData(ArrayList<dapan> answers) {
        this.answers.clear();
        this.answers = new ArrayList<>(answers);
        notifyDataSetChanged();
    }

    public void onAnswerClick(IItemClick listener) {
        mListener = listener;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_3_answer, null);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ViewHoder hoder, int position) {
        hoder.binData(answers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public interface IItemClick {
        void onAnswerClick(int position);
    }

    public class ViewHoder extends RecyclerView.ViewHolder  {
        RoundedImageView imgAnswer;
        ImageView imgCheck;

        public ViewHoder(View view) {
            super(view);
            imgAnswer = view.findViewById(R.id.imgAnswer);
            imgCheck = view.findViewById(R.id.imgCheck);
        }

        /**
         * Sets the click listener again on every bind, so it always uses the item and position of
         * the current binding.
         */
        public void binData(dapan item, int position) {
            Utils.loadImage(imgAnswer, "https://image.learnapp.example" + item.getImagefile());

            itemView.setOnClickListener(view -> {
                // A tap on the answer that is already chosen does nothing, so the listener fires
                // only when the choice changes. All flags are cleared before this one is set, and
                // the full refresh then redraws the row that was chosen before with the unselected
                // border.
                if (!item.isCheck()) {
                    resetSelect();
                    mListener.onAnswerClick(position);
                    item.setIsCheck(true);
                    notifyDataSetChanged();
                }
            });

            loadBackGround(item);
        }

        private void resetSelect() {
            for (dapan item : answers) {
                item.setIsCheck(false);
            }
        }

        /**
         * The border colour and width depend only on the item's check flag, so every bind repaints
         * the border to match the current state.
         */
        private void loadBackGround(dapan item) {
            if (Boolean.valueOf(item.isCheck())) {
                imgAnswer.setBorderColor(context.getResources().getColor(R.color.green));
                imgAnswer.setBorderWidth(R.dimen.border_width_select);
            } else {
                imgAnswer.setBorderColor(context.getResources().getColor(R.color.border_type3));
                imgAnswer.setBorderWidth(R.dimen.border_width);
            }
        }
    }
}
