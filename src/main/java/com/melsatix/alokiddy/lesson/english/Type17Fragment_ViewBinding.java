/*
 * Looks up the fragment's list and its two navigation frames in the inflated view and sends clicks
 * on both frames to the fragment's onClick through a listener that ignores rapid repeat taps.
 * unbind later clears those fields and removes the listeners.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type17Fragment_ViewBinding implements Unbinder {
  private Type17Fragment target;

  private View frPreView;

  private View frNextView;

  /**
   * findRequiredView throws if an id is missing from source, and the message names the field and
   * method that needed it.
   */
  public Type17Fragment_ViewBinding(final Type17Fragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    frPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    frNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Type17Fragment target = this.target;
    // unbind may run only once; a second call throws IllegalStateException because target has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    frPreView.setOnClickListener(null);
    frPreView = null;
    frNextView.setOnClickListener(null);
    frNextView = null;
  }
}
