/*
 * Binds a Type28MathFragment's views to its fields and sends clicks on three of them to the
 * fragment's single onClick handler. The constructor looks up each required view by id and casts
 * it to the field's type. For the three clickable views it also keeps the raw View so unbind can
 * detach its listener later. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.melsatix.alokiddy.lesson.math;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type28MathFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call fail.
   */
  private Type28MathFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View frPreView;

  private View frNextView;

  private View btnCheckView;

  public Type28MathFragment_ViewBinding(final Type28MathFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at bind time if the layout lacks this id, rather than leaving the
    // field null.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    frPreView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, so
    // onClick must tell the three views apart by the View it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    frNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Type28MathFragment target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    frPreView.setOnClickListener(null);
    frPreView = null;
    frNextView.setOnClickListener(null);
    frNextView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
