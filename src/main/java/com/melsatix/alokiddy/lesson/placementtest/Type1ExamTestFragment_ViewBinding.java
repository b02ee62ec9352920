/*
 * Connects a Type1ExamTestFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view by id and stores it in the fragment's field. It
 * gives the five clickable views a debouncing listener that forwards to the fragment's single
 * onClick. unbind reverses this by nulling the fields and removing those listeners. unbind can
 * succeed only once, because a second call finds target already null and throws.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type1ExamTestFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private Type1ExamTestFragment target;

  /**
   * This and the next four fields keep the clickable views so unbind can still reach them to
   * remove their listeners after the fragment's fields are nulled.
   */
  private View view7f090079;

  private View view7f09016a;

  private View view7f09014a;

  private View view7f09004f;

  private View view7f090072;

  public Type1ExamTestFragment_ViewBinding(Type1ExamTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class,
    // so a layout missing any of these ids fails at bind time.
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.rcvListAnswer = Utils.findRequiredViewAsType(source, R.id.rcvListAnswer, "field 'rcvListAnswer'", RecyclerView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // A view that both fills a field and takes a listener is looked up once as a plain View and
    // then cast, so the same object is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f090079 = view;
    // The debouncing listener ignores rapid repeat clicks, then passes the clicked view to the
    // fragment's onClick, which chooses what to do by its id.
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
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    view7f09004f = view;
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
    Type1ExamTestFragment target = this.target;
    // target doubles as the cleared flag, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the view tree.
    target.rcvListNumber = null;
    target.rcvListAnswer = null;
    target.tvAnswer = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.imgAudio = null;
    target.audio_gif = null;
    target.rl1 = null;
    target.btnExplain = null;

    // Each stored view loses the listener that captured target, then the stored reference itself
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
