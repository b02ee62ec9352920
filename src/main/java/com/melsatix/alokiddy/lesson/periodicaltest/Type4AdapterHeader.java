/*
 * Lists the words of a matching test in a horizontal strip, and a long press on a word starts a
 * drag into a Type4Adapter slot. The dragged TextView itself is the drag's local state and is
 * hidden while dragging. The slot reads its text to check the match.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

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

    /**
     * Keeps the caller's list itself, so flag changes on the shared cauhoi objects show on the
     * next rebind.
     */
    public Type4AdapterHeader(ArrayList<cauhoi> data) {
        this.arrayListCH = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_type_4, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        holder.tvAnswer.setText(arrayListCH.get(position).getName());
        holder.tvAnswer.setVisibility(View.VISIBLE);

        holder.tvAnswer.setOnLongClickListener(
                v -> {
                    // The clip is empty; the drop target reads the word from the view passed as
                    // local state.
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
                    // Hidden during the drag; a slot's wrong-drop or drag-ended handling makes it
                    // visible again.
                    v.setVisibility(View.INVISIBLE);
                    v.startDrag(data, dragShadowBuilder, v, 0);
                    return true;
                });
        // Follows isEnable, which a correct drop clears and pressResetBtn in Type4Fragment sets
        // again.
        holder.tvAnswer.setEnabled(arrayListCH.get(position).isEnable());
    }

    @Override
    public int getItemCount() {
        return arrayListCH.size();
    }

    /**
     * View Holder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvAnswer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
        }
    }
}
