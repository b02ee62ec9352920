/*
 * Binds Type1Fragment's view fields from its layout and sends clicks on the previous and next
 * frames to the fragment's onClick, through listeners that drop rapid repeat taps. unbind clears
 * the fields and the click listeners.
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

public class Type1Fragment_ViewBinding implements Unbinder {
  private Type1Fragment target;

  private View framePreView;
  private View frameNextView;

  @UiThread
  public Type1Fragment_ViewBinding(Type1Fragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    framePreView = view;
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
    Type1Fragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    // Removing the listeners stops the views from holding the fragment through the click
    // callbacks.
    framePreView.setOnClickListener(null);
    framePreView = null;
    frameNextView.setOnClickListener(null);
    frameNextView = null;
  }
}
