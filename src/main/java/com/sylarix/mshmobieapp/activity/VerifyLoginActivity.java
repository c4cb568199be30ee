/*
 * Runs a login screen that signs a user in with a work number or phone, a password and an SMS
 * code. Tapping send checks the number and password and posts a code request to loginAdUrl. A
 * successful reply starts a 90-second countdown on the send label, keeps any phone number the
 * server returns in agentPhone, and may fill the code field from the reply message. Logging in, by
 * the button or by typing six characters, first posts to loginCheckUrl and then calls login, which
 * posts the credentials, code and device details to loginAdUrl again. Success writes the user's
 * data to preferences, and loadUserInfo then closes the screen. The fields phoneNumber,
 * verifyCode, agentPhone, codeSending and autoSubmitCode carry state between the text watchers and
 * these callbacks.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AppConfigBean;
import com.sylarix.mshmobieapp.bean.LoginAdInfoBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.EnumLoginAdError;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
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
 * 账号密码+短信验证码登录页面
 */
public class VerifyLoginActivity extends BaseActivity {

    /**
     * Starts disabled with the not-clickable background; the two text watchers enable it only
     * while both the phone field and the code field hold text.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Holds a work number or phone number; every send and login path checks it with
     * AppUtils.isValidPhoneOrWorkNo before any request is made.
     */
    @BindView(R.id.edit_content)
    EditText etPhone;
    /**
     * Serves both as the send-code button and as the countdown display. It becomes unclickable
     * when tapped and on each tick, and clickable again when a send request returns, when
     * validation fails, or when the countdown ends.
     */
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    /**
     * Watched for text changes, which both enable the login button and can start login on their
     * own once six characters are entered.
     */
    @BindView(R.id.et_vf_msg_code)
    EditText etMsgCode;
    /**
     * The password is required by both sendVerifyCode and login, and both send it as adpwd.
     */
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    /**
     * requestLoginCheck will not contact the server until this box is checked; sending a code does
     * not look at it.
     */
    @BindView(R.id.cb_apl_check)
    CheckBox cbAplCheck;
    /**
     * Shows the agreement sentence with its spans, set up at the end of onCreate.
     */
    @BindView(R.id.tv_apl_msg)
    TextView tvAplMsg;
    /**
     * Its image is swapped together with the password input type in onViewClicked.
     */
    @BindView(R.id.iv_psd_unshow)
    ImageView ivPsdUnShow;

    /**
     * Re-read from etPhone at the start of each request path, so it holds the field's value at the
     * last send, check or login. A successful login stores it under phone and user_phone.
     */
    private String phoneNumber;
    /**
     * Refreshed from etMsgCode by the phone watcher, by login and by the login button before use;
     * it is never reused across those paths without being re-read.
     */
    private String verifyCode;
    /**
     * Built with 90 000 ms and steps of 1 000 ms, so the label counts down from about 90 seconds.
     * It is created here but only started by startCodeCountDown, and onDestroy cancels it and sets
     * it to null.
     */
    private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(90 * 1000, 1000);
    /*倒计时结束后置为true，此后输入验证码不再自动校验登录*/
    private boolean codeSending = false;

    /**
     * Read from the isFromExitLogin extra in initViews. When true, the title-bar back button and a
     * finished login open the main page instead of returning a result, and the old-login screen is
     * given the same value.
     */
    private boolean fromExitLogin = false;
    /**
     * Set true after a successful code send, so the next non-empty change of the code field does
     * not start login automatically; the watcher clears it on that change. For example, if the
     * reply carries no code and the user types 123456, the first digit clears the flag and the
     * sixth digit starts the login check.
     */
    private boolean autoSubmitCode = false;
    //false：输入框密码可见，true：输入框密码不可见
    private boolean pwdVisible = true;

    /**
     * 发送验证码接口返回的手机号，登录时传入
     */
    private String agentPhone = "";

