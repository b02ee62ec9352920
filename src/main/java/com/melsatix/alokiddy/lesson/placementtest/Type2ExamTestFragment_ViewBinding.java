/*
 * Wires a Type2ExamTestFragment to the views of its layout and undoes that wiring. The constructor
 * fills thirteen view fields by id. Five of them, btnNext, imgQuestion, imgAudio, audio_gif and
 * btnExplain, also get a debouncing click listener that calls the fragment's onClick. unbind nulls
 * all thirteen fields and removes those five listeners. It can succeed only once per instance,
 * since target serves as the cleared flag.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type2ExamTestFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  private Type2ExamTestFragment target;

  /**
   * This and the next four fields keep the clickable views so unbind can remove their listeners
   * after the fragment's fields are nulled.
   */
  private View view7f090079;

  private View view7f09016a;

  private View view7f09014a;

  private View view7f09004f;

  private View view7f090072;

  public Type2ExamTestFragment_ViewBinding(Type2ExamTestFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class, naming
    // the field in the message.
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // A view that fills a field and takes a listener is found once, cast for the field, and the
    // same object is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    // imgAudio is cast to ImageButton to match the fragment's field type, so a layout whose
    // imgAudio is some other class fails here.
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageButton.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These text and image views get no listeners; the fragment reads and writes them but takes no
    // clicks from them.
    target.edAnswer = Utils.findRequiredViewAsType(source, R.id.edAnswer, "field 'edAnswer'", EditText.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.tvAnswerLabel = Utils.findRequiredViewAsType(source, R.id.tvAnswerLabel, "field 'tvAnswerLabel'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tvAnswerCorrect, "field 'tvAnswerCorrect'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    view7f09004f = view;
    // Debounced, so rapid repeat taps on the playing animation reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Type2ExamTestFragment target = this.target;
    // A second unbind throws instead of touching fields that are already null.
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

    // Removing each listener drops the anonymous class that refers to target, then the stored view
    // is cleared.
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
  }
}
