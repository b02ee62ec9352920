/*
 * Renders a question's answers (dapan) as checkboxes and reports each choice through ISelect. The
 * index of the checked answer is stored on the first item of the list. Each row compares its own
 * position with that index on bind, so after a redraw at most one box shows as checked. A checked
 * answer flagged "1" gets the blue radio drawable; other answers get the drawables captured when
 * the holder was created.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.dapan;

import java.util.ArrayList;

public class Type5MathAdapterSelect extends BaseAdapter {
    private Context mContext;

    /**
     * Answers for one question; setData appends, so the caller clears first.
     */
    private ArrayList<dapan> mArray = new ArrayList<>();
    private ViewHolderDA holder;
    private ISelect iSelect;

    public Type5MathAdapterSelect(Context mContext, ISelect iSelect) {
        this.mContext = mContext;
        this.iSelect = iSelect;
    }

    public void clearData() {
        mArray.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<dapan> array) {
        mArray.addAll(array);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_1_dapan, null);
            holder = new ViewHolderDA(convertView);
            convertView.setTag(holder);
        } else {
            if (convertView.getTag() != null)
                holder = (ViewHolderDA) convertView.getTag();
        }
        dapan da = (dapan) getItem(position);
        holder.setData(da, position);
        holder.cbAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                dapan item = (dapan) v.getTag();
                if (cb.isChecked()) {
                    // The selected index lives on item 0. For example, ticking row 2 sets it to 2,
                    // and the redraw unchecks every other row.
                    mArray.get(0).setPOSITION(position);
                    // isCheck is set here but never cleared by this adapter, even when the box is
                    // unticked.
                    item.setIsCheck(true);
                    // An answer flagged "1" in getTrueOrFase counts as correct.
                    if (item.getTrueOrFase().equals("1")) {
                        iSelect.onSelected(true, item.getId());
                    } else {
                        iSelect.onSelected(false, item.getId());
                    }
                } else {
                    // -1 matches no row position, so the redraw leaves every box unchecked.
                    mArray.get(0).setPOSITION(-1);
                    iSelect.onUnselected();
                }
                // Rebinding every row applies the new selected index and drawables.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolderDA {
        CheckBox cbAns;
        Drawable[] defaultDrawables;

        public ViewHolderDA(View view) {
            cbAns = view.findViewById(R.id.cbAns);
            // Captured once so recycled rows can get back the layout's own drawables.
            defaultDrawables = cbAns.getCompoundDrawables();
        }

        public void setData(dapan da, int position) {
            cbAns.setText(da.getName());
            cbAns.setTag(da);
            // Reads the index from item 0, so the list must be non-empty, which holds whenever a
            // row is being bound.
            if (position == mArray.get(0).getPOSITION()) cbAns.setChecked(true);
            else cbAns.setChecked(false);
            // Only an answer that was checked and is flagged "1" gets the blue selector.
            if (da.isCheck() && da.getTrueOrFase().equals("1")) {
                cbAns.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_blue_selector, 0, 0, 0);
            } else {
                cbAns.setCompoundDrawables(defaultDrawables[0], defaultDrawables[1],
                        defaultDrawables[2], defaultDrawables[3]);
            }
        }
    }
}
