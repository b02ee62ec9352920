/*
 * Lays out the answer images of one question in a grid. Each cell is sized from the width and
 * height pushed in by Type25Adapter, and its border and status icon come from the answer's
 * selected flag and whether its question is checked. Images load through Glide with a centre crop
 * and rounded corners. A tap selects a single answer, clears the others, reports correctness
 * through ISelect and rebinds. Taps are ignored once the question is checked or when the answer is
 * already selected.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class Type25AdapterSelect extends RecyclerView.Adapter<Type25AdapterSelect.MyViewHolder> {
    /**
     * Stays null until checkAnswer is called; every read is guarded, so no right or wrong answers
     * are revealed before then.
     */
    private ArrayList<cauhoi> questions;
    private ArrayList<dapan> arrayListDapAn = new ArrayList<>();
    private ISelect iSelect;
    private int widthItemAnswer = 0;
    private int heightItemAnswer = 0;
    private int posQuestion;

    public Type25AdapterSelect(ISelect iSelectChange) {
        this.iSelect = iSelectChange;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        RoundedImageView imgAnswer;
        ImageView imgStatusCheck;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgAnswer = itemView.findViewById(R.id.imgAnswer);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            rlItem = itemView.findViewById(R.id.rlItem);
        }
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_type_25_dapan, parent, false);
        return new MyViewHolder(itemView);
    }
    public void clearData() {
        arrayListDapAn.clear();
        notifyDataSetChanged();
    }
    public void setData(ArrayList<dapan> data) {
        arrayListDapAn.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Zero values make cells zero-sized; the parent sends real values after its layout pass.
     */
    public void setItemWidthHeight(int widthItem, int heightItem) {
        this.widthItemAnswer = widthItem;
        this.heightItemAnswer = heightItem;
        notifyDataSetChanged();
    }
    public void checkAnswer(ArrayList<cauhoi> questions, int posQuestions) {
        this.questions = questions;
        this.posQuestion = posQuestions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final dapan dapan = arrayListDapAn.get(position);
        // The cast requires rlItem to be the root of the item layout, directly inside the
        // RecyclerView.
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) holder.rlItem.getLayoutParams();
        parms.width = widthItemAnswer;
        parms.height = heightItemAnswer;
        holder.rlItem.setLayoutParams(parms);
        // A selected answer shows the selected icon and a border. If its question is checked,
        // these become the right or wrong icon and colour. An unselected answer in a checked
        // question still shows the right icon when it is correct, so the correct choice is
        // visible. Otherwise the answer shows the normal icon and colour.
        if (dapan.isCheck) {
            holder.imgAnswer.setBorderColor(Color.parseColor("#00BD9D"));
            holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_selected);
            if (questions != null && questions.get(posQuestion).isChecked()) {
                holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_selected);
                // "1" marks the correct answer and any other value a wrong one. getTrueOrFase must
                // not return null.
                if (dapan.getTrueOrFase().equals("1")) {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#20D95A"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                } else {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#F4113B"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                }
            }
        } else {
            if (questions != null && questions.get(posQuestion).isChecked()) {
                holder.imgAnswer.setBorderColor(Color.parseColor("#00000000"));
                if (dapan.getTrueOrFase().equals("1")) {
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                } else {
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_normal);
                }
            } else {
                holder.imgAnswer.setBorderColor(Color.parseColor("#00000000"));
                holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_normal);
            }
        }

        // The centre crop runs before the 10 dp rounding, so the corners are cut on the cropped
        // image.
        RequestOptions requestOptions = new RequestOptions().transforms(
                new CenterCrop(),
                new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10),
                        Utils.dpToPx(10), Utils.dpToPx(10))
        );
        // getImagefile is appended to a fixed base URL; the app instance is passed to Glide, not
        // the view.
        Glide.with(MyApplication.getInstance()).load("https://image.app-host.example" + dapan.getImagefile()).apply(requestOptions).into(holder.imgAnswer);
        // Once the question is checked, no answer can be changed, and tapping the current choice
        // does nothing.
        holder.rlItem.setOnClickListener(view -> {
            if (!dapan.isCheck()) {
                if (questions != null && questions.get(posQuestion).isChecked()) return;
                // All answers are unselected before the tapped one is selected, so at most one is
                // selected at a time.
                for (int k = 0; k < arrayListDapAn.size(); k++) {
                    arrayListDapAn.get(k).setIsCheck(false);
                    arrayListDapAn.get(0).setPOSITION(k);
                }
                dapan.setIsCheck(true);
                // Reports whether the chosen answer is correct, with its id. The parent then marks
                // the question answered.
                if (dapan.getTrueOrFase().equals("1")) {
                    iSelect.onSelected(true, dapan.getId());

                } else {
                    iSelect.onSelected(false, dapan.getId());
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListDapAn.size();
    }
}
