/*
 * Binds the views of a Type1Fragment layout to the fragment's fields and sends clicks from three
 * of them to the fragment's one onClick method; unbind undoes both. The constructor looks up each
 * required view in source, casts it, stores it on the target and keeps its own reference to it so
 * unbind can detach the listener later. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type1Fragment_ViewBinding implements Unbinder {
  private Type1Fragment target;

  /**
   * These view references let unbind remove the click listeners even after the fragment's own
   * fields have been set to null.
   */
  private View view7f090115;

  private View view7f090114;

  private View view7f09006b;

  public Type1Fragment_ViewBinding(final Type1Fragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    view7f090115 = view;
    // All three listeners pass the clicked view p0 to the same target.onClick, which tells the
    // buttons apart from that view; the debouncing base class suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a second unbind fails at the check above
    // instead of touching views that were already released.
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
