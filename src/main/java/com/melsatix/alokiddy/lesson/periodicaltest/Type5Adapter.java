/*
 * Shows each cauhoi as one page whose answer is built by tapping word tiles. onBindViewHolder
 * fills a page from its cauhoi and wires the nested tile grid so that each tapped word is appended
 * to tvAnswer and stored back with setmAnswer; it also wires the reset and play buttons. The
 * cauhoi objects in mArrayList are the shared state: every bind reads getmAnswer, isAnswered and
 * isPlay from them, so changes made elsewhere show after a refresh. Progress changes and audio
 * taps go out through IUpdateProgress and OnClickBtnPlayAns, and checkAnswer compares a stored
 * answer with getCorrectName.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class Type5Adapter extends RecyclerView.Adapter<Type5Adapter.MyViewHolder> {

    private Context mContext;

    /**
     * Pages shown, one per item. setData appends to this list, so callers run clearData first to
     * avoid duplicate pages.
     */
    private ArrayList<cauhoi> mArrayList = new ArrayList<>();
    /**
     * Scratch list refilled from the bound item's getDapan on each bind, then handed to that
     * page's tile adapter.
     */
    private ArrayList<dapan> mArrayListDA = new ArrayList<>();
    /**
     * Set by the host. Each call site checks for null, so while a listener is unset its callback
     * is skipped.
     */
    private IUpdateProgress iUpdateProgress;
    private OnClickBtnPlayAns onClickBtnPlayAns;
    private ILearnDone iLearnDone;
    private DialogUtil dialogUtil;

    public Type5Adapter(Context context) {
        this.mContext = context;
        dialogUtil = new DialogUtil(mContext);
    }

    public void setiUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    public void setOnCLickBtnPlayAns(OnClickBtnPlayAns onCLickBtnPlayAns) {
        this.onClickBtnPlayAns = onCLickBtnPlayAns;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    /**
     * Appends rather than replaces: calling it twice with the same 3 items gives 6 pages.
     */
    public void setData(ArrayList<cauhoi> arrayList) {
        this.mArrayList.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        this.mArrayList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vIew = LayoutInflater.from(mContext).inflate(R.layout.item_type_5, parent, false);
        return new MyViewHolder(vIew);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // The play icon shows only when the item has a non-empty video file. INVISIBLE keeps its
        // space in the row.
        if (mArrayList.get(pos).getVideofile() != null && !mArrayList.get(pos).getVideofile().isEmpty())
            holder.imgPlayAns.setVisibility(View.VISIBLE);
        else holder.imgPlayAns.setVisibility(View.INVISIBLE);
        // With no stored answer, both buttons start disabled. Otherwise reset is enabled, and the
        // check button is decided just below.
        if (mArrayList.get(pos).getmAnswer() == null || mArrayList.get(pos).getmAnswer().isEmpty()) {
            holder.btnReset.setEnabled(false);
            holder.btnCheck.setEnabled(false);
        } else holder.btnReset.setEnabled(true);
        holder.tvAnswerCorrect.setText(mArrayList.get(pos).getCorrectName());
        holder.tvAnswer.setText(mArrayList.get(pos).getmAnswer());
        // isPlay picks the icon: an animated GIF loaded by Glide while playing, the static icon
        // otherwise.
        if (mArrayList.get(pos).isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(holder.imgPlayAns);
        } else holder.imgPlayAns.setImageResource(R.mipmap.ic_speak);

        //set up when answer
        if (!mArrayList.get(pos).isAnswered() && !holder.tvAnswer.getText().toString().isEmpty())
            holder.btnCheck.setEnabled(true);
        else
            holder.btnCheck.setEnabled(false);

        //re-change status correct the question
        holder.tvAnswer.setTextColor(Color.parseColor("#4F4F4F"));
        // Holders are reused, so the colour and these GONE states are reset on every bind to keep
        // a recycled page from showing another item's result.
        holder.imgStatusCheck2.setVisibility(View.GONE);
        holder.tvAnswerCorrect.setVisibility(View.GONE);
        holder.imgStatusCheck.setVisibility(View.GONE);
        holder.adapter.setEnableItem(true);

        // Clearing first keeps the previous bind's tiles out of this page's grid.
        mArrayListDA.clear();
        mArrayListDA.addAll(Arrays.asList(mArrayList.get(pos).getDapan()));
        //Set up adapter recycler
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        // Four tiles per row.
        holder.rcvListAnswer.setLayoutManager(gridLayoutManager);
        holder.adapter.setData(mArrayListDA);
        holder.rcvListAnswer.setAdapter(holder.adapter);
        holder.adapter.setWord(word -> {
            //do if question not answer
            if (!mArrayList.get(pos).isAnswered()) {
                holder.tvAnswer.append(word.trim() + " ");
                mArrayList.get(pos).setmAnswer(holder.tvAnswer.getText().toString());
                if (holder.tvAnswer.getText().toString().isEmpty()) {
                    holder.btnReset.setEnabled(false);
                    holder.btnCheck.setEnabled(false);
                } else {
                    holder.btnReset.setEnabled(true);
                    holder.btnCheck.setEnabled(true);
                }

                // Type 4 is reported only when the trimmed answer has text.
                if (iUpdateProgress != null && !holder.tvAnswer.getText().toString().trim().isEmpty())
                    iUpdateProgress.doChange(pos, 4);
            }
        });

        // Both branches hand the item to the listener before flipping isPlay, so the listener sees
        // the state from before the tap. notifyDataSetChanged then rebinds every page to redraw
        // the icon. With no listener set, the tap does nothing.
        holder.imgPlayAns.setOnClickListener(view -> {
            if (!mArrayList.get(pos).isPlay()) {
                if (onClickBtnPlayAns != null) {
                    onClickBtnPlayAns.onClickBtnPlayAns(mArrayList.get(pos), pos);
                    mArrayList.get(pos).setPlay(true);
                    notifyDataSetChanged();
                }
            } else {
                if (onClickBtnPlayAns != null) {
                    onClickBtnPlayAns.onClickBtnPlayAns(mArrayList.get(pos), pos);
                    mArrayList.get(pos).setPlay(false);
                    notifyDataSetChanged();
                }
            }
        });

        // While the item is unanswered, reset clears the stored and shown answer, restores the
        // tiles with showItem and reports type 1. The buttons are disabled in either case.
        holder.btnReset.setOnClickListener(view -> {
            if (!mArrayList.get(pos).isAnswered()) {
                mArrayList.get(pos).setmAnswer("");
                mArrayList.get(pos).setAnswered(false);
                holder.tvAnswer.setText("");
                holder.adapter.showItem();
                if (iUpdateProgress != null) {
                    iUpdateProgress.doChange(pos, 1);
                }
            }
            holder.btnReset.setEnabled(false);
            holder.btnCheck.setEnabled(false);
        });
    }

    public boolean checkAnswer(cauhoi mCauhoi) {
        if (mCauhoi.getmAnswer() != null) {
            String strRes, strAns;
            if (isCheckPeriod(mCauhoi.getmAnswer().trim())) {
                strRes = Utils.formatAnswer(mCauhoi.getmAnswer().trim());
                strAns = Utils.formatAnswer(mCauhoi.getCorrectName());
            } else {
                strRes = mCauhoi.getmAnswer().trim();
                strAns = mCauhoi.getCorrectName();
            }
            return strRes.equalsIgnoreCase(strAns);
        } else {
            return false;
        }
    }

    /**
     * True when the string ends with one of the four listed marks. The caller passes the user's
     * answer, not the correct one.
     */
    private boolean isCheckPeriod(String correctAnswer) {
        String[] endCharacters = new String[]{".", "?", "!", ","};
        for (String str : endCharacters) {
            if (correctAnswer.endsWith(str)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Holds one page's views plus its own tile adapter, so each page keeps a separate tile grid.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPlayAns, imgStatusCheck, imgStatusCheck2;
        TextView tvAnswer, tvAnswerCorrect;
        Button btnCheck, btnReset;
        RecyclerView rcvListAnswer;
        com.melsatix.alokiddy.lesson.english.Type5AdapterRecyclerItem adapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPlayAns = itemView.findViewById(R.id.imgPlayAns);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            tvAnswerCorrect = itemView.findViewById(R.id.tvAnswerCorrect);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            imgStatusCheck2 = itemView.findViewById(R.id.imgStatusCheck2);
            btnCheck = itemView.findViewById(R.id.btnCheck);
            btnReset = itemView.findViewById(R.id.btnReset);
            rcvListAnswer = itemView.findViewById(R.id.rcvListAnswer);
            adapter = new com.melsatix.alokiddy.lesson.english.Type5AdapterRecyclerItem();
            // Hidden at creation. The enable calls in onBindViewHolder still change its state, but
            // it stays GONE.
            btnCheck.setVisibility(View.GONE);
        }
    }

    /**
     * type is passed through unchanged: this adapter sends 4 after a word is added and 1 after a
     * reset.
     */
    public interface IUpdateProgress {
        void doChange(int position, int type);
    }

    /**
     * Receives the item and its page position, before the adapter flips isPlay.
     */
    public interface OnClickBtnPlayAns {
        void onClickBtnPlayAns(cauhoi mCauhoi, int position);
    }

}
