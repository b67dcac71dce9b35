/*
 * Drives the account screens end to end under Robolectric: each test launches the app through
 * Host, types into and taps real views, then checks UserSession and the fake backend state
 * inherited from BackendSession. The privacy flag in UserSession decides whether a launch shows
 * the agreement dialog or goes to login, so setUp clears it and startAtLogin sets it. Host is
 * given time to settle after each tap, and most flows end by waiting for the screen Host reports
 * as started next.
 */
package com.branotro.deliver.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.user.AccountSwitchActivity_;
import com.branotro.deliver.ui.activity.user.ChangePasswordActivity_;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.activity.user.ResetPasswordActivity_;
import com.branotro.deliver.ui.activity.user.SettingsActivity_;
import com.branotro.deliver.ui.activity.user.SmsActivity_;

import host.BackendSession;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs (area 1), each run from the program's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendSession {

    @Before
    public void setUp() {
        // Cleared before every test so only tests that agree, through startAtLogin or directly,
        // skip the agreement dialog; the privacy test relies on it showing.
        UserSession.setPrivacyAgreed(false);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Host.idle is called after each tap so work posted by the click handler has run before the
     * test inspects the result.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    private Activity startAtLogin() {
        // Agreeing first makes the launch go straight to the login screen, as the second half of
        // the privacy test shows.
        UserSession.setPrivacyAgreed(true);
        Host.launch();
        return Host.follow(LoginActivity_.class);
    }

    /**
     * Completes a password login on an open login screen and returns once the main screen has
     * started; callers needing that Activity follow it afterwards.
     */
    private void loggedIn(Activity login, String account, String password) {
        type(login, R.id.ce_account, account);
        type(login, R.id.ce_password, password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        Host.awaitStarted(MainActivity_.class);
    }

    @Test
    public void privacyAgreementShowsOnceThenLeadsToLogin() {
        FragmentActivity welcome = (FragmentActivity) Host.launch();
        DialogFragment privacy = null;
        // The last fragment found is kept and cast, so the agreement dialog is expected to be the
        // only or last fragment on the welcome screen.
        for (Fragment fragment : welcome.getSupportFragmentManager().getFragments()) {
            privacy = (DialogFragment) fragment;
        }
        assertNotNull(privacy);
        assertTrue(Host.texts(welcome).contains("同意"));
        // Nothing may start before the user agrees.
        assertNull(Host.nextStarted());
        privacy.getDialog().findViewById(R.id.tv_sure).performClick();
        Host.idle();
        Host.awaitStarted(LoginActivity_.class);
        assertTrue(UserSession.isPrivacyAgreed());

        // A second launch after agreeing shows no fragment at all and goes to login.
        FragmentActivity again = (FragmentActivity) Host.launch();
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
        Host.awaitStarted(LoginActivity_.class);
    }

    @Test
    public void passwordLoginSavesTheSessionAndOpensTheMainScreen() {
        Activity login = startAtLogin();
        TextView button = login.findViewById(R.id.tv_login);
        type(login, R.id.ce_account, "rider01");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        // Account filled and box ticked but password empty: the login button must stay disabled.
        assertFalse("an empty password keeps the button off", button.isEnabled());

        loggedIn(login, "rider01", "123456");
        assertEquals("rider01", UserSession.getAccount());
        assertEquals(Integer.valueOf(1001), UserSession.getUserId());
        // The saved token must equal the backend's session key; iterator().next() takes the first
        // key, which matches only while a single session exists.
        assertEquals(backend.state.sessions.keySet().iterator().next(), UserSession.getToken());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        Activity login = startAtLogin();
        type(login, R.id.ce_account, "rider01");
        type(login, R.id.ce_password, "000000");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        Host.waitFor(() -> "账号或密码错误".equals(Host.latestToast()));
        assertNull(Host.nextStarted());
        assertFalse(login.isFinishing());
        // A refused login leaves the stored token as the empty string, not null.
        assertEquals("", UserSession.getToken());
    }

    /**
     * Prepares an SMS login on a fresh login screen: unticks cb_login_mode before using the phone
     * fields, copies the picture code from the backend state keyed by mobile, requests the SMS
     * code and waits for its success toast, then checks the countdown button is disabled.
     */
    private Activity smsCodeSent(String mobile) {
        Activity login = startAtLogin();
        ((CheckBox) login.findViewById(R.id.cb_login_mode)).setChecked(false);
        type(login, R.id.ce_phone, mobile);
        click(login, R.id.text_get_graphic);
        Host.waitFor(() -> backend.state.pictureCodes.containsKey(mobile));
        type(login, R.id.ce_graphic_code, backend.state.pictureCodes.get(mobile));
        click(login, R.id.tv_countdown);
        Host.waitFor(() -> "验证码下发成功".equals(Host.latestToast()));
        assertFalse(login.findViewById(R.id.tv_countdown).isEnabled());
        return login;
    }

    @Test
    public void smsLoginWithTheSentCodeOpensMobileAuth() {
        Activity login = smsCodeSent("13800000003");
        // A digit in the countdown text shows the resend countdown is running.
        assertTrue(((TextView) login.findViewById(R.id.tv_countdown)).getText().toString().matches(".*\\d+.*"));
        type(login, R.id.ce_sms_code, backend.state.smsCodes.get("13800000003"));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        // A correct code leads to the mobile auth screen, not straight to the main screen.
        Host.awaitStarted(SmsActivity_.class);
    }

    @Test
    public void smsLoginWithAWrongCodeIsRefused() {
        Activity login = smsCodeSent("13800000003");
        // Picks a code sure to differ from the sent one: if the backend sent 000000, 111111 is
        // typed, otherwise 000000.
        String wrong = "000000".equals(backend.state.smsCodes.get("13800000003")) ? "111111" : "000000";
        type(login, R.id.ce_sms_code, wrong);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        Host.waitFor(() -> "验证码错误".equals(Host.latestToast()));
        assertNull(Host.nextStarted());
    }

    @Test
    public void mobileAuthWithTheSentCodeCompletesLogin() {
        Activity login = smsCodeSent("13800000003");
        type(login, R.id.ce_sms_code, backend.state.smsCodes.get("13800000003"));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        Activity auth = Host.follow(SmsActivity_.class);

        // The auth screen sends its own code to the same mobile before submitting.
        click(auth, R.id.text_send_code);
        Host.waitFor(() -> backend.state.smsCodes.containsKey("13800000003"));
        type(auth, R.id.edit_code, backend.state.smsCodes.get("13800000003"));
        click(auth, R.id.text_submit);
        Host.awaitStarted(MainActivity_.class);
        // The mobile resolves to rider03, whose user record is now marked as mobile-authenticated.
        assertTrue(backend.state.find("users", "userName", "rider03").get("mobileAuth").getAsBoolean());
        assertEquals("rider03", UserSession.getAccount());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        Activity login = startAtLogin();
        // The reset flow needs account and mobile, then a picture code, then an SMS code, then the
        // new password twice.
        click(login, R.id.tv_forget_password);
        Activity reset = Host.follow(ResetPasswordActivity_.class);
        type(reset, R.id.ce_account, "rider02");
        type(reset, R.id.ce_phone, "13800000001");
        click(reset, R.id.text_get_graphic);
        Host.waitFor(() -> backend.state.pictureCodes.containsKey("13800000001"));
        type(reset, R.id.ce_graphic_code, backend.state.pictureCodes.get("13800000001"));
        click(reset, R.id.tv_countdown);
        Host.waitFor(() -> backend.state.smsCodes.containsKey("13800000001"));
        type(reset, R.id.ce_sms_code, backend.state.smsCodes.get("13800000001"));
        type(reset, R.id.ce_new_password, "abc12345");
        type(reset, R.id.ce_confirm_password, "abc12345");
        click(reset, R.id.tv_carry_out);
        // The reset screen finishing marks success; the backend record then holds the new
        // password.
        Host.waitFor(reset::isFinishing);
        assertEquals("abc12345", backend.state.find("users", "userName", "rider02").get("password").getAsString());

        // A fresh launch proves the new password works for a normal login.
        loggedIn(startAtLogin(), "rider02", "abc12345");
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        loggedIn(startAtLogin(), "rider01", "123456");
        // Opened directly with an Intent after login instead of through the menus.
        Activity change = Host.start(new Intent(app(), ChangePasswordActivity_.class));
        type(change, R.id.ce_old_password, "999999");
        type(change, R.id.ce_new_password, "7654321");
        type(change, R.id.ce_confirm_password, "7654321");
        click(change, R.id.tv_submit);
        TextView error = change.findViewById(R.id.tv_password_error);
        // A wrong old password is reported in tv_password_error on the same screen, not as a
        // toast.
        Host.waitFor(() -> "原密码错误".contentEquals(error.getText()));

        // Only the old password is retyped; the new and confirm fields keep their text from the
        // first attempt.
        type(change, R.id.ce_old_password, "123456");
        click(change, R.id.tv_submit);
        Host.waitFor(change::isFinishing);
        assertEquals("7654321", backend.state.find("users", "userName", "rider01").get("password").getAsString());
    }

    @Test
    public void accountSwitchLogsInTheChosenAccount() {
        loggedIn(startAtLogin(), "rider01", "123456");
        Activity settings = Host.start(new Intent(app(), SettingsActivity_.class));
        click(settings, R.id.op_account_switch);
        AccountSwitchActivity_ accounts = (AccountSwitchActivity_) Host.follow(AccountSwitchActivity_.class);
        // refreshView is read straight from the generated screen to reach its RecyclerView.
        RecyclerView list = accounts.refreshView.getRefreshableView();
        // Waits until the list holds two entries; tapping position 1 and confirming must log in
        // rider02 with id 1002.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Host.tap(list, 1);
        click(accounts, R.id.tv_confirm);
        Host.awaitStarted(MainActivity_.class);
        assertEquals("rider02", UserSession.getAccount());
        assertEquals(Integer.valueOf(1002), UserSession.getUserId());
    }

    @Test
    public void logoutReturnsToLoginAndRestartSkipsLoginOnlyWhileLoggedIn() {
        loggedIn(startAtLogin(), "rider01", "123456");
        // Relaunching while logged in goes to the main screen rather than login.
        Host.launch();
        Activity main = Host.follow(MainActivity_.class);

        Activity settings = Host.start(new Intent(main, SettingsActivity_.class));
        click(settings, R.id.op_sign_out);
        // Signing out clears token and user info at once, before the login screen is even awaited.
        assertEquals("", UserSession.getToken());
        assertNull(UserSession.getUserInfo());
        Host.awaitStarted(LoginActivity_.class);
        // After sign-out a relaunch lands on login again.
        Host.launch();
        Host.awaitStarted(LoginActivity_.class);
    }

    @Test
    public void cancellingTheAccountFromMineEndsTheSessionAndReturnsToLogin() {
        UserSession.setPrivacyAgreed(true);
        // Logs in through Host rather than the login screen, with privacy already agreed.
        Host.login("rider01", "123456");
        FragmentActivity main = (FragmentActivity) Host.follow(MainActivity_.class);
        Host.settle(); // the main screen's loads have answered (one answered after the session ends would toast over ours)
        String token = UserSession.getToken();
        // The token must be a live backend session before cancelling, so its removal below means
        // something.
        assertTrue(backend.state.sessions.containsKey(token));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the MineFragmentBinding fragment carries the cancel-account entry.
            if (fragment instanceof MineFragmentBinding) {
                fragment.getView().findViewById(R.id.ob_cancel_account).performClick();
            }
        }
        ArrayList<View> sure = new ArrayList<>();
        String positive = app().getString(R.string.positive);
        // Collects views in the latest dialog whose text contains the positive string; the last
        // one found in tree order is tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, positive, View.FIND_VIEWS_WITH_TEXT);
        sure.get(sure.size() - 1).performClick();
        // Only the start of the toast text is checked.
        Host.waitFor(() -> Host.latestToast() != null && Host.latestToast().startsWith("注销账户提交成功"));
        // Cancelling ends the session on the backend as well as clearing the local token.
        assertFalse(backend.state.sessions.containsKey(token));
        assertEquals("", UserSession.getToken());
        Host.awaitStarted(LoginActivity_.class);
    }

    /**
     * The Robolectric application, used to build Intents and read string resources.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
