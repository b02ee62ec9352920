/*
 * Shows a grid of documents, each with an icon loaded from a fixed host plus its image path and a
 * title. setData swaps the whole list, and a tap hands the tapped Document to IClickItem.
 */
package com.melsatix.alokiddy.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.Document;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    List<Document> list;
    IClickItem iClickItem;

    public DocumentAdapter(List<Document> list, IClickItem iClickItem) {
        this.list = list;
        this.iClickItem = iClickItem;
    }

    /**
     * Replaces the list reference rather than copying into the old list, so the adapter then shows
     * the caller's list.
     */
    public void setData(List<Document> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Document item = list.get(position);
        String urlImage = "https://images.learning.example" + item.getImageFile();
        Utils.loadImage( holder.imvIcon, urlImage);
        holder.tvTitle.setText(item.getName());
        // The document is looked up in the current list when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickItem != null) {
                    iClickItem.onClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface IClickItem {
        void onClick(Document item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imvIcon;

        public ViewHolder(View view) {
            super(view);
            imvIcon = view.findViewById(R.id.imvBase);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
