/*
 * Binds TipsFragment's grid, detail container, WebView and close icon from the given root, and
 * forwards clicks on imvClose to TipsFragment.onClick(View). Grid item taps reach the fragment
 * through TipsAdapter instead. unbind clears those fields and the close icon's listener, and
 * throws IllegalStateException on a second call.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class TipsFragment_ViewBinding implements Unbinder {
  private TipsFragment target;

  private View view7f09017a;

  @UiThread
  public TipsFragment_ViewBinding(final TipsFragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.viewDetail = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The close icon is both a field and a click source, so one lookup serves both and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.imvClose, "field 'imvClose' and method 'onClick'");
    target.imvClose = Utils.castView(view, R.id.imvClose, "field 'imvClose'", ImageView.class);
    view7f09017a = view;
    // Calls the View overload of onClick. The Tip overload is only reached through TipsAdapter.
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
    TipsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rcvList = null;
    target.viewDetail = null;
    target.webView = null;
    target.imvClose = null;

    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
  }
}
