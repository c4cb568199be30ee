/*
 * Lets a user change their account password: it collects phone number, work number, current
 * password and the new password typed twice, checks them on the device, then posts a reset request
 * and reads the nested reply. onCreate configures the title bar, binds the views and runs
 * initViews, which seeds the eye-icon tags that onViewClicked later reads. A submit click runs the
 * checks in a fixed order and, only if all pass, calls submitChangePassword, which rereads the
 * fields, sends them and handles each reply branch. A successful change opens VerifyLoginActivity
 * and closes this screen.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.LoginAdInfoBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.global.EnumLoginAdError;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * description 登录AD 修改密码页面
 */

public class LoginAdChangePsdActivity extends BaseActivity {
    @BindView(R.id.edit_phone)
    EditText etPhone;
    @BindView(R.id.edit_work_number)
    EditText etWorkNumber;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.iv_orign_psd_show)
    ImageView ivOrignPsd;
    @BindView(R.id.edit_new_psd)
    EditText etNewPwd;
    @BindView(R.id.iv_psd_show)
    ImageView ivNewPsd;
    @BindView(R.id.edit_new_psd2)
    EditText etNewPwd2;
    @BindView(R.id.iv_psd_show2)
    ImageView ivNewPsd2;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private String phone;
    private String password;


    /**
     * Shows a notice that the back key or a touch outside cannot dismiss. Both buttons have empty
     * handlers, and only the positive one is set to dismiss the dialog on click. It is opened from
     * submitChangePassword when the server error maps to the code adusr.isinternal.
     */
    private void showInternalUserDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("示例内勤或有示例飞书：在飞书内搜索并打开【AD工具集】应用，可自助重置或修改密码。");
        builder.setCancelable(false);
        builder.setCancelableOnTouchOutside(false);
        builder.setDismissOnPositive(true);
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        CustomDialog alertDialog = builder.create();
        alertDialog.show();
    }


    private void initViews() {
        btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
        btnLogin.setEnabled(true);

        // 关闭页面
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each eye icon's tag starts as FALSE, meaning the text is hidden. onViewClicked unboxes
        // the tag through a cast, so a missing tag would throw a NullPointerException on the first
        // click.
        ivOrignPsd.setTag(Boolean.FALSE);
        ivNewPsd.setTag(Boolean.FALSE);
        ivNewPsd2.setTag(Boolean.FALSE);
    }

    /**
     * 修改密码
     */
    private void submitChangePassword(){

        // Values are read again here instead of being passed in from onViewClicked, so the request
        // carries whatever the fields hold at this moment; the confirmation field is not sent.
        String phone = etPhone.getText().toString();
        String workNum = etWorkNumber.getText().toString();
        String pwd = etPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();

        // The loading dialog opened here is dismissed first in both onFailure and onSuccess,
        // whichever one runs.
        showLoadingDialog("", null);

        //手机、工号、旧密码、新密码
        Map<String, Object> params = new HashMap<>();

        // An empty map is sent under apusLoginRequest next to the flat fields; the reset type and
        // param type are fixed string literals sent unchanged.
        Map<String, String> map = new HashMap<>();

        params.put("apusLoginRequest", map);
        params.put("adusr", workNum);
        params.put("adphone", phone);
        params.put("resettype", "2");
        params.put("resetvalue", pwd);
        params.put("resetpwd", newPwd);
        params.put("paramType", "6");
        String addr = ApiUrls.resetPwdUrl;

        HttpManager.getInstance().post(addr, params, null, new ResponseCallback<LoginAdInfoBean>() {
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                LogUtils.info("onFailure");
                ToastUtils.showWarnToast(error, 0);
            }

            @Override
            public void onSuccess(LoginAdInfoBean info) {
                dismissLoadingDialog();
                LogUtils.info("onSuccess");

                // This is the generic failure text shown whenever the response
                // carries nothing more specific.
                String failureText = "修改密码服务异常";
                // A null bean or body means the reply cannot be interpreted, so the generic text
                // is shown.
                if (info == null || info.getResponseBody() == null) {
                    ToastUtils.showWarnToast(failureText, 0);
                    return;
                }

                LoginAdInfoBean.ResponseBodyBean responseBody = info.getResponseBody();
                if (responseBody.getStatus() != null) {
                    // Only status code 01 leads on to the data block. For any other code the
                    // server's status message is shown, or the generic text when that message is
                    // empty.
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getData() == null) {
                            ToastUtils.showWarnToast(failureText, 0);
                            return;
                        }
                        // Within status 01, a data code of zero is the only success case. A
                        // non-zero code maps its message through EnumLoginAdError.findStatus to a
                        // readable message; if the lookup throws, the raw message is shown
                        // instead. An empty message shows nothing before returning. For example, a
                        // message that maps to code adusr.isinternal shows the mapped toast and
                        // then the internal-user dialog.
                        if (responseBody.getData().getCode() != 0) {//非零表示异常
                            String error = responseBody.getData().getMessage();
                            if (!TextUtils.isEmpty(error)) {
                                try {
                                    EnumLoginAdError resetPassworderror = EnumLoginAdError.findStatus(error);
                                    ToastUtils.showWarnToast(resetPassworderror.getMessage(), 0);
                                    if ("adusr.isinternal".equals(resetPassworderror.getCode())) {
                                        showInternalUserDialog();
                                    }
                                }catch (Exception e){
                                    ToastUtils.showWarnToast(error, 0);
                                }

                            }

                            return;
                        }

                        //修改密码成功
                        ToastUtils.showShortToast("修改密码成功");

                        Intent intent;

                        // Success leaves this screen for VerifyLoginActivity; finish() removes it
                        // from the back stack so Back does not return to the form.
                        intent = new Intent(LoginAdChangePsdActivity.this, VerifyLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        String statusMsg = responseBody.getStatus().getStatusMessage();
                        ToastUtils.showWarnToast(TextUtils.isEmpty(statusMsg) ? failureText : statusMsg, 0);
                    }
                }else {
                    ToastUtils.showWarnToast(failureText, 0);
                }

            }
        }, addr);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_change_loginad);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("修改密码");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // 绑定初始化的控件
        ButterKnife.bind(this);

        initViews();

    }

    @OnClick({R.id.btn_login,R.id.iv_orign_psd_show,R.id.iv_psd_show,R.id.iv_psd_show2})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Each check shows a toast and returns on the first failure, so the user sees one
            // message at a time in this order: phone, work number, current password, new password,
            // confirmation, match, password rule. For example, new 'abc1' with confirmation 'abc2'
            // stops at the mismatch message before the rule is checked.
            case R.id.btn_login: {
                phone = etPhone.getText().toString();
                String workNum = etWorkNumber.getText().toString();
                password = etPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String newPwd2 = etNewPwd2.getText().toString();
                if (!AppUtils.isValidPhone(phone)) {
                    ToastUtils.showWarnToast("请输入正确的手机号码", 0);
                    return;
                }

                if (!AppUtils.isValidWorkNumber(workNum)) {
                    ToastUtils.showWarnToast("请输入正确的工号", 0);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showWarnToast("请输入登录密码", 0);
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showWarnToast("请输入新登录密码", 0);
                    return;
                }

                if (TextUtils.isEmpty(newPwd2)) {
                    ToastUtils.showWarnToast("请再次输入新登录密码", 0);
                    return;
                }

                if (!newPwd.equals(newPwd2)) {
                    ToastUtils.showWarnToast("新密码与确认密码不匹配！", 0);
                    return;
                }

                // The password rule is applied only to the new password, and only after both
                // copies are known to be equal.
                if (!AppUtils.isValidPassword(newPwd)) {
                    ToastUtils.showWarnToast("密码规则错误", 0);
                    return;
                }

                submitChangePassword();
            }
            break;

            // 显示或隐藏原密码
            case R.id.iv_orign_psd_show: {
                // Tag TRUE means the text is currently visible. A click flips the tag, swaps the
                // icon and switches the input type between password and visible-password, keeping
                // all three in step. The other two eye icons follow the same pattern for their own
                // fields.
                if ((Boolean) ivOrignPsd.getTag()) {
                    ivOrignPsd.setTag(Boolean.FALSE);
                    ivOrignPsd.setImageResource(R.drawable.psd_unshow);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivOrignPsd.setTag(Boolean.TRUE);
                    ivOrignPsd.setImageResource(R.drawable.psd_show);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
            break;

            // 显示或隐藏新密码
            case R.id.iv_psd_show: {
                if ((Boolean) ivNewPsd.getTag()) {
                    ivNewPsd.setTag(Boolean.FALSE);
                    ivNewPsd.setImageResource(R.drawable.psd_unshow);
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivNewPsd.setTag(Boolean.TRUE);
                    ivNewPsd.setImageResource(R.drawable.psd_show);
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
            break;

            // 显示或隐藏确认密码
            case R.id.iv_psd_show2: {
                if ((Boolean) ivNewPsd2.getTag()) {
                    ivNewPsd2.setTag(Boolean.FALSE);
                    ivNewPsd2.setImageResource(R.drawable.psd_unshow);
                    etNewPwd2.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivNewPsd2.setTag(Boolean.TRUE);
                    ivNewPsd2.setImageResource(R.drawable.psd_show);
                    etNewPwd2.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
            break;

            default:
                break;
        }
    }



}
