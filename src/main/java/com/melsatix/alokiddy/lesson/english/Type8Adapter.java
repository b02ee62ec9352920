/*
 * Lists questions in a BaseAdapter where each row shows the question name and a nested 4-column
 * grid of answer checkboxes driven by Type8AdapterSelect. When an answer is picked, the row's
 * ISelect callback records answered, correct and the correct answer id on the cauhoi and shows a
 * right-or-wrong dialog. After the dialog closes it asks Utils.checkDone whether every question is
 * finished before calling iLearnDone.onDone. Each selection or unselection is also reported to
 * IUpdateProgress as a status code of 1, 0 or -1. setData appends, so callers replace content by
 * calling clearData first.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.alokiddy.utils.gridRecyclerView.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class Type8Adapter extends BaseAdapter {
    ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    Context mContext;
    /**
     * A single holder field shared by all rows. getView reassigns it on every call before using
     * it, so it only refers to the row being bound.
     */
    MyViewHolder viewHolder;
    private DialogUtil dialogUtil;
    private ILearnDone iLearnDone;
    OnBtnPlayClickListener onBtnPlayClick;
    private IUpdateProgress iUpdateProgress;

    public Type8Adapter(Context mContext) {
        this.mContext = mContext;
        // DialogUtil is built from this context, so the context has to be able to show dialogs.
        dialogUtil = new DialogUtil(mContext);
    }

    public void setiUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    public void setOnBtnPlayClick(OnBtnPlayClickListener onBtnPlayClick) {
        this.onBtnPlayClick = onBtnPlayClick;
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to whatever is already held. Calling it twice without clearData lists every question
     * twice.
     */
    public void setData(ArrayList<cauhoi> arrayListCauHoi) {
        this.mArrayListCH.addAll(arrayListCauHoi);
        notifyDataSetChanged();
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // New views get a fresh holder stored as their tag, and recycled views reuse the holder
        // from their tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_type_8, null);
            viewHolder = new MyViewHolder(view, position);
            view.setTag(viewHolder);
        } else {
            if (view.getTag() != null) {
                viewHolder = (MyViewHolder) view.getTag();
            }
        }

        final cauhoi question = (cauhoi) getItem(position);
        // The callback closes over this position's question, so each row's answer grid updates its
        // own cauhoi.
        viewHolder.setData(question, position, new ISelect() {
            @Override
            public void onSelected(boolean isChecked, String dapanId) {
                question.setAnswered(true);
                question.setCorrect(isChecked);
                if (isChecked) {
                    question.setIdAnswerCorrect(dapanId);
                }
                // onDone is checked only after the feedback dialog is dismissed, so the completion
                // step never appears on top of it.
                dialogUtil.showDialogResponeQuest(isChecked, new DialogUtil.IDismisDialogScore() {
                    @Override
                    public void onDismiss() {
                        if (Utils.checkDone(mArrayListCH)) {
                            iLearnDone.onDone();
                        }
                    }
                });
                // Progress gets 1 for a correct pick and 0 for a wrong one; the unselect path
                // sends -1.
                if (iUpdateProgress != null) {
                    if (isChecked) {
                        iUpdateProgress.doChange(position, 1);
                    } else {
                        iUpdateProgress.doChange(position, 0);
                    }
                }
            }

            @Override
            public void onUnselected() {
                // Unchecking an answer clears the answered flag and the stored correct answer id
                // but leaves the correct flag as it was.
                question.setAnswered(false);
                question.setIdAnswerCorrect("");
                if (iUpdateProgress != null) {
                    iUpdateProgress.doChange(position, -1);
                }
            }
        });

        // The button's tag is the cauhoi set in setData. Playback starts only when a listener is
        // set and that question isn't already playing. It then marks the question as playing and
        // redraws so the pause icon shows.
        viewHolder.btnPlayAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cauhoi c = (cauhoi) v.getTag();
                if (!c.isPlay()) {
                    if (onBtnPlayClick != null) {
                        onBtnPlayClick.onBtnPlayClick(question, position);
                        c.setPlay(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        return view;
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi ch, int position);
    }

    /**
     * statusCode is 1 for correct, 0 for wrong and -1 for an answer being unselected.
     */
    public interface IUpdateProgress {
        void doChange(int position, int statusCode);
    }

    public class MyViewHolder {
        TextView tvQuestionType2;
        ImageView btnPlayAnswer;
        RecyclerView recyclerView;
        public Type8AdapterSelect type2AdapterSelect;

        public MyViewHolder(View view, int position) {
            tvQuestionType2 = (TextView) view.findViewById(R.id.tvQuestionType2);
            btnPlayAnswer = (ImageView) view.findViewById(R.id.btnPlayAnswer);
            recyclerView = (RecyclerView) view.findViewById(R.id.item_rv2);
        }

        public void setData(cauhoi cauhoi, int position, final ISelect iSelect) {
            // Four answers per grid row, spaced by GridSpacingItemDecoration with zero spacing and
            // edges included.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
            type2AdapterSelect = new Type8AdapterSelect(iSelect);
            tvQuestionType2.setText(cauhoi.getName());
            if (cauhoi.isPlay()) {
                btnPlayAnswer.setImageResource(R.mipmap.btn_pause);
            } else {
                btnPlayAnswer.setImageResource(R.mipmap.btn_play);
            }
            btnPlayAnswer.setTag(cauhoi);
            // The play button is hidden on every bind, whatever its icon.
            btnPlayAnswer.setVisibility(View.GONE);

            recyclerView.setTag(cauhoi);
            // arrayListDA is one list shared by all rows and refilled here per bind.
            // Type8AdapterSelect.setData copies the references into its own list, so the next
            // row's refill leaves this row's answers intact.
            arrayListDA.clear();
            arrayListDA.addAll(Arrays.asList(mArrayListCH.get(position).getDapan()));
            type2AdapterSelect.clearData();
            type2AdapterSelect.setData(arrayListDA);
            recyclerView.setAdapter(type2AdapterSelect);
        }

    }
}
