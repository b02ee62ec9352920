/*
 * Connects Type21Fragment's fields to the views in its layout and sends clicks on frPre and frNext
 * to the fragment's onClick. Each view is required, so a missing id fails at bind time with the
 * field named in the message. unbind clears fields and listeners and works only once.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type21Fragment_ViewBinding implements Unbinder {

    private Type21Fragment target;
    private View framePreView;
    private View frameNextView;


    /**
     * Keeps the two frame views so that unbind can remove their listeners.
     */
    public Type21Fragment_ViewBinding(Type21Fragment target, View source) {
        this.target = target;

        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
        target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
        framePreView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one already handled,
        // so a quick double tap does not move two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
        target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
        frameNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);

    }

    @Override
    public void unbind() {
        Type21Fragment target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rcvList = null;
        target.frPre = null;
        target.frNext = null;
        target.btnCheck = null;

        // Removing the listeners stops the frames from calling a fragment whose view fields are
        // now null.
        framePreView.setOnClickListener(null);
        framePreView = null;

        frameNextView.setOnClickListener(null);
        frameNextView = null;

    }
}
