/*
 * Lists the lessons of a category in a RecyclerView, alternating two layouts: item_s on even rows
 * and item_z on odd rows. Both layouts are bound through CommonViewHolder. Each bind loads the
 * image and name, and shows an animated free badge on free lessons. A hand icon nudges only on
 * free lessons while the adapter is locked, and a score text is shown as "done/total". The lock,
 * hide-point and category settings are read at bind time and do not notify, so rows already on
 * screen change only when rebound. A tap reports the row position to the click listener.
 */
package com.melsatix.alokiddy.listlesson;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;
import java.util.Vector;

public class ListLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types follow row parity. For example, row 0 is TYPE_S and row 1 is TYPE_Z.
     */
    private final int TYPE_S = 1;
    private final int TYPE_Z = 2;
    private List<ListLessonByCate> listLesson;
    private IClickItem iClickItem;
    /**
     * Only affects free lessons, where it shows the moving hand icon.
     */
    private boolean isLock = false;
    private boolean isHidePoint = false;

    /**
     * Compared ignoring case with "Kiddy", which hides the score view.
     */
    private String categoryName = "";

    public ListLessonAdapter(List<ListLessonByCate> listLesson) {
        this.listLesson = listLesson;
    }

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setHidePoint(boolean hidePoint) {
        isHidePoint = hidePoint;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_S:
                View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s, parent, false);
                return new SViewHolder(vs);
            case TYPE_Z:
                View vz = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z, parent, false);
                return new ZViewHolder(vz);
            default:
                // getItemViewType only returns TYPE_S or TYPE_Z, so this adapter never reaches
                // this branch.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListLessonByCate data = listLesson.get(position);
        // The cast holds because SViewHolder and ZViewHolder both extend CommonViewHolder.
        CommonViewHolder dt = (CommonViewHolder) holder;
        AnimationDrawable mailAnimation;
        Utils.loadImage(dt.imageView, "https://image.kidslearn.example" + data.getImageFileApp());
        dt.tvName.setText(data.getName());
        // isFree is a string and must not be null. Only the exact text "true" counts as free.
        if (data.getIsFree().equals("true")) {
            dt.imvFree.setVisibility(View.VISIBLE);
            dt.imvFree.setBackgroundResource(R.drawable.bg_icon_free);
            // The bg_icon_free background is cast to AnimationDrawable. Starting it is queued with
            // post, so it runs after this bind returns.
            mailAnimation = (AnimationDrawable) dt.imvFree.getBackground();
            dt.imvFree.post(new Runnable() {
                @Override
                public void run() {
                    if (mailAnimation != null)
                        mailAnimation.start();
                }
            });

            if (isLock()) {
                // Slides the hand 40 px to the right and back. Each way takes 600 ms, and it
                // repeats without end.
                TranslateAnimation anim = new TranslateAnimation(0, 40, 0, 0);
                anim.setDuration(600);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setRepeatMode(Animation.REVERSE);
                dt.imvHand.startAnimation(anim);
                dt.imvHand.setVisibility(View.VISIBLE);
            } else {
                dt.imvHand.setVisibility(View.GONE);
            }
        } else {
            dt.imvFree.setVisibility(View.GONE);
            dt.imvHand.setVisibility(View.GONE);
        }

        if (this.categoryName.equalsIgnoreCase("Kiddy")) {
            dt.tvSoTab.setVisibility(View.GONE);
        }

        // Hide point
        if (isHidePoint) {
            dt.tvSoTab.setVisibility(View.GONE);
        }

        // A score without a slash is shown out of zero: "12" becomes "0/12", while "3/12" is shown
        // as is. A null score clears the text.
        if (data.getTongdiem() != null) {
            // For example, "12" is shown as "0/12", while "3/12" is shown unchanged.
            if (data.getTongdiem().contains("/"))
                dt.tvSoTab.setText(data.getTongdiem());
            else
                dt.tvSoTab.setText("0/" + data.getTongdiem());
        } else {
            dt.tvSoTab.setText("");
        }
        // The listener captures the position at bind time, not a value read when the tap happens.
        holder.itemView.setOnClickListener((v) -> {
            if (iClickItem != null)
                iClickItem.onClickItem(position);
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) return TYPE_S;
        else return TYPE_Z;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listLesson == null ? 0 : listLesson.size();
    }

    public void addElements(Vector<ListLessonByCate> list) {
        // Appends to the held list, which is the list object given to the constructor, and then
        // refreshes every row.
        listLesson.addAll(list);
        notifyDataSetChanged();
    }

    public List<ListLessonByCate> getElements() {
        // Returns the held list itself, so changes made through it show up in the adapter.
        return this.listLesson;
    }

    public interface IClickItem {
        void onClickItem(int pos);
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

    /**
     * Views are looked up once per inflated row, using the same ids in either layout.
     */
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
