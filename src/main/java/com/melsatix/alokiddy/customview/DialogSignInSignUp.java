/*
 * Runs the log in, sign up and forgot password flows in one dialog. showPane keeps one of the
 * three panes visible, clears the message line, and fetches a fresh captcha whenever the sign-up
 * pane opens. Each request starts with startRequest, which stops when offline and otherwise shows
 * the shared progress view. Each callback ends with endRequest, which hides the progress view and
 * shows any error. A successful sign up hands the same user name and password to login, so member
 * storage and the home refresh are written only in login.
 */
package com.melsatix.alokiddy.customview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.model.CapCha;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.SignUpData;
import com.melsatix.alokiddy.services.ServiceForgotPassword;
import com.melsatix.alokiddy.services.ServiceGetCapCha;
import com.melsatix.alokiddy.services.ServiceLogin;
import com.melsatix.alokiddy.services.ServiceRegister;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

/**
 * Log in, sign up (with a captcha) and forgot password in one dialog. A successful log in, also
 * the one that follows a sign up, stores the member and posts "update_home".
 */
public class DialogSignInSignUp extends CustomDialog {
    // Set by LessonJoinActivity: the course the sign-in was started from.
    public String categoryId;
    public String ctype;

    /**
     * Read only in onCreate, which runs when the dialog is first shown, so setShowRegister must be
     * called before show() to take effect.
     */
    private boolean showRegister;
    /**
     * Three panes, of which showPane keeps exactly one visible, plus the spinner shared by all
     * three requests.
     */
    private View lnLogin, lnRegister, lnForgot, progress;
    private TextView tvTitle, tvMessage, tvCaptcha;

    public DialogSignInSignUp(Context context) {
        super(context);
    }

    public void setShowRegister(boolean showRegister) {
        this.showRegister = showRegister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_sign_up);
        lnLogin = findViewById(R.id.lnLogin);
        lnRegister = findViewById(R.id.lnRegister);
        lnForgot = findViewById(R.id.lnForgot);
        progress = findViewById(R.id.progressSign);
        tvTitle = findViewById(R.id.tvTitleSign);
        tvMessage = findViewById(R.id.tvMessageSign);
        tvCaptcha = findViewById(R.id.tvCaptcha);

