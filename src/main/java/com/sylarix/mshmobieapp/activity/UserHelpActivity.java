/*
 * Shows a pull-to-refresh list of help documents fetched from the server, and opens a tapped entry
 * as a PDF, downloading it first when no local copy exists. onCreate sets up the title bar and
 * calls initViews, whose auto-refresh triggers requestHelpList; a successful response refills
 * helpList and rebuilds the adapter through setupAdapter. An item tap stores fileUrl and fileName
 * in fields, so the permission callback requestPermissionsAgain can still reach openOrDownloadPdf
 * after the asynchronous grant. openOrDownloadPdf derives a per-document folder from the URL and
 * confines the target file to the offices directory with isInsideDir. It then either opens
 * PdfBrowseActivity directly or downloads the file first, and the downloading flag blocks a second
 * download while one is running.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.SettingHelpAdapter;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.DownloadCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.SettingHelpResponseBean;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserHelpActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_setting_help)
    LinearLayout layoutSettingHelp;
    @BindView(R.id.recyclerView_setting_help)
    RecyclerView recyclerViewSettingHelp;
    @BindView(R.id.ll_setting_help_no_data)
    LinearLayout llSettingHelpNoData;

    private SettingHelpAdapter settingHelpAdapter;
    /**
     * The list every adapter is built from; it is cleared and refilled in place on each successful
     * load and nulled in onDestroy.
     */
    private List<SettingHelpResponseBean.ResponseBodyBean.DataBean> helpList;

    /**
     * Set just before a download starts and reset on success, on error or when the loading dialog
     * is cancelled; while it is true, taps that would need a download return without doing
     * anything.
     */
    private boolean downloading = false;
    /**
     * These hold the last tapped item across the permission request, because
     * requestPermissionsAgain receives only the permission result and not the item.
     */
    private String fileUrl = "";
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);  // 设置右边可见
        setTitleRightTextVisible(true);  // 设置右边文本可见
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("帮助");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // 设置右边文本（反馈）
        setTitleRightText("反馈");
        setTitleRightTextColor(getResources().getColor(R.color.ffeb3941));
        // Binding must happen before initViews, which uses llSettingHelpNoData,
        // recyclerViewSettingHelp and mRefreshLayout without null checks.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置右边文本点击事件（反馈）
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback page URL is looked up under the key "feedback" and opened with an
                // empty title.
                String url = AppUtils.getUrlByKey("feedback");
                AppUtils.openWebPage(UserHelpActivity.this, "", url, false);
            }
        });

        initViews();
    }


    /**
     * 帮助列表
     */
    private void requestHelpList() {
        // The endpoint constant is passed both as the request URL and as the trailing argument;
        // the result arrives through the callback.
        HttpManager.getInstance().request(ApiUrls.SETTING_HELP, null, null,
                new ResponseCallback<SettingHelpResponseBean>() {
            @Override
            public void onSuccess(final SettingHelpResponseBean response) {
                LogUtils.d("onSuccess");
                // The refresh animation is ended first on every success path, including non-"01"
                // codes, so the header does not stay spinning.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (response != null && response.getResponseBody() != null) {
                    final SettingHelpResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only "01" changes the list; "02" and "03" just toast the server message
                        // and leave the current rows as they are. Any other code, or a missing
                        // status, does nothing beyond ending the refresh.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            //请求成功
                            if (helpList == null) {
                                helpList = new ArrayList<>();
                            } else {
                                // The list is created on the first success and cleared on later
                                // ones, so new data replaces the old rows instead of being
                                // appended to them.
                                helpList.clear();
                            }
                            if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                                if (llSettingHelpNoData != null) {
                                    llSettingHelpNoData.setVisibility(View.GONE);
                                }
                                if (helpList != null) {
                                    helpList.addAll(responseBody.getData());
                                }
                                setupAdapter();
                            } else {
                                // The adapter is rebuilt even for empty data, so the recycler
                                // shows zero rows instead of the previous list, and the no-data
                                // view is shown.
                                setupAdapter();
                                if (llSettingHelpNoData != null) {
                                    llSettingHelpNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null
                                    && !UserHelpActivity.this.isDestroyed()) {
                                ToastUtils.show(responseBody.getStatus().getStatusMessage(),
                                        Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null
                                    && !UserHelpActivity.this.isDestroyed()) {
                                ToastUtils.show(responseBody.getStatus().getStatusMessage(),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtils.d("onFailure");
                // On failure the refresh also ends, and the list keeps whatever it showed before.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                if (!UserHelpActivity.this.isDestroyed()) {
                    ToastUtils.show(message, Toast.LENGTH_SHORT);
                }

            }
        }, ApiUrls.SETTING_HELP);
    }


    private void initViews() {
        // Hidden at start; it becomes visible only after a successful load that returns no data.
        llSettingHelpNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewSettingHelp.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is enabled, and each refresh reloads the whole list through
        // requestHelpList.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                llSettingHelpNoData.setVisibility(View.GONE);
                requestHelpList();
            }
        });

        // 请求api数据
        mRefreshLayout.autoRefresh(20);
    }


    private void setupAdapter() {
        // A new adapter is made on every successful load. Its click listener reads helpList when
        // the click happens, not when the adapter is built.
        settingHelpAdapter = new SettingHelpAdapter(this, helpList);
        settingHelpAdapter.setOnItemClickListener(new SettingHelpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                fileUrl = helpList.get(position).getFilePath();
                fileName = helpList.get(position).getFileName();
                if (TextUtils.isEmpty(fileUrl) || (!fileUrl.startsWith("http://") &&
                        !fileUrl.startsWith("https://"))) {
                    ToastUtils.show("不是有效的pdf下载链接", Toast.LENGTH_SHORT);
                    return;
                }
                requestStoragePermission();
            }

            //申请存储权限
            private void requestStoragePermission() {
                //检查是否拥有存储权限
                if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //已获得权限
                    openOrDownloadPdf(fileUrl, fileName);
                } else {
                    //没有权限则申请权限
                    AgreementUtils.INSTANCE.showTipDialog(
                            UserHelpActivity.this,
                            "存储权限使用说明:\n将文档下载到手机后进行预览",
                            () -> {
                                // Runs only after the user confirms the explanation dialog; the
                                // grant result comes back in requestPermissionsAgain. The dialog's
                                // callback type expects a return value, so null is returned.
                                requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                                return null;
                            }
                    );
                }
            }
        });
        if (recyclerViewSettingHelp != null) {
            recyclerViewSettingHelp.setAdapter(settingHelpAdapter);
        }
    }

    @Override
    public void requestPermissionsAgain(String[] perms, boolean result) {
        //权限申请结果回调
        if (result) {
            // Runs only on a grant; a denial ends the flow silently.
            openOrDownloadPdf(fileUrl, fileName);
        }
    }

    private void openOrDownloadPdf(String fileUrl, String fileName) {
        String[] arrayFirstPart = fileUrl.split("://");
        String[] arrayUrlDir = arrayFirstPart[1].split("/");
        if (arrayUrlDir == null || arrayUrlDir.length <= 1) {
            ToastUtils.showMessage("获取pdf文件名称失败");
            return;
        }
        // The last path segment is taken: "guide.pdf?v=2" loses its query and becomes "guide.pdf",
        // then its ".pdf" suffix and becomes "guide".
        String pdfName = arrayUrlDir[arrayUrlDir.length - 1];
        //去掉链接中的查询参数
        if (pdfName.indexOf("?") != -1) {
            pdfName = pdfName.substring(0, pdfName.indexOf("?"));
        }
        if (pdfName.endsWith(".pdf")) {
            pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
        }
        // Each document gets its own folder named after the URL stem, for example offices/guide/.
        String dirPath = AppDirUtil.INSTANCE.getOfficesDir() +
                File.separator + pdfName;

        // The file name is fileName, with ".pdf" added if it is missing ("Guide" becomes
        // "Guide.pdf"). With no fileName, it is the bare stem "guide" with no extension.
        File file = new File(dirPath, (
                TextUtils.isEmpty(fileName) ? pdfName : (
                        fileName.endsWith(".pdf") ? fileName : fileName + ".pdf"
                )
        ));
        File officesDir = new File(String.valueOf(AppDirUtil.INSTANCE.getOfficesDir()));
        // Canonical paths resolve ".." segments, so a URL segment or fileName of ".." that would
        // place the file outside the offices directory is refused here.
        if (!isInsideDir(officesDir, file)) {
            ToastUtils.showMessage("获取pdf文件名称失败");
            return;
        }

        //如果文件已存在
        if (file.exists()) {
            // An existing file is opened without downloading again, so the local copy stays in use
            // even if the server copy changes.
            Intent intent = new Intent(UserHelpActivity.this, PdfBrowseActivity.class);
            intent.putExtra("filePath", file.getAbsolutePath());
            //在浏览页面不要有分享按钮
            intent.putExtra("unShowShare", true);
            //如果未传文件名称，则使用服务器上的一致
            if (TextUtils.isEmpty(fileName)) {
                // Only the local parameter is reassigned here; the fileName field is unchanged.
                fileName = pdfName;
            } else {
                if (fileName.endsWith(".pdf")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
            }
            intent.putExtra("pdfName", fileName);
            startActivity(intent);
        } else {
            // A tap during a running download is ignored.
            if (downloading) {
                return;
            }
            downloading = true;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // Creates the per-document folder so the download has somewhere to write.
                dir.mkdirs();
            }

            showLoadingDialog("下载中...", dialog -> {
                downloading = false;
                //取消
                HttpManager.getInstance().cancel(true);

            });
            // Effectively final copies for the inner class, because fileName and pdfName are
            // reassigned earlier in this method.
            String finalFileName = fileName;
            String finalPdfName = pdfName;
            HttpManager.getInstance().download(fileUrl, file.getAbsolutePath(), new DownloadCallback() {
                @Override
                public void onProgress(final int progress) {
                    // The progress value is posted to the UI thread before it touches
                    // loadingDialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.setMessage("下载中." + progress + "%");
                        }
                    });
                }

                @Override
                public void onSuccess(File downloadFile) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.setMessage("100%");
                            dismissLoadingDialog();
                            downloading = false;
                            Intent intent = new Intent(UserHelpActivity.this, PdfBrowseActivity.class);
                            intent.putExtra("filePath", file.getAbsolutePath());
                            //在浏览页面不要有分享按钮
                            intent.putExtra("unShowShare", true);
                            // Same display-name rule as the existing-file branch: "Guide.pdf"
                            // becomes "Guide", and an empty name falls back to the URL stem.
                            String pdfDisplayName = TextUtils.isEmpty(finalFileName) ? finalPdfName : (
                                    finalFileName.endsWith(".pdf") ?
                                            finalFileName.substring(0, finalFileName.lastIndexOf(".")) : finalFileName
                            );
                            intent.putExtra("pdfName", pdfDisplayName);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onError(final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The partial file is deleted so that a later tap does not find it
                            // through file.exists() and open an incomplete PDF.
                            file.delete();
                            dismissLoadingDialog();
                            downloading = false;

                            if (e != null) {
                                ToastUtils.show("下载失败：" + e.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
     * the base so that a sibling such as "/data/offices2/x" does not match "/data/offices". It
     * returns false if either path cannot be resolved.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // The list is cleared and dropped before the base class is torn down.
        if (helpList != null) {
            helpList.clear();
            helpList = null;
        }
        super.onDestroy();
    }
}
