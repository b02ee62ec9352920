/*
 * Connects ParentActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required view by id under the given root, which by default is the
 * window's decor view. It casts the view to the field's type and assigns it on the target. Each
 * clickable bar gets a debouncing listener that forwards to target.onClick. unbind nulls the
 * target's fields, removes those listeners and may run only once.
 */
package com.melsatix.alokiddy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.NonSwipeableViewPager;

public class ParentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private ParentActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove them; rlBackView has no
   * matching field on the activity.
   */
  private View rlAccountView;
  private View rlCourseView;
  private View rlTipsView;
  private View rlBuyView;
  private View rlMessageView;
  private View rlSettingView;
  private View rlBackView;

  public ParentActivity_ViewBinding(ParentActivity target) {
    // Searching from the decor view means every id must exist in the content the activity set, so
    // setContentView has to run before binding, as ParentActivity does.
    this(target, target.getWindow().getDecorView());
  }

  public ParentActivity_ViewBinding(final ParentActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rlAccount, "field 'rlAccount' and method 'onClick'");
    target.rlAccount = Utils.castView(view, R.id.rlAccount, "field 'rlAccount'", RelativeLayout.class);
    rlAccountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvAccount = Utils.findRequiredViewAsType(source, R.id.imvAccount, "field 'imvAccount'", ImageView.class);
    // Underlines are bound as plain View because the activity only changes their visibility.
    target.lineAccount = Utils.findRequiredView(source, R.id.lineAccount, "field 'lineAccount'");
    view = Utils.findRequiredView(source, R.id.rlCourse, "field 'rlCourse' and method 'onClick'");
    target.rlCourse = Utils.castView(view, R.id.rlCourse, "field 'rlCourse'", RelativeLayout.class);
    rlCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvCourse = Utils.findRequiredViewAsType(source, R.id.imvCourse, "field 'imvCourse'", ImageView.class);
    target.lineCourse = Utils.findRequiredView(source, R.id.lineCourse, "field 'lineCourse'");
    view = Utils.findRequiredView(source, R.id.rlTips, "field 'rlTips' and method 'onClick'");
    target.rlTips = Utils.castView(view, R.id.rlTips, "field 'rlTips'", RelativeLayout.class);
    rlTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvTips = Utils.findRequiredViewAsType(source, R.id.imvTips, "field 'imvTips'", ImageView.class);
    target.lineTips = Utils.findRequiredView(source, R.id.lineTips, "field 'lineTips'");
    view = Utils.findRequiredView(source, R.id.rlBuy, "field 'rlBuy' and method 'onClick'");
    target.rlBuy = Utils.castView(view, R.id.rlBuy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvBuy = Utils.findRequiredViewAsType(source, R.id.imvBuy, "field 'imvBuy'", ImageView.class);
    target.lineBuy = Utils.findRequiredView(source, R.id.lineBuy, "field 'lineBuy'");
    view = Utils.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onClick'");
    target.rlMessage = Utils.castView(view, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvMessage = Utils.findRequiredViewAsType(source, R.id.imvMessage, "field 'imvMessage'", ImageView.class);
    target.lineMessage = Utils.findRequiredView(source, R.id.lineMessage, "field 'lineMessage'");
    view = Utils.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rlSetting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imvSetting = Utils.findRequiredViewAsType(source, R.id.imvSetting, "field 'imvSetting'", ImageView.class);
    target.lineSetting = Utils.findRequiredView(source, R.id.lineSetting, "field 'lineSetting'");
    // The pager gets no listener; ParentActivity moves it itself.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
    // rlBack is bound only for its click, with no field on the target.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ParentActivity target = this.target;
    // A second call finds target null and throws here before touching any of the cleared
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAccount = null;
    target.imvAccount = null;
    target.lineAccount = null;
    target.rlCourse = null;
    target.imvCourse = null;
    target.lineCourse = null;
    target.rlTips = null;
    target.imvTips = null;
    target.lineTips = null;
    target.rlBuy = null;
    target.imvBuy = null;
    target.lineBuy = null;
    target.rlMessage = null;
    target.imvMessage = null;
    target.lineMessage = null;
    target.rlSetting = null;
    target.imvSetting = null;
    target.lineSetting = null;
    target.viewPager = null;

    // The anonymous listeners capture the target, so removing them means the views no longer hold
    // on to the activity.
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    rlCourseView.setOnClickListener(null);
    rlCourseView = null;
    rlTipsView.setOnClickListener(null);
    rlTipsView = null;
    rlBuyView.setOnClickListener(null);
    rlBuyView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
