/*
 * Shows a ranking list of PersonRank entries in a RecyclerView, one item_rank row per entry, with
 * the 1-based rank, the full name and an icon on the top rows. The list comes from the constructor
 * or from setData, and getItemCount and onBindViewHolder read that same reference, so it must not
 * be null.
 */
package com.melsatix.alokiddy.listlesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.PersonRank;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
    private List<PersonRank> list;

    public RankAdapter(List<PersonRank> list) {
        this.list = list;
    }

    /**
     * Swaps in the new list reference and redraws every row, because notifyDataSetChanged carries
     * no finer change information.
     */
    public void setData(List<PersonRank> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    @Override
    public RankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankAdapter.ViewHolder holder, int position) {
        // Positions 0 to 3 show the icon, so the first four rows have it, for example position 3
        // shows rank 4 with the icon; from position 4 onward the icon is hidden but keeps its
        // space in the row.
        if (position <= 3) {
            holder.imvIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imvIcon.setVisibility(View.INVISIBLE);
        }
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvName.setText(list.get(position).getFullName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvIcon;
        TextView tvRank;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.imvIcon);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
