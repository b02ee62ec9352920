/*
 * Builds and shows a code-entry dialog in a single create call. The code field, the message line
 * and the progress view are captured by the click listener rather than held as fields. A click
 * first checks the trimmed code and the network locally, showing a message for either failure.
 * Only then does it hide the message, show progress and call Services.inputMemberCode. Success
 * dismisses this dialog before posting and opening the result dialog; an error keeps it open with
 * progress hidden.
 */
package com.melsatix.alokiddy.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.services.ServiceInputMemberCode;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.plugin.BusStation;

/**
 * Member code entry. An accepted code (the service has already replaced the lock list) posts
 * "update_home" and shows InputCodeResultDialog; a refused one shows the server's message here.
 */
public class InputCodeActiveDialog {
    /**
     * Held so the listeners can dismiss the dialog; replaced on every create call.
     */
    private Dialog mDialog;

    public void create(Context context) {
        mDialog = new CustomDialog(context);
        mDialog.setContentView(R.layout.dialog_input_code_active);
        EditText edCode = mDialog.findViewById(R.id.edMemberCode);
        TextView tvMessage = mDialog.findViewById(R.id.tvMessageCode);
        View progress = mDialog.findViewById(R.id.progressCode);

        mDialog.findViewById(R.id.tvCloseCode).setOnClickListener(v -> mDialog.dismiss());
        mDialog.findViewById(R.id.btnActiveCode).setOnClickListener(v -> {
            String code = edCode.getText().toString().trim();
            // Made visible up front so both local error branches only need to set the text; the
            // request branch hides it again.
            tvMessage.setVisibility(View.VISIBLE);
            if (code.isEmpty()) {
                tvMessage.setText("Vui lòng nhập mã kích hoạt.");
            } else if (!NetworkUtil.isOnline(context)) {
                tvMessage.setText("Không có kết nối mạng, vui lòng thử lại.");
            } else {
                tvMessage.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                Services.inputMemberCode(code, new ServiceInputMemberCode.IInPutMemberCode() {
                    @Override
                    public void onSuccess(String mesage) {
                        progress.setVisibility(View.GONE);
                        mDialog.dismiss();
                        BusStation.getBus().post(new Message("update_home"));
                        new InputCodeResultDialog().create(context);
                    }

                    @Override
                    public void onError(String error) {
                        progress.setVisibility(View.GONE);
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(error);
                    }
                });
            }
        });
        mDialog.show();
    }
}
