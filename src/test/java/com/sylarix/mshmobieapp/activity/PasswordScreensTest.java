/*
 * Runs the login and AD password screens under Robolectric against LoginTestSupport's backend and
 * checks toasts, the next launched screen and the JSON bodies sent. smsForm and adResetForm fill a
 * form until the SMS code comes back into its field, so a test that needs another server answer
 * sets it with backend.reply before the final tap. changeForm fills and submits in one step.
 * Request checks are substring matches over everything the backend recorded during the test.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.sylarix.mshmobieapp.activity.LoginTestSupport.await;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.text;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.toast;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set a login password, reset a forgotten one, reset the AD password, change it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    /**
     * The AD code request and the AD submit both go to this path, which is why adResetForm and the
     * tests set its reply again between the two taps.
     */
    private static final String AD = "usercenter/userCenter/01002010";
    private static final String PASSWORD = "usercenter/userCenter/01002007";
    private LoginTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoginTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the class name of the next launched screen, or null when none was launched; the
     * intent is consumed.
     */
    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Phone, the SMS code the stand-in sends back, then the new password. */
    private <T extends Activity> T smsForm(Class<T> screen, String password) {
        T a = Robolectric.buildActivity(screen).setup().get();
        type(a, R.id.edit_content, "13800000001");
        a.findViewById(R.id.tv_send_msg).performClick();
        // Waiting for 654321 to appear in the code field ensures the code request was answered
        // before the password is typed and submitted.
        await(() -> "654321".equals(text(a, R.id.et_vf_msg_code)));
        type(a, R.id.edit_pwd, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void setLoginPasswordBySmsCode() {
        PsdSetActivity a = smsForm(PsdSetActivity.class, "Abc12345!");
        await(a::isFinishing);
        assertEquals("密码设置成功", toast());
        assertEquals(PsdLoginActivity.class.getName(), next(a));
        String sent = backend.requests();
        // The SMS request goes to the common path with msgType 02; the PASSWORD body carries the
        // SMS code but must not contain the typed password as plain text.
        assertTrue(sent.contains("common/common/01001001") && sent.contains("\"msgType\":\"02\""));
        assertTrue(sent.contains(PASSWORD) && sent.contains("\"verifiCode\":\"654321\"") && !sent.contains("Abc12345!"));
    }

    @Test
    public void resetForgottenPasswordBySmsCodeCareEdition() {
        // changeStyle true selects the other layout edition, which must keep the same view ids for
        // smsForm to work.
        PrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "changeStyle", true);
        ResetPsdActivity a = smsForm(ResetPsdActivity.class, "Abc12345!");
        await(a::isFinishing);
        assertEquals("密码重置成功", toast());
        assertTrue(backend.requests().contains(PASSWORD));
    }

    @Test
    public void passwordRulesWeakPasswordAndServerRefusal() throws Exception {
        // abcdefgh fails the local password rule, so the assertions run without await: the toast
        // comes within the tap and the PASSWORD path is never called.
        PsdSetActivity a = smsForm(PsdSetActivity.class, "abcdefgh");
        assertTrue(toast().startsWith("口令长度不得小于 8 位"));
        assertFalse(a.isFinishing());
        assertFalse(backend.requests().contains(PASSWORD));

        // A server refusal on PASSWORD is toasted with the server's own message, and the reset
        // screen stays open.
        backend.reply(PASSWORD, LoginTestSupport.status("02", "验证码错误"));
        ResetPsdActivity b = smsForm(ResetPsdActivity.class, "Abc12345!");
        await(() -> "验证码错误".equals(toast()));
        assertFalse(b.isFinishing());
    }

    private LoginAdResetPsdActivity adResetForm(String pwd2) throws Exception {
        LoginAdResetPsdActivity a = Robolectric.buildActivity(LoginAdResetPsdActivity.class).setup().get();
        type(a, R.id.edit_user, "A1001");
        type(a, R.id.edit_content, "13800000001");
        // The code reply hides the code inside its message text; the screen must pull 112233 out
        // of it into et_vf_msg_code.
        backend.reply(AD, "{\"code\":0,\"message\":\"短信验证码112233\"}");
        a.findViewById(R.id.tv_send_msg).performClick();
        await(() -> "112233".equals(text(a, R.id.et_vf_msg_code)));
        type(a, R.id.edit_pwd, "Ad#2025pw");
        type(a, R.id.edit_pwd2, pwd2);
        return a;
    }

    @Test
    public void resetAdPasswordBySms() throws Exception {
        LoginAdResetPsdActivity a = adResetForm("Ad#2025pw");
        // Replaced before submit so the paramType 6 call succeeds; its body must carry resettype
        // 1, the SMS code as resetvalue and the user id as adusr.
        backend.reply(AD, "{\"code\":0}");
        a.findViewById(R.id.btn_login).performClick();
        await(a::isFinishing);
        assertEquals("重置密码成功", toast());
        String sent = backend.requests();
        assertTrue(sent.contains("\"paramType\":\"5\""));
        assertTrue(sent.contains("\"paramType\":\"6\"") && sent.contains("\"resettype\":\"1\"")
                && sent.contains("\"resetvalue\":\"112233\"") && sent.contains("\"adusr\":\"A1001\""));
    }

    @Test
    public void adResetRulesMismatchAndAdError() throws Exception {
        // The second password differs by one character, so the check fails locally: a toast and no
        // paramType 6 request.
        LoginAdResetPsdActivity a = adResetForm("Ad#2025px");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("新密码两次不一致，请重新输入", toast());
        assertFalse(backend.requests().contains("\"paramType\":\"6\""));

        type(a, R.id.edit_pwd2, "Ad#2025pw");
        shadowOf(Looper.getMainLooper()).idle(); // the click listener takes one tap per main-loop turn
        // The AD error key adpwd.exists is shown as the screen's own message, not raw.
        backend.reply(AD, "{\"code\":1,\"message\":\"adpwd.exists\"}");
        a.findViewById(R.id.btn_login).performClick();
        await(() -> "新密码与现密码一致".equals(toast()));
        assertFalse(a.isFinishing());
    }

    /**
     * Fills phone, work number, old and new passwords and submits; the caller then waits, since
     * the result arrives after the click.
     */
    private LoginAdChangePsdActivity changeForm() {
        LoginAdChangePsdActivity a = Robolectric.buildActivity(LoginAdChangePsdActivity.class).setup().get();
        type(a, R.id.edit_phone, "13800000001");
        type(a, R.id.edit_work_number, "A1001");
        type(a, R.id.edit_pwd, "Ad#2024pw");
        type(a, R.id.edit_new_psd, "Ad#2025pw");
        type(a, R.id.edit_new_psd2, "Ad#2025pw");
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void changeAdPasswordWithTheOldOne() {
        LoginAdChangePsdActivity a = changeForm();
        await(a::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals(VerifyLoginActivity.class.getName(), next(a));
        String sent = backend.requests();
        // resettype 2 is the change by old password: resetvalue carries the old password and
        // resetpwd the new one, and success leads to VerifyLoginActivity.
        assertTrue(sent.contains("\"resettype\":\"2\"") && sent.contains("\"resetvalue\":\"Ad#2024pw\"")
                && sent.contains("\"resetpwd\":\"Ad#2025pw\""));
    }

    @Test
    public void changeAdPasswordInternalStaffAreSentToTheirTool() throws Exception {
        // With adusr.isinternal the screen stays open, shows a dialog whose tv_msg points to
        // another tool, and toasts; the wait holds until the latest dialog is one that has tv_msg.
        backend.reply(AD, "{\"code\":1,\"message\":\"adusr.isinternal\"}");
        LoginAdChangePsdActivity a = changeForm();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().contains("AD工具集"));
        assertEquals("通过飞书修改密码", toast());
        assertFalse(a.isFinishing());
    }
}
