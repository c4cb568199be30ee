/*
 * Opens a Word document through AppUtils.openFile and then closes the screen; a share icon in the
 * title bar sends the same file through WeChatShareHelper. onCreate sets up the title bar and
 * picks one of two layouts from a stored preference. It then wires the buttons, replaces the
 * StrictMode VM policy and reads the intent extras in openFileOrFinish. filePath is filled only by
 * openFileOrFinish, but the share listener reads the field at click time and so sees the path. A
 * result for request code 10010 on Android 11 and above shares the file once all-files storage
 * access is granted.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;

import java.io.File;

/***
 * 功能描述：Word文件预览页面
 */
public class OfficeFileBrowseActivity extends BaseActivity {

    private String filePath = "";
    private String pdfName = "";
    private boolean unShowShare = false;

    /**
     * The policy installed is the one built from a fresh builder, before detectFileUriExposure is
     * added to that builder.
     */
    private void disableFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Reads filePath, pdfName and unShowShare from the intent; a non-empty pdfName replaces the
     * title, and unShowShare hides the share icon. The activity finishes in both branches: after
     * opening the file, or after a warning toast when the path is empty or no file exists there.
     */
    private void openFileOrFinish() {
        filePath = getIntent().getStringExtra("filePath");
        pdfName = getIntent().getStringExtra("pdfName");
        unShowShare = getIntent().getBooleanExtra("unShowShare", false);
        if (!TextUtils.isEmpty(pdfName)) {
            setTitleText(pdfName);
        }
        if (unShowShare) {
            ivTitleRight.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            AppUtils.openFile(this, filePath);
            finish();
        } else {
            ToastUtils.showWarnToast("word文件不存在", 0);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code checked for the storage-access result; below Android 11 the
        // result is ignored.
        if (requestCode == 10010) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//android 11及以上
                if (Environment.isExternalStorageManager()) {
                    WeChatShareHelper.shareFile(this, filePath);
                } else {//没获取到权限，提示权限获取失败
                    ToastUtils.showSingleToast("存储权限获取失败");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        // The changeStyle preference, false by default, selects the larger layout.
        boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
        if (changeStyle) {
            setContentView(R.layout.activity_office_file_big);
        } else {
            setContentView(R.layout.activity_office_file);
        }
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("WORD预览");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setRightIconRes(R.drawable.wx_share_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatShareHelper.shareFile(OfficeFileBrowseActivity.this, filePath);
            }
        });
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The VM policy is replaced before openFileOrFinish opens the file.
        disableFileUriExposure();
        openFileOrFinish();
    }

    /**
     * Bound by OfficeFileBrowseActivity_ViewBinding, so the back button in the layout also
     * finishes the screen.
     */
    @OnClick(R.id.tv_back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
