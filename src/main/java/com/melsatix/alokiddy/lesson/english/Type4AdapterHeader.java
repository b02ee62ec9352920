/*
 * Lists the lesson's words as draggable labels above the picture grid. A long press hides the
 * label and starts a drag whose local state is the TextView itself, which the grid's cards read
 * for its text; the clip data is empty. Each label's enabled state mirrors the question's enable
 * flag, which a matching drop turns off.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.ClipData;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.ArrayList;

public class Type4AdapterHeader extends RecyclerView.Adapter<Type4AdapterHeader.ItemViewHolder> {
    private ArrayList<cauhoi> arrayListCH;

    public Type4AdapterHeader(ArrayList<cauhoi> arrayListCH) {
        this.arrayListCH = arrayListCH;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_type_4, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.tvAnswer.setText(arrayListCH.get(position).getName());
        holder.tvAnswer.setVisibility(View.VISIBLE);
        holder.tvAnswer.setOnLongClickListener(view -> {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Hidden while dragging; the cards' drag listener shows it again on a wrong drop or
            // when the drag ends.
            view.setVisibility(View.INVISIBLE);
            view.startDrag(data, shadowBuilder, view, 0);
            return true;
        });

        // A disabled TextView does not receive long clicks, so a matched word cannot be dragged
        // again.
        holder.tvAnswer.setEnabled(arrayListCH.get(position).isEnable());


    }

    @Override
    public int getItemCount() {
        return arrayListCH.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvAnswer;

        public ItemViewHolder(View view) {
            super(view);

            tvAnswer = (TextView) view.findViewById(R.id.tvAnswer);
        }
    }
}
