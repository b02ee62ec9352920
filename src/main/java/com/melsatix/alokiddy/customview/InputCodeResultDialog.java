/*
 * Builds, wires and shows a non-cancelable result dialog in a single create call; its close button
 * and its close image both just dismiss it, and nothing else in the class touches the dialog
 * afterwards.
 */
package com.melsatix.alokiddy.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melsatix.alokiddy.R;

public class InputCodeResultDialog {
    private Context mContext;

    private Dialog mDialog;

    public void create(Context context) {
        mDialog = new CustomDialog(context);
        mContext = context;
        mDialog.setCancelable(false);
        // setContentView has to come before the findViewById calls, which search only the dialog's
        // content view.
        mDialog.setContentView(R.layout.dialog_input_code_result);

        Button btnClose = mDialog.findViewById(R.id.btnClose);
        ImageView imgClosePopup = mDialog.findViewById(R.id.imgClosePopup);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        imgClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }
}
