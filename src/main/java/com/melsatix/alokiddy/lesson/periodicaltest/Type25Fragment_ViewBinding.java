/*
 * Wires Type25Fragment's view fields to the inflated layout and sends clicks on the previous and
 * next frames to the fragment's onClick. unbind reverses this, so the views no longer reference
 * the fragment.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type25Fragment_ViewBinding implements Unbinder {
  private Type25Fragment target;

  private View framePreView;

  private View frameNextView;

  @UiThread
  public Type25Fragment_ViewBinding(final Type25Fragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    framePreView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps don't
    // move more than one page at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    frameNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Type25Fragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    // Clearing the listeners drops their hidden references to the fragment.
    framePreView.setOnClickListener(null);
    framePreView = null;
    frameNextView.setOnClickListener(null);
    frameNextView = null;
  }
}
