/*
 * Connects the fragment's recycler view, the two arrow frames and the Check button to an inflated
 * layout, and routes clicks on the three clickable views to the fragment's onClick. unbind undoes
 * every link so the views no longer reach the fragment.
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

public class Type5MathFragment_ViewBinding implements Unbinder {
  private Type5MathFragment target;

  private View framePreView;

  private View frameNextView;

  private View btnCheckView;

  /**
   * Each required lookup throws if the id is missing from source. Each clickable view is kept in a
   * field so unbind can detach its listener.
   */
  public Type5MathFragment_ViewBinding(final Type5MathFragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    framePreView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick.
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
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws. Fragment fields are nulled and listeners
    // removed, so later clicks no longer reach the fragment.
    Type5MathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    framePreView.setOnClickListener(null);
    framePreView = null;
    frameNextView.setOnClickListener(null);
    frameNextView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
