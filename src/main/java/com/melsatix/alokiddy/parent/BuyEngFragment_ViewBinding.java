/*
 * Binds BuyEngFragment's rcvList to the view with that id under the given root, throwing if the
 * view is absent or not a RecyclerView. unbind clears both the field and the target, and a second
 * call throws IllegalStateException.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class BuyEngFragment_ViewBinding implements Unbinder {
    private BuyEngFragment target;

    @UiThread
    public BuyEngFragment_ViewBinding(BuyEngFragment target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BuyEngFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
    }
}
