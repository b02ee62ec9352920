/*
 * Shows a lesson's questions as pages, one per question, each with its question text, a rounded
 * image loaded with Glide, a play icon, and a nested vertical answer list run by
 * Type1AdapterSelect. When an answer is picked, the nested adapter's ISelect callback writes
 * answered and correct state back into this adapter's question list, then notifies the
 * IAnswerClicked and IChooseAnswer listeners. The play icon calls OnBtnPlayClickListener, flips
 * the question's play flag and redraws every page, so the animated or static icon follows that
 * flag. setData appends, so callers clear first to replace the list.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type1Adapter extends RecyclerView.Adapter<Type1Adapter.ViewHolder> {
    private Context mContext;
    private ArrayList<cauhoi> arrayListType1 = new ArrayList<>();
    /**
     * Scratch buffer shared by every holder: each bind clears and refills it with that question's
     * options. The nested adapter copies the elements with addAll, so one page's options do not
     * carry into another page.
     */
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    private OnBtnPlayClickListener onClickListener;
    private IChooseAnswer iChooseAnswer;
    private IAnswerClicked iAnswerClicked;
    private DialogUtil dialogUtil;

    public Type1Adapter(Context mContext) {
        this.mContext = mContext;

        dialogUtil = new DialogUtil(mContext);
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public void setAnswerClicked(IAnswerClicked iAnswerClicked) {
        this.iAnswerClicked = iAnswerClicked;
    }

    public void setData(ArrayList<cauhoi> arrayList) {
        arrayListType1.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void clearData() {
        arrayListType1.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_1_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        cauhoi ch = arrayListType1.get(position);
        holder.tvQuestion.setText(ch.getName());

        // setup play button
        if (arrayListType1.get(position).getVideofile() != null &&
                !arrayListType1.get(position).getVideofile().isEmpty())
            holder.imvPlay.setVisibility(View.VISIBLE);
        else holder.imvPlay.setVisibility(View.INVISIBLE);

        // A playing question shows the animated speaking GIF; otherwise the static speaker icon is
        // drawn, which also resets recycled holders.
        if (arrayListType1.get(position).isPlay()) {
            Glide
                    .with(mContext)
                    .asGif()
                    .load(R.drawable.ic_speaking)
                    .into(holder.imvPlay);
        } else
            holder.imvPlay.setImageResource(R.mipmap.ic_speak);

        // The callback captures this bind's position, so answer taps always update the question
        // shown on this page.
        holder.setData(ch, position, new ISelect() {
            @Override
            public void onSelected(boolean isCorrect, String id) {
                arrayListType1.get(position).setAnswered(true);
                arrayListType1.get(position).setCorrect(isCorrect);

                // Called without a null check, so setAnswerClicked must be called before any
                // answer can be tapped.
                iAnswerClicked.onAnswerClick();

                if (iChooseAnswer != null)
                    iChooseAnswer.onChoose(position, ch.isCorrect());
            }

            @Override
            public void onUnselected() {
                //save it into type 1 model
                arrayListType1.get(position).setAnswered(false);
                // Clears the answered flag and the stored correct-answer id, so the question reads
                // as not yet answered.
                arrayListType1.get(position).setIdAnswerCorrect("");
            }
        });

        //check answer
        holder.selectAdapter.checkAnswer(arrayListType1, position);

        //Set on click for Play Button
        holder.imvPlay.setOnClickListener(v -> {
            // Both branches call the listener before the flag flips, so the listener still sees
            // the old state. A false flag means start playback, and true means stop it. With no
            // listener set, a tap changes nothing.
            if (!ch.isPlay()) {
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(ch, position);

                    ch.setPlay(true);

                    // All pages are redrawn, not just this one, so the play icon on every page
                    // matches its question's flag.
                    notifyDataSetChanged();
                }
            } else {
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(ch, position);

                    ch.setPlay(false);

                    notifyDataSetChanged();
                }
            }
        });

        //set Image Click
        holder.imvImageFile.setOnClickListener(v -> {
            // The full image opens in a dialog, using the same host prefix as the thumbnail.
            dialogUtil.showDialogImage(mContext,"https://image.kids-lessons.example" + ch.getImagefile());
        });
    }

    @Override
    public int getItemCount() {
        return arrayListType1.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImageFile, imvPlay;
        TextView tvQuestion;
        RecyclerView rcvSelect;
        Type1AdapterSelect selectAdapter ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImageFile = (ImageView) itemView.findViewById(R.id.imvImageFile);
            imvPlay = (ImageView) itemView.findViewById(R.id.imvPlay);
            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            rcvSelect = (RecyclerView) itemView.findViewById(R.id.rcvSelect);
        }

        @SuppressLint("CheckResult")
        public void setData(cauhoi ch, int position, ISelect iSelect) {
            // A new answer adapter is built on every bind, so a recycled holder keeps no selection
            // state from the question it showed before.
            selectAdapter = new Type1AdapterSelect(mContext,iSelect);
            imvPlay.setTag(ch);

            // CenterInside fits the image first, then all four corners are rounded by 10dp, so the
            // corners follow the fitted image. Loading through the application instance ties the
            // request to the application's lifetime, not the activity's.
            RequestOptions myOptions = new RequestOptions()
                    .transforms(new CenterInside(),
                            new GranularRoundedCorners(Utils.dpToPx(10 ), Utils.dpToPx(10 ),
                    Utils.dpToPx(10 ), Utils.dpToPx(10 )));
            Glide.with(MyApplication.getInstance())
                    .load("https://image.kids-lessons.example" + ch.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(myOptions).into(imvImageFile);

            // Copies the question's answer array, in order, into the shared buffer. List position
            // sets each option's letter label in the nested adapter.
            arrayListDA.clear();
            for (int i = 0; i < arrayListType1.get(position).getDapan().length; i++) {
                arrayListDA.add(arrayListType1.get(position).getDapan()[i]);
            }
            selectAdapter.clearData();
            selectAdapter.setData(arrayListDA);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rcvSelect.setLayoutManager(linearLayoutManager);
            rcvSelect.setAdapter(selectAdapter);
        }
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi cauhoi, int position);
    }

    public interface IChooseAnswer {
        void onChoose(int position, boolean isCorrect);
    }

    public interface IAnswerClicked {
        void onAnswerClick();
    }
}
