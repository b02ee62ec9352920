/*
 * Fills a ListView with question rows, each showing a 1-based number, a play button and an answer
 * slot that accepts word drags. A play tap goes to the registered callback once per item and turns
 * that item's icon to pause. A drop counts as correct when the dragged text equals the slot's
 * text. A correct drop plays a sound, marks every item with that name as solved, redraws, and
 * shows a dialog. After the dialog closes, iLearnDone is told once Utils.fillAllResult accepts the
 * list. A wrong drop only shows the word again and shows a failure dialog.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class Type7Adapter extends BaseAdapter {
    private String TAG = Type7Adapter.class.getSimpleName();
    private Context context;
    private AudioHelper audioHelper;
    private DialogUtil dialogUtil;
    private ArrayList<cauhoi> arrayListType7;
    /**
     * Holder of the row being bound; each getView call overwrites it, so it is only meaningful
     * inside that call.
     */
    private Type7ViewHolder type7ViewHolder;
    private OnClickBtnPalyAnswer onClickBtnPalyAnswer;
    private ILearnDone iLearnDone;

    public void setOnClickBtnPalyAnswer(OnClickBtnPalyAnswer onClickBtnPalyAnswer) {
        this.onClickBtnPalyAnswer = onClickBtnPalyAnswer;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    /**
     * The list is kept by reference, so flags set on drops are written into the caller's items.
     */
    public Type7Adapter(Context context, ArrayList<cauhoi> arr) {
        this.context = context;
        this.arrayListType7 = arr;
        this.dialogUtil = new DialogUtil(context);
    }

    @Override
    public int getCount() {
        return arrayListType7.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListType7.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // New rows are inflated without a parent and their holder is stored in the tag, so
        // recycled rows skip the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_type_7, null);
            type7ViewHolder = new Type7ViewHolder(view);
            view.setTag(type7ViewHolder);
        } else {
            if (view.getTag() != null) {
                type7ViewHolder = (Type7ViewHolder) view.getTag();
            }
        }
        final cauhoi mdata = (cauhoi) getItem(i);
        // The item is put in the button's tag, so the click listener reads the item from the view
        // rather than from the captured position.
        type7ViewHolder.setStatusImvPlay(mdata);
        // A new helper is made on every bind, and drop listeners use whichever one the latest bind
        // stored.
        audioHelper = new AudioHelper(context);
        // Position 0 is shown as "1".
        type7ViewHolder.tvPos.setText((i + 1) + "");

        type7ViewHolder.btnPlayAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cauhoi tag = (cauhoi) v.getTag();
                // A tap does nothing if the item is already playing or no callback is registered;
                // otherwise the flag is set and the redraw swaps the icon to pause.
                if (!tag.isPlay()) {
                    if (onClickBtnPalyAnswer != null) {
                        onClickBtnPalyAnswer.onClickBtnPlayAnswer(v, i);
                        tag.setPlay(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // drag and drop destination
        type7ViewHolder.tvAnswer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent e) {
                switch (e.getAction()) {
                    case DragEvent.ACTION_DROP:
                        // Type7AdapterTitle passes the long-pressed TextView as the drag's local
                        // state, which is why these casts hold for its words.
                        View dragView = (View) e.getLocalState();
                        TextView dropTarget = (TextView) v;
                        TextView dragView_textview = (TextView) dragView;

                        // The match is an exact, case-sensitive string comparison between the
                        // slot's text and the dragged word.
                        if (dropTarget.getText().toString().equals(dragView_textview.getText().toString())) {
                            dragView.setVisibility(View.INVISIBLE);

                            // set the tag in the target view to the ID of the view being dropped
                            dropTarget.setTag(dragView_textview.getId());
                            // Removing the listener stops a solved slot from taking further drops.
                            dropTarget.setOnDragListener(null);

                            String url = "android.resource://" + context.getPackageName() + "/raw/correct";
                            audioHelper.playAudioLocal(url, null);

                            arrayListType7.get(i).setResult(true);
                            // Every item whose name equals the dropped word is marked, so
                            // duplicates are solved together; for names cat, dog, cat, dropping
                            // cat marks items 0 and 2.
                            for (int j = 0; j < arrayListType7.size(); j++) {
                                if (dragView_textview.getText().toString().equals(arrayListType7.get(j).getName())) {
                                    arrayListType7.get(j).setIsEnable(false);
                                    arrayListType7.get(j).setBackgroudEnable(R.drawable.bg_enable_bg_text_type_7);
                                    arrayListType7.get(j).setTxtColor(Color.parseColor("#1e9bd5"));
                                    arrayListType7.get(j).setTrue(true);
                                }
                            }
                            // The redraw shows the tick and the blue text, and drops the drag
                            // listener from solved rows.
                            notifyDataSetChanged();
                            dialogUtil.showDialogResponeQuest(true, new DialogUtil.IDismisDialogScore() {
                                @Override
                                public void onDismiss() {
                                    // Completion is checked only after the player closes the
                                    // success dialog.
                                    if (Utils.fillAllResult(arrayListType7)) iLearnDone.onDone();
                                }
                            });
                        } else {
                            // The title adapter hid the word on long press, so a wrong drop makes
                            // it visible again.
                            dragView.setVisibility(View.VISIBLE);
                            dialogUtil.showDialogResponeQuest(false, new DialogUtil.IDismisDialogScore() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // getResult is false only when no listener accepted the drop, for example
                        // when a word is released outside every slot; the word is then shown
                        // again.
                        if (!e.getResult()) ((View) e.getLocalState()).setVisibility(View.VISIBLE);
                        break;
                }

                // Returning true for every event keeps this view receiving the drag's later
                // events. It also makes getResult true for right and wrong drops alike, so the
                // wrong branch restores visibility itself.
                return true;
            }
        });

        // Solved rows get no drag listener, which overrides the one just set above.
        if (mdata.isTrue()) type7ViewHolder.tvAnswer.setOnDragListener(null);

        // The colour comes from the model, which the drop handler sets to blue when the row is
        // solved.
        type7ViewHolder.tvAnswer.setTextColor(arrayListType7.get(i).getTxtColor());
        type7ViewHolder.tvAnswer.setText(mdata.getName());

        return view;
    }

    public interface OnClickBtnPalyAnswer {
        void onClickBtnPlayAnswer(View v, int position);
    }
    public class Type7ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPos;
        TextView tvAnswer;
        ImageView btnPlayAnswer;
        ImageView imgTrue;

        public Type7ViewHolder(View view) {
            super(view);
            tvPos = view.findViewById(R.id.tvPos);
            tvAnswer = view.findViewById(R.id.tvAnswer);
            btnPlayAnswer = view.findViewById(R.id.btnPlayAnswer);
            imgTrue = view.findViewById(R.id.imgTrue);
        }

        /**
         * Refreshes the button and tick to match the item's play and solved flags on every bind.
         */
        public void setStatusImvPlay(cauhoi mdata) {
            btnPlayAnswer.setTag(mdata);
            imgTrue.setTag(mdata);
            if (mdata.isPlay()) btnPlayAnswer.setImageResource(R.mipmap.btn_pause);
            else btnPlayAnswer.setImageResource(R.mipmap.btn_play);
            if(mdata.isTrue()) imgTrue.setVisibility(View.VISIBLE);
            else imgTrue.setVisibility(View.INVISIBLE);
        }
    }
}
