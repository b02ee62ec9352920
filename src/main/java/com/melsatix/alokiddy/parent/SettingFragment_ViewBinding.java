/*
 * Binds SettingFragment's button, detail container, WebView and close icon from the given root.
 * Clicks on btnLogout, imvClose, rlPolicy and cvSupport are all sent to the single
 * SettingFragment.onClick, which switches on the view id. Each clickable view is also kept in a
 * field of this class so unbind can detach its listener. unbind nulls the target's fields and
 * these listeners, and throws IllegalStateException if it is called a second time.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view7f090077;

  private View view7f09017a;

  private View view7f090278;

  private View view7f0900b6;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // btnLogout is both a bound field and a click source, so the one view found here is cast into
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDetail = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imvClose, "field 'imvClose' and method 'onClick'");
    target.imvClose = Utils.castView(view, R.id.imvClose, "field 'imvClose'", ImageView.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlPolicy and cvSupport only get listeners; the fragment has no fields for them, so unbind
    // has nothing to clear on the target for these two.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "method 'onClick'");
    view7f090278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSupport, "method 'onClick'");
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling target first means a repeated unbind stops at the check above instead of reaching
    // the already-cleared view fields.
    this.target = null;

    target.btnLogout = null;
    target.viewDetail = null;
    target.webView = null;
    target.imvClose = null;

    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
  }
}
