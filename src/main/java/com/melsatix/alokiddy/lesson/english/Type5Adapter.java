/*
 * Shows one question per page: the learner taps word tiles from a nested Type5AdapterRecyclerItem
 * grid to build a sentence in tvAnswer, then Check compares it with the question's correct text.
 * The typed answer and the answered, playing and correct flags are stored on each cauhoi in
 * mArrayList, so every rebind rebuilds the page from that model. Results leave through callbacks
 * the host sets: IUpdateProgress.doChange receives 1 on reset, 2 on a wrong answer and 3 on a
 * right one, OnClickBtnPlayAns handles audio, and ILearnDone runs after the result dialog.
 * setiLearnDone must be called before Check is pressed, since that callback is invoked directly.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
    private IUpdateProgress iUpdateProgress;
    private OnClickBtnPlayAns onClickBtnPlayAns;
    private Context mContext;
    /**
     * Questions in display order; an index into this list is the position passed to every
     * callback.
     */
    private ArrayList<cauhoi> mArrayList = new ArrayList<>();
    /**
     * Scratch list reused by every bind: it is cleared and refilled with the bound question's
     * tiles, then handed to that holder's tile adapter, whose setData copies the elements into its
     * own list.
     */
    private ArrayList<dapan> mArrayListDA = new ArrayList<>();
    private ILearnDone iLearnDone;
    private DialogUtil dialogUtil;

    public void setiUpdateProgress(IUpdateProgress iUpdate) {
        this.iUpdateProgress = iUpdate;
    }

    public void setOnCLickBtnPlayAns(OnClickBtnPlayAns onCLickBtnPlayAns) {
        this.onClickBtnPlayAns = onCLickBtnPlayAns;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    /**
     * Receives a question position and a progress code: 1 after reset, 2 after a wrong check, 3
     * after a right check.
     */
    public interface IUpdateProgress {
        void doChange(int position, int type);
    }

    /**
     * Called on both start and stop; the adapter flips isPlay only after this returns, so the
     * listener sees the state before the toggle.
     */
    public interface OnClickBtnPlayAns{
        void onClickBtnPlayAns(cauhoi cauhoi, int position);
    }
    public Type5Adapter(Context context) {
        this.mContext = context;
        this.dialogUtil= new DialogUtil(context);
    }

    /**
     * Each holder owns one tile adapter, created with the holder and refilled on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPlayAns;
        TextView tvAnswer;
        TextView tvAnswerCorrect;
        ImageView imgStatusCheck;
        ImageView imgStatusCheck2;
        Button btnCheck;
        Button btnReset;
        RecyclerView rcvListAnswer;
        Type5AdapterRecyclerItem adapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPlayAns = itemView.findViewById(R.id.imgPlayAns);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            tvAnswerCorrect = itemView.findViewById(R.id.tvAnswerCorrect);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            imgStatusCheck2 = itemView.findViewById(R.id.imgStatusCheck2);
            btnCheck = itemView.findViewById(R.id.btnCheck);
            btnReset = itemView.findViewById(R.id.btnReset);
            rcvListAnswer = itemView.findViewById(R.id.rcvListAnswer);
            adapter = new Type5AdapterRecyclerItem();
        }
    }

    /**
     * Appends rather than replaces, so calling it twice without clearData lists every question
     * twice.
     */
    public void setData(ArrayList<cauhoi> cauhoi) {
        this.mArrayList.addAll(cauhoi);
        notifyDataSetChanged();
    }

    public void clearData(){
        this.mArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_5, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the speaker's space in the layout when the question has
        // no audio file.
        if (mArrayList.get(position).getVideofile() == null || mArrayList.get(position).getVideofile().isEmpty()){
            holder.imgPlayAns.setVisibility(View.INVISIBLE);
        }else {
            holder.imgPlayAns.setVisibility(View.VISIBLE);
        }

        // This reads text left on a recycled view before the next line replaces it. Both buttons
        // are set again below from the saved answer.
        if (holder.tvAnswer.getText().toString().isEmpty()) {
            holder.btnReset.setEnabled(false);
            holder.btnCheck.setEnabled(false);
        }
        holder.tvAnswerCorrect.setText(mArrayList.get(position).getCorrectName());
        holder.tvAnswer.setText(mArrayList.get(position).getmAnswer());

        // While isPlay is set, Glide shows the animated speaking GIF; otherwise the static speaker
        // icon is shown.
        if (mArrayList.get(position).isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(holder.imgPlayAns);
        } else {
            holder.imgPlayAns.setImageResource(R.mipmap.ic_speak);
        }

        //Chi cho an nut check khi chua tra loi va cau tra loi khac rong
        if (!mArrayList.get(position).isAnswered() && !holder.tvAnswer.getText().toString().isEmpty()){
            holder.btnCheck.setEnabled(true);
            holder.btnReset.setEnabled(true);
        } else {
            holder.btnCheck.setEnabled(false);
            holder.btnReset.setEnabled(false);
        }


        // The answered state is rebuilt on each bind: tile taps are switched off, and correctness
        // is recomputed with checkAnswer rather than read from isTrue.
        if (mArrayList.get(position).isAnswered()) {
            holder.adapter.setEnableItem(false);
            holder.imgStatusCheck.setVisibility(View.VISIBLE);
            if (checkAnswer(mArrayList.get(position))) {
                holder.tvAnswer.setTextColor(Color.parseColor("#4F4F4F"));
                holder.tvAnswerCorrect.setVisibility(View.GONE);
                holder.imgStatusCheck.setImageResource(R.mipmap.check);
                holder.imgStatusCheck2.setVisibility(View.GONE);
            } else {
                holder.tvAnswer.setTextColor(Color.RED);
                holder.tvAnswerCorrect.setVisibility(View.VISIBLE);
                holder.imgStatusCheck2.setVisibility(View.VISIBLE);
                holder.imgStatusCheck.setImageResource(R.mipmap.x);
            }

        } else {
            holder.tvAnswer.setTextColor(Color.parseColor("#4F4F4F"));
            holder.imgStatusCheck2.setVisibility(View.GONE);
            holder.tvAnswerCorrect.setVisibility(View.GONE);
            holder.imgStatusCheck.setVisibility(View.GONE);
            holder.adapter.setEnableItem(true);
        }

        mArrayListDA.clear();
        mArrayListDA.addAll(Arrays.asList(mArrayList.get(position).getDapan()));
        // Four tiles per row; a new layout manager is set on each bind.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        holder.rcvListAnswer.setLayoutManager(layoutManager);
        holder.adapter.setData(mArrayListDA);
        holder.rcvListAnswer.setAdapter(holder.adapter);


        holder.adapter.setWord(s -> {
            if (!mArrayList.get(position).isAnswered()) {
                holder.tvAnswer.append(s.trim() + " ");
                mArrayList.get(position).setmAnswer(holder.tvAnswer.getText().toString());
                if (holder.tvAnswer.getText().toString().isEmpty()) {
                    holder.btnReset.setEnabled(false);
                    holder.btnCheck.setEnabled(false);
                } else {
                    holder.btnReset.setEnabled(true);
                    holder.btnCheck.setEnabled(true);
                }
            }
        });

        // The listener runs first, then isPlay is flipped and the whole list is rebound to swap
        // the icon; with no listener set, a tap does nothing.
        holder.imgPlayAns.setOnClickListener(v -> {
            if (!mArrayList.get(position).isPlay()) {
                if (onClickBtnPlayAns != null){
                    onClickBtnPlayAns.onClickBtnPlayAns(mArrayList.get(position), position);
                    mArrayList.get(position).setPlay(true);
                    notifyDataSetChanged();
                }
            } else {
                if (onClickBtnPlayAns != null){
                    onClickBtnPlayAns.onClickBtnPlayAns(mArrayList.get(position), position);
                    mArrayList.get(position).setPlay(false);
                    notifyDataSetChanged();
                }
            }
        });

        // The result is drawn at once on this holder and stored in isTrue, and progress is
        // reported before answered is set, so later rebinds take the answered branch; the dialog's
        // close callback then calls onDone.
        holder.btnCheck.setOnClickListener(v -> {
            holder.imgStatusCheck.setVisibility(View.VISIBLE);
            if (checkAnswer(mArrayList.get(position))) {
                mArrayList.get(position).setTrue(true);
                holder.tvAnswer.setTextColor(Color.parseColor("#4F4F4F"));
                holder.tvAnswerCorrect.setVisibility(View.GONE);
                holder.imgStatusCheck.setImageResource(R.mipmap.check);
                holder.imgStatusCheck2.setVisibility(View.GONE);
                if (iUpdateProgress != null) {
                    iUpdateProgress.doChange(position, 3);
                }
            } else {
                mArrayList.get(position).setTrue(false);
                holder.tvAnswer.setTextColor(Color.RED);
                holder.tvAnswerCorrect.setVisibility(View.VISIBLE);
                holder.imgStatusCheck2.setVisibility(View.VISIBLE);
                holder.imgStatusCheck.setImageResource(R.mipmap.x);
                if (iUpdateProgress != null) {
                    iUpdateProgress.doChange(position, 2);
                }
            }
            mArrayList.get(position).setAnswered(true);

            holder.btnCheck.setEnabled(false);
            holder.btnReset.setEnabled(false);
            holder.adapter.setEnableItem(false);

            dialogUtil.showDialogResponeQuest(mArrayList.get(position).isTrue(), () -> {
                iLearnDone.onDone();
            });
        });

        // Only an unanswered question is cleared: the answer text is emptied, every tile is
        // unhidden and progress code 1 is sent; after an answer, a tap only disables both buttons.
        holder.btnReset.setOnClickListener(v -> {
            if (!mArrayList.get(position).isAnswered()) {
                mArrayList.get(position).setmAnswer("");
                mArrayList.get(position).setAnswered(false);
                holder.tvAnswer.setText("");
                holder.adapter.showItem();
                if (iUpdateProgress != null) {
                    iUpdateProgress.doChange(position, 1);
                }
            }
            holder.btnReset.setEnabled(false);
            holder.btnCheck.setEnabled(false);
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    private boolean checkAnswer(cauhoi cauhoi) {
        if (cauhoi.getmAnswer() != null) {
            String answer = "";
            String correctAnwer = "";
            if (isCheckPeriod(cauhoi.getmAnswer().trim())) {
                answer = Utils.formatAnswer(cauhoi.getmAnswer().trim());
                correctAnwer = Utils.formatAnswer(cauhoi.getCorrectName());
            } else {
                answer = cauhoi.getmAnswer().trim();
                correctAnwer = cauhoi.getCorrectName();
            }

            if (answer.equalsIgnoreCase(correctAnwer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the string ends with one of the four listed marks; an empty string gives false.
     */
    private boolean isCheckPeriod(String str){
        String[] arrayAnswer = new String[]{".","?","!",","};
        for (int i = 0;i < arrayAnswer.length;i++){
            if (str.endsWith(arrayAnswer[i])){
                return true;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position in the list.
        return position;
    }

}
