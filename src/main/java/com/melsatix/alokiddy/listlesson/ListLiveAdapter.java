/*
 * Lists live classes in a RecyclerView with one item_list_live layout. addElements replaces the
 * contents of the held list in place and refreshes every row. Each bind loads the class image and
 * sets the name in a font loaded from the app's assets. The introduction text goes into the date
 * view. The status picks the row background and whether the ready button is visible. A tap hands
 * the whole class object to the click listener.
 */
package com.melsatix.alokiddy.listlesson;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListLiveClass;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class ListLiveAdapter extends RecyclerView.Adapter<ListLiveAdapter.ViewHolder> {

    private IItemClick mListener;
    private List<ListLiveClass> list;
    /**
     * Used on every bind to load the title font from assets.
     */
    private Context context;


    public ListLiveAdapter(List<ListLiveClass> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * listener adapter
     *
     * @param listener
     */
    public void setClickItem(IItemClick listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_live, parent, false);
        return new ViewHolder(view);
    }


    /**
     * add data adapter
     *
     * @param list
     */
    public void addElements(List<ListLiveClass> list) {
        // The held list is cleared before the copy. Passing the held list itself therefore leaves
        // it empty, since it is already cleared when addAll runs.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed along, but binData does not read it.
        holder.binData(list.get(position), position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgList;
        TextView tvNameLesson;
        TextView tvDate;
        ImageButton btnOpenClass;
        RelativeLayout rlBackgroud;
        Button btnReady;

        public ViewHolder(View itemView) {
            super(itemView);
            imgList = itemView.findViewById(R.id.imgList);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvNameLesson = itemView.findViewById(R.id.tvNameLesson);
            btnOpenClass = itemView.findViewById(R.id.btnOpenClass);
            rlBackgroud = itemView.findViewById(R.id.rlBackgroud);
            btnReady = itemView.findViewById(R.id.btnReady);
        }

        /**
         * lấy dữ liệu binding data và check trạng thái liveclass để set trạng thái
         *
         * @param listLiveClass data class
         * @param position      vị trí class
         */
        public void binData(ListLiveClass listLiveClass, int position) {
            Utils.loadImageForm1(imgList, "https://image.kidslearn.example" + listLiveClass.getImageFile());
            // The font file is loaded from assets on every bind, not cached.
            Typeface kidTitle = Typeface.createFromAsset(context.getAssets(), "font/iciel_cadena.ttf");
            tvNameLesson.setTypeface(kidTitle);
            tvNameLesson.setText(listLiveClass.getName());
            // The date view shows the class introduction text.
            tvDate.setText(listLiveClass.getIntroduction());
            // Status 0 gets the bg_live_start background and a visible ready button. Any other
            // status gets bg_item_live and an invisible button, which still keeps its space. Both
            // branches set both views, so a recycled row does not keep the old state.
            if (listLiveClass.getStatus().intValue() == 0) {
                rlBackgroud.setBackgroundResource(R.drawable.bg_live_start);
                btnReady.setVisibility(View.VISIBLE);
            } else {
                rlBackgroud.setBackgroundResource(R.drawable.bg_item_live);
                btnReady.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setClickItem must be called before a row can be
                    // tapped.
                    mListener.onItemClick(listLiveClass);
                }
            });
        }
    }

    /**
     * interface click item adapter
     */
    public interface IItemClick {
        void onItemClick(ListLiveClass listLiveClass);
    }
}
