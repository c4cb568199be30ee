/*
 * Runs the SMS-code login screen: the user types a phone number, requests a text code, and logs in
 * with that code. Sending starts a 90-second countdown; when it ends, photoCodeRequired switches
 * the screen to image-captcha mode, and verifyPhotoCode must pass before sendMsgCode runs again.
 * Login always goes through checkOtherDeviceLogin, which may ask for confirmation, then login(),
 * which stores the session in preferences and chains to loadUserInfo before the screen closes. The
 * network callbacks share phoneNumber, msgCode, photoVerifyId and the two flags, and each callback
 * re-reads the input fields rather than trusting earlier values.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AppConfigBean;
import com.sylarix.mshmobieapp.bean.LoginInfoBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.AgreeDialog;
import com.sylarix.mshmobieapp.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录页
 */

public class OldVerifyLoginActivity extends BaseActivity {

    /**
     * These view fields are injected by ButterKnife.bind in onCreate and stay null until that
     * call, so nothing that touches them may run before it.
     */
    @BindView(R.id.et_vf_photo_code)
    EditText etPhotoCode;
    @BindView(R.id.iv_photo_vf)
    ImageView ivPhotoVf;
    @BindView(R.id.edit_content)
    EditText etPhone;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.et_vf_msg_code)
    EditText etMsgCode;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_vf_photo_code)
    LinearLayout llPhotoCode;
    @BindView(R.id.ll_vf_photo_code_line)
    View llPhotoCodeLine;
    @BindView(R.id.tv_apl_msg)
    TextView tvAplMsg;
    @BindView(R.id.cb_apl_check)
    CheckBox cbAplCheck;

    /**
     * Sets a 90-second resend lock: 90000 ms total with a tick every 1000 ms. It is started only
     * after a successful SMS send, and onDestroy cancels and clears it.
     */
    private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(90000, 1000);
    /**
     * Holds the id returned with the last captcha image. verifyPhotoCode sends it back with the
     * typed answer, and it is null until loadPhotoCode has succeeded once.
     */
    private String photoVerifyId;
    /**
     * When true, the send button verifies the image captcha before another SMS is sent, the
     * six-character auto-login is suppressed, and the login button does not log in. onFinish sets
     * it and a successful verifyPhotoCode clears it.
     */
    private boolean photoCodeRequired = false;
    private String msgCode;
    /**
     * Copied from the "isFromExitLogin" extra. When true, back navigation and a finished login go
     * to AppUtils.backToHome instead of returning a result to the caller.
     */
    private boolean fromExitLogin = false;
    private String phoneNumber;
    /**
     * Set just before a code returned by the server is written into the code field. The code
     * watcher then skips its automatic login for that one text change and resets the flag.
     */
    private boolean codeAutoFilled = false;
    /**
     * Created lazily and reused, so repeated password-expired responses never stack several
     * dialogs.
     */
    private AgreeDialog passwordExpiredDialog;

    /**
     * Drives the resend button label and decides when the screen falls back to captcha mode.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSendMsg.setClickable(false);
            // Integer division truncates toward zero, so 45300 ms left shows "45秒".
            tvSendMsg.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // The SMS lock has ended, so the button is usable again, but the next send must first
            // pass an image captcha.
            tvSendMsg.setText("重新获取");
            tvSendMsg.setClickable(true);
            photoCodeRequired = true;
            llPhotoCode.setVisibility(View.VISIBLE);
            llPhotoCodeLine.setVisibility(View.VISIBLE);
            // Clears any earlier answer so it cannot be submitted against the new image that
            // loadPhotoCode is about to fetch.
            etPhotoCode.setText("");
            // Needs a valid phone in the field; otherwise loadPhotoCode only shows a warning and
            // the captcha area stays empty until the refresh image is tapped.
            loadPhotoCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);

        // A stored preference chooses between the large-text layout and the normal one; both must
        // provide the same view ids for ButterKnife.
        boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
        if (changeStyle) {
            setContentView(R.layout.activity_verify_login_big);
        } else {
            setContentView(R.layout.activity_verify_login);
        }

        // Clears the WebView cache and deletes its two database files on a worker thread, so the
        // file work does not block the UI thread during startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    APPApplication.clearWebCache();
                    OldVerifyLoginActivity.this.deleteDatabase("webview.db");
                    OldVerifyLoginActivity.this.deleteDatabase("webviewCache.db");
                } catch (Exception e) {

                }
            }
        }).start();

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("验证码登录");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding has to happen after setContentView and before initViews, which uses the bound
        // views at once.
        ButterKnife.bind(this);
        initViews();
        PrefUtils.putBoolean2(this, "is_first", false);

        fetchAppConfig();//获取app配置信息

        // Prefills the number stored by the last successful login; "user_phone" is written only in
        // login()'s success path.
        String phone = PrefUtils.getString2(this, "user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        } else {
            if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
                etPhone.setText("13800000000");
            }
        }

        // Builds the agreement text with tappable spans. LinkMovementMethod is required for the
        // span clicks to reach their handlers.
        CharSequence string = AgreementUtils.INSTANCE.createAgreementSpan(this, "我已阅读并同意《隐私政策》和《用户服务协议》");
        tvAplMsg.setText(string);
        tvAplMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls, which would otherwise update views
        // and start a captcha request after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_CANCELED even when fromExitLogin is set, unlike the title-bar back
        // button, which goes home in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Resets a static AppUtils flag each time this screen comes to the front.
        AppUtils.refreshOnResume = false;
        super.onResume();
    }

    private void initViews() {
        // Puts the screen in its starting state: the SMS path is active, the captcha row is
        // hidden, and login stays disabled until both fields have text.
        photoCodeRequired = false;
        tvSendMsg.setText("发送验证码");
        tvSendMsg.setClickable(true);
        llPhotoCode.setVisibility(View.GONE);
        llPhotoCodeLine.setVisibility(View.GONE);
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(false);

        if (getIntent().hasExtra("isFromExitLogin")) {
            fromExitLogin = getIntent().getBooleanExtra("isFromExitLogin", false);
        }

        // layoutLeft is the title-bar back area set up by the base activity.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromExitLogin) {
                    AppUtils.backToHome(OldVerifyLoginActivity.this);
                } else {
                    setResult(Activity.RESULT_CANCELED, getIntent());
                    finish();
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Both watchers use the same rule: login is enabled only when the phone field and
                // the code field are both non-empty, so editing either field re-checks the other.
                msgCode = etMsgCode.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() > 0 && msgCode.length() > 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        });

        etMsgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                phoneNumber = etPhone.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() > 0 && phoneNumber.length() > 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);

                    // Typing the sixth character starts login without a tap, for example "12345"
                    // then "6". A code with a space, captcha mode, or a code the server filled in
                    // does not trigger it.
                    if (!content.contains(" ") && content.length() == 6 && !photoCodeRequired && !codeAutoFilled) {
                        checkOtherDeviceLogin();
                    }
                    // This reset is reached only when the field is non-empty, which is true right
                    // after the server code is written.
                    if (codeAutoFilled) {
                        codeAutoFilled = false;
                    }
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        });

        // The focus listener and the click listener log the same analytics event, so focusing and
        // then tapping the field records it twice.
        etMsgCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(OldVerifyLoginActivity.this, "C_14_10_1", "14", "10",
                            "填写验证码", "1", "2");
                }
            }
        });

        etMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(OldVerifyLoginActivity.this, "C_14_10_1", "14", "10",
                        "填写验证码", "1", "2");
            }
        });

        if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
            String phone = PrefUtils.getString2(this, "phone", "");
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
        }
    }

    @OnClick({R.id.tv_psd_login, R.id.tv_send_msg, R.id.btn_login, R.id.iv_photo_vf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_psd_login:
                AppUtils.trackEvent(this, "C_14_8_3", "14", "8",
                        "切换登录方式", "3", "2");
                // Passes the exit-login flag on and finishes this screen, so the password login
                // screen replaces this one instead of stacking on top of it.
                Intent intent = new Intent(this, PsdLoginActivity.class);
                intent.putExtra("isFromExitLogin", fromExitLogin);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_send_msg:
                AppUtils.trackEvent(this, "C_14_10_2", "14", "10",
                        "重新发送验证码", "2", "2");
                // Disabled at once to block a double send while the request is in flight. Every
                // early return and every network callback below turns it back on.
                tvSendMsg.setClickable(false);
                tvSendMsg.setEnabled(false);
                // In captcha mode the click verifies the typed image code, and only a passed check
                // leads on to sendMsgCode.
                if (photoCodeRequired) {
                    AppUtils.trackEvent(this, "C_14_9_1", "14", "9",
                            "图形验证", "1", "2");
                    verifyPhotoCode();
                } else {
                    // Checking here avoids an SMS request for a bad number; sendMsgCode repeats
                    // the same check because verifyPhotoCode also calls it.
                    phoneNumber = etPhone.getText().toString();
                    if (!AppUtils.isValidPhone(phoneNumber)) {
                        tvSendMsg.setClickable(true);
                        tvSendMsg.setEnabled(true);
                        ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
                        return;
                    }
                    sendMsgCode();
                }
                break;
            case R.id.btn_login:
                AppUtils.trackEvent(this, "C_14_8_1", "14", "8",
                        "登录", "1", "2");
                AppUtils.trackEvent(this, "C_14_8_2", "14", "8",
                        "验证码登录", "2", "2");
                phoneNumber = etPhone.getText().toString();
                msgCode = etMsgCode.getText().toString();
                if (!AppUtils.isValidPhone(phoneNumber)) {
                    ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
                    return;
                }
                // Saved on every valid login tap, even one that then fails. This key is separate
                // from "user_phone", which is saved only after success.
                PrefUtils.putString2(this, "phone", phoneNumber);
                // In captcha mode this button never logs in: it asks for the image code, or, once
                // one is typed, reports that the SMS code has expired.
                if (photoCodeRequired) {
                    String photoCode = etPhotoCode.getText().toString();
                    if (TextUtils.isEmpty(photoCode)) {
                        ToastUtils.showWarnToast("请输入图片验证码", 0);
                        return;
                    } else {
                        ToastUtils.showWarnToast("验证码已超时，请重新获取", 0);
                    }
                } else {
                    if (TextUtils.isEmpty(msgCode)) {
                        ToastUtils.showWarnToast("请输入短信验证码", 0);
                        return;
                    } else {
                        // Manual login takes the same path as the six-character auto-login: the
                        // device check first, then login().
                        checkOtherDeviceLogin();
                    }
                }
                break;
            case R.id.iv_photo_vf:
                AppUtils.trackEvent(this, "C_14_9_2", "14", "9",
                        "刷新", "2", "2");
                loadPhotoCode();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Reads the fields again because this method is reached from the device check and its
        // confirmation dialog, after the user may have edited them.
        phoneNumber = etPhone.getText().toString();
        msgCode = etMsgCode.getText().toString();
        if (!AppUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtils.showWarnToast("请输入短信验证码", 0);
            return;
        }

        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        // The password is sent empty because loginWay "01" selects code login; the server's reply
        // can still carry a password, which loadUserInfo checks.
        map.put("loginWay", "01");//登录方式：01 验证码
        map.put("mobilePhone", phoneNumber);
        map.put("verifiCode", msgCode);
        map.put("password", "");

        // Push token and device details go with the login request.
        map.put("pushDeviceToken", APPApplication.tag);
        map.put("deviceOS", "android " + AppUtils.getOsVersion());
        String phoneBrand = AppUtils.getPhoneBrand();
        String phoneModel = AppUtils.getPhoneModel();
        // Adds the brand only when the model text lacks it: brand "Acme" with model "X1" becomes
        // "Acme X1", while model "Acme X1" is left as it is.
        if (!phoneModel.contains(phoneBrand)) {
            phoneModel = phoneBrand + " " + phoneModel;
        }
        map.put("phoneModel", phoneModel);

        LogUtils.log("phoneVersion：" + map.get("deviceOS"));
        LogUtils.log("phoneModel：" + map.get("phoneModel"));

        HttpManager httpManager = HttpManager.getInstance();
        String loginUrl = ApiUrls.loginUrl;
        httpManager.request(loginUrl, map, null, new ResponseCallback<LoginInfoBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
                // A password-expired result can arrive as an error code here or as a status code
                // in onSuccess; both open the same dialog.
                if ("0102011".equals(code)) {//密码已过期
                    showPasswordExpiredDialog("您的密码已过期，请修改密码！", "1");
                }
            }

            @Override
            public void onSuccess(LoginInfoBean responseBaseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                // Every level of the reply is null-checked, and a missing body or status ends
                // silently with only the loading dialog dismissed.
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    LoginInfoBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            if (responseBody.getData() != null) {
                                // On status 01 with data, the session is written to preferences
                                // before loadUserInfo runs. Optional fields pass through
                                // TextUtils.isEmpty, so a null becomes "" rather than being
                                // stored. Status 01 with no data does nothing further.
                                PrefUtils.putBoolean2(OldVerifyLoginActivity.this, "is_login", true);
                                //登录成功，保存登录信息到本地
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_id", responseBody.getData().getUserId());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "APP_TOKEN", responseBody.getData().getTokenId());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_head_url", responseBody.getData().getHeadLinkUrl());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_name", responseBody.getData().getUserName());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_position", responseBody.getData().getPosition());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_phone", phoneNumber);
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_agent_code", TextUtils.isEmpty(responseBody.getData().getAgentCode()) ? "" : responseBody.getData().getAgentCode());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_agent_name", TextUtils.isEmpty(responseBody.getData().getAgentName()) ? "" : responseBody.getData().getAgentName());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_org_code", TextUtils.isEmpty(responseBody.getData().getOrgCode()) ? "" : responseBody.getData().getOrgCode());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_org_name", TextUtils.isEmpty(responseBody.getData().getOrgName()) ? "" : responseBody.getData().getOrgName());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "user_branch_code", TextUtils.isEmpty(responseBody.getData().getBranchCode()) ? "" : responseBody.getData().getBranchCode());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "reserveFlag", TextUtils.isEmpty(responseBody.getData().getReserveFlag()) ? "" : responseBody.getData().getReserveFlag());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "authName", TextUtils.isEmpty(responseBody.getData().getAuthName()) ? "" : responseBody.getData().getAuthName());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "authCode", TextUtils.isEmpty(responseBody.getData().getAuthCode()) ? "" : responseBody.getData().getAuthCode());

                                // The company code uses the inverted test, but like the other
                                // optional fields it stores the value or "".
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "COMPANY_NAME", TextUtils.isEmpty(responseBody.getData().getCompanyName()) ? "" : responseBody.getData().getCompanyName());
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "COMPANY_CODE", !TextUtils.isEmpty(responseBody.getData().getCompanyCode()) ? responseBody.getData().getCompanyCode() : "");

                                //登录成功，请求用户信息
                                loadUserInfo(responseBody.getData().getPassword());
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            // Statuses 02 and 03 show the server's message or a fixed fallback;
                            // any other code except the expired-password one gets no feedback.
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else {
                                ToastUtils.showWarnToast("登录失败", 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else {
                                ToastUtils.showWarnToast("登录异常", 0);
                            }
                        } else if ("0102011".equals(responseBody.getStatus().getStatusCode())) {//密码已过期
                            // The message shown comes from the server status and may be null,
                            // unlike the fixed text used in onError.
                            showPasswordExpiredDialog(responseBody.getStatus().getStatusMessage(), "1");
                        }
                    }
                }
            }
        }, loginUrl);
    }

    /**
     * 密码已过期dialog
     */
    private void showPasswordExpiredDialog(String hintMsg, String otherNameType) {
        // Only the first call builds the dialog with its hintMsg and type; later calls show the
        // existing dialog again and keep its original message.
        if (passwordExpiredDialog == null) {
            passwordExpiredDialog = new AgreeDialog(this, hintMsg, otherNameType);
            passwordExpiredDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    if (passwordExpiredDialog != null) {
                        passwordExpiredDialog.dismiss();
                    }
                    // The password-change screen is opened on top of this one, which stays open,
                    // so the user comes back here to log in again.
                    Intent intent = new Intent(OldVerifyLoginActivity.this, PsdSetActivity.class);
                    startActivity(intent);
                }
            });

            passwordExpiredDialog.show();
        } else {
            if (!passwordExpiredDialog.isShowing()) {
                passwordExpiredDialog.show();
            }
        }
    }

    /**
     * 提示到设置登录密码
     */
    private void showSetPasswordDialog() {
        // Shown after a successful login whose reply carried no password. It cannot be dismissed
        // by back or by an outside tap, so one of the two buttons must be chosen.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("该手机号码未设置登录密码，是否前往设置?");
        builder.setCancelable(false);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is already logged in at this point, so cancelling exits the same way a
                // normal success does: home, or RESULT_OK to the caller.
                if (fromExitLogin) {
                    AppUtils.backToHome(OldVerifyLoginActivity.this);
                } else {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }
            }
        });
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "fromPage" extra tells the password setup screen where it was opened from.
                // This screen finishes, so it is not returned to.
                Intent intent = new Intent(OldVerifyLoginActivity.this, PsdSetActivity.class);
                intent.putExtra("fromPage", "VerifyLoginPage");
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 提示当前用户已在其他设备上登录
     */
    private void showOtherDeviceLoginDialog() {
        // Asks before taking over a session that is active on another device. Only the confirm
        // button proceeds to login().
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("当前用户已在其他设备上登录，是否继续当前登录?");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        // The cancel listener is empty, so cancelling leaves the screen as it was and the user can
        // try again.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        builder.create().show();
    }

    /**
     * 发送短信验证码
     */
    private void sendMsgCode() {
        // Checked again because verifyPhotoCode calls this directly, past the check in
        // onViewClicked.
        phoneNumber = etPhone.getText().toString();
        if (!AppUtils.isValidPhone(phoneNumber)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
            return;
        }

        // Cleared so that a flag left from an earlier send cannot suppress auto-login for a code
        // the user types by hand.
        codeAutoFilled = false;//重置验证码自动填充标志
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        // Message type "01" is sent with the phone number.
        map.put("msgType", "01");//短信类型
        map.put("mobilePhone", phoneNumber);
        HttpManager httpManager = HttpManager.getInstance();
        String sendMsgUrl = ApiUrls.sendMsgUrl;
        // Both callbacks re-enable the send button. On success, the countdown's first tick makes
        // it unclickable again and shows the seconds.
        httpManager.request(sendMsgUrl, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // Only status 01 starts the resend lock; any failure leaves the button
                        // free for an immediate retry.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            if (countDownTimer == null) {
                                countDownTimer = new CodeCountDownTimer(90000, 1000);
                            } else {
                                countDownTimer.start();
                            }
                            ToastUtils.showShortToast("短信发送成功");

                            //返回数据中带有验证码时自动填入
                            if (responseBody.getData() != null) {
                                // getData() is serialized with Gson and parsed again as JSON, so
                                // the optional "code" field can be read whatever type the bean
                                // declares; optString gives "" when the field is absent.
                                String data = new Gson().toJson(responseBody.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String code = jsonObject.optString("code");
                                    if (!TextUtils.isEmpty(code)) {
                                        // The flag must be set before setText, because setText
                                        // runs the code watcher at once and the watcher reads and
                                        // clears the flag.
                                        codeAutoFilled = true;//设置验证码自动填充标志
                                        AppUtils.hideKeyboard(OldVerifyLoginActivity.this, etMsgCode);
                                        etMsgCode.setText(code);

                                        if (!TextUtils.equals("minsh_office", "minsh_office")) {
                                            btnLogin.performClick();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            AppUtils.trackEvent(OldVerifyLoginActivity.this, "C_14_11_1", "14", "11",
                                    "验证码发送成功", "1", "2");
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            } else {
                                ToastUtils.showWarnToast("短信服务异常", 0);
                            }
                        } else if (!"05".equals(responseBody.getStatus().getStatusCode())) {
                            ToastUtils.showWarnToast("短信服务异常", 0);
                        }
                    } else {
                        // A missing status or body is reported as the same generic SMS service
                        // error.
                        ToastUtils.showWarnToast("短信服务异常", 0);
                    }
                } else {
                    ToastUtils.showWarnToast("短信服务异常", 0);
                }
            }
        }, sendMsgUrl);
    }

    /**
     * 校验是否已在其他设备上登录，再进行登录
     */
    private void checkOtherDeviceLogin() {
        // Both the manual login button and the six-character auto-login pass through here, so this
        // is where the checks before every login attempt live.
        phoneNumber = etPhone.getText().toString();
        if (!AppUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
            return;
        }

        // Login is blocked until the agreement box is ticked. Because this check comes after the
        // phone check, a bad number is reported first.
        if (!cbAplCheck.isChecked()) {
            ToastUtils.showWarnToast("请阅读并勾选同意隐私政策协议", 0);
            return;
        }

        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phoneNumber);

        HttpManager httpManager = HttpManager.getInstance();
        String checkOtherDeviceUrl = ApiUrls.checkOtherDeviceUrl;
        httpManager.request(checkOtherDeviceUrl, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // Status 02 means a session is active on another device and leads to the
                        // confirmation dialog; status 01 logs in at once.
                        if ("02".equals(responseBody.getStatus().getStatusCode())) {//已在其他设备上登录
                            if (TextUtils.equals("minsh_office", "minsh_office")) {
                                showOtherDeviceLoginDialog();
                            } else {
                                login();
                            }
                        } else if ("01".equals(responseBody.getStatus().getStatusCode())) {//未在其他设备上登录
                            login();
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, checkOtherDeviceUrl);
    }

    /**
     * 请求图形验证
     */
    private void loadPhotoCode() {
        // A new image is tied to the phone number, so a valid number is needed before one is
        // requested.
        phoneNumber = etPhone.getText().toString();
        if (!AppUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
            return;
        }
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phoneNumber);

        HttpManager httpManager = HttpManager.getInstance();
        String photoCodeUrl = ApiUrls.photoCodeUrl;
        httpManager.request(photoCodeUrl, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            if (responseBody.getData() != null) {
                                try {
                                    // The data is re-serialized so that its fields can be read by
                                    // name. getString throws JSONException when a key is missing,
                                    // and the catch then leaves the old image and id in place.
                                    String data = new Gson().toJson(responseBody.getData());
                                    JSONObject jsonObject = new JSONObject(data);
                                    String pictureStr = jsonObject.getString("verifiPicture");
                                    // The id is stored before the image is decoded, so it is
                                    // updated even when the picture later fails to decode.
                                    photoVerifyId = jsonObject.getString("verifiId");
                                    //解码
                                    if (!TextUtils.isEmpty(pictureStr)) {
                                        // On an empty picture or a failed decode the old image is
                                        // cleared, so the user never answers a stale captcha.
                                        Bitmap bitmap = AppUtils.decodeBitmap(pictureStr);
                                        if (bitmap != null) {
                                            ivPhotoVf.setImageBitmap(bitmap);
                                        } else {
                                            ivPhotoVf.setImageDrawable(null);
                                            ToastUtils.showWarnToast("获取图片验证码失败", 0);
                                        }
                                    } else {
                                        ivPhotoVf.setImageDrawable(null);
                                        ToastUtils.showWarnToast("获取图片验证码失败", 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, photoCodeUrl);
    }

    /**
     * 验证图形验证码是否正确
     * 校验成功之后自动请求短信验证码
     */
    private void verifyPhotoCode() {
        // Failed pre-checks turn the send button back on, because onViewClicked disabled it before
        // calling here.
        phoneNumber = etPhone.getText().toString();
        String photoCode = etPhotoCode.getText().toString();
        if (!AppUtils.isValidPhone(phoneNumber)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", 0);
            return;
        }
        if (TextUtils.isEmpty(photoCode)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请输入图片验证码", 0);
            return;
        }

        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phoneNumber);
        // Sends the id from the latest loadPhotoCode, so the answer is checked against the image
        // currently on screen.
        map.put("verifiId", photoVerifyId);//图形id
        map.put("verifiCode", photoCode);

        HttpManager httpManager = HttpManager.getInstance();
        String verifyMsgCodeUrl = ApiUrls.verifyMsgCodeUrl;
        httpManager.request(verifyMsgCodeUrl, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                // Every outcome re-enables the send button; on success sendMsgCode then manages
                // the button itself.
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                LogUtils.log("onSuccess");
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            // The flag is cleared before sending, so the next resend skips the
                            // captcha and the six-character auto-login works again.
                            photoCodeRequired = false;
                            sendMsgCode();
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            // A wrong or failed answer fetches a new image, so the user never
                            // retries against the same picture.
                            loadPhotoCode();
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            loadPhotoCode();
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, verifyMsgCodeUrl);
    }

    /**
     * 请求用户信息
     */
    private void loadUserInfo(final String password) {
        // Called only from login()'s success path, after the session values have been written to
        // preferences.
        showLoadingDialog("", null);
        Map<String, Object> map = AppHelper.buildUserParams(this);
        HttpManager httpManager = HttpManager.getInstance();
        String userInfoUrl = ApiUrls.userInfoUrl;
        httpManager.request(userInfoUrl, map, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean responseBaseBean) {
                dismissLoadingDialog();
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            if (responseBody.getData() != null) {
                                // saveUserInfo is inherited and receives the profile data before
                                // the screen decides where to go next.
                                saveUserInfo(responseBody.getData());
                                // An empty password from the login reply leads to the set-password
                                // prompt; otherwise the screen exits as a finished login.
                                if (TextUtils.isEmpty(password) && TextUtils.equals("minsh_office", "minsh_office")) {
                                    showSetPasswordDialog();
                                } else {
                                    if (fromExitLogin) {
                                        AppUtils.backToHome(OldVerifyLoginActivity.this);
                                    } else {
                                        setResult(Activity.RESULT_OK, getIntent());
                                        finish();
                                    }
                                }
                            } else {
                                // A status 01 reply with no data keeps the user on this screen
                                // with a warning, even though the session was already stored.
                                ToastUtils.showWarnToast("获取用户代理人数据为空", 0);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showWarnToast("获取用户代理人数据失败", 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showShortToast("获取用户代理人数据接口调用异常");
                            }
                        }
                    }
                }
            }
        }, userInfoUrl);
    }

    /**
     * Fetches the app-wide switch at startup. It shows no loading dialog and runs alongside the
     * rest of onCreate.
     */
    private void fetchAppConfig() {
        HttpManager httpManager = HttpManager.getInstance();
        String appConfigUrl = ApiUrls.appConfigUrl;
        // The request is sent with no parameters.
        httpManager.request(appConfigUrl, null, null, new ResponseCallback<AppConfigBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(AppConfigBean responseBaseBean) {
                if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
                    AppConfigBean.ResponseBodyBean responseBody = responseBaseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//访问成功
                            if (responseBody.getData() != null) {

                                // openFlag is stored whatever its value; only "N" sends the user
                                // to the system-upgrade web page.
                                PrefUtils.putString2(OldVerifyLoginActivity.this, "openFlag", responseBody.getData().openFlag);
                                if (TextUtils.equals("N", responseBody.getData().openFlag)) {
                                    String url = AppUtils.getH5Url(OldVerifyLoginActivity.this, "customerManage/Systemupgrade");

                                    AppUtils.openWebPage(OldVerifyLoginActivity.this, "", url, false);

                                    // Records that the upgrade notice has been opened, for code
                                    // elsewhere that reads this key.
                                    PrefUtils.putString2(OldVerifyLoginActivity.this, "OPEN_NOTICE", "OPEN_NOTICE");
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//访问失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {//访问异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, appConfigUrl);
    }

}
