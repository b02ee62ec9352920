/*
 * Lists exam lessons in a RecyclerView with the same alternating item_s and item_z layouts as the
 * lesson list. Each bind loads the image, shows the score as "point/totalPoint", and shows an
 * animated free badge when the isFree flag is 1. The hand icon is always hidden. The category
 * name, set by the caller, decides whether scores are shown and is read only at bind time. A tap
 * reports the row position through onClickItemExam.
 */
package com.melsatix.alokiddy.listlesson;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;
import java.util.Vector;

public class ListLessonExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_S = 1;
    private final int TYPE_Z = 2;
    private List<ListLessonExam> listLesson;
    private IClickItem iClickItem;

    /**
     * Starts empty, which hides no scores beyond row 0. Setting it does not notify, so visible
     * rows keep their state until rebound.
     */
    private String categoryName = "";

    public void setOnClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    public ListLessonExamAdapter(List<ListLessonExam> listLesson) {
        this.listLesson = listLesson;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_S:
                View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s, parent, false);
                return new ListLessonExamAdapter.SViewHolder(vs);
            case TYPE_Z:
                View vz = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z, parent, false);
                return new ListLessonExamAdapter.ZViewHolder(vz);
            default:
                return null;
        }
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnimationDrawable mailAnimation;
        ListLessonExam data = listLesson.get(position);
        CommonViewHolder dt = (CommonViewHolder) holder;

        // Row 0 never shows a score, and neither do the "starters speaking" and "movers speaking"
        // categories, compared ignoring case. For example, row 2 with point 5 and totalPoint 10 in
        // another category shows "5/10".
        if (position != 0
                && !this.categoryName.equalsIgnoreCase("starters speaking")
                && !this.categoryName.equalsIgnoreCase("movers speaking")
        ) {
            dt.tvSoTab.setVisibility(View.VISIBLE);
            dt.tvSoTab.setText(data.getPoint() + "/" + data.getTotalPoint());
        } else
            dt.tvSoTab.setVisibility(View.INVISIBLE);

        Utils.loadImage(dt.imageView, "https://image.kidslearn.example" + data.getImageFileApp());
        dt.imvHand.setVisibility(View.GONE);
        // Here the free flag is a number, and only the value 1 counts as free.
        if (data.getIsFree() == 1) {
            dt.imvFree.setVisibility(View.VISIBLE);
            dt.imvFree.setBackgroundResource(R.drawable.bg_icon_free);
            // The badge background must be an AnimationDrawable. Its start is queued with post, so
            // it runs after this bind.
            mailAnimation = (AnimationDrawable) dt.imvFree.getBackground();
            dt.imvFree.post(() -> {
                if (mailAnimation != null)
                    mailAnimation.start();
            });

        } else {
            dt.imvFree.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener((v) -> {
            // The position is captured when the row is bound.
            if (iClickItem != null)
                iClickItem.onClickItemExam(position);
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Even rows use TYPE_S and odd rows use TYPE_Z, matching the cases in onCreateViewHolder.
        if (position % 2 == 0) return TYPE_S;
        else return TYPE_Z;
    }

    @Override
    public int getItemCount() {
        return listLesson == null ? 0 : listLesson.size();
    }

    public void addElements(Vector<ListLessonExam> list) {
        // Appends to the list given to the constructor and then refreshes every row.
        listLesson.addAll(list);
        notifyDataSetChanged();
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ListLessonExam> getElements() {
        // Returns the held list itself, not a copy.
        return this.listLesson;
    }

    public interface IClickItem {
        void onClickItemExam(int pos);
    }

    public static class SViewHolder extends CommonViewHolder {

        public SViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ZViewHolder extends CommonViewHolder {

        public ZViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imageView;
        ImageView imvFree;
        ImageView imvHand;
        TextView tvSoTab;

        public CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imageView = itemView.findViewById(R.id.imvImageFile);
            imvFree = itemView.findViewById(R.id.imvFree);
            imvHand = itemView.findViewById(R.id.imvHand);
            tvSoTab = itemView.findViewById(R.id.tvSoTab);
        }
    }
}
