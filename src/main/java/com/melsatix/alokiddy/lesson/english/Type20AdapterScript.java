/*
 * Shows a list of cauhoi entries as a script, each drawn as a text bubble with its name; entries
 * that have a video file go on the left and the rest on the right. The adapter owns its list:
 * setData appends the given entries and clearData empties the list. Both refresh the whole view
 * with notifyDataSetChanged, so replacing the content takes clearData followed by setData.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.cauhoi;

import java.util.ArrayList;

public class Type20AdapterScript extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    /**
     * addAll copies the element references into this list, so later changes to the caller's list
     * are not seen until setData runs again.
     */
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private int TYPE_LEFT = 0, TYPE_RIGHT = 1;

    public Type20AdapterScript(Context context)
    {
        mContext = context;
    }

    public void clearData()
    {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<cauhoi> listCH)
    {
         // This appends rather than replaces: calling setData twice with the same 3 entries shows
         // 6 rows.
         mArrayListCH.addAll(listCH);
         notifyDataSetChanged();
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == TYPE_LEFT)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_20_script_left, parent, false);
            viewHolder = new ViewHolderLeft(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_20_script_right, parent, false);
            viewHolder = new ViewHolderRight(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        cauhoi ca = mArrayListCH.get(position);
        if(holder.getItemViewType() == TYPE_LEFT)
        {
            ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
            // Both sides show getName; only the inflated layout differs.
            holderLeft.tvScript.setText(ca.getName());
        } else {
            ViewHolderRight holderRight = (ViewHolderRight) holder;
            holderRight.tvScript.setText(ca.getName());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mArrayListCH.size();
    }

    // Các phần tử sẽ xác định kiểu nào (trái phải) dựa vào việc có videofile hay không
    @Override
    public int getItemViewType(int position) {
        // Only a null videofile chooses the right side; any non-null value, even an empty string,
        // chooses the left.
        if (mArrayListCH.get(position).getVideofile() != null) return TYPE_LEFT;
        else return TYPE_RIGHT;
    }

    public class ViewHolderLeft extends RecyclerView.ViewHolder
    {
        TextView tvScript;

        public ViewHolderLeft(View itemView) {
            super(itemView);
            tvScript = (TextView) itemView.findViewById(R.id.tvScript);
        }
    }

    class ViewHolderRight extends RecyclerView.ViewHolder
    {
        TextView tvScript;

        public ViewHolderRight(View itemView) {
            super(itemView);
            tvScript = (TextView) itemView.findViewById(R.id.tvScript);
        }
    }
}
