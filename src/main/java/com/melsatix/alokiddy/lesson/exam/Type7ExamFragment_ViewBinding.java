/*
 * Binds the exam fragment's view fields to views found under a given root view, and sends clicks
 * on nine of those views to the fragment's single onClick method. The constructor looks up each
 * required view by id and casts it to the field's type. For each clickable view it also keeps its
 * own reference, so the listener can be removed later. unbind clears the fragment's fields and
 * those listeners, and it works only once per binding. Because unbind dereferences the stored
 * views, it must follow a finished construction.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type7ExamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as cleared, which is
   * what unbind's guard checks.
   */
  private Type7ExamFragment target;

  /**
   * Each clickable view is also held here as a plain View, so unbind can detach its listener after
   * the fragment's typed field has been nulled.
   */
  private View btnNextView;

  private View imgQuestionView;

  private View imgRecordingView;

  private View imgAudioView;

  private View imgGifView;

  private View audioGifView;

  private View imgPlayAnsMeView;

  private View imgPlayAnsAdminView;

  private View btnExplainView;

  public Type7ExamFragment_ViewBinding(final Type7ExamFragment target, View source) {
    this.target = target;

    // Looks up the id under source and casts it to the class given. The quoted string only labels
    // the error raised when the view is missing or has another type.
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.tvOutput = Utils.findRequiredViewAsType(source, R.id.tvOutput, "field 'tvOutput'", TextView.class);
    target.tvAnswerMe = Utils.findRequiredViewAsType(source, R.id.tvAnswerMe, "field 'tvAnswerMe'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvAnswerAdmin = Utils.findRequiredViewAsType(source, R.id.tvAnswerAdmin, "field 'tvAnswerAdmin'", TextView.class);
    // Reused for every clickable view: found, cast into the fragment field, stored in this
    // binding, then given its listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // All nine listeners call the same target.onClick, so the fragment must tell the clicks apart
    // by the id of v. Each listener captures the final constructor parameter, not this.target, so
    // it still reaches the fragment after unbind nulls the field. That is why unbind also removes
    // the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgCheck, like llQuestion, llResult and rl1, gets no listener, so this binding keeps no
    // separate reference to it.
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgRecording, "field 'imgRecording' and method 'onClick'");
    target.imgRecording = Utils.castView(view, R.id.imgRecording, "field 'imgRecording'", ImageButton.class);
    imgRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGif, "field 'imgGif' and method 'onClick'");
    target.imgGif = Utils.castView(view, R.id.imgGif, "field 'imgGif'", GifImageView.class);
    imgGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audioGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.llQuestion, "field 'llQuestion'", LinearLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgPlayAnsMe, "field 'imgPlayAnsMe' and method 'onClick'");
    target.imgPlayAnsMe = Utils.castView(view, R.id.imgPlayAnsMe, "field 'imgPlayAnsMe'", ImageButton.class);
    imgPlayAnsMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlayAnsAdmin, "field 'imgPlayAnsAdmin' and method 'onClick'");
    target.imgPlayAnsAdmin = Utils.castView(view, R.id.imgPlayAnsAdmin, "field 'imgPlayAnsAdmin'", ImageButton.class);
    imgPlayAnsAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    // btnExplain is the last clickable view bound, and the ninth to get a listener.
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    btnExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the field clearing below, after this.target
    // has been set to null.
    Type7ExamFragment target = this.target;
    // A second call finds target null and throws, so calling unbind twice on the same binding is
    // an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the fragment is null, so fragment code that reads them
    // after unbind sees null rather than stale views.
    target.rcvListNumber = null;
    target.tvOutput = null;
    target.tvAnswerMe = null;
    target.tvQuestion = null;
    target.tvAnswerAdmin = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.imgCheck = null;
    target.imgRecording = null;
    target.imgAudio = null;
    target.imgGif = null;
    target.audio_gif = null;
    target.llQuestion = null;
    target.llResult = null;
    target.imgPlayAnsMe = null;
    target.imgPlayAnsAdmin = null;
    target.rl1 = null;
    target.btnExplain = null;

    // Removing each listener drops the reference from the view to the fragment that the listener
    // captured. Each stored view is then nulled, so this binding holds no views either.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgRecordingView.setOnClickListener(null);
    imgRecordingView = null;
    imgAudioView.setOnClickListener(null);
    imgAudioView = null;
    imgGifView.setOnClickListener(null);
    imgGifView = null;
    audioGifView.setOnClickListener(null);
    audioGifView = null;
    imgPlayAnsMeView.setOnClickListener(null);
    imgPlayAnsMeView = null;
    imgPlayAnsAdminView.setOnClickListener(null);
    imgPlayAnsAdminView = null;
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
  }
}
