/*
 * Settings screen whose main button switches between log-in and log-out depending on the stored
 * login flag, and which shows a policy page in an embedded WebView overlay. onCreateView inflates
 * once, refreshes the button label and configures the WebView, whose page-finished callback hides
 * the activity loading indicator that the policy click showed. Logging out clears the app's shared
 * preferences and posts an "update_home" bus message, which this fragment also receives to relabel
 * its own button. Logging in opens DialogSignInSignUp instead. Bus registration in onCreateView is
 * undone in onDestroyView.
 */
package com.melsatix.alokiddy.parent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.services.ServiceLogOut;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.btnLogout)
    Button btnLogout;

    @BindView(R.id.viewDetail)
    View viewDetail;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imvClose)
    ImageView imvClose;
    protected View mRootView;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for bus messages. These are received until onDestroyView unregisters.
        BusStation.getBus().register(this);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_setting, container, false);
            ButterKnife.bind(this, mRootView);
        }
        // Runs on every onCreateView, not only the first one, so the label matches the current
        // login state even when the cached view is shown again.
        displayData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // onPageFinished hides the loading indicator that the rlPolicy click showed before calling
        // loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                mainActivity.hideLoading();
            }
        });
        return mRootView;
    }

    /**
     * Picks the label from the stored flag. onClick later compares against this label text to
     * choose between logout and login, so both places must use the same string resources.
     */
    private void displayData() {
        if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
            btnLogout.setText(getString(R.string.logout));
        } else {
            btnLogout.setText(getString(R.string.btn_login));
        }
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Only "update_home" triggers a refresh. This fragment posts that message itself after
        // logout, so its own label flips back to the login text.
        if (message.getMsg().equals("update_home")) {
            displayData();
        }
    }

    @OnClick({R.id.btnLogout, R.id.cvSupport, R.id.imvClose, R.id.rlPolicy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogout:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // The branch is chosen by the button's current label rather than by reading the
                // flag again. For example, after displayData set R.string.logout, a tap asks for
                // confirmation; otherwise it opens the sign-in dialog.
                if (btnLogout.getText().toString().equals(getString(R.string.logout))) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setMessage(R.string.sign_out_ask);
                    // The positive button carries the sign_out_no string and does nothing, so the
                    // dialog just closes. The negative button carries sign_out_yes and performs
                    // the logout.
                    alertDialogBuilder.setPositiveButton(R.string.sign_out_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
                    alertDialogBuilder.setNegativeButton(R.string.sign_out_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The server logout result is not used. Local state is cleared right
                            // after the call is started, whatever its outcome.
                            Services.getLogOut(new ServiceLogOut.ILogOut() {
                                @Override
                                public void onSuccess(String msg) {

                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });

                            // Removes every entry in this preferences file. apply writes the
                            // change to disk asynchronously.
                            SharedPreferences preferences = mainActivity.getSharedPreferences("com.melsatix.alokiddy.share", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.apply();

                            // Broadcasts the change so subscribers, including this fragment's
                            // recievedMessage, can refresh.
                            BusStation.getBus().post(new Message("update_home"));
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // Only taps outside the dialog are blocked from dismissing it; the back key
                    // can still cancel it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    DialogSignInSignUp dialogSignInSignUp = new DialogSignInSignUp(mainActivity);
                    dialogSignInSignUp.show();
                }
                break;
            case R.id.rlPolicy:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // The loading indicator goes up before the page load starts and comes down in the
                // WebViewClient's onPageFinished.
                mainActivity.showLoading();
                viewDetail.setVisibility(View.VISIBLE);
                webView.loadUrl("https://kidsapp.example/ChinhSachBaoMat.html");
                break;
            case R.id.cvSupport:
                new DialogUtil(getContext()).showDialogError(getContext(), getString(R.string.txt_support));
                break;
            case R.id.imvClose:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // Closing only hides the overlay; the loaded page stays in the WebView.
                viewDetail.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
