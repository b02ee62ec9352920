/*
 * RecyclerView adapter that shows one image per TabTinbai, choosing the drawable with
 * Utils.typeToResource from the item's imagewrite value. It reports taps by adapter position to an
 * IClickPart listener. setData only swaps the list reference, so the caller must call
 * notifyDataSetChanged afterwards, as PartLessonActivity does.
 */
package com.melsatix.alokiddy.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class PartLessonAdapter extends RecyclerView.Adapter<PartLessonAdapter.ViewHolder> {
    IClickPart iClickPart;
    ArrayList<TabTinbai> listButtons;

    public PartLessonAdapter(ArrayList<TabTinbai> listButtons) {
        this.listButtons = listButtons;
    }

    public void setiClickPart(IClickPart iClickPart) {
        this.iClickPart = iClickPart;
    }

    /**
     * Replaces the backing list by reference; later changes the caller makes to that list appear
     * after the next notify.
     */
    public void setData(ArrayList<TabTinbai> listButtons) {
        this.listButtons = listButtons;
    }

    public interface IClickPart {
        void onClickPart(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_lesson, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TabTinbai tabTinbai = listButtons.get(position);
        holder.imageView.setImageResource(Utils.typeToResource(tabTinbai.getImagewrite()));
        // The listener captures the position at bind time, which the activity uses as an index
        // into its own filtered list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is set are ignored.
                if (iClickPart != null) iClickPart.onClickPart(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listButtons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvImageFile);
        }
    }

}
