package com.melsatix.alokiddy.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Dialog that covers 90% of the screen's width and height. Subclasses set their content in
 * onCreate; the size is applied in onStart, after setContentView has reset the window layout.
 */
public class CustomDialog90 extends Dialog {

    public CustomDialog90(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * 0.9f), (int) (metrics.heightPixels * 0.9f));
    }
}
