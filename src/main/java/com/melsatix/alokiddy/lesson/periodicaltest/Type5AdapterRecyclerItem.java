/*
 * Shows a grid of dapan word tiles. Tapping a visible tile while taps are enabled sends its name
 * through IAddWord, marks it hidden and redraws only that tile. A hidden tile is blank,
 * transparent and disabled, so it can't be picked again until showItem clears every hide flag.
 * setEnableItem turns tap handling on or off for all tiles at once.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type5AdapterRecyclerItem extends RecyclerView.Adapter<Type5AdapterRecyclerItem.ItemViewHolder> {

    /**
     * setData copies the caller's entries into this list, so clearing the caller's list later
     * leaves the grid intact. The dapan objects themselves are shared, so hide flags set here show
     * in them too.
     */
    private ArrayList<dapan> mArrayListDA = new ArrayList<>();
    /**
     * Holds only the most recently created holder.
     */
    private ItemViewHolder itemViewHolder;
    /**
     * Name of the last tile picked.
     */
    private String word = "";
    private IAddWord iAddWord;
    private boolean isEnable = true;

    public Type5AdapterRecyclerItem() {
    }

    public void setData(ArrayList<dapan> arrayList) {
        this.mArrayListDA.clear();
        this.mArrayListDA.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        this.mArrayListDA.clear();
        this.notifyDataSetChanged();
    }

    public void setWord(IAddWord word) {
        this.iAddWord = word;
    }

    public void showItem() {
        for (int i = 0; i < mArrayListDA.size(); i++) {
            mArrayListDA.get(i).setHide(false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Also affects tiles already bound, because the click handler reads isEnable at tap time.
     */
    public void setEnableItem(boolean isEnable) {
        this.isEnable = isEnable;
        this.notifyDataSetChanged();
    }

    public String getData(int pos) {
        return this.mArrayListDA.get(pos).getName();
    }

    @Override
    public int getItemCount() {
        return mArrayListDA.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_type5, parent, false);
        itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        dapan obj = mArrayListDA.get(pos);
        holder.tvAnswer.setText(obj.getName());
        holder.tvAnswer.setEnabled(true);

        // Each branch sets background, text and enabled state, so a reused holder never keeps the
        // previous tile's look.
        if (obj.isHide()) {
            holder.tvAnswer.setBackgroundResource(R.drawable.bg_white_transparent_radius);
            holder.tvAnswer.setText("");
            holder.tvAnswer.setEnabled(false);
        } else {
            holder.tvAnswer.setBackgroundResource(R.drawable.bg_white_radius);
            holder.tvAnswer.setText(obj.getName());
            holder.tvAnswer.setEnabled(true);
        }

        // setWord must be called before any tile is tapped, because iAddWord is called without a
        // null check.
        holder.tvAnswer.setOnClickListener(view -> {
            if (isEnable) {
                word = obj.getName();
                iAddWord.addWord(word);
                mArrayListDA.get(pos).setHide(true);
                notifyItemChanged(pos);
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvAnswer;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }

    public interface IAddWord {
        void addWord(String word);
    }
}
