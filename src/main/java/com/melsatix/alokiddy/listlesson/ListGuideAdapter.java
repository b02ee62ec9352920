package com.melsatix.alokiddy.listlesson;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.VideoGuide;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

/**
 * Grid of video guide thumbnails. Each row is half of the screen height minus 50 dp.
 */
public class ListGuideAdapter extends RecyclerView.Adapter<ListGuideAdapter.ViewHolder> {
    private List<VideoGuide> listVideo;
    private IItemClick mListener;

    /**
     * constructor
     *
     * @param listVideo
     */
    public ListGuideAdapter(List<VideoGuide> listVideo) {
        this.listVideo = listVideo;
    }

    /**
     * set click item adapter
     *
     * @param listener
     */
    public void setClickItem(IItemClick listener) {
        this.mListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_guide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(listVideo.get(position));
    }


    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    /**
     * The held list is cleared before the reference is swapped. This empties the list given to the
     * constructor as well. If l is the list already held, it is kept as it is.
     */
    public void addElements(List<VideoGuide> l) {
        if (listVideo != l) {
            listVideo.clear();
        }
        this.listVideo = l;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        RelativeLayout rlBackground;

        /**
         * The item's context must be an Activity, because the constructor casts it to read the
         * display size.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
            rlBackground = itemView.findViewById(R.id.rlBackground);

            // chiều cao item = (chiều cao màn hình - 50 dp) / 2
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightScreen = metrics.heightPixels;
            // Example: a 1920 px tall screen where 50 dp is 150 px gives (1920 - 150) / 2 = 885 px
            // per row.
            itemView.getLayoutParams().height = (heightScreen - Utils.dpToPx(50)) / 2;
        }

        /**
         * set data
         *
         * @param video
         */
        public void binData(VideoGuide video) {
            // A null item keeps the image and click listener the recycled view already had.
            // setClickItem must be called before any tap, because the listener is used without a
            // check.
            if (video != null) {
                Utils.loadImageForm1(imgItem, "https://image.kidslearn.example" + video.getImageFile());
                itemView.setOnClickListener(v -> {
                    mListener.onItemClick(video);
                });
            }
        }
    }


    /**
     * listener click item
     */
    public interface IItemClick {
        void onItemClick(VideoGuide video);
    }

}
