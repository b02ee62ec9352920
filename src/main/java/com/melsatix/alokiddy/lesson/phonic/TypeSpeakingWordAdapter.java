/*
 * Drives a grid of spoken-word cards built from DapAnPhonic items, with the same card layout and
 * behaviour as the sentence adapter. The play, listen and result flags on each item decide the
 * play icon, the listening label and the verdict. Taps call the registered listener and then set
 * the flag, so repeated taps are ignored. Owners load data with clearData followed by setData, and
 * change items through the list from getQuestions before asking for a redraw.
 */
package com.melsatix.alokiddy.lesson.phonic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.DapAnPhonic;
import com.melsatix.alokiddy.utils.LogHelper;

import java.util.ArrayList;

public class TypeSpeakingWordAdapter extends BaseAdapter {

    private String TAG = TypeSpeakingWordAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * setData appends to this list and clearData empties it; it holds the caller's item objects,
     * so flag changes made here or by the owner are shared.
     */
    private ArrayList<DapAnPhonic> mArrayDA = new ArrayList<>();

    private OnBtnPlayClickListener onClickListener;
    private OnClickRecordListener onClickRecordListener;
    public TypeSpeakingWordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setOnClickRecordListener(OnClickRecordListener onClickRecordListener) {
        this.onClickRecordListener = onClickRecordListener;
    }
    /**
     * Adds to the rows already shown; call clearData first to replace them.
     */
    public void setData(ArrayList<DapAnPhonic> dapAnArrayList) {
        mArrayDA.addAll(dapAnArrayList);
        notifyDataSetChanged();
    }

    public void clearData(){
        mArrayDA.clear();
        notifyDataSetChanged();
    }


    /**
     * The live list, which the owner indexes with the same positions the grid uses.
     */
    public ArrayList<DapAnPhonic> getQuestions(){
        return mArrayDA;
    }

    @Override
    public int getCount() {
        return mArrayDA.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayDA.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_type_17, null);
            // Keeps the looked-up child views on the card, so recycled cards reuse them.
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else {
            if (view.getTag() != null) {
                viewHolder = (MyViewHolder) view.getTag();
            }
        }

        final DapAnPhonic dapAnPhonic = (DapAnPhonic) getItem(position);
        // Binding sets the button tags that the listeners below read.
        viewHolder.setData(dapAnPhonic);


        // A fresh listener is attached on each bind so it captures this position and item.
        viewHolder.imvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DapAnPhonic tag = (DapAnPhonic) view.getTag();
                if (!tag.isPlay()) {
                    if (onClickListener != null) {
                        // The listener is called first and the flag set after it, so the redraw
                        // shows the pause icon; with no listener the tap is ignored and the flag
                        // stays clear.
                        onClickListener.onBtnPlayClick(dapAnPhonic,position);
                        tag.setPlay(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        viewHolder.imvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogHelper.e(TAG, "ok");
                DapAnPhonic tag = (DapAnPhonic) view.getTag();
                // Only an idle card starts recording; the owner must clear listen on success or
                // failure before the card accepts another tap.
                if (!tag.isListen()) {
                    if (onClickRecordListener != null) {
                        onClickRecordListener.onClickRecord(dapAnPhonic, position);
                        tag.setListen(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return view;
    }

    /**
     * One holder field serves the whole adapter and is reassigned on each getView call.
     */
    private MyViewHolder viewHolder;

    public class MyViewHolder {
        ImageView imvImageFile, imvPlay, imvVoice;
        ImageView imgCorrect, imgIncorrect;
        TextView tvName, tvListening;

        public MyViewHolder(View v) {
            imvImageFile = (ImageView) v.findViewById(R.id.imvImageFile);
            imvPlay = (ImageView) v.findViewById(R.id.imvPlay);
            imgCorrect = (ImageView) v.findViewById(R.id.imgCorrect);
            imgIncorrect = (ImageView) v.findViewById(R.id.imgIncorrect);
            imvVoice = (ImageView) v.findViewById(R.id.imvVoice);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvListening = (TextView) v.findViewById(R.id.tvListening);
        }

        public void setData(DapAnPhonic da) {
            if (da.isPlay()) {
                imvPlay.setImageResource(R.mipmap.btn_pause);
            } else {
                imvPlay.setImageResource(R.mipmap.btn_play);
            }
            imvPlay.setTag(da);

            if (da.isListen()) {
                tvListening.setVisibility(View.VISIBLE);
                // A card that is listening hides its previous verdict by clearing result on the
                // item itself.
                da.setResult(false);
            } else {
                tvListening.setVisibility(View.GONE);
            }
            imvVoice.setTag(da);

            if (da.isResult()) {
                tvName.setVisibility(View.VISIBLE);
                // Case is ignored when the spoken name is checked against the correct order, so
                // "Dog" matches "dog"; any other text gives red text and the incorrect mark.
                if(!da.getName().equalsIgnoreCase(da.getCorrectOrder())){
                    tvName.setTextColor(mContext.getResources().getColor(R.color.red));
                    imgIncorrect.setVisibility(View.VISIBLE);
                    imgCorrect.setVisibility(View.GONE);
                }else {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                    imgCorrect.setVisibility(View.VISIBLE);
                    imgIncorrect.setVisibility(View.GONE);
                }
            } else {
                tvName.setVisibility(View.GONE);
                imgIncorrect.setVisibility(View.GONE);
                imgCorrect.setVisibility(View.GONE);
            }

            tvName.setText(da.getName());

           // Loaded with the application context from the base address plus the item's image path;
           // a placeholder shows until the image arrives, and the image is scaled to fit.
           Glide.with(MyApplication.getInstance())
                    .load("https://image.lessons.example" + da.getImagefile())
                    .placeholder(R.mipmap.default_img)
                    .fitCenter()
                    .into(imvImageFile);
        }
    }

    /**
     * Receives the tapped item and its position when an idle card's play button is pressed.
     */
    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(DapAnPhonic da,int position);
    }

    /**
     * Receives the item and its position when an idle card's record button is pressed.
     */
    public interface OnClickRecordListener {
        void onClickRecord(DapAnPhonic da, int position);
    }
}
