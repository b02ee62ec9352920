/*
 * Connects the activity's views by resource id: rcvList, frPre and frNext are looked up into the
 * activity's fields, and clicks on frPre, frNext and imgClose are routed to the activity's onClick
 * through debouncing listeners. unbind reverses this and can run only once.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class PronouncePracticeActivity_ViewBinding implements Unbinder {
    private PronouncePracticeActivity target;

    private View view7f090115;

    private View view7f090114;

    private View view7f09014f;

    public PronouncePracticeActivity_ViewBinding(PronouncePracticeActivity target) {
        // With only an activity, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PronouncePracticeActivity_ViewBinding(final PronouncePracticeActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field in that error.
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
        target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
        view7f090115 = view;
        // DebouncingOnClickListener swallows rapid repeat taps, so a double tap on an arrow does
        // not skip two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
        target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // imgClose is bound only for clicks, so the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PronouncePracticeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.frPre = null;
        target.frNext = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
    }
}
