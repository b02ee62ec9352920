/*
 * Shows each question of a lesson as one page: a title, an optional play button for its audio and
 * a nested grid of answer images run by Type25AdapterSelect. On bind, each page gets an ISelect
 * callback; when the grid reports a pick, the question's answered and correct flags are set and
 * both fragment listeners are told. A play tap forwards the question to the listener first and
 * only then flips its isPlay flag, so the listener sees the old value. Grid cell size is measured
 * after layout and kept square.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type25Adapter extends RecyclerView.Adapter<Type25Adapter.MyViewHolder>{
    private String TAG = Type25Adapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    /**
     * Scratch list that each page's holder refills with its answers before handing them to a new
     * grid adapter; that adapter copies them with addAll.
     */
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    private OnBtnPlayClickListener onBtnPlayClick;
    private IChooseAnswer iChooseAnswer;
    private IAnswerClicked iAnswerClicked;
    /**
     * Last measured cell size, shared by all holders; it is 0 until the first layout pass
     * finishes.
     */
    private int withItem = 0, heightItem = 0;
    public Type25Adapter(Context context) {
        this.mContext = context;
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi question, int position);
    }
    public void setOnBtnPlayClick(OnBtnPlayClickListener onBtnPlayClickListener) {
        this.onBtnPlayClick = onBtnPlayClickListener;
    }
    public interface IChooseAnswer {
        void onChoose(int position, boolean isCorrect);
    }

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public interface IAnswerClicked {
        void onAnswerClick();
    }

    public void setAnswerClicked(IAnswerClicked iAnswerClicked) {
        this.iAnswerClicked = iAnswerClicked;
    }

    /**
     * The list must be cleared before a reload, because setData appends rather than replaces.
     */
    public void clearData(){
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<cauhoi> data){
        mArrayListCH.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_type_25, parent, false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final cauhoi cauhoi = mArrayListCH.get(position);
        holder.tvTitle.setText(cauhoi.getName());
        // The header is hidden only when both the name and the audio file are missing. When only
        // the audio is missing, the play button is INVISIBLE rather than GONE, so it still takes
        // its space.
        if ((cauhoi.getName() == null || cauhoi.getName().isEmpty()) && (cauhoi.getVideofile() == null || cauhoi.getVideofile().isEmpty())) {
            holder.rlHeader.setVisibility(View.GONE);
        } else {
            holder.rlHeader.setVisibility(View.VISIBLE);
            if (cauhoi.getVideofile() == null || cauhoi.getVideofile().isEmpty()) {
                holder.imvPlay.setVisibility(View.INVISIBLE);
            } else {
                holder.imvPlay.setVisibility(View.VISIBLE);
            }
        }

        // A playing question shows the animated speaking GIF; otherwise the static speaker icon is
        // restored, because the recycled ImageView may still hold the GIF.
        if (cauhoi.isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(holder.imvPlay);
        } else {
            holder.imvPlay.setImageResource(R.mipmap.ic_speak);
        }
        // The callback captures this bind's position. onSelected calls iAnswerClicked without a
        // null check, so setAnswerClicked must be called before any answer is tapped.
        holder.setData(cauhoi, position, new ISelect() {
            @Override
            public void onSelected(boolean check, String id) {
                mArrayListCH.get(position).setAnswered(true);
                mArrayListCH.get(position).setCorrect(check);
                iAnswerClicked.onAnswerClick();
                if (iChooseAnswer != null) {
                    // cauhoi is the same object as mArrayListCH.get(position), so this passes the
                    // value of check just stored.
                    iChooseAnswer.onChoose(position, cauhoi.isCorrect());
                }
            }

            @Override
            public void onUnselected() {
                mArrayListCH.get(position).setAnswered(false);
                mArrayListCH.get(position).setIdAnswerCorrect("");
            }
        });
        // Gives the grid the whole question list and this index, so it can read isChecked when
        // deciding whether to reveal right and wrong answers.
        holder.selectAdapter.checkAnswer(mArrayListCH, position);
        LogHelper.d(TAG, "cauhoi: " + cauhoi.getName() + " position: " + position);
        // Both branches call the listener before toggling isPlay. Nothing toggles when no listener
        // is set, and notifyDataSetChanged rebinds every page so the icon follows the new flag.
        holder.imvPlay.setOnClickListener(view -> {
            if (!cauhoi.isPlay()) {
                if (onBtnPlayClick != null) {
                    onBtnPlayClick.onBtnPlayClick(cauhoi, position);
                    cauhoi.setPlay(true);
                    notifyDataSetChanged();
                }
            } else {
                if (onBtnPlayClick != null) {
                    onBtnPlayClick.onBtnPlayClick(cauhoi, position);
                    cauhoi.setPlay(false);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayListCH.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one question page. Its selectAdapter is replaced on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imvPlay;
        FrameLayout rlHeader;
        LinearLayout lnListAnswer;
        RecyclerView rcvListAnswer;
        Type25AdapterSelect selectAdapter;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            rlHeader = itemView.findViewById(R.id.rlHeader);
            rcvListAnswer = itemView.findViewById(R.id.rcvListAnswer);
            lnListAnswer = itemView.findViewById(R.id.lnListAnswer);
        }
        /**
         * Builds a fresh grid adapter for this question. Exactly three answers get three columns;
         * any other count gets four.
         */
        public void setData(cauhoi cauhoi, final int position, final ISelect iChangeSelection) {
            selectAdapter = new Type25AdapterSelect(iChangeSelection);
            imvPlay.setTag(cauhoi);
            arrayListDA.clear();
            for (int i = 0; i < mArrayListCH.get(position).getDapan().length; i++) {
                arrayListDA.add(mArrayListCH.get(position).getDapan()[i]);
            }
            selectAdapter.clearData();
            int numColumn = 4;
            if (mArrayListCH.get(position).getDapan().length == 3) numColumn = 3;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, numColumn);
            selectAdapter.setData(arrayListDA);
            rcvListAnswer.setLayoutManager(gridLayoutManager);
            rcvListAnswer.setAdapter(selectAdapter);
            int finalNumColumn1 = numColumn;
            // The listener removes itself first, so it runs once per bind. The cell width is the
            // container width minus dpToPx(100), split across the columns; the smaller of that
            // width and the container height sets both sides. For example, if wd is 1000,
            // dpToPx(100) is 300, there are 4 columns and hd is 200, the width is 175, which is
            // less than 200, so cells are 175 by 175.
            rcvListAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    rcvListAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int wd = lnListAnswer.getMeasuredWidth();
                    int hd = lnListAnswer.getMeasuredHeight();
                    withItem = (wd - Utils.dpToPx(100)) / finalNumColumn1 ;
                    heightItem = hd;
                    if (withItem >= hd) {
                        withItem = heightItem;
                    } else {
                        heightItem = withItem;
                    }
                    selectAdapter.setItemWidthHeight(withItem, heightItem);
                }
            });

            // Applies the size left by the last layout of any page, or 0 on the first bind, until
            // the listener above replaces it.
            selectAdapter.setItemWidthHeight(withItem, heightItem);
        }
    }
}
