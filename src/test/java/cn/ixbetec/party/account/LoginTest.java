/*
 * Drives LoginActivity under Robolectric against the stubs.backend server. It covers password
 * login, input checks, a failing backend, and SMS-code login followed by SetPasswordActivity. Each
 * test types into fields, clicks, then uses waitFor to let rx answers reach the main looper before
 * asserting on toasts, started screens, FastData and the backend's state. openLogin, type and
 * submit are package-level so that MainScreenTest can log in with them.
 */
package cn.ixbetec.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.ui.user.activities.SetPasswordActivity;
import stubs.backend.Backend;
import stubs.backend.PartyEndpoints;

/** Logging in on the login screen: by password, or by SMS code and then a new password. */
public class LoginTest extends AppTestBase {

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields before the click. In the SMS flow the password field carries the received
     * code instead of a password.
     */
    static void submit(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginOpensMainScreenAndStoresUser() {
        LoginActivity login = openLogin();
        submit(login, PHONE, PASSWORD);
        nextScreen(login, TabMainActivity.class);
        assertTrue(login.isFinishing());
        // User 1 and its branch name come from the backend's initial data; isLoggedIn confirms
        // that the backend accepted the token stored on the device.
        assertEquals(1, FastData.getUserId());
        assertEquals("第一党支部", FastData.getBranchName());
        assertEquals(PASSWORD, FastData.getPsw());
        assertTrue(PartyEndpoints.isLoggedIn(FastData.getToken()));
    }

    @Test
    public void wrongInputGivesItsMessageAndWrongPasswordTheServers() {
        LoginActivity login = openLogin();
        submit(login, "", PASSWORD);
        assertEquals("请输入手机号", lastToast());
        submit(login, PHONE, "");
        assertEquals("请输入密码", lastToast());
        // An 11-digit number that the screen still rejects as a phone number.
        submit(login, "12800138000", PASSWORD);
        assertEquals("请输入正确的手机号", lastToast());
        // None of the three invalid inputs reached the backend, since its request log has no login
        // call.
        assertFalse(Backend.requests().toString().contains("ccp/login"));

        submit(login, PHONE, "wrong-password");
        waitFor(() -> "密码错误".equals(lastToast()));
        // The progress dialog, found by its tag, must be gone after the server's error, so the
        // screen can be used again.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("progress") == null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A failed login stores no user; the id stays 0.
        assertEquals(0, FastData.getUserId());
    }

    @Test
    public void failedRequestsGiveTheScreenBack() {
        LoginActivity login = openLogin();
        Backend.state().remove("users");   // the backend fails every account request
        submit(login, PHONE, PASSWORD);
        waitFor(() -> "登录失败".equals(lastToast()));
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("progress") == null);
        login.findViewById(R.id.tv_dynamic_login).performClick();
        TextView getCode = (TextView) login.findViewById(R.id.tv_get_verification_code);
        getCode.performClick();
        waitFor(getCode::isClickable);   // a code can be asked for again
        ((TextView) login.findViewById(R.id.it_password)).setText(null);   // as a plain text view takes it
        assertEquals("", ((TextView) login.findViewById(R.id.it_password)).getText().toString());
    }

    @Test
    public void smsCodeLoginSetsPasswordThenOpensMainScreen() {
        String phone = "13900139000";
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_dynamic_login).performClick();
        TextView getCode = (TextView) login.findViewById(R.id.tv_get_verification_code);
        assertEquals(View.VISIBLE, getCode.getVisibility());
        getCode.performClick();
        // Asking for a code with an empty phone field is refused on the device with the
        // empty-phone message.
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_phone, "13700137000");
        getCode.performClick();
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        // A refused number does not start the countdown, so the button stays clickable.
        assertTrue(getCode.isClickable());
        type(login, R.id.et_phone, phone);
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().matches("5\\ds"));   // the 60 s countdown runs
        assertFalse(getCode.isClickable());

        // The code the backend sent is read back. The wrong guess is 111111 if the code is 000000,
        // and 000000 otherwise, so it never matches.
        String code = PartyEndpoints.sentCode(phone);
        submit(login, phone, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(lastToast()));
        submit(login, phone, code);
        SetPasswordActivity setPassword = nextScreen(login, SetPasswordActivity.class);
        // A code login stores the user (id 2) before the password screen opens.
        assertEquals(2, FastData.getUserId());

        // Each invalid pair gives its own toast and keeps the screen open; only the matching pair
        // moves on.
        setPassword(setPassword, "12345", "12345");
        assertEquals("密码长度为6到16位", lastToast());
        setPassword(setPassword, "abcdef1", "abcdef2");
        assertEquals("两次输入的密码不一致", lastToast());
        setPassword(setPassword, "abcdef1", "abcdef1");
        nextScreen(setPassword, TabMainActivity.class);
        assertEquals("密码设置成功", lastToast());
        assertTrue(setPassword.isFinishing());
        assertEquals("abcdef1", FastData.getPsw());
        // The second entry in the backend's users array now holds the new password, so the change
        // reached the server as well as FastData.
        assertEquals("abcdef1", Backend.state().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
    }

    private static void setPassword(SetPasswordActivity screen, String password, String confirmation) {
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_confirm_password, confirmation);
        screen.findViewById(R.id.btn_finish).performClick();
    }
}
