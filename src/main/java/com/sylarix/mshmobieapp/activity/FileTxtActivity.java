/*
 * Shows a text file named by the Intent's filePath extra, read as UTF-8 into a TextView, with a
 * title-bar icon that shares the same path through WeChatShareHelper. initData reads the extras,
 * sets the title from pdfName, may hide the icon and then loads the file, or shows a toast and
 * finishes when the path is empty or the file is absent. onActivityResult handles request code
 * 10010 by sharing the file once all-files access has been granted on Android 11 or later.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileTxtActivity extends BaseActivity {

    private String filePath = "";
    private String pdfName = "";
    private boolean hideShare = false;//隐藏分享按钮标记

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Below Android 11 this result does nothing; on 11 or later, if all-files access is still
        // denied, only a toast is shown.
        if (requestCode == 10010) {
            //Android 11权限处理
            if (WeChatShareHelper.isAndroid11OrHigher()) {
                if (Environment.isExternalStorageManager()) {
                    //文件分享
                    WeChatShareHelper.shareFile(FileTxtActivity.this, filePath);
                } else {
                    //用户拒绝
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

        setContentView(R.layout.activity_txt);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("TXT预览");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setRightIconRes(R.drawable.wx_share_icon);
        // The listener reads filePath when clicked, so it shares the path that initData sets later
        // in onCreate.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatShareHelper.shareFile(FileTxtActivity.this,filePath);
            }
        });

        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //隐藏分享按钮
        if(hideShare){
            ivTitleRight.setVisibility(View.GONE);
        }else{
            ivTitleRight.setVisibility(View.VISIBLE);
        }

        initData();
    }

    @OnClick({R.id.tv_back_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_back_btn) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        filePath = getIntent().getStringExtra("filePath");
        pdfName = getIntent().getStringExtra("pdfName");
        hideShare = getIntent().getBooleanExtra("unShowShare",false);

        if (!TextUtils.isEmpty(pdfName)) {
            setTitleText(pdfName);
        }
        //隐藏分享按钮
        if(hideShare){
            ivTitleRight.setVisibility(View.GONE);
        }

        // An empty or null path and a path to a missing file both lead to a toast and finishing
        // the activity.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            loadTextFile(filePath);
        } else {
            ToastUtils.showWarnToast("pdf文件不存在", 0);
            finish();
        }
    }

    /**
     * Reads line by line and appends "\n" after every line, the last included, so CRLF endings
     * become LF, e.g. "a\r\nb" shows as "a\nb\n". An IOException while reading still shows the
     * lines read so far; other exceptions are printed and leave the TextView unchanged.
     */
    public void loadTextFile(String textFilePath) {
        try {
            File file = new File(textFilePath);
            FileInputStream fileInputStream = new FileInputStream(file);

            InputStreamReader inputStreamReader = null;
            try {
                inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            reader.close();
            fileInputStream.close();
            TextView contentTxt = (TextView) this.findViewById(R.id.tv_content);
            contentTxt.setText(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
