/*
 * Hosts the registration screens. On creation it sets the layout, builds the dialog helper,
 * creates two fragments, and shows the input fragment through the base class's replaceFragment.
 */
package com.melsatix.alokiddy.login.endow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.DialogUtil;

public class RegisterEndowActivity extends BaseActivity {
    Fragment fragmentInputInfo;
    Fragment fragmentRegisterEndowDone;
private DialogUtil dialogUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_endow);
        // showDialogError depends on dialogUtil, which is set here before initUI shows any
        // fragment.
        dialogUtil=new DialogUtil(this);
        initUI();
    }

    private void initUI() {
        fragmentInputInfo=new InputInfoFragment();
        fragmentRegisterEndowDone=new RegisterEndowDoneFragment();
        replaceFragment(fragmentInputInfo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the closing transition uses these two
        // animations.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }
/**
 * Shows message in an alert with one fixed button label. The empty callback means nothing extra
 * runs when that button is pressed.
 */
public void showDialogError(String message){

    dialogUtil.showDialogAlertExamTest(this, message, "Đồng ý", () -> {
    });
}

}
