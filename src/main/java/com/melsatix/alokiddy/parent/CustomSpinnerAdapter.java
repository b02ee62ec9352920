/*
 * Feeds a spinner from a list of DocumentModel groups. The closed view and the drop-down rows both
 * go through bind and differ only in the platform layout passed in. setData swaps the whole list
 * and notifies observers so the spinner redraws. The list is used directly, never copied, so
 * changing the caller's list changes what the spinner shows on its next redraw.
 */
package com.melsatix.alokiddy.parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.alokiddy.model.DocumentModel;

import java.util.List;

/**
 * Spinner entries for the document groups, one group name per row.
 */
public class CustomSpinnerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must not be null, because getCount, getItem and bind all call it directly.
     */
    private List<DocumentModel> list;

    public CustomSpinnerAdapter(Context context, List<DocumentModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<DocumentModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DocumentModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, not an id taken from the model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled row is reused without inflating again. Both platform layouts have a TextView
        // as their root, which is why the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(list.get(position).getName());
        return view;
    }
}
