/*
 * Lists phonic lessons with the alternating item_s and item_z layouts. It builds
 * ListLessonAdapter's view holders rather than its own, so its binds cast to
 * ListLessonAdapter.CommonViewHolder. Each bind loads the image, shows the animated free badge,
 * and shows the moving hand on free lessons while locked. It also fills the score text but keeps
 * that view hidden. The lock flag is read at bind time, and setting it does not refresh rows. A
 * tap reports the row position through onClickItemPhonic.
 */
package com.melsatix.alokiddy.listlesson;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class ListLessonPhonicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_S = 1;
    private final int TYPE_Z = 2;
    private List<ListLessonPhonicByCate> listLesson;
    private ListLessonPhonicAdapter.IClickItem iClickItem;
    /**
     * Only affects free lessons, where it shows the moving hand icon. Rows pick it up when next
     * bound.
     */
    private boolean isLock = false;

    public ListLessonPhonicAdapter(List<ListLessonPhonicByCate> listLesson) {
        this.listLesson = listLesson;
    }

    public void setiClickItem(ListLessonPhonicAdapter.IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_S:
                View vs = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s, parent, false);
                // ListLessonAdapter's holders are reused here, which is what lets the cast in
                // onBindViewHolder succeed.
                return new ListLessonAdapter.SViewHolder(vs);
            case TYPE_Z:
                View vz = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_z, parent, false);
                return new ListLessonAdapter.ZViewHolder(vz);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListLessonPhonicByCate data = listLesson.get(position);
        ListLessonAdapter.CommonViewHolder dt = (ListLessonAdapter.CommonViewHolder) holder;
        AnimationDrawable mailAnimation;
        Utils.loadImage(dt.imageView, "https://image.kidslearn.example" + data.getImageFileApp());
        // isFree must not be null. Only the exact string "true" counts as free.
        if (data.getIsFree().equals("true")) {
            dt.imvFree.setVisibility(View.VISIBLE);
            dt.imvFree.setBackgroundResource(R.drawable.bg_icon_free);
            mailAnimation = (AnimationDrawable) dt.imvFree.getBackground();
            dt.imvFree.post(() -> {
                if (mailAnimation != null)
                    mailAnimation.start();
            });

            if (isLock()) {
                // Slides the hand 40 px to the right and back, 600 ms each way, repeating without
                // end.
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
        // The score view is hidden on every bind. The text below is still filled in: for example,
        // "4" becomes "0/4", and "2/4" stays as it is.
        dt.tvSoTab.setVisibility(View.GONE);
        if (data.getSoTab() != null) {
            if (data.getSoTab().contains("/"))
                dt.tvSoTab.setText(data.getSoTab());
            else
                dt.tvSoTab.setText("0/" + data.getSoTab());
        }
        holder.itemView.setOnClickListener((v) -> {
            // The position is captured at bind time.
            if (iClickItem != null)
                iClickItem.onClickItemPhonic(position);
        });
    }


    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) return TYPE_S;
        else return TYPE_Z;
    }

    @Override
    public int getItemCount() {
        return listLesson == null ? 0 : listLesson.size();
    }

    public void addElements(List<ListLessonPhonicByCate> list) {
        // Appends to the list given to the constructor and then refreshes every row.
        listLesson.addAll(list);
        notifyDataSetChanged();
    }


    public List<ListLessonPhonicByCate> getElements() {
        // Returns the held list itself, not a copy.
        return this.listLesson;
    }

    public interface IClickItem {
        void onClickItemPhonic(int pos);
    }

}
