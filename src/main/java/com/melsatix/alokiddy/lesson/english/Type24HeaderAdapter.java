/*
 * Shows the answer chips as draggable text views in the lesson's horizontal header. Each row takes
 * its text, enabled state and background from its dapan and tags its view with the answer's
 * correct order. A long press hides the chip and starts a drag that carries the view itself as
 * local state. The adapter reads the list it was given, so callers change the items and then
 * notify.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.ClipData;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type24HeaderAdapter extends RecyclerView.Adapter<Type24HeaderAdapter.ItemViewHolder> {
    private String TAG = Type24HeaderAdapter.class.getSimpleName();
    private ArrayList<dapan> arrayListDA = new ArrayList<>();

    /**
     * The caller's list is kept by reference, not copied, so Type24Fragment's later changes show
     * after a notify.
     */
    public Type24HeaderAdapter(ArrayList<dapan> arrayList) {
        arrayListDA = arrayList;
    }

    @NonNull
    @Override
    public Type24HeaderAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_type_7, parent, false);
        final Type24HeaderAdapter.ItemViewHolder vh = new Type24HeaderAdapter.ItemViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull Type24HeaderAdapter.ItemViewHolder vh, int position) {
        vh.textView.setText(arrayListDA.get(position).getName());
        // A long press hides the view, so a recycled holder must be made visible again when it is
        // bound.
        vh.textView.setVisibility(View.VISIBLE);
        // Whoever receives the dragged view can read the answer's correct order from this tag.
        vh.textView.setTag(arrayListDA.get(position).getCorrectOrder());

        vh.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The clip data is empty; the dragged view itself is passed as local state. The
                // view is hidden while dragging.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.setVisibility(View.INVISIBLE);
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            }

        });

        // A disabled view receives no click events, so a chip disabled by the fragment cannot be
        // long-pressed and dragged again.
        vh.textView.setEnabled(arrayListDA.get(position).isEnable());
        vh.textView.setBackgroundResource(arrayListDA.get(position).getBackgroudEnable());
    }

    @Override
    public int getItemCount() {
        return arrayListDA.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.itemtext);
        }
    }


}
