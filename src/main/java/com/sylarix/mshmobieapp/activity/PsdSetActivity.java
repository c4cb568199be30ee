/*
 * Lets a user set a login password from a phone number, an SMS code and a new password, with a
 * picture-code check gating SMS resends. Tapping the send label calls sendSmsCode, whose success
 * starts a 90-second SmsCountDownTimer and may auto-fill the code. When the timer ends,
 * photoCodeRequired turns true, the picture row appears and loadPhotoCode fetches an image plus
 * verifiId. While that flag is true, the next send goes through resendSmsWithPhotoCode, which
 * checks the typed picture code before calling sendSmsCode again, and confirm refuses to submit.
 * Confirm validates the inputs and calls submitNewPassword, which posts the encrypted password and
 * returns to PsdLoginActivity on status 01.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.LoginInfoBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置登录密码页面
 */
public class PsdSetActivity extends BaseActivity {

    /**
     * Phone input. Every validation and request re-reads it rather than relying on the cached
     * phone field.
     */
    @BindView(R.id.edit_content)
    EditText etPhone;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    /**
     * Serves both as the send-SMS button and as the countdown label. It is made unclickable and
     * disabled while a request is in flight, and each outcome path restores it.
     */
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.et_vf_msg_code)
    EditText etMsgCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_photo_vf)
    ImageView ivPhotoVf;
    /**
     * This row and its divider llPhotoCodeLine stay hidden until the first countdown finishes; a
     * passed check in resendSmsWithPhotoCode hides them again.
     */
    @BindView(R.id.ll_vf_photo_code)
    LinearLayout llPhotoCode;
    @BindView(R.id.et_vf_photo_code)
    EditText etPhotoCode;
    @BindView(R.id.ll_vf_photo_code_line)
    View llPhotoCodeLine;

    /**
     * 90000 ms in total with a tick every 1000 ms. It is constructed here but only started by a
     * successful sendSmsCode, and onDestroy cancels it and sets it to null.
     */
    private SmsCountDownTimer countDownTimer=new SmsCountDownTimer(90 * 1000, 1000);
    /**
     * Snapshots of the three inputs, overwritten from the EditTexts by the text watchers and
     * before each request, so no value is relied on between uses.
     */
    private String phone;
    private String password;
    private String msgCode;
    // 图片验证码ID
    private String verifiId;
    // 是否需要显示图片验证码
    private boolean photoCodeRequired = false;
    /**
     * Extra naming the caller. "PsdSetPage" and "VerifyLoginPage" each pick a destination on back,
     * and the empty default makes back simply finish.
     */
    private String fromPage = "";
    /**
     * Handed on to PsdLoginActivity when going back to it. It stays false unless the launching
     * intent carries the extra.
     */
    private boolean isFromExitLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title-bar flags are set before super.onCreate, so they are already in place when
        // BaseActivity's onCreate runs; the layout and colours are applied after it.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_set);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("设置登录密码");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the inflated layout. initViews then relies on them.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Resets the screen to its first-send state: picture code not required, send label clickable,
     * confirm button disabled. It also wires the back navigation and the button-enabling watchers.
     */
    private void initViews() {
        Intent fromPageIntent = getIntent();
        // Without the extra, fromPage stays empty and both back handlers then only call finish.
        if (fromPageIntent != null && fromPageIntent.hasExtra("fromPage")) {
            fromPage = fromPageIntent.getStringExtra("fromPage");
        }
        // 初识化图片验证码的显示状态
        photoCodeRequired = false;
        tvSendMsg.setText("获取验证码");
        tvSendMsg.setClickable(true);
        llPhotoCode.setVisibility(View.GONE);
        llPhotoCodeLine.setVisibility(View.GONE);
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(false);
        if (getIntent().hasExtra("isFromExitLogin")) {
            isFromExitLogin = getIntent().getBooleanExtra("isFromExitLogin", false);
        }

        // Title-bar back mirrors onKeyDown. "PsdSetPage" reopens PsdLoginActivity carrying
        // isFromExitLogin, "VerifyLoginPage" opens MainActivity, and every case finishes this
        // screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PsdSetPage".equals(fromPage)) {
                    Intent intent = new Intent(PsdSetActivity.this, PsdLoginActivity.class);
                    intent.putExtra("isFromExitLogin", isFromExitLogin);
                    startActivity(intent);
                } else if ("VerifyLoginPage".equals(fromPage)) {
                    startActivity(new Intent(PsdSetActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        // The three watchers share one rule: confirm is enabled only when phone, SMS code and
        // password are all non-empty. Each watcher reads the other two fields, so typing in any of
        // them re-evaluates the same condition; format and strength are checked only on click.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the edited text through a local variable, so the phone field keeps its old
                // value while password and msgCode are refreshed.
                String phone = s.toString();
                password = etPwd.getText().toString();
                msgCode = etMsgCode.getText().toString();
                // Example: with phone "138" and password "x" typed but the code still empty, the
                // button stays disabled; typing one digit into the code field enables it.
                if (!TextUtils.isEmpty(phone) && phone.length() > 0 && msgCode.length() > 0 && password.length() > 0) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msgCode = s.toString();
                phone = etPhone.getText().toString();
                password = etPwd.getText().toString();
                // The picture-code field plays no part in this rule. The button can therefore be
                // enabled while the picture code is still required, and the click handler catches
                // that case.
                if (!TextUtils.isEmpty(msgCode) && msgCode.length() > 0 && phone.length() > 0 && password.length() > 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                phone = etPhone.getText().toString();
                msgCode = etMsgCode.getText().toString();
                if (!TextUtils.isEmpty(password) && password.length() > 0 && phone.length() > 0 && msgCode.length() > 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * Cancelling stops further onTick and onFinish callbacks, which would otherwise update views
     * and call loadPhotoCode after the screen is gone. Once the field is null, a later sendSmsCode
     * success assigns a new timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Drives the send label during the 90-second wait and switches the screen into picture-code
     * mode when the wait ends.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The end of the wait does more than re-enable sending. It makes the picture code
            // mandatory for the next send, shows its row, clears old input and fetches a fresh
            // image, so any resend must pass resendSmsWithPhotoCode.
            tvSendMsg.setText("重新获取");
            tvSendMsg.setClickable(true);
            photoCodeRequired = true;
            llPhotoCode.setVisibility(View.VISIBLE);
            llPhotoCodeLine.setVisibility(View.VISIBLE);
            etPhotoCode.setText("");
            loadPhotoCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSendMsg.setClickable(false);
            // Integer division truncates, so 89500 ms left shows as 89 seconds. Marking the label
            // unclickable on every tick overrides the clickable flag that sendSmsCode's success
            // handler restored.
            tvSendMsg.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 重写onKeyDown方法监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the ACTION_DOWN of the back key, using the same fromPage routing as the
        // title-bar back button. Other keys fall straight through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ("PsdSetPage".equals(fromPage)) {
                Intent intent = new Intent(PsdSetActivity.this, PsdLoginActivity.class);
                intent.putExtra("isFromExitLogin", isFromExitLogin);
                startActivity(intent);
            } else if ("VerifyLoginPage".equals(fromPage)) {
                startActivity(new Intent(PsdSetActivity.this, MainActivity.class));
            }
            finish();
        }
        // Still reached after finish for the back key, so the superclass also receives that event.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for four views: clearing the phone, refreshing the picture code, sending the SMS
     * and confirming.
     */
    @OnClick({R.id.iv_delete_phone, R.id.tv_send_msg, R.id.btn_login, R.id.iv_photo_vf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_phone:
                etPhone.setText("");
                break;
            case R.id.iv_photo_vf:
                // Tapping the image requests a new picture, which also replaces verifiId.
                loadPhotoCode();
                break;
            case R.id.tv_send_msg:
                // Disabling first blocks repeat taps while a request is pending. Each early return
                // and each callback path below re-enables the label.
                tvSendMsg.setClickable(false);
                tvSendMsg.setEnabled(false);
                // Once the first countdown has finished, sending requires the picture code to pass
                // the server check; before that, a valid phone alone is enough.
                if (photoCodeRequired) {
                    resendSmsWithPhotoCode();
                } else {
                    phone = etPhone.getText().toString();
                    if (AppUtils.isMobilePhone(phone)) {
                        sendSmsCode();
                    } else {
                        tvSendMsg.setClickable(true);
                        tvSendMsg.setEnabled(true);
                        ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.btn_login:
                phone = etPhone.getText().toString();
                msgCode = etMsgCode.getText().toString();
                password = etPwd.getText().toString();
                // The order of checks decides which single warning appears: phone format,
                // picture-code mode, SMS code, password presence, then password strength. Each
                // failure stops at its own toast.
                if (!AppUtils.isMobilePhone(phone)) {
                    ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
                    return;
                }

                // While the picture code is required, confirm never submits. An empty picture code
                // prompts for one, and anything else reports that the SMS code expired and must be
                // fetched again. The flag clears only when resendSmsWithPhotoCode succeeds.
                if (photoCodeRequired) {
                    String inputPhotoCode = etPhotoCode.getText().toString();
                    if (TextUtils.isEmpty(inputPhotoCode)) {
                        ToastUtils.showWarnToast("请输入图片验证码", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showWarnToast("验证码已超时，请重新获取", Toast.LENGTH_SHORT);
                    }
                    return;
                }

                if (TextUtils.isEmpty(msgCode)) {
                    ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
                    return;
                }
                // The phone is passed along with the password, and the toast text spells out the
                // rule the user has to meet.
                if (!AppUtils.isPasswordValid(phone, password)) {
                    ToastUtils.showWarnToast("口令长度不得小于 8 位，必须包含大小写字母、数字和特殊字符四种类型的三种类型及以上，口令不可与账号有超过一半的重合度", Toast.LENGTH_SHORT);
                    return;
                }
                // Records the confirm click through AppUtils before the request is sent; the
                // arguments are passed as they stand.
                AppUtils.trackClickEvent(this, "C_14_6_1", "14", "6", "确认", "1", "2");
                // 提交密码
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    // 提交新密码
    private void submitNewPassword() {
        // Repeats the click handler's checks on freshly read inputs, so invalid data is never
        // posted whoever calls this method.
        phone = etPhone.getText().toString();
        msgCode = etMsgCode.getText().toString();
        password = etPwd.getText().toString();

        if (!AppUtils.isMobilePhone(phone)) {
            ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtils.showWarnToast("请输入短信验证码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        if (!AppUtils.isPasswordValid(phone, password)) {
            ToastUtils.showWarnToast("口令长度不得小于 8 位，必须包含大小写字母、数字和特殊字符四种类型的三种类型及以上，口令不可与账号有超过一半的重合度", Toast.LENGTH_SHORT);
            return;
        }
        // Both callbacks dismiss this loading indicator before any other handling.
        showLoading("", null);
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("mobilePhone", phone);
        requestParam.put("verifiCode", msgCode);
        // The same msgType value is used by sendSmsCode. The password goes through
        // AppUtils.encryptPassword, so the map never holds the plain text.
        requestParam.put("msgType", "02");
        requestParam.put("password", AppUtils.encryptPassword(password));
        HttpManager manager = HttpManager.getInstance();
        String url = ApiUrls.SET_PASSWORD;
        manager.post(url, requestParam, null, new ResponseCallback<LoginInfoBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(LoginInfoBean response) {
                dismissLoading();
                LogUtils.log("onSuccess");
                if (response != null && response.getResponseBody() != null) {
                    LoginInfoBean.ResponseBodyBean body = response.getResponseBody();
                    if (body.getStatus() != null) {
                        // Only status 01 counts as success; it leaves for PsdLoginActivity without
                        // any extras. Statuses 02 and 03 show the server message when present, and
                        // any other status, or a missing body or status, is ignored silently.
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            ToastUtils.showShortToast("密码设置成功");
                            Intent intent = new Intent(PsdSetActivity.this, PsdLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    // 发送短信验证码
    private void sendSmsCode() {
        // Checks the phone again. On failure it restores the send label that the send click
        // disabled.
        phone = etPhone.getText().toString();
        if (!AppUtils.isMobilePhone(phone)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }

        showLoading("", null);
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("msgType", "02");
        requestParam.put("mobilePhone", phone);
        HttpManager manager = HttpManager.getInstance();
        String url = ApiUrls.SEND_SMS_CODE;
        manager.post(url, requestParam, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissLoading();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                LogUtils.log("onSuccess");
                dismissLoading();
                // The label is re-enabled before the status is examined, so a rejected send leaves
                // it usable at once. On success, the countdown's ticks make it unclickable again.
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = response.getResponseBody();
                    if (body.getStatus() != null) {
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            // The field is null only after onDestroy has run. In that case a new
                            // timer is assigned without being started, while the usual path starts
                            // the existing one.
                            if (countDownTimer == null) {
                                countDownTimer = new SmsCountDownTimer(90 * 1000, 1000);
                            } else {
                                countDownTimer.start();
                            }
                            ToastUtils.showShortToast("短信发送成功");
                            // The data object is turned back into JSON text with Gson and read
                            // with org.json. optString returns an empty string when "code" is
                            // absent, so the SMS code field is then cleared.
                            if (body.getData() != null) {
                                String dataJson = new Gson().toJson(body.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(dataJson);
                                    // 获取短信验证码，可以自动填入
                                    String code = jsonObject.optString("code");
                                    etMsgCode.setText(code);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if (!"05".equals(body.getStatus().getStatusCode())) {
                            ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("短信服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, url);
    }

    // 获取图片验证码
    private void loadPhotoCode() {
        // Called when the timer ends and when the image is tapped. Without a valid phone it only
        // warns and sends no request.
        phone = etPhone.getText().toString();
        if (!AppUtils.isMobilePhone(phone)) {
            ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }

        showLoading("", null);
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("mobilePhone", phone);
        HttpManager manager = HttpManager.getInstance();
        String url = ApiUrls.GET_PHOTO_CODE;
        manager.post(url, requestParam, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                dismissLoading();
                LogUtils.log("onSuccess");
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = response.getResponseBody();
                    if (body.getStatus() != null) {
                        // On 01 the data carries the Base64 image and its verifiId. Statuses 02
                        // and 03 show the server message, and other statuses leave the image
                        // untouched.
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            if (body.getData() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(new Gson().toJson(body.getData()));
                                    // getString throws when a key is missing, and the catch only
                                    // logs. The old image and the old verifiId then stay in place.
                                    String verifiPicture = jsonObject.getString("verifiPicture");
                                    verifiId = jsonObject.getString("verifiId");
                                    // An empty or undecodable picture clears the image and warns,
                                    // yet verifiId already holds the newly received value.
                                    if (!TextUtils.isEmpty(verifiPicture)) {
                                        Bitmap bitmapPhotoCode = AppUtils.base64ToBitmap(verifiPicture);
                                        if (bitmapPhotoCode != null) {
                                            ivPhotoVf.setImageBitmap(bitmapPhotoCode);
                                        } else {
                                            ivPhotoVf.setImageDrawable(null);
                                            ToastUtils.showWarnToast("获取图片验证码失败", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        ivPhotoVf.setImageDrawable(null);
                                        ToastUtils.showWarnToast("获取图片验证码失败", Toast.LENGTH_SHORT);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    // 带图片验证码重发短信
    private void resendSmsWithPhotoCode() {
        // Runs only while photoCodeRequired is true. Each early return re-enables the send label
        // that the click disabled.
        phone = etPhone.getText().toString();
        String inputPhotoCode = etPhotoCode.getText().toString();
        if (!AppUtils.isMobilePhone(phone)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请输入正确的手机号码", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(inputPhotoCode)) {
            tvSendMsg.setClickable(true);
            tvSendMsg.setEnabled(true);
            ToastUtils.showWarnToast("请输入图片验证码", Toast.LENGTH_SHORT);
            return;
        }

        showLoading("", null);
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("mobilePhone", phone);
        // Pairs the typed code with the verifiId from the latest loadPhotoCode; any reload of the
        // image replaces that id.
        requestParam.put("verifiId", verifiId);
        requestParam.put("verifiCode", inputPhotoCode);
        HttpManager manager = HttpManager.getInstance();
        String url = ApiUrls.CHECK_PHOTO_CODE;
        manager.post(url, requestParam, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                dismissLoading();
                tvSendMsg.setClickable(true);
                tvSendMsg.setEnabled(true);
                LogUtils.log("onSuccess");
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = response.getResponseBody();
                    if (body.getStatus() != null) {
                        // A passed check leaves picture-code mode and sends the SMS at once. That
                        // send's success restarts the 90-second countdown, and when it ends the
                        // picture code is required again.
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            photoCodeRequired = false;
                            llPhotoCode.setVisibility(View.GONE);
                            llPhotoCodeLine.setVisibility(View.GONE);
                            sendSmsCode();
                        } else if ("02".equals(body.getStatus().getStatusCode())) {
                            // A rejected check loads a new picture and verifiId, so the next
                            // attempt is made against the fresh image. The typed picture code is
                            // not cleared here.
                            loadPhotoCode();
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            loadPhotoCode();
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }
}
