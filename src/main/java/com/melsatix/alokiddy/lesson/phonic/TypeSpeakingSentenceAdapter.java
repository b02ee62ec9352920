/*
 * Binds a grid of answer cards to a list of DapAnPhonic items; each card has a picture, a play
 * button, a record button and a verdict. Three flags on each item drive the card's look: play
 * shows the pause icon, listen shows the listening label, and result shows the recognised text
 * with a correct or incorrect mark. Clicks go to the two registered listeners and then set the
 * matching flag. The owner clears flags and writes results back through the live list from
 * getQuestions, then calls notifyDataSetChanged to redraw.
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

public class TypeSpeakingSentenceAdapter extends BaseAdapter {

    private String TAG = TypeSpeakingSentenceAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * setData appends to this list, so callers that want to replace the rows call clearData first.
     */
    private ArrayList<DapAnPhonic> mArrayDA = new ArrayList<>();
    private OnBtnPlayClickListener onClickListener;
    private OnClickRecordListener onClickRecordListener;

    public TypeSpeakingSentenceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickRecordListener(OnClickRecordListener onClickRecordListener) {
        this.onClickRecordListener = onClickRecordListener;
    }

    public void setData(ArrayList<DapAnPhonic> dapAnArrayList) {
        mArrayDA.addAll(dapAnArrayList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mArrayDA.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to its items show on the next redraw.
     */
    public ArrayList<DapAnPhonic> getQuestions() {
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
        // Positions serve as ids, so an id stays tied to an item only until the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_type_17, null);
            // The holder is stored as the view's tag so a recycled card skips the findViewById
            // lookups.
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else {
            if (view.getTag() != null) {
                viewHolder = (MyViewHolder) view.getTag();
            }
        }

        final DapAnPhonic dapAnPhonic = (DapAnPhonic) getItem(position);
        // viewHolder is a field shared by every row, so it is reassigned just above before this
        // bind.
        viewHolder.setData(dapAnPhonic);


        viewHolder.imvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the item bound in setData, so the flag is read from the card's
                // current item.
                DapAnPhonic tag = (DapAnPhonic) view.getTag();
                // Taps while audio already plays are ignored; the flag is set only after the
                // listener runs, so without a listener the tap does nothing.
                if (!tag.isPlay()) {
                    if (onClickListener != null) {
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
                // A second tap while listening is ignored until the owner clears the flag on a
                // result or an error.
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
     * Shared by all rows and overwritten by each getView call, so it holds only the last bound
     * card.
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

        /**
         * Fills the card from the item, and may also change the item, since a card that is
         * listening has its last verdict wiped.
         */
        public void setData(DapAnPhonic da) {
            if (da.isPlay()) {
                imvPlay.setImageResource(R.mipmap.btn_pause);
            } else {
                imvPlay.setImageResource(R.mipmap.btn_play);
            }
            imvPlay.setTag(da);

            if (da.isListen()) {
                tvListening.setVisibility(View.VISIBLE);
                // Clearing result hides the previous verdict while a new recording is in progress.
                da.setResult(false);
            } else {
                tvListening.setVisibility(View.GONE);
            }
            imvVoice.setTag(da);

            if (da.isResult()) {
                tvName.setVisibility(View.VISIBLE);
                // Case is ignored: a name "Cat" against correct order "cat" shows white text with
                // the correct mark, while "cap" shows red text with the incorrect mark.
                if (!da.getName().equalsIgnoreCase(da.getCorrectOrder())) {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.red));
                    imgIncorrect.setVisibility(View.VISIBLE);
                    imgCorrect.setVisibility(View.GONE);
                } else {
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

            // The application context ties the image load to the app rather than to the activity;
            // the placeholder shows until the image at the base address plus the item's path
            // arrives.
            Glide.with(MyApplication.getInstance())
                    .load("https://image.lessons.example" + da.getImagefile())
                    .placeholder(R.mipmap.default_img)
                    .fitCenter()
                    .into(imvImageFile);
        }
    }

    /**
     * Called with the tapped item and its position when play is pressed on an idle card.
     */
    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(DapAnPhonic da,int position);
    }

    public interface OnClickRecordListener {
        void onClickRecord(DapAnPhonic da, int position);
    }
}
