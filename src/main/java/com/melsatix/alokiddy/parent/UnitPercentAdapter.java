/*
 * Lists units with a name, an image and a progress percentage parsed from a "done/total" string.
 * Each row reads its data through getThongTinUnit().getData(), and the percentage is recomputed on
 * every bind. A null list is treated as empty.
 */
package com.melsatix.alokiddy.parent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.UnitTheoKhoa;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class UnitPercentAdapter extends RecyclerView.Adapter<UnitPercentAdapter.ViewHolder> {
    List<UnitTheoKhoa> list;

    public UnitPercentAdapter(List<UnitTheoKhoa> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnitTheoKhoa unitTheoKhoa = list.get(position);
        holder.tvName.setText(unitTheoKhoa.getThongTinUnit().getData().getName());

        Utils.loadImage(holder.imvImage, "https://image.kidsapp.example" + unitTheoKhoa.getThongTinUnit().getData().getImageFileApp());

        // Cleared first because holders are recycled. Without this, a row whose progress fails to
        // parse would keep the previous row's percentage.
        holder.tvPercent.setText("");
        String[] strPercent = unitTheoKhoa.getThongTinUnit().getData().getSoPhanDaHoc().split("/");
        if(strPercent.length != 0){
            // A part that isn't an integer, such as "3/x", throws NumberFormatException. The
            // exception is swallowed and the percentage text stays empty.
            try {
                int value1 = Integer.parseInt(strPercent[0]);
                int value2 = Integer.parseInt(strPercent[1]);
                if(value2 != 0){
                    // Integer arithmetic truncates: "3/8" gives 3*100/8 = 37, shown as "37%". A
                    // total of 0 skips this and leaves the text empty.
                    int percent = value1 * 100 / value2;
                    holder.tvPercent.setText(percent + "%");
                }
            } catch (NumberFormatException e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView tvName, tvPercent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvPercent = itemView.findViewById(R.id.tvProgress);
        }
    }

}
