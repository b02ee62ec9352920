/*
 * Wires a Type21Fragment to its layout. The constructor finds the list and the three clickable
 * views inside the source view and stores them in the fragment's fields. It sends their clicks
 * through debounced listeners to the fragment's single onClick. unbind undoes this exactly once,
 * clearing those fields and detaching the listeners, and a second call throws.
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

public class Type21Fragment_ViewBinding implements Unbinder {
  private Type21Fragment target;

  /**
   * Kept only so unbind can detach the click listeners from these views after the fragment's
   * fields are nulled.
   */
  private View frPreView;
  private View frNextView;
  private View btnCheckView;

  public Type21Fragment_ViewBinding(final Type21Fragment target, View source) {
    this.target = target;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    View view;
    // This lookup is required, so a layout without this id fails here instead of leaving the field
    // null, and the description string appears in that error.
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
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Type21Fragment target = this.target;
    // A null target means unbind already ran, because it is cleared just below before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    frPreView.setOnClickListener(null);
    frPreView = null;
    frNextView.setOnClickListener(null);
    frNextView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
