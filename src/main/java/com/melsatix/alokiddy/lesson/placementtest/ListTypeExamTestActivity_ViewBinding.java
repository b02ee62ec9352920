/*
 * Connects ListTypeExamTestActivity's header views to their fields and sends taps on rlExit and
 * relayDow to the activity's onClick, which receives the tapped view. The two clickable views are
 * also kept in fields of this binder so unbind can detach their listeners as well as clear the
 * activity's fields; after unbind the binder cannot be used again.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ListTypeExamTestActivity_ViewBinding implements Unbinder {
  private ListTypeExamTestActivity target;

  private View view7f09026e;

  private View view7f090259;

  @UiThread
  public ListTypeExamTestActivity_ViewBinding(ListTypeExamTestActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListTypeExamTestActivity_ViewBinding(final ListTypeExamTestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlExit, "field 'rlExit' and method 'onClick'");
    target.rlExit = Utils.castView(view, R.id.rlExit, "field 'rlExit'", RelativeLayout.class);
    view7f09026e = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayDow, "field 'relayDow' and method 'onClick'");
    target.relayDow = Utils.castView(view, R.id.relayDow, "field 'relayDow'", RelativeLayout.class);
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTypeExamTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlExit = null;
    target.relayDow = null;
    target.tvTitle = null;
    target.tvCountDown = null;
    target.rlActionBar = null;

    // Listeners are removed as well, because each anonymous listener holds a reference to the
    // activity and would otherwise stay attached to the view.
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
  }
}
