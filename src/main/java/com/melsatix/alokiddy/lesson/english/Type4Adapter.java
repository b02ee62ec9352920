/*
 * Shows the lesson's picture cards in a grid and makes each card a drop target for the word labels
 * dragged from the header list. A drop compares the label text with the card's name, records the
 * answer, the match flag and the drop flag on the shared question objects, and reports a progress
 * code through IChooseAnswer. Play clicks go to OnBtnPlayClickListener and mark one card as
 * playing. Once something sets every result flag, binding a dropped card shows a tick or cross and
 * calls ILearnDone once, after which drops are ignored.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type4Adapter extends RecyclerView.Adapter<Type4Adapter.MyViewHolder> {
    private String TAG = Type4Adapter.class.getSimpleName();
    private ArrayList<cauhoi> arrayListType4 = new ArrayList<>();
    private Context mContext;
    private DialogUtil dialogUtil;
    private OnBtnPlayClickListener onClickListener;
    private ILearnDone iLearnDone;
    private IChooseAnswer iChooseAnswer;
    /**
     * Card size in pixels, set by setItemWidthHeight and applied to every card on bind; both start
     * at zero.
     */
    private int widthItemAnswer = 0;
    private int heightItemAnswer = 0;
    /**
     * Set by the first bind that shows a checked result; from then on drops are ignored and onDone
     * is not called again, and nothing in this class sets it back.
     */
    private boolean isDone = false;


    public Type4Adapter(Context context) {
        this.mContext = context;
        dialogUtil = new DialogUtil(context);
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClick) {
        this.onClickListener = onClick;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi question, int position);
    }

    public interface IChooseAnswer {
        void onChoose(int pos, int type);
    }

    /**
     * Appends rather than replaces, so callers call clearData first to avoid doubling the cards.
     */
    public void setData(ArrayList<cauhoi> arrayList) {
        arrayListType4.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Four columns share the width, and the height is the full height unless width plus 53dp is
     * smaller; for example width 1200px, height 500px and 53dp = 159px give width 300 and height
     * min(500, 459) = 459.
     */
    public void setItemWidthHeight(int rcTotalWidth, int rcTotalHeight) {
        widthItemAnswer = rcTotalWidth / 4;
        heightItemAnswer = rcTotalHeight;
        int widthBaseOnImg = widthItemAnswer + Utils.dpToPx(53);
        if (widthBaseOnImg <= heightItemAnswer) {
            heightItemAnswer = widthBaseOnImg;
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        arrayListType4.clear();
        notifyDataSetChanged();
    }

    public ArrayList<cauhoi> getQuestions() {
        return arrayListType4;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_4, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every bind resizes the card to the computed cell size, since a recycled view keeps
        // whatever params it had before.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.lnItem.getLayoutParams();
        params.width = widthItemAnswer;
        params.height = heightItemAnswer;
        holder.lnItem.setLayoutParams(params);
        cauhoi question = arrayListType4.get(position);
        // A non-null empty answer reports progress code 1; drops report 3 for a match and 2 for a
        // mismatch, and the fragment turns 1 into 2 on Check and counts 3 as correct.
        if (arrayListType4.get(position).getmAnswer() != null && arrayListType4.get(position).getmAnswer().isEmpty()) {
            if (iChooseAnswer != null) {
                iChooseAnswer.onChoose(position, 1);
            }
        }
        holder.setData(question, position);

        // Ignored while this card is already playing; play flags are cleared on all cards so only
        // this one shows the speaking animation after the rebind, and the fragment's audio
        // callback clears the flag again.
        holder.imvPlay.setOnClickListener(view -> {
            if (!question.isPlay()) {
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(question, position);
                    for (int i = 0; i < arrayListType4.size(); i++) {
                        arrayListType4.get(i).setPlay(false);
                    }
                    question.setPlay(true);
                    notifyDataSetChanged();
                }
            }
        });

        // The listener returns true for every event, so each card accepts drags; the local state
        // is the header TextView passed to startDrag, and its text is what gets compared with the
        // card's name.
        holder.lnItem.setOnDragListener((vi, event) -> {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    if (!isDone) {
                        // The drop flag is set before the comparison, so both branches leave this
                        // card marked as dropped.
                        View v = (View) event.getLocalState();
                        TextView dragData = (TextView) v;
                        getQuestions().get(position).setDrop(true);
                        // On a match the label stays hidden, the card stops listening for drops
                        // and the answer is stored with isTrue set; the result flag stays false
                        // until Check.
                        if (question.getName().equals(dragData.getText().toString())) {
                            v.setVisibility(View.INVISIBLE);
                            holder.tvName.setTag(dragData.getId());
                            holder.lnItem.setOnDragListener(null);
                            LogHelper.e(TAG, "OK");
                            getQuestions().get(position).setResult(false);
                            getQuestions().get(position).setTrue(true);
                            getQuestions().get(position).setmAnswer(dragData.getText().toString());
                            // Each question with the same name is disabled, which disables its
                            // header label on the next header bind, and any other card holding
                            // this word as a wrong answer is emptied, so one word sits on one card
                            // at a time.
                            for (int i = 0; i < arrayListType4.size(); i++) {
                                if (dragData.getText().toString().equals(arrayListType4.get(i).getName())) {
                                    arrayListType4.get(i).setIsEnable(false);
                                    arrayListType4.get(i).setGoneRec(0);
                                }
                                if (position != i && dragData.getText().toString().equals(arrayListType4.get(i).getmAnswer())) {
                                    getQuestions().get(i).setDrop(false);
                                    getQuestions().get(i).setResult(false);
                                    getQuestions().get(i).setmAnswer("");
                                }
                            }
                            notifyDataSetChanged();
                            if (iChooseAnswer != null) {
                                iChooseAnswer.onChoose(position, 3);
                            }
                        } else {
                            // On a mismatch any card holding this word, this one included, is
                            // emptied first, then the word is stored here as a wrong answer and
                            // the label is shown again for another try.
                            getQuestions().get(position).setResult(false);
                            getQuestions().get(position).setTrue(false);
                            for (int i = 0; i < arrayListType4.size(); i++) {
                                if (dragData.getText().toString().equals(arrayListType4.get(i).getmAnswer())) {
                                    getQuestions().get(i).setDrop(false);
                                    getQuestions().get(i).setResult(false);
                                    getQuestions().get(i).setmAnswer("");
                                }
                            }
                            getQuestions().get(position).setmAnswer(dragData.getText().toString());
                            getQuestions().get(position).setDrop(true);
                            notifyDataSetChanged();
                            v.setVisibility(View.VISIBLE);
                            if (iChooseAnswer != null) {
                                iChooseAnswer.onChoose(position, 2);
                            }
                        }
                    }
                    break;

                // Restores the dragged label whenever a drag finishes, including drags released
                // outside any card.
                case DragEvent.ACTION_DRAG_ENDED:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }

            return true;
        });
        // A correctly filled card stays closed to drops after a rebind.
        if (question.isTrue() && question.getName().equals(question.getmAnswer())) {
            holder.lnItem.setOnDragListener(null);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayListType4.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImageFile;
        ImageView imvPlay;
        TextView tvName;
        LinearLayout lnItem;
        ImageView imgStatusCheck;
        TextView tvGuide;
        RelativeLayout rlAnswer;

        public MyViewHolder(View itemView) {
            super(itemView);
            imvImageFile = itemView.findViewById(R.id.imvImageFile);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            tvName = itemView.findViewById(R.id.tvName);
            lnItem = itemView.findViewById(R.id.lnItem);
            imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
            tvGuide = itemView.findViewById(R.id.tvGuide);
            rlAnswer = itemView.findViewById(R.id.rlAnswer);
        }

        /**
         * The view state comes from the drop and result flags: checked and dropped shows a tick or
         * cross, dropped only shows the word on the drop background, otherwise the guide text
         * shows; each branch sets every view it touches because the holder is reused.
         */
        public void setData(cauhoi question, final int pos) {

            tvName.setText(question.getmAnswer());
            tvName.setVisibility(View.GONE);
            imvPlay.setTag(question);
            // The speaker button keeps its place in the layout but is hidden when the question has
            // no audio file.
            if (question.getVideofile() != null && !question.getVideofile().isEmpty()) {
                imvPlay.setVisibility(View.VISIBLE);
            } else {
                imvPlay.setVisibility(View.INVISIBLE);
            }
            // A playing card shows the animated speaking GIF; all others show the static icon.
            if (question.isPlay()) {
                Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(imvPlay);
            } else {
                imvPlay.setImageResource(R.mipmap.ic_speak);
            }
            if (question.isResult() && question.isDrop()) {
                imgStatusCheck.setVisibility(View.VISIBLE);
                tvGuide.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                rlAnswer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                imgStatusCheck.setColorFilter(Color.argb(255, 255, 255, 255));
                if (question.isTrue()) {
                    imgStatusCheck.setImageResource(R.mipmap.check);
                    rlAnswer.setBackgroundResource(R.drawable.bg_item_drop_true);
                } else {
                    imgStatusCheck.setImageResource(R.mipmap.x);
                    rlAnswer.setBackgroundResource(R.drawable.bg_item_drop_false);
                }
                // The first checked card to bind triggers onDone once per adapter instance.
                if (!isDone) {
                    iLearnDone.onDone();
                    isDone = true;
                }
            } else if (question.isDrop()) {
                tvGuide.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                imgStatusCheck.setVisibility(View.GONE);
                rlAnswer.setBackgroundResource(R.drawable.bg_item_drop);
            } else {
                tvGuide.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                imgStatusCheck.setVisibility(View.GONE);
                rlAnswer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            imgStatusCheck.setTag(question);
            // The image is fitted inside the view, then its top two corners are rounded by 10dp;
            // the question's image path is appended to a fixed base and loaded through the
            // application context.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterInside(), new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), 0, 0));
            Glide.with(MyApplication.getInstance())
                    .load("https://image.kidslearn.example" + question.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(imvImageFile);
        }
    }
}
