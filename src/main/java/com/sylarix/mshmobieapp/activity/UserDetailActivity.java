/*
 * Shows the signed-in agent's profile and lets them replace their avatar. On create it posts the
 * login-user query; on success it fills the text views, loads the avatar and copies key fields
 * into preferences. A cropped image goes through uploadHeadImage, whose returned URL updateHeadUrl
 * then saves on the server and, once accepted, stores and shows locally. Every response is read
 * the same way: status "01" is success, "02" rejected input and "03" a server error. Leaving by
 * the left title button or the back key returns RESULT_OK with the launching intent.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailActivity extends BaseActivity {

    /**
     * Every view field is filled by ButterKnife.bind in onCreate and stays null until then, so
     * nothing may touch these fields earlier.
     */
    @BindView(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    @BindView(R.id.tv_staff_code)
    TextView tvStaffCode;
    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.tv_staff_sex)
    TextView tvStaffSex;
    @BindView(R.id.tv_staff_card_type)
    TextView tvStaffCardType;
    @BindView(R.id.tv_staff_card_number)
    TextView tvStaffCardNumber;
    @BindView(R.id.tv_staff_email)
    TextView tvStaffEmail;
    @BindView(R.id.tv_staff_mobile_phone)
    TextView tvStaffMobilePhone;
    @BindView(R.id.tv_org_code)
    TextView tvOrgCode;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_staff_group)
    TextView tvStaffGroup;
    @BindView(R.id.tv_staff_state)
    TextView tvStaffState;
    @BindView(R.id.tv_org_level)
    TextView tvOrgLevel;
    @BindView(R.id.tv_staff_level)
    TextView tvStaffLevel;
    @BindView(R.id.tv_staff_account_state)
    TextView tvStaffAccountState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These three title bar flags are set before super.onCreate, so they already hold when the
        // base activity's own setup runs.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("个人资料");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and fillUserInfo depends on these fields being non-null.
        ButterKnife.bind(this);

        // layoutLeft is the title bar's left area; handling it here returns RESULT_OK with the
        // launching intent instead of a plain close, the same result the back key gives in
        // onKeyDown.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        // The profile request starts only after binding, because its success callback writes
        // straight into the bound text views.
        loadUserInfo();
    }

    /**
     * 用户资料
     *
     * @param dataBean
     */
    private void fillUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean dataBean) {
        // Fills the screen from a successful profile query. The avatar is fetched from headLinkUrl
        // with both the original and resized images kept in the disk cache, and the app icon is
        // shown if the load fails.
        Glide.with(this).load(dataBean.getHeadLinkUrl()).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.app_icon))
                .into(ivUserPhoto);
        // 员工基本信息
        tvStaffCode.setText(dataBean.getAgentCode());
        tvStaffName.setText(dataBean.getAgentName());
        tvStaffSex.setText(dataBean.getAgentSexView());
        tvStaffCardType.setText(dataBean.getIdTypeView());
        tvStaffCardNumber.setText(dataBean.getIDNo());
        tvStaffEmail.setText(dataBean.getEmail());
        tvStaffMobilePhone.setText(dataBean.getMobilePhone());
        // 部门信息
        tvOrgCode.setText(dataBean.getOrgCode());
        tvOrgName.setText(dataBean.getOrgName());
        tvStaffGroup.setText(dataBean.getAgentTeam());
        tvStaffState.setText(dataBean.getAgentStateView());
        tvStaffAccountState.setText(dataBean.getAgentAccountStateView());
        tvOrgLevel.setText(dataBean.getOrgGrade());
        tvStaffLevel.setText(dataBean.getAgentGrade());
        // 用户信息
        PrefUtils.putString2(this, "user_phone", dataBean.getMobilePhone());
        // These preference entries outlive the screen: user_phone, for one, is read back by
        // updateHeadUrl as the phone number it sends, so a renamed key has to change in both
        // places.
        PrefUtils.putString2(this, "user_position", dataBean.getPosition());
        PrefUtils.putString2(this, "user_position_view", dataBean.getPositionView());
        PrefUtils.putString2(this, "user_agent_code", dataBean.getAgentCode());
        PrefUtils.putString2(this, "user_agent_name", dataBean.getAgentName());
        PrefUtils.putString2(this, "user_org_code", dataBean.getOrgCode());
        PrefUtils.putString2(this, "user_org_name", dataBean.getOrgName());
        PrefUtils.putString2(this, "user_head_url", dataBean.getHeadLinkUrl());
        PrefUtils.putString2(this, "user_we_chat_link_url", dataBean.getWeChatLinkUrl());
        PrefUtils.putString2(this, "user_branch_code", dataBean.getBranchCode());
        // A null or empty Uwlevel is stored as an empty string rather than passed through.
        PrefUtils.putString2(this, "user_uw_level", TextUtils.isEmpty(dataBean.getUwlevel()) ? "" : dataBean.getUwlevel());
    }

    private void uploadHeadImage(File file) {
        // Uploads the cropped avatar as a one-element file list with identificationBit set to
        // publicImage; the loading dialog gets no cancel listener here, unlike the one in
        // loadUserInfo.
        showLoadingDialog("上传中...", null);

        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("identificationBit", "publicImage");
        // The trailing URL argument is the same kind of value loadUserInfo passes to
        // cancelRequest, which uses it to pick the request to cancel.
        HttpManager.getInstance().uploadFiles(ApiUrls.UPLOAD_IMAGE, files, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                LogUtils.debug("onFailure");
                ToastUtils.showWarnToast(error, 0);
                // The cropped file is deleted on failure as well as on success, so a retry needs a
                // fresh crop.
                file.delete();
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                file.delete();
                dismissLoadingDialog();
                LogUtils.debug("onSuccess");
                /**
                 * A 成功,数据都响应成功<status>;
                 * B 失败, 如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                 * C 异常, 如:后台代码异常
                 */
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bodyBean = response.getResponseBody();
                    if (bodyBean.getStatus() != null) {
                        // On "01" the data field, whatever its type, is turned into a string with
                        // String.valueOf and handed to updateHeadUrl as the new avatar URL; a null
                        // data field stops the chain without any message.
                        if ("01".equals(bodyBean.getStatus().getStatusCode())) { // success
                            if (bodyBean.getData() != null) {
                                updateHeadUrl(String.valueOf(bodyBean.getData()));
                            }
                        } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                            if (bodyBean.getStatus().getStatusMessage() != null) {
                                //如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                            if (bodyBean.getStatus().getStatusMessage() != null) {
                                //后台服务调用异常
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.UPLOAD_IMAGE);
    }

    /**
     * 更新头像在线路径
     */
    private void updateHeadUrl(final String newHeadUrl) {
        // Records a newly uploaded avatar URL on the user's record; nothing local changes until
        // the server answers "01".
        showLoadingDialog("", null);

        Map<String, Object> params = new HashMap<>();
        // The phone number comes from the user_phone preference written by fillUserInfo and is an
        // empty string if that never ran; weChatLinkUrl is sent empty alongside.
        params.put("mobilePhone", PrefUtils.getString2(this, "user_phone", ""));
        params.put("weChatLinkUrl", "");
        params.put("headLinkUrl", newHeadUrl);
        HttpManager.getInstance().post(ApiUrls.UPDATE_HEAD_URL, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                LogUtils.debug("onFailure");
                ToastUtils.showWarnToast(error, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                dismissLoadingDialog();
                LogUtils.debug("onSuccess");
                /**
                 * A 成功,数据都响应成功<status>;
                 * B 失败, 如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                 * C 异常, 如:后台代码异常
                 */
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bodyBean = response.getResponseBody();
                    if (bodyBean.getStatus() != null) {
                        // Only after "01" is the new URL written to user_head_url and loaded into
                        // the photo view, so a rejected update leaves both the stored and the
                        // shown avatar as they were.
                        if ("01".equals(bodyBean.getStatus().getStatusCode())) { // success
                            // 更新头像
                            PrefUtils.putString2(UserDetailActivity.this, "user_head_url", newHeadUrl);
                            Glide.with(UserDetailActivity.this).load(newHeadUrl).apply(
                                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.drawable.app_icon))
                                    .into(ivUserPhoto);
                        } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                            // Toasts for "02" and "03" are skipped once the activity is destroyed,
                            // so a reply that arrives after the screen closed shows nothing.
                            if (bodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                //如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                            if (bodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                //后台服务调用异常
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.UPDATE_HEAD_URL);
    }

    /**
     * 查询登录用户信息
     */
    private void loadUserInfo() {
        // Cancelling the loading dialog dismisses it, cancels the pending query by its URL and
        // closes the screen.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // 点击取消,终止请求
                HttpManager.getInstance().cancelRequest(ApiUrls.LOGIN_USER_INFO_QUERY);
                finish();
            }
        });

        Map<String, Object> params = AppHelper.buildUserParams(this);
        HttpManager.getInstance().post(ApiUrls.LOGIN_USER_INFO_QUERY, params, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                LogUtils.debug("onFailure");
                // The failure toast is suppressed once the activity is destroyed, for example
                // after the cancel listener above has called finish.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(error, 0);
                }
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean response) {
                dismissLoadingDialog();
                LogUtils.debug("onSuccess");
                /**
                 * A 成功,数据都响应成功<status>;并且有数据
                 * B 失败, 如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                 * C 异常, 如:后台代码异常
                 */
                if (response != null && response.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean bodyBean = response.getResponseBody();
                    if (bodyBean.getStatus() != null) {
                        // A success status with null data leaves the views blank and shows no
                        // message.
                        if ("01".equals(bodyBean.getStatus().getStatusCode())) { // success
                            if (bodyBean.getData() != null) {
                                fillUserInfo(bodyBean.getData());
                            }
                        } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                            if (bodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                //如:输入项目为空或者输入项目超过最大值或者输入项目类型不正确
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                            // A "03" without a message still produces a toast, through the generic
                            // text in the else-if branch below.
                            if (bodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                //后台服务调用异常
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                            } else if (!isDestroyed()) {
                                ToastUtils.showWarnToast("后台服务调用异常", 0);
                            }
                        } else if (!isDestroyed()) {
                            ToastUtils.showWarnToast("后台服务调用异常", 0);
                        }
                    } else if (!isDestroyed()) {
                        ToastUtils.showWarnToast("后台服务调用异常", 0);
                    }
                } else if (!isDestroyed()) {
                    ToastUtils.showWarnToast("后台服务调用异常", 0);
                }
            }
        }, ApiUrls.LOGIN_USER_INFO_QUERY);
    }

    //启动裁剪
    public void startClipImage(String oldPath) {
        // Opens the crop screen on the image at oldPath; request code 12446 is how
        // onActivityResult tells the crop result apart from all other results.
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("imagePath", oldPath);
        startActivityForResult(intent, 12446);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop screen returns the cropped file's path in the cropPath extra; a cancelled crop
        // or a null intent is ignored, while an OK result with an empty path only shows a failure
        // toast.
        if (requestCode == 12446) {
            //拿到裁剪后图片的路径并上传
            if (resultCode == RESULT_OK && data != null) {
                String newPath = data.getStringExtra("cropPath");
                if (!TextUtils.isEmpty(newPath)) {
                    uploadHeadImage(new File(newPath));
                } else {
                    ToastUtils.showShortToast("图片剪切失败");
                }
            }
        } else {
            // Every other request goes to the base class first; then any OK result is taken as a
            // finished capture, and photoFile's absolute path is sent to cropping, which comes
            // back here under 12446.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                // 拍摄后进入裁剪界面
                startClipImage(photoFile.getAbsolutePath());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press returns RESULT_OK with the launching intent and finishes; super.onKeyDown
        // still runs afterwards and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both taps are logged through recordClickEvent with their own event ids before acting: the
     * avatar opens the image source dialog and the QR row opens QrCodeBrowseActivity.
     */
    @OnClick({R.id.iv_user_photo, R.id.rl_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_photo:
                AppUtils.recordClickEvent(this, "C_14_2_1", "14", "2", "头像", "1", "2");
                showImageSourceDialog();
                break;
            case R.id.rl_qr_code:
                AppUtils.recordClickEvent(this, "C_14_2_2", "14", "2", "微信二维码", "2", "2");
                startActivity(new Intent(this, QrCodeBrowseActivity.class));
                break;
        }
    }
}
