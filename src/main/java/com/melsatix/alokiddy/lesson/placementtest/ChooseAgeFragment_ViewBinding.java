/*
 * Connects ChooseAgeFragment to its inflated layout: the constructor looks up each view by ID,
 * stores it in the fragment's package-visible fields, and attaches click listeners that all
 * forward to the fragment's single onClick. Views that only need a click handler, the Next button
 * and the two option rows, get no fragment field and are kept only in private fields here so
 * unbind can detach their listeners. unbind undoes the constructor and may run once; a second call
 * throws. Between the constructor and unbind, every bound field of the fragment refers to a view.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ChooseAgeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ChooseAgeFragment target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View btn5AgeView;
    private View btn6AgeView;
    private View btn7AgeView;
    private View btn8AgeView;
    private View btn9AgeView;
    private View btn10AgeView;
    private View btn11AgeView;
    private View btnCloseView;
    private View btnNextView;
    private View lnType1View;
    private View lnType2View;

    @UiThread
    public ChooseAgeFragment_ViewBinding(final ChooseAgeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the layout lacks this ID; the text names the
        // field and method for its error message.
        view = Utils.findRequiredView(source, R.id.btn5Age, "field 'btn5Age' and method 'onClick'");
        // castView checks that the view is a Button before it is stored in the fragment's field.
        target.btn5Age = Utils.castView(view, R.id.btn5Age, "field 'btn5Age'", Button.class);
        btn5AgeView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not
        // run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound view forwards to the same onClick, which branches on the view ID.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn6Age, "field 'btn6Age' and method 'onClick'");
        target.btn6Age = Utils.castView(view, R.id.btn6Age, "field 'btn6Age'", Button.class);
        btn6AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn7Age, "field 'btn7Age' and method 'onClick'");
        target.btn7Age = Utils.castView(view, R.id.btn7Age, "field 'btn7Age'", Button.class);
        btn7AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn8Age, "field 'btn8Age' and method 'onClick'");
        target.btn8Age = Utils.castView(view, R.id.btn8Age, "field 'btn8Age'", Button.class);
        btn8AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn9Age, "field 'btn9Age' and method 'onClick'");
        target.btn9Age = Utils.castView(view, R.id.btn9Age, "field 'btn9Age'", Button.class);
        btn9AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn10Age, "field 'btn10Age' and method 'onClick'");
        target.btn10Age = Utils.castView(view, R.id.btn10Age, "field 'btn10Age'", Button.class);
        btn10AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn11Age, "field 'btn11Age' and method 'onClick'");
        target.btn11Age = Utils.castView(view, R.id.btn11Age, "field 'btn11Age'", Button.class);
        btn11AgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views have fields but no click handler, so each is found and cast in one call
        // and needs no listener cleanup.
        target.imgTick1 = Utils.findRequiredViewAsType(source, R.id.imgTick1, "field 'imgTick1'", ImageView.class);
        target.imgTick2 = Utils.findRequiredViewAsType(source, R.id.imgTick2, "field 'imgTick2'", ImageView.class);
        target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
        target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tvType2, "field 'tvType2'", TextView.class);
        // btnNext has no field in the fragment; only its listener is wired here.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The option rows are clickable containers; their tick images and texts are bound
        // separately above.
        view = Utils.findRequiredView(source, R.id.lnType1, "method 'onClick'");
        lnType1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnType2, "method 'onClick'");
        lnType2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseAgeFragment target = this.target;
        // Guards against a second unbind; target is cleared first, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views of the destroyed layout.
        target.btn5Age = null;
        target.btn6Age = null;
        target.btn7Age = null;
        target.btn8Age = null;
        target.btn9Age = null;
        target.btn10Age = null;
        target.btn11Age = null;
        target.btnClose = null;
        target.imgTick1 = null;
        target.imgTick2 = null;
        target.tvType1 = null;
        target.tvType2 = null;

        // Each listener captures the target fragment, so removing them stops clicks from reaching
        // it after unbind and drops those references.
        btn5AgeView.setOnClickListener(null);
        btn5AgeView = null;
        btn6AgeView.setOnClickListener(null);
        btn6AgeView = null;
        btn7AgeView.setOnClickListener(null);
        btn7AgeView = null;
        btn8AgeView.setOnClickListener(null);
        btn8AgeView = null;
        btn9AgeView.setOnClickListener(null);
        btn9AgeView = null;
        btn10AgeView.setOnClickListener(null);
        btn10AgeView = null;
        btn11AgeView.setOnClickListener(null);
        btn11AgeView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        lnType1View.setOnClickListener(null);
        lnType1View = null;
        lnType2View.setOnClickListener(null);
        lnType2View = null;
    }
}
