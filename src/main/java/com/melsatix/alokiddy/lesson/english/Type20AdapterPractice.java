/*
 * Renders a conversation practice list in which each ConversationItem becomes a left bubble when a
 * human is not speaking and a right bubble for the learner's own lines. For right rows, the item's
 * status decides which controls show: a recording hint while SPEAKING, and a comparison of the
 * expected sentence with the recognized speech when PASSED or SERVICE_STOPPED. Taps on Skip, Next
 * and Again in right rows go to an OnBtnClickListener that the caller supplies. The caller must
 * keep the cauhoi list at least as long as objects, because binding reads both lists by the same
 * position while the row count comes from objects alone.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.ConversationItem;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.StringUtils;

import java.util.ArrayList;

public class Type20AdapterPractice extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static String TAG = "Type20AdapterPractice";
    private Context context;
    private ArrayList<ConversationItem> objects;
    private OnBtnClickListener onBtnClickListener;
    private int indexOfCurrentCell;
    /**
     * The empty list assigned here is replaced by the constructor argument, so the adapter shares
     * the caller's list rather than copying it.
     */
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    private ILearnDone iLearnDone;
    /**
     * These values must match what getItemViewType returns and what onCreateViewHolder tests.
     */
    private int TYPE_LEFT = 0, TYPE_RIGHT = 1;
    public Type20AdapterPractice(Context context, ArrayList<ConversationItem> objects, ArrayList<cauhoi> listCH)
    {
        this.context = context;
        this.objects = objects;
        this.mArrayListCH = listCH;
        // Starts at -1 until a caller sets it; this adapter only stores the value and returns it.
        indexOfCurrentCell = -1;
    }

    public OnBtnClickListener getOnBtnClickListener()
    {
        return onBtnClickListener;
    }

    public void setLearDone(ILearnDone iLearnDone)
    {
        this.iLearnDone = iLearnDone;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener)
    {
        this.onBtnClickListener = onBtnClickListener;
    }

    public int getIndexOfCurrentCell()
    {
        return indexOfCurrentCell;
    }

    public void setIndexOfCurrentCell(int indexOfCurrentCell)
    {
        this.indexOfCurrentCell = indexOfCurrentCell;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        // viewType comes from getItemViewType, so an item whose isHumanSpeaking is false gets the
        // left layout.
        if(viewType == TYPE_LEFT)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_type_20_practice_left, parent, false);
            viewHolder = new ViewHolderLeft(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_type_20_practice_right, parent, false);
            viewHolder = new ViewHolderRight(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // get(position) throws IndexOutOfBoundsException when the cauhoi list is shorter than
        // objects.
        cauhoi ca = mArrayListCH.get(position);
        final ConversationItem conversationItem = (ConversationItem) objects.get(position);
        if(holder.getItemViewType() == TYPE_LEFT)
        {
            ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
            // An empty sentence hides the whole bubble instead of drawing an empty one;
            // getSentence must not return null here.
            if (conversationItem.getSentence().isEmpty())
            {
                holderLeft.lnItemScript.setVisibility(View.GONE);
            } else {
                holderLeft.lnItemScript.setVisibility(View.VISIBLE);
                holderLeft.tvScript.setText(conversationItem.getSentence());
            }
        } else {
            ViewHolderRight holderRight = (ViewHolderRight) holder;
            // Holders are recycled, so every control starts hidden on each bind; otherwise a row
            // that last showed SPEAKING would keep its mic and Skip button visible.
            holderRight.imgMicro.setVisibility(View.GONE);
            holderRight.btnSkip.setVisibility(View.GONE);
            holderRight.btnNext.setVisibility(View.GONE);
            holderRight.lnItemPractice.setVisibility(View.GONE);

            Glide.with(context).asGif()
                    .load(R.drawable.p_mic)
                    .into(holderRight.imgMicro);

            if (conversationItem.isHumanSpeaking())
            {
                // Only SPEAKING, PASSED and SERVICE_STOPPED change the row; any other status
                // leaves the controls hidden and does not set tvScript, so that view keeps its
                // text, colour and style from its previous bind.
                switch (conversationItem.getStatus())
                {
                    case SPEAKING:
                        holderRight.lnItemPractice.setVisibility(View.VISIBLE);
                        holderRight.imgMicro.setVisibility(View.VISIBLE);
                        holderRight.btnSkip.setVisibility(View.VISIBLE);
                        // The placeholder "Đang ghi âm..." is shown in italic brown while
                        // recording, and the retry button stays hidden.
                        holderRight.tvScript.setTextColor(Color.parseColor("#B2613C"));
                        holderRight.tvScript.setTypeface(null, Typeface.ITALIC);
                        holderRight.btnSpeechAgain.setVisibility(View.GONE);
                        holderRight.tvScript.setText("Đang ghi âm...");
                        break;

                    case PASSED:
                        Spannable spannable;
                        // comparseString builds the styled text from the expected sentence and the
                        // recognized result; red is the base colour for any part the returned
                        // spans do not recolour.
                        spannable = StringUtils.comparseString(conversationItem.getSentence(), conversationItem.getVoiceRecognizeResult());
                        holderRight.lnItemPractice.setVisibility(View.VISIBLE);
                        holderRight.tvScript.setTextColor(Color.RED);
                        holderRight.tvScript.setTypeface(null, Typeface.NORMAL);
                        holderRight.tvScript.setText(spannable);
                        holderRight.btnNext.setVisibility(View.GONE);
                        holderRight.btnSkip.setVisibility(View.GONE);
                        holderRight.btnSpeechAgain.setVisibility(View.GONE);
                        break;

                    case SERVICE_STOPPED:
                        holderRight.lnItemPractice.setVisibility(View.VISIBLE);
                        holderRight.tvScript.setTextColor(Color.RED);
                        holderRight.tvScript.setTypeface(null, Typeface.NORMAL);
                        Spannable spannable2;
                        // Retry and Next appear only when there is a recognized result; an empty
                        // result shows just the comparison text with no buttons.
                        if (conversationItem.getVoiceRecognizeResult().isEmpty())
                        {
                            holderRight.btnSpeechAgain.setVisibility(View.GONE);
                            holderRight.btnNext.setVisibility(View.GONE);
                        } else {
                            holderRight.btnSpeechAgain.setVisibility(View.VISIBLE);
                            holderRight.btnNext.setVisibility(View.VISIBLE);
                        }
                        spannable2 = StringUtils.comparseString(conversationItem.getSentence(), conversationItem.getVoiceRecognizeResult());
                        holderRight.tvScript.setText(spannable2);
                        break;

                    default:
                        break;
                }
            } else {
                holderRight.tvScript.setText(conversationItem.getSentence());
            }
            // The last row never offers Skip or Next, whatever its status. For example, with 5
            // entries, position 4 hides both. The size comes from the cauhoi list, not objects.
            if (position == mArrayListCH.size() - 1)
            {
                holderRight.btnSkip.setVisibility(View.GONE);
                holderRight.btnNext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    // Các phần tử sẽ xác định kiểu nào (trái phải) dựa vào isHumanSpeaking
    @Override
    public int getItemViewType(int position)
    {
        // A false isHumanSpeaking gives TYPE_LEFT (0); true gives TYPE_RIGHT (1).
        if (objects.get(position).isHumanSpeaking() == false) return TYPE_LEFT;
        else return TYPE_RIGHT;
    }

    public class ViewHolderLeft extends RecyclerView.ViewHolder
    {
        TextView tvScript;
        LinearLayout lnItemScript;

        public ViewHolderLeft(View itemView)
        {
            super(itemView);
            tvScript = (TextView) itemView.findViewById(R.id.tvScript);
            lnItemScript = (LinearLayout) itemView.findViewById(R.id.lnItemScript);
        }
    }

    class ViewHolderRight extends RecyclerView.ViewHolder
    {
        TextView tvScript;
        ImageView imgMicro;
        Button btnSkip, btnNext, btnSpeechAgain;
        LinearLayout lnItemPractice;
        public ViewHolderRight(View itemView)
        {
            super(itemView);
            tvScript = (TextView) itemView.findViewById(R.id.tvScript);
            imgMicro = (ImageView) itemView.findViewById(R.id.imgMicro);
            btnSkip = (Button) itemView.findViewById(R.id.btnSkip);
            btnNext = (Button) itemView.findViewById(R.id.btnNext);
            btnSpeechAgain = (Button) itemView.findViewById(R.id.btnSpeechAgain);
            lnItemPractice = (LinearLayout) itemView.findViewById(R.id.lnItemPractice);

            // The listeners are attached once per holder rather than on every bind. They read
            // onBtnClickListener at tap time, so a listener set later still works, and while it is
            // null, taps do nothing.
            btnSkip.setOnClickListener(v ->
            {
                if (onBtnClickListener != null) onBtnClickListener.onSkipBtnClick();
            });
            btnNext.setOnClickListener(v ->
            {
                if (onBtnClickListener != null) onBtnClickListener.onNextBtnClick();
            });
            btnSpeechAgain.setOnClickListener(v ->
            {
                if (onBtnClickListener != null) onBtnClickListener.onAgainBtnClick();
            });
        }
    }
    /**
     * The callbacks carry no position or item, so the receiver must itself know which row is
     * active.
     */
    public interface OnBtnClickListener
    {
        public void onSkipBtnClick();
        public void onNextBtnClick();
        public void onAgainBtnClick();
    }
}
