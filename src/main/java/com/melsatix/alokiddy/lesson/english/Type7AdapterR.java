/*
 * Shows question rows in a RecyclerView with the same play and drag-drop answering as
 * Type7Adapter. Before a new play starts, every item's play flag is cleared, so at most one row
 * shows pause. Every drop is also reported to an optional IUpdateProgress with its row and
 * correctness. Each holder stores its two listeners, which are removed when the row leaves the
 * window and restored when it returns.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type7AdapterR extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private AudioHelper audioHelper;
    private DialogUtil dialogUtil;
    private ArrayList<cauhoi> arrayListType7;
    private OnClickBtnPalyAnswer onClickBtnPalyAnswer;
    private ILearnDone iLearnDone;
    /**
     * Optional; told on every drop, right or wrong, before any dialog is dismissed.
     */
    private IUpdateProgress iUpdateProgress;

    public void setiUpdateProgress(IUpdateProgress iUpdateProgress) {
        this.iUpdateProgress = iUpdateProgress;
    }

    public void setOnClickBtnPalyAnswer(OnClickBtnPalyAnswer onClickBtnPalyAnswer) {
        this.onClickBtnPalyAnswer = onClickBtnPalyAnswer;
    }

    public Type7AdapterR(Context context, ArrayList<cauhoi> arr) {
        this.context = context;
        this.arrayListType7 = arr;
        this.dialogUtil = new DialogUtil(context);
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_type_7, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final cauhoi mdata = arrayListType7.get(i);
        viewHolder.setStatusImvPlay(mdata);
        // A new helper is made on every bind, and drop listeners use whichever one the latest bind
        // stored.
        audioHelper = new AudioHelper(context);
        viewHolder.tvPos.setText((i + 1) + "");
        // The listener is both set and saved in the holder, so onViewAttachedToWindow can put it
        // back.
        viewHolder.btnPlayAnswer.setOnClickListener(viewHolder.playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cauhoi tag = (cauhoi) v.getTag();
                if (!tag.isPlay()) {
                    if (onClickBtnPalyAnswer != null) {
                        // Clearing all flags first leaves only the tapped item playing; if item 2
                        // was playing and item 4 is tapped, item 2 goes back to play and item 4
                        // shows pause after the redraw.
                        resetPlay();
                        onClickBtnPalyAnswer.onClickBtnPlayAnswer(v, i);
                        tag.setPlay(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // drag and drop destination
        viewHolder.tvAnswer.setOnDragListener(viewHolder.dragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent e) {
                switch (e.getAction()) {
                    case DragEvent.ACTION_DROP:
                        View dragView = (View) e.getLocalState();
                        TextView dropTarget = (TextView) v;
                        TextView dragView_textview = (TextView) dragView;

                        // The match is an exact, case-sensitive string comparison between the
                        // slot's text and the dragged word.
                        if (dropTarget.getText().toString().equals(dragView_textview.getText().toString())) {
                            dragView.setVisibility(View.INVISIBLE);

                            // set the tag in the target view to the ID of the view being dropped
                            dropTarget.setTag(dragView_textview.getId());
                            dropTarget.setOnDragListener(null);

                            String url = "android.resource://" + context.getPackageName() + "/raw/correct";
                            audioHelper.playAudioLocal(url, null);

                            arrayListType7.get(i).setResult(true);
                            // Every item whose name equals the dropped word is marked solved, so
                            // duplicates are solved together.
                            for (int j = 0; j < arrayListType7.size(); j++) {
                                if (dragView_textview.getText().toString().equals(arrayListType7.get(j).getName())) {
                                    arrayListType7.get(j).setIsEnable(false);
                                    arrayListType7.get(j).setBackgroudEnable(R.drawable.bg_enable_bg_text_type_7);
                                    arrayListType7.get(j).setTxtColor(Color.parseColor("#1e9bd5"));
                                    arrayListType7.get(j).setTrue(true);
                                }
                            }

                            notifyDataSetChanged();

                            dialogUtil.showDialogResponeQuest(true, new DialogUtil.IDismisDialogScore() {
                                @Override
                                public void onDismiss() {
                                    // Completion is checked only after the success dialog closes.
                                    if (Utils.fillAllResult(arrayListType7)) iLearnDone.onDone();
                                }
                            });

                            // Progress is reported right away, without waiting for the dialog, for
                            // example doChange(3, true) for a correct drop on row 3.
                            if (iUpdateProgress != null) iUpdateProgress.doChange(i, true);

                        } else {
                            dragView.setVisibility(View.VISIBLE);
                            dialogUtil.showDialogResponeQuest(false, new DialogUtil.IDismisDialogScore() {
                                @Override
                                public void onDismiss() {
                                }
                            });

                            if (iUpdateProgress != null) iUpdateProgress.doChange(i, false);
                        }
                        break;
                    // The dragged view is made visible here whatever the drop's result, unlike the
                    // getResult check in Type7Adapter.
                    case DragEvent.ACTION_DRAG_ENDED:
                        ((View) e.getLocalState()).setVisibility(View.VISIBLE);
                        break;
                }

                return true;
            }
        });

        if (mdata.isTrue()) {
            // The saved listener is nulled as well, so reattaching a solved row does not bring
            // drag handling back.
            viewHolder.dragListener = null;
            viewHolder.tvAnswer.setOnDragListener(null);
        }

        viewHolder.tvAnswer.setTextColor(arrayListType7.get(i).getTxtColor());
        viewHolder.tvAnswer.setText(mdata.getName());
    }

    @Override
    public int getItemCount() {
        return arrayListType7.size();
    }

    /**
     * Only changes the model; the caller's notifyDataSetChanged redraws the icons.
     */
    private void resetPlay() {
        for (cauhoi i : arrayListType7)
            i.setPlay(false);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Both listeners are set again when the row is attached or rebound in onBindViewHolder.
        viewHolder.tvAnswer.setOnDragListener(null);
        viewHolder.btnPlayAnswer.setOnClickListener(null);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The saved listeners are restored; for a solved row dragListener is null, so its slot
        // stays without drag handling.
        viewHolder.tvAnswer.setOnDragListener(viewHolder.dragListener);
        viewHolder.btnPlayAnswer.setOnClickListener(viewHolder.playListener);
    }

    public interface OnClickBtnPalyAnswer {
        void onClickBtnPlayAnswer(View v, int position);
    }

    /**
     * Besides the row's views, it keeps the listeners last set by onBindViewHolder for the attach
     * and detach handlers.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPos;
        TextView tvAnswer;
        ImageView btnPlayAnswer;
        ImageView imgTrue;
        View.OnDragListener dragListener;
        View.OnClickListener playListener;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPos = itemView.findViewById(R.id.tvPos);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            btnPlayAnswer = itemView.findViewById(R.id.btnPlayAnswer);
            imgTrue = itemView.findViewById(R.id.imgTrue);
        }

        public void setStatusImvPlay(cauhoi mdata) {
            btnPlayAnswer.setTag(mdata);
            imgTrue.setTag(mdata);
            if (mdata.isPlay()) btnPlayAnswer.setImageResource(R.mipmap.btn_pause);
            else btnPlayAnswer.setImageResource(R.mipmap.btn_play);
            if (mdata.isTrue()) imgTrue.setVisibility(View.VISIBLE);
            else imgTrue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the row position and whether the drop on it was correct.
     */
    public interface IUpdateProgress {
        void doChange(int pos, boolean isTrue);
    }
}
