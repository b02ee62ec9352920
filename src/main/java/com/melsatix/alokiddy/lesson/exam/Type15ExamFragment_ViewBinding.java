/*
 * Looks up the three views of Type15ExamFragment's layout and stores them in its fields. No click
 * handler is bound here. unbind clears the fields and throws if it is called twice.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.melsatix.alokiddy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Type15ExamFragment_ViewBinding implements Unbinder {
  private Type15ExamFragment target;

  @UiThread
  public Type15ExamFragment_ViewBinding(Type15ExamFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has a different type.
    target.frFrame = Utils.findRequiredViewAsType(source, R.id.frFrame, "field 'frFrame'", AspectRatioFrameLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", RoundedImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Type15ExamFragment target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frFrame = null;
    target.imgBackground = null;
    target.btnStart = null;
  }
}
