/*
 * Backs a row of star images that show the answer state of each question: each ProgressModel's
 * type picks one of three drawables in onBindViewHolder. The adapter holds the caller's list
 * reference rather than a copy, so getList and resetProgress act on the same objects the caller
 * holds. setData swaps the whole list and rebinds every row.
 */
package com.melsatix.alokiddy.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {
    List<ProgressModel> list;
    int width;

    public ProgressAdapter(List<ProgressModel> list, int width) {
        this.list = list;
        this.width = width;
    }

    public void setData(List<ProgressModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setWidth(int width) {
        this.width = width;
        notifyDataSetChanged();
    }

    /**
     * Sets every item back to type 1, the not-answered star, by changing the shared models in
     * place; a null or empty list is left alone and triggers no rebind.
     */
    public void resetProgress() {
        if (list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i ++) {
                list.get(i).type = 1;
            }

            notifyDataSetChanged();
        }
    }

    public List<ProgressModel> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // 1: not answered yet, 2 and 4: failed, 3: correct
        switch (list.get(pos).type) {
            case 1:
                holder.imvStar.setImageResource(R.mipmap.p_start_normal);
                break;
            case 2:
                holder.imvStar.setImageResource(R.mipmap.p_start_fail);
                break;
            case 3:
                holder.imvStar.setImageResource(R.mipmap.p_start_true);
                break;
            case 4:
                holder.imvStar.setImageResource(R.mipmap.p_start_fail);
                break;
            // Types outside 1 to 4 set no image, so a recycled holder keeps the star from its
            // previous binding.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvStar;

        public ViewHolder(View itemView) {
            super(itemView);
            imvStar = (ImageView) itemView.findViewById(R.id.imvStar);
        }
    }
}
