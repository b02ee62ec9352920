/*
 * Shows the parent's account screen, with either a profile panel filled from a server call or a
 * panel that offers registration, chosen by the stored login flag. displayData picks the panel
 * and, when logged in, starts getData, whose answer goes to loadData. displayData runs once the
 * view is created and again whenever an "update_home" message arrives on the bus. A single click
 * handler validates and submits a password change, opens the sign-up dialog, or opens and closes
 * an overlay whose WebView loads the policy page. Validation messages and password-change results
 * both appear through the same notify dialog.
 */
package com.melsatix.alokiddy.parent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.PersonalInfo;
import com.melsatix.alokiddy.services.ServiceChangePassword;
import com.melsatix.alokiddy.services.ServicePersonalInfo;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

public class AccountFragment extends BaseFragment {
    @BindView(R.id.edtName)
    TextView edtName;
    @BindView(R.id.edtPhone)
    TextView edtPhone;
    @BindView(R.id.edtEmail)
    TextView edtEmail;
    @BindView(R.id.edtPass)
    EditText edtPass;
    @BindView(R.id.edtNewPass)
    EditText edtNewPass;
    @BindView(R.id.imvSelectBoy)
    ImageView imvSelectBoy;
    @BindView(R.id.imvSelectGirl)
    ImageView imvSelectGirl;
    @BindView(R.id.imvAvatar)
    ImageView imvAvatar;
    @BindView(R.id.btnPolicy)
    Button btnPolicy;
    @BindView(R.id.viewDetail)
    View viewDetail;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imvClose)
    ImageView imvClose;
    @BindView(R.id.clLogined)
    ConstraintLayout clLogined;
    @BindView(R.id.clNotLogin)
    ConstraintLayout clNotLogin;

    /**
     * Holds the notify dialog built last by showDialogSuccess; that dialog's close button
     * dismisses it through this field.
     */
    private Dialog mDialog;
    private String TAG = AccountFragment.class.getSimpleName();

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Caches the inflated layout, so a later onCreateView on the same instance returns the same
     * views without inflating or binding again.
     */
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here lets "update_home" bus messages refresh the screen. The matching
        // unregister is in onDestroyView.
        BusStation.getBus().register(this);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_account, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript and automatic image loading are turned on for the policy page that the
        // btnPolicy click loads into webView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // The loading indicator shown by the btnPolicy click is hidden here once the page finishes
        // loading.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                mainActivity.hideLoading();
            }
        });
        displayData();
    }

    private void displayData() {
        // The stored login flag is compared with the literal "yes", and any other value shows the
        // not-logged-in panel. getData only starts the request, so the profile fields keep their
        // earlier text until the answer arrives.
        if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
            getData();
            clLogined.setVisibility(View.VISIBLE);
            clNotLogin.setVisibility(View.GONE);
        } else {
            clLogined.setVisibility(View.GONE);
            clNotLogin.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe()
    public void recievedMessage(Message msg) {
        // Only the "update_home" message triggers a refresh; other messages are ignored.
        if (msg.getMsg().equals("update_home")) {
            displayData();
        }
    }

    /**
     * The profile is fetched asynchronously. On error nothing changes, so the fields keep what
     * they showed before. An answer that comes after the user has left the screen is dropped.
     */
    private void getData() {
        Services.personalInfo(new ServicePersonalInfo.IPersonalInfo() {
            @Override
            public void onSuccess(PersonalInfo info) {
                if (isAdded()) loadData(info);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadData(PersonalInfo info) {
        edtName.setText(info.getFullName());
        edtPhone.setText(info.getPhone());
        edtEmail.setText(info.getEmail());
        // The image file value is appended directly to the fixed host prefix, with no separator
        // added between them.
        Utils.loadImage(imvAvatar, "https://image.kidsapp.example" + info.getImagefile());
        // A null gender counts as "0". Only "1" shows the boy marker, so "0", "2" and null all
        // show the girl marker.
        String gender = info.getGender() == null ? "0" : info.getGender();
        if (gender.equalsIgnoreCase("1")) {
            imvSelectBoy.setVisibility(View.VISIBLE);
            imvSelectGirl.setVisibility(View.GONE);
        } else {
            imvSelectBoy.setVisibility(View.GONE);
            imvSelectGirl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves four views by id, and every case plays the click sound first.
     */
    @OnClick({R.id.btnUpdatePass, R.id.btnRegisterNow, R.id.btnPolicy, R.id.imvClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdatePass:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // Both fields are trimmed, so spaces at either end never reach the server. Only
                // the new password is validated, and an empty message means it passed.
                String oldPass = edtPass.getText().toString().trim();
                String newPass = edtNewPass.getText().toString().trim();
                String msg = validatePassword(newPass);
                if (msg.isEmpty()) {
                    changePassword(oldPass, newPass);
                } else {
                    // showDialogSuccess displays any text; here it carries the validation message
                    // instead of a success message.
                    showDialogSuccess(msg);
                }
                break;
            case R.id.btnRegisterNow:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // The sign-in/sign-up dialog is opened with registration selected, on the main
                // activity.
                DialogSignInSignUp dialog = new DialogSignInSignUp(mainActivity);
                dialog.setShowRegister(true);
                dialog.show();
                break;
            case R.id.btnPolicy:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // The indicator is shown before the load starts, and the WebViewClient's
                // onPageFinished hides it.
                mainActivity.showLoading();
                viewDetail.setVisibility(View.VISIBLE);
                webView.loadUrl("https://kidsapp.example/ChinhSachBaoMat.html");
                break;
            case R.id.imvClose:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // Hiding the overlay keeps the loaded page in webView; the next btnPolicy click
                // loads the URL again.
                viewDetail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the text of the first rule the password fails, or an empty string when it passes. An
     * empty password gives update_newpassword, and fewer than six characters gives
     * min_newpassword. After the caller trims, "abc" fails the length rule and "abcdef" passes.
     */
    private String validatePassword(String password) {
        if (password.length() == 0 || password == null || password.startsWith(" ")) {
            return getString(R.string.update_newpassword);
        } else if (password.length() < 6) {
            return getString(R.string.min_newpassword);
        } else {
            return "";
        }
    }

    public void changePassword(String oldPass, final String newPass) {
        // The answer may come after the user has left the screen; the new password is stored then
        // too, and no dialog is shown.
        final Context context = getActivity().getApplicationContext();
        Services.changePassword(oldPass, newPass, new ServiceChangePassword.IChangePassword() {
            @Override
            public void onSuccess(String response) {
                LogHelper.e(TAG, "changePassword ok");
                if (isAdded()) showDialogSuccess(getString(R.string.update_success));
                // Stores the MD5 of the new password, after any dialog, through the application
                // context captured before the request.
                SharePrefUtil.setPassword(context, Utils.md5(newPass));
            }

            @Override
            public void onError(String msg) {
                LogHelper.e(TAG, "changePassword error: " + msg);
                // The service's error text is shown unchanged in the notify dialog.
                if (isAdded()) showDialogSuccess(msg);
            }
        });
    }

    /**
     * Builds a fresh translucent dialog on each call. Back press cancels it, touches outside do
     * not, and the close image dismisses it.
     */
    private void showDialogSuccess(String msg) {
        mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(R.layout.dialog_notify);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        TextView tvNotify = mDialog.findViewById(R.id.tvNotify);
        tvNotify.setText(msg);

        ImageView imgClosePopup = mDialog.findViewById(R.id.imgClosePopup);
        imgClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register in onCreateView, so bus messages stop
        // reaching this fragment once its views are gone.
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }
}
