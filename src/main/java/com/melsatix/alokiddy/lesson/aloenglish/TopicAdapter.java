/*
 * Feeds a RecyclerView of lesson tiles from a list of ListLessonExam, each tile showing a
 * Glide-loaded image and a lock icon. The host passes the list at construction or later through
 * setData. It registers an IClickPart callback through setClickPart, and that callback receives
 * the adapter position of the tapped tile.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.ListLessonExam;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    private Context mContext;
    private List<ListLessonExam> listLesson;
    private IClickPart iClickPart;

    public TopicAdapter(Context mContext, List<ListLessonExam> listLesson) {
        this.mContext = mContext;
        this.listLesson = listLesson;
    }

    /**
     * Swaps in the new list reference and rebinds every row, since no per-item change information
     * is available.
     */
    public void setData(List<ListLessonExam> listPartTest) {
        this.listLesson = listPartTest;
        notifyDataSetChanged();
    }

    public void setClickPart(IClickPart iClickPart) {
        this.iClickPart = iClickPart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only so the item's XML layout params are resolved against it;
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListLessonExam lessonExam = listLesson.get(position);
        // Only a getDangCapNhat() value of exactly 1 hides the lock; any other value, such as 0 or
        // 2, shows it.
        if (lessonExam.getDangCapNhat() == 1) {
            holder.imgLock.setVisibility(View.GONE);
        } else {
            holder.imgLock.setVisibility(View.VISIBLE);
        }

        // The image path from the model is appended to a fixed image host prefix. Glide is bound
        // to the application instance, so the request follows the application's lifetime rather
        // than a screen's.
        Glide.with(MyApplication.getInstance()).load("https://image.lessons.example" + lessonExam.getImageFileApp()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imvImageFile);
        // The listener is rebound on every bind and reports the position given to this bind; taps
        // made before setClickPart is called are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (iClickPart != null) {
                iClickPart.onClickPart(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listLesson.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLock;
        ImageView imvImageFile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImageFile = itemView.findViewById(R.id.imvImageFile);
            imgLock = itemView.findViewById(R.id.imgLock);

        }
    }

    public interface IClickPart {
        void onClickPart(int position);
    }

}
