/*
 * Displays a local PDF named by the filePath extra and closes at once if that file is absent.
 * Intent extras set the title, the bottom button text, whether a share icon or a watermark
 * appears, and whether a 10-second reading countdown hides the back button until it reaches zero.
 * The countdown state lives in the shared CountDownUtil singleton. It is false while counting,
 * true when done, and null when no countdown applies. Leaving through the title back arrow, the
 * bottom button or the hardware back key goes through finishWithResult, which sets result 350002
 * only in countdown mode.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.utils.CountDownUtil;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.WaterMarkView;

import java.io.File;

import kotlin.Unit;

public class PdfBrowseActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, OnRenderListener {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_back_btn)
    TextView tvBackBtn;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;

    /**
     * 文件路径
      */
    private String filePath = ""; // 本地PDF

    /**
     * pdf文件名称
     */
    private String pdfName = "";
    /**
     * 标题
     */
    private String title = "";
    /**
     * 底部按钮文字
     */
    private String bottomBtnText = "";

    /**
     * Holds the needShowCountDown extra; the countdown and the 350002 result apply only when it
     * equals the literal text needShowCountDown.
     */
    private String needShowCountDown = "";

    /**
     * Hides the share icon when true. It is read in onCreate before initData loads it from the
     * intent, so that first check always sees false.
     */
    private boolean unShowShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setRightIconVisible(true);
        setTitleRightTextVisible(false);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);

        // A stored changeStyle preference swaps in the larger layout; both layouts must contain
        // every bound id and water_mark_view, because the binding and findViewById below require
        // them.
        if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
            setContentView(R.layout.activity_pdf_big);
        }else {
            setContentView(R.layout.activity_pdf);
        }

        setStatusBarColor(R.color.white);//顶部状态栏颜色，R.color.white为白色
        setTitleBarBackgroundRes(R.color.white);//头部背景色，R.color.white为白色
        setTitleText("PDF预览");//头部文字
        setTitleTextColor(getResources().getColor(R.color.ff333333));//头部文字颜色
        setRightIconRes(R.drawable.wx_share_icon);
        // This listener can be set before ButterKnife.bind because ivTitleRight is inherited from
        // the base class and is not one of the views bound here.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微信
                WeChatShareHelper.shareFile(PdfBrowseActivity.this, filePath);
            }
        });

        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        // In watermark mode the share icon is always hidden; otherwise the watermark view is
        // removed from the layout.
        if (getIntent().getBooleanExtra("waterMark", false)) {
            initWaterMark();
            setRightIconVisible(false);
        } else  {
            findViewById(R.id.water_mark_view).setVisibility(View.GONE);
            if (unShowShare) {
                ivTitleRight.setVisibility(View.GONE);
            } else {
                ivTitleRight.setVisibility(View.VISIBLE);
            }
        }
        configureStrictMode();
        initData();
    }

    private void initData() {
        filePath = getIntent().getStringExtra("filePath");
        pdfName = getIntent().getStringExtra("pdfName");
        title = getIntent().getStringExtra("title");
        bottomBtnText = getIntent().getStringExtra("pdfBottomBtnText");
        needShowCountDown = getIntent().getStringExtra("needShowCountDown");
        unShowShare = getIntent().getBooleanExtra("unShowShare", false);
        if(!TextUtils.isEmpty(pdfName)) {
            setTitleText(pdfName);
        }

        if (unShowShare) {
            ivTitleRight.setVisibility(View.GONE);
        }

        // Only text with the BtnText= prefix replaces the button label. Example: BtnText=Done
        // splits into an empty string and Done, so the label becomes Done.
        if (!TextUtils.isEmpty(bottomBtnText) && bottomBtnText.startsWith("BtnText=")) {
            tvBackBtn.setText(bottomBtnText.split("BtnText=")[1]);
        }

        //判断PDF文件是否存在
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            loadPdf();
        } else {
            ToastUtils.show("pdf文件不存在", Toast.LENGTH_SHORT);
            // finish only schedules the close, so the logging and countdown setup below still run
            // when the file is missing.
            finish();
        }
        LogUtils.log("CountDownUtil:PdfBrowseActivity--filePath=" + filePath + ";pdfName=" + pdfName + ";mTitle=" + title +";unShowShare="+unShowShare);

        // TextUtils.equals accepts null, so a missing extra takes the else branch, which clears
        // the reading state to null and shows the back button.
        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
            //倒计时
            CountDownUtil.INSTANCE.setFinishedReading(false);
            tvBackBtn.setVisibility(View.GONE);
            tvBackTime.setVisibility(View.VISIBLE);
            // Counts from 10; each tick goes to updateCountDown, which swaps the hint for the back
            // button once the value reaches 0.
            CountDownUtil.INSTANCE.startCountDown(10, integer -> updateCountDown(integer));
        } else {
            CountDownUtil.INSTANCE.setFinishedReading(null);
            tvBackBtn.setVisibility(View.VISIBLE);
            tvBackTime.setVisibility(View.GONE);
        }
    }

    private void initWaterMark() {
        WaterMarkView waterMarkView = (WaterMarkView) findViewById(R.id.water_mark_view);

        String agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        String userName = PrefUtils.getString2(this, "user_agent_name", "");
        waterMarkView.setUserName(userName, agentCode, "");

        new WaterMarkView(this);
    }

    /**
     * Returns a null of type Unit because the callback is a Kotlin function type whose result is
     * not used. Example: a tick of 3 shows the hint ending in 3S, and a tick of 0 marks reading as
     * finished and shows the back button.
     */
    private Unit updateCountDown(Integer integer) {
        tvBackTime.setText("请仔细阅读以上内容(" + integer + "S)");
        if(integer <= 0){
            //读完后允许返回
            CountDownUtil.INSTANCE.setFinishedReading(true);
            tvBackBtn.setVisibility(View.VISIBLE);
            tvBackTime.setVisibility(View.GONE);
        }
        return null;
    }

    private void finishWithResult() {
        if (TextUtils.equals("needShowCountDown", needShowCountDown)) {
            // Only countdown mode sets this code; other modes leave the default result, so the
            // caller can tell the two cases apart.
            setResult(350002);
            LogUtils.log("CountDownUtil:PdfBrowseActivity--setResult=建议书");
        }else {
            LogUtils.log("CountDownUtil:PdfBrowseActivity--setResult=非建议书");
        }

        finish();
    }

    private void loadPdf() {
        // Errors thrown while building or starting the load are shown in a toast and the activity
        // stays open; errors while rendering pages arrive later through onPageError.
        try {
            // 加载pdf
            PDFView.Configurator configurator = pdfView.fromFile(new File(filePath));
            configurator.defaultPage(0);
            configurator.onPageChange(this);
            configurator.enableAnnotationRendering(true);
            configurator.onLoad(this);
            configurator.scrollHandle(null);
            configurator.enableAntialiasing(true);
            configurator.spacing(10);
            configurator.onPageError(this);
            // FitPolicy.BOTH together with fitEachPage scales each page to fit both the width and
            // the height of the view.
            configurator.pageFitPolicy(FitPolicy.BOTH);
            configurator.fitEachPage(true);
            configurator.onRender(this);
            configurator.load();
        } catch (Exception e) {
            ToastUtils.show("pdf文件加载失败:" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    // 重置StrictMode的VmPolicy
    private void configureStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * pdf加载完成
     */
    @Override
    public void loadComplete(int nbPages) {
        ToastUtils.showSuccess("pdf文件加载成功");
        CountDownUtil.INSTANCE.sendTick(1);
    }

    /**
     * pdf的切换页面
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * pdf的加载失败
     */
    @Override
    public void onPageError(int i, Throwable throwable) {
        ToastUtils.show("pdf文件加载失败:" + throwable.getMessage(), Toast.LENGTH_SHORT);
        // A page error sets the reading state to null, the same value used when no countdown
        // applies.
        CountDownUtil.INSTANCE.setFinishedReading(null);
    }

    /**
     * 状态为1时按当前纵向偏移校正视图位置
     */
    @Override
    public void onInitiallyRendered(int i) {
        // Example: a Y offset of -12.4 floors to -13, so the view is shifted by +13 pixels.
        if (i == 1) {
            int pdfHeight = (int) Math.floor(pdfView.getCurrentYOffset()); //向下取整
            pdfView.offsetTopAndBottom(-pdfHeight);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below Android R nothing happens for this request code; on R and above the share is
        // retried only if all-files access was granted.
        if (requestCode == 10010) { // 微信分享_上传权限
            if (WeChatShareHelper.isAndroidROrAbove()){
                boolean permission = Environment.isExternalStorageManager();
                if (permission) {//用户授予权限 - 微信分享
                    WeChatShareHelper.shareFile(PdfBrowseActivity.this, filePath);
                } else {
                    ToastUtils.showError("存储权限获取失败");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first runs finishWithResult and removes this activity from the application's list,
        // and then still passes the key on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            APPApplication.getInstance().removeActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_back_btn)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back_btn:
                finishWithResult();
                break;
        }
    }
}
