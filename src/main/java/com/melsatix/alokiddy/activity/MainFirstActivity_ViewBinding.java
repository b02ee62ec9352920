/*
 * Connects MainFirstActivity's annotated fields and its onClick handler to views found under a
 * root view, and later undoes that. The constructor looks up each id and casts where a field needs
 * a type. For the four clickable ids it installs a debouncing listener that forwards to
 * target.onClick. unbind clears fields and listeners and may run only once.
 */
package com.melsatix.alokiddy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class MainFirstActivity_ViewBinding implements Unbinder {
  private MainFirstActivity target;

  /**
   * Views with listeners are kept here because unbind must reach them after the target's fields
   * are nulled; tvGuide and tvLogin have no field at all.
   */
  private View engClickView;
  private View mathClickView;
  private View guideClickView;
  private View loginClickView;

  public MainFirstActivity_ViewBinding(MainFirstActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MainFirstActivity_ViewBinding(final MainFirstActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imvEng, "field 'imvEng' and method 'onClick'");
    target.imvEng = Utils.castView(view, R.id.imvEng, "field 'imvEng'", ImageView.class);
    engClickView = view;
    // The debouncing listener drops further clicks on views using it until a runnable posted to
    // the main thread re-enables them. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imvMath, "field 'imvMath' and method 'onClick'");
    target.imvMath = Utils.castView(view, R.id.imvMath, "field 'imvMath'", ImageView.class);
    mathClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupLogin = Utils.findRequiredViewAsType(source, R.id.groupLogin, "field 'groupLogin'", Group.class);
    target.groupAccount = Utils.findRequiredViewAsType(source, R.id.groupAccount, "field 'groupAccount'", Group.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imvAvatar, "field 'imvAvatar'", ImageView.class);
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
    MainFirstActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvEng = null;
    target.imvMath = null;
    target.groupLogin = null;
    target.groupAccount = null;
    target.tvName = null;
    target.imvAvatar = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // referencing the activity.
    engClickView.setOnClickListener(null);
    engClickView = null;
    mathClickView.setOnClickListener(null);
    mathClickView = null;
    guideClickView.setOnClickListener(null);
    guideClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
