/*
 * Shows lesson cards in a grid. Each card has a rounded, center-cropped image loaded by Glide, a
 * lock or free badge, and a click callback. The owner calls setHeightItem and setClickPart, then
 * calls setData when lessons arrive; setHeightItem and setData each redraw the whole list. The
 * lock flag passed with the data decides, for every row, whether a non-free lesson shows a
 * padlock. Clicks report only the adapter position to the IClickPart listener, which looks the
 * lesson up in its own copy of the list.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListPracticeAdapter extends RecyclerView.Adapter<ListPracticeAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns zero before setData. setData keeps the caller's list
     * itself rather than a copy.
     */
    private List<ListLessonByCate> listLesson = new ArrayList<>();
    private Context mContext;
    /**
     * Fixed pixel height given to every row. It stays zero until setHeightItem is called.
     */
    private int heightItem = 0;
    private IClickPart iClickPart;
    private boolean isLock = false;

    public ListPracticeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the list and the lock flag together and rebinds all rows, since the lock flag
     * affects every badge.
     */
    public void setData(List<ListLessonByCate> list, boolean isLock) {
        this.listLesson = list;
        this.isLock = isLock;
        notifyDataSetChanged();
    }

    public void setHeightItem(int height) {
        this.heightItem = height;
        notifyDataSetChanged();
    }

    public void setClickPart(IClickPart iClickPart) {
        this.iClickPart = iClickPart;
    }

    @NonNull
    @Override
    public ListPracticeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_practice_lesson, parent, false);

        return new ListPracticeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListPracticeAdapter.ViewHolder holder, int position) {
        ListLessonByCate listLessonByCate = listLesson.get(position);
        // The row's existing layout params are reused with only their height changed, so every
        // cell gets the same height whatever its image size.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rlItem.getLayoutParams();
        layoutParams.height = heightItem;
        holder.rlItem.setLayoutParams(layoutParams);
        // With lock on, a free lesson shows the free badge and any other lesson shows the padlock.
        // With lock off, the padlock is always hidden and only free lessons show the badge. isFree
        // is compared with the string "true", so any other value counts as not free.
        if (isLock) {
            if (listLessonByCate.getIsFree().equals("true")) {
                holder.imgLock.setVisibility(View.GONE);
                holder.imgFree.setVisibility(View.VISIBLE);
            } else {
                holder.imgLock.setVisibility(View.VISIBLE);
                holder.imgFree.setVisibility(View.GONE);
            }
        } else {
            holder.imgLock.setVisibility(View.GONE);
            if (listLessonByCate.getIsFree().equals("true")) {
                holder.imgFree.setVisibility(View.VISIBLE);
            } else {
                holder.imgFree.setVisibility(View.GONE);
            }
        }
        RequestOptions requestOptions =
                new RequestOptions().transforms(new CenterCrop(),
                        new GranularRoundedCorners(Utils.dpToPx(10),
                                Utils.dpToPx(10),
                                Utils.dpToPx(10),
                                Utils.dpToPx(10)));
        Glide.with(MyApplication.getInstance())
                .load("https://image.kidsapp.example" + listLessonByCate.getImageFile())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(holder.imvImageFile);
        // The badge background is set on every bind and then read back as a frame animation.
        // Starting it through post defers the start until the view's message queue runs it.
        holder.imgFree.setBackgroundResource(R.drawable.bg_icon_free);
        AnimationDrawable frameAnimationFree = (AnimationDrawable) holder.imgFree.getBackground();

        holder.imgFree.post(() -> {
            if (frameAnimationFree != null) {
                frameAnimationFree.start();
            }

        });
        // The listener captures the position at bind time. Rows here are only rebound through
        // notifyDataSetChanged, so that position matches the list index.
        holder.itemView.setOnClickListener(v -> {
            if(iClickPart != null) {
                iClickPart.onClickPart(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listLesson.size();
    }

    /**
     * Holds the row container, the lesson image and the two badge views, looked up once per
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        ImageView imvImageFile, imgLock, imgFree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rlItem);
            imvImageFile = itemView.findViewById(R.id.imvImageFile);
            imgLock = itemView.findViewById(R.id.imgLock);
            imgFree = itemView.findViewById(R.id.imgFree);
        }
    }

    /**
     * Callback implemented by the screen that hosts the grid.
     */
    public interface IClickPart {
        void onClickPart(int position);
    }
}
