/*
 * Connects OpenFragment's @BindView fields to views found by id in its root and routes taps on the
 * four tab containers to OpenFragment.onClick(View), which tells them apart by view id. Each
 * container gets its own DebouncingOnClickListener, which drops clicks arriving in rapid
 * succession. Each container is also kept in a private field so unbind can detach that listener.
 * unbind nulls the target's nine fields, then removes and forgets the four listeners; the labels
 * and the pager get no listener.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.NonSwipeableViewPager;

public class OpenFragment_ViewBinding implements Unbinder {
    private OpenFragment target;

    /**
     * view7f0901db holds llTips, view7f0901d1 llLearnWithChild, view7f0901cd llDocument and
     * view7f0901d6 llQA, as assigned in the constructor.
     */
    private View view7f0901db;
    private View view7f0901d1;
    private View view7f0901cd;
    private View view7f0901d6;

    @UiThread
    public OpenFragment_ViewBinding(final OpenFragment target, View source) {
        this.target = target;

        // The lookup also checks the view's type, so the layout's viewpager must be a
        // NonSwipeableViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
        View view;
        // The same found view is cast into the target field, stored for unbind and given the click
        // listener; the message names both the field and the method if the lookup fails.
        view = Utils.findRequiredView(source, R.id.llTips, "field 'llTips' and method 'onClick'");
        target.llTips = Utils.castView(view, R.id.llTips, "field 'llTips'", LinearLayout.class);
        view7f0901db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLearnWithChild, "field 'llLearnWithChild' and method 'onClick'");
        target.llLearnWithChild = Utils.castView(view, R.id.llLearnWithChild, "field 'llLearnWithChild'", LinearLayout.class);
        view7f0901d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDocument, "field 'llDocument' and method 'onClick'");
        target.llDocument = Utils.castView(view, R.id.llDocument, "field 'llDocument'", LinearLayout.class);
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llQA, "field 'llQA' and method 'onClick'");
        target.llQA = Utils.castView(view, R.id.llQA, "field 'llQA'", LinearLayout.class);
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvLearnChild = Utils.findRequiredViewAsType(source, R.id.tvLearnChild, "field 'tvLearnChild'", TextView.class);
        target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tvDocument, "field 'tvDocument'", TextView.class);
        target.tvQA = Utils.findRequiredViewAsType(source, R.id.tvQA, "field 'tvQA'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenFragment target = this.target;
        // Throws on a second call, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.llTips = null;
        target.llLearnWithChild = null;
        target.llDocument = null;
        target.llQA = null;
        target.tvTips = null;
        target.tvLearnChild = null;
        target.tvDocument = null;
        target.tvQA = null;

        // Detaches the tab listeners so the containers no longer call back into the fragment after
        // unbind.
        view7f0901db.setOnClickListener(null);
        view7f0901db = null;
        view7f0901d1.setOnClickListener(null);
        view7f0901d1 = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
    }
}
