/*
 * Checks the login, register and reset-password forms under Robolectric against the stub server.
 * Each rejected field must produce its own toast, and valid input must change what the server and
 * SpUtils hold. Forms are described as arrays of view ids that submit fills. Register and reset
 * first call sendCode, then read the code the server issued through server.lastCode.
 */
package com.vallavia.chn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.dalbetra.baselib.util.SpUtils;
import com.vallavia.chn.activity.FindPasswordActivity;
import com.vallavia.chn.activity.LoginActivity;
import com.vallavia.chn.activity.PrivacyActivity;
import com.vallavia.chn.activity.RegisterActivity;

import org.junit.Test;

/** Login, register and reset password: their form checks and their work with the server. */
public class SignInTest extends AppTest {

    /**
     * Order matters: phone, password, submit button, then the code field. Only arrays with a
     * fourth entry have a code field, which submit detects by length.
     */
    private static final int[] LOGIN = {R.id.et_phone, R.id.et_password, R.id.tv_login};
    private static final int[] REGISTER = {R.id.et_phone, R.id.et_password, R.id.tv_register, R.id.et_code};
    private static final int[] RESET = {R.id.et_phone, R.id.et_password, R.id.tv_reset, R.id.et_code};

    /** Fills the form (phone, password, code when there is one, agreement when there is one), submits it and awaits the toast. */
    private static void submit(Activity screen, int[] form, String phone, String password, String code, boolean agree, String toast) {
        type(screen, form[0], phone);
        type(screen, form[1], password);
        // Login's array has three entries, so its null code is never typed.
        if (form.length > 3) {
            type(screen, form[3], code);
        }
        // On a screen without cb_agree this lookup gives null, and agree is then ignored.
        CheckBox box = screen.findViewById(R.id.cb_agree);
        if (box != null) {
            box.setChecked(agree);
        }
        // Every field is typed again on each call, so one screen can run several cases in a row.
        // The expected toast is the only check.
        click(screen, form[2]);
        awaitToast(toast);
    }

    private void sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get_code);
        awaitToast("验证码已发送至您的手机");
        // Waits until the button shows its countdown, ending in s后重试, so the code has been issued
        // before a caller reads lastCode.
        await(() -> text(screen, R.id.tv_get_code).endsWith("s后重试"));
    }

    @Test
    public void loginFormChecksEachFieldAndLinks() {
        LoginActivity login = start(LoginActivity.class, null);
        // Cases follow the order of the form checks: empty phone, 10 digits, prefix 12, empty
        // password, then the agreement unchecked. Each case passes all earlier checks.
        submit(login, LOGIN, "", "123456", null, true, "请输入手机号");
        submit(login, LOGIN, "1380000000", "123456", null, true, "手机号格式不正确");
        submit(login, LOGIN, "12800000001", "123456", null, true, "手机号格式不正确");
        submit(login, LOGIN, "13800000001", "", null, true, "请输入密码");
        submit(login, LOGIN, "13800000001", "123456", null, false, "请先阅读同意用户协议与隐私政策");
        click(login, R.id.tv_go_register);
        awaitStarted(login, RegisterActivity.class);
        click(login, R.id.tv_go_reset);
        awaitStarted(login, FindPasswordActivity.class);
        click(login, R.id.tv_privacy);
        assertEquals("隐私政策", awaitStarted(login, PrivacyActivity.class).getStringExtra("title"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndSavesTheUser() {
        LoginActivity login = start(LoginActivity.class, null);
        // A wrong password leaves the login state false. The right one saves the user info and
        // exactly one account, then starts MainActivity.
        submit(login, LOGIN, "13800000001", "000000", null, true, "密码错误");
        assertFalse(SpUtils.getLoginState(context));
        submit(login, LOGIN, "13800000001", "123456", null, true, "登录成功");
        assertTrue(SpUtils.getLoginState(context));
        assertEquals("台风观察员", SpUtils.getUserInfo(context).nickName);
        assertEquals(1, SpUtils.getAccount(context).size());
        awaitStarted(login, MainActivity.class);
    }

    @Test
    public void registerFormChecksEachField() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // Get-code validates the phone on its own, before any submit: first empty, then six
        // digits.
        click(register, R.id.tv_get_code);
        awaitToast("请输入手机号");
        type(register, R.id.et_phone, "139000");
        click(register, R.id.tv_get_code);
        awaitToast("手机号格式不正确");
        submit(register, REGISTER, "", "123456", "123456", true, "请输入手机号");
        submit(register, REGISTER, "10900000009", "123456", "123456", true, "手机号格式不正确");
        submit(register, REGISTER, "13900000009", "", "123456", true, "请输入密码");
        submit(register, REGISTER, "13900000009", "123456", "", true, "请输入验证码");
        submit(register, REGISTER, "13900000009", "123456", "123456", false, "请先阅读同意用户协议与隐私政策");
    }

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone, "13800000001");
        click(register, R.id.tv_get_code);
        // 13800000001 is the user the login tests sign in as, so sending a code to it is refused.
        awaitToast("该手机号已注册");
        sendCode(register, "13900000009");
        // A wrong code fails. The code the server recorded succeeds and closes the screen.
        submit(register, REGISTER, "13900000009", "pass99", "000000", true, "验证码错误");
        submit(register, REGISTER, "13900000009", "pass99", server.lastCode("13900000009"), true, "注册成功");
        assertTrue(register.isFinishing());
        submit(start(LoginActivity.class, null), LOGIN, "13900000009", "pass99", null, true, "登录成功");
        // The new user's default nickname ends with the last four digits: 13900000009 gives
        // 用户0009.
        assertEquals("用户0009", SpUtils.getUserInfo(context).nickName);
    }

    @Test
    public void resetFormChecksEachField() {
        FindPasswordActivity reset = start(FindPasswordActivity.class, null);
        click(reset, R.id.tv_get_code);
        awaitToast("请输入手机号");
        submit(reset, RESET, "", "123456", "123456", true, "请输入手机号");
        // A short number and one starting 11 both fail the format check.
        submit(reset, RESET, "138000", "123456", "123456", true, "手机号格式不正确");
        submit(reset, RESET, "11800000001", "123456", "123456", true, "手机号格式不正确");
        submit(reset, RESET, "13800000001", "", "123456", true, "请输入密码");
        submit(reset, RESET, "13800000001", "123456", "", true, "请输入验证码");
    }

    @Test
    public void resetWithTheTextedCodeThenLogInWithTheNewPassword() {
        FindPasswordActivity reset = start(FindPasswordActivity.class, null);
        sendCode(reset, "13800000002");
        submit(reset, RESET, "13800000002", "newpass", server.lastCode("13800000002"), true, "修改密码成功");
        assertTrue(reset.isFinishing());
        LoginActivity login = start(LoginActivity.class, null);
        // After the reset the old password 123456 is refused and the new one logs in, so the
        // server changed the stored password.
        submit(login, LOGIN, "13800000002", "123456", null, true, "密码错误");
        submit(login, LOGIN, "13800000002", "newpass", null, true, "登录成功");
    }
}
