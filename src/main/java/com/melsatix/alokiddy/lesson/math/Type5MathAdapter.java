/*
 * Lists questions (cauhoi), each with an image, a play button and a nested ListView of answers
 * (dapan) run by its own Type5MathAdapterSelect. Picking an answer records answered, correct and
 * the answer id on the question, reports it through IResponseQuestion, and shows a result dialog.
 * After that dialog, ILearnDone.onDone is called once Utils.checkDone accepts the whole list. The
 * play button fires OnBtnPlayClickListener at most once per question, marks it playing and redraws
 * so the pause icon shows.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class Type5MathAdapter extends BaseAdapter {
    private Context mContext;
    private String TAG = Type5MathAdapter.class.getSimpleName();
    /**
     * Questions shown by the list; setData appends to it rather than replacing it.
     */
    private ArrayList<cauhoi> arrayListType1 = new ArrayList<>();
    /**
     * One scratch list shared by every row and refilled on each bind; the select adapter copies it
     * with addAll, so reuse does not mix rows.
     */
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    private DialogUtil dialogUtil;
    private ILearnDone iLearnDone;
    /**
     * Holds the holder of the row bound most recently, not one per row.
     */
    MyViewHolder viewHolder;
    OnBtnPlayClickListener onClickListener;
    private IResponseQuestion iResponseQuestion;

    public IResponseQuestion getiResponseQuestion() {
        return iResponseQuestion;
    }

    public void setiResponseQuestion(IResponseQuestion iResponseQuestion) {
        this.iResponseQuestion = iResponseQuestion;
    }

    public Type5MathAdapter(Context mContext) {
        this.mContext = mContext;
        dialogUtil = new DialogUtil(mContext);
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void setData(ArrayList<cauhoi> arrayListType1) {
        // Appends, so callers wanting a fresh list must call clearData first.
        this.arrayListType1.addAll(arrayListType1);
        notifyDataSetChanged();
    }

    public void clearData() {
        arrayListType1.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayListType1.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListType1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_1, null);
            viewHolder = new MyViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view with no tag keeps the holder left from the previous getView call.
            if (convertView.getTag() != null)
                viewHolder = (MyViewHolder) convertView.getTag();
        }
        final cauhoi cauhoi = (cauhoi) getItem(position);
        viewHolder.setData(cauhoi, position, new ISelect() {
            @Override
            public void onSelected(boolean isCorrect, String ans) {
                // Answer state is kept on the question model so it survives row recycling and can
                // be read by Utils.checkDone.
                cauhoi.setAnswered(true);
                cauhoi.setCorrect(isCorrect);
                // Stores the chosen answer's id whether or not it is correct.
                cauhoi.setIdAnswerCorrect(ans);
                if (iResponseQuestion != null) {
                    iResponseQuestion.onResponse(position, isCorrect);
                }
                // The completion check runs only in the dialog's callback, and iLearnDone must be
                // set by then.
                dialogUtil.showDialogResponeQuest(isCorrect, () -> {
                    if (Utils.checkDone(arrayListType1)) {
                        iLearnDone.onDone();
                    }
                });
            }

            @Override
            public void onUnselected() {
                cauhoi.setAnswered(false);
                // Unselecting resets the stored id to an empty string and reports the question as
                // not correct.
                cauhoi.setIdAnswerCorrect("");
                if (iResponseQuestion != null) {
                    iResponseQuestion.onResponse(position, false);
                }
            }
        });

        viewHolder.imvPlay.setOnClickListener(v -> {
            // The tag is the question bound to this row in MyViewHolder.setData.
            cauhoi cauhoi1 = (cauhoi) v.getTag();
            // Nothing in this adapter sets play back to false, so each question triggers the
            // listener once.
            if (!cauhoi1.isPlay()) {
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(cauhoi, position);
                    // The question is marked playing only when a listener is set, so without one a
                    // tap changes nothing.
                    cauhoi1.setPlay(true);
                    // Redraws so setData swaps the play icon for the pause icon.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi cauhoi, int position);
    }

    public interface IResponseQuestion {
        void onResponse(int position, boolean isCorrect);
    }

    public class MyViewHolder {
        ImageView imvPlay, imvImageFile;
        ListView lvSelect;
        Type5MathAdapterSelect selectAdapter;

        public MyViewHolder(View convertView, final int position) {
            imvImageFile = (ImageView) convertView.findViewById(R.id.imvImageFile);
            imvPlay = convertView.findViewById(R.id.imvPlay);
            lvSelect = convertView.findViewById(R.id.lvSelect);
        }

        public void setData(cauhoi cauhoi1, final int position, ISelect iSelect) {
            // A new answer adapter is made on every bind, so checked state must live in the dapan
            // objects rather than in the adapter.
            selectAdapter = new Type5MathAdapterSelect(mContext, iSelect);
            imvPlay.setTag(cauhoi1);
            if (cauhoi1.isPlay())
                imvPlay.setImageResource(R.mipmap.btn_pause);
            else imvPlay.setImageResource(R.mipmap.btn_play);

            // The image path from the question is appended to a fixed host prefix, with a
            // placeholder shown until it loads.
            Glide.with(MyApplication.getInstance())
                    .load("https://images.kidsapp.example" + cauhoi1.getImagefile())
                    .placeholder(R.mipmap.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imvImageFile);
            arrayListDA.clear();
            // Answers come from the question at this position as an array, copied into the shared
            // list.
            arrayListDA.addAll(Arrays.asList(arrayListType1.get(position).getDapan()));
            selectAdapter.clearData();
            selectAdapter.setData(arrayListDA);
            lvSelect.setAdapter(selectAdapter);
        }
    }
}
