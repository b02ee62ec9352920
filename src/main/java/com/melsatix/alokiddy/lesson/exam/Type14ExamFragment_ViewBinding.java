/*
 * Connects Type14ExamFragment's view fields to the views in its inflated layout, and sends
 * start-button taps to the fragment's onClick through a debouncing listener. unbind reverses the
 * wiring and may run only once.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.melsatix.alokiddy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Type14ExamFragment_ViewBinding implements Unbinder {
  private Type14ExamFragment target;

  private View btnStartClickView;

  @UiThread
  public Type14ExamFragment_ViewBinding(final Type14ExamFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing from the layout or the view has a different type.
    target.frFrame = Utils.findRequiredViewAsType(source, R.id.frFrame, "field 'frFrame'", AspectRatioFrameLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", ImageView.class);
    // Kept separately so that unbind can detach the listener after the target's fields have been
    // cleared.
    btnStartClickView = view;
    // The debouncing listener drops rapid repeat taps, so one press opens a single video screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Type14ExamFragment target = this.target;
    // A second unbind throws, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frFrame = null;
    target.imgBackground = null;
    target.btnStart = null;

    // Detaching the listener stops the view from holding the fragment through the anonymous class.
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
  }
}
