/*
 * Shows the draggable answer words, one TextView per item name. A long press starts a system drag
 * whose local state is the TextView itself, and hides that word. The answer slots in Type7Adapter
 * and Type7AdapterR cast that local state back to read the word and decide whether to hide or
 * restore it. Each word's enabled state follows the item's isEnable flag, which those slots clear
 * once the word is matched.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.ClipData;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.ArrayList;

public class Type7AdapterTitle extends RecyclerView.Adapter<Type7AdapterTitle.ItemViewHolder> {
    private String TAG = Type7AdapterTitle.class.getSimpleName() + " ";
    private Context context;
    private ArrayList<cauhoi> itemsArray;

    public Type7AdapterTitle(Context context, ArrayList<cauhoi> itemsArray) {
        this.context = context;
        this.itemsArray = itemsArray;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.itemtext);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_type_7, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Visibility is reset on every bind because a long press hides the word and recycled views
        // keep that state.
        holder.textView.setText(itemsArray.get(position).getName());
        holder.textView.setVisibility(View.VISIBLE);

        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The drop listeners read the word from the local-state view, not from the clip
                // data.
                String clipText = "";

                ClipData clipData = ClipData.newPlainText(clipText, clipText);
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(
                        clipData, // ClipData和标记
                        shadowBuilder, // View.DragShadowBuilder
                        view, // 拖动中图标的本地数据(暂时用它来传递view)
                        0); // 标记,不使用
                // 设置view不可见
                view.setVisibility(View.INVISIBLE);
                // Returning true consumes the long press so no click follows it.
                return true;

            }
        });

        // A disabled TextView does not fire its long-click listener, so a matched word can no
        // longer be dragged.
        holder.textView.setEnabled(itemsArray.get(position).isEnable());

    }

    @Override
    public int getItemCount() {
        return itemsArray.size();
    }
}
