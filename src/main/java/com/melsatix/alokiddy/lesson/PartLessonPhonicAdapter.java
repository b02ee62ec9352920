/*
 * RecyclerView adapter that shows one image per BaiHocPhonic, choosing the drawable with
 * Utils.typeToResource from the item's imagewrite value. It reports taps by position through
 * onClickPartPhonic and reuses the same item layout as PartLessonAdapter. setData only swaps the
 * list reference, so the caller must call notifyDataSetChanged afterwards.
 */
package com.melsatix.alokiddy.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class PartLessonPhonicAdapter extends RecyclerView.Adapter<PartLessonPhonicAdapter.ViewHolder> {
    IClickPart iClickPart;
    ArrayList<BaiHocPhonic> arrayListBH;

    public void setiClickPart(IClickPart iClickPart) {
        this.iClickPart = iClickPart;
    }

    public PartLessonPhonicAdapter(ArrayList<BaiHocPhonic> arrayListBH) {
        this.arrayListBH = arrayListBH;
    }


    /**
     * Replaces the backing list by reference; nothing redraws until the caller notifies the
     * adapter.
     */
    public void setData(ArrayList<BaiHocPhonic> arrayListBH) {
        this.arrayListBH = arrayListBH;
    }

    public interface IClickPart {
        void onClickPartPhonic(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_lesson, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BaiHocPhonic baiHocPhonic = arrayListBH.get(position);
        holder.imageView.setImageResource(Utils.typeToResource(baiHocPhonic.getImagewrite()));
        // The position captured here is the index into arrayListBH at bind time, which the
        // activity uses to pick the lesson name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is set are ignored.
                if (iClickPart != null) iClickPart.onClickPartPhonic(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListBH.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvImageFile);
        }
    }
}
