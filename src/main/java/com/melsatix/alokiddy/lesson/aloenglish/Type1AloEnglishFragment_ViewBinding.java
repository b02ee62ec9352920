/*
 * Connects Type1AloEnglishFragment's annotated fields to views found by id in the given root, and
 * routes clicks on btnNext, imgQuestion, imgAudio, audio_gif and btnExplain to the fragment's
 * onClick. Each lookup is a required one, so a missing id or a view of the wrong type throws. The
 * clickable views are also kept here so that unbind can detach their listeners. The binding is
 * built once per inflated root and can be unbound only once.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type1AloEnglishFragment_ViewBinding implements Unbinder {
  private Type1AloEnglishFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the other
   * View fields below.
   */
  private View btnNextView;

  private View imgQuestionView;

  private View imgAudioView;

  private View audio_gifView;

  private View btnExplainView;

  public Type1AloEnglishFragment_ViewBinding(Type1AloEnglishFragment target, View source) {
    this.target = target;

    // One temporary reused for each clickable view: it is looked up, cast into the fragment field,
    // stored here and then given a listener.
    View view;
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.rcvListAnswer = Utils.findRequiredViewAsType(source, R.id.rcvListAnswer, "field 'rcvListAnswer'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap on btnNext does not advance two questions.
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
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audio_gifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl1 gets no click listener, so a plain typed lookup is enough.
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
    Type1AloEnglishFragment target = this.target;
    // target is nulled before the views are released, so a second call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a released layout.
    target.rcvListNumber = null;
    target.rcvListAnswer = null;
    target.tvAnswer = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.imgAudio = null;
    target.audio_gif = null;
    target.rl1 = null;
    target.btnExplain = null;

    // Listeners are removed so the views no longer reference this binding or, through it, the
    // fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgAudioView.setOnClickListener(null);
    imgAudioView = null;
    audio_gifView.setOnClickListener(null);
    audio_gifView = null;
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
  }
}
