/*
 * Connects MainTwoActivity's view fields and its single onClick handler to the views under a root
 * view. Eleven ids get a debouncing listener that forwards to target.onClick. Nine of them are
 * also stored as fields; tvGuide and tvLogin are bound only for clicks. The remaining ids are
 * stored without listeners: the tab underline views, the tab icons in selected and unselected
 * forms, the view pager, the account and login groups, and the home and code containers. unbind
 * nulls every field, detaches all eleven listeners, and throws if called again.
 */
package com.melsatix.alokiddy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class MainTwoActivity_ViewBinding implements Unbinder {
  private MainTwoActivity target;

  /**
   * Each listener-bearing view is held here separately from the target's fields. unbind can then
   * detach listeners after the fields are nulled, including tvGuide and tvLogin, which have no
   * field.
   */
  private View tabEngClickView;
  private View tabMathClickView;
  private View tabExamClickView;
  private View tabLiveClickView;
  private View tvNameClickView;
  private View registerEndowClickView;
  private View tvCodeClickView;
  private View pronounceClickView;
  private View speakingRobotClickView;
  private View guideClickView;
  private View loginClickView;

  public MainTwoActivity_ViewBinding(MainTwoActivity target) {
    // The decor view is the search root, so every id below must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MainTwoActivity_ViewBinding(final MainTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // absent under source.
    view = Utils.findRequiredView(source, R.id.tabEng, "field 'tabEng' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout; all four tabs go through this
    // check.
    target.tabEng = Utils.castView(view, R.id.tabEng, "field 'tabEng'", RelativeLayout.class);
    tabEngClickView = view;
    // Debounced: after a click, further clicks on any debounced view are dropped until the main
    // thread runs the re-enable step. Rapid taps across tabs therefore produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMath, "field 'tabMath' and method 'onClick'");
    target.tabMath = Utils.castView(view, R.id.tabMath, "field 'tabMath'", RelativeLayout.class);
    tabMathClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabExam, "field 'tabExam' and method 'onClick'");
    target.tabExam = Utils.castView(view, R.id.tabExam, "field 'tabExam'", RelativeLayout.class);
    tabExamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast, so the layout may use any view type for the underline.
    target.lineEng = Utils.findRequiredView(source, R.id.lineEng, "field 'lineEng'");
    view = Utils.findRequiredView(source, R.id.tabLive, "field 'tabLive' and method 'onClick'");
    target.tabLive = Utils.castView(view, R.id.tabLive, "field 'tabLive'", RelativeLayout.class);
    tabLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineLive = Utils.findRequiredView(source, R.id.lineLive, "field 'lineLive'");
    target.lineMath = Utils.findRequiredView(source, R.id.lineMath, "field 'lineMath'");
    target.lineExam = Utils.findRequiredView(source, R.id.lineExam, "field 'lineExam'");
    // findRequiredViewAsType combines lookup and cast, so a layout using a different class fails
    // here at bind time instead of later in the activity.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.groupLogin = Utils.findRequiredViewAsType(source, R.id.groupLogin, "field 'groupLogin'", Group.class);
    target.groupAccount = Utils.findRequiredViewAsType(source, R.id.groupAccount, "field 'groupAccount'", Group.class);
    // tvName is both a field and a click target; the same view object is kept in tvNameClickView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imvAvatar, "field 'imvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRegisterEndow, "field 'tvRegisterEndow' and method 'onClick'");
    target.tvRegisterEndow = Utils.castView(view, R.id.tvRegisterEndow, "field 'tvRegisterEndow'", TextView.class);
    registerEndowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCode is clickable itself, while its surrounding lnCode container below is bound without a
    // listener.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHome = Utils.findRequiredViewAsType(source, R.id.llHome, "field 'llHome'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgPronounce, "field 'imgPronounce' and method 'onClick'");
    target.imgPronounce = Utils.castView(view, R.id.imgPronounce, "field 'imgPronounce'", ImageView.class);
    pronounceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSpeakingRobot, "field 'imgSpeakingRobot' and method 'onClick'");
    target.imgSpeakingRobot = Utils.castView(view, R.id.imgSpeakingRobot, "field 'imgSpeakingRobot'", ImageView.class);
    speakingRobotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the tvGuide lookup, the views are bound as fields only; taps on them do not
    // reach onClick.
    target.tvNew1 = Utils.findRequiredViewAsType(source, R.id.tvNew1, "field 'tvNew1'", TextView.class);
    target.tvNew2 = Utils.findRequiredViewAsType(source, R.id.tvNew2, "field 'tvNew2'", TextView.class);
    target.imvEngUnSelected = Utils.findRequiredViewAsType(source, R.id.imvEngUnSelected, "field 'imvEngUnSelected'", ImageView.class);
    target.imvUnMathSelected = Utils.findRequiredViewAsType(source, R.id.imvUnMathSelected, "field 'imvUnMathSelected'", ImageView.class);
    target.imvExamUnSelected = Utils.findRequiredViewAsType(source, R.id.imvExamUnSelected, "field 'imvExamUnSelected'", ImageView.class);
    target.imvLiveUnSelected = Utils.findRequiredViewAsType(source, R.id.imvLiveUnSelected, "field 'imvLiveUnSelected'", ImageView.class);
    target.lnCode = Utils.findRequiredViewAsType(source, R.id.lnCode, "field 'lnCode'", LinearLayout.class);
    // The selected tab icons must be GifImageView in the layout, whereas their unselected
    // counterparts above are plain ImageView. A mismatch throws during binding.
    target.imvEngSelected = Utils.findRequiredViewAsType(source, R.id.imvEngSelected, "field 'imvEngSelected'", GifImageView.class);
    target.imvMathSelected = Utils.findRequiredViewAsType(source, R.id.imvMathSelected, "field 'imvMathSelected'", GifImageView.class);
    target.imvExamSelected = Utils.findRequiredViewAsType(source, R.id.imvExamSelected, "field 'imvExamSelected'", GifImageView.class);
    target.imvLiveSelected = Utils.findRequiredViewAsType(source, R.id.imvLiveSelected, "field 'imvLiveSelected'", GifImageView.class);
    // Bound only for clicks: the target has no tvGuide field, so only guideClickView keeps the
    // reference.
    view = Utils.findRequiredView(source, R.id.tvGuide, "method 'onClick'");
    guideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainTwoActivity target = this.target;
    // Guards against a second call; target is cleared on the first, so repeating unbind throws
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 29 fields drops the activity's references to the view tree after unbinding.
    target.tabEng = null;
    target.tabMath = null;
    target.tabExam = null;
    target.lineEng = null;
    target.tabLive = null;
    target.lineLive = null;
    target.lineMath = null;
    target.lineExam = null;
    target.viewpager = null;
    target.groupLogin = null;
    target.groupAccount = null;
    target.tvName = null;
    target.imvAvatar = null;
    target.tvRegisterEndow = null;
    target.tvCode = null;
    target.llHome = null;
    target.imgPronounce = null;
    target.imgSpeakingRobot = null;
    target.tvNew1 = null;
    target.tvNew2 = null;
    target.imvEngUnSelected = null;
    target.imvUnMathSelected = null;
    target.imvExamUnSelected = null;
    target.imvLiveUnSelected = null;
    target.lnCode = null;
    target.imvEngSelected = null;
    target.imvMathSelected = null;
    target.imvExamSelected = null;
    target.imvLiveSelected = null;

    // Each stored view has its listener removed before its reference is dropped. Otherwise the
    // anonymous listeners, which capture target, would keep the activity reachable through the
    // views.
    tabEngClickView.setOnClickListener(null);
    tabEngClickView = null;
    tabMathClickView.setOnClickListener(null);
    tabMathClickView = null;
    tabExamClickView.setOnClickListener(null);
    tabExamClickView = null;
    tabLiveClickView.setOnClickListener(null);
    tabLiveClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    registerEndowClickView.setOnClickListener(null);
    registerEndowClickView = null;
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    pronounceClickView.setOnClickListener(null);
    pronounceClickView = null;
    speakingRobotClickView.setOnClickListener(null);
    speakingRobotClickView = null;
    guideClickView.setOnClickListener(null);
    guideClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
