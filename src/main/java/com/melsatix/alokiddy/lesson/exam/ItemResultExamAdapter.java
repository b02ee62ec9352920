/*
 * Draws a strip of numbered cells, one per question of an exam part, each with an optional check
 * or cross icon. The cell count is questionsSize; a cell's index is looked up in
 * posAnswerCorrectList for a check and in listAnswerEmpty for a cross, and cells in neither list
 * stay dim with no icon. A cell click passes its zero-based index to the IItemClick listener,
 * which setOnItemClickListener sets before cells are clicked.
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

import java.util.List;

public class ItemResultExamAdapter extends RecyclerView.Adapter<ItemResultExamAdapter.ViewHolder> {
    private int questionsSize;
    private List<Integer> posAnswerCorrectList;
    private List<Integer> listAnswerEmpty;
    private Context context;
    private IItemClick mListener;

    public ItemResultExamAdapter(
            Context context,
            int questionsSize,
            List<Integer> posAnswerCorrectList,
            List<Integer> listAnswerEmpty) {
        this.questionsSize = questionsSize;
        this.posAnswerCorrectList = posAnswerCorrectList;
        this.context = context;
        this.listAnswerEmpty = listAnswerEmpty;
    }

    public void setOnItemClickListener(IItemClick mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_exam, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.binData(position);
    }

    @Override
    public int getItemCount() {
        return questionsSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        ImageView imgCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }

        public void binData(final int pos) {
            // Labels are one-based: cell 0 shows "1".
            tvNumber.setText(String.valueOf(pos + 1));
            // Default look for a question with no recorded result; rebinding a recycled cell
            // starts from here.
            imgCheck.setVisibility(View.INVISIBLE);
            tvNumber.setTextColor(context.getResources().getColor(R.color.text_answer_off));
            // posAnswerCorrectList is read without a null test, so callers pass a list, possibly
            // empty.
            for (int i = 0; i < posAnswerCorrectList.size(); i++) {
                if (pos == posAnswerCorrectList.get(i)) {
                    imgCheck.setVisibility(View.VISIBLE);
                    imgCheck.setImageResource(R.mipmap.ic_true_exam);
                    tvNumber.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
            // The cross is applied after the check, so an index present in both lists, say 3, ends
            // with ic_false_exam.
            if (listAnswerEmpty != null) {
                for (int i = 0; i < listAnswerEmpty.size(); i++) {
                    if (pos == listAnswerEmpty.get(i)) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgCheck.setImageResource(R.mipmap.ic_false_exam);
                        tvNumber.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
            }
            // The lambda captures pos, so a recycled cell reports the index it was last bound to.
            itemView.setOnClickListener(view -> mListener.onItemClick(pos));
        }
    }

    public interface IItemClick {
        void onItemClick(int pos);
    }
}
