/*
 * Shows a bare ProgressBar in a dialog with no title. The dialog is built on the first show that
 * passes the activity check and reused after that. Subclasses restyle its window through
 * styleWindow, which runs once, at build time. show does nothing while the activity is null or
 * finishing, and isShowing and dismiss also work when no dialog was ever built.
 */
package com.melsatix.alokiddy.utils.progressUtil;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading indicator: a spinner in a borderless dialog over the activity.
 */
public class ProgressDialogUtil {
    private final Activity activity;
    private Dialog dialog;

    public ProgressDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public ProgressDialogUtil show(boolean cancelable) {
        if (activity == null || activity.isFinishing()) return this;
        if (dialog == null) {
            dialog = new Dialog(activity);
            // The no-title feature must be requested before setContentView; the Dialog throws if
            // content is added first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            if (dialog.getWindow() != null) {
                styleWindow(dialog.getWindow());
            }
        }
        // Applied on every show, so a reused dialog takes the latest cancelable value.
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    protected void styleWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
