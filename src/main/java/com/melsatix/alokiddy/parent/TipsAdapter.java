/*
 * Grid adapter that shows each Tip's image and name and reports taps through an optional
 * IClickItem callback. setData replaces the backing list wholesale and redraws every item. A null
 * list is treated as empty by getItemCount.
 */
package com.melsatix.alokiddy.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.Tip;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {
    List<Tip> list;
    IClickItem iClickItem;

    public TipsAdapter(List<Tip> list) {
        this.list = list;
    }

    public void setData(List<Tip> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Tip tip = list.get(position);
        // The image URL is a fixed host prefix plus the tip's image file path, joined with no
        // separator, so any slash between them has to come from the path itself.
        Utils.loadImage(holder.imvIcon, "https://image.kidsapp.example" + tip.getImageFile());
        holder.tvTitle.setText(tip.getName());

        // The listener reads iClickItem at tap time, so a callback set after binding still
        // receives taps. Taps made while it is null are dropped.
        holder.itemView.setOnClickListener(view -> {
            if (iClickItem != null) {
                iClickItem.onClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvIcon;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.imvBase);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface IClickItem {
        void onClick(Tip tip);
    }
}
