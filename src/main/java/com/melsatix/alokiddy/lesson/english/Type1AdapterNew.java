/*
 * Shows one multiple-choice question per page, with its picture, an optional audio button and a
 * nested list of answers, and runs the grading step. The fragment supplies questions through
 * setData and registers its listeners. Each bind builds a fresh Type1AdapterSelectNew whose
 * ISelect callback writes the pick back into the question and remembers the chosen answer id.
 * checkAnswer raises a one-shot flag and rebinds, so the next bind grades its question, shows the
 * response dialog, reports through IChooseAnswer and tells the inner list to reveal right and
 * wrong answers. The cauhoi objects are shared with the caller, so answered, correct, checked and
 * play flags all live on them.
 */
package com.melsatix.alokiddy.lesson.english;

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
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class Type1AdapterNew extends RecyclerView.Adapter<Type1AdapterNew.ViewHolder> {

    private Context mContext;
    private IChooseAnswer iChooseAnswer;
    private OnBtnPlayClickListener onClickListener;
    private ArrayList<cauhoi> arrayListType1 = new ArrayList<>();
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    private boolean isCheck = false;
    private String idAnswerCorrect;
    /**
     * The id of the answer picked most recently for each question.
     */
    private final IdentityHashMap<cauhoi, String> idAnswerByQuestion = new IdentityHashMap<>();
    private ILearnDone iLearnDone;
    private IAnswerClicked iAnswerClicked;
    private DialogUtil dialogUtil;


    public Type1AdapterNew(Context activity) {
        this.mContext = activity;
        dialogUtil = new DialogUtil(activity);
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public void setiLearDone(ILearnDone iLearnDone) {this.iLearnDone = iLearnDone;}

    public void setAnswerClicked(IAnswerClicked iAnswerClicked) {this.iAnswerClicked = iAnswerClicked;}


    /**
     * set dữ liệu cho adapter
     *
     * @param arrayListType1
     */
    public void setData(ArrayList<cauhoi> arrayListType1) {
        // Appends rather than replaces, so callers run clearData first or the questions appear
        // twice.
        this.arrayListType1.addAll(arrayListType1);
        notifyDataSetChanged();
    }

    /**
     * hàm xoá dữ liệu adapter
     */
    public void clearData() {
        arrayListType1.clear();
        notifyDataSetChanged();
    }

    public void checkAnswer(boolean isCheck) {
        // The flag is consumed by the next bind that sees it (see onBindViewHolder), so each call
        // grades a question once.
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_1_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        cauhoi question = arrayListType1.get(i);
        viewHolder.tvQuestion.setText(question.getName());

        // The audio button appears only for a non-empty videofile; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (arrayListType1.get(i).getVideofile() != null && !arrayListType1.get(i).getVideofile().isEmpty()) {
            viewHolder.imvPlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imvPlay.setVisibility(View.INVISIBLE);
        }

        // The animated icon shows while isPlay is set; the fragment's playback-complete callback
        // clears the flag and rebinds, which brings back the static icon.
        if (arrayListType1.get(i).isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(viewHolder.imvPlay);
        } else {
            viewHolder.imvPlay.setImageResource(R.mipmap.ic_speak);
        }

        // The callback captures position i from this bind, so it always writes to the question
        // this holder was last bound to.
        viewHolder.setData(question, i, new ISelect() {
            @Override
            public void onSelected(boolean isCheck, String id) {
                idAnswerCorrect = id;
                // IdentityHashMap compares keys by reference, so two questions with equal fields
                // still keep separate picks; a later pick for the same question overwrites the
                // earlier one.
                idAnswerByQuestion.put(arrayListType1.get(i), id);
                arrayListType1.get(i).setAnswered(true);
                arrayListType1.get(i).setCorrect(isCheck);
                // iAnswerClicked must be registered before any answer is tapped; the fragment uses
                // it to enable its check button.
                iAnswerClicked.onAnswerClick();
            }

            @Override
            public void onUnselected() {
                arrayListType1.get(i).setAnswered(false);
                arrayListType1.get(i).setIdAnswerCorrect("");
            }

        });

        if (isCheck) {
            if (question.isCorrect()) {
                // Only a correct pick copies the remembered id into the question, so a wrong pick
                // leaves its idAnswerCorrect as it was.
                arrayListType1.get(i).setIdAnswerCorrect(idAnswerByQuestion.get(question));
            }
            handlerResponseQuest(question.isCorrect());
            if (iChooseAnswer != null) {
                iChooseAnswer.onChoose(i, question.isCorrect());
            }
            arrayListType1.get(i).setChecked(true);
            viewHolder.selectAdapter.checkAnswer(arrayListType1, i);
            // Clearing the flag here means only the first holder bound after checkAnswer grades
            // its question and reports it.
            isCheck = false;
        }


        // Every bind hands the inner adapter the shared list and this position, so pages graded
        // earlier still show their result icons when they scroll back into view.
        viewHolder.selectAdapter.checkAnswer(arrayListType1, i);

        // The listener runs before isPlay is flipped, so it sees the old state: false means start
        // playback, true means stop it. With no listener set, a tap changes nothing.
        viewHolder.imvPlay.setOnClickListener(v -> {
            if (!question.isPlay()) {
                if (onClickListener != null) {
                    this.onClickListener.onBtnPlayClick(question, i);
                    question.setPlay(true);
                    notifyDataSetChanged();
                }
            } else {
                if (onClickListener != null) {
                    this.onClickListener.onBtnPlayClick(question, i);
                    question.setPlay(false);
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.imvImageFile.setOnClickListener(v -> {
            // The full-size preview uses the same host-plus-imagefile URL as the thumbnail.
            dialogUtil.showDialogImage(mContext, "https://image.app.example" + question.getImagefile());
        });
    }

    @Override
    public int getItemCount() {
        return arrayListType1.size();
    }

    /**
     * Shows the correct or incorrect dialog; when it finishes and Utils.checkDone reports the list
     * done, iLearnDone.onDone is called, so setiLearDone must have been called first.
     */
    public void handlerResponseQuest(boolean isCorrect) {
        dialogUtil.showDialogResponeQuest(isCorrect, () -> {
            if (Utils.checkDone(arrayListType1)) {
                iLearnDone.onDone();
            }

        });
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi question, int pos);
    }

    public interface IChooseAnswer {
        void onChoose(int pos, boolean isCorrect);
    }

    public interface IAnswerClicked {
        // chọn đáp án => thì enable check button
        void onAnswerClick();
    }


    /**
     * Holds one page's views; selectAdapter is replaced on every setData.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvPlay;
        ImageView imvImageFile;
        TextView tvQuestion;
        RecyclerView rcvSelect;
        Type1AdapterSelectNew selectAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImageFile = itemView.findViewById(R.id.imvImageFile);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            rcvSelect = itemView.findViewById(R.id.rcvSelect);
        }

        public void setData(cauhoi question, int position, ISelect iSelect) {
            // A new adapter per bind keeps its callback tied to the current position. The
            // selection still survives, because isCheck lives on the dapan objects returned by
            // getDapan.
            selectAdapter = new Type1AdapterSelectNew(mContext, iSelect);

            imvPlay.setTag(question);
            RequestOptions requestOptions = new RequestOptions();
            // Fits the image inside the view, then rounds all four corners by 10dp.
            requestOptions = requestOptions.transforms(new CenterInside(), new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10)));
            Glide.with(MyApplication.getInstance()).load("https://image.app.example" + question.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade()) //đoạn này để hiệu ứng fade ảnh
                    .apply(requestOptions)
                    .into(imvImageFile);
            // arrayListDA is shared by every holder. Reusing it does not disturb earlier rows,
            // because the select adapter's setData copies the references into its own list.
            arrayListDA.clear();
            for (int i = 0; i < arrayListType1.get(position).getDapan().length; i++) {
                arrayListDA.add(arrayListType1.get(position).getDapan()[i]);
            }

            selectAdapter.clearData();
            selectAdapter.setData(arrayListDA);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rcvSelect.setLayoutManager(layoutManager);
            rcvSelect.setAdapter(selectAdapter);
        }

    }
}
