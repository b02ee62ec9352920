/*
 * Turns a list of Mail items into item_message rows, each titled with the mail's name, and reports
 * a tapped row's Mail to an IClickItem listener. setData swaps in a new list and redraws every
 * row.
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
import com.melsatix.alokiddy.model.Mail;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public interface IClickItem {
        void onClick(Mail mail);
    }

    List<Mail> list;
    IClickItem iClickItem;

    public MessageAdapter(List<Mail> list) {
        this.list = list;
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, so every visible row is
     * rebound from the new list.
     */
    public void setData(List<Mail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Mail mail = list.get(position);
        holder.tvTitle.setText(mail.getName());
        // The listener reads list.get(position) at click time, from whichever list is current
        // then; with no listener set the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvIcon;
        TextView tvTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvIcon = itemView.findViewById(R.id.imvIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

}
