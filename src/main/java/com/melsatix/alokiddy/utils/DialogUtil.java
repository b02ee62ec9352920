/*
 * Builds and shows the app's pop-up dialogs: plain notices, exam exit and continue prompts,
 * purchase and updating notices, full-screen image and text viewers, and timed feedback pop-ups
 * that play a sound and an animated GIF after an answer, a pronunciation attempt or a scored
 * exercise. Most methods inflate a layout into a new Dialog, fill its views, wire buttons to
 * dismiss it and then call back through a small listener interface, and finally show it. Instance
 * methods store into the shared fields below, so each call that does so replaces what an earlier
 * call left there. The feedback pop-ups close themselves when their sound ends or a Handler timer
 * fires, whichever comes first, and report that through IDismisDialogScore.
 */
package com.melsatix.alokiddy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.ICloseDialogBuyLesson;
import com.melsatix.alokiddy.interfaces.IContinueExam;
import com.melsatix.alokiddy.interfaces.IExitExam;
import com.melsatix.alokiddy.interfaces.IExitGameExam;
import com.melsatix.alokiddy.interfaces.INextLessonExam;
import com.ortiz.touchview.TouchImageView;

import java.util.Random;

/**
 * Extends AlertDialog mainly to reach getContext(), which the exam dialogs use to load fonts from
 * assets; the dialogs it shows are separate Dialog or AlertDialog objects, not this instance.
 */
public class DialogUtil extends AlertDialog {

    /**
     * Context given at construction; the methods without a context parameter (complete-learn and
     * the feedback pop-ups) build their dialogs from it and cast it to Activity, so there it must
     * be an Activity.
     */
    Context context;

    public DialogUtil(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Most recently built dialog; the click listeners read this field when clicked, not when
     * wired, so they act on whichever dialog was stored last.
     */
    Dialog dialog;
    /**
     * Set by casting the caller's context, so methods that assign it throw ClassCastException for
     * a non-Activity context; the feedback pop-ups check isFinishing() on it before dismissing or
     * showing.
     */
    Activity activity;

    /**
     * Notice with a single close image; cancelable, so the back key also closes it, while touches
     * outside do not.
     */
    public void showDialogSuccess(Context context,String msg){
        activity = (Activity) context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setText(msg);

        imgClosePopup = dialog.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shared view references, overwritten by each method that looks them up in its own layout.
     */
    TextView tvNotify;
    ImageView imgClosePopup;
    /**
     * Same notice layout as the overload above, but not cancelable, so the close image is the only
     * way out and the only path that calls onExit, after dismissing.
     */
    public void showDialogSuccess(Context context,String msg,IExitExam iExitExam){
        activity = (Activity) context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setText(msg);

        imgClosePopup = dialog.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> {
            dialog.dismiss();
            iExitExam.onExit();
        });

        dialog.show();
    }

    /**
     * Shared button references reused by the exam prompts; in the continue prompt they hold the
     * yes and no buttons.
     */
    Button btnExit,btnCancel;
    /**
     * Two-button exit prompt: the confirm button shows the caller's label and calls onExit after
     * dismissing, while cancel only dismisses with no callback.
     */
    public void showDialogExitExam(Context context, String title,
                                   String btnOK, IExitExam iExitExam){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_exit_exam);


        // Font comes from the assets of this instance's context, not from the context parameter.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/charter_bold_italic.ttf");
        tvNotify = dialog.findViewById(R.id.tvNotify);
        btnExit = dialog.findViewById(R.id.btnExit);
        btnCancel = dialog.findViewById(R.id.btnCancel);

        //set typeface
        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setTypeface(typeface);
        //set text
        tvNotify.setText(title);
        btnExit.setText(btnOK);

        //event click
        btnExit.setOnClickListener(view -> {
            dialog.dismiss();
            iExitExam.onExit();
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        if(!dialog.isShowing())   dialog.show();
    }
    /**
     * One-button variant of the exit prompt using its own layout; the only button dismisses and
     * then calls onExit.
     */
    public void showDialogAlertExamTest(Context context, String title,
                                   String btnOK, IExitExam iExitExam){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_exit_exam_test);


        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/charter_bold_italic.ttf");
        tvNotify = dialog.findViewById(R.id.tvNotify);
        btnExit = dialog.findViewById(R.id.btnExit);

        //set typeface
        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setTypeface(typeface);
        //set text
        tvNotify.setText(title);
        btnExit.setText(btnOK);

        //event click
        btnExit.setOnClickListener(view -> {
            dialog.dismiss();
            iExitExam.onExit();
        });

        dialog.show();
    }

    /**
     * Yes/no prompt reusing the exit layout with fixed Vietnamese button labels; the first button
     * calls onNext and the second onExit, each after dismissing.
     */
    public void showDialogNextLessonExam(Context context,String title,INextLessonExam iNextLessonExam){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_exit_exam);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/charter_bold_italic.ttf");
        tvNotify = dialog.findViewById(R.id.tvNotify);
        btnExit = dialog.findViewById(R.id.btnExit);
        btnCancel = dialog.findViewById(R.id.btnCancel);

        //set typeface
        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setTypeface(typeface);
        //set text
        tvNotify.setText(title);
        btnExit.setText("Có");
        btnCancel.setText("Không");

        //event click
        btnExit.setOnClickListener(view -> {
            dialog.dismiss();
            iNextLessonExam.onNext();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            iNextLessonExam.onExit();
        });

        dialog.show();
    }

