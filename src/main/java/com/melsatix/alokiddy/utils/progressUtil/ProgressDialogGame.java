/*
 * Reuses the parent's spinner dialog, but its styleWindow hook, which runs once when the dialog is
 * built, stretches the window over the whole screen behind a translucent black backdrop. show is
 * overridden only so that chained calls keep this subclass type.
 */
package com.melsatix.alokiddy.utils.progressUtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * The loading screen shown while a game starts: the spinner on a full-screen dimmed dialog.
 */
public class ProgressDialogGame extends ProgressDialogUtil {

    public ProgressDialogGame(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public ProgressDialogGame show(boolean cancelable) {
        super.show(cancelable);
        return this;
    }

    @Override
    protected void styleWindow(Window window) {
        // Alpha 160 of 255 gives a black layer at about 63% opacity.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(160, 0, 0, 0)));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
