/*
 * Drives three login screens under Robolectric against a backend from LoginTestSupport: it types
 * into fields, replaces the reply for a path before a step, clicks, then checks the prefs written,
 * the next screen started, dialogs, toasts and the request text sent. Helper methods bring a
 * screen up to the login click, so each case differs only in the reply the login step gets. A
 * replaced reply stays in place for the rest of a test, so later steps see earlier replacements
 * unless they set their own.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.time.Duration;

import static com.sylarix.mshmobieapp.activity.LoginTestSupport.await;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.status;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.text;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.toast;
import static com.sylarix.mshmobieapp.activity.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with account + AD password + SMS code, with phone + SMS code, with phone + password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private static final String AD = "usercenter/userCenter/01002010";
    private static final String LOGIN = "usercenter/userCenter/01002002";
    private static final String DEVICE = "usercenter/userCenter/01002001";
    /**
     * The same Application the screens write prefs into, so the assertions read the prefs a login
     * stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestSupport backend;

    @Before
    public void setUp() throws Exception {
        backend = new LoginTestSupport();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Dialog dialog() {
        // The latest dialog may no longer be showing, so tests check isShowing and a known view
        // before reading it.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        // Throws when the view is missing; tests call it only after awaiting that view.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /**
     * Both the code request and the login hit the AD path, so the order matters: the first reply
     * makes the send-code click fill the field with 123456, and loginReply is set only after that,
     * for the login click.
     */
    private VerifyLoginActivity adLoginWithCode(String loginReply) throws Exception {
        VerifyLoginActivity a = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        type(a, R.id.edit_content, "A1001");
        type(a, R.id.edit_pwd, "Ad#2024pw");
        backend.reply(AD, "{\"code\":0,\"message\":\"短信验证码123456\",\"data\":{\"userphone\":\"13800000001\"}}");
        a.findViewById(R.id.tv_send_msg).performClick();
        await(() -> "123456".equals(text(a, R.id.et_vf_msg_code)));
        assertEquals("已向您手机发送短信验证码，请注意查收！", toast());
        backend.reply(AD, loginReply);
        ((CheckBox) a.findViewById(R.id.cb_apl_check)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /**
     * Nests statusCode, statusMessage and data into the AD reply; data is inserted as raw text, so
     * pass JSON or "null", e.g. code "01" with data "null" yields
     * ..."statusCode":"01"...,"data":null}}}.
     */
    private static String adResult(String code, String message, String data) {
        return "{\"code\":0,\"data\":{\"token\":\"ad-token\"},\"apusLoginResult\":{\"responseBody\":{\"status\":"
                + "{\"statusCode\":\"" + code + "\",\"statusMessage\":\"" + message + "\"},\"data\":" + data + "}}}";
    }

    @Test
    public void adAccountPasswordAndSmsCodeLogIn() throws Exception {
        String user = "{\"userId\":\"u1\",\"tokenId\":\"tk1\",\"userName\":\"张三\",\"agentCode\":\"A1001\",\"password\":\"set\"}";
        VerifyLoginActivity a = adLoginWithCode(adResult("01", "成功", user));
        // Polls until the screen closes after storing the login.
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(PrefUtils.getBoolean2(app, "is_login", false));
        assertEquals("tk1", PrefUtils.getString2(app, "APP_TOKEN", ""));
        assertEquals("ad-token", PrefUtils.getString2(app, "LOGIN_AD_TOKEN", ""));
        assertEquals("业务员", PrefUtils.getString2(app, "user_position_view", ""));
        // Every request on every path as one string; the assertions find each step's JSON fields
        // and the device and follow-up paths in it.
        String sent = backend.requests();
        assertTrue(sent.contains("\"paramType\":\"1\""));
        assertTrue(sent.contains(DEVICE));
        // The login request carries paramType 3 with the code, the phone taken from the code reply
        // and the typed AD password.
        assertTrue(sent.contains("\"paramType\":\"3\"") && sent.contains("\"verifyvalue\":\"123456\"")
                && sent.contains("\"adphone\":\"13800000001\"") && sent.contains("\"adpwd\":\"Ad#2024pw\""));
        assertTrue(sent.contains("usercenter/userCenter/01002003"));
    }

    @Test
    public void adLoginRulesAgreementExpiredAndOtherDevice() throws Exception {
        // the agreement must be ticked: nothing is sent
        VerifyLoginActivity a = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        type(a, R.id.edit_content, "A1001");
        type(a, R.id.edit_pwd, "Ad#2024pw");
        type(a, R.id.et_vf_msg_code, "123456");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请阅读并勾选同意隐私政策协议", toast());
        assertFalse(backend.requests().contains(DEVICE));

        // the AD password has expired: on to the AD reset screen
        a = adLoginWithCode("{\"code\":1,\"message\":\"adpwd.expiration\"}");
        VerifyLoginActivity b = a;
        await(() -> "账号密码已过期，请重置密码".equals(toast()));
        assertEquals(LoginAdResetPsdActivity.class.getName(), next(b).getComponent().getClassName());

        // the login password has expired (0102011): the prompt leads to setting a new one
        a = adLoginWithCode(adResult("0102011", "您的密码已过期，请修改密码！", "null"));
        // btn_sure sets the password-expired prompt apart from other dialogs, so the wait matches
        // only that prompt.
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_sure) != null);
        assertEquals("您的密码已过期，请修改密码！", dialogText(R.id.tv_privacy_policy));
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(PsdSetActivity.class.getName(), next(a).getComponent().getClassName());

        // logged in on another device: asked first, then logged in
        backend.reply(DEVICE, status("02", "已在其他设备登录"));
        a = adLoginWithCode(adResult("01", "成功", "{\"tokenId\":\"tk2\",\"password\":\"set\"}"));
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_msg) != null);
        assertEquals("当前用户已在其他设备上登录，是否继续当前登录?", dialogText(R.id.tv_msg));
        dialog().findViewById(R.id.btn_positive).performClick();
        VerifyLoginActivity c = a;
        await(c::isFinishing);
        assertEquals("tk2", PrefUtils.getString2(app, "APP_TOKEN", ""));
    }

    @Test
    public void adCodeRefusedForWrongPasswordStartsNoCountdown() throws Exception {
        VerifyLoginActivity a = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
        type(a, R.id.edit_content, "A1001");
        type(a, R.id.edit_pwd, "wrong-pw");
        backend.reply(AD, "{\"code\":1,\"message\":\"checkPwd.error\"}");
        a.findViewById(R.id.tv_send_msg).performClick();
        await(() -> "账号密码错误".equals(toast()));
        // Two seconds of looper time pass; a started countdown would have changed the button text
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("发送验证码", text(a, R.id.tv_send_msg));
    }

    /**
     * Phone login up to a filled SMS code and a ticked agreement; 654321 is what the SMS reply
     * puts into the code field.
     */
    private OldVerifyLoginActivity phoneAndCode() {
        OldVerifyLoginActivity a = Robolectric.buildActivity(OldVerifyLoginActivity.class).setup().get();
        type(a, R.id.edit_content, "13800000001");
        a.findViewById(R.id.tv_send_msg).performClick();
        await(() -> "654321".equals(text(a, R.id.et_vf_msg_code)));
        ((CheckBox) a.findViewById(R.id.cb_apl_check)).setChecked(true);
        return a;
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        OldVerifyLoginActivity a = phoneAndCode();
        assertEquals("短信发送成功", toast());
        a.findViewById(R.id.btn_login).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(PrefUtils.getBoolean2(app, "is_login", false));
        assertEquals("13800000001", PrefUtils.getString2(app, "user_phone", ""));
        String sent = backend.requests();
        assertTrue(sent.contains("common/common/01001001") && sent.contains("\"msgType\":\"01\""));
        assertTrue(sent.contains(LOGIN) && sent.contains("\"loginWay\":\"01\"") && sent.contains("\"verifiCode\":\"654321\""));
    }

    @Test
    public void smsLoginRulesPictureCodeExpiredAndNoPassword() throws Exception {
        // after the 90 s window a picture code is needed before a new SMS
        OldVerifyLoginActivity a = phoneAndCode();
        // 91 s of looper time passes the 90 s window, after which the picture-code row shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        await(() -> ((ImageView) a.findViewById(R.id.iv_photo_vf)).getDrawable() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_vf_photo_code).getVisibility());
        type(a, R.id.et_vf_photo_code, "ab12");
        a.findViewById(R.id.tv_send_msg).performClick();
        // Splitting on the path gives 3 pieces when it occurs twice: the first SMS and this one.
        await(() -> backend.requests().split("01001001").length == 3);
        assertTrue(backend.requests().contains("\"verifiId\":\"v1\"") && backend.requests().contains("\"verifiCode\":\"ab12\""));

        // password expired (0102011 reaches onError(code, msg)): the prompt leads to setting a new one
        backend.reply(LOGIN, status("0102011", "密码已过期"));
        OldVerifyLoginActivity b = phoneAndCode();
        b.findViewById(R.id.btn_login).performClick();
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_sure) != null);
        assertEquals("您的密码已过期，请修改密码！", dialogText(R.id.tv_privacy_policy));
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(PsdSetActivity.class.getName(), next(b).getComponent().getClassName());

        // no password set yet: asked to set one
        backend.reply(LOGIN, "{\"userId\":\"u1\",\"tokenId\":\"tk1\"}");
        OldVerifyLoginActivity c = phoneAndCode();
        c.findViewById(R.id.btn_login).performClick();
        await(() -> dialog() != null && dialog().findViewById(R.id.tv_msg) != null);
        assertEquals("该手机号码未设置登录密码，是否前往设置?", dialogText(R.id.tv_msg));
        dialog().findViewById(R.id.btn_positive).performClick();
        Intent set = next(c);
        assertEquals(PsdSetActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("VerifyLoginPage", set.getStringExtra("fromPage"));
    }

    /**
     * The login button stays disabled until both phone and password are typed; the helper checks
     * both states, then clicks.
     */
    private PsdLoginActivity phoneAndPassword() {
        PsdLoginActivity a = Robolectric.buildActivity(PsdLoginActivity.class).setup().get();
        type(a, R.id.edit_content, "13800000001");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.edit_pwd, "Abc12345!");
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) a.findViewById(R.id.cb_apl_check)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void phoneAndPasswordLogInCareEdition() throws Exception {
        PrefUtils.putBoolean2(app, "changeStyle", true); // large-text layouts, the care-edition shell
        PsdLoginActivity a = phoneAndPassword();
        // peek leaves the intent queued, so next(a) can still read it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainBigActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("tk1", PrefUtils.getString2(app, "APP_TOKEN", ""));
        String sent = backend.requests();
        // The typed password never appears as written in any request body.
        assertTrue(sent.contains("\"loginWay\":\"02\"") && !sent.contains("Abc12345!"));
    }

    @Test
    public void passwordLoginRulesExpiredNoPasswordAndTooManyTries() throws Exception {
        // 0102011 reaches onResponseError: the password-change prompt
        backend.reply(LOGIN, status("0102011", "密码已过期"));
        PsdLoginActivity a = phoneAndPassword();
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn_sure) != null);
        assertEquals("您的密码已过期，请修改密码！", dialogText(R.id.tv_privacy_policy));
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(PsdSetActivity.class.getName(), next(a).getComponent().getClassName());

        // 010158: no password set yet
        backend.reply(LOGIN, status("010158", "未设置密码"));
        PsdLoginActivity b = phoneAndPassword();
        await(() -> dialog() != null && dialog().findViewById(R.id.tv_msg) != null);
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("PsdSetPage", next(b).getStringExtra("fromPage"));

        // 010159: too many tries, the picture code row appears
        backend.reply(LOGIN, status("010159", "错误次数过多"));
        PsdLoginActivity c = phoneAndPassword();
        // A drawable on the picture view shows the picture code was fetched after the
        // too-many-tries reply.
        await(() -> ((ImageView) c.findViewById(R.id.iv_photo_vf)).getDrawable() != null);
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_vf_photo_code).getVisibility());
        assertFalse(c.findViewById(R.id.btn_login).isEnabled());
        assertNotNull(toast());
    }
}
