/*
 * Connects Type2ExamFragment's annotated fields and its onClick method to the views of an inflated
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the fragment. Five of these views also get a debouncing click listener that forwards to
 * target.onClick, and they are kept in fields here. unbind reverses this: it clears the fragment's
 * view fields, removes the five listeners and drops the target, so a second call throws.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type2ExamFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private Type2ExamFragment target;

  /**
   * The five clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View btnNextView;
  private View imgQuestionView;
  private View imgAudioView;
  private View audioGifView;
  private View btnExplainView;

  @UiThread
  public Type2ExamFragment_ViewBinding(final Type2ExamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the description string, when the id is absent or the
    // view has another type.
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // Clickable views are first found as plain View, then cast to the field type and given the
    // listener; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on btnNext advances only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageButton.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edAnswer = Utils.findRequiredViewAsType(source, R.id.edAnswer, "field 'edAnswer'", EditText.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.tvAnswerLabel = Utils.findRequiredViewAsType(source, R.id.tvAnswerLabel, "field 'tvAnswerLabel'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tvAnswerCorrect, "field 'tvAnswerCorrect'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audioGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    btnExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Type2ExamFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListNumber = null;
    target.tvAnswer = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.imgAudio = null;
    target.edAnswer = null;
    target.imgCheck = null;
    target.tvAnswerLabel = null;
    target.tvAnswerCorrect = null;
    target.tvResult = null;
    target.audio_gif = null;
    target.rl1 = null;
    target.btnExplain = null;

    // Removing the listeners leaves the views with no reference to the fragment through its
    // onClick.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgAudioView.setOnClickListener(null);
    imgAudioView = null;
    audioGifView.setOnClickListener(null);
    audioGifView = null;
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
  }
}
