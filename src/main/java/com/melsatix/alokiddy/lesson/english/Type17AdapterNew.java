/*
 * Shows a list of speaking-practice questions, each with a picture, an optional play button and a
 * record button, and marks the learner's spoken answer once a result exists. Clicks on play or
 * record flip flags on the cauhoi item, tell the host through the two listener interfaces, and
 * then rebind every row so each row's icons and texts follow those flags. The host fills the list
 * with setData or clearData, records the spoken answer and result flag on the items, and reads
 * completion through checkDone.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class Type17AdapterNew extends RecyclerView.Adapter<Type17AdapterNew.ViewHolder> {

    /**
     * Public and also returned by getQuestions, so outside code can change the items the adapter
     * draws; a change only shows after a notify call.
     */
    public ArrayList<cauhoi> arrayListType17 = new ArrayList<>();
    private OnBtnPlayClickListener onClickListener;
    private OnClickRecordListener onClickRecordListener;
    private Context mContext;
    private boolean isType49 = false;
    /**
     * One value shared by all rows: setData overwrites it for each row with a result, so the last
     * value written decides the message.
     */
    private int percent = 0;
    private int height=0;
    /**
     * Height threshold in pixels; rows only shrink when the height given to the constructor is
     * below it.
     */
    private int defaultHeight=0;
    public Type17AdapterNew(Context mContext, int height) {
        this.mContext = mContext;
        this.height=height;
        defaultHeight=Utils.dpToPx(230);
    }

    @NonNull
    @Override
    public Type17AdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_type_17_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Type17AdapterNew.ViewHolder holder, int position) {

        cauhoi question = arrayListType17.get(position);
        holder.setData(question);
        // Play works only while the row is not recording, and each click flips the play flag after
        // telling the listener, so the listener sees the state from before the click. With no
        // listener set, nothing changes.
        holder.imvPlay.setOnClickListener(view -> {
            if (!question.isListen()) {
                if (!question.isPlay()) {
                    if (onClickListener != null) {
                        onClickListener.onBtnPlayClick(question, position);
                        question.setPlay(true);
                        // A full rebind, not a single-row update, so every row redraws its play
                        // icon from its own flag.
                        notifyDataSetChanged();
                    }
                } else {
                    if (onClickListener != null) {
                        onClickListener.onBtnPlayClick(question, position);
                        question.setPlay(false);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // The first click starts recording with isStop false and marks the row as listening; the
        // next click stops it with isStop true. The answer text is hidden while recording and
        // shown again on stop.
        holder.imvVoice.setOnClickListener(view -> {

            if (!question.isListen()) {

                if (onClickRecordListener != null) {
                    holder.tvAnswer.setVisibility(View.GONE);
                    onClickRecordListener.onClickRecord(question, position, false);
                    question.setIsListen(true);
                    notifyDataSetChanged();
                }
            } else {
                holder.tvAnswer.setVisibility(View.VISIBLE);
                onClickRecordListener.onClickRecord(question, position, true);
                question.setIsListen(false);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListType17.size();
    }

    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi cauhois, int position);
    }

    public void setOnClickPlayButton(OnBtnPlayClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickRecordListener(OnClickRecordListener listener) {
        onClickRecordListener = listener;
    }

    public interface OnClickRecordListener {
        void onClickRecord(cauhoi question, int pos, boolean isStop);
    }



    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void clearData() {
        arrayListType17.clear();
        notifyDataSetChanged();
    }

    public ArrayList<cauhoi> getQuestions() {
        return arrayListType17;
    }

    /**
     * Returns true only if every question has its result flag set; an empty list counts as done.
     * Recording clears the flag on that row when it is next bound.
     */
    public boolean checkDone() {
        for (int i = 0; i < arrayListType17.size(); i++) {
            if (!arrayListType17.get(i).isResult()) {
                return false;
            }
        }
        return true;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvImageFile;
        ImageView imvPlay;
        ImageView imvVoice;
        TextView tvName;
        TextView tvAnswer;
        RelativeLayout rlQuestion;
        LinearLayout lnAnswer;
        TextView tvGuide;
        TextView tvResult;
        LinearLayout lnFrame;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImageFile = itemView.findViewById(R.id.imvImageFile);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            imvVoice = itemView.findViewById(R.id.imvVoice);
            tvName = itemView.findViewById(R.id.tvName);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            rlQuestion = itemView.findViewById(R.id.rlQuestion);
            lnAnswer = itemView.findViewById(R.id.lnAnswer);
            tvGuide = itemView.findViewById(R.id.tvGuide);
            tvResult = itemView.findViewById(R.id.tvResult);
            lnFrame = itemView.findViewById(R.id.lnFrame);
            // Shrink the frame when the available height is below the default
            if(height<defaultHeight){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lnFrame.getLayoutParams();
                params.height = height;
                lnFrame.setLayoutParams(params);
            }
        }
        /**
         * Sets every view on each bind, because recycled rows keep what the previous item left in
         * them.
         */
        public void setData(cauhoi question) {
            imvPlay.setTag(question);
            tvResult.setVisibility(View.GONE);
            // The play button stays INVISIBLE rather than GONE when there is no video file, so the
            // layout does not shift.
            if (question.getVideofile() != null && !question.getVideofile().isEmpty()) {
                imvPlay.setVisibility(View.VISIBLE);
            } else {
                imvPlay.setVisibility(View.INVISIBLE);
            }

            if (question.isPlay()) {
                Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(imvPlay);
            } else {
                imvPlay.setImageResource(R.mipmap.ic_speak);
            }

            // While recording, the row's result flag is reset to false, so an earlier result and
            // message are hidden until the host sets a new one.
            if (question.isListen()) {
                tvAnswer.setVisibility(View.INVISIBLE);
                question.setResult(false);
                Glide.with(mContext).asGif().load(R.drawable.ic_mic_active).into(imvVoice);
                tvGuide.setText("Mình đang nghe...");
            } else {
                tvAnswer.setVisibility(View.VISIBLE);
                imvVoice.setImageResource(R.mipmap.mic);
                tvGuide.setText("Bạn nhấn vào nút ghi âm sau đó phát âm");
            }
            imvVoice.setTag(question);
            tvName.setText(question.getName());

            if (question.isResult()) {
                if (question.getmAnswer() != null && question.getName() != null) {
                    // The match score is only recomputed when both texts exist; otherwise the
                    // shared percent field keeps its earlier value.
                    percent = Utils.checkPercentResultWithString(question.getmAnswer(), question.getName());
                }

                if (!isType49) {
                    // Strips + . ^ : , ? and ! before comparing; for example "Hello, world!"
                    // becomes "Hello world". The curly apostrophe is then changed to a straight
                    // one so it matches typed answers.
                    String name = question.getName().trim()
                            .replaceAll("[+.^:,?!]", "");
                    name = name.replace("’", "'");

                    if (question.getCorrectName() != null && !question.getCorrectName().isEmpty()) {
                        // Every branch below builds the same character-by-character HTML from the
                        // spoken answer and the cleaned name.
                        if (Utils.checkTuDongAm(question)) {
                            String s = Utils.checkCharacterCorrect(question.getmAnswer(), name);
                            tvAnswer.setText(Html.fromHtml(s));
                        } else {
                            String s = Utils.checkCharacterCorrect(question.getmAnswer(), name);
                            tvAnswer.setText(Html.fromHtml(s));
                        }
                    } else if (!name.equalsIgnoreCase(question.getmAnswer())) {
                        String s = Utils.checkCharacterCorrect(question.getmAnswer(), name);
                        tvAnswer.setText(Html.fromHtml(s));
                    } else {
                        String s = Utils.checkCharacterCorrect(question.getmAnswer(), name);
                        tvAnswer.setText(Html.fromHtml(s));
                    }
                } else {
                    // Type 49 compares the raw name with the answer and uses the returned
                    // spannable as is, skipping the punctuation cleanup.
                    Spannable spanned = StringUtils.comparseString(question.getName(), question.getmAnswer());
                    tvAnswer.setText(spanned);
                }

                String result = "";
                String guide = "";
                // Picks the message band from the score: 49 gives the first message, 75 the middle
                // one, and 100 or more the last.
                if (percent < 50) {
                    result = "Ố ô! Cố lên nào !";
                    guide = "Hãy thử lại nhé !";
                } else if (percent < 100) {
                    result = "Tốt đấy !";
                    guide = "Hãy thử lại nhé !";
                } else {
                    result = "Yeah, Đúng rồi !";
                    guide = "Chuẩn như người bản xứ !";
                }
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(result);
                tvGuide.setText(guide);
            } else {
                // Cleared so a recycled row does not show another question's marked answer.
                tvAnswer.setText("");
            }

            // Centers the image inside its view, then rounds only the two bottom corners by 10 dp.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterInside(), new GranularRoundedCorners(0, 0, Utils.dpToPx(10), Utils.dpToPx(10)));
            // Uses the application context, so the image load is not tied to the host screen's
            // lifecycle; the image path is appended to a fixed base address.
            Glide.with(MyApplication.getInstance()).load("https://image.lessons.example" + question.getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imvImageFile);
        }
    }

    /**
     * Appends to the current items instead of replacing them; call clearData first to replace the
     * list.
     */
    public void setData(ArrayList<cauhoi> arr) {
        arrayListType17.addAll(arr);
        notifyDataSetChanged();
    }

    /**
     * Picks which way an answer is marked in setData; it only shows after the rows are bound
     * again.
     */
    public void setType49(boolean value) {
        isType49 = value;
    }
}