    /**
     * Shows the end-of-game message; the button label is chosen by whether the message text itself
     * contains the quoted word, so a message containing 'Tiếp' in single quotes gets that label
     * and any other message gets OK.
     */
    public void showDialogEndGameExam(Context context,String playTime, IExitGameExam iExitGameExam){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_exit_game_exam);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/charter_bold_italic.ttf");
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button button = dialog.findViewById(R.id.btnContinue);
        if(playTime.contains("'Tiếp'")){
            button.setText("Tiếp");
        }else{
            button.setText("OK");
        }
        tvMessage.setTypeface(typeface);
        tvMessage.setText(playTime);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            iExitGameExam.onContinue();
        });
        dialog.show();
    }

    /**
     * Not cancelable, so the back key cannot close it and the user must pick: the yes button calls
     * onContinue, the no button calls onStartNew.
     */
    public void showDialogContinueExam(Context context,String title,IContinueExam iExitExam){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_continue_exam);
        dialog.setCancelable(false);


        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/charter_bold_italic.ttf");
        tvNotify = dialog.findViewById(R.id.tvNotify);
        btnExit = dialog.findViewById(R.id.btnYes);
        btnCancel = dialog.findViewById(R.id.btnNo);

        //set typeface
        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setTypeface(typeface);
        //set text
        tvNotify.setText(title);

        //event click
        btnExit.setOnClickListener(view -> {
            dialog.dismiss();
            iExitExam.onContinue();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            iExitExam.onStartNew();
        });

        dialog.show();
    }


    /**
     * colorTitle and colorNum are packed color ints passed straight to setTextColor; only the
     * close image dismisses and calls onClose.
     */
    public void showDialogBuy(Context context,int colorTitle,int colorNum,int type, ICloseDialogBuyLesson iCloseDialogBuyLesson){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_buy);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/iciel_cadena.ttf");
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvNumber = dialog.findViewById(R.id.tvNumber);
        TextView tvTitle1 = dialog.findViewById(R.id.tvTitle1);
        ImageView imvClose = dialog.findViewById(R.id.imvClose);
        RelativeLayout rlContent = dialog.findViewById(R.id.rlContent);

        // type 1 swaps in the alternate background; any other value keeps the layout's own.
        if(type==1){
            rlContent.setBackgroundResource(R.mipmap.bg_buy_lesson_1);
        }

        //set typeface
        tvTitle.setTypeface(typeface);
        tvNumber.setTypeface(typeface);
        tvTitle1.setTypeface(typeface);

        tvTitle.setTextColor(colorTitle);
        tvTitle1.setTextColor(colorTitle);
        tvNumber.setTextColor(colorNum);


        //event click
        imvClose.setOnClickListener(v -> {
            dialog.dismiss();
            iCloseDialogBuyLesson.onClose();
        });
        dialog.show();
    }

    /**
     * Informational notice with no callback; the close image only dismisses.
     */
    public void showDialogUpdating(Context context,int type){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_updating);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "font/iciel_cadena.ttf");
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);

        ImageView imvClose = dialog.findViewById(R.id.imvClose);

        //set typeface
        tvTitle.setTypeface(typeface);
        // type 1 replaces the layout's title with the second updating string and shrinks it to 16
        // sp; other values keep the layout's text and size.
        if(type==1){
            tvTitle.setText(R.string.title_updatting_2);
            tvTitle.setTextSize(16);
        }
        //event click
        imvClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Full-screen zoomable image viewer; Glide shows the placeholder color until the image at path
     * has loaded.
     */
    public void showDialogImage(Context context,String path){
        activity = (Activity) context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image_exam);

        TouchImageView imgQuestion = dialog.findViewById(R.id.imgQuestion);
        ImageButton imgExit = dialog.findViewById(R.id.imgExit);

        Glide.with(context).load(path)
                .placeholder(R.color.bg_dialog).into(imgQuestion);

        imgExit.setOnClickListener(v->{
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * An empty question name shows nothing at all, and a null one throws on isEmpty(), so callers
     * must pass a non-null name.
     */
    public void showDialogTextExam(Context context, String nameQuestion,String detail){
        if(!nameQuestion.isEmpty()){
            activity = (Activity) context;
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.dialog_text_exam);

            tvNotify = dialog.findViewById(R.id.tvNotify);
            TextView tvDetail = dialog.findViewById(R.id.tvDetail);
            ImageButton imgExit = dialog.findViewById(R.id.imgUp);

            // Both texts are parsed as HTML in legacy mode, so tags in them are rendered rather
            // than shown literally.
            tvNotify.setText( HtmlCompat.fromHtml(nameQuestion,HtmlCompat.FROM_HTML_MODE_LEGACY));
            // A null detail leaves the detail view with whatever text the layout gives it.
            if(detail!=null) {
                tvDetail.setText( HtmlCompat.fromHtml(detail,HtmlCompat.FROM_HTML_MODE_LEGACY));
            }

            imgExit.setOnClickListener(v->{
                dialog.dismiss();
            });

            dialog.show();
        }
    }


    /**
     * Same notice as the first success dialog; kept separate so error and success calls can be
     * told apart at the call site.
     */
    public void showDialogError(Context context,String msg){
        activity = (Activity) context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setText(msg);

        imgClosePopup = dialog.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Unlike the other notices this does not cast the context or set outside-touch behavior, so it
     * accepts any context that can host a Dialog.
     */
    public void showDialogErrorType17(Context context,String msg){
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(true);

        tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        tvNotify.setText(msg);

        imgClosePopup = dialog.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }


    /**
     * Buttons are given null listeners first and replaced in the show listener, because getButton
     * only returns the buttons once the dialog is shown; replacing them also stops the default
     * auto-dismiss, so each handler dismisses explicitly.
     */
    public void showDialogLoadFailData(Activity context, IClick click){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.load_data_fail));
        builder.setPositiveButton(R.string.again, null);
        builder.setNegativeButton(R.string.close, null);

        final AlertDialog popup = builder.create();
        popup.setOnShowListener(dialog -> {
            Button btnPositive = popup.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = popup.getButton(AlertDialog.BUTTON_NEGATIVE);

            btnPositive.setOnClickListener(v -> {
                popup.dismiss();
                click.onClickPositive();
            });

            btnNegative.setOnClickListener(v -> {
                popup.dismiss();
                // Closing finishes the whole activity, since without data there is nothing to
                // show.
                context.finish();
            });
        });

        popup.setCanceledOnTouchOutside(false);
        popup.show();
    }

    /**
     * Same show-listener pattern as the load-failure dialog, with a click sound on both buttons;
     * only the install button calls back.
     */
    public void showDialogInstallPuffin(Context context, IClick click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.msg_install_puffin));
        builder.setPositiveButton(R.string.install, null);
        builder.setNegativeButton(R.string.close1, null);

        final AlertDialog popup = builder.create();
        popup.setOnShowListener(dialog -> {
            Button btnPositive = popup.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnNegative = popup.getButton(AlertDialog.BUTTON_NEGATIVE);

            btnPositive.setOnClickListener(v -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                popup.dismiss();
                click.onClickPositive();
            });

            btnNegative.setOnClickListener(v -> {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                popup.dismiss();
            });
        });

        popup.setCanceledOnTouchOutside(false);
        popup.show();
    }


    /**
     * Not cancelable, so it closes only through the learn-again button (onClickAgain), a left
     * swipe on the icon area (swipeNextLesson) or the close image (onCancel); each dismisses
     * before calling back.
     */
    public void showDialogCompleteLearn(IAction action) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_complete_learn);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Button btnAgain = dialog.findViewById(R.id.btnLearnAgain);

        btnAgain.setOnClickListener(v -> {
            dialog.dismiss();
            action.onClickAgain();
        });
        //close button hides dialog
        imgClosePopup = dialog.findViewById(R.id.imgClosePopup);

        RelativeLayout rlIcon = dialog.findViewById(R.id.rlIcon);
        ImageView imvIconSwipe = dialog.findViewById(R.id.imvIconSwipe);
        RelativeLayout rlIconCopy = dialog.findViewById(R.id.rlIcon);

        // Slides the swipe hint from 600 px right of its place to 800 px left over 2000 ms,
        // restarting forever, to suggest a leftward swipe.
        TranslateAnimation translate1 = new TranslateAnimation(
                600, -800, 0, 0);
        translate1.setDuration(2000);
        translate1.setRepeatCount(Animation.INFINITE);
        translate1.setRepeatMode(Animation.RESTART);
        imvIconSwipe.startAnimation(translate1);

        rlIcon.setOnTouchListener(new OnSwipeTouchListener(context) {
            @Override
            public void onSwipeLeft() {
                dialog.dismiss();
                action.swipeNextLesson();
            }
        });

        imgClosePopup.setOnClickListener(view -> {
            dialog.dismiss();
            action.onCancel();
        });
        // The sound starts before show(), so it plays even while the dialog is still being
        // displayed.
        PlaySoundSingleton.getInstance().playSound(R.raw.next);
        dialog.show();
    }

    /**
     * Feedback after one answer. Closes either when the sound finishes or after 3000 ms, whichever
     * comes first; either way the dismiss listener cancels the pending timer and calls onDismiss
     * once.
     */
    public void showDialogResponeQuest(boolean isCorrect, IDismisDialogScore score) {
        activity = (Activity) context;
        Log.d("showDialogResponeQuest", "cal: ");
        Dialog popup = new Dialog(context, R.style.NewDialog);
        popup.setContentView(R.layout.dialog_response_quest);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tvScoreUp = popup.findViewById(R.id.tvScoreUp);
        ImageView imvIcon = popup.findViewById(R.id.imvIcon);
        ImageView imvIconCorrect = popup.findViewById(R.id.imvIconCorrect);

        tvScoreUp.setVisibility(View.GONE);
        imvIconCorrect.setVisibility(View.GONE);
        // One-element array so the lambdas below can clear the player reference, which a plain
        // local could not be reassigned from inside them.
        MediaPlayer mediaPlayer[] = new MediaPlayer[1];
        //gif
        if (isCorrect) {
            Random rand = new Random();
            // nextInt(100) gives 0 to 99; even picks the first GIF, odd the second, so each is
            // shown about half the time.
            int randomNumber = rand.nextInt(100);
            Glide.with(context).asGif().load(randomNumber % 2 == 0 ? R.mipmap.handup : R.mipmap.nhaylenvui)
                    .into(imvIcon);
            imvIconCorrect.setImageResource(R.mipmap.icon_true);
            mediaPlayer[0] = MediaPlayer.create(MyApplication.getInstance(), R.raw.success);
        } else {
            Random rand = new Random();
            int randomNumber = rand.nextInt(100);
            Glide.with(context).asGif().load(randomNumber % 2 == 0 ? R.mipmap.buon : R.mipmap.buon2)
                    .into(imvIcon);
            imvIconCorrect.setImageResource(R.mipmap.icon_false);
            mediaPlayer[0] = MediaPlayer.create(MyApplication.getInstance(), R.raw.am_bao_sai);
        }

        //sound
        mediaPlayer[0].start();
        // Releases the player and nulls the reference so the timer will not touch it again, then
        // dismisses if the activity is still alive.
        mediaPlayer[0].setOnCompletionListener(mp -> {
            mp.release();
            mediaPlayer[0] = null;
            if(!activity.isFinishing()) {
                if(popup.isShowing()) { popup.dismiss(); }
            }
        });

        // Array so the dismiss listener can null the handler after clearing its queue.
        final Handler[] handler = {new Handler()};
        // The mediaPlayer is stopped and released here when this timer is what closes the popup,
        // and in the completion listener otherwise. The reference is then set to null so nothing
        // touches a released player.
        handler[0].postDelayed(() -> {
            if(!activity.isFinishing()) {
                if(popup.isShowing()) {
                    popup.dismiss();
                    if (mediaPlayer[0] != null) {
                        mediaPlayer[0].stop();
                        mediaPlayer[0].release();
                        mediaPlayer[0] = null;
                    }
                }
            }
        },3000);

        // removeCallbacksAndMessages(null) drops the pending 3000 ms timer when the sound finished
        // first, so the timer never runs against an already dismissed pop-up.
        popup.setOnDismissListener(dialog -> {
            handler[0].removeCallbacksAndMessages(null);
            handler[0] = null;
            score.onDismiss();
        });

        popup.show();
    }

    /**
     * Pronunciation feedback; picks sound and GIF from the score, then closes on sound completion
     * or after 4000 ms, like the answer pop-up.
     */
    public void showDialogResponseQuestPronounce(int percent,IDismisDialogScore score) {
        activity = (Activity) context;
        Dialog popup = new Dialog(context, R.style.NewDialog);
        popup.setContentView(R.layout.dialog_response_pronounce);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tvScoreUp = popup.findViewById(R.id.tvScoreUp);
        ImageView imvIcon = popup.findViewById(R.id.imvIcon);
        ImageView imvIconCorrect = popup.findViewById(R.id.imvIconCorrect);

        tvScoreUp.setVisibility(View.GONE);
        imvIconCorrect.setVisibility(View.GONE);

        //gif
        int raw, mipmap;
        // Three bands: below 50, 50 to 99, and 100 or above; for example percent 75 fails the
        // first test and passes the second, giving the middle sound and GIF.
        if (percent < 50) {
            raw = R.raw.pronounce_1;
            mipmap = R.mipmap.phat_am_50;

        } else if (percent < 100) {
            raw = R.raw.pronounce_2;
            mipmap = R.mipmap.phat_am_51_99;
        } else {
            raw = R.raw.pronounce_4;
            mipmap = R.mipmap.pronounce_100;

        }
        Glide.with(context)
                .asGif()
                .load(mipmap)
                .into(imvIcon);

        MediaPlayer mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), raw);
        // Any score above zero gets the true icon, so percent 30 shows it alongside the
        // lowest-band sound.
        if (percent > 0) {
            imvIconCorrect.setImageResource(R.mipmap.icon_true);
        } else {
            imvIconCorrect.setImageResource(R.mipmap.icon_false);
        }

        //sound
        mediaPlayer.start();
        // Releases the player when playback ends, then dismisses if the activity is alive.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            if(!activity.isFinishing()) {
                if(popup.isShowing()) { popup.dismiss(); }
            }
        });

        final Handler[] handler = {new Handler()};
        // Runs only if the pop-up is still showing after 4000 ms; once the sound has finished and
        // dismissed it, the dismiss listener has already removed this callback.
        handler[0].postDelayed(() -> {
            if(!activity.isFinishing()) {
                if(popup.isShowing()) {
                    mediaPlayer.release();
                    popup.dismiss();
                }
            }
        },4000);

        popup.setOnDismissListener(dialog -> {
            handler[0].removeCallbacksAndMessages(null);
            handler[0] = null;
            score.onDismiss();
        });

        popup.show();
    }
    /**
     * Completion pop-up after practice; same close-on-sound-or-4000-ms scheme as the pronunciation
     * feedback.
     */
    public void showDialogCompletePracticeWithRobot(IDismisDialogScore score) {
        activity = (Activity) context;
        Dialog popup = new Dialog(context, R.style.NewDialog);
        popup.setContentView(R.layout.dialog_complete_practice_robot);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView imvIcon = popup.findViewById(R.id.imvIcon);
        //gif
        Glide.with(activity.getApplicationContext())
                .asGif()
                .load(R.mipmap.pronounce_100)
                .into(imvIcon);

        MediaPlayer mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), R.raw.success);

        //sound
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            if(!activity.isFinishing()) {
                if(popup.isShowing()) { popup.dismiss(); }
            }
        });

        final Handler[] handler = {new Handler()};
        handler[0].postDelayed(() -> {
            if(!activity.isFinishing()) {
                if(popup.isShowing()) { mediaPlayer.release(); popup.dismiss(); }
            }
        },4000);

        popup.setOnDismissListener(dialog -> {
            handler[0].removeCallbacksAndMessages(null);
            handler[0] = null;
            score.onDismiss();
        });

        // Skips showing for a finishing activity; the sound still starts and its completion
        // listener releases the player.
        if(!activity.isFinishing()) {
            popup.show();
        }
    }
    /**
     * Score summary. Cancelable and closes on outside touch; it also closes itself after 3000 ms.
     * Every way it closes runs the dismiss listener, so onDismiss is called once.
     */
    public void showDialogScore(int score, int total, IDismisDialogScore action) {


        Dialog popup = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        popup.setContentView(R.layout.dialog_add_score);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tvScoreUp = popup.findViewById(R.id.tvScoreUp);
        ImageView imvIcon = popup.findViewById(R.id.imvIcon);
        TextView tvScore = popup.findViewById(R.id.tvScore);
        // Integer percent truncates: score 3 of 7 gives 300 / 7 = 42, which falls in the below-50
        // band. total must be non-zero or the division throws ArithmeticException.
        int phantram = score * 100 / total;
        String text = "Ố ô! Cố gắng hơn con nhé!";

        if (phantram == 0) {
            text = "Ố ô! Cố gắng hơn con nhé!";
        } else if (phantram < 50) {
            text = "Giỏi quá! Làm lại lần nữa con nhé!";
        } else if (phantram < 100) {
            text = "Tuyệt vời! Con sắp đạt điểm tuyệt đối rồi!";
        } else {
            text = "Xuất sắc! Con chính là nhà vô địch!";
        }

        MediaPlayer mediaPlayer;
        //gif
        if (score != 0) {

            // The GIF depends on whether total is even, not on chance, so the same total always
            // shows the same animation.
            Glide.with(context).asGif().load(total % 2 == 0 ? R.mipmap.handup : R.mipmap.nhaylenvui)
                    .into(imvIcon);
            mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), R.raw.success);
        } else {
            Glide.with(context).asGif().load(total % 2 == 0 ? R.mipmap.buon : R.mipmap.buon2)
                    .into(imvIcon);
            mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), R.raw.sad);
        }

        tvScoreUp.setText(text);
        tvScore.setText(score + "/" + total);
        //sound
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
        });
        // Checks isShowing() so an earlier close by the user makes this timer do nothing.
        new Handler().postDelayed(() -> {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }, 3000);


        imgClosePopup = popup.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> {
            popup.dismiss();
        });

        popup.setOnDismissListener(dialog -> {
            action.onDismiss();
        });

        popup.show();
    }

    /**
     * Static score summary with the same text and GIF rules but no timer; only the close image
     * calls onDismiss, so closing by back key or outside touch does not notify the caller.
     */
    public static void showDialogScore(Context context, int score, int total, IDismisDialogScore action) {
        Dialog popup = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        popup.setContentView(R.layout.dialog_add_score);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TextView tvScoreUp = popup.findViewById(R.id.tvScoreUp);
        ImageView imvIcon = popup.findViewById(R.id.imvIcon);
        TextView tvScore = popup.findViewById(R.id.tvScore);
        // Same truncating percentage as the instance version; total must be non-zero.
        int phantram = score * 100 / total;
        String text = "Ố ô! Cố gắng hơn con nhé!";

        if (phantram == 0) {
            text = "Ố ô! Cố gắng hơn con nhé!";
        } else if (phantram < 50) {
            text = "Giỏi quá! Làm lại lần nữa con nhé!";
        } else if (phantram < 100) {
            text = "Tuyệt vời! Con sắp đạt điểm tuyệt đối rồi!";
        } else {
            text = "Xuất sắc! Con chính là nhà vô địch!";
        }

        MediaPlayer mediaPlayer;
        if (score != 0) {
            Glide.with(context).asGif().load(total % 2 == 0 ? R.mipmap.handup : R.mipmap.nhaylenvui)
                    .into(imvIcon);
            mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), R.raw.success);
        } else {
            Glide.with(context).asGif().load(total % 2 == 0 ? R.mipmap.buon : R.mipmap.buon2)
                    .into(imvIcon);
            mediaPlayer = MediaPlayer.create(MyApplication.getInstance(), R.raw.sad);
        }

        tvScoreUp.setText(text);
        tvScore.setText(score + "/" + total);
        //sound
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
        });

        ImageView imgClosePopup = popup.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(view -> {
            action.onDismiss();
            popup.dismiss();
        });

        popup.setOnDismissListener(dialog -> popup.dismiss());
        popup.show();
    }
    /**
     * Returns the dialog without showing it; the caller must call show().
     */
    public static Dialog createDialogNoResultReconigeSpeech(Context context) {
        Dialog popup = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        popup.setContentView(R.layout.dialog_no_result_reconige_speech);
        popup.setCancelable(true);
        popup.setCanceledOnTouchOutside(true);
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView imvClose = popup.findViewById(R.id.imgClosePopup);
        imvClose.setOnClickListener(view -> {
            popup.dismiss();
        });
        return popup;
    }

    //=====interface=========================

    public interface IClick {
        void onClickPositive();
    }

    /**
     * Callbacks for the complete-learn dialog, one per way it can close.
     */
    public interface IAction {
        void onCancel();

        void onClickAgain();

        void swipeNextLesson();
    }

    /**
     * Called when a feedback or score pop-up closes.
     */
    public interface IDismisDialogScore {
        void onDismiss();
    }
}
