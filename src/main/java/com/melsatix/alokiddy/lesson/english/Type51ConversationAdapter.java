/*
 * Lists the lines of a dialogue as read-only rows and alternates their look by position. setData
 * swaps in a list and rebinds every row, and no click handling is attached to the rows.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type51ConversationAdapter extends RecyclerView.Adapter<Type51ConversationAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> arrConversation;
    private IChooseAnswer iChooseAnswer;
    private ILearnDone iLearnDone;
    private String idAnswerCorrect;
    private DialogUtil dialogUtil;

    public void setiChooseAnswer(IChooseAnswer iChooseAnswer) {
        this.iChooseAnswer = iChooseAnswer;
    }

    public void setiLearDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    private boolean isCheck = false;


    public interface IChooseAnswer {
        void onChoose(int pos, boolean status);
    }

    public Type51ConversationAdapter(Context mContext){
        this.mContext = mContext;
        dialogUtil = new DialogUtil(mContext);
    }

    /**
     * Stores the caller's list itself. The fragment passes the same list it keeps appending to, so
     * each call redraws with the new lines.
     */
    public void setData(ArrayList<String> arrConversation) {
        isCheck = false;
        this.arrConversation = arrConversation;
        notifyDataSetChanged();
    }

    /**
     * Clears the list that was passed to setData, which also empties the caller's list.
     */
    public void clearData() {
        arrConversation.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_type_51, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvAnswer.setText(arrConversation.get(position));
        // Even positions are bold, transparent and unpadded; odd ones are normal, gray and padded
        // 10dp on each side. When each question has one correct option, the fragment adds an ask
        // line and then an answer line, so asks fall on positions 0, 2, 4 and answers on 1, 3, 5.
        // Both branches set every property because holders are recycled.
        if (position % 2 == 0) {
            holder.tvAnswer.setTypeface(null, Typeface.BOLD );
            holder.lnItem.setBackgroundColor(Color.TRANSPARENT);
            holder.tvAnswer.setPadding(0,0,0,0);
        } else {
            holder.tvAnswer.setTypeface(null, Typeface.NORMAL );
            holder.lnItem.setBackgroundResource(R.drawable.bg_item_gray);
            holder.tvAnswer.setPadding(Utils.dpToPx(10),0,Utils.dpToPx(10),0);
        }
    }

    @Override
    public int getItemCount() {
        return arrConversation.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnItem;
        TextView tvAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lnItem = itemView.findViewById(R.id.lnItem);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
