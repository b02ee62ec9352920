/*
 * Lists questions, each row holding an optional title and play button above a grid of answers
 * shown by Type25AdapterSelect. Selection callbacks write the answered and correct state straight
 * into the cauhoi items and remember the chosen answer id per row. checkAnswer sets a flag and
 * rebinds; the first row bound afterwards applies its stored answer, shows the result dialog and
 * reports to iChooseAnswer. After that dialog is dismissed, if Utils.checkDone finds every
 * question done, iLearnDone is told. Each row's answer cells are sized into squares once the row
 * has been laid out.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.interfaces.ISelect;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type25Adapter extends RecyclerView.Adapter<Type25Adapter.MyViewHolder> {
    private String TAG = Type25Adapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    /**
     * Shared by every holder and refilled with the bound row's answers on each bind.
     */
    private ArrayList<dapan> arrayListDA = new ArrayList<>();
    private boolean isCheck = false;
    private IChooseAnswer iChooseAnswer;
    private ILearnDone iLearnDone;
    private OnBtnPlayClickListener onBtnPlayClick;
    /**
     * The last measured cell size, shared across rows. A row bound before any layout has run gets
     * 0 by 0.
     */
    private int withItem = 0;
    private int heightItem = 0;
    /**
     * Holds the answer id from the most recent selection in any row.
     */
    private String idAnswerCorrect;
    /**
     * The answer id from the most recent selection, kept per row position.
     */
    private SparseArray<String> idAnswerByPosition = new SparseArray<>();
    private DialogUtil dialogUtil;


    public void setOnBtnPlayClick(OnBtnPlayClickListener onBtnPlayClick) {
        this.onBtnPlayClick = onBtnPlayClick;
    }

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public void setiLearDone(ILearnDone iLearDone) {
        this.iLearnDone = iLearDone;
    }

    private IAnswerClicked iAnswerClicked;

    public void setAnswerClicked(IAnswerClicked iAnswerClicked){
        this.iAnswerClicked =iAnswerClicked ;
    }


    public Type25Adapter(Context context) {
        mContext = context;
        dialogUtil = new DialogUtil(context);
    }

    public void clearData() {
        mArrayListCH.clear();
        // Clearing the stored ids too keeps answers from earlier questions from being applied to
        // new rows at the same positions.
        idAnswerByPosition.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<cauhoi> arrayList) {
        // This appends to the current list, so call clearData first to replace the questions.
        mArrayListCH.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void checkAnswer() {
        isCheck = true;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_25, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final cauhoi cauhoi = mArrayListCH.get(position);
        holder.tvTitle.setText(cauhoi.getName());
        // The header is hidden only when both the name and the audio file are empty. A missing
        // file alone makes the play button INVISIBLE, which keeps its space.
        if ((cauhoi.getName() == null || cauhoi.getName().isEmpty()) &&
                (cauhoi.getVideofile() == null || cauhoi.getVideofile().isEmpty())) {
            holder.rlHeader.setVisibility(View.GONE);
        } else {
            holder.rlHeader.setVisibility(View.VISIBLE);
            holder.imvPlay.setVisibility((null != cauhoi.getVideofile()
                    && !cauhoi.getVideofile().isEmpty()) ? View.VISIBLE : View.INVISIBLE);
        }
        if (cauhoi.isPlay()) {
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(holder.imvPlay);
        } else {
            holder.imvPlay.setImageResource(R.mipmap.ic_speak);
        }

        // The callbacks capture the position at bind time and use it to update the matching
        // question.
        holder.setData(cauhoi, position, new ISelect() {
            @Override
            public void onSelected(boolean correct, String idAnswer) {
                idAnswerCorrect = idAnswer;
                idAnswerByPosition.put(position, idAnswer);
                mArrayListCH.get(position).setAnswered(true);
                mArrayListCH.get(position).setCorrect(correct);
                // Called without a null check, so setAnswerClicked must be called before any
                // answer is chosen.
                iAnswerClicked.onAnswerClick();
            }

            @Override
            public void onUnselected() {
                mArrayListCH.get(position).setAnswered(false);
                // The id stored for this row is kept, so a later check still reads it if the
                // question is marked correct again.
                mArrayListCH.get(position).setIdAnswerCorrect("");
            }
        });

        // isCheck is cleared at the end of this block, so only the first row bound after
        // checkAnswer is checked.
        if (isCheck) {
            //Set up idAnswerCorrect
            if (cauhoi.isCorrect()){
                // Each correct question receives the answer id selected in its own row.
                mArrayListCH.get(position).setIdAnswerCorrect(idAnswerByPosition.get(position));
            }

            handlerResponseQuest(cauhoi.isCorrect());
            if (iChooseAnswer != null) {
                iChooseAnswer.onChoose(position, cauhoi.isCorrect());
            }
            mArrayListCH.get(position).setChecked(true);
            holder.selectAdapter.checkAnswer(mArrayListCH, position);
            isCheck = false;
        }

        //Pass the current answer state to the answer list
        holder.selectAdapter.checkAnswer(mArrayListCH, position);
        LogHelper.d(TAG, "cauhoi: " + cauhoi.getName() + " position: " + position);

        // Both branches tell the listener with the same arguments, then flip the play flag and
        // rebind every row to swap the icon. With no listener set, a tap does nothing.
        holder.imvPlay.setOnClickListener(v -> {
            if (!cauhoi.isPlay()) {
                if (onBtnPlayClick != null) {
                    onBtnPlayClick.onBtnPlayClick(cauhoi, position);
                    cauhoi.setPlay(true);
                    notifyDataSetChanged();
                }
            } else {
                if (onBtnPlayClick != null) {
                    onBtnPlayClick.onBtnPlayClick(cauhoi, position);
                    cauhoi.setPlay(false);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrayListCH.size();
    }

    /**
     * iLearnDone must be set, because it is called without a null check once every question counts
     * as done.
     */
    public void handlerResponseQuest(boolean isCorrect){
        dialogUtil.showDialogResponeQuest(isCorrect, () -> {
            boolean checkDone = Utils.checkDone(mArrayListCH);
            if (checkDone) {
                iLearnDone.onDone();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imvPlay;
        FrameLayout rlHeader;
        RecyclerView rcvListAnswer;
        LinearLayout lnListAnswer;
        Type25AdapterSelect selectAdapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            rlHeader = itemView.findViewById(R.id.rlHeader);
            rcvListAnswer = itemView.findViewById(R.id.rcvListAnswer);
            lnListAnswer = itemView.findViewById(R.id.lnListAnswer);
        }

        public void setData(cauhoi obj, int pos, ISelect iSelect) {
            // A fresh select adapter is created on every bind, wired to that row's selection
            // callbacks.
            selectAdapter = new Type25AdapterSelect(iSelect);
            imvPlay.setTag(obj);

            arrayListDA.clear();
            for (int j = 0; j < mArrayListCH.get(pos).getDapan().length; j++) {
                arrayListDA.add(mArrayListCH.get(pos).getDapan()[j]);
            }

            selectAdapter.clearData();
            // Exactly three answers give three columns; any other count, such as 2 or 5, gives
            // four.
            int numColumn = mArrayListCH.get(pos).getDapan().length == 3 ? 3 : 4;
            GridLayoutManager manager = new GridLayoutManager(mContext, numColumn);
            selectAdapter.setData(arrayListDA);
            rcvListAnswer.setLayoutManager(manager);
            rcvListAnswer.setAdapter(selectAdapter);

            // The listener removes itself first, so it runs once. The row width minus 100 dp is
            // split across the columns, and the smaller of that share and the row height becomes
            // both sides of a square. For example, with a width of 1000 px, 100 dp at 300 px and 4
            // columns, the share is 175; against a height of 200, cells become 175 by 175.
            rcvListAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rcvListAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = lnListAnswer.getMeasuredWidth();
                    int heightScreen = lnListAnswer.getMeasuredHeight();
                    withItem = (width - Utils.dpToPx(100)) / numColumn;
                    heightItem = heightScreen;
                    if (withItem >= heightScreen) {
                        withItem = heightItem;

                    } else {
                        heightItem = withItem;
                    }
                    selectAdapter.setItemWidthHeight(withItem, heightItem);
                }
            });
            // Until the listener runs, the cells use the size measured for an earlier row, or 0
            // before any layout.
            selectAdapter.setItemWidthHeight(withItem, heightItem);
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
