/*
 * Wires Type3ExamFragment's view fields and its click handler to an inflated layout, and undoes
 * that wiring on unbind. The constructor looks up each view by ID, checks its type and stores it
 * in the fragment. Clicks on four views are sent to the fragment's single onClick, which tells
 * them apart by view ID. References to those four views are kept so that unbind can remove their
 * listeners and clear every field.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type3ExamFragment_ViewBinding implements Unbinder {
  private Type3ExamFragment target;

  private View btnNextClickView;
  private View imgAudioClickView;
  private View audioGifClickView;
  private View btnExplainClickView;

  public Type3ExamFragment_ViewBinding(final Type3ExamFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing from the layout or the view has another type, naming the field
    // in the message.
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.rcvListAnswer = Utils.findRequiredViewAsType(source, R.id.rcvListAnswer, "field 'rcvListAnswer'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    // Kept so that unbind can later remove this listener.
    btnNextClickView = view;
    // The debouncing listener filters out rapid repeat clicks, so a fast double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageButton.class);
    imgAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audioGifClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    btnExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type3ExamFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvListNumber = null;
    target.rcvListAnswer = null;
    target.tvAnswer = null;
    target.btnNext = null;
    target.imgAudio = null;
    target.audio_gif = null;
    target.btnExplain = null;

    // Removing the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    imgAudioClickView.setOnClickListener(null);
    imgAudioClickView = null;
    audioGifClickView.setOnClickListener(null);
    audioGifClickView = null;
    btnExplainClickView.setOnClickListener(null);
    btnExplainClickView = null;
  }
}
