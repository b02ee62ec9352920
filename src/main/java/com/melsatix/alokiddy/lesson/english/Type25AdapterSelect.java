/*
 * Shows the answer choices of one question as image tiles and tracks which one the learner picked.
 * setItemWidthHeight sets the tile size and setData supplies the answers. Each tile is drawn as
 * unchosen, chosen, or revealed once checkAnswer has pointed at a checked question. A tap on an
 * unchosen tile clears every other choice, marks the tapped one, reports its correctness and id
 * through ISelect, and redraws. The adapter adds the caller's dapan objects themselves, so the
 * isCheck flags it sets are seen by anyone else holding them.
 */
package com.melsatix.alokiddy.lesson.english;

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

    private ArrayList<dapan> arrayListDapAn = new ArrayList<>();
    /**
     * The tile size is applied to every tile's layout params on bind and stays 0 by 0 pixels until
     * setItemWidthHeight is called.
     */
    private int widthItemAnswer = 0;
    private int heightItemAnswer = 0;
    private ISelect iSelect;
    /**
     * Set by checkAnswer. While questions is null, bind never shows the graded state and taps are
     * always accepted.
     */
    private ArrayList<cauhoi> questions;
    private int posQuestion;

    public Type25AdapterSelect(ISelect iSelect){
        this.iSelect = iSelect;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_25_dapan, parent, false);
        return new MyViewHolder(view);
    }

    public void clearData(){
        arrayListDapAn.clear();
        notifyDataSetChanged();
    }

    /**
     * This appends rather than replaces, so call clearData first to show another question's
     * answers.
     */
    public void setData(ArrayList<dapan> dapans){
        arrayListDapAn.addAll(dapans);
        notifyDataSetChanged();
    }

    public void setItemWidthHeight(int width, int height){
        this.widthItemAnswer = width;
        this.heightItemAnswer = height;
        notifyDataSetChanged();
    }

    /**
     * This only records which question to consult and redraws. Bind then reads
     * questions.get(posQuestion).isChecked(), so posQuestion must be a valid index into cauhois.
     */
    public void checkAnswer(ArrayList<cauhoi> cauhois, int posQuestion){
        this.questions = cauhois;
        this.posQuestion = posQuestion;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull Type25AdapterSelect.MyViewHolder holder, int position) {
        dapan dapan = arrayListDapAn.get(position);

        // The size is reapplied on every bind because a recycled view keeps the params it had. The
        // cast holds only while rlItem is laid out directly by the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rlItem.getLayoutParams();
        params.width = widthItemAnswer;
        params.height = heightItemAnswer;
        holder.rlItem.setLayoutParams(params);

        // Once the question is checked, the selected mark set just above is replaced by the true
        // or false mark, based on trueOrFase being "1".
        if (dapan.isCheck()) {
            holder.imgAnswer.setBorderColor(Color.parseColor("#00BD9D"));
            holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_selected);
            if (questions != null && questions.get(posQuestion).isChecked()) {
                holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_selected);

                if (dapan.getTrueOrFase().equals("1")) {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#20D95A"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                } else {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#F4113B"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                }
            }
        }
        else{
            // On an unchosen tile after checking, the correct answer still gets the true mark so
            // the learner sees it. "#00000000" is fully transparent ARGB, which hides the border.
            if (questions != null && questions.get(posQuestion).isChecked()) {
                if (dapan.getTrueOrFase().equals("1")) {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#00000000"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                } else {
                    holder.imgAnswer.setBorderColor(Color.parseColor("#00000000"));
                    holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_normal);
                }
            }
            else{
                holder.imgAnswer.setBorderColor(Color.parseColor("#00000000"));
                holder.imgStatusCheck.setImageResource(R.mipmap.p_ans_normal);
            }
        }

        RequestOptions options1 = new RequestOptions().transforms(new CenterCrop(), new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10)));
        Glide.with(MyApplication.getInstance()).load("https://media.example" + dapan.getImagefile()).apply(options1).into(holder.imgAnswer);

        // Tapping an already chosen tile does nothing. The lambda holds this bind's dapan, and
        // each notifyDataSetChanged rebinds and replaces it.
        holder.rlItem.setOnClickListener(view -> {
            if(!dapan.isCheck()){
                if(questions != null && questions.get(posQuestion).isChecked())
                    return;
                // Single choice: with three answers and the second chosen, tapping the third
                // leaves only the third flagged.
                for(int i = 0; i< arrayListDapAn.size(); i++){
                    arrayListDapAn.get(i).setIsCheck(false);
                    arrayListDapAn.get(0).setPOSITION(i);
                }
                dapan.setIsCheck(true);
                // Only the exact string "1" counts as correct; any other value is reported as
                // false.
                if(dapan.getTrueOrFase().equals("1")){
                    iSelect.onSelected(true, dapan.getId());
                }
                else{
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView imgAnswer;
        ImageView imgStatusCheck;
        RelativeLayout rlItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAnswer = itemView.findViewById(R.id.imgAnswer);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            rlItem = itemView.findViewById(R.id.rlItem);
        }
    }
}
