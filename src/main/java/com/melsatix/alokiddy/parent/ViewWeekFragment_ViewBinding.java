/*
 * Sets and clears the rcvList field of a ViewWeekFragment. The constructor finds the RecyclerView
 * with id R.id.rcvList inside the source view and stores it in that field, and unbind sets the
 * field back to null.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ViewWeekFragment_ViewBinding implements Unbinder {
    private ViewWeekFragment target;

    public ViewWeekFragment_ViewBinding(ViewWeekFragment target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ViewWeekFragment target = this.target;
        // A second unbind throws because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
    }
}
