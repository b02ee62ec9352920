/*
 * Binds BuyMathFragment's rcvList to the RecyclerView with id rcvList in the given view, throwing
 * if it is absent or of another type. unbind clears that field and throws if it is called a second
 * time.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class BuyMathFragment_ViewBinding implements Unbinder {
  private BuyMathFragment target;

  @UiThread
  public BuyMathFragment_ViewBinding(BuyMathFragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuyMathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
