/*
 * Connects the views of the Type5ExamFragment layout to that fragment's fields and sends clicks on
 * five of them to its onClick. The constructor finds each required view by id and casts it to the
 * field's type. For each clickable view it also keeps the view here and attaches a debouncing
 * listener. unbind undoes all of this once, nulling the fragment's fields and removing each
 * listener.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type5ExamFragment_ViewBinding implements Unbinder {
  private Type5ExamFragment target;

  private View btnNextView;

  private View imgQuestionView;

  private View imgAudioView;

  private View audioGifView;

  private View btnExplainView;

  /**
   * A missing id in source makes findRequiredView throw with the quoted field description, so the
   * layout must contain all seven ids.
   */
  public Type5ExamFragment_ViewBinding(final Type5ExamFragment target, View source) {
    this.target = target;

    View view;
    // The list and the question text get no listener; the fragment's onClick has no case for
    // either.
    target.rcvListQuestion = Utils.findRequiredViewAsType(source, R.id.rcvListQuestion, "field 'rcvListQuestion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Every listener calls the same onClick, which switches on the view id; the debouncing base
    // drops rapid repeat clicks.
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
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The animation view is clickable too, so tapping it while audio plays reaches onClick and
    // stops playback.
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audioGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  public void unbind() {
    Type5ExamFragment target = this.target;
    // A null target marks a binding that is already released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListQuestion = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.tvQuestion = null;
    target.imgAudio = null;
    target.audio_gif = null;
    target.btnExplain = null;

    // The listeners are removed from the kept views because each one captures the fragment; the
    // fields then drop the views.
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
