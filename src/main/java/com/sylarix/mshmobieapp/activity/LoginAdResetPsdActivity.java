/*
 * Runs a password-reset screen that makes two requests to the same login endpoint: one asks for a
 * verification code (paramType 5), and the other submits the reset (paramType 6). A single
 * TextWatcher on the five input fields enables the submit button only when all of them have text.
 * Clicks arrive through the binding class at onViewClicked, which validates the input and then
 * calls requestVerifyCode or submitResetPassword. A successful code request starts a 90-second
 * ResendCountDownTimer; its ticks relabel the send link, and when it finishes it sets codeExpired,
 * which the submit path checks. Each request shows a loading dialog that both of its callbacks
 * dismiss.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.LoginAdInfoBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.EnumLoginAdError;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAdResetPsdActivity extends BaseActivity {
    /**
     * Holds the phone number despite its view id; it is read as the mobilePhone and adphone
     * request values.
     */
    @BindView(R.id.edit_content)
    EditText etPhone;
    @BindView(R.id.edit_user)
    EditText etUser;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.edit_pwd2)
    EditText etPwd2;
    @BindView(R.id.iv_psd_show)
    ImageView ivPsdShow;
    @BindView(R.id.iv_psd_show2)
    ImageView ivPsdShow2;
    @BindView(R.id.et_vf_msg_code)
    EditText etMsgCode;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Work number, re-read from etUser on every click path and in each request method before use.
     */
    private String workNo;

    /**
     * Built once with the field so startCodeCountDown can restart it: 90000 ms in total with a
     * tick every 1000 ms, so the send link shows a seconds count for about 90 seconds.
     */
    private ResendCountDownTimer countDownTimer = new ResendCountDownTimer(90000, 1000);
    /**
     * Set true only by the timer's onFinish. Set false by setupViews and by every successful code
     * callback. The submit click path refuses to submit while it is true.
     */
    private boolean codeExpired = false;
    private String phone;
    private String msgCode;
    private String password;

    /**
     * Tracks whether etPwd shows plain text. True matches the VISIBLE_PASSWORD input type that
     * setupViews applies, and each eye-icon click flips the flag, the icon and the input type
     * together.
     */
    private boolean pwdVisible = true;
    private boolean pwdVisible2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
            setContentView(R.layout.activity_psd_reset_big_adlogin);
        } else {
            setContentView(R.layout.activity_psd_reset_adlogin);
        }
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("重置密码");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        setupViews();
    }

    /**
     * Puts the screen in its starting state: both password fields show plain text, the send link
     * is clickable, and submit is disabled and greyed until the watcher sees every field filled.
     */
    private void setupViews() {
        pwdVisible = true;
        ivPsdShow.setImageResource(R.drawable.psd_show);
        etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);

        pwdVisible2 = true;
        ivPsdShow2.setImageResource(R.drawable.psd_show);
        etPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);

        codeExpired = false;
        tvSendMsg.setText("发送验证码");
        tvSendMsg.setClickable(true);
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(false);

        // layoutLeft comes from BaseActivity; here it simply closes the screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One watcher is shared by all five fields, so a change in any of them re-checks the whole
        // set.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Checks each field's current text rather than s. For example, clearing etPwd2
                // disables the button even when the other four fields are filled.
                if (!TextUtils.isEmpty(etUser.getText().toString())
                        && !TextUtils.isEmpty(etPhone.getText().toString())
                        && !TextUtils.isEmpty(etMsgCode.getText().toString())
                        && !TextUtils.isEmpty(etPwd.getText().toString())
                        && !TextUtils.isEmpty(etPwd2.getText().toString())
                ) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        };

        etUser.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etMsgCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etPwd2.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer's callbacks from updating views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_send_msg, R.id.iv_psd_show, R.id.iv_psd_show2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The submit path checks work number, phone, password presence, code presence,
                // expiry and password rule, in that order, and shows only the first failure.
                // submitResetPassword repeats these checks and adds the confirmation-field checks.
                workNo = etUser.getText().toString();
                phone = etPhone.getText().toString();
                msgCode = etMsgCode.getText().toString();
                password = etPwd.getText().toString();
                if (!AppUtils.isValidWorkNo(workNo)) {
                    ToastUtils.showWarnToast("请正确填写需要登录的工号", Toast.LENGTH_SHORT);
                } else if (!AppUtils.isValidPhone(phone)) {
                    ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
                } else if ((TextUtils.isEmpty(etPwd.getText().toString()))) {
                    ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
                } else if ((TextUtils.isEmpty(msgCode))) {
                    ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
                } else if (codeExpired) {
                    ToastUtils.showWarnToast("验证码已超时，请重新获取", Toast.LENGTH_SHORT);
                } else if (!AppUtils.isValidPassword(password)) {
                    ToastUtils.showWarnToast("密码规则错误", Toast.LENGTH_SHORT);
                } else {
                    submitResetPassword();
                }
                break;
            case R.id.tv_send_msg:
                // The send link is disabled at once so extra taps cannot start more requests.
                // Every early return below, and both request callbacks, re-enable it.
                tvSendMsg.setClickable(false);
                tvSendMsg.setEnabled(false);
                workNo = etUser.getText().toString();
                phone = etPhone.getText().toString();
                if (!AppUtils.isValidWorkNo(workNo)) {
                    tvSendMsg.setClickable(true);
                    tvSendMsg.setEnabled(true);
                    ToastUtils.showWarnToast("请正确填写需要登录的工号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!AppUtils.isValidPhone(phone)) {
                    tvSendMsg.setClickable(true);
                    tvSendMsg.setEnabled(true);
                    ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                requestVerifyCode();
                break;
            // Switches between plain and masked display by swapping both the input type and the
            // icon.
            case R.id.iv_psd_show:
                if (pwdVisible) {
                    pwdVisible = false;
                    ivPsdShow.setImageResource(R.drawable.psd_unshow);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdVisible = true;
                    ivPsdShow.setImageResource(R.drawable.psd_show);
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.iv_psd_show2:
                if (pwdVisible2) {
                    pwdVisible2 = false;
                    ivPsdShow2.setImageResource(R.drawable.psd_unshow);
                    etPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdVisible2 = true;
                    ivPsdShow2.setImageResource(R.drawable.psd_show);
                    etPwd2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

    /**
     * Re-reads every field instead of trusting values cached by onViewClicked. The checks run in
     * order, and the first failure returns with a toast before any dialog or request.
     */
    private void submitResetPassword() {
        workNo = etUser.getText().toString();
        phone = etPhone.getText().toString();
        msgCode = etMsgCode.getText().toString();
        password = etPwd.getText().toString();
        String password2 = etPwd2.getText().toString();

        if(!AppUtils.isValidWorkNo(workNo)) {
            ToastUtils.showWarnToast("请正确填写需要登录的工号", Toast.LENGTH_SHORT);
            return;
        }
        if (!AppUtils.isValidPhone(phone)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        if ((TextUtils.isEmpty(msgCode))) {
            ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
            return;
        }
        if ((TextUtils.isEmpty(password))) {
            ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        if ((TextUtils.isEmpty(password2))) {
            ToastUtils.showWarnToast("请再次输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        // The confirmation must match exactly, including case: "Abc1" against "abc1" stops here.
        if (!password.equals(password2)) {
            ToastUtils.showWarnToast("新密码两次不一致，请重新输入", Toast.LENGTH_SHORT);
            return;
        }
        if (!AppUtils.isValidPassword(password)) {
            ToastUtils.showWarnToast("密码规则错误", Toast.LENGTH_SHORT);
            return;
        }

        // Shown only after every check passes, so no early return leaves a dialog open; each
        // callback dismisses it first.
        showLoadingDialog("", null);

        // The nested apusLoginRequest carries the phone, the code, msgType 02 and the password
        // passed through AppUtils.encryptPassword. The top-level keys carry the work number, the
        // phone, reset type 1, the code and the password text; paramType 6 marks the reset call.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> apusLoginRequest = new HashMap<>();
        apusLoginRequest.put("mobilePhone", phone);
        apusLoginRequest.put("verifiCode", msgCode);  //验证码
        apusLoginRequest.put("msgType", "02");
        apusLoginRequest.put("password", AppUtils.encryptPassword(password));

        params.put("apusLoginRequest", apusLoginRequest);

        params.put("adusr", workNo);
        params.put("adphone", phone);
        params.put("resettype", "1"); //重置方式
        params.put("resetvalue", msgCode); //重置值,验证码
        params.put("resetpwd", password); //重置密码
        params.put("paramType", "6");

        // The callback is typed to LoginAdInfoBean so the body's data can expose getCode and
        // getMessage.
        HttpManager.getInstance().request(
                ApiUrls.AD_LOGIN_URL,
                params,
                null,
                new ResponseCallback<LoginAdInfoBean>() {

                    @Override
                    public void onFailure(String error) {
                        dismissLoadingDialog();
                        LogUtils.log("onFailure");
                        ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(LoginAdInfoBean model) {
                        dismissLoadingDialog();
                        LogUtils.log("onSuccess");

                        // Success needs a body whose status code is 01 and either no data or a
                        // data code of 0. A non-zero data code shows the mapped error and keeps
                        // the screen open. A missing body or status gives a generic service-error
                        // toast. A non-01 status shows its own message when it has one.
                        if (model != null && model.getResponseBody() != null) {
                            LoginAdInfoBean.ResponseBodyBean responseBody = model.getResponseBody();
                            if (responseBody.getStatus() != null) {
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getData() != null && responseBody.getData().getCode() != 0) {
                                        String message = responseBody.getData().getMessage();
                                        if (!TextUtils.isEmpty(message)) {
                                            // findStatus maps the server message to an
                                            // EnumLoginAdError. If the lookup throws, the raw
                                            // message is shown instead.
                                            try {
                                                EnumLoginAdError loginAdError = EnumLoginAdError.findStatus(message);
                                                ToastUtils.showWarnToast(loginAdError.getMessage(), Toast.LENGTH_SHORT);
                                            } catch (Exception e) {
                                                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                                            }
                                        }
                                        // Returns even when the message is empty, so such a
                                        // failure shows no toast and leaves the screen open.
                                        return;
                                    }
                                    ToastUtils.showShortToast("重置密码成功");
                                    finish();
                                } else {
                                    ToastUtils.showWarnToast(TextUtils.isEmpty(responseBody.getStatus().getStatusMessage()) ? "重置密码服务异常" : responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }

                            } else {
                                ToastUtils.showWarnToast("重置密码服务异常", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.showWarnToast("重置密码服务异常", Toast.LENGTH_SHORT);
                        }

                    }
                },
                ApiUrls.AD_LOGIN_URL);
    }

    /**
     * When the field is set, start() begins a fresh run from the full 90 seconds; the toast then
     * confirms that the code was sent.
     */
    private void startCodeCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDownTimer(90000, 1000);
        } else {
            countDownTimer.start();
        }
        ToastUtils.showShortToast("已向您手机发送短信验证码，请注意查收！");
    }

    /**
     * Repeats onViewClicked's checks and, on failure, re-enables the send link, because the link
     * was disabled before this call.
     */
    private void requestVerifyCode() {
        workNo = etUser.getText().toString();
        phone = etPhone.getText().toString();
        if (!AppUtils.isValidWorkNo(workNo)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请正确填写需要登录的工号", Toast.LENGTH_SHORT);
            return;
        }
        if (!AppUtils.isValidPhone(phone)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
            return;
        }

        showLoadingDialog("", null);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> apusLoginRequest = new HashMap<>();
        apusLoginRequest.put("msgType", "02");
        apusLoginRequest.put("mobilePhone", phone);
        params.put("apusLoginRequest", apusLoginRequest);

        params.put("adusr", workNo);
        params.put("adphone", phone);
        // Besides the work number and phone, the request also sends whatever etPwd currently
        // holds, which may be empty.
        params.put("adpwd", etPwd.getText().toString());
        params.put("paramType", "5");

        HttpManager.getInstance().request(
                ApiUrls.AD_LOGIN_URL,
                params,
                null,
                new ResponseCallback<ResponseBaseBean>() {

                    @Override
                    public void onFailure(String error) {
                        LogUtils.log("onFailure");
                        dismissLoadingDialog();
                        tvSendMsg.setClickable(true);
                        tvSendMsg.setEnabled(true);

                        ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean model) {
                        LogUtils.log("onSuccess");
                        dismissLoadingDialog();
                        tvSendMsg.setClickable(true);
                        tvSendMsg.setEnabled(true);

                        // Expiry is cleared as soon as any reply arrives, before its status is
                        // looked at, even when the reply reports an error.
                        codeExpired = false;

                        if (model != null && model.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = model.getResponseBody();
                            if (responseBody.getStatus() != null) {
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getData() != null) {
                                        // The data is turned back into JSON with Gson and read as
                                        // a JSONObject, so code and message need no typed bean. A
                                        // missing code key reads as 0 and so counts as success.
                                        Gson gson = new Gson();
                                        String json = gson.toJson(responseBody.getData());
                                        try {
                                            int code = new JSONObject(json).optInt("code");
                                            String message = new JSONObject(json).optString("message");
                                            if (code == 0) {
                                                startCodeCountDown();
                                                AppUtils.hideSoftKeyboard(LoginAdResetPsdActivity.this, etMsgCode);
                                                // Fills the code field from the message text after
                                                // the first marker and up to any second marker. For
                                                // example, "X验证码123456" puts 123456 into etMsgCode,
                                                // which also fires the shared watcher. A message
                                                // that ends with the marker splits into one part and
                                                // fills nothing.
                                                if (message!=null && message.split("验证码").length>1) {
                                                    etMsgCode.setText(message.split("验证码")[1]);

                                                    if(!TextUtils.equals("minsh_office", "minsh_office")) {
                                                        btnLogin.performClick();
                                                    }

                                                }
                                            } else {
                                                // A non-zero code without a message returns
                                                // silently; the send link has already been
                                                // re-enabled above.
                                                if (TextUtils.isEmpty(message)) {
                                                    return;
                                                }
                                                try {
                                                    EnumLoginAdError loginAdError = EnumLoginAdError.findStatus(message);
                                                    ToastUtils.showWarnToast(loginAdError.getMessage(), Toast.LENGTH_SHORT);
                                                } catch (Exception e) {
                                                    ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A 01 status with no data still counts as a sent code and
                                        // starts the countdown.
                                        startCodeCountDown();
                                    }

                                } else {
                                    ToastUtils.showWarnToast(TextUtils.isEmpty(responseBody.getStatus().getStatusMessage()) ? "短信服务异常" : responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                        }

                    }
                },
                ApiUrls.AD_LOGIN_URL);
    }

    /**
     * A non-static inner class, so its callbacks can update tvSendMsg and codeExpired directly.
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvSendMsg.setText("重新获取");
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);

            codeExpired = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSendMsg.setClickable(false);
            tvSendMsg.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
