/*
 * Binds a Type5Fragment's views through ButterKnife's Unbinder contract. The constructor finds the
 * list and the two frame buttons in the source view and stores them on the fragment. It routes
 * clicks on both frames to the fragment's single onClick. unbind undoes all of this and may run
 * only once.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type5Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether unbinding has already happened.
   */
  private Type5Fragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View framePreView;

  private View frameNextView;

  public Type5Fragment_ViewBinding(final Type5Fragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    framePreView = view;
    // Both frames call the same onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    frameNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type5Fragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;

    // Clearing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    framePreView.setOnClickListener(null);
    framePreView = null;
    frameNextView.setOnClickListener(null);
    frameNextView = null;
  }
}
