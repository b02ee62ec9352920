/*
 * Shows one fill-in question per item: an image, an optional audio button, the question text, and
 * either a text field for typing or a result panel with the typed answer. Grading happens during
 * binding. checkAnswer marks an item and refreshes, and the next bind of that item reads the
 * field, compares it with each accepted answer and stores the result on the item. It then reports
 * the result through IResponseQuestion and shows a result dialog, and when that dialog closes with
 * every question finished, ILearnDone.onDone is called. A TextWatcher tells IAnswerClicked whether
 * the field is empty, and saveData copies a field's text into its item.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.StringUtils;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type21Adapter extends RecyclerView.Adapter<Type21Adapter.MyViewHolder> {
    /**
     * Filled by setData with the same cauhoi objects the caller passed, so flags and answers set
     * here also show in the caller's list.
     */
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<cauhoi>();
    private Context mContext;
    /**
     * Holds the holder bound most recently.
     */
    private Type21Adapter.MyViewHolder mViewHolder;
    /**
     * Every holder made by onCreateViewHolder, kept so saveData can find the one bound to a
     * position; holders are reused, so it grows only with the number created.
     */
    private final List<Type21Adapter.MyViewHolder> mHolders = new ArrayList<>();
    /**
     * Position last passed to checkAnswer; the empty-input branch clears the check flag at this
     * index.
     */
    private int currentPosition = 0;
    private DialogUtil dialogUtil;
    private ILearnDone iLearnDone;
    private IResponseQuestion iResponseQuestion;
    private OnBtnPlayClickListener onClickListener;
    private IAnswerClicked iAnswerClicked;
    public Type21Adapter(Context mContext) {
        this.mContext = mContext;
        dialogUtil = new DialogUtil(mContext);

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

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }
    public void setAnswerClicked(IAnswerClicked iAnswerClicked) {
        this.iAnswerClicked = iAnswerClicked;
    }
    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends rather than replaces, so callers clear first; calling it twice with three items
     * leaves six.
     */
    public void setData(ArrayList<cauhoi> data) {
        this.mArrayListCH.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Grading is deferred: the flag set here is acted on when the refresh rebinds this item. The
     * flag stays true afterwards, and the isChecked guard in onBindViewHolder stops a second
     * grading.
     */
    public void checkAnswer(int position) {
        currentPosition = position;
        mArrayListCH.get(position).setCheck(true);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<cauhoi> getQuestions() {
        return mArrayListCH;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImageFile, imvPlay;
        TextView tvQuestion,tvAnswer;
        ImageView imgStatusCheck;
        EditText edtAnswer;
        LinearLayout lnAnswer;
        TextWatcher textWatcher;

        public MyViewHolder(View view) {
            super(view);
            imvImageFile = view.findViewById(R.id.imvImageFile);
            imvPlay = view.findViewById(R.id.imvPlay);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            edtAnswer = view.findViewById(R.id.edtAnswer);
            tvAnswer = view.findViewById(R.id.tvAnswer);
            imgStatusCheck = view.findViewById(R.id.imgStatusCheck);
            lnAnswer = view.findViewById(R.id.lnAnswer);

            // Asks for a Done action and no fullscreen extract editor; setRawInputType sets a text
            // keyboard without changing how the field shows its text.
            edtAnswer.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_DONE);
            edtAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(mContext).inflate(R.layout.item_type_21, parent, false);
        Type21Adapter.MyViewHolder viewHolder = new Type21Adapter.MyViewHolder(contactView);
        // Recorded so saveData can later find the holder showing a given position.
        mHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Type21Adapter.MyViewHolder myViewHolder, int i) {
        mViewHolder = myViewHolder;
        // INVISIBLE keeps the button's space, so the layout does not shift for items without
        // audio.
        if ((mArrayListCH.get(i).getVideofile() == null) || mArrayListCH.get(i).getVideofile().isEmpty()) {
            myViewHolder.imvPlay.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.imvPlay.setVisibility(View.VISIBLE);
        }

        myViewHolder.tvQuestion.setText(mArrayListCH.get(i).getName());
        myViewHolder.tvAnswer.setText(mArrayListCH.get(i).getmAnswer());
        // isPlay is flipped by the play click below and cleared by the listener when playback
        // ends; it picks the animated or the static icon.
        if(mArrayListCH.get(i).isPlay()){
            Glide.with(mContext).asGif().load(R.drawable.ic_speaking).into(myViewHolder.imvPlay);
        }else {
            myViewHolder.imvPlay.setImageResource(R.mipmap.ic_speak);
        }

        // Center-crop first, then round all four corners by 10 dp.
        RequestOptions option = new RequestOptions().transforms(new CenterCrop(),
                new GranularRoundedCorners(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10)));

        // The item's image path is appended to a fixed host; the image click below opens the same
        // URL.
        Glide.with(MyApplication.getInstance()).load("https://image.app.example" + mArrayListCH.get(i).getImagefile())
                .transition(DrawableTransitionOptions.withCrossFade()).apply(option).into(myViewHolder.imvImageFile);

        boolean check = mArrayListCH.get(i).isCheck();

        // The old watcher is detached before any setText, so restoring the stored answer here does
        // not reach iAnswerClicked; a new watcher is attached at the end.
        if (myViewHolder.textWatcher != null) {
            myViewHolder.edtAnswer.removeTextChangedListener(myViewHolder.textWatcher);
        }
        // On a normal bind the field shows the stored answer, since a reused holder may still hold
        // another item's text. On a grading bind it is left alone so the typed text can be read
        // below.
        if(!check){
            myViewHolder.edtAnswer.setText(mArrayListCH.get(i).getmAnswer());
        }
        // Already graded: show the result panel in place of the field and restyle it. Alternatives
        // are split on '|', and each mismatch sets the wrong style until a match sets the right
        // one and stops. With accepted 'cat|kitten' and answer 'kitten', j=0 styles it wrong, then
        // j=1 styles it right.
        if(mArrayListCH.get(i).isChecked()){
            myViewHolder.lnAnswer.setVisibility(View.VISIBLE);
            myViewHolder.edtAnswer.setVisibility(View.GONE);
            String answers = Utils.replaceSpecialCharacter(mArrayListCH.get(i).getCorrectName());
            if (answers.contains("|")){
                String[] ans = answers.split("\\|");
                List<String> ListAns = Arrays.asList(ans);
                //so sánh
                for (int j = 0; j < ListAns.size() ; j++) {
                    if (StringUtils.writeEqualsOrigin(ListAns.get(j), mArrayListCH.get(i).getmAnswer())) {
                        myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_true);
                        myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                        break;
                    }else {
                        myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_false);
                        myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                    }
                }
            }else {
                if(StringUtils.writeEqualsOrigin(answers, mArrayListCH.get(i).getmAnswer())) {
                    myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_true);
                    myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                }else {
                    myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_false);
                    myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                }
            }

        }else {
            myViewHolder.lnAnswer.setVisibility(View.GONE);
            myViewHolder.edtAnswer.setVisibility(View.VISIBLE);
        }
        // Grading bind. It runs once per item, because setChecked and setFinish below send later
        // binds to the branch above.
        if(check){
            if(!mArrayListCH.get(i).isChecked()) {
                // Empty or whitespace-only input is not graded: a toast asks for an answer and the
                // flag is cleared so the next Check press tries again.
                if (!TextUtils.isEmpty(myViewHolder.edtAnswer.getText().toString().trim())) {
                    if (!mArrayListCH.get(i).isFinish()) {
                        myViewHolder.edtAnswer.setVisibility(View.GONE);
                        myViewHolder.lnAnswer.setVisibility(View.VISIBLE);
                        mArrayListCH.get(i).setChecked(true);
                        // The trimmed field text becomes the stored answer that the comparison
                        // uses and that later binds display.
                        mArrayListCH.get(i).setmAnswer(myViewHolder.edtAnswer.getText().toString().trim());
                        mArrayListCH.get(i).setFinish(true);
                        myViewHolder.tvAnswer.setText(mArrayListCH.get(i).getmAnswer());
                        // Stays false unless some accepted alternative matches; this value is both
                        // reported and shown in the dialog.
                        boolean isResponse = false;
                        String answers = Utils.replaceSpecialCharacter(mArrayListCH.get(i).getCorrectName());
                        if (answers.contains("|")){
                            String[] ans = answers.split("\\|");
                            List<String> ListAns = Arrays.asList(ans);
                            //so sánh
                            for (int j = 0; j < ListAns.size() ; j++) {
                                if (StringUtils.writeEqualsOrigin(ListAns.get(j), mArrayListCH.get(i).getmAnswer())) {
                                    mArrayListCH.get(i).setCorrect(true);
                                    myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_true);
                                    myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                                    isResponse = true;
                                    break;
                                }else {
                                    mArrayListCH.get(i).setCorrect(false);
                                    myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_false);
                                    myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                                }
                            }
                        }else {
                            if(StringUtils.writeEqualsOrigin(answers, mArrayListCH.get(i).getmAnswer())) {
                                mArrayListCH.get(i).setCorrect(true);
                                myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_true);
                                myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_true);
                                isResponse = true;
                            }else {
                                mArrayListCH.get(i).setCorrect(false);
                                myViewHolder.lnAnswer.setBackgroundResource(R.drawable.bg_answer_false);
                                myViewHolder.imgStatusCheck.setImageResource(R.mipmap.p_check_false);
                            }
                        }
                        // Progress is reported first, then the result dialog opens; the all-done
                        // check waits until that dialog closes.
                        if(iResponseQuestion != null) {
                            iResponseQuestion.onResponse(i, isResponse);
                        }
                        handlerResponseQuest(isResponse);
                    }
                } else {
                    Toast.makeText(mContext, "Vui lòng nhập đáp án!", Toast.LENGTH_SHORT).show();
                    mArrayListCH.get(currentPosition).setCheck(false);
                }
            }
        }

        // Both branches call the listener before flipping isPlay, so the listener sees the state
        // from before the tap. Nothing flips when no listener is set. The full refresh redraws the
        // icon.
        myViewHolder.imvPlay.setOnClickListener(view -> {
            if(!mArrayListCH.get(i).isPlay()){
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(mArrayListCH.get(i), i);
                    mArrayListCH.get(i).setPlay(true);
                    notifyDataSetChanged();
                }
            }else {
                if (onClickListener != null) {
                    onClickListener.onBtnPlayClick(mArrayListCH.get(i), i);
                    mArrayListCH.get(i).setPlay(false);
                    notifyDataSetChanged();
                }
            }

        });

        // Opens the same image, enlarged, in a dialog.
        myViewHolder.imvImageFile.setOnClickListener(view -> {
            dialogUtil.showDialogImage(mContext, "https://image.app.example" + mArrayListCH.get(i).getImagefile());
        });

        // Reports on every change after bind, whether the field is empty. The setText during bind
        // is not reported. iAnswerClicked must be set before any item is bound.
        myViewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().isEmpty()){
                    iAnswerClicked.onAnswerClick(false);
                }else {
                    iAnswerClicked.onAnswerClick(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        myViewHolder.edtAnswer.addTextChangedListener(myViewHolder.textWatcher);
    }
    @Override
    public int getItemCount() {
        return mArrayListCH.size();
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Receives the tapped item and its position, before the adapter flips isPlay.
     */
    public interface OnBtnPlayClickListener {
        void onBtnPlayClick(cauhoi i, int pos);
    }
    /**
     * Stores the trimmed text of the holder showing the given position. Does nothing when no
     * holder shows it.
     */
    public void saveData(int position) {
            for (Type21Adapter.MyViewHolder holder : mHolders) {
                // The first holder whose adapter position equals position supplies the text.
                if (holder.getAdapterPosition() == position) {
                    mArrayListCH.get(position).setmAnswer(holder.edtAnswer.getText().toString().trim());
                    return;
                }
            }
    }
    /**
     * Shows the right or wrong dialog. On close, if Utils.isFinishAllQuestion reports every
     * question finished, onDone is called, so iLearnDone must be set before any grading.
     */
    public void handlerResponseQuest(boolean isResponse) {
        dialogUtil.showDialogResponeQuest(isResponse, new DialogUtil.IDismisDialogScore() {
            @Override
            public void onDismiss() {
                if(Utils.isFinishAllQuestion(mArrayListCH)) {
                    iLearnDone.onDone();
                }
            }
        });
    }
    /**
     * position is the adapter position of the graded item; isResponse is true for a correct
     * answer.
     */
    public interface IResponseQuestion {
        void onResponse(int position, boolean isResponse);
    }
    /**
     * isAnswered is true when the answer field holds any text.
     */
    public interface IAnswerClicked {
        void onAnswerClick(boolean isAnswered);
    }
}
