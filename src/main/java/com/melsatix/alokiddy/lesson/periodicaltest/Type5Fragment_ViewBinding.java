/*
 * Links the fragment's rcvList, frPre and frNext fields to views found in the layout and routes
 * clicks on both frames to Type5Fragment.onClick. view7f090115 and view7f090114 keep the two
 * frames so that unbind can detach their listeners. unbind clears everything and may run only
 * once.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type5Fragment_ViewBinding implements Unbinder {
  private Type5Fragment target;

  private View view7f090115;

  private View view7f090114;

  @UiThread
  public Type5Fragment_ViewBinding(final Type5Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    view7f090115 = view;
    // DebouncingOnClickListener forwards through doClick and filters rapid repeat taps before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Type5Fragment target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
  }
}