    /**
     * Drives the send label. Each tick shows the whole seconds left and keeps the label blocked;
     * the finish restores the resend text and sets codeSending.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Making the label clickable again here is what lets the user ask for another code
            // once the 90 seconds are over.
            tvSendMsg.setText("重新获取");
            tvSendMsg.setClickable(true);
            // Nothing but initViews sets this back to false. After the first countdown ends,
            // typing a 6-digit code never auto-logs in again on this screen; the login button is
            // still needed.
            codeSending = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick because the send callback makes the label clickable just
            // before the countdown starts, so the tick keeps it blocked for the whole countdown.
            tvSendMsg.setClickable(false);
            // Integer division drops the fraction, so 45 300 ms left shows as 45秒.
            tvSendMsg.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);

        // The stored preference chooses the larger layout when true. Both layouts must contain
        // every view id bound above and every id in onViewClicked, because ButterKnife fails on a
        // required view it cannot find.
        boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);

        if (changeStyle) {
            setContentView(R.layout.activity_ad_login_big);
        } else {
            setContentView(R.layout.activity_ad_login);
        }

        //清除webviewcache缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and any exception is swallowed, so a failed cleanup
                // does not stop the login screen from opening.
                try{
                    APPApplication.clearWebCache(); //清除webviewcaache
                    //删除webviewCache,缓存表
                    deleteDatabase("webview.db"); //删除/data/data/<application package>/databases/路径下的webview.db文件及日志文件
                    // deleteDatabase returns false when the file does not exist, so on a device
                    // without these files the calls simply do nothing.
                    deleteDatabase("webviewCache.db");
                }catch (Exception e){

                }

            }
        }).start();


        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("账号密码登录");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding must happen after setContentView and before initViews, because the bound
        // fields stay null until then.
        ButterKnife.bind(this);
        initViews();
        // Cleared on every visit to this screen, whatever path led here.
        PrefUtils.putBoolean2(this, "is_first", false);
        //获取app配置
        fetchAppConfig();

        //获取用户本地的登录手机号码
        String userPhone = PrefUtils.getString2(this, "user_phone", "");
        // user_phone is written by a successful login, so the field comes back filled with the
        // last number that signed in here.
        if (!TextUtils.isEmpty(userPhone)){
            etPhone.setText(userPhone);
        }else {
            if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")) {
                etPhone.setText("13800000000");
            }
        }
        //隐私政策协议
        tvAplMsg.setText(AgreementUtils.INSTANCE.createAgreementSpan(this, "我已阅读并同意《隐私政策》和《用户服务协议》"));
        // LinkMovementMethod is what lets clickable spans in the agreement text receive taps;
        // without it the links are drawn but do nothing.
        tvAplMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tvSendMsg after the activity is gone.
        // Setting the field to null makes startCodeCountDown build a new timer if it is reached
        // later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always returns RESULT_CANCELED with the launching intent. The
        // title-bar back button instead opens the main page when fromExitLogin is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
        // The event is still passed to the superclass after finish has been requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        AppUtils.isResumed = false;
        super.onResume();
    }

    /**
     * Puts the send label and the login button into their starting state, reads fromExitLogin, and
     * attaches the title-bar back handler, both text watchers and the code field's tracking
     * listeners.
     */
    private void initViews() {
        codeSending = false;
        tvSendMsg.setText("发送验证码");
        tvSendMsg.setClickable(true);
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(false);

        // Without the extra, fromExitLogin keeps its false default.
        if (getIntent().hasExtra("isFromExitLogin")) {
            fromExitLogin = getIntent().getBooleanExtra("isFromExitLogin", false);
        }
        // layoutLeft comes from BaseActivity; setting a listener here replaces any earlier one, so
        // the title-bar back follows fromExitLogin.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromExitLogin) {
                    AppUtils.openMainPage(VerifyLoginActivity.this);
                } else {
                    setResult(RESULT_CANCELED, getIntent());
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
                // The local variable shadows the phoneNumber field, so this watcher changes only
                // verifyCode and the button state.
                String phoneNumber = editable.toString();
                verifyCode = etMsgCode.getText().toString();
                // Only emptiness is tested here; number format, password and code are checked
                // later in onViewClicked and login.
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0 && verifyCode.length() > 0) {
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
                String msgCode = editable.toString();
                // Unlike the phone watcher, this one does refresh the phoneNumber field.
                phoneNumber = etPhone.getText().toString();
                if (!TextUtils.isEmpty(msgCode) && msgCode.length() > 0 && phoneNumber.length() > 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                    //手动输入6位验证码后自动校验登录，自动填入的验证码不触发
                    if (!msgCode.contains(" ") && msgCode.length() == 6 && !codeSending && !autoSubmitCode) {
                        requestLoginCheck();
                    }
                    // The flag covers a single non-empty change, whether or not that change was
                    // the code filled in from the reply.
                    if (autoSubmitCode) {
                        autoSubmitCode = false;
                    }
                } else {
                    // Clearing either field disables the button but leaves autoSubmitCode
                    // unchanged, so the skip still applies to the next non-empty change.
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        });

        etMsgCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the field and clicking it both report the same C_14_10_1 event.
                    AppUtils.trackEvent(VerifyLoginActivity.this, "C_14_10_1", "14", "10", "填写验证码", "1", "2");
                }
            }
        });

        etMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(VerifyLoginActivity.this, "C_14_10_1", "14", "10", "填写验证码", "1", "2");
            }
        });

        if (!TextUtils.equals("com.sylarix.msinsurance", "com.sylarix.msinsurance")){
            String tempPhone = PrefUtils.getString2(VerifyLoginActivity.this, "phone", "");//上次登录手机号
            if (!TextUtils.isEmpty(tempPhone)) {
                etPhone.setText(tempPhone);
            }
        }

    }

    /**
     * 登录前校验输入的手机号
     */
    private void requestLoginCheck() {
        // Reached from the login button and from the six-character auto path. It checks only the
        // number format and the agreement box; when both pass it posts mobilePhone to
        // loginCheckUrl behind a loading dialog, which every callback dismisses.
        phoneNumber = etPhone.getText().toString();
        if (!AppUtils.isValidPhoneOrWorkNo(phoneNumber)) {
            ToastUtils.showWarnToast("请正确填写需要登录的工号/手机号码", Toast.LENGTH_SHORT);
        } else if (!cbAplCheck.isChecked()) {
            ToastUtils.showWarnToast("请阅读并勾选同意隐私政策协议", Toast.LENGTH_SHORT);
        } else {
            showLoadingDialog("", null);
            Map<String, Object> params = new HashMap<>();
            params.put("mobilePhone", phoneNumber);
            HttpManager.getInstance().request(ApiUrls.loginCheckUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
                @Override
                public void onFailure(String message) {
                    dismissLoadingDialog();
                    LogUtils.log("onFailure");
                    ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(ResponseBaseBean bean) {
                    dismissLoadingDialog();
                    LogUtils.log("onSuccess");
                    // A missing body or status, or a status other than 01, 02 or 03, closes the
                    // dialog and does nothing more.
                    if (bean != null && bean.getResponseBody() != null) {
                        ResponseBaseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                        if (responseBody.getStatus() != null) {
                            // Status 02 goes through showOtherDeviceDialog, whose confirm button
                            // calls login. Status 01 calls login at once, and 03 shows the server
                            // message when there is one.
                            if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                if (TextUtils.equals("minsh_office", "minsh_office")) {
                                    showOtherDeviceDialog();
                                }else {
                                    //登录验证
                                    login();
                                }
                            } else if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                login();
                            } else if ("03".equals(responseBody.getStatus().getStatusCode()) && responseBody.getStatus().getStatusMessage() != null) {
                                //03:异常
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

            }, ApiUrls.loginCheckUrl);
        }
    }

    /**
     * 获取app配置
     */
    private void fetchAppConfig() {
        // Called once from onCreate without showing a loading dialog. Only status 01 with data
        // changes anything: it stores openFlag and, when the flag is N, opens the system-upgrade
        // web page over this screen and sets OPEN_NOTICE. Statuses 02 and 03 just show their
        // message.
        HttpManager.getInstance().request(ApiUrls.appConfigUrl, null, null, new ResponseCallback<AppConfigBean>() {
            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(AppConfigBean bean) {
                if (bean != null && bean.getResponseBody() != null) {
                    AppConfigBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            //openFlag为N时打开系统升级页面
                            if (responseBody.getData() != null) {
                                // Stored before the N check, so every 01 reply that has data
                                // overwrites the saved flag.
                                PrefUtils.putString2(VerifyLoginActivity.this, "openFlag", responseBody.getData().openFlag);
                                if (TextUtils.equals("N", responseBody.getData().openFlag)) {
                                    String url = AppUtils.getPageUrl(VerifyLoginActivity.this, "customerManage/Systemupgrade");
                                    AppUtils.openWebPage(VerifyLoginActivity.this, "", url, false);
                                    PrefUtils.putString2(VerifyLoginActivity.this, "OPEN_NOTICE", "OPEN_NOTICE");
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.appConfigUrl);
    }

    /**
     * 登录成功后查询当前用户信息
     *
     * @param password 登录接口返回的密码
     */
    private void loadUserInfo(String password) {
        // Called from login's success branch after the user fields have been written to
        // preferences, with AppHelper.buildUserParams supplying the request. Status 01 with data
        // calls saveUserInfo and then leaves the screen. Statuses 02 and 03 show the server
        // message or a fixed fallback text.
        showLoadingDialog("", null);
        Map<String, Object> params = AppHelper.buildUserParams(this);
        HttpManager.getInstance().request(ApiUrls.userInfoUrl, params, null, new ResponseCallback<LoginUserInfoQueryBean>() {

            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // Called before the screen opens the main page or returns
                                // RESULT_OK, so its work is done before either exit.
                                saveUserInfo(responseBody.getData());
                                if (TextUtils.isEmpty(password) && TextUtils.equals("minsh_office", "minsh_office")) {
                                    if (fromExitLogin) {
                                        AppUtils.openMainPage(VerifyLoginActivity.this);
                                    } else {
                                        setResult(RESULT_OK, getIntent());
                                        // The caller receives RESULT_OK with the launching intent.
                                        finish();
                                    }
                                } else {
                                    //登录成功
                                    if (fromExitLogin) {
                                        AppUtils.openMainPage(VerifyLoginActivity.this);
                                    } else {
                                        setResult(RESULT_OK, getIntent());
                                        finish();

                                    }
                                }
                            } else {
                                // A 01 reply without data leaves the user on this screen even
                                // though the login preferences were already written.
                                ToastUtils.showWarnToast("获取用户代理人数据为空", Toast.LENGTH_SHORT);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showWarnToast("获取用户代理人数据失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showShortToast("获取用户代理人数据接口调用异常");
                            }
                        }
                    }
                }
            }
        }, ApiUrls.userInfoUrl);
    }

    /**
     * 提示【当前用户已在其他设备上登录，是否继续当前登录?】对话框
     */
    private void showOtherDeviceDialog() {
        // Back can close this dialog but a touch outside it cannot. Confirm closes it and calls
        // login, which reads the fields again.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("当前用户已在其他设备上登录，是否继续当前登录?");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        // The cancel handler does nothing itself and leaves the form as the user typed it.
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
     * Created on first use and kept for the life of the activity, so repeated 0102011 replies
     * share one dialog.
     */
    private AgreeDialog noticeDialog;

    /**
     * 提示设置密码，确认后跳转密码设置页
     *
     * @param msg  提示内容
     * @param type 提示类型
     */
    private void showNoticeDialog(String msg, String type) {
        // Only the first call's msg and type reach the dialog; later calls just show the existing
        // dialog again if it is hidden.
        if (noticeDialog == null) {
            noticeDialog = new AgreeDialog(this, msg, type);
            noticeDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                    // The password-setup screen opens on top, and this screen stays on the back
                    // stack beneath it.
                    Intent intent = new Intent(VerifyLoginActivity.this, PsdSetActivity.class);
                    startActivity(intent);
                }
            });
            noticeDialog.show();
        } else {
            if (!noticeDialog.isShowing()) {
                noticeDialog.show();
            }
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Re-checks the fields itself because it is also reached from the other-device dialog and
        // the loginCheckUrl callback, and the user may have edited the fields in between.
        phoneNumber = etPhone.getText().toString();
        verifyCode = etMsgCode.getText().toString();

        if (!AppUtils.isValidPhoneOrWorkNo(phoneNumber)) {
            ToastUtils.showWarnToast("请正确填写需要登录的工号/手机号码", Toast.LENGTH_SHORT);
            return;
        }
        // On the six-character auto path this is the first password check, so an empty password
        // stops here after loginCheckUrl has already been called.
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
            return;
        }

        showLoadingDialog("", null);
        Map<String, Object> params = new HashMap<>();
        Map<String,String> apusRequest = new HashMap<>();
        // loginWay 03 carries the code, and the password entry inside apusLoginRequest is left
        // empty; the typed password is sent as adpwd.
        apusRequest.put("loginWay", "03");
        apusRequest.put("mobilePhone", phoneNumber);
        apusRequest.put("verifiCode", verifyCode);
        apusRequest.put("password", "");
        /**（1）推送token
         （2）设备os：安卓为：android + 系统版本
         （3）品牌：客户端获取品牌+空格+型号，型号已含品牌时只传型号
         **/
        apusRequest.put("pushDeviceToken", APPApplication.tag);
        // For example, if getOsVersion returns 13, deviceOS becomes "android 13".
        String phoneOs = "android " + AppUtils.getOsVersion();
        apusRequest.put("deviceOS", phoneOs);
        String phoneBrand = AppUtils.getPhoneBrand();
        String phoneType = AppUtils.getPhoneModel();
        String phoneModel = "";
        // When the model already contains the brand it is sent alone; otherwise the two are joined
        // with a space. Brand Foo with model Foo 9 gives Foo 9, and brand Foo with model X1 gives
        // Foo X1. contains is case-sensitive, so brand FOO with model Foo 9 gives FOO Foo 9.
        if (phoneType.contains(phoneBrand)){
            phoneModel = phoneType;
        }else {
            phoneModel = phoneBrand + " " + phoneType;
        }
        apusRequest.put("phoneModel", phoneModel);
        LogUtils.log("phoneVersion：" + apusRequest.get("deviceOS"));
        LogUtils.log("phoneModel："+ apusRequest.get("phoneModel"));
        params.put("apusLoginRequest", apusRequest);
        params.put("adusr", phoneNumber);
        params.put("adpwd", etPwd.getText().toString());
        // Both the send and the login posts go to loginAdUrl with verifytype 2. They differ in
        // paramType, 3 here and 1 in sendVerifyCode, and in the contents of apusLoginRequest.
        params.put("verifytype", "2");
        // Holds the userphone from the last successful send reply. It is empty if no send has
        // returned yet or if the last reply had no userphone.
        params.put("adphone", agentPhone);
        params.put("verifyvalue",etMsgCode.getText().toString());
        params.put("paramType", "3");
        params.put("isBck",false);

        // The outer status must be 01, then data.code must be 0, and then the nested
        // apusLoginResult status decides the outcome. Only a nested 01 with data counts as a
        // finished login.
        HttpManager.getInstance().request(ApiUrls.loginAdUrl, params, null, new ResponseCallback<LoginAdInfoBean>() {

            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String url, String message) {
                super.onError(url, message);
            }

            @Override
            public void onSuccess(LoginAdInfoBean bean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    LoginAdInfoBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // Every exit that does not reach the success branch shows a toast, and
                            // the login fields stay as they were.
                            if (responseBody.getData() == null) {
                                ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                                return;
                            }
                            // A non-zero code carries a message key. EnumLoginAdError.findStatus
                            // maps it to display text, and the raw message is shown if the lookup
                            // or its use throws. The codes firstlogin.error and adpwd.expiration
                            // also open LoginAdResetPsdActivity.
                            if (responseBody.getData().getCode()!= 0) {
                                //联登返回的异常提示
                                String mesTemp = responseBody.getData().getMessage();
                                if (!TextUtils.isEmpty(mesTemp)) {
                                    EnumLoginAdError adError = null;
                                    try {
                                        adError = EnumLoginAdError.findStatus(mesTemp);
                                        ToastUtils.showWarnToast(adError.getMessage(), Toast.LENGTH_SHORT);
                                        if ("firstlogin.error".equals(adError.getCode()) || "adpwd.expiration".equals(adError.getCode())) {
                                            //跳转重置密码页面
                                            Intent intent = new Intent(VerifyLoginActivity.this, LoginAdResetPsdActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showWarnToast(mesTemp, Toast.LENGTH_SHORT);
                                    }

                                }
                            }else {
                                LoginAdInfoBean.ResponseBodyBean.ApusResultBox resultBox = responseBody.getData().getApusLoginResult();
                                // Statuses 02 and 03 show their message here, and 0102011 shows
                                // the set-password notice. The check below then shows the status
                                // message again for every status other than 01.
                                if ("02".equals(resultBox.getResponseBody().getStatus().getStatusCode())) {
                                    if (resultBox.getResponseBody().getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(resultBox.getResponseBody().getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastUtils.showWarnToast("登录失败", Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(resultBox.getResponseBody().getStatus().getStatusCode())) {
                                    if (resultBox.getResponseBody().getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(resultBox.getResponseBody().getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                                    }
                                } else if ("0102011".equals(resultBox.getResponseBody().getStatus().getStatusCode())) {
                                    //提示设置密码
                                    showNoticeDialog(resultBox.getResponseBody().getStatus().getStatusMessage(), "1");
                                }

                                if (!"01".equals(resultBox.getResponseBody().getStatus().getStatusCode())) {//登录失败
                                    ToastUtils.showWarnToast(resultBox.getResponseBody().getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {//登录成功
                                    // phone is written even when the nested data is null; the
                                    // login flag and the user fields need that data.
                                    PrefUtils.putString2(VerifyLoginActivity.this, "phone", phoneNumber);
                                    LoginAdInfoBean.ResponseBodyBean.DataBean data = resultBox.getResponseBody().getData();
                                    if (data != null) {
                                        // is_login, APP_TOKEN and the profile fields are all
                                        // written before loadUserInfo is called. Fields from
                                        // user_agent_code onward store an empty string in place of
                                        // a missing value, while user_id, APP_TOKEN, head URL,
                                        // name and position are stored as returned.
                                        PrefUtils.putBoolean2(VerifyLoginActivity.this, "is_login", true);
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_id", data.getUserId());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "APP_TOKEN", data.getTokenId());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_head_url", data.getHeadLinkUrl());//头像
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_name", data.getUserName());//姓名
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_position", data.getPosition());//职位
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_phone", phoneNumber);//手机号
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_agent_code", TextUtils.isEmpty(data.getAgentCode()) ? "" : data.getAgentCode());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_agent_name", TextUtils.isEmpty(data.getAgentName()) ? "" : data.getAgentName());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_org_code", TextUtils.isEmpty(data.getOrgCode()) ? "" : data.getOrgCode());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_org_name", TextUtils.isEmpty(data.getOrgName()) ? "" : data.getOrgName());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "user_branch_code", TextUtils.isEmpty(data.getBranchCode()) ? "" : data.getBranchCode());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "reserveFlag", TextUtils.isEmpty(data.getReserveFlag()) ? "" : data.getReserveFlag());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "authName", TextUtils.isEmpty(data.getAuthName()) ? "" : data.getAuthName());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "authCode", TextUtils.isEmpty(data.getAuthCode()) ? "" : data.getAuthCode());
                                        PrefUtils.putString2(VerifyLoginActivity.this, "COMPANY_NAME", TextUtils.isEmpty(data.getCompanyName()) ? "" : data.getCompanyName());//主体
                                        PrefUtils.putString2(VerifyLoginActivity.this, "COMPANY_CODE", TextUtils.isEmpty(data.getCompanyCode()) ? "" : data.getCompanyCode());//主体
                                        //本次密码
                                        String password = data.getPassword();
                                        //查询当前用户信息
                                        loadUserInfo(password);
                                        //保存联登token
                                        LoginAdInfoBean.ResponseBodyBean.LoginAdResBodyDataBean datas =responseBody.getData().getData();
                                        // The LOGIN_AD_TOKEN comes from the outer data rather than
                                        // the nested result. It is saved right after the user-info
                                        // request is issued, and stored as an empty string when
                                        // that outer data is missing.
                                        PrefUtils.putString2(VerifyLoginActivity.this, "LOGIN_AD_TOKEN", (datas != null ? datas.getToken() :""));
                                    }
                                }
                            }
                        } else {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.loginAdUrl);
    }

    /**
     * Reached from sendVerifyCode's success paths; the sent-code toast appears in both branches.
     */
    private void startCodeCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(90 * 1000, 1000);
        } else {
            countDownTimer.start();
        }
        ToastUtils.showShortToast("已向您手机发送短信验证码，请注意查收！");
    }

    /**
     * 发送短信验证码，手机号或密码输入不正确时不请求接口
     */
    private void sendVerifyCode() {
        // onViewClicked disables tvSendMsg before calling this method, so every early return here,
        // and every callback, turns it back on. Once the countdown starts, it takes over
        // clickability.
        phoneNumber = etPhone.getText().toString();
        if (!AppUtils.isValidPhoneOrWorkNo(phoneNumber)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请正确填写需要登录的工号/手机号码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        // Cleared before the request, so a failed send does not leave a pending skip of the
        // automatic login.
        autoSubmitCode = false;
        showLoadingDialog("", null);
        Map<String, Object> params = new HashMap<>();
        Map<String,String> apusRequest = new HashMap<>();
        apusRequest.put("msgType", "01");
        apusRequest.put("mobilePhone", phoneNumber);
        params.put("apusLoginRequest", apusRequest);
        params.put("adusr", phoneNumber);
        params.put("adpwd", etPwd.getText().toString());
        params.put("verifytype", "2");
        params.put("feishuerror","4");
        // paramType 1 marks this post to loginAdUrl as a code request; login sends 3 to the same
        // URL.
        params.put("paramType", "1");
        params.put("isBck",false);
        HttpManager.getInstance().request(ApiUrls.loginAdUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                // Cleared before the reply is parsed, so a reply without userphone makes the next
                // login send an empty adphone.
                agentPhone = "";//清空上次返回的手机号
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // The data is turned into JSON with Gson and read back with
                                // org.json to get code, message and data. optInt returns 0 when
                                // code is missing, which is treated as a successful send.
                                Gson gson = new Gson();
                                String json = gson.toJson(responseBody.getData());
                                try {
                                    int code = new JSONObject(json).optInt("code");
                                    String message = new JSONObject(json).optString("message");
                                    JSONObject dataObj = new JSONObject(json).optJSONObject("data");
                                    if (code == 0){
                                        startCodeCountDown();
                                        // The countdown has already started at this point, so a
                                        // missing data object only leaves agentPhone empty.
                                        if (dataObj != null){
                                            String phoneTemp = dataObj.optString("userphone");
                                            if (!TextUtils.isEmpty(phoneTemp)){
                                                agentPhone = phoneTemp;
                                            }
                                        }
                                        // Set after the countdown starts and before the field is
                                        // filled, so the setText below passes through the code
                                        // watcher without calling requestLoginCheck.
                                        autoSubmitCode = true;
                                        // Focus moves to the code field whether or not a code can
                                        // be taken from the message.
                                        AppUtils.focusInput(VerifyLoginActivity.this, etMsgCode);
                                        //输入验证码后，自动触发登录
                                        if (message != null && message.split("验证码").length>1) {
                                            etMsgCode.setText(message.split("验证码")[1]);
                                            if (!TextUtils.equals("minsh_office", "minsh_office")) {
                                                btnLogin.performClick();
                                            }
                                        }
                                    } else {
                                        //联登返回的异常提示
                                        if (!TextUtils.isEmpty(message)) {
                                            // A key that is not recognised falls back to the raw
                                            // server message through the catch.
                                            EnumLoginAdError adError = null;
                                            try {
                                                adError = EnumLoginAdError.findStatus(message);
                                                ToastUtils.showWarnToast(adError.getMessage(), Toast.LENGTH_SHORT);
                                            } catch(Exception e) {
                                                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A 01 reply without data still counts as sent and starts the
                                // countdown, but without an agentPhone or a filled-in code.
                                startCodeCountDown();
                            }
                        } else {
                            // Every status other than 01, including 02 and 03, shows its own
                            // message, or this default text when the message is empty.
                            String defMsg = "短信服务异常";
                            String msgTemp = responseBody.getStatus().getStatusMessage();
                            if (!TextUtils.isEmpty(msgTemp)) {
                                defMsg = msgTemp;
                            }
                            ToastUtils.showWarnToast(defMsg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.loginAdUrl);
    }

    /**
     * A single handler serves five ids, bound by ButterKnife, so each id must exist in whichever
     * layout onCreate chose.
     */
    @OnClick({R.id.tv_old_login, R.id.tv_loss_psd, R.id.tv_send_msg, R.id.btn_login, R.id.iv_psd_unshow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_msg://获取验证码
                AppUtils.trackEvent(this, "C_14_10_2", "14", "10", "重新发送验证码", "2", "2");
                // Disabled before the request so repeated taps cannot send twice; sendVerifyCode
                // and its callbacks enable it again.
                tvSendMsg.setClickable(false);
                tvSendMsg.setEnabled(false);
                sendVerifyCode();
                break;
            case R.id.btn_login: //登录
                AppUtils.trackEvent(this, "C_14_8_1", "14", "8", "登录", "1", "2");
                AppUtils.trackEvent(this, "C_14_8_2", "14", "8", "验证码登录", "2", "2");
                // Runs the same three checks as login, then goes through requestLoginCheck rather
                // than straight to login, so the agreement box and the other-device check also
                // apply.
                phoneNumber = etPhone.getText().toString();
                verifyCode = etMsgCode.getText().toString();
                if (!AppUtils.isValidPhoneOrWorkNo(phoneNumber)) {
                    ToastUtils.showWarnToast("请正确填写需要登录的工号/手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
                    return;
                }else{
                    requestLoginCheck();
                }
                break;
            case R.id.iv_psd_unshow:
                // Each tap flips the flag and swaps the icon and the input variation together, so
                // the three stay in step; the first tap shows the password.
                if (pwdVisible){
                    pwdVisible = false;
                    ivPsdUnShow.setImageResource(R.drawable.psd_show);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwdVisible = true;
                    ivPsdUnShow.setImageResource(R.drawable.psd_unshow);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_loss_psd:
                // The reset screen opens on top and this screen stays open beneath it.
                Intent intent = new Intent(this, LoginAdResetPsdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_old_login:
                //原生登录页面跳转
                intent = new Intent(this, OldVerifyLoginActivity.class);
                // The old login screen receives the same fromExitLogin value, and this screen
                // finishes so that back does not return to it.
                intent.putExtra("isFromExitLogin", fromExitLogin);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
