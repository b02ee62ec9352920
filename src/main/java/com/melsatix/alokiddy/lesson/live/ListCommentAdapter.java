/*
 * Binds comments from a list it shares with its caller, one row per entry with name, date, text
 * and a circle-cropped avatar loaded by Glide. addItem replaces that list's contents in place and
 * then redraws every row.
 */
package com.melsatix.alokiddy.lesson.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a live class or guide video: avatar, name, date and text.
 */
public class ListCommentAdapter extends RecyclerView.Adapter<ListCommentAdapter.ViewHolder> {
    private final ArrayList<ListComment> list;
    private final Context context;

    /**
     * The list is kept, not copied, so the caller's list always holds what is shown.
     */
    public ListCommentAdapter(ArrayList<ListComment> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The callers hand over their whole accumulated list, so it replaces what is shown.
     */
    public void addItem(List<ListComment> comments) {
        // Cleared in place rather than reassigned, so the reference handed to the constructor
        // keeps matching what is shown.
        list.clear();
        list.addAll(comments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListComment comment = list.get(position);
        holder.tvName.setText(comment.getFullName());
        holder.tvDate.setText(comment.getCreatedDate());
        holder.tvContent.setText(comment.getContent());
        // A row with no image path clears its avatar, since a recycled holder may still show the
        // previous comment's picture.
        if (comment.getImagefile() != null && !comment.getImagefile().isEmpty()) {
            Glide.with(context).load("https://image.example" + comment.getImagefile()).circleCrop().into(holder.imgAvatar);
        } else {
            holder.imgAvatar.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per holder, so binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvName, tvDate, tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.imgAvatarComment);
            tvName = itemView.findViewById(R.id.tvNameComment);
            tvDate = itemView.findViewById(R.id.tvDateComment);
            tvContent = itemView.findViewById(R.id.tvContentComment);
        }
    }
}
