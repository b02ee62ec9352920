/*
 * Backs a ListView of questions, where each row shows the question text, an optional play button
 * and a horizontal RecyclerView of answer choices run by Type2AdapterSelect. When a choice is
 * picked, the row's ISelect callback records the outcome on the question object and shows a result
 * dialog. It also reports the row position and outcome to IResponseQuestion. Once the dialog
 * closes and Utils.checkDone finds the whole list finished, ILearnDone is told. Play taps are
 * forwarded to OnBtnPlayClickListener, which does the actual playback.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class Type2Adapter extends BaseAdapter {

    String TAG = Type2Adapter.class.getSimpleName();
    ArrayList<cauhoi> mArrayListCH = new ArrayList<>();

    /**
     * Holds whichever holder getView handled last; it is reassigned on each call, so it refers to
     * the row currently being bound.
     */
    MyViewHolder viewHolder;
    /**
     * Scratch list reused by every row bind: it is cleared and refilled with that row's answers,
     * then copied into the row's own Type2AdapterSelect by its setData.
     */
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    OnBtnPlayClickListener onBtnPlayClick;
    Context mContext;
    private ILearnDone iLearnDone;
    private DialogUtil dialogUtil;
    private IResponseQuestion iResponseQuestion;

    public IResponseQuestion getiResponseQuestion() {
        return iResponseQuestion;
    }

    public void setiResponseQuestion(IResponseQuestion iResponseQuestion) {
        this.iResponseQuestion = iResponseQuestion;
    }

    public interface IResponseQuestion{
        void onResponse(int position, boolean isDungHay) ;
    }

    public Type2Adapter(Context context) {
        this.mContext = context;
        dialogUtil = new DialogUtil(context);
    }

    public void setOnBtnPlayClick(OnBtnPlayClickListener onBtnPlayClick) {
        this.onBtnPlayClick = onBtnPlayClick;
    }

    public interface OnBtnPlayClickListener {

        void onBtnPlayClick(cauhoi mcauhoi, int pos);
    }

    public void setiLearDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers call clearData first to load a fresh set, as the
     * fragment's setCauhoi does.
     */
    public void setData(ArrayList<cauhoi> arr) {
        mArrayListCH.addAll(arr);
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
        return i;
    }

    @Override
    public View getView(final int position, View observer, ViewGroup parent) {
        View v = observer;
        // A null recycled view means a new row is inflated and its holder stored in the tag;
        // otherwise the holder saved in the tag is reused.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_type_2_2, null);
            v.setTag(viewHolder = new MyViewHolder(v, position));
        } else if (v.getTag() != null) {
            viewHolder = (MyViewHolder) v.getTag();
        }

        final cauhoi cauhoi = (com.melsatix.alokiddy.model.cauhoi) getItem(position);
        // A new ISelect is bound on each getView call, capturing this row's question and position,
        // so an answer always updates the question at this index.
        viewHolder.setData(cauhoi, position, new ISelect() {
            @Override
            public void onSelected(boolean check, String cd) {
                cauhoi.setAnswered(true);
                if (check) {
                    // The answer id is stored only for a correct choice; a wrong choice still
                    // marks the question answered, with correct set to false.
                    cauhoi.setIdAnswerCorrect(cd);
                }
                cauhoi.setCorrect(check);
                dialogUtil.showDialogResponeQuest(check, new DialogUtil.IDismisDialogScore() {
                    @Override
                    public void onDismiss() {
                        // The completion check runs only after the feedback dialog is dismissed
                        // and calls iLearnDone directly, so setiLearDone must be called before any
                        // question can be answered.
                        if (Utils.checkDone(mArrayListCH)) {
                            iLearnDone.onDone();
                        }
                    }
                });

                if(iResponseQuestion != null){
                    iResponseQuestion.onResponse(position, check);
                }

            }

            @Override
            public void onUnselected() {
                // Unticking a choice makes the question unanswered again and reports it to the
                // listener as not correct.
                cauhoi.setAnswered(false);
                cauhoi.setIdAnswerCorrect("");
                if(iResponseQuestion != null){
                    iResponseQuestion.onResponse(position, false);
                }
            }
        });
        viewHolder.btnPlayAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cauhoi tag = (cauhoi) view.getTag();
                // The tag is the question set by MyViewHolder.setData; a tap starts playback only
                // when that question is not already playing and a listener exists, then flips its
                // play flag to true and refreshes so the icon turns to pause.
                if (!tag.isPlay()) {
                    if (onBtnPlayClick != null) {
                        onBtnPlayClick.onBtnPlayClick(cauhoi, position);
                        tag.setPlay(!tag.isPlay());
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return v;
    }

    public class MyViewHolder {

        public Type2AdapterSelect type2AdapterSelect;
        TextView tvQuestionType2;
        RecyclerView recyclerView;
        ImageView btnPlayAnswer;
        /**
         * The position is used only in the log line; views are looked up once per inflated row.
         */
        public MyViewHolder(View v, int position) {

            LogHelper.e(TAG, "pos: " + position);
            tvQuestionType2 = (TextView) v.findViewById(R.id.tvQuestionType2);
            btnPlayAnswer = (ImageView) v.findViewById(R.id.btnPlayAnswer);
            recyclerView = (RecyclerView) v.findViewById(R.id.item_rv2);
        }

        public void setData(cauhoi cauhoi, int position, ISelect iSelect) {

            // A fresh layout manager and Type2AdapterSelect are created on every bind, so the
            // inner adapter keeps nothing between binds; the ticked choice lives in the answer
            // objects instead.
            LinearLayoutManager layoutManagerRecyclerview = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManagerRecyclerview);
            type2AdapterSelect = new Type2AdapterSelect(iSelect);
            tvQuestionType2.setText(cauhoi.getName());
            if (cauhoi.isPlay()) {
                btnPlayAnswer.setImageResource(R.mipmap.btn_pause);
            } else {
                btnPlayAnswer.setImageResource(R.mipmap.btn_play);

            }

            // The play button appears only for a question with a non-null video file.
            if (cauhoi.getVideofile() != null) {
               btnPlayAnswer.setVisibility(View.VISIBLE);
            } else {
                btnPlayAnswer.setVisibility(View.GONE);

            }

            btnPlayAnswer.setTag(cauhoi);
            recyclerView.setTag(cauhoi);
            arrayListDA.clear();
            // Answers are read from mArrayListCH at position, which is the same question passed in
            // as cauhoi.
            arrayListDA.addAll(Arrays.asList(mArrayListCH.get(position).getDapan()));
            type2AdapterSelect.clearData();
            type2AdapterSelect.setData(arrayListDA);
            recyclerView.setAdapter(type2AdapterSelect);
        }
    }
}
