/*
 * Shows each question of a test page as a card with a picture, a question text, an optional audio
 * button and a free-text answer box, and grades the typed answers. The adapter keeps its own list,
 * but it holds the same cauhoi objects that setData receives. Typed text is written straight into
 * those objects, so the caller sees the answers too. Binding a row wires three callbacks back to
 * the host: IUpdateProgress when the box goes empty or first gets text, OnBtnPlayClickListener on
 * the audio button, and IResponseQuestion when checkAnswer grades a position.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.StringUtils;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type21Adapter extends RecyclerView.Adapter<Type21Adapter.MyViewHolder> {

        private Context mContext;

        /**
         * Holds references to the caller's cauhoi objects, not copies, so answers and play flags
         * set here show up in the caller's list as well.
         */
        private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
        private IResponseQuestion iResponseQuestion;
        private OnBtnPlayClickListener onClickListener;
        private DialogUtil dialogUtil;

        private IUpdateProgress iUpdateProgress;

        public interface IResponseQuestion {
            void onResponse(int question, boolean isCorrect);
        }

        public IResponseQuestion getiResponseQuestion() {
            return iResponseQuestion;
        }

        public void setOnClickPlay(OnBtnPlayClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setiResponseQuestion(IResponseQuestion iResponseQuestion) {
            this.iResponseQuestion = iResponseQuestion;
        }

        public Type21Adapter(Context context) {
            this.mContext = context;
            dialogUtil = new DialogUtil(mContext);
        }

        public void setUpdateProgress(IUpdateProgress iUpdateProgress) {
            this.iUpdateProgress = iUpdateProgress;
        }

        public void clearData() {
            mArrayListCH.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends rather than replaces, so callers must clear first or each question would be
         * shown twice.
         */
        public void setData(ArrayList<cauhoi> arrayList) {
            mArrayListCH.addAll(arrayList);
            notifyDataSetChanged();
        }
        public ArrayList<cauhoi> getQuestions() {
            return mArrayListCH;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_21, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * The most recently bound holder; checkAnswer only uses it to tell whether any row has
         * been bound yet.
         */
        MyViewHolder myViewHolder;

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            myViewHolder = holder;
            // The audio button appears only for questions with a non-empty videofile; INVISIBLE
            // keeps its space so the card layout does not shift.
            if (mArrayListCH.get(position).getVideofile() != null && !mArrayListCH.get(position).getVideofile().isEmpty()) {
                myViewHolder.imvPlay.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.imvPlay.setVisibility(View.INVISIBLE);
            }
            myViewHolder.tvQuestion.setText(mArrayListCH.get(position).getName());
            // An animated GIF marks a question whose audio is playing. The play flag is flipped by
            // the click handler below and by the host's playback-completion callback.
            if (mArrayListCH.get(position).isPlay()) {
                Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(myViewHolder.imvPlay);
            } else {
                myViewHolder.imvPlay.setImageResource(R.mipmap.ic_speak);
            }
            // Every picture is center-cropped with 10dp rounded corners. The request runs through
            // the application instance, so it is not tied to this adapter's context.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10)));
            Glide.with(MyApplication.getInstance())
                    .load("https://image.learning.example" + mArrayListCH.get(position).getImagefile())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(myViewHolder.imvImageFile);
            // drop the watcher of the item this holder showed before, so it doesn't pick up the new text
            if (myViewHolder.answerWatcher != null) {
                myViewHolder.edtAnswer.removeTextChangedListener(myViewHolder.answerWatcher);
            }
            // Runs while no watcher is attached, so restoring the saved answer sends no progress
            // change for this row.
            myViewHolder.edtAnswer.setText(mArrayListCH.get(position).getmAnswer());
            myViewHolder.lnAnswer.setVisibility(View.GONE);
            myViewHolder.edtAnswer.setVisibility(View.VISIBLE);

            // Both branches notify the host while the play flag still holds its old value, then
            // flip the flag and rebind so the icon switches. The host reads that old value to
            // choose between stopping and starting audio. With no listener set, nothing changes.
            myViewHolder.imvPlay.setOnClickListener(v -> {
                if (!mArrayListCH.get(position).isPlay()) {
                    if (onClickListener != null) {
                        onClickListener.onBtnPlayClick(mArrayListCH.get(position), position);
                        mArrayListCH.get(position).setPlay(true);
                        notifyDataSetChanged();
                    }
                } else {
                    if (onClickListener != null) {
                        onClickListener.onBtnPlayClick(mArrayListCH.get(position), position);
                        mArrayListCH.get(position).setPlay(false);
                        notifyDataSetChanged();
                    }
                }
            });
            myViewHolder.imvImageFile.setOnClickListener(v ->
                    dialogUtil.showDialogImage(mContext, "https://image.learning.example" + mArrayListCH.get(position).getImagefile()));

            // The watcher captures the position of this bind, so it writes into the question the
            // holder currently shows.
            myViewHolder.answerWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the box always reports type 1. Non-empty text reports type 4 only
                    // while isAnswered is false, so typing "abc" sends one update, not three. The
                    // flag is shared by all rows, and the host resets it in saveAnswer.
                    if (s.toString().isEmpty()) {
                        iUpdateProgress.doChange(position, 1); // not answer
                        isAnswered = false;
                    } else if (!isAnswered) {
                        iUpdateProgress.doChange(position, 4); // answered
                        isAnswered = true;
                    }
                    // Stored on every change, including empty text, so checkAnswer later sees ""
                    // rather than null for a box that was cleared.
                    mArrayListCH.get(position).setmAnswer(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            myViewHolder.edtAnswer.addTextChangedListener(myViewHolder.answerWatcher);
        }

        /**
         * One flag for the whole adapter, not one per row; its only job is to limit how often type
         * 4 is reported.
         */
        public boolean isAnswered = false;

        @Override
        public int getItemCount() {
            return mArrayListCH.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up the card's views once per holder. answerWatcher remembers the watcher added at
         * the last bind so that the next bind can remove it.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imvImageFile, imvPlay, imgStatusCheck;
            TextView tvQuestion;
            EditText edtAnswer;
            TextView tvAnswer;
            LinearLayout lnAnswer;
            TextWatcher answerWatcher;
            public MyViewHolder(View itemView) {
                super(itemView);
                imvImageFile = itemView.findViewById(R.id.imvImageFile);
                imvPlay = itemView.findViewById(R.id.imvPlay);
                tvQuestion = itemView.findViewById(R.id.tvQuestion);
                edtAnswer = itemView.findViewById(R.id.edtAnswer);
                tvAnswer = itemView.findViewById(R.id.tvAnswer);
                imgStatusCheck = itemView.findViewById(R.id.imgStatusCheck);
                lnAnswer = itemView.findViewById(R.id.lnAnswer);
                // Gives the keyboard a Done key. NO_EXTRACT_UI stops the full-screen editor in
                // landscape, so the card stays visible while typing.
                edtAnswer.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
                // Sets the content type directly and leaves the rest of the box's input state
                // unchanged.
                edtAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        /**
         * Grades the answer at position and reports the result through IResponseQuestion. A null
         * answer, meaning the box was never typed in, reports nothing. An empty answer reports
         * false and leaves the question's correct flag untouched. Only the expected answer passes
         * through Utils.replaceSpecialCharacter; the typed text is compared as it is.
         */
        public void checkAnswer(int position){
            if(myViewHolder != null) {
                if (mArrayListCH.get(position).getmAnswer() != null) {
                    boolean result = false;
                    if (!mArrayListCH.get(position).getmAnswer().isEmpty()) {
                        String correctName = mArrayListCH.get(position).getCorrectName();
                        correctName = Utils.replaceSpecialCharacter(correctName);
                        // A "|" separates accepted alternatives, and a match with any of them
                        // counts. For "cat|kitty" with the answer "kitty", "cat" fails and sets
                        // correct to false, then "kitty" matches, sets it to true and stops the
                        // loop.
                        if (correctName.contains("|")) {
                            List<String> numberList = Arrays.asList(correctName.split("\\|"));
                            for(int i=0;i<numberList.size();i++){
                                if (StringUtils.writeEqualsOrigin(numberList.get(i), mArrayListCH.get(position).getmAnswer())) {
                                    mArrayListCH.get(position).setCorrect(true);
                                    result = true;
                                    break;
                                }else {
                                    result = false;
                                    mArrayListCH.get(position).setCorrect(false);
                                }
                            }
                        } else {
                            if (StringUtils.writeEqualsOrigin(correctName, mArrayListCH.get(position).getmAnswer())) {
                                result = true;
                                mArrayListCH.get(position).setCorrect(true);
                            }else {
                                result = false;
                                mArrayListCH.get(position).setCorrect(false);
                            }
                        }
                    }
                    // Also called with false for an empty answer, so the host marks a skipped
                    // question as wrong.
                    if(iResponseQuestion != null){
                        iResponseQuestion.onResponse(position, result);
                    }
                }
            }
        }

        /**
         * Called on each audio button press, before the adapter flips the question's play flag.
         */
        public interface OnBtnPlayClickListener {
            void onBtnPlayClick(cauhoi cauhoi, int position);
        }

        /**
         * Receives the row position and a progress type: 1 when the box becomes empty, 4 when it
         * first gets text.
         */
        public interface IUpdateProgress{
            void doChange(int position, int type);
        }

}