        // Every pane switch goes through showPane, so the title, the message and the captcha stay
        // in step with the visible pane.
        findViewById(R.id.tvCloseSign).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvGoRegister).setOnClickListener(v -> showPane(lnRegister));
        findViewById(R.id.tvGoForgot).setOnClickListener(v -> showPane(lnForgot));
        findViewById(R.id.tvGoLogin).setOnClickListener(v -> showPane(lnLogin));
        findViewById(R.id.tvBackLogin).setOnClickListener(v -> showPane(lnLogin));
        findViewById(R.id.tvNewCaptcha).setOnClickListener(v -> loadCaptcha());
        // The login fields are read at click time here, while register and forgotPassword read
        // their own fields inside their methods.
        findViewById(R.id.btnLogin).setOnClickListener(v -> login(text(R.id.edLoginUserName), text(R.id.edLoginPassword)));
        findViewById(R.id.btnRegister).setOnClickListener(v -> register());
        findViewById(R.id.btnForgot).setOnClickListener(v -> forgotPassword());

        // Opening on the sign-up pane also starts the first captcha request, through showPane.
        showPane(showRegister ? lnRegister : lnLogin);
    }

    /**
     * The id must belong to an EditText in this layout; trimming means a field holding only spaces
     * counts as empty in the checks below.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void showPane(View pane) {
        lnLogin.setVisibility(pane == lnLogin ? View.VISIBLE : View.GONE);
        lnRegister.setVisibility(pane == lnRegister ? View.VISIBLE : View.GONE);
        lnForgot.setVisibility(pane == lnForgot ? View.VISIBLE : View.GONE);
        // Any pane that is neither login nor sign-up gets the forgot-password title.
        tvTitle.setText(pane == lnLogin ? "Đăng nhập" : pane == lnRegister ? "Đăng ký" : "Quên mật khẩu");
        // Clears the previous pane's message before a failing captcha request can set a new one.
        showMessage(null);
        if (pane == lnRegister) loadCaptcha();
    }

    private void showMessage(String message) {
        tvMessage.setText(message);
        // Null and empty both hide the line, which is how callers clear it.
        tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns false and shows a message when offline, so no request is started.
     */
    private boolean startRequest() {
        if (!NetworkUtil.isOnline(getContext())) {
            showMessage("Không có kết nối mạng, vui lòng thử lại.");
            return false;
        }
        // Clears the last attempt's error so it is not shown beside the spinner.
        showMessage(null);
        progress.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Success paths pass null to hide the message; failure paths pass the server's error.
     */
    private void endRequest(String error) {
        progress.setVisibility(View.GONE);
        showMessage(error);
    }

    /**
     * Leaves the message line alone, so an error shown with it stays visible.
     */
    private void loadCaptcha() {
        // Emptied first so an old captcha is not shown while the new one loads, nor left in place
        // if the request fails.
        tvCaptcha.setText("");
        Services.getCaptcha(new ServiceGetCapCha.ICapCha() {
            @Override
            public void onSuccess(CapCha reponse) {
                tvCaptcha.setText(reponse.getCapCha());
            }

            @Override
            public void onError(String error) {
                showMessage(error);
            }
        });
    }

    /**
     * Called by the login button and after a successful sign up, with trimmed values in both
     * cases.
     */
    private void login(String userName, String password) {
        if (userName.isEmpty() || password.isEmpty()) {
            showMessage("Vui lòng nhập tên đăng nhập và mật khẩu.");
            return;
        }
        if (!startRequest()) return;
        Services.login(userName, password, new ServiceLogin.IGetLogin() {
            @Override
            public void onSuccess(Account account) {
                endRequest(null);
                Context context = getContext();
                // Writes the login flag, the account id, the typed user name, the account's full
                // name and the password passed through Utils.md5.
                SharePrefUtil.setKeyLogin(context, "yes");
                SharePrefUtil.setUserID(context, account.getId());
                SharePrefUtil.setUserName(context, userName);
                SharePrefUtil.setFullName(context, account.getFull_name());
                SharePrefUtil.setPassword(context, Utils.md5(password));
                // Posted after the preferences are written, so subscribers refreshing the home
                // screen read the new member.
                BusStation.getBus().post(new Message("update_home"));
                dismiss();
            }

            @Override
            public void onError(String error) {
                endRequest(error);
            }
        });
    }

    private void register() {
        String userName = text(R.id.edRegUserName);
        String password = text(R.id.edRegPassword);
        String captcha = text(R.id.edCaptcha);
        // Full name, email and phone are not checked; only user name, password and captcha are
        // required.
        if (userName.isEmpty() || password.isEmpty() || captcha.isEmpty()) {
            showMessage("Vui lòng nhập tên đăng nhập, mật khẩu và mã xác nhận.");
            return;
        }
        if (!startRequest()) return;
        Services.register(userName, password, text(R.id.edRegFullName), text(R.id.edRegEmail),
                text(R.id.edRegPhone), captcha, new ServiceRegister.IRegisterListener() {
                    @Override
                    public void onSuccess(SignUpData signUpData) {
                        // Hides the spinner before login re-checks the network and shows it again
                        // for its own request.
                        endRequest(null);
                        login(userName, password);
                    }

                    @Override
                    public void onError(String error) {
                        endRequest(error);
                        // A captcha is used once, so a new one is needed for the next try.
                        loadCaptcha();
                    }
                });
    }

    private void forgotPassword() {
        String userName = text(R.id.edForgotUserName);
        if (userName.isEmpty()) {
            showMessage("Vui lòng nhập tên đăng nhập hoặc email.");
            return;
        }
        if (!startRequest()) return;
        Services.forgotPassword(userName, new ServiceForgotPassword.IForgotListener() {
            @Override
            public void onSuccess() {
                // showPane clears the message, so it must run before endRequest, or the success
                // notice would be wiped at once.
                showPane(lnLogin);
                endRequest("Mật khẩu mới đã được gửi tới email của bạn.");
            }

            @Override
            public void onError(String error) {
                endRequest(error);
            }
        });
    }
}
