/*
 * Connects AccountFragment's annotated fields to views found under a given root and wires click
 * handling, then undoes both on request. The constructor looks up each view by id, stores it in
 * the fragment and throws if a view is absent or of the wrong type. On each of the four clickable
 * views it sets a debouncing listener that forwards to AccountFragment.onClick. It keeps those
 * four views in its own fields so that unbind can remove their listeners after clearing the
 * fragment's fields. unbind works once; a second call throws.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private AccountFragment target;

    /**
     * These fields hold the clickable views so unbind can detach them: view7f09007f holds
     * btnPolicy, view7f09017a holds imvClose, view7f09008b holds btnUpdatePass and view7f090082
     * holds btnRegisterNow.
     */
    private View view7f09007f;
    private View view7f09017a;
    private View view7f09008b;
    private View view7f090082;

    @UiThread
    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        View view;
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", TextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", TextView.class);
        target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPass, "field 'edtPass'", EditText.class);
        target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edtNewPass, "field 'edtNewPass'", EditText.class);
        target.imvSelectBoy = Utils.findRequiredViewAsType(source, R.id.imvSelectBoy, "field 'imvSelectBoy'", ImageView.class);
        target.imvSelectGirl = Utils.findRequiredViewAsType(source, R.id.imvSelectGirl, "field 'imvSelectGirl'", ImageView.class);
        target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imvAvatar, "field 'imvAvatar'", ImageView.class);
        // btnPolicy is both a fragment field and a click source, so the view is found once, cast
        // for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btnPolicy, "field 'btnPolicy' and method 'onClick'");
        target.btnPolicy = Utils.castView(view, R.id.btnPolicy, "field 'btnPolicy'", Button.class);
        view7f09007f = view;
        // The debouncing listener guards against repeated clicks in quick succession before
        // forwarding the view to target.onClick, where the view id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewDetail = Utils.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.imvClose, "field 'imvClose' and method 'onClick'");
        target.imvClose = Utils.castView(view, R.id.imvClose, "field 'imvClose'", ImageView.class);
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.clLogined = Utils.findRequiredViewAsType(source, R.id.clLogined, "field 'clLogined'", ConstraintLayout.class);
        target.clNotLogin = Utils.findRequiredViewAsType(source, R.id.clNotLogin, "field 'clNotLogin'", ConstraintLayout.class);
        // btnUpdatePass and btnRegisterNow have no fragment field and are looked up only to attach
        // the listener, yet a missing one still makes binding throw.
        view = Utils.findRequiredView(source, R.id.btnUpdatePass, "method 'onClick'");
        view7f09008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRegisterNow, "method 'onClick'");
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        // Reading target into a local first lets the check throw IllegalStateException on a second
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the fragment that reads these fields sees null.
        target.edtName = null;
        target.edtPhone = null;
        target.edtEmail = null;
        target.edtPass = null;
        target.edtNewPass = null;
        target.imvSelectBoy = null;
        target.imvSelectGirl = null;
        target.imvAvatar = null;
        target.btnPolicy = null;
        target.viewDetail = null;
        target.webView = null;
        target.imvClose = null;
        target.clLogined = null;
        target.clNotLogin = null;

        // Removing the listeners drops the views' references back to the fragment through the
        // anonymous listener classes.
        view7f09007f.setOnClickListener(null);
        view7f09007f = null;
        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
    }
}
