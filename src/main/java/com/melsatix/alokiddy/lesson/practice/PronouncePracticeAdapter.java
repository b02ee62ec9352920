/*
 * Shows pronunciation practice questions as list rows with a word, a picture, and buttons for
 * playback, recording and explanation. A click toggles a flag on the row's cauhoi object (play,
 * listen, expPlay or explainPlay) and calls the registered listener. It then calls
 * notifyDataSetChanged, so ViewHolder.setData redraws every row's icons and texts from those
 * flags. Once an item's result flag is set, setData scores the recognized answer against the word
 * and picks a title and a guide text. setData appends items, clearData empties the list, and
 * checkDone reports whether every item has a result.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.melsatix.alokiddy.utils.StringUtils;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class PronouncePracticeAdapter extends RecyclerView.Adapter<PronouncePracticeAdapter.ViewHolder> {
    /**
     * getQuestions returns this same list object, so a caller that changes it must notify the
     * adapter itself.
     */
    public ArrayList<cauhoi> arrQuestions = new ArrayList<>();
    private Context mContext;
    private OnBtnPlayClickListener onClickListener;
    private OnExpPlayClickListener onExpPlayClickListener;
    private OnExplainClickListener onExplainClickListener;
    private OnClickRecordListener onClickRecordListener;
    /**
     * Selects how the answer is drawn: false uses HTML from Utils.checkCharacterCorrect, true uses
     * spans from StringUtils.comparseString.
     */
    private boolean isType49 =false;
    /**
     * Score of the last scored row, shared by all rows rather than stored per item; it is
     * overwritten only when both the answer and the name are non-null.
     */
    private int percent = 0;
    /**
     * Height limit for each row frame in pixels, supplied by the caller and compared against
     * defaultHeight (230dp converted to pixels).
     */
    private int height = 0;
    private int defaultHeight = 0;

    public PronouncePracticeAdapter(Context mContext,int height) {
        this.mContext = mContext;
        this.height = height;
        defaultHeight = Utils.dpToPx(230);
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi item, int pos);
    }

    public interface OnExpPlayClickListener {
        void onExpPlayClick(cauhoi item, int pos);
    }

    public interface OnExplainClickListener {
        void onExplainClick(cauhoi item, int pos);
    }

    public interface OnClickRecordListener {
        void onClickRecord(cauhoi item, int position, boolean isTouch);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_17_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The lambdas below capture this position, so it stays fixed until the row is bound again.
        final cauhoi item = arrQuestions.get(position);
        holder.setData(item,position);
        // The hand GIF is loaded on every bind, but setData has already decided whether it is
        // visible.
        Glide.with(mContext).asGif().load(R.drawable.icon_hand).into(holder.imgHand);

        // Ignored while recording. Starting calls the listener before setting the flag, and
        // stopping clears the flag before calling it, so the listener sees isPlay false both
        // times. Without a listener the flag is left unchanged.
        holder.imvPlay.setOnClickListener(view -> {
            if (!item.isListen()){
               if (!item.isPlay()){
                   if (onClickListener != null) {
                       onClickListener.onBtnPlayClick(item, position);
                       item.setPlay(true);
                       notifyDataSetChanged();
                   }
               }else {
                   if (onClickListener != null) {
                       item.setPlay(false);
                       onClickListener.onBtnPlayClick(item, position);
                       notifyDataSetChanged();
                   }
               }
            }
        });

        // The first tap hides the hint and the answer, reports isTouch false and marks the item as
        // listening. A tap while listening shows the answer again, reports isTouch true and ends
        // listening.
        holder.imvVoice.setOnClickListener(view -> {
            if (!item .isListen()){
                holder.imgHand.setVisibility(View.GONE);
                if (onClickRecordListener != null) {
                    holder.tvAnswer.setVisibility(View.GONE);
                    onClickRecordListener.onClickRecord(item, position,false);
                    item.setIsListen(true);
                    notifyDataSetChanged();
                }
            }else {
                holder.tvAnswer.setVisibility(View.VISIBLE);
                onClickRecordListener.onClickRecord(item, position,true);
                item.setIsListen(false);
                notifyDataSetChanged();
            }
        });

        // Reacts only when the result title is visible, which setData allows only for a scored
        // item that is not recording. Both branches call the listener; they differ only in the
        // flag value they store.
        holder.frTextGuide.setOnClickListener(v->{
            if (!item .isListen()) {
                if (holder.tvResult.isShown()) {
                    if (!item.isExpPlay()) {
                        if (onExpPlayClickListener != null) {
                            onExpPlayClickListener.onExpPlayClick(item, position);
                            item.setExpPlay(true);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (onExpPlayClickListener != null) {
                            onExpPlayClickListener.onExpPlayClick(item, position);
                            item.setExpPlay(false);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // The icon set here is repainted to the same icon when notifyDataSetChanged triggers
        // setData, which reads isExplainPlay.
        holder.imgExplain.setOnClickListener(v->{
            if (!item .isListen()) {
                if (!item.isExplainPlay()) {
                    if (onExplainClickListener != null) {
                        onExplainClickListener.onExplainClick(item, position);
                        item.setExplainPlay(true);
                        holder.imgExplain.setImageResource(R.mipmap.ic_explain_active);
                        notifyDataSetChanged();
                    }
                } else {
                    if (onExplainClickListener != null) {
                        onExplainClickListener.onExplainClick(item, position);
                        item.setExplainPlay(false);
                        holder.imgExplain.setImageResource(R.mipmap.ic_explain);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return arrQuestions.size();
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnExpClick(OnExpPlayClickListener onExpPlayClickListener){
        this.onExpPlayClickListener = onExpPlayClickListener;
    }

    public void setOnExplainClickListener(OnExplainClickListener onExplainClickListener){
        this.onExplainClickListener = onExplainClickListener;
    }

    public void setOnClickRecordListener(OnClickRecordListener onClickRecordListener){
        this.onClickRecordListener = onClickRecordListener;
    }

    /**
     * Empties the list in place, so any reference obtained from getQuestions becomes empty as
     * well.
     */
    public void clearData(){
        arrQuestions.clear();
        notifyDataSetChanged();
    }

    public ArrayList<cauhoi> getQuestions(){
        return arrQuestions;
    }

    /**
     * Returns true for an empty list and stops at the first item that has no result.
     */
    public boolean checkDone() {
        boolean check = true;
        for (int i = 0; i < arrQuestions.size(); i++) {
            if (!arrQuestions.get(i).isResult()) {
                check = false;
                break;
            }
        }
        return check;
    }

    /**
     * Appends rather than replaces; call clearData first to show a new set.
     */
    public void setData(ArrayList<cauhoi> res){
        arrQuestions.addAll(res);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the change appears only when rows are bound again.
     */
    public void setType49(boolean isType49){
        this.isType49 = isType49;
    }

    /**
     * Holds the row views found once at creation; setData then resets each of them on every bind
     * because rows are recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImageFile, imvPlay, imvVoice,imgExplain,imgHand;
        TextView tvName,  tvAnswer,tvGuide,tvResult;
        RelativeLayout rlQuestion;
        LinearLayout lnAnswer,lnFrame;
        FrameLayout frTextGuide;

        public ViewHolder(View itemView) {
            super(itemView);
            imvImageFile = (ImageView) itemView.findViewById(R.id.imvImageFile);
            imgExplain =   (ImageView) itemView.findViewById(R.id.imgExplain);
            imvPlay = (ImageView) itemView.findViewById(R.id.imvPlay);
            imvVoice = (ImageView) itemView.findViewById(R.id.imvVoice);
            imgHand = (ImageView) itemView.findViewById(R.id.imgHand);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
            rlQuestion = (RelativeLayout) itemView.findViewById(R.id.rlQuestion);
            lnAnswer = (LinearLayout) itemView.findViewById(R.id.lnAnswer);
            tvGuide = (TextView) itemView.findViewById(R.id.tvGuide);
            tvResult = (TextView) itemView.findViewById(R.id.tvResult);
            frTextGuide = (FrameLayout) itemView.findViewById(R.id.frTextGuide);
            lnFrame = (LinearLayout) itemView.findViewById(R.id.lnFrame);

            // Shrink the item frame when the available height is below the default
            if (height < defaultHeight){
                // The cast requires lnFrame's parent to be a LinearLayout. For example, with
                // height 500 px and a defaultHeight of 690 px (230dp at density 3), the frame is
                // set to 500 px.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lnFrame.getLayoutParams();
                params.height = height;
                lnFrame.setLayoutParams(params);
            }
        }

        public void setData(cauhoi item, int position) {
            // These resets come first so that a recycled row does not keep the state of the item
            // it showed before.
            imgExplain.setVisibility(View.VISIBLE);
            imvPlay.setTag(item);
            tvResult.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // for items without a video.
            if (item.getVideofile() == null || item.getVideofile().isEmpty()) {
                imvPlay.setVisibility(View.INVISIBLE);
            } else {
                imvPlay.setVisibility(View.VISIBLE);
            }

            if (item.isPlay()) {
                Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(imvPlay);
            } else {
                imvPlay.setImageResource(R.mipmap.ic_speak);
            }

            if (item.isExplainPlay()) {
                imgExplain.setImageResource(R.mipmap.ic_explain_active);
            }else {
                imgExplain.setImageResource(R.mipmap.ic_explain);
            }

            // Binding a listening item clears its result flag on the model, so the scoring block
            // below is skipped until a new result is set.
            if (item.isListen()){
                tvAnswer.setVisibility(View.INVISIBLE);
                item.setResult(false);
                Glide.with(mContext).asGif().load(R.drawable.ic_mic_active).into(imvVoice);
                tvGuide.setText("Mình đang nghe...");
                imgHand.setVisibility(View.GONE);
            }else {
                tvAnswer.setVisibility(View.VISIBLE);
                imvVoice.setImageResource(R.mipmap.mic);
                tvGuide.setText("Bạn nhấn vào nút ghi âm sau đó phát âm");
                imgHand.setVisibility(View.GONE);
            }
            imvVoice.setTag(item);

            tvName.setText(item.getName());

            // The scored state draws the compared answer, a title chosen from percent, and a guide
            // text.
            if (item.isResult()) {
                if (item.getmAnswer() != null && item.getName()!= null ) {
                    percent = Utils.checkPercentResultWithString(item.getmAnswer(), item.getName());
                }
                if (!isType49) {
                    // The name is trimmed, stripped of the characters + . ^ : , ? ! and given a
                    // straight apostrophe before comparison. Every branch below passes the same
                    // arguments to checkCharacterCorrect, so the HTML shown does not depend on the
                    // branch taken.
                    String name  = item.getName().trim();
                    name = name.replaceAll("[+.^:,?!]","");
                    name = name.replace("’","'");

                    if (item.getCorrectName() != null && !item.getCorrectName().isEmpty()) {
                        if (Utils.checkTuDongAm(item)) {
                            String result = Utils.checkCharacterCorrect(item.getmAnswer(),name);
                            tvAnswer.setText(Html.fromHtml(result));
                        } else {
                            String result = Utils.checkCharacterCorrect(item.getmAnswer(), name);
                            tvAnswer.setText(Html.fromHtml(result));
                        }
                    } else {
                        if(!name.equalsIgnoreCase(item.getmAnswer())) {
                            String result = Utils.checkCharacterCorrect(item.getmAnswer(), name);
                            tvAnswer.setText(Html.fromHtml(result));
                        }else {
                            String result = Utils.checkCharacterCorrect(item.getmAnswer(),name);
                            tvAnswer.setText(Html.fromHtml(result));
                        }
                    }
                }else {
                    // Type 49 compares the raw name, without the cleanup above, and sets spans
                    // instead of HTML.
                    Spannable spannable = StringUtils.comparseString(item.getName(),item.getmAnswer());
                    tvAnswer.setText(spannable);
                }
                String describe = "Hãy thử lại nhé !";
                String title;

                // Thresholds: below 50, from 50 to 99, and 100 or more. For example, percent 72
                // gives "Tốt đấy !" with the try-again text kept as the description.
                if (percent < 50) {
                    title = "Ố ô! Cố lên nào!";
                }else if(percent < 100){
                    title = "Tốt đấy !";
                }else {
                    describe = "Chuẩn như người bản xứ !";
                    title = "Yeah, Đúng rồi !";
                }

                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(title);

                // Below 100, a non-empty explanation replaces the guide text and shows the hand
                // hint; a null or empty explanation falls back to the description.
                if (percent < 100) {
                    if (item.getGiaiThich() != null) {
                        if (item.getGiaiThich().isEmpty()) {
                            tvGuide.setText(describe);
                        } else {
                            tvGuide.setText(item.getGiaiThich());
                            imgHand.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvGuide.setText(describe);
                    }
                }else {
                    tvGuide.setText(describe);
                }
            } else {
                // Clears any answer text left over from the item this recycled row showed before.
                tvAnswer.setText("");
            }

            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
            // radii, so only the two bottom corners are rounded, by 10dp each.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterInside(), new GranularRoundedCorners(0, 0, Utils.dpToPx(10), Utils.dpToPx(10)));

            // The item's image path is appended directly to a fixed host prefix. The application
            // context ties the request to the application's lifetime rather than to a screen.
            Glide.with(MyApplication.getInstance())
                    .load("https://image.kidslearn.example" + item.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imvImageFile);
        }
    }

}
