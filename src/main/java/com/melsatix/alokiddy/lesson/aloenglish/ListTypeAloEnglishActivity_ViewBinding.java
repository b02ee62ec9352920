/*
 * Binds ListTypeAloEnglishActivity's five view fields by id, routes clicks on rlExit and relayDow
 * to the activity's onClick, and undoes all of it in unbind. The one-argument constructor searches
 * from the window's decor view, so the layout must already be set; the activity calls
 * setContentView before ButterKnife.bind. Each lookup fails if the id is missing or the view has
 * another type. The two clickable views are kept in their own fields so unbind can still detach
 * their listeners after the target's fields are nulled.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ListTypeAloEnglishActivity_ViewBinding implements Unbinder {
  private ListTypeAloEnglishActivity target;

  private View rlExitView;

  private View relayDowView;

  @UiThread
  public ListTypeAloEnglishActivity_ViewBinding(ListTypeAloEnglishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListTypeAloEnglishActivity_ViewBinding(final ListTypeAloEnglishActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlExit, "field 'rlExit' and method 'onClick'");
    target.rlExit = Utils.castView(view, R.id.rlExit, "field 'rlExit'", RelativeLayout.class);
    rlExitView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relayDow, "field 'relayDow' and method 'onClick'");
    target.relayDow = Utils.castView(view, R.id.relayDow, "field 'relayDow'", RelativeLayout.class);
    relayDowView = view;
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
    ListTypeAloEnglishActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.rlExit = null;
    target.relayDow = null;
    target.tvTitle = null;
    target.tvCountDown = null;
    target.rlActionBar = null;

    // Removing the listeners drops the anonymous listeners that reference the activity.
    rlExitView.setOnClickListener(null);
    rlExitView = null;
    relayDowView.setOnClickListener(null);
    relayDowView = null;
  }
}
