/*
 * Connects the fragment to its layout: on construction it finds the question text, image and check
 * button, casts them to their types and stores them in the fragment's fields. Clicks on the image
 * and the button are routed to the fragment's onClick. unbind reverses this and may run only once.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.TextClickableType52;

public class Type52Fragment_ViewBinding implements Unbinder {
    private Type52Fragment target;

    /**
     * Kept so unbind can detach their listeners.
     */
    private View view7f09016a;
    private View view7f09006b;

    public Type52Fragment_ViewBinding(final Type52Fragment target, View source) {
        this.target = target;

        View view;
        // The find-required calls throw if a view is missing or has the wrong type.
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextClickableType52.class);
        view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
        target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
        view7f09016a = view;
        // The debouncing listener ignores a rapid repeat click, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
        target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Type52Fragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestion = null;
        target.imgQuestion = null;
        target.btnCheck = null;

        view7f09016a.setOnClickListener(null);
        view7f09016a = null;
        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
    }
}
