/*
 * Binds Type49Fragment's views: the constructor fetches the required list and the prev and next
 * buttons and routes their debounced clicks to the fragment's onClick. unbind reverses this
 * exactly once.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type49Fragment_ViewBinding implements Unbinder {
  private Type49Fragment target;

  private View view7f090197;

  private View view7f090193;

  public Type49Fragment_ViewBinding(final Type49Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the inflated layout.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imvPre, "method 'onClick'");
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imvNext, "method 'onClick'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type49Fragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;

    // Removing the listeners lets the stored button views stop referencing the fragment.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
