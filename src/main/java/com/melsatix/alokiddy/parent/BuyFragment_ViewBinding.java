/*
 * Connects BuyFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's package-visible fields. It also routes clicks on the three tab
 * headers to BuyFragment.onClick through debouncing listeners. It keeps its own references to
 * those three clickable views so that unbind can detach their listeners after the fragment's
 * fields are cleared. unbind may run only once; a second call throws.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.NonSwipeableViewPager;

public class BuyFragment_ViewBinding implements Unbinder {
  private BuyFragment target;

  /**
   * Held separately because unbind nulls the fragment's fields before it removes the listeners.
   */
  private View engClickView;
  private View mathClickView;
  private View examClickView;

  @UiThread
  public BuyFragment_ViewBinding(final BuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.llEng, "field 'llEng' and method 'onClick'");
    target.llEng = Utils.castView(view, R.id.llEng, "field 'llEng'", LinearLayout.class);
    engClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, then
    // passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMath, "field 'llMath' and method 'onClick'");
    target.llMath = Utils.castView(view, R.id.llMath, "field 'llMath'", LinearLayout.class);
    mathClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llExam, "field 'llExam' and method 'onClick'");
    target.llExam = Utils.castView(view, R.id.llExam, "field 'llExam'", LinearLayout.class);
    examClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The labels and the pager need only lookup and a type check; they get no listener.
    target.tvEng = Utils.findRequiredViewAsType(source, R.id.tvEng, "field 'tvEng'", TextView.class);
    target.tvMath = Utils.findRequiredViewAsType(source, R.id.tvMath, "field 'tvMath'", TextView.class);
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tvExam, "field 'tvExam'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    BuyFragment target = this.target;
    // A null target means unbind has already run, so clearing twice is reported rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEng = null;
    target.llMath = null;
    target.llExam = null;
    target.tvEng = null;
    target.tvMath = null;
    target.tvExam = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    engClickView.setOnClickListener(null);
    engClickView = null;
    mathClickView.setOnClickListener(null);
    mathClickView = null;
    examClickView.setOnClickListener(null);
    examClickView = null;
  }
}
