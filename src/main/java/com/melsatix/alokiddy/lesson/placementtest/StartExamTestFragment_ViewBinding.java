/*
 * Looks up StartExamTestFragment's three buttons by id in the given root view, throwing if any is
 * missing or not a Button, and clears them again in unbind.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class StartExamTestFragment_ViewBinding implements Unbinder {
  private StartExamTestFragment target;

  @UiThread
  public StartExamTestFragment_ViewBinding(StartExamTestFragment target, View source) {
    this.target = target;

    target.btnExampleTest = Utils.findRequiredViewAsType(source, R.id.btnExampleTest, "field 'btnExampleTest'", Button.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btnTest, "field 'btnTest'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartExamTestFragment target = this.target;
    // target is nulled before the fields, so unbind can succeed only once and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExampleTest = null;
    target.btnTest = null;
    target.btnClose = null;
  }
}
