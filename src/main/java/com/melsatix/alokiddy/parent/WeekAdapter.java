/*
 * Draws one card per DanhSachThoiGian with a fixed width, a weekday label chosen by position, and
 * the entry's getThoiGian value above a "phút" line. A card is highlighted when its getNgayThang
 * text equals today's date. The width is fixed when the adapter is built, so a new width needs a
 * new adapter. setData swaps the list and redraws every row.
 */
package com.melsatix.alokiddy.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.DanhSachThoiGian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {

    List<DanhSachThoiGian> list;
    /**
     * Pixel width given by the owner; each row's root is made 10 px wider than this.
     */
    private int widthItem;

    public WeekAdapter(List<DanhSachThoiGian> list, int widthItem) {
        this.list = list;
        this.widthItem = widthItem;
    }

    public void setData(List<DanhSachThoiGian> list) {
        this.list = list;
        // Every row is redrawn because nothing records which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_week, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For example, a widthItem of 131 gives a root 141 px wide whose height wraps its content.
        ViewGroup.LayoutParams layout = holder.llRoot.getLayoutParams();
        layout.width = widthItem + 10;
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.llRoot.setLayoutParams(layout);
        // Labels follow the position, not the entry's date, so position 0 always shows "Thứ 2" and
        // position 6 "CN"; from position 7 on no case matches and the label keeps the text the
        // reused view last showed.
        switch (position) {
            case 0:
                holder.tvThu.setText("Thứ 2");
                break;
            case 1:
                holder.tvThu.setText("Thứ 3");
                break;
            case 2:
                holder.tvThu.setText("Thứ 4");
                break;
            case 3:
                holder.tvThu.setText("Thứ 5");
                break;
            case 4:
                holder.tvThu.setText("Thứ 6");
                break;
            case 5:
                holder.tvThu.setText("Thứ 7");
                break;
            case 6:
                holder.tvThu.setText("CN");
                break;
        }
        // getThoiGian is joined as text, so a value of 30 appears as "30" with "phút" on the next
        // line.
        holder.tvMin.setText(list.get(position).getThoiGian() + "\nphút");

        // This is exact text equality, so getNgayThang must use the same two-digit day, two-digit
        // month and four-digit year joined by hyphens; today's date is formatted again for each
        // bound row.
        if (getCurrentDate().equals(list.get(position).getNgayThang())) {
            holder.tvThu.setBackgroundColor(holder.tvMin.getContext().getResources().getColor(R.color.red));
            holder.tvThu.setTextColor(holder.tvMin.getContext().getResources().getColor(R.color.white));
            holder.cardView.setCardElevation(10);
            holder.cardView.setRadius(10);
            holder.cardView.setBackgroundColor(holder.cardView.getContext().getResources().getColor(R.color.white));
            holder.tvMin.setBackgroundResource(R.mipmap.union);
        } else {
            holder.tvThu.setBackgroundColor(holder.tvMin.getContext().getResources().getColor(R.color.transparent));
            holder.tvThu.setTextColor(holder.tvMin.getContext().getResources().getColor(R.color.black));
            holder.cardView.setCardElevation(0f);
            holder.cardView.setBackgroundColor(holder.cardView.getContext().getResources().getColor(R.color.transparent));
            holder.tvMin.setBackgroundColor(holder.cardView.getContext().getResources().getColor(R.color.transparent));
        }
    }

    /**
     * With no zone or locale given, SimpleDateFormat uses the device defaults, so "today" follows
     * the device clock and time zone.
     */
    private String getCurrentDate() {
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy");
        Date now = new Date(System.currentTimeMillis());
        String date = formatDate.format(now);
        System.out.println(formatDate.format(now));
        return date;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the four child views once per created holder, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvThu;
        TextView tvMin;
        LinearLayout llRoot;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvThu = itemView.findViewById(R.id.tvThu);
            tvMin = itemView.findViewById(R.id.tvMin);
            llRoot = itemView.findViewById(R.id.llRoot);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
