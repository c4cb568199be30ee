/*
 * Shows the user's WeChat QR code from a URL saved in preferences and lets the user replace it.
 * onCreate sets up the title bar, binds the views and calls setupQrView, which loads the saved URL
 * or shows a prompt. An image result from the superclass goes to ClipImageActivity under request
 * code 12446. The cropped file that comes back is uploaded by uploadImage, and the value the
 * server returns is passed to submitWeChatLink. That method saves the link on the server and then,
 * on success, in preferences and the image view.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码浏览Activity.
 */

public class QrCodeBrowseActivity extends BaseActivity {
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @BindView(R.id.tv_no_qr_code)
    TextView tvNoQrCode;

    /**
     * Square params built in setupQrView and reused by submitWeChatLink, so they are null until
     * setupQrView has run from onCreate.
     */
    private LinearLayout.LayoutParams qrLayoutParams;

    /**
     * Only one of the two views is shown, chosen by whether a saved URL exists, and that view is
     * sized to a square as wide as the screen: a 1080 px wide screen gives 1080 x 1080.
     */
    private void setupQrView() {
        int screenWidth = AppUtils.getScreenWidth(this);
        // With the empty default, a user with no stored link takes the else branch below.
        final String qrCodeUrl = PrefUtils.getString2(this, "user_we_chat_link_url", "");
        // The WRAP_CONTENT values are overwritten by the screen width on the next two lines.
        qrLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        qrLayoutParams.width = screenWidth;
        qrLayoutParams.height = screenWidth;
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            tvNoQrCode.setVisibility(View.GONE);
            ivQrCode.setLayoutParams(qrLayoutParams);
            // DiskCacheStrategy.ALL keeps both the downloaded and the transformed copies in
            // Glide's disk cache, so reopening the screen can show the code without fetching it
            // again.
            Glide.with(this).load(qrCodeUrl).apply(new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(ivQrCode);
        } else {
            // The image view is hidden rather than left empty; submitWeChatLink makes it visible
            // again after a successful update.
            ivQrCode.setVisibility(View.GONE);
            tvNoQrCode.setLayoutParams(qrLayoutParams);
            tvNoQrCode.setText("请手动上传微信二维码!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so they are already in place when the base
        // class's onCreate runs.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_browse);
        setStatusBarColor(R.color.black);
        setTitleBarBackgroundRes(R.color.black);
        setTitleText("二维码");
        setTitleTextColor(getResources().getColor(R.color.white));
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; setupQrView below needs both fields bound.
        ButterKnife.bind(this);
        setLeftIconRes(R.drawable.bg_white_back);
        setRightIconRes(R.drawable.more_icon);
        // ivTitleRight and layoutLeft come from the base class's title bar; the right icon opens
        // the dialog for choosing a new image source.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeBrowseActivity.this.finish();
            }
        });
        setupQrView();
    }

    /**
     * The request code 12446 must match the check in onActivityResult, where the crop result
     * arrives.
     */
    public void openClipImage(String imagePath) {
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivityForResult(intent, 12446);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled crop or a null intent is ignored silently, while an OK result with an empty
        // cropPath shows a toast.
        if (requestCode == 12446) {
            if (resultCode == RESULT_OK && data != null) {
                String cropPath = data.getStringExtra("cropPath");
                if (!TextUtils.isEmpty(cropPath)) {
                    uploadImage(new File(cropPath));
                } else {
                    ToastUtils.showMessage("图片剪切失败");
                }
            }
        } else {
            // Any other request code goes to the superclass first; if the result is OK, the
            // superclass's photoFile is sent for cropping, which leads back into the branch above.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                openClipImage(photoFile.getAbsolutePath());
            }
        }
    }

    /**
     * Uploads one cropped file with the fixed field identificationBit=publicImage; both callbacks
     * dismiss the loading dialog opened here.
     */
    private void uploadImage(final File file) {
        showLoadingDialog("上传中...", null);
        final List<File> fileList = new ArrayList<>();
        fileList.add(file);
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("identificationBit", "publicImage");
        HttpManager.getInstance().uploadFiles(ApiUrls.uploadImageUrl,
                fileList, bodyMap, null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        dismissLoadingDialog();
                        LogUtils.log("onFailure");
                        ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
                        file.delete();
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean data) {
                        // As in onFailure, the cropped file is deleted before the response is
                        // read, so it is gone whatever status comes back.
                        file.delete();
                        dismissLoadingDialog();
                        LogUtils.log("onSuccess");
                        if (data != null && data.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                            if (responseBodyBean.getStatus() != null) {
                                // Only status "01" with non-null data goes on to the profile
                                // update; "02" and "03" show the server's message if there is one,
                                // and any other code or a missing status does nothing visible.
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getData() != null) {
                                        // String.valueOf turns whatever object the data field
                                        // holds into the link string; a null data never reaches
                                        // here because of the check above.
                                        submitWeChatLink(String.valueOf(responseBodyBean.getData()));
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null)
                                        ToastUtils.showToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }, ApiUrls.uploadImageUrl);
    }

    /**
     * Posts the uploaded link as the user's weChatLinkUrl, keyed by the phone number saved in
     * preferences; the screen and the stored link change only on status "01".
     */
    private void submitWeChatLink(final String url) {
        showLoadingDialog("", null);
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("mobilePhone", PrefUtils.getString2(this, "user_phone", ""));
        reqMap.put("weChatLinkUrl", url);
        // headLinkUrl is sent as an empty string on every request from this screen.
        reqMap.put("headLinkUrl", "");
        HttpManager.getInstance().post(ApiUrls.updateUserInfoUrl, reqMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (data != null && data.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            tvNoQrCode.setVisibility(View.GONE);
                            // The image view may still be GONE from setupQrView when no link
                            // existed, so it is shown and given the same square params as the
                            // first load.
                            ivQrCode.setVisibility(View.VISIBLE);
                            ivQrCode.setLayoutParams(qrLayoutParams);
                            // Saving under the key that setupQrView reads means the new code
                            // appears the next time this screen opens.
                            PrefUtils.putString2(QrCodeBrowseActivity.this, "user_we_chat_link_url", url);
                            Glide.with(QrCodeBrowseActivity.this).load(url).apply(new com.bumptech.glide.request.RequestOptions()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(ivQrCode);
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null)
                                ToastUtils.showToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, ApiUrls.updateUserInfoUrl);
    }
}
