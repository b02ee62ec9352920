/*
 * Binds MessageFragment's four view fields by id and routes clicks on imvClose to the fragment's
 * onClick(View) through a debouncing listener. unbind reverses both: it nulls the fields and
 * detaches the listener from the view it kept in view7f09017a.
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

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * Holds imvClose apart from the target's field, so unbind can still remove its click listener
     * after the fields are nulled.
     */
    private View view7f09017a;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
        target.viewDetail = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imvClose, "field 'imvClose' and method 'onClick'");
        target.imvClose = Utils.castView(view, R.id.imvClose, "field 'imvClose'", ImageView.class);
        view7f09017a = view;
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
        MessageFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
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
