/*
 * Wires LearnWithChildFragment's four @BindView fields to views looked up by id in the inflated
 * root, and clears them again on unbind. Each lookup fails at bind time if its id is absent from
 * the layout, naming the field in the message.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class LearnWithChildFragment_ViewBinding implements Unbinder {
    private LearnWithChildFragment target;

    @UiThread
    public LearnWithChildFragment_ViewBinding(LearnWithChildFragment target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
        target.viewDetail = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.imvClose = Utils.findRequiredViewAsType(source, R.id.imvClose, "field 'imvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnWithChildFragment target = this.target;
        // unbind may run only once: target is cleared before the fields, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.viewDetail = null;
        target.webView = null;
        target.imvClose = null;
    }
}
