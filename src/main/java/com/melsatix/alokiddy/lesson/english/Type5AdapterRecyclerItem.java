/*
 * Shows the word tiles of one question in a grid. Tapping an enabled tile sends its name to the
 * IAddWord listener and marks its dapan hidden, so the tile shows blank and disabled until
 * showItem clears every hide flag. The hide flags live on the dapan objects themselves and so
 * persist across rebinds, while setEnableItem turns tap handling on or off for the whole grid.
 * setWord must be called before any tap, since the listener is invoked directly.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type5AdapterRecyclerItem extends RecyclerView.Adapter<Type5AdapterRecyclerItem.ItemViewHolder> {

    private IAddWord iAddWord;
    /**
     * Holds only the name of the last tapped tile.
     */
    private String word = "";
    private ArrayList<dapan> mArrayListDA = new ArrayList<>();
    private ItemViewHolder itemViewHolder;
    /**
     * Checked when a tile is tapped, not when it is bound, so a disabled grid still looks the
     * same.
     */
    private boolean isEnable = true;
    /**
     * Copies the given elements into this adapter's own list, so the caller may clear its list
     * afterwards; the dapan objects themselves are shared.
     */
    public void setData(ArrayList<dapan> mArrayListDA) {
        this.mArrayListDA.clear();
        this.mArrayListDA.addAll(mArrayListDA);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.mArrayListDA.clear();
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvAnswer;

        public ItemViewHolder(View v) {
            super(v);
            tvAnswer = v.findViewById(R.id.tvAnswer);

        }
    }

    public interface IAddWord {
        void addWord(String s);
    }

    public void setWord(IAddWord addWord) {
        this.iAddWord = addWord;
    }

    /**
     * Load lại item ban đầu, không ẩn
     */
    public void showItem() {
        for (int i = 0; i < mArrayListDA.size(); i++) {
            mArrayListDA.get(i).setHide(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every tile so the new flag applies to all click handlers.
     */
    public void setEnableItem(boolean b) {
        this.isEnable = b;
        notifyDataSetChanged();
    }

    /**
     * return kq
     */
    public String getData(int position) {
        return mArrayListDA.get(position).getName();
    }

    @Override
    public int getItemCount() {
        return mArrayListDA.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_drag_type5, viewGroup, false);

        itemViewHolder = new ItemViewHolder(v);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // The hide flag decides the look: a hidden tile gets an empty, transparent and disabled
        // text view, so it cannot be tapped again.
        dapan model = mArrayListDA.get(position);
        viewHolder.tvAnswer.setText(model.getName());
        viewHolder.tvAnswer.setEnabled(true);
        if (model.isHide()) {
            viewHolder.tvAnswer.setBackgroundResource(R.drawable.bg_white_transparent_radius);
            viewHolder.tvAnswer.setText("");
            viewHolder.tvAnswer.setEnabled(false);
        } else {
            viewHolder.tvAnswer.setBackgroundResource(R.drawable.bg_white_radius);
            viewHolder.tvAnswer.setText(model.getName());
            viewHolder.tvAnswer.setEnabled(true);
        }


        // Each word can be used once per answer: after it is sent, the tile is hidden and only
        // this cell is rebound.
        viewHolder.tvAnswer.setOnClickListener(v -> {
            if (isEnable) {
                word = model.getName();
                iAddWord.addWord(word);
                mArrayListDA.get(position).setHide(true);
                notifyItemChanged(position);
            }

        });

    }

}
