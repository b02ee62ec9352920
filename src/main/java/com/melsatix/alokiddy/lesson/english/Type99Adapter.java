/*
 * Backs a list of text rows, one per ListWriteReceive, each showing that item's comment. Rows keep
 * a holder in the view tag so that recycled views skip the findViewById lookup.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.ListWriteReceive;

import java.util.ArrayList;

public class Type99Adapter extends BaseAdapter {

    Context mContext;
    MyViewHolder viewHolder;
    ArrayList<ListWriteReceive> mArrayListCH = new ArrayList<>();

    public Type99Adapter(Context mContext) {
        this.mContext = mContext;
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers clear first to avoid duplicated rows.
     */
    public void setData(ArrayList<ListWriteReceive> array) {
        mArrayListCH.addAll(array);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayListCH.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayListCH.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an item when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated without a parent and gets a new holder in its tag, while a
        // recycled row gets its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_type_99, null);
            viewHolder = new MyViewHolder(view, i);
            view.setTag(viewHolder);
        } else {
            if (view.getTag() != null)
                viewHolder = (MyViewHolder) view.getTag();
        }
        ListWriteReceive modelGan = (ListWriteReceive) getItem(i);
        viewHolder.setData(modelGan, i);
        return view;
    }

    public class MyViewHolder {
        TextView tv_item_99;

        public MyViewHolder(View itemView, int posi) {
            tv_item_99 = itemView.findViewById(R.id.tv_item_99);
        }

        public void setData(ListWriteReceive modelGan, int i) {
            tv_item_99.setText(modelGan.getComment());
        }
    }
}
