/*
 * Shows one question's answers as checkboxes that behave as a single choice. The chosen index is
 * stored in the POSITION field of the first answer, with -1 meaning none, and each answer also
 * carries its own isCheck flag. A click either selects an answer, clearing every other isCheck and
 * reporting through ISelect whether getTrueOrFase is "1", or unselects it and reports
 * onUnselected. notifyDataSetChanged then rebinds every holder so only the stored index shows
 * checked, and a checked correct answer gets the blue selector drawable.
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

public class Type8AdapterSelect extends RecyclerView.Adapter<Type8AdapterSelect.MyViewHolder> {
    String TAG = Type8AdapterSelect.class.getSimpleName();

    /**
     * setData appends to this list, so clearData must be called first to replace its contents.
     */
    ArrayList<dapan> arrayListDapAn = new ArrayList<>();
    private ISelect iSelect;

    public Type8AdapterSelect(ISelect iSelect) {
        this.iSelect = iSelect;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_1_dapan, parent, false);

        return new MyViewHolder(itemView);
    }

    public void clearData() {
        arrayListDapAn.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<dapan> data) {
        arrayListDapAn.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogHelper.e("POS", "-- " + position);
        holder.setData(getItem(position), position);
        // The listener is reattached on every bind and captures this bind's position, which
        // becomes the stored selection when the box is ticked.
        holder.cbAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                dapan d = (dapan) v.getTag();
                if (cb.isChecked()) {
                    // The first answer always exists here because a clicked row implies a
                    // non-empty list. For example, ticking the third answer stores 2, and the
                    // rebind checks only holder 2.
                    arrayListDapAn.get(0).setPOSITION(position);
                    // Clearing every flag before setting the clicked one keeps at most one answer
                    // marked as checked.
                    for (dapan other : arrayListDapAn) {
                        other.setIsCheck(false);
                    }
                    d.setIsCheck(true);
                    // "1" marks the correct answer. Any other value is reported as a wrong choice.
                    if (d.getTrueOrFase().equals("1")) {
                        iSelect.onSelected(true, d.getId());
                    } else {
                        iSelect.onSelected(false, d.getId());
                    }
                } else {
                    // Unticking the chosen box resets the selection to -1, so no box shows checked
                    // after the rebind.
                    arrayListDapAn.get(0).setPOSITION(-1);
                    d.setIsCheck(false);
                    iSelect.onUnselected();
                }
                notifyDataSetChanged();
            }
        });
    }

    public dapan getItem(int pos) {
        return arrayListDapAn.get(pos);
    }

    @Override
    public int getItemCount() {
        return arrayListDapAn.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbAns;
        Drawable[] defaultDrawables;

        public MyViewHolder(View view) {
            super(view);

            cbAns = view.findViewById(R.id.cbAns);
            // Saved once per holder so each bind can restore the layout's original icons.
            defaultDrawables = cbAns.getCompoundDrawables();
        }

        public void setData(dapan dapan, int pos) {
            cbAns.setText(dapan.getName());
            cbAns.setTag(dapan);
            // The checked state comes from the stored position, not from the CheckBox itself, so a
            // recycled holder never keeps a stale tick.
            if (pos == arrayListDapAn.get(0).getPOSITION()) {
                cbAns.setChecked(true);
            } else cbAns.setChecked(false);

            // Resetting first matters because a recycled holder may still carry the blue drawable
            // from a correct answer it showed before.
            cbAns.setCompoundDrawables(defaultDrawables[0], defaultDrawables[1], defaultDrawables[2], defaultDrawables[3]);
            if (dapan.isCheck()) {
                // Only a checked correct answer gets the blue drawable; a checked wrong answer
                // keeps the default icons.
                if (dapan.getTrueOrFase().equals("1")) {
                    cbAns.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_blue_selector_for_phone, 0, 0, 0);
                }

            }
        }
    }
}
