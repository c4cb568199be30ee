/*
 * Drives phone-and-password login for the app. Each login click checks the phone format and the
 * agreement box, asks the server whether this device may log in, then posts the encrypted
 * password, writes the returned session and profile to preferences, loads agent data and opens the
 * main page. Three text watchers keep the login button enabled only while the required fields are
 * filled; photoCodeRequired adds the image code to those fields and sends the click through an
 * image-code check first. The phone and password fields are shared by watchers and callbacks and
 * are re-read from the inputs before each request. The back key, the left title area and the
 * switch link all replace this screen with VerifyLoginActivity and carry fromExitLogin along.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.BuildConfig;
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
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.view.AgreeDialog;
import com.sylarix.mshmobieapp.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PsdLoginActivity extends BaseActivity {

    /**
     * Phone input. It is prefilled in onCreate, read again before every request, and its text is
     * what gets saved as user_phone after a successful login.
     */
    @BindView(R.id.edit_content)
    EditText etPhone;
    @BindView(R.id.iv_psd_unshow)
    ImageView ivPsdUnShow;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Cached input values. The watchers and each request method overwrite them from the inputs, so
     * they never stay ahead of what is typed. The login success handler saves phone as it stands
     * when the response arrives.
     */
    private String phone;
    private String password;
    /**
     * Masked state of the password input. Only the eye icon click flips it, and initViews resets
     * it to true.
     */
    private boolean passwordHidden = true;
    @BindView(R.id.cb_apl_check)
    CheckBox cbAplCheck;
    @BindView(R.id.tv_apl_msg)
    TextView tvAplMsg;
    /**
     * Stays false unless the launching intent carries the isFromExitLogin extra. It is passed on
     * to VerifyLoginActivity and PsdSetActivity so those screens receive the same value.
     */
    private boolean fromExitLogin = false;
    @BindView(R.id.ll_vf_photo_code)
    LinearLayout llPhotoCode;
    @BindView(R.id.ll_vf_photo_code_line)
    View llPhotoCodeLine;
    @BindView(R.id.et_vf_photo_code)
    EditText etPhotoCode;
    @BindView(R.id.iv_photo_vf)
    ImageView ivPhotoVf;
    /**
     * Id of the image code now on screen. loadPhotoCode sets it and verifyPhotoCode sends it back
     * with the typed code. It is null until the first image response, and HashMap accepts that
     * null in the request map.
     */
    private String verifiId;
    /**
     * Set after status "010159" and cleared by initViews or a successful verify. It decides both
     * the button-enable rule and what the login button does.
     */
    private boolean photoCodeRequired = false;
    /**
     * Created on the first showPromptDialog call and reused after that. Later calls only show it
     * again, so the message and mode from the first call are the ones that stay.
     */
    private AgreeDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These title-bar settings run before super.onCreate, ahead of the base activity's own
        // creation.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        // Either layout may be inflated, so both must contain every id bound below. ButterKnife
        // fails the bind when a required bound view is missing.
        if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
            setContentView(R.layout.activity_psd_login_big);
        } else {
            setContentView(R.layout.activity_psd_login);
        }
        // Clears the app's web cache and removes the two WebView database files. Any exception is
        // swallowed so that a cleanup failure cannot stop the login screen from opening.
        try {
            APPApplication.clearWebCache();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {

        }
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("账号密码登录");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Must come after setContentView. Until bind runs, every @BindView field is null and
        // initViews would throw.
        ButterKnife.bind(this);

        // Runs once per creation because it adds text watchers. A second call would attach every
        // watcher twice.
        initViews();
        // user_phone is written by a successful login, so the last phone that logged in is offered
        // again. setText fires the phone watcher; the password is still empty, so the button stays
        // disabled.
        String userPhone = PrefUtils.getString2(this, "user_phone", "");
        if (!TextUtils.isEmpty(userPhone)) {
            etPhone.setText(userPhone);
        } else {
            // When no phone is saved, a build whose application ID equals this value leaves the
            // field blank, and any other build gets a fixed number.
            if (TextUtils.equals(BuildConfig.APPLICATION_ID, "com.sylarix.msinsurance")) {

            } else {
                etPhone.setText("13800000000");
            }
        }

        // Runs on each creation, in parallel with user input, and shows no loading dialog of its
        // own.
        fetchAppConfig();
    }

    /**
     * Puts the screen in its start state: image code row hidden, password masked, login button
     * disabled. It then reads the exit-login extra, wires navigation and the watchers, and builds
     * the agreement text.
     */
    private void initViews() {
        photoCodeRequired = false;
        llPhotoCode.setVisibility(View.GONE);
        llPhotoCodeLine.setVisibility(View.GONE);
        passwordHidden = true;
        ivPsdUnShow.setImageResource(R.drawable.psd_unshow);
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(false);
        // Read only when the extra exists, so a missing extra keeps the field's default of false.
        if (getIntent().hasExtra("isFromExitLogin")) {
            fromExitLogin = getIntent().getBooleanExtra("isFromExitLogin", false);
        }
        // The left title-bar area behaves like the back key here: it opens the code-login screen
        // and finishes this one rather than simply closing.
        layoutLeft.setOnClickListener(v -> {
            Intent intent = new Intent(PsdLoginActivity.this, VerifyLoginActivity.class);
            intent.putExtra("isFromExitLogin", fromExitLogin);
            startActivity(intent);
            finish();
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the button state on every phone edit. The password, plus the image code
            // when photoCodeRequired is true, must also be non-empty. For example, phone "1",
            // password "a" and an empty code with the flag set keeps the button disabled. As a
            // side effect it refreshes the cached password.
            @Override
            public void afterTextChanged(Editable s) {
                String phones = s.toString();
                password = etPwd.getText().toString();
                if (photoCodeRequired) {
                    String photoCode = etPhotoCode.getText().toString();
                    if (TextUtils.isEmpty(phones) || phones.length() <= 0 || password.length() <= 0 || photoCode.length() <= 0) {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                        btnLogin.setEnabled(false);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                        btnLogin.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(phones) || phones.length() <= 0 || password.length() <= 0) {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                        btnLogin.setEnabled(false);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                        btnLogin.setEnabled(true);
                    }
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

            // Mirror of the phone watcher, driven by password edits. It refreshes the cached phone
            // and applies the same rule, including the image code only when photoCodeRequired is
            // true.
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                phone = etPhone.getText().toString();
                if (photoCodeRequired) {
                    String photoCode = etPhotoCode.getText().toString();
                    if (TextUtils.isEmpty(pwd) || pwd.length() <= 0 || phone.length() <= 0 || photoCode.length() <= 0) {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                        btnLogin.setEnabled(false);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                        btnLogin.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(pwd) || pwd.length() <= 0 || phone.length() <= 0) {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                        btnLogin.setEnabled(false);
                    } else {
                        btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                        btnLogin.setEnabled(true);
                    }
                }
            }
        });

        etPhotoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires on image-code edits and requires all three fields without looking at
            // photoCodeRequired. The local named pwd holds the image-code text, not the password.
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                phone = etPhone.getText().toString();
                password = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd) || pwd.length() <= 0 || phone.length() <= 0 || password.length() <= 0) {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
                    btnLogin.setEnabled(true);
                }
            }
        });

        String text = "我已阅读并同意《隐私政策》和《用户服务协议》";
        // The helper turns the agreement sentence into clickable spans. LinkMovementMethod is what
        // lets taps on those spans reach their click handlers instead of being ignored by the
        // TextView.
        tvAplMsg.setText(AgreementUtils.INSTANCE.createAgreementSpan(this, text));
        tvAplMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * One handler for five bound views, dispatched by view id. Ids not in the switch do nothing.
     */
    @OnClick({R.id.tv_loss_psd, R.id.btn_login, R.id.iv_psd_unshow, R.id.tv_verify_login, R.id.iv_photo_vf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loss_psd:
                //忘记密码
                Intent lossIntent = new Intent(PsdLoginActivity.this, ResetPsdActivity.class);
                startActivity(lossIntent);
                break;
            case R.id.iv_photo_vf:
                // Fetches a fresh image and a new verifiId; the previous id stops being the one
                // that gets sent.
                loadPhotoCode();
                break;
            case R.id.btn_login:
                AppUtils.trackEvent(this, "C_14_8_1", "14", "8", "登录", "1", "2");
                //是否需要验证图片验证码
                if (photoCodeRequired) {
                    // On a server "01" reply, verifyPhotoCode clears the flag, re-checks the phone
                    // and password, and then continues into checkDeviceLogin, the same path as the
                    // else branch.
                    verifyPhotoCode();
                } else {
                    phone = etPhone.getText().toString();
                    password = etPwd.getText().toString();
                    // These checks give an immediate toast before any network call.
                    // checkDeviceLogin and loginWithPassword repeat the phone check because other
                    // paths also reach them.
                    if (!AppUtils.isMobileNumber(phone)) {
                        ToastUtils.showWarnToast("请正确填写需要登录的手机号码!", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
                        return;
                    }
                    //检测设备登录情况
                    checkDeviceLogin();
                }

                break;
            case R.id.iv_psd_unshow:
                // passwordHidden, the icon and the input type must change together. initViews
                // sets the same masked starting state.
                if (passwordHidden) {
                    passwordHidden = false;
                    ivPsdUnShow.setImageResource(R.drawable.psd_show);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordHidden = true;
                    ivPsdUnShow.setImageResource(R.drawable.psd_unshow);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.tv_verify_login:
                // The tracking call has to come before finish so the event is recorded while this
                // activity is still live.
                AppUtils.trackEvent(this, "C_14_8_3", "14", "8", "切换登录方式", "3", "2");
                Intent intent = new Intent(PsdLoginActivity.this, VerifyLoginActivity.class);
                intent.putExtra("isFromExitLogin", fromExitLogin);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key redirects to the code-login screen. The event is still
        // passed to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //确定按下退出键
            Intent intent = new Intent(PsdLoginActivity.this, VerifyLoginActivity.class);
            intent.putExtra("isFromExitLogin", fromExitLogin);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The static flag is reset on every resume, before the base class's onResume runs.
        AppUtils.reloginFlag = false;
        super.onResume();
    }

    /**
     * 检测设备登录情况
     */
    private void checkDeviceLogin() {
        // Gate before any login request. Every password login passes through here, because
        // loginWithPassword is called only from this callback or from the dialog that this
        // callback opens. That makes it the single place where the agreement checkbox is enforced.
        phone = etPhone.getText().toString();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码!", Toast.LENGTH_SHORT);
            return;
        }
        if (cbAplCheck.isChecked() == false) {
            ToastUtils.showWarnToast("请阅读并勾选同意隐私政策协议", Toast.LENGTH_SHORT);
            return;
        }
        // Every callback branch hides this dialog first, so it cannot stay on screen after a reply
        // or failure.
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phone);
        String url = ApiUrls.CHECK_DEVICE_LOGIN;
        HttpManager.getInstance().request(url, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        // Status "02" asks the user to confirm, "01" continues straight to
                        // loginWithPassword, and "03" shows the server message. A null body, a
                        // null status or any other code only hides the loading dialog.
                        if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            //异地登录
                            showOtherDeviceLoginDialog();
                        } else if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            //计入登录
                            loginWithPassword();
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            //不能登录
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Sends the phone, the current verifiId and the typed code. The request is blocked locally
     * when the phone is invalid or the code is empty.
     */
    private void verifyPhotoCode() {
        phone = etPhone.getText().toString();
        String photoCode = etPhotoCode.getText().toString();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(photoCode)) {
            ToastUtils.showWarnToast("请输入图片验证码", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phone);
        map.put("verifiId", verifiId);
        map.put("verifiCode", photoCode);
        String url = ApiUrls.VERIFY_PHOTO_CODE;
        HttpManager.getInstance().request(url, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        // Status "01" clears photoCodeRequired, so later clicks skip the image
                        // check. The image-code row stays visible, because only initViews hides
                        // it. The flag is cleared before the password check, so an empty password
                        // here still leaves the next click without the image step.
                        if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            //校验成功
                            photoCodeRequired = false;
                            phone = etPhone.getText().toString();
                            password = etPwd.getText().toString();
                            if (!AppUtils.isMobileNumber(phone)) {
                                ToastUtils.showWarnToast("请正确填写需要登录的手机号码!", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (TextUtils.isEmpty(password)) {
                                ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
                                return;
                            }
                            //检测设备登录情况
                            checkDeviceLogin();
                        } else if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            loadPhotoCode();
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            loadPhotoCode();
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Sends a request with no parameters. On status "01" with data, openFlag is saved to
     * preferences. When it equals "N", the upgrade web page is opened and the OPEN_NOTICE marker
     * is stored. "02" and "03" only toast the server message.
     */
    private void fetchAppConfig() {
        String url = ApiUrls.APP_CONFIG;
        HttpManager.getInstance().request(url, null, null, new ResponseCallback<AppConfigBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(AppConfigBean bean) {
                if (bean != null && bean.getResponseBody() != null) {
                    AppConfigBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            if (bodyBeans.getData() != null) {
                                PrefUtils.putString2(PsdLoginActivity.this, "openFlag", bodyBeans.getData().openFlag);
                                if (TextUtils.equals("N", bodyBeans.getData().openFlag)) {
                                    String s = AppUtils.getH5Url(PsdLoginActivity.this, "customerManage/Systemupgrade");
                                    AppUtils.openWebView(PsdLoginActivity.this, "", s, false);
                                    PrefUtils.putString2(PsdLoginActivity.this, "OPEN_NOTICE", "OPEN_NOTICE");
                                }
                            }
                        } else if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(bodyBeans.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(bodyBeans.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Requires a valid phone, because the image is requested for that number. On success both the
     * picture and verifiId come from the response data.
     */
    private void loadPhotoCode() {
        phone = etPhone.getText().toString();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", phone);
        String url = ApiUrls.GET_PHOTO_CODE;
        HttpManager.getInstance().request(url, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            if (bodyBeans.getData() != null) {
                                try {
                                    // The data object is serialized with Gson and parsed back as
                                    // JSON, so fields are read by key whatever the data's declared
                                    // type is. getString throws when a key is missing. Because
                                    // verifiPicture is read first, a missing picture leaves
                                    // verifiId unchanged, and the catch only prints the stack
                                    // trace.
                                    JSONObject data = new JSONObject(new Gson().toJson(bodyBeans.getData()));
                                    String photoCode = data.getString("verifiPicture");
                                    // verifiId is updated before the picture is checked. A picture
                                    // that fails to decode still replaces the id.
                                    verifiId = data.getString("verifiId");
                                    if (!TextUtils.isEmpty(photoCode)) {
                                        Bitmap bitmap = AppUtils.base64ToBitmap(photoCode);
                                        // A null bitmap, meaning the Base64 text did not decode to
                                        // an image, clears the view and toasts. That way a stale
                                        // image is not shown beside a new verifiId.
                                        if (bitmap != null) {
                                            ivPhotoVf.setImageBitmap(bitmap);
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
                        } else if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * 加载用户的代理人信息
     */
    private void loadUserAgentInfo() {
        // Called only from the password-login success path, after the session values have been
        // written to preferences. The request parameters come from AppHelper using this context.
        showLoadingDialog("", null);
        Map<String, Object> map = AppHelper.buildUserParams(this);
        String url = ApiUrls.LOGIN_USER_INFO_QUERY;
        HttpManager.getInstance().request(url, map, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        // Only status "01" with non-null data saves the profile and moves to the
                        // main page. Every other outcome stays on this screen with a toast, or
                        // silently when the status code is unknown.
                        if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            if (bodyBeans.getData() != null) {
                                saveUserInfo(bodyBeans.getData());
                                //跳转到首页
                                AppUtils.toMainPage(PsdLoginActivity.this);

                            } else {
                                ToastUtils.showWarnToast("获取用户代理人数据为空", Toast.LENGTH_SHORT);
                            }
                        } else if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(bodyBeans.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showWarnToast("获取用户代理人数据失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(bodyBeans.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showShortToast("获取用户代理人数据接口调用异常");
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Re-reads and re-validates both inputs, because it is also reached from the other-device
     * dialog. It then builds the request: login way "02", an empty code, the push token, the
     * encrypted password, the OS string and the device model.
     */
    private void loginWithPassword() {
        phone = etPhone.getText().toString();
        password = etPwd.getText().toString();
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showWarnToast("请正确填写需要登录的手机号码", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarnToast("请输入登录密码", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("loginWay", "02");
        map.put("mobilePhone", phone);
        map.put("verifiCode", "");
        map.put("pushDeviceToken", APPApplication.tag);
        map.put("password", AppUtils.encryptPassword(password));
        map.put("deviceOS", "android " + AppUtils.getSystemVersion());
        // The model string avoids repeating the brand. For brand "B" and model "B M1", the model
        // already contains the brand and "B M1" is sent. For model "M1", "B M1" is built. The
        // contains check is case-sensitive.
        String phoneModel1 = AppUtils.getDeviceBrand();
        String phoneModel2 = AppUtils.getSystemModel();
        if (phoneModel2.contains(phoneModel1)) {
            map.put("phoneModel", phoneModel2);
        } else {
            map.put("phoneModel", phoneModel1 + " " + phoneModel2);
        }
        String url = ApiUrls.PASSWORD_LOGIN;
        HttpManager.getInstance().request(url, map, null, new ResponseCallback<LoginInfoBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponseError(String resCode, String resMsg) {
                super.onResponseError(resCode, resMsg);
                dismissLoadingDialog();
                if ("0102011".equals(resCode)) {
                    showPromptDialog("您的密码已过期，请修改密码！", "1");
                }
            }

            @Override
            public void onSuccess(LoginInfoBean bean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    LoginInfoBean.ResponseBodyBean bodyBeans = bean.getResponseBody();
                    if (bodyBeans.getStatus() != null) {
                        // Status "01" with data stores the session and profile, writing empty
                        // strings where the agent or branch code is empty. loadUserAgentInfo must
                        // follow these writes so that its request runs after the session data is
                        // stored.
                        if ("01".equals(bodyBeans.getStatus().getStatusCode())) {
                            if (bodyBeans.getData() != null) {
                                PrefUtils.putBoolean2(PsdLoginActivity.this, "is_login", true);
                                PrefUtils.putString2(PsdLoginActivity.this, "user_id", bodyBeans.getData().getUserId());
                                PrefUtils.putString2(PsdLoginActivity.this, "APP_TOKEN", bodyBeans.getData().getTokenId());
                                PrefUtils.putString2(PsdLoginActivity.this, "user_head_url", bodyBeans.getData().getHeadLinkUrl());
                                PrefUtils.putString2(PsdLoginActivity.this, "user_name", bodyBeans.getData().getUserName());
                                PrefUtils.putString2(PsdLoginActivity.this, "user_position", bodyBeans.getData().getPosition());//岗位代码
                                PrefUtils.putString2(PsdLoginActivity.this, "user_phone", phone);//登录手机号码
                                PrefUtils.putString2(PsdLoginActivity.this, "user_agent_code", TextUtils.isEmpty(bodyBeans.getData().getAgentCode()) ? "" : bodyBeans.getData().getAgentCode());
                                PrefUtils.putString2(PsdLoginActivity.this, "user_branch_code", !TextUtils.isEmpty(bodyBeans.getData().getBranchCode()) ? bodyBeans.getData().getBranchCode() : "");
                                //加载用户代理人信息
                                loadUserAgentInfo();
                            }
                        } else if ("02".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("登录失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bodyBeans.getStatus().getStatusCode())) {
                            //错误信息提示
                            if (bodyBeans.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBeans.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("登录异常", Toast.LENGTH_SHORT);
                            }
                        } else if ("010158".equals(bodyBeans.getStatus().getStatusCode())) {
                            //没有设置密码
                            showNoPasswordDialog();
                        } else if ("010159".equals(bodyBeans.getStatus().getStatusCode())) {
                            //提示检测登录密码次数超限
                            photoCodeRequired = true;
                            llPhotoCode.setVisibility(View.VISIBLE);
                            llPhotoCodeLine.setVisibility(View.VISIBLE);
                            etPhotoCode.setText("");
                            loadPhotoCode();
                            ToastUtils.showWarnToast("密码错误次数超限，请输入图片验证码进行验证", Toast.LENGTH_SHORT);
                        } else if ("0102011".equals(bodyBeans.getStatus().getStatusCode())) {
                            //提示密码已过期，请修改密码
                            showPromptDialog(bodyBeans.getStatus().getStatusMessage(), "1");
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * 提示密码过期
     */
    private void showPromptDialog(String msg, String mode) {
        // mode is passed through to AgreeDialog unchanged. Agreeing opens the password-setting
        // screen without extras and leaves this screen open, so the user can return to log in.
        if (promptDialog == null) {
            promptDialog = new AgreeDialog(PsdLoginActivity.this, msg, mode);
            promptDialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                    Intent intent = new Intent(PsdLoginActivity.this, PsdSetActivity.class);
                    startActivity(intent);
                }
            });
            promptDialog.show();
        } else {
            if (!promptDialog.isShowing()) {
                promptDialog.show();
            }
        }
    }

    /**
     * Builds a new dialog on each call. It cannot be cancelled by back or by an outside tap, so
     * confirming is the only way out. Confirming opens the password-setting screen with fromPage
     * and the exit-login flag, then finishes this screen.
     */
    private void showNoPasswordDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(PsdLoginActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("该手机号码未设置登录密码，是否前往设置?");
        builder.setCancelable(false);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PsdLoginActivity.this, PsdSetActivity.class);
                intent.putExtra("fromPage", "PsdSetPage");
                intent.putExtra("isFromExitLogin", fromExitLogin);
                startActivity(intent);
                finish();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The back key can cancel this dialog, but a tap outside cannot. The cancel button does
     * nothing of its own.
     */
    private void showOtherDeviceLoginDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(PsdLoginActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("当前用户已在其他设备上登录，是否继续当前登录?");
        builder.setCancelable(true);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming calls loginWithPassword directly, so the device check is not
                // repeated. That method re-reads and re-validates both inputs before sending.
                loginWithPassword();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

}
