/*
 * Binds a list of QA items to item_qa rows, each showing the question text, the getNgayHoi value
 * in tvDate, and a fixed label followed by getTraloi in tvCount. setData replaces the held list by
 * reference and redraws every row.
 */
package com.melsatix.alokiddy.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.QA;

import java.util.List;

public class QAAdapter extends RecyclerView.Adapter<QAAdapter.ViewHolder> {

    public interface IClickItem {
        void onClick(QA qa);
    }


    List<QA> list;
    IClickItem iClickItem;

    /**
     * Takes the list and the click listener together; the list is held as given, not copied.
     */
    public QAAdapter(List<QA> list, IClickItem iClickItem) {
        this.list = list;
        this.iClickItem = iClickItem;
    }

    public void setData(List<QA> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        QA qa = list.get(position);
        holder.tvTitle.setText(qa.getQuestionContent());
        holder.tvTime.setText(qa.getNgayHoi());
        holder.tvCount.setText("Số câu trả lời : " + qa.getTraloi());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The text views come from the tvQuestion, tvDate and tvCount ids, found once per holder and
     * reused as rows are recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvQuestion);
            tvTime = itemView.findViewById(R.id.tvDate);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }

}
