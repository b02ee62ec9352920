/*
 * Lists the answer choices of one question as CheckBoxes in a RecyclerView and makes them act as a
 * single choice. The ticked index is kept in the POSITION field of the first answer, and each
 * answer's isCheck flag marks the chosen one. A tap updates both, reports the result through
 * ISelect, and rebinds every row so only the chosen box stays ticked.
 */
package com.melsatix.alokiddy.lesson.english;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.LogHelper;

import java.util.ArrayList;

public class Type2AdapterSelect extends RecyclerView.Adapter<Type2AdapterSelect.MyViewHolder> {

    String TAG = Type2AdapterSelect.class.getSimpleName();
    ArrayList<dapan> arrayListDapAn = new ArrayList<>();

    public int selectedPosition = -1;
    private ISelect iSelect;

    public Type2AdapterSelect(ISelect iSelect) {
        this.iSelect = iSelect;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type_1_dapan, viewGroup, false);
        return new MyViewHolder(v);
    }


    public void clearData() {
        arrayListDapAn.clear();
        notifyDataSetChanged();
    }
    public void setData(ArrayList<dapan> arr) {
        arrayListDapAn.addAll(arr);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        LogHelper.e("POS", "-- " + position);
        // The click listener is attached on every bind and captures this row's position; the
        // answer itself comes from the CheckBox tag set in setData.
        holder.setData(getItem(position), position);
        holder.cbAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cbAction = (CheckBox) view;
                dapan danSelected = (dapan) view.getTag();

                // Ticking a box records its index on the first answer, clears isCheck on all
                // answers and sets it on the chosen one. A TrueOrFase value of "1" is reported as
                // correct and anything else as wrong. For example, tapping the third box stores 2,
                // so the rebind below ticks only that row.
                if (cbAction.isChecked()) {
                    arrayListDapAn.get(0).setPOSITION(position);
                    for (dapan other : arrayListDapAn) {
                        other.setIsCheck(false);
                    }
                    danSelected.setIsCheck(true);
                    if (danSelected.getTrueOrFase().equals("1")) {
                        // true
                        iSelect.onSelected(true, danSelected.getId());
                    } else {
                        // false
                        iSelect.onSelected(false, danSelected.getId());
                    }
                } else {
                    // Unticking resets the stored index to -1, which matches no row, so every box
                    // shows unticked after the rebind.
                    arrayListDapAn.get(0).setPOSITION(-1);
                    danSelected.setIsCheck(false);
                    iSelect.onUnselected();
                }
                notifyDataSetChanged();

            }
        });
    }


    public dapan getItem(int i) {
        return arrayListDapAn.get(i);
    }

    @Override
    public int getItemCount() {
        if (arrayListDapAn != null) {
            return arrayListDapAn.size();
        } else {
            return 0;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbAns;
        Drawable[] defaultDrawables;

        public MyViewHolder(View v) {
            super(v);
            cbAns = v.findViewById(R.id.cbAns);
            // The drawables the layout gives the CheckBox are captured once so each bind can
            // restore them before the blue selector may be applied, which stops a recycled row
            // from keeping another row's icon.
            defaultDrawables = cbAns.getCompoundDrawables();
        }

        public void setData(dapan dapan, final int position) {

            cbAns.setText(dapan.getName());
            cbAns.setTag(dapan);
            // A row is ticked only when its index equals the index stored on the first answer.
            if (position == arrayListDapAn.get(0).getPOSITION()) {
                cbAns.setChecked(true);
            } else {
                cbAns.setChecked(false);
            }

            // The blue selector marks a chosen correct answer.
            cbAns.setCompoundDrawables(defaultDrawables[0], defaultDrawables[1], defaultDrawables[2], defaultDrawables[3]);
            if (dapan.isCheck() && dapan.getTrueOrFase().equals("1")) {
                cbAns.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_blue_selector_for_phone, 0, 0, 0);
            }

        }
    }

}
