/*
 * Shows a list of drop targets for a matching exercise, one row per item. Each row's text view
 * accepts a dragged text view and compares the two views' tags. A match stores a combined,
 * coloured HTML label on the item and tells Type24Fragment the dragged text; either way, the item
 * is marked responded and IUpdateProgress gets the result for that row. checkDone reports whether
 * every item has had a drop.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.text.Html;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.Type24Object;
import com.melsatix.alokiddy.utils.LogHelper;

import java.util.ArrayList;

public class Type24Adapter extends BaseAdapter {
    private String TAG = Type24Adapter.class.getSimpleName();

    MyViewHolder viewHolder;
    ArrayList<Type24Object> mArrayType24 = new ArrayList<Type24Object>();
    Context mContext;
    /**
     * Needed so a correct drop can pass the dragged text to getStringDA.
     */
    private Type24Fragment type24Fragment;

    public Type24Adapter(Context context, Type24Fragment fragment) {
        this.mContext = context;
        this.type24Fragment = fragment;
    }

    public void setiUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    private IUpdateProgress iUpdateProgress;


    public interface IUpdateProgress {
        void doChange(int postion, boolean result);
    }


    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    private ILearnDone iLearnDone;

    public void clearData() {
        mArrayType24.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers clear first to swap the list.
     */
    public void setData(ArrayList<Type24Object> list) {
        this.mArrayType24.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<Type24Object> getType24(){
        return mArrayType24;
    }

    @Override
    public int getCount() {
        return mArrayType24.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayType24.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_type_24, null);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else if (view.getTag() != null) {
            viewHolder = (MyViewHolder) view.getTag();
        }

        Type24Object type24Object = (Type24Object) getItem(position);
        viewHolder.setData(type24Object, position);

        // Set again on every bind, so the captured position and item belong to the row shown now.
        viewHolder.tv_item_24.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                int action = event.getAction();

                switch (action) {
                    // Shows the dragged view again when a drag ends; the dragged view travels as
                    // the drag's local state.
                    case DragEvent.ACTION_DRAG_ENDED:
                        View view = (View) event.getLocalState(); // Receive the dragged view
                        view.setVisibility(View.VISIBLE);
                        break;
                    case DragEvent.ACTION_DROP:
                        View view1 = (View) event.getLocalState();
                        TextView tvDrop11 = (TextView) v;
                        TextView tvDrop12 = (TextView) view1;

                        String s11 = tvDrop11.getText().toString();
                        String s12 = tvDrop12.getText().toString();
                        // Set before the check, so a wrong drop also counts as a response for
                        // checkDone.
                        type24Object.setResponsed(true);
                        // Row tags hold position + 1, so the row at position 2 has tag 3 and only
                        // accepts a dragged view whose tag string is "3".
                        if (tvDrop11.getTag().toString().equals(tvDrop12.getTag().toString())) {
                            LogHelper.d(TAG, "vaoo day");
                            // The label keeps the target's text and the dropped text side by side
                            // in two colours; setData shows it instead of the plain name once the
                            // item is marked true.
                            String correctColor = "<font color=#0a5984>" + s11 + "</font> <font color=#f0255a>" + s12 + "</font>";
                            type24Object.setTrue(true);
                            type24Object.setmCorrectName(correctColor);
                            type24Fragment.getStringDA(tvDrop12.getText().toString());
                            notifyDataSetChanged();
                            if (iUpdateProgress != null){
                                iUpdateProgress.doChange(position, true);
                            }

                        } else {
                            // On a mismatch the dragged view is shown again and the item's label
                            // is left unchanged.
                            view1.setVisibility(View.VISIBLE);
                            if (iUpdateProgress != null){
                                iUpdateProgress.doChange(position, false);
                            }
                        }
                        break;
                    default:
                        break;

                }
                // Returning true for every event, including the drag start, keeps this view
                // receiving the drop and drag-end events.
                return true;
            }
        });
        return view;
    }

    /**
     * Counts the responded items and compares the count with the list size; an empty list gives 0
     * == 0, so it returns true.
     */
    public boolean checkDone() {
        int a = 0;
        for (int i = 0; i < mArrayType24.size(); i++){
            if (mArrayType24.get(i).isResponsed()){
                a++;
            }
        }
        if (a == mArrayType24.size()){
            return true;
        }
        return false;
    }

    public class MyViewHolder {
        TextView tv_item_24;

        public MyViewHolder(View view) {
            this.tv_item_24 = (TextView) view.findViewById(R.id.tv_item_24);
        }

        public void setData(Type24Object type24Object, int pos) {
            if (type24Object.isTrue()){
                tv_item_24.setText(Html.fromHtml(type24Object.getmCorrectName()));
            }else {
                tv_item_24.setText(Html.fromHtml(type24Object.getmName()));
            }
            // The tag is one-based, which is what the drop handler compares against.
            tv_item_24.setTag(pos + 1);
        }
    }

}
