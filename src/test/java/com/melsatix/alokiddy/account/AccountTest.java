/*
 * Exercises the account features against the in-process backend: sign-up, log-in, forgotten
 * password, member codes, log-out, profile, password change and the offer form, plus the md5 and
 * phone-number helpers. Each UI test taps real views, finds popups in ShadowDialog's shown list
 * through latest or notice, and polls the main looper until the server's answer has shown. The
 * private login helper skips the UI and reports which password the server now accepts.
 */
package com.melsatix.alokiddy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.activity.ParentActivity;
import com.melsatix.alokiddy.customview.CustomDialog;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.login.endow.RegisterEndowActivity;
import com.melsatix.alokiddy.login.endow.RegisterEndowDoneFragment;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.services.ServiceLogin;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AccountTest extends AppTest {

    /**
     * Runs three sign-up attempts in one dialog: a local check for empty fields, a server refusal
     * of a wrong captcha, then success with the captcha the dialog shows.
     */
    @Test
    public void signUpFromHomeRefusesBadFieldsThenRegistersAndLogsIn() {
        MainTwoActivity home = home();
        click(home, R.id.tvLogin);
        Dialog dialog = latest(DialogSignInSignUp.class);
        click(dialog, R.id.tvGoRegister);
        TextView captcha = dialog.findViewById(R.id.tvCaptcha);
        waitFor("captcha", () -> captcha.length() > 0);
        // With only the user name filled in, the dialog refuses before any request is sent.
        type(dialog, R.id.edRegUserName, "an");
        click(dialog, R.id.btnRegister);
        assertEquals("Vui lòng nhập tên đăng nhập, mật khẩu và mã xác nhận.", message(dialog));

        type(dialog, R.id.edRegPassword, "secret1");
        type(dialog, R.id.edRegFullName, "Bé An");
        type(dialog, R.id.edCaptcha, "11111");
        click(dialog, R.id.btnRegister);
        // A refused captcha must also bring a new one, so the wait needs both the message and a
        // non-empty captcha view.
        waitFor("captcha refused, new one shown", () -> message(dialog).equals("Mã xác nhận không đúng") && captcha.length() > 0);

        // Copies the captcha as displayed, which the backend accepts.
        type(dialog, R.id.edCaptcha, captcha.getText().toString());
        click(dialog, R.id.btnRegister);
        waitFor("logged in", () -> SharePrefUtil.getInstance().isLogin());
        assertFalse(dialog.isShowing());
        TextView name = home.findViewById(R.id.tvName);
        waitFor("member name on home", () -> name.getText().toString().equals("Bé An"));
        // Once logged in, home shows the member-code link and hides the offer-registration link.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvCode).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvRegisterEndow).getVisibility());
    }

    /**
     * Checks that a wrong password shows the server's message and stores nothing, and that a right
     * one updates every open screen.
     */
    @Test
    public void logInFromHomeShowsServerMessageThenMemberEverywhere() {
        // Registers only, so the member exists while the app is still logged out.
        register("binh", "Bé binh");
        // Built outside open(), so this parent screen stays alive behind home and must react to
        // the update_home message that login posts.
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        assertEquals(View.VISIBLE, parent.findViewById(R.id.clNotLogin).getVisibility());
        MainTwoActivity home = home();
        // Keeps a reference to the anonymous lock list so the test can later prove that login
        // swapped in a different list object.
        List<String> anonymousLocks = DataManager.getInstance().listDataLock;
        click(home, R.id.tvLogin);
        Dialog dialog = latest(DialogSignInSignUp.class);
        type(dialog, R.id.edLoginUserName, "binh");
        type(dialog, R.id.edLoginPassword, "wrong1");
        click(dialog, R.id.btnLogin);
        waitFor("refusal", () -> message(dialog).equals("Tên đăng nhập hoặc mật khẩu không đúng"));
        assertFalse(SharePrefUtil.getInstance().isLogin());

        type(dialog, R.id.edLoginPassword, "secret1");
        click(dialog, R.id.btnLogin);
        waitFor("logged in", () -> SharePrefUtil.getInstance().isLogin());
        // Only the md5 of the password is stored, never the plain text.
        assertEquals(Utils.md5("secret1"), SharePrefUtil.getInstance().getString("password"));
        assertNotSame("the member's lock list", anonymousLocks, DataManager.getInstance().listDataLock);
        waitFor("member name on home", () -> ((TextView) home.findViewById(R.id.tvName)).getText().toString().equals("Bé binh"));
        // the parent area, open behind, refreshed on update_home too
        assertEquals(View.VISIBLE, parent.findViewById(R.id.clLogined).getVisibility());
        waitFor("profile", () -> ((TextView) parent.findViewById(R.id.edtName)).getText().toString().equals("Bé binh"));
    }

    /**
     * Checks both forgot-password answers, then checks that the mailed password has replaced the
     * old one on the server.
     */
    @Test
    public void forgotPasswordShowsServerAnswerAndMailedPasswordLogsIn() {
        register("chi", "Bé chi");
        MainTwoActivity home = home();
        click(home, R.id.tvLogin);
        Dialog dialog = latest(DialogSignInSignUp.class);
        click(dialog, R.id.tvGoForgot);
        type(dialog, R.id.edForgotUserName, "nobody");
        click(dialog, R.id.btnForgot);
        waitFor("unknown account", () -> message(dialog).equals("Tài khoản không tồn tại"));
        type(dialog, R.id.edForgotUserName, "chi");
        click(dialog, R.id.btnForgot);
        waitFor("sent", () -> message(dialog).equals("Mật khẩu mới đã được gửi tới email của bạn."));
        // After a successful reset, the dialog switches back to the login pane.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnLogin).getVisibility());

        // Reads the backend's recorded mail; the new password is taken as the text after the
        // mail's last space.
        String mail = server.mailbox("chi").get(0);
        // The old password is refused and the mailed one is accepted, because login returns null
        // only on success.
        assertEquals("Tên đăng nhập hoặc mật khẩu không đúng", login("chi", "secret1"));
        assertNull(login("chi", mail.substring(mail.lastIndexOf(' ') + 1)));
    }

    /**
     * Checks that the member-code entry asks a logged-out user to log in first, and that a
     * logged-in member's code is refused and no lock changes.
     */
    @Test
    public void memberCodeNeedsLoginAndIsAlwaysRefused() {
        MainTwoActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.tvCode).getVisibility());
        // performClick does not check visibility, so the hidden link can still be tapped to test
        // its logged-out handling.
        click(home, R.id.tvCode);
        assertEquals(home.getString(R.string.login_before_active_code),
                ((TextView) latest(AlertDialog.class).findViewById(android.R.id.message)).getText().toString());

        logIn("dung");
        click(home, R.id.tvCode);
        Dialog dialog = latest(CustomDialog.class);
        type(dialog, R.id.edMemberCode, "ALO-2024-FREE");
        click(dialog, R.id.btnActiveCode);
        TextView message = dialog.findViewById(R.id.tvMessageCode);
        waitFor("refusal", () -> message.getText().toString().equals("Mã kích hoạt không hợp lệ"));
        assertTrue(dialog.isShowing());
        // No shown dialog may contain the result popup's close button.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertNull("no result popup", shown.findViewById(R.id.btnClose));
        // Both category locks still read "1" after the refusal.
        assertEquals("1", DataManager.getInstance().getLockWithKey("cate_en_1"));
        assertEquals("1", DataManager.getInstance().getLockWithKey("cate_mat_10"));
    }

    /**
     * Confirms log-out through the parent settings dialog, then checks the cleared preferences,
     * the closed parent screen and the links home shows to a logged-out user.
     */
    @Test
    public void logOutFromParentSettingsClearsMemberAndRefreshesHome() {
        MainTwoActivity home = home();
        logIn("em");
        click(home, R.id.tvName);
        ParentActivity parent = next(ParentActivity.class);
        click(parent, R.id.rlSetting);
        AlertDialog confirm = latest(AlertDialog.class);
        // In this confirm dialog, the negative button is the one that logs out.
        click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Nothing single to wait on, since several screens react to log-out, so the looper simply
        // runs for a while.
        settle();
        assertFalse(SharePrefUtil.getInstance().isLogin());
        assertEquals("", SharePrefUtil.getUserID(app()));
        assertEquals("", SharePrefUtil.getUserName(app()));
        assertTrue(parent.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvRegisterEndow).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvCode).getVisibility());
    }

    /**
     * Checks that a logged-out account tab opens straight onto the sign-up pane, and that after
     * login it fills the profile and opens the privacy page in its web view.
     */
    @Test
    public void accountTabOffersSignUpThenShowsProfileAndPrivacyPage() {
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        click(parent, R.id.btnRegisterNow);
        Dialog dialog = latest(DialogSignInSignUp.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lnRegister).getVisibility());
        dialog.dismiss();

        logIn("giang");
        assertEquals(View.VISIBLE, parent.findViewById(R.id.clLogined).getVisibility());
        TextView phone = parent.findViewById(R.id.edtPhone);
        // The profile arrives from the server after login, so the test waits for the phone number
        // before reading the other fields.
        waitFor("profile", () -> phone.getText().toString().equals("0912345678"));
        assertEquals("Bé giang", ((TextView) parent.findViewById(R.id.edtName)).getText().toString());
        assertEquals("giang@mail.example", ((TextView) parent.findViewById(R.id.edtEmail)).getText().toString());

        click(parent, R.id.btnPolicy);
        assertEquals(View.VISIBLE, parent.findViewById(R.id.viewDetail).getVisibility());
        assertEquals("https://kidsapp.example/ChinhSachBaoMat.html",
                shadowOf((WebView) parent.findViewById(R.id.webView)).getLastLoadedUrl());
        click(parent, R.id.imvClose);
        assertEquals(View.GONE, parent.findViewById(R.id.viewDetail).getVisibility());
    }

    /**
     * Checks password change: too short, wrong old password, success, and a change whose screen is
     * gone before the server answers.
     */
    @Test
    public void changePasswordChecksLengthAndOldPasswordThenOnlyNewOneLogsIn() {
        // Keeps the controller so the screen can be destroyed while a request is still in flight.
        ActivityController<ParentActivity> screen = Robolectric.buildActivity(ParentActivity.class).setup();
        ParentActivity parent = screen.get();
        logIn("hoa");
        type(parent, R.id.edtPass, "secret1");
        // A five-character new password is refused locally, without contacting the server.
        type(parent, R.id.edtNewPass, "abc12");
        click(parent, R.id.btnUpdatePass);
        assertEquals(parent.getString(R.string.min_newpassword), notice());

        type(parent, R.id.edtPass, "secret9");
        type(parent, R.id.edtNewPass, "newpass1");
        click(parent, R.id.btnUpdatePass);
        waitFor("old password refused", () -> notice().equals("Mật khẩu cũ không đúng"));

        // Only the old password is retyped; the new-password field still holds newpass1.
        type(parent, R.id.edtPass, "secret1");
        click(parent, R.id.btnUpdatePass);
        waitFor("changed", () -> notice().equals(parent.getString(R.string.update_success)));
        assertEquals(Utils.md5("newpass1"), SharePrefUtil.getInstance().getString("password"));
        // On the server, the old password no longer works and only the new one does.
        assertEquals("Tên đăng nhập hoặc mật khẩu không đúng", login("hoa", "secret1"));
        assertNull(login("hoa", "newpass1"));

        // the user leaves before the server answers: the change is still kept
        type(parent, R.id.edtPass, "newpass1");
        type(parent, R.id.edtNewPass, "newpass2");
        click(parent, R.id.btnUpdatePass);
        // Destroys the screen right after the tap; the stored md5 must still change to newpass2
        // once the answer lands.
        screen.pause().stop().destroy();
        waitFor("kept after leaving", () -> SharePrefUtil.getInstance().getString("password").equals(Utils.md5("newpass2")));
    }

    /**
     * Fills the offer form with a phone number missing its leading 0, picks an age, then checks
     * the local refusal and the done screen after a correct number.
     */
    @Test
    public void offerRegistrationRefusesBadPhoneThenShowsDoneScreen() {
        MainTwoActivity home = home();
        click(home, R.id.tvRegisterEndow);
        RegisterEndowActivity endow = next(RegisterEndowActivity.class);
        type(endow, R.id.edtFullName, "Nguyễn Khoa");
        // Nine digits without a leading 0, which isPhoneNumber rejects.
        type(endow, R.id.edtPhoneNumber, "912345678");
        click(endow, R.id.tvAge);
        click(endow, R.id.btn11PlusAge);
        click(endow, R.id.btnChoose);
        // Choosing the 11-plus button writes its label into the age field.
        assertEquals(">11 tuổi", ((TextView) endow.findViewById(R.id.tvAge)).getText().toString());
        click(endow, R.id.btnSend);
        assertEquals("Con nhập chưa đúng số điện thoại.", notice());

        type(endow, R.id.edtPhoneNumber, "0912345678");
        click(endow, R.id.btnSend);
        waitFor("done screen", () -> endow.getSupportFragmentManager().findFragmentById(R.id.container_body)
                instanceof RegisterEndowDoneFragment);
    }

    /**
     * Known digests are checked. The one for "a" starts with 0, so dropping leading zeros in the
     * hex output would fail here.
     */
    @Test
    public void md5IsLowerHexWithLeadingZerosAsTheServerStoresIt() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.md5(""));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Utils.md5("a"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"));
    }

    /**
     * From these cases, the helper accepts 10 or 11 digits starting with 0 and a non-zero digit.
     * It rejects 9 or 12 digits, a second 0, letters and a leading plus sign.
     */
    @Test
    public void phonePatternOfTheOfferForm() {
        for (String good : new String[]{"0912345678", "09123456789", "0123456789"}) assertTrue(good, Utils.isPhoneNumber(good));
        for (String bad : new String[]{"912345678", "0012345678", "091234567", "091234567890", "09123a5678", "+84912345678"}) {
            assertFalse(bad, Utils.isPhoneNumber(bad));
        }
    }

    // ---- helpers ----

    private static void click(Activity activity, int id) {
        // Uses AppTest's click, so each tap also runs the main looper, which ButterKnife needs
        // before it takes the next tap.
        click(activity.findViewById(id));
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** the dialog of that type shown last and still showing */
    private static <T extends Dialog> T latest(Class<T> type) {
        // Scans from the newest dialog back, skipping any that were dismissed; returns null when
        // none of that type is showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    /** null when the server accepts, else its message */
    private static String login(String user, String password) {
        // Slot 0 marks that an answer came, so the wait ends on success as well. Slot 1 holds the
        // error text, which stays null on success.
        String[] result = {null, null};
        Services.login(user, password, new ServiceLogin.IGetLogin() {
            public void onSuccess(Account account) { result[0] = "ok"; }
            public void onError(String error) { result[0] = "error"; result[1] = error; }
        });
        waitFor("login answer", () -> result[0] != null);
        return result[1];
    }

    /**
     * Replaces the field's text outright, so retyping into a filled field leaves no old
     * characters.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The sign-in dialog shows all its messages in this one view, for every pane.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessageSign)).getText().toString();
    }

    /** the text of the notify dialog shown last */
    private static String notice() {
        // Returns an empty string while no shown dialog has a notify text, so waitFor keeps
        // polling instead of failing on null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).findViewById(R.id.tvNotify);
            if (text != null) return text.getText().toString();
        }
        return "";
    }
}
