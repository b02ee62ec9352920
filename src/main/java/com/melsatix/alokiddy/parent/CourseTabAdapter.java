/*
 * Fills a grid with course cards, each showing an image, a green-and-gray "done/total" progress
 * text with a matching progress bar, and an expiry date. The adapter works on the caller's list
 * itself. Its addItems and clearData calls change the same list the fragment reads on tap. Tapping
 * a card reports its position through IClickItem.
 */
package com.melsatix.alokiddy.parent;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class CourseTabAdapter extends RecyclerView.Adapter<CourseTabAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes here show in the caller's list too.
     */
    List<DanhSachKhoaHoc> list;
    IClickItem iClickItem;

    public CourseTabAdapter(List<DanhSachKhoaHoc> list, IClickItem iClickItem) {
        this.list = list;
        this.iClickItem = iClickItem;
    }

    /**
     * Appends rather than replaces; to show a single subject, the caller clears first.
     */
    public void addItems(List<DanhSachKhoaHoc> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
    public void clearData(){
        list.clear();;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_course,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        DanhSachKhoaHoc data = list.get(position);
        // The completed text is read as "done/total" and drives both the colored text and the bar.
        String completed = data.getThongTinKhoa().getThongTinKhoaData().getNumberCompleted();
        Spannable spannable = new SpannableString(completed);
        // For "12/20", index is 2, so "12" is green and "/20", from the slash to the end, is gray.
        int index = completed.indexOf('/');
        spannable.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.green)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.GRAY), index, completed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvProgress.setText(spannable);

        // Reset first because holders are reused, and the bar would otherwise keep the previous
        // row's value when parsing fails.
        holder.progressBar.setProgress(0);
        String[] split = completed.split("/");
        if (split.length != 0) {
            try {
                // For "12/20" the bar gets max 20 and progress 12.
                int currenValue = Integer.parseInt(split[0]);
                int maxValue = Integer.parseInt(split[1]);
                // Non-numeric parts or a total of 0 leave the bar empty.
                if (maxValue != 0) {
                    holder.progressBar.setMax(maxValue);
                    holder.progressBar.setProgress(currenValue);
                }
            } catch (NumberFormatException e) {

            }
        }
        String dateExpire = data.getThongTinKhoa().getThongTinKhoaData().getDateExpire();
        // A null or empty date clears the field.
        if (dateExpire!=null&&!dateExpire.isEmpty()){
            holder.tvDateExpire.setText(dateExpire);
        } else {
            holder.tvDateExpire.setText("");
        }
        // The course's image file path is appended to a fixed host to form the image address.
        String urlImage = "https://images.learning.example"+data.getThongTinKhoa().getThongTinKhoaData().getImageFileApp();
        Utils.loadImage( holder.imvImage, urlImage);
        // The listener is replaced on every bind and reports the bound position; nothing happens
        // when no callback was given.
        holder.itemView.setOnClickListener(view -> {
            if (iClickItem!=null){
                iClickItem.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface IClickItem {
        void onClickItem(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView tvProgress, tvLabelExpire, tvDateExpire;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            imvImage = view.findViewById(R.id.imvImage);
            tvProgress = view.findViewById(R.id.tvProgress);
            progressBar = view.findViewById(R.id.progressBar);
            tvLabelExpire = view.findViewById(R.id.tvLabelExpire);
            tvDateExpire = view.findViewById(R.id.tvDateExpire);
        }
    }
}
