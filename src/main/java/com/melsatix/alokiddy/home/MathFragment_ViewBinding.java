/*
 * Assigns MathFragment's rcvList from the R.id.rcvList view in the given root, which must exist
 * and be a RecyclerView, and clears that field on unbind.
 */
package com.melsatix.alokiddy.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class MathFragment_ViewBinding implements Unbinder {
  private MathFragment target;

  @UiThread
  public MathFragment_ViewBinding(MathFragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MathFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
