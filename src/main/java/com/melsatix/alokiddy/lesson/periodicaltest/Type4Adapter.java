/*
 * Shows each question of a drag-and-drop matching test as a slot in a four-column grid. Each slot
 * has a picture, an optional play button and a drop area that shows the word placed there. Word
 * views dragged from the header strip carry themselves as the drag's local state. A drop compares
 * the dragged text with the slot's name, records the answer on the shared cauhoi objects, frees
 * that word from any other slot, and reports correct or wrong through IUpdateProgress. Every
 * change triggers a full rebind, and MyViewHolder.setData redraws a slot only from the item's
 * drop, result and true flags.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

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
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type4Adapter extends RecyclerView.Adapter<Type4Adapter.MyViewHolder> {
    private String TAG = Type4Adapter.class.getSimpleName();
    private ArrayList<cauhoi> arrayListType4 = new ArrayList<>();
    private Context mContext;
    private OnBtnPlayClickListener onClickListener;
    private DialogUtil dialogUtil;
    /**
     * Slot size in pixels. Both stay zero until setItemWidthHeight runs, and every bind copies
     * them into the slot's layout params.
     */
    private int widthItemAnswer = 0;
    private int heightItemAnswer = 0;
    private IUpdateProgress iUpdateProgress;

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi item, int position);
    }

    public void setUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    public interface IUpdateProgress {
        void doChange(int index, int type, boolean isCorrect);
    }

    public Type4Adapter(Context context) {
        this.mContext = context;
        this.dialogUtil = new DialogUtil(mContext);
    }

    /**
     * Appends rather than replaces, so callers call clearData first to avoid duplicated slots. The
     * list then holds the same cauhoi objects as the caller's list.
     */
    public void setData(ArrayList<cauhoi> data) {
        arrayListType4.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Splits the width over four columns and caps the height at one column width plus 53dp. For
     * example, width 800 and height 400 with dpToPx(53) = 106 give 200 wide and 306 high, since
     * 306 <= 400. With height 250 the cap is not reached and 250 is kept.
     */
    public void setItemWidthHeight(int width, int height) {
        this.widthItemAnswer = width / 4;
        this.heightItemAnswer = height;
        if (widthItemAnswer + Utils.dpToPx(53) <= heightItemAnswer) {
            this.heightItemAnswer = widthItemAnswer + Utils.dpToPx(53);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        arrayListType4.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; the drop handler changes items through it.
     */
    public ArrayList<cauhoi> getQuestions() {
        return arrayListType4;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_type_4, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Applied on every bind, so slots created before the layout pass take the measured size
        // once setItemWidthHeight calls notifyDataSetChanged.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.lnItem.getLayoutParams();
        lp.width = widthItemAnswer;
        lp.height = heightItemAnswer;
        holder.lnItem.setLayoutParams(lp);

        final cauhoi question = arrayListType4.get(position);
        // A slot whose answer was cleared to an empty string, because its word moved elsewhere, is
        // reported as not correct. A null answer, as before any drop, reports nothing.
        if (arrayListType4.get(position).getmAnswer() != null && arrayListType4.get(position).getmAnswer().isEmpty()) {
            if (iUpdateProgress != null) iUpdateProgress.doChange(position, 4, false);
        }
        holder.setData(question, position);

        // Only one item plays at a time. The click is ignored while this item already plays;
        // otherwise every play flag is cleared before this one is set, and the rebind swaps the
        // icons. Type4Fragment clears the flag when playback completes.
        holder.imvPlay.setOnClickListener(l -> {
            if (!question.isPlay() && onClickListener != null) {
                onClickListener.onBtnPlayClick(question, position);
                for (int i = 0; i < arrayListType4.size(); i++) {
                    arrayListType4.get(i).setPlay(false);
                }
                question.setPlay(true);
                notifyDataSetChanged();
            }
        });

        // Returns true for every action, including drag start, so this slot also receives the drop
        // and the drag-ended event.
        holder.lnItem.setOnDragListener(
                (v, event) -> {
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DROP:
                            // Local state is the dragged header TextView, so this cast holds only
                            // for drags started from Type4AdapterHeader.
                            View view = (View) event.getLocalState();
                            View drop_view = view;
                            TextView tv1 = (TextView) drop_view;
                            getQuestions().get(position).setDrop(true);
                            // A match is exact string equality between the dragged text and this
                            // question's name.
                            if (question.getName().equals(tv1.getText().toString())) {
                                drop_view.setVisibility(View.INVISIBLE);
                                holder.tvName.setTag(tv1.getId());
                                // Removing the listener locks the slot; the check after the switch
                                // keeps it locked on later binds.
                                holder.lnItem.setOnDragListener(null);
                                LogHelper.e(TAG, "OK");
                                getQuestions().get(position).setResult(false);
                                getQuestions().get(position).setTrue(true);
                                getQuestions().get(position).setmAnswer(tv1.getText().toString());
                                // One pass does two things. It disables, and zeroes the icon field
                                // of, every item whose name is this word. It also empties the
                                // answer of any other slot still holding the word, so a word sits
                                // in at most one slot.
                                for (int i = 0; i < arrayListType4.size(); i++) {
                                    if (tv1.getText().toString().equals(arrayListType4.get(i).getName())) {
                                        arrayListType4.get(i).setIsEnable(false);
                                        arrayListType4.get(i).setGoneRec(0);
                                    }
                                    if (position != i) {
                                        if (tv1.getText().toString().equals(arrayListType4.get(i).getmAnswer())) {
                                            getQuestions().get(i).setDrop(false);
                                            getQuestions().get(i).setResult(false);
                                            getQuestions().get(i).setmAnswer("");
                                        }
                                    }
                                }
                                notifyDataSetChanged();
                                if (iUpdateProgress != null) iUpdateProgress.doChange(position, 4, true);
                            } else {
                                getQuestions().get(position).setResult(false);
                                getQuestions().get(position).setTrue(false);
                                // Wrong drop: the word is first removed from every slot holding
                                // it, this one included, and then placed here, so moving a word
                                // between slots never leaves it in two.
                                for (int i = 0; i < arrayListType4.size(); i++) {
                                    if (tv1.getText().toString().equals(arrayListType4.get(i).getmAnswer())) {
                                        getQuestions().get(i).setDrop(false);
                                        getQuestions().get(i).setResult(false);
                                        getQuestions().get(i).setmAnswer("");
                                    }
                                }
                                getQuestions().get(position).setmAnswer(tv1.getText().toString());
                                getQuestions().get(position).setDrop(true);
                                notifyDataSetChanged();

                                // The dragged word shows again in the header strip for another
                                // try.
                                drop_view.setVisibility(View.VISIBLE);
                                if (iUpdateProgress != null) iUpdateProgress.doChange(position, 4, false);
                            }
                            break;

                        // Reaches every slot whose listener is still set, and reshows the dragged
                        // word whatever the drop outcome.
                        case DragEvent.ACTION_DRAG_ENDED:
                            View drop_view1 = (View) event.getLocalState();
                            drop_view1.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }
                    return true;
                });
        // A correctly filled slot stays closed to drops after a rebind.
        if (question.isTrue() && question.getName().equals(question.getmAnswer())) {
            holder.lnItem.setOnDragListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return arrayListType4.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * holder cho view
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStatusCheck;
        TextView tvName, tvGuide;
        ImageView imvImageFile, imvPlay;
        LinearLayout lnItem;
        RelativeLayout rlAnswer;

        public MyViewHolder(View view) {
            super(view);
            imvImageFile = (ImageView) view.findViewById(R.id.imvImageFile);
            imvPlay = (ImageView) view.findViewById(R.id.imvPlay);
            tvName = (TextView) view.findViewById(R.id.tvName);
            lnItem = view.findViewById(R.id.lnItem);
            imgStatusCheck = view.findViewById(R.id.imgStatusCheck);
            tvGuide = view.findViewById(R.id.tvGuide);
            rlAnswer = view.findViewById(R.id.rlAnswer);
        }

        public void setData(cauhoi item, final int position) {
            tvName.setText(item.getmAnswer());
            tvName.setVisibility(View.GONE);
            imvPlay.setTag(item);
            if (item.getVideofile() != null && !item.getVideofile().isEmpty()) {
                imvPlay.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the slot layout the same with or without audio.
                imvPlay.setVisibility(View.INVISIBLE);
            }
            // An animated GIF marks the item currently playing; otherwise the static speaker icon
            // is shown.
            if (item.isPlay()) {
                Glide.with(mContext)
                        .asGif()
                        .load(R.drawable.ic_speaking)
                        .into(imvPlay);
            } else {
                imvPlay.setImageResource(R.mipmap.ic_speak);
            }
            // Three states. With result and drop set, a tick or cross chosen by isTrue shows on a
            // coloured background. With drop only, the placed word shows on the neutral drop
            // background. With neither, the guide text shows.
            if (item.isResult() && item.isDrop()) {
                imgStatusCheck.setVisibility(View.VISIBLE);
                tvGuide.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                rlAnswer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                imgStatusCheck.setColorFilter(Color.argb(255, 255, 255, 255));
                if (item.isTrue()) {
                    imgStatusCheck.setImageResource(R.mipmap.check);
                    rlAnswer.setBackgroundResource(R.drawable.bg_item_drop_true);
                } else {
                    imgStatusCheck.setImageResource(R.mipmap.x);
                    rlAnswer.setBackgroundResource(R.drawable.bg_item_drop_false);
                }
            } else {
                if (item.isDrop()) {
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
            }
            imgStatusCheck.setTag(item);
            // Center-inside first, then only the top two corners are rounded by 10dp; the bottom
            // corners stay square.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterInside(), new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), 0f, 0f));
            Glide.with(MyApplication.getInstance())
                    .load("https://image.kidsapp.example" + item.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imvImageFile);
        }
    }
}
