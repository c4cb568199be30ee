/*
 * Base screen for the app's activities: onCreate installs a shared frame with title bar, search
 * bar, no-network panel and watermark, and the overridden setContentView places each subclass
 * layout inside that frame's content area. Visibility flags set before super.onCreate decide the
 * first title-bar state, while the later setters change the views directly. The class also runs
 * the photo flow (permission check, camera or picker, then onActivityResult turns the image into
 * photoFile) and the share flow (optional share-id request, server timestamp request, then
 * WeChatShareHelper or a customer selector). It also keeps one loading dialog, a network receiver
 * that lives from onCreate to onDestroy, and a return-from-background event report timed by
 * onPause and onResume.
 */
package com.sylarix.mshmobieapp.base;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.bean.HomeHotProdsBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.ShareIdResponseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.receiver.NetBroadcastReceiver;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.PathUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.StatusBarUtils;
import com.sylarix.mshmobieapp.utils.AppDirUtil;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.view.WaterMarkView;
import com.sylarix.mshmobieapp.view.LoadingDialog;
import com.sylarix.mshmobieapp.view.BottomSelectPicDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkChangeListener so onNetworkChanged can swap the content area for the
 * no-network panel; onCreate publishes each new instance through the static
 * currentNetworkListener.
 */
public class BaseActivity extends FragmentActivity implements NetBroadcastReceiver.NetworkChangeListener {

  /**
   * The public view fields below are filled by initViews only after onCreate has installed the
   * base layout; before that they are null, which is why several setters check for null first.
   */
  public TextView tvAgentName;
  public RelativeLayout layoutLeft;//左部控件（包括返回键、搜索框）
  public RelativeLayout layoutTitleRight;//右部控件
  public TextView tvTitle;//标题
  public ImageView ivTitleLeft;
  public ImageView ivTitleRight;
  public ImageView ivTitleRight2;
  public TextView tvTitleLeft;
  public TextView tvTitleRight;
  public TextView rightTextView;//同 tvTitleRight
  public RelativeLayout backView;//同 layoutLeft
  /**
   * 当前Activity渲染的视图View
   **/
  private RelativeLayout layoutContent;
  /**
   * 无网络提示
   **/
  private RelativeLayout netErrorLayout;
  private boolean statusBarVisible = true;//状态栏是否显示
  public final String className = this.getClass().getSimpleName();
  /**
   * These visibility flags are applied to the title bar in onCreate, so a value set before
   * super.onCreate decides the first state; setSearchVisible and setTitleShown only store their
   * flag and change nothing once onCreate has run.
   */
  private boolean searchVisible = false;
  private boolean leftVisible = false;
  private boolean rightVisible = false;
  private boolean rightIconVisible = false;
  private boolean titleRightTextVisible = false;
  /**
   * Each activity instance owns its own receiver; it is registered in onCreate for Wi-Fi and
   * connectivity broadcasts and unregistered in onDestroy.
   */
  public NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();
  private boolean rightIcon2Visible = false;
  public TextView tvReloadBase;
  /**
   * Gate for onNetworkChanged; it starts true and nothing in this class changes it.
   */
  private boolean netErrorEnabled = true;
  /**
   * At most one dialog is referenced at a time: showLoadingDialog replaces it,
   * dismissLoadingDialog hides it but keeps the reference, and releaseLoadingDialog hides it and
   * clears the reference.
   */
  public LoadingDialog loadingDialog = null;//加载框
  /**
   * Becomes true only after the rationale dialog's callback has issued a request;
   * handlePermissionResult uses it to decide whether a fully granted result opens the camera or
   * picker or goes to requestPermissionsAgain.
   */
  private boolean rationaleAccepted = false;//是否接受权限申请理由说明
  /**
   * Empty until onCreate copies Build.MANUFACTURER into it; openImagePicker compares it, ignoring
   * case, to pick the gallery intent.
   */
  public String manufacturer = "";
  /**
   * Holds the camera output target and, after onActivityResult, the processed copy.
   * onSaveInstanceState saves it and onCreate restores it, so it survives the activity being
   * recreated while the camera app is in front.
   */
  public File photoFile;//请求图片路径
  public RelativeLayout rlBaseTitle;
  private boolean titleShown = false;
  public LinearLayout layoutSearch;//搜索栏
  public EditText etSearch;//搜索框
  public ImageView ivSearchLeftIcon;//筛选
  public ImageView ivSearchRightIcon;//取消
  //搜索操作栏
  public LinearLayout layoutSelected;
  public TextView tvSelected;
  public ImageView ivArrow;
  //活动计划
  public LinearLayout layoutEventPlan;
  public LinearLayout llMsgClear;
  /**
   * Static, so it holds whichever BaseActivity ran onCreate last; each new activity overwrites it.
   */
  public static NetBroadcastReceiver.NetworkChangeListener currentNetworkListener;

  /**
   * Must run after super.setContentView(R.layout.activity_base) in onCreate, because every lookup
   * targets ids in that base layout. It also sets the starting visibility of the error panel, the
   * search icons, the selection bar and the event-plan bar.
   */
  private void initViews(){
    layoutContent = findViewById(R.id.layout_content);
    netErrorLayout = findViewById(R.id.rl_net_error);
    rlBaseTitle = findViewById(R.id.rl_base_title);
    layoutLeft = findViewById(R.id.layout_left);
    layoutTitleRight = findViewById(R.id.rl_base_title_right);
    tvTitle = findViewById(R.id.tv_bast_title_txt);
    ivTitleLeft = findViewById(R.id.iv_title_left);
    tvTitleLeft = findViewById(R.id.tv_title_left);
    ivTitleRight = findViewById(R.id.iv_base_title_right);
    ivTitleRight2 = findViewById(R.id.iv_base_title_right2);
    tvTitleRight = findViewById(R.id.tv_base_title_right);
    rightTextView = tvTitleRight;
    backView = layoutLeft;
    netErrorLayout.setVisibility(View.GONE);
    tvReloadBase = findViewById(R.id.tv_reload_base);
    layoutSearch = findViewById(R.id.layout_search_base);
    etSearch = findViewById(R.id.et_search_base);
    ivSearchLeftIcon = findViewById(R.id.iv_search_left_icon);
    ivSearchRightIcon = findViewById(R.id.iv_search_right_icon);
    ivSearchLeftIcon.setVisibility(View.VISIBLE);
    ivSearchRightIcon.setVisibility(View.GONE);
    layoutSelected = findViewById(R.id.layout_selected);
    tvSelected = findViewById(R.id.tv_selected);
    ivArrow = findViewById(R.id.iv_arrow);
    layoutSelected.setVisibility(View.GONE);
    layoutEventPlan = findViewById(R.id.layout_event_plan);
    tvAgentName = findViewById(R.id.tv_agent_name);
    layoutEventPlan.setVisibility(View.GONE);
    llMsgClear = findViewById(R.id.ll_msg_clear);
  }

  /**
   * 设置头布局
   * @param views
   */
  public void setHeadView(View views) {
    // Width fills the parent and height equals the status bar height, so the view takes up exactly
    // the status bar's space. The view's parent must accept RelativeLayout params.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(this));
    views.setLayoutParams(params);
  }
  /**
   * 设置布局内容
   * @param layoutResID  资源ID
   */
  @Override
  public void setContentView(int layoutResID) {
    // The subclass layout is inflated without a parent and then added to layoutContent below the
    // base title bar, so the base frame stays around it. If this runs before onCreate has called
    // initViews, layoutContent is null and the layout is dropped without an error, so subclasses
    // must call super.onCreate first.
    View contentView = this.getLayoutInflater().inflate(layoutResID, null);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.BELOW, R.id.rl_base_title);
    if(layoutContent == null){
      return;
    }
    layoutContent.addView(contentView, params);
  }



  /**
   * 显示系统加载/正在处理框
   */
  public void showLoadingDialog(String text, DialogInterface.OnCancelListener listener) {
    try {
      Log.i("MDialog", "showLoadingDialog");
      // Every call dismisses any earlier dialog, then creates a new one and replaces the stored
      // reference. dismissLoadingDialog and releaseLoadingDialog only reach the most recent one.
      releaseLoadingDialog();
      loadingDialog = new LoadingDialog(this, text, listener);
      // Showing is skipped once the activity is finishing or destroyed, because a dialog window
      // cannot be attached then. The new dialog object is stored either way.
      if(!isFinishing() && !isDestroyed()&& !loadingDialog.isShowing()){
        loadingDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called from onDestroy and before each new dialog is created. Clearing the field makes
   * isLoadingShowing report false afterwards. Exceptions from dismiss are caught and printed.
   */
  public void releaseLoadingDialog() {
    try {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 隐藏系统加载/正在处理框
   */
  public void dismissLoadingDialog() {
    try {
      Log.i("MDialog", "dismissLoadingDialog");
      // Only dismisses while the activity is alive. The reference is kept, so the next
      // showLoadingDialog still releases this dialog before it creates a new one.
      if(!isFinishing() && !isDestroyed()) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
      }
    } catch (Exception e) {
      Log.i("MDialog", "Exception=" + e.getMessage());
    }
  }

  /**
   * 选择图片（拍照或从手机中选择）
   */
  public void showImageSourceDialog() {
        // The camera and album choices go through checkCameraPermission and
        // checkStoragePermission, which ask for permissions first and open the camera or picker
        // only once they are granted.
        BottomSelectPicDialog.PicSelectBuilder builder = new BottomSelectPicDialog.PicSelectBuilder(this);
        builder.setCancelable(true);
        builder.setCameraListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            checkCameraPermission();
          }
        });
        builder.setAlbumListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            checkStoragePermission();
          }
        });
        builder.create().show();
        // A media scan of the photo path starts each time the dialog opens, whatever the user then
        // picks.
        MediaScannerConnection.scanFile(APPApplication.getAppContext(),
                new String[]{AppUtils.getPhotoPath(this)},
                null,
                null);
  }

  /**
   * 跳转到拍照界面
   */
  public void openCamera() {
    try {
      Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // The name comes from the current time down to the second, following the pattern
      // Android_yyyy_MM_dd_HH_mm_ss, and is given a .jpg extension below.
      String fileName = "Android_" + (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")).format(new Date());
      photoFile = new File(AppDirUtil.INSTANCE.getPicturesDir(), fileName + ".jpg");
      // Creates the pictures directory on first use so the camera app has a place to write the
      // file.
      if (!photoFile.getParentFile().exists()) {
        photoFile.getParentFile().mkdirs();
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
      } else {
        Uri uri = FileProvider.getUriForFile(this, "com.sylarix.msinsurance.provider", photoFile);
        openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      }
      // Request code 1555 sends the result to the camera branch of onActivityResult.
      this.startActivityForResult(openCameraIntent, 1555);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 跳转到选择图片界面
   */
  public void openImagePicker() {
    MediaScannerConnection.scanFile(APPApplication.getAppContext(),
            new String[]{AppUtils.getPhotoPath(this)},
            null,
            null);
    // On devices whose manufacturer matches, ACTION_PICK on the external images collection is
    // used; on others, ACTION_GET_CONTENT for openable images. Both go through a chooser and
    // return under request code 18812.
    if(manufacturer.equalsIgnoreCase("HUAWEI")){
      Intent intent = new Intent(Intent.ACTION_PICK,null);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      startActivityForResult(Intent.createChooser(intent, "File Browser"), 18812);
    }else {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType("image/*");
      startActivityForResult(Intent.createChooser(intent, "File Browser"), 18812);
    }
  }

  /**
   * Returns false at the first permission that is not granted. With no arguments the loop does not
   * run and the result is true.
   */
  public boolean hasPermissions(String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
      ) {
        return false;
      }
    }
    return true;
  }

  public void checkCameraPermission() {
      // Camera capture needs both the camera and the write-storage permission. If either is
      // missing, the rationale dialog is shown and the request is made only from its confirm
      // callback.
      if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          openCamera();
          return;
      }
      AgreementUtils.INSTANCE.showTipDialog(this, "相机权限使用说明:\n通过拍照更新用户头像\n存储权限使用说明:\n将拍照后的照片保存到手机中", () -> requestCameraAndStoragePermission());
  }
  /**
   * Returns Unit to match the Kotlin function type of the dialog callback. rationaleAccepted is
   * set after requestPermissions because that call resets it to false; the system result arrives
   * later, so handlePermissionResult sees true.
   */
  private Unit requestCameraAndStoragePermission() {
    requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    rationaleAccepted = true;
    return null;
  }
  /**
   * Picking from the gallery needs only the read-storage permission, so only that one is checked
   * and requested.
   */
  public void checkStoragePermission() {
      if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          openImagePicker();
          return;
      }
      AgreementUtils.INSTANCE.showTipDialog(this, "存储权限使用说明:\n从手机中获取图片更新用户头像", () -> requestReadStoragePermission());
  }



  private Unit requestReadStoragePermission() {
    requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    rationaleAccepted = true;
    return null;
  }

  /**
   * All requests share code 11, which handlePermissionResult filters on. Resetting
   * rationaleAccepted here means that a request made directly, for example through
   * applyPermissions, ends in requestPermissionsAgain instead of opening the camera or picker.
   */
  public void requestPermissions(String... permissions) {
      rationaleAccepted = false;
      ActivityCompat.requestPermissions(this, permissions, 11);
  }

  /**
   * Called from handlePermissionResult with false after any denial, and with true when everything
   * was granted for a request that did not come from the rationale dialog. The base body is empty,
   * so any reaction comes from an override.
   */
  public void requestPermissionsAgain(String[] permissions, boolean granted){

  }

  /**
   * Receives every forwarded result but acts only on request code 11. It walks grantResults in
   * step with permissions, so index i of one array matches index i of the other.
   */
  public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
    if (requestCode == 11) {
        List list = new ArrayList();
        int index = 0;
        while (true) {
            if (index >= grantResults.length) {
                break;
            } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                // A result other than PERMISSION_GRANTED counts as denied, and that
                // permission's name is collected.
                list.add(permissions[index]);
            }
            index++;
        }
        // Denied names are looked up in ApiUrls.permissionNames, each one followed by 、, and the
        // last separator is then removed. Example: camera denied and storage granted gives list
        // [CAMERA], then "<camera name>、", then "<camera name>".
        if (!list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                sb.append(ApiUrls.permissionNames.get((String) it.next()));
                sb.append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            ToastUtils.showShortToast("请手动授予用户" + sb.toString() + "的权限");
            requestPermissionsAgain(permissions, false);
        } else if (rationaleAccepted) {
            // When everything was granted, the first requested permission tells which flow asked:
            // the camera flow puts CAMERA first, and the picker flow requests only
            // READ_EXTERNAL_STORAGE.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                openImagePicker();
            }
        } else {
          requestPermissionsAgain(permissions, true);
        }
    }
  }
  /**
   * 获取系统分享时间戳
   */
  public void loadShareTimestamp(boolean isWxChat, String goodsId, String insureImg, String posterShareImg, String shareId) {
    // Cancelling the dialog cancels the request in flight by its URL tag, which is also passed as
    // the last argument of request below.
    showLoadingDialog("", new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        HttpManager.getInstance().cancelRequest(ApiUrls.sysTimestampUrl);
        dialogInterface.dismiss();
        ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
      }
    });
    // First step of poster sharing is fetching the server timestamp. On success loadPosterShare
    // runs, and its own loading dialog replaces this one.
    HttpManager.getInstance().request(ApiUrls.sysTimestampUrl, null, null,
        new ResponseCallback<ResponseBaseBean>() {
          @Override
          public void onSuccess(ResponseBaseBean bean) {
            LogUtils.logInfo("onSuccess");
            dismissLoadingDialog();
            ResponseBaseBean.ResponseBodyBean responseBody;
            if (bean != null && bean.getResponseBody() != null) {
              responseBody = bean.getResponseBody();
              if (responseBody.getStatus() != null) {
                // Only status "01" with data continues. "02" and "03" show the server message or a
                // fallback text, and any other status code shows nothing.
                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getData() != null) {
                    try {
                      // data is serialized with Gson and parsed as JSON to read sysTimestamp.
                      // optLong yields 0 when the key is missing or not a number, and 0 is then
                      // passed on as the share time.
                      Long sysTimestamp = new JSONObject(new Gson().toJson(responseBody.getData())).optLong("sysTimestamp");
                      if (sysTimestamp != null && sysTimestamp != 0) {
                        loadPosterShare(isWxChat, sysTimestamp, goodsId, insureImg, posterShareImg, shareId);
                      } else {
                        loadPosterShare(isWxChat, 0L, goodsId, insureImg, posterShareImg, shareId);
                      }
                    } catch (JSONException e) {
                      // The JSONException comes from parsing the Gson output. The toast is skipped
                      // once the activity is destroyed, because the callback can arrive after the
                      // screen is gone.
                      if(!isDestroyed()){
                        ToastUtils.showWarnToast("获取系统分享时间戳异常："+e.getMessage(), 0);
                      }
                    }
                  }
                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getStatus().getStatusMessage() != null) {
                    if(!isDestroyed()){
                      ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                    }
                  } else {
                    if(!isDestroyed()){
                      ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                    }
                  }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getStatus().getStatusMessage() != null) {
                    if(!isDestroyed()){
                      ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                    }
                  } else {
                    if(!isDestroyed()){
                      ToastUtils.showWarnToast("获取系统分享时间戳异常", 0);
                    }
                  }
                }
              } else {
                if(!isDestroyed()){
                  ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                }
              }
            } else {
              if(!isDestroyed()){
                ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
              }
            }
          }

          @Override
          public void onFailure(String errorMsg) {
            LogUtils.logInfo("onFailure");
            dismissLoadingDialog();
            if(!isDestroyed()) {
              ToastUtils.showWarnToast(errorMsg, 0);
            }
          }
        }, ApiUrls.sysTimestampUrl);
  }
  /**
   * 获取产品海报
   */
  public void loadPosterShare(boolean isWxChat, long sysTimestamp, String goodsId, String insureImg, String posterShareImg, String shareId) {
    showLoadingDialog("", new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        HttpManager.getInstance().cancelRequest(ApiUrls.posterShareUrl);
        dialogInterface.dismiss();
        ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
      }
    });
    // The request body combines the arguments with agent data read from preferences, some of it
    // written by saveUserInfo, along with device identifiers and the server timestamp. Missing
    // preference values are sent as empty strings.
    Map<String, Object> map = new HashMap<>();
    map.put("shareId", shareId);
    map.put("goodsId", goodsId);
    map.put("insureImg", insureImg);
    map.put("posterShareImg", posterShareImg);
    map.put("agentCode", PrefUtils.getString2(BaseActivity.this, "user_agent_code",""));
    map.put("agentName", PrefUtils.getString2(BaseActivity.this, "user_agent_name",""));
    map.put("version", AppUtils.getAppVersion(APPApplication.getAppContext()));
    map.put("position", PrefUtils.getString2(BaseActivity.this, "user_position",""));
    map.put("deviceToken", AppUtils.getDeviceId(this));
    map.put("branchCode", PrefUtils.getString2(BaseActivity.this, "user_branch_code",""));
    map.put("userId", PrefUtils.getString2(BaseActivity.this, "user_id",""));
    // transId comes from System.nanoTime, so it differs from call to call.
    map.put("transId", ""+System.nanoTime());
    map.put("tokenId", "E");
    map.put("questionId", PrefUtils.getString2(BaseActivity.this, "questId",""));
    map.put("deviceOS", "android");
    map.put("mobilePhone",PrefUtils.getString2(BaseActivity.this, "user_phone", ""));
    map.put("orgCode", PrefUtils.getString2(BaseActivity.this, "user_org_code", ""));
    map.put("shareTime",sysTimestamp);
    map.put("mac",AppUtils.getMacAddress());
    HttpManager.getInstance().request(ApiUrls.posterShareUrl, map, null,
        new ResponseCallback<ResponseBaseBean>() {
          @Override
          public void onSuccess(ResponseBaseBean bean) {
            dismissLoadingDialog();
            LogUtils.logInfo("onSuccess");
            ResponseBaseBean.ResponseBodyBean responseBody;
            if (bean != null && bean.getResponseBody() != null) {
              responseBody = bean.getResponseBody();
              if (responseBody.getStatus() != null) {
                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getData() != null) {
                    // With "01", data is taken to be a String path to the poster image. It is
                    // handed to WeChatShareHelper as a chat share or a Moments share depending on
                    // isWxChat.
                    String filePath = (String) responseBody.getData();
                    if (isWxChat) {
                      WeChatShareHelper.shareImageToChat(BaseActivity.this, filePath);
                    } else {
                      WeChatShareHelper.shareImageToMoments(BaseActivity.this, filePath);
                    }
                  } else {
                    if(!isDestroyed()){
                      ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                    }
                  }
                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                  // For "02" the server message is shown as a short toast only when it is present;
                  // otherwise nothing appears.
                  if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                  }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                    ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                  } else {
                    if(!isDestroyed()){
                      ToastUtils.showShortToast("获取产品海报分享数据失败");
                    }
                  }
                } else {
                  if(!isDestroyed()){
                    ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                  }
                }
              } else {
                if(!isDestroyed()){
                  ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                }
              }
            } else {
              if(!isDestroyed()){
                ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
              }
            }
          }

          @Override
          public void onFailure(String errorMsg) {
            LogUtils.logInfo("onFailure");
            dismissLoadingDialog();
            if(!isDestroyed()) {
              ToastUtils.showWarnToast(errorMsg, 0);
            }
          }
        }, ApiUrls.posterShareUrl);
  }

  /**
   * 获取网页分享ID
   *
   * @param title
   * @param content
   * @param targetUrl
   * @param thumbUrl
   * @param isWxChat
   * @param goodsId
   */
  public void loadShareId(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat, String goodsId, boolean isCustomerList) {
    // First step of web sharing for preview and review pages: fetch a share id for goodsId and the
    // saved agent code. On "01" the id is appended to the URL and shareAfterTimestamp adds the
    // time and shares. "02" and "03" toast the server message when there is one.
    Map<String, Object> map = new HashMap<>();
    map.put("obtainFlag", "Y");
    map.put("goodsId", goodsId);
    map.put("agentCode",PrefUtils.getString2(BaseActivity.this,"user_agent_code",""));
    // The activity is captured as a Context so the callback can pass it to the static
    // shareAfterTimestamp.
    final Context context = BaseActivity.this;
    HttpManager.getInstance().request(ApiUrls.shareIdUrl, map, null,
        new ResponseCallback<ShareIdResponseBean>() {
          @Override
          public void onSuccess(ShareIdResponseBean bean) {
            LogUtils.logInfo("onSuccess");
            dismissLoadingDialog();
            ShareIdResponseBean.ResponseBodyBean responseBody;
            if (bean != null && bean.getResponseBody() != null) {
              responseBody = bean.getResponseBody();
              if (responseBody != null && responseBody.getStatus() != null) {
                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getData() != null) {
                    String shareIdStr = responseBody.getData();
                    // The join uses &, so targetUrl is expected to carry a query string already.
                    // Example: page?p=1 with id 42 becomes page?p=1&shareId=42.
                    String mTargetUrl = targetUrl + "&shareId=" + shareIdStr;
                    shareAfterTimestamp(context, title, content, mTargetUrl, thumbUrl, isWxChat, isCustomerList);
                  }
                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getStatus().getStatusMessage() != null) {
                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                  }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                  if (responseBody.getStatus().getStatusMessage() != null) {
                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                  }
                }
              }
            }
          }

          @Override
          public void onFailure(String errorMsg) {
            LogUtils.logInfo("onFailure");
            dismissLoadingDialog();
            ToastUtils.showWarnToast(errorMsg, 0);
          }
        }, ApiUrls.shareIdUrl);
  }
  /**
   * 获取系统时间戳后分享网页
   *
   * @param context
   * @param title
   * @param content
   * @param targetUrl
   * @param thumbUrl
   * @param isWxChat
   * @param isCustomerList
   */
  private static void shareAfterTimestamp(Context context, String title, String content, String targetUrl, String thumbUrl, boolean isWxChat, boolean isCustomerList){
    ((BaseActivity) context).showLoadingDialog("", null);
    // Static, so it works through the context argument, which must be a BaseActivity because it is
    // cast for the loading dialog and the share calls. The server timestamp is appended as
    // &shareTime=..., or &shareTime=0 when the response lacks one.
    HttpManager.getInstance().request(ApiUrls.sysTimestampUrl, null, null,
            new ResponseCallback<ResponseBaseBean>() {
              @Override
              public void onSuccess(ResponseBaseBean bean) {
                LogUtils.logInfo("onSuccess");
                ((BaseActivity) context).dismissLoadingDialog();
                ResponseBaseBean.ResponseBodyBean responseBody;
                if (bean != null && bean.getResponseBody() != null) {
                  responseBody = bean.getResponseBody();
                  if (responseBody.getStatus() != null) {
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                      if (responseBody.getData() != null) {
                        try {
                          Long sysTimestamp = new JSONObject(new Gson().toJson(responseBody.getData())).optLong("sysTimestamp");
                          if (sysTimestamp != null && sysTimestamp != 0) {
                            // Routing order: isCustomerList wins and opens the customer selector
                            // with the final URL, then isWxChat picks a chat share, and otherwise
                            // the page goes to Moments. Example: page?p=1&shareId=42 with time 123
                            // becomes page?p=1&shareId=42&shareTime=123.
                            if (isCustomerList) {
                              AppUtils.openCustomerSelector((BaseActivity) context, "选择客户", targetUrl + "&shareTime=" + sysTimestamp, true, true);
                            } else if (isWxChat) {
                              WeChatShareHelper.shareWebPage(((BaseActivity) context), targetUrl + "&shareTime=" + sysTimestamp, title, content, thumbUrl);
                            } else {
                              WeChatShareHelper.shareWebPageToMoments(((BaseActivity) context), targetUrl + "&shareTime=" + sysTimestamp, title, content, thumbUrl);
                            }
                          } else {
                            if (isCustomerList) {
                              AppUtils.openCustomerSelector((BaseActivity) context, "选择客户", targetUrl + "&shareTime=0", true, true);
                            } else if (isWxChat) {
                              WeChatShareHelper.shareWebPage(((BaseActivity) context), targetUrl + "&shareTime=0", title, content, thumbUrl);
                            } else {
                              WeChatShareHelper.shareWebPageToMoments(((BaseActivity) context), targetUrl + "&shareTime=0", title, content, thumbUrl);
                            }
                          }
                        } catch (JSONException e) {
                          if(context != null && !((BaseActivity)context).isDestroyed()) {
                            ToastUtils.showWarnToast("获取系统分享时间戳异常：" + e.getMessage(), 0);
                          }
                        }
                      }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                      if (responseBody.getStatus().getStatusMessage() != null) {
                        if(context != null && !((BaseActivity)context).isDestroyed()) {
                          ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                        }
                      }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                      if (responseBody.getStatus().getStatusMessage() != null) {
                        if(context != null && !((BaseActivity)context).isDestroyed()) {
                          ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                        }
                      } else {
                        if(context != null && !((BaseActivity)context).isDestroyed()){
                          ToastUtils.showWarnToast("获取系统分享时间戳异常", 0);
                        }
                      }
                    }
                  } else {
                    if(context != null && !((BaseActivity)context).isDestroyed()){
                      ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                    }
                  }
                } else {
                  if(context != null && !((BaseActivity)context).isDestroyed()){
                    ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                  }
                }
              }
              @Override
              public void onFailure(String errorMsg) {
                LogUtils.logInfo("onFailure");
                ((BaseActivity) context).dismissLoadingDialog();
                if(context != null && !((BaseActivity)context).isDestroyed()) {
                  ToastUtils.showWarnToast(errorMsg, 0);
                }
              }
            }, ApiUrls.sysTimestampUrl);
  }

  /**
   * 按链接类型分享
   *
   * @param title
   * @param content
   * @param targetUrl
   * @param thumbUrl
   * @param isWxChat
   * @param goodsId
   */
  public void showShareDialogWithType(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat, String goodsId) {
    // Chooses the path from the URL text. planPreview and productFeature pages, and any other
    // /cusReviewList page, get a share id first, and /cusReviewList also turns on the customer
    // selector. Other URLs skip the share id and go straight to the timestamp step. targetUrl must
    // not be null, because contains is called on it first.
    if(targetUrl.contains("planPreview") || targetUrl.contains("productFeature")) {
      if(TextUtils.isEmpty(targetUrl)) {
        loadShareId(title, content, targetUrl, thumbUrl, isWxChat, goodsId, false);
      }else if(targetUrl.contains("/cusReviewList")){
        loadShareId(title, content, targetUrl, thumbUrl, isWxChat, goodsId, true);
      } else {
        loadShareId(title, content, targetUrl, thumbUrl, isWxChat, goodsId, false);
      }
    } else if(targetUrl.contains("/cusReviewList")){
      loadShareId(title, content, targetUrl, thumbUrl, isWxChat, goodsId, true);
    } else {
      shareAfterTimestamp(BaseActivity.this, title, content, targetUrl, thumbUrl, isWxChat, false);
    }
  }

  /**
   * 显示分享
   *
   * @param title
   * @param content
   * @param targetUrl
   * @param thumbUrl
   * @param isWxChat
   */
  public void showShareDialog(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat) {
    // goodsId is passed as empty, so any share-id request made through this path carries an empty
    // goodsId.
    showShareDialogWithType(title, content, targetUrl, thumbUrl, isWxChat, "");
  }

  /**
   * 微信分享
   *
   * @param title
   * @param content
   * @param targetUrl
   * @param thumbUrl
   * @param isWxChat
   */
  public void shareWeb(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat) {
    showShareDialog(title, content, targetUrl, thumbUrl, isWxChat);
  }

  /**
   * Shares the URL exactly as given, with no share-id or timestamp step.
   */
  public void openShareSheet(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat) {
    if (isWxChat) {
      WeChatShareHelper.shareWebPage(BaseActivity.this, targetUrl, title, content, thumbUrl);
    } else {
      WeChatShareHelper.shareWebPageToMoments(BaseActivity.this, targetUrl, title, content, thumbUrl);
    }
  }

  /**
   * Stores the flag for onCreate and also applies it at once when the view exists, so it works
   * both before and after super.onCreate.
   */
  public void setLeftVisible(boolean leftVisible) {
    this.leftVisible = leftVisible;
    if (layoutLeft != null) {
      layoutLeft.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the photo path saved by onSaveInstanceState, so a camera result delivered to a
    // recreated activity still finds its file.
    if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
      photoFile = new File(savedInstanceState.getString("photoFile"));
    }
    // super.setContentView installs the base frame and bypasses this class's override. initViews
    // must follow, and the override then places subclass layouts into that frame.
    super.setContentView(R.layout.activity_base);
    initViews();
    // Added to the application's activity list; onDestroy and the back-key handler remove it.
    APPApplication.getInstance().addActivity(this);
    PrefUtils.getString2(this, "user_id", "");
    // Search mode replaces the title text with the search bar.
    if(searchVisible) {
      layoutSearch.setVisibility(View.VISIBLE);
      tvTitle.setVisibility(View.GONE);
    } else {
      layoutSearch.setVisibility(View.GONE);
    }
    if(titleShown) {
      rlBaseTitle.setVisibility(View.VISIBLE);
    } else {
      rlBaseTitle.setVisibility(View.GONE);
    }
    if (leftVisible) {
      layoutLeft.setVisibility(View.VISIBLE);
    } else {
      layoutLeft.setVisibility(View.GONE);
    }
    if (rightVisible) {
        layoutTitleRight.setVisibility(View.VISIBLE);
    } else {
        layoutTitleRight.setVisibility(View.GONE);
    }
    // The right icons and the right text each start from their own flag, separately from the right
    // container's flag.
    ivTitleRight.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
    ivTitleRight2.setVisibility(rightIcon2Visible ? View.VISIBLE : View.GONE);
    tvTitleRight.setVisibility(titleRightTextVisible ? View.VISIBLE : View.GONE);
    /**设置去除状态栏**/
    if (!statusBarVisible) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //监听网络变化
    registerNetworkReceiver();
    currentNetworkListener = this;
    rationaleAccepted = false;
    manufacturer = Build.MANUFACTURER;
    LogUtils.logInfo(getLocalClassName());
    // The watermark view in the base layout gets its text from WaterMarkHelper, so every screen
    // built on this class shows it.
    WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) findViewById(R.id.layout_mark));
  }

  /**
   * Listens for Wi-Fi state, network state and connectivity broadcasts. The matching
   * unregisterReceiver call is in onDestroy.
   */
  private void registerNetworkReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(netReceiver, filter);
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (photoFile != null) {
      outState.putString("photoFile", photoFile.getAbsolutePath());
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the dialog so its window does not outlive the activity, unregisters the receiver
    // registered in onCreate, and removes the activity from the application's list.
    super.onDestroy();
    releaseLoadingDialog();
    unregisterReceiver(netReceiver);
    APPApplication.getInstance().removeActivity(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Forwards every result to handlePermissionResult, which ignores request codes other than 11.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    handlePermissionResult(requestCode, permissions, grantResults);
  }

  /**
   * 暂停超过500毫秒后回到页面时上报埋点
   */
  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // AppUtils.appInForeground is shared by all activities. onPause clears it and posts a 500 ms
    // task that sets it back. Example: resume 200 ms after a pause finds the flag still false, so
    // nothing is reported. Resume 2 s after a pause finds it true, so reportEvent runs.
    if(AppUtils.appInForeground){
      reportEvent("个人工作总结报告-哈拉智营");
    }
    AppUtils.appInForeground = true;
  }

  /**
   * Fire-and-forget request carrying the event name and the saved agent and org codes. Both
   * callbacks are empty, so the result and any failure are ignored.
   */
  public void reportEvent(String eventName){
    Map<String, Object> map = new HashMap<>();
    map.put("agentCode", PrefUtils.getString2(this, "user_agent_code",""));
    map.put("orgCode", PrefUtils.getString2(this, "user_org_code",""));
    map.put("eventTrackingName", eventName);
    HttpManager.getInstance().request(ApiUrls.eventTrackingUrl, map, null,
            new ResponseCallback<HomeHotProdsBean>() {
              @Override
              public void onSuccess(HomeHotProdsBean bean) {

              }

              @Override
              public void onFailure(String errorMsg) {
              }
            }, ApiUrls.eventTrackingUrl);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    AppUtils.appInForeground = false;
    // new Handler() binds to the main looper here, because onPause runs on the main thread, so the
    // delayed task runs there too.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
       @Override
       public void run() {
         if(!AppUtils.appInForeground ) {
           AppUtils.appInForeground = true;
         }
       }
    }, 500);
  }

  /**
   * 监听虚拟返回键，手机物理返回键
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key finishes the activity and removes it from the application's list, and the event
    // is still passed on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      APPApplication.getInstance().removeActivity(this);
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Uses the decor view's window token. peekDecorView returns null when the window has no decor
   * yet, and then nothing happens.
   */
  protected void hideKeyboard() {
    InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    View mView = getWindow().peekDecorView();
    if (mView != null) {
      inputMgr.hideSoftInputFromWindow(mView.getWindowToken(), 0);
    }
  }

  /**
   * Reports false after releaseLoadingDialog, because that method clears the reference.
   */
  public boolean isLoadingShowing() {
    if (loadingDialog == null)
      return false;
    return loadingDialog.isShowing();
  }
  /**
   * 检测网络是否可用
   *
   * @return
   */
  public boolean isNetworkAvailable() {
    // Counts the network as available whenever an active NetworkInfo exists; any exception gives
    // false.
    boolean van = false;
    try {
      ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivity != null) {
        if (connectivity.getActiveNetworkInfo() != null) {
          van = true;
        }
      }
    } catch (Exception e) {
      van = false;
    }
    return van;
  }

  @Override
  public void onNetworkChanged(boolean isNetworkAvailable) {
    // Swaps the content area for the no-network panel and back, depending on the reported state.
    if (netErrorEnabled) {
      if (isNetworkAvailable) {
        netErrorLayout.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
      } else {
        netErrorLayout.setVisibility(View.VISIBLE);
        layoutContent.setVisibility(View.GONE);
      }
    }
  }

  public void showMsgClearLayout(){
    llMsgClear.setVisibility(View.VISIBLE);
  }

  public void setRightVisible(boolean rightVisible) {
    this.rightVisible = rightVisible;
    if (layoutTitleRight != null) {
      layoutTitleRight.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Besides the icon, this sets the whole right container, so hiding the icon also hides the right
   * text. Example: setTitleRightTextVisible(true) followed by setRightIconVisible(false) leaves
   * layoutTitleRight GONE and the text unseen.
   */
  public void setRightIconVisible(boolean rightIconVisible) {
    this.rightIconVisible = rightIconVisible;
    if(ivTitleRight != null) {
      layoutTitleRight.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
      ivTitleRight.setVisibility(rightIconVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Like setRightIconVisible, this also sets the right container, so it can hide or reveal the
   * other right-side items.
   */
  public void setRightIcon2Visible(boolean rightIcon2Visible) {
    this.rightIcon2Visible = rightIcon2Visible;
    if(ivTitleRight2 != null) {
      layoutTitleRight.setVisibility(rightIcon2Visible ? View.VISIBLE : View.GONE);
      ivTitleRight2.setVisibility(rightIcon2Visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setTitleRightTextVisible(boolean visible) {
    this.titleRightTextVisible = visible;
    if(tvTitleRight != null) {
      layoutTitleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
      tvTitleRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Only stores the flag; onCreate reads it, so it must be called before super.onCreate.
   */
  public void setSearchVisible(boolean searchVisible) {
    this.searchVisible = searchVisible;
  }

  @Override
  public Resources getResources() {
    // Every call resets the configuration to Configuration defaults before returning it. That sets
    // fontScale to 1, so sp text sizes do not follow the system font-size setting.
    Resources res = super.getResources();
    Configuration config = new Configuration();
    config.setToDefaults();
    res.updateConfiguration(config, res.getDisplayMetrics());
    return res;
  }

  /**
   * Like setSearchVisible, this only stores the flag that onCreate reads.
   */
  public void setTitleShown(boolean titleShown) {
    this.titleShown = titleShown;
  }

  public void setStatusBarColor(int color) {
    StatusBarUtils.setStatusBarColor(this, color);
  }

  /**
   * This method and the plain setters below use the views directly, so they must run after
   * super.onCreate has called initViews.
   */
  public void setTitleText(String title) {
    tvTitle.setText(title);
  }

  public void setTitleTextColor(int color) {
    tvTitle.setTextColor(color);
  }

  public void setLeftIconRes(int iconResId) {
    ivTitleLeft.setImageResource(iconResId);
  }

  public void setRightIconRes(int iconResId) {
    ivTitleRight.setImageResource(iconResId);
  }

  public void setTitleBarBackgroundRes(int colorResId) {
    rlBaseTitle.setBackgroundResource(colorResId);
  }

  public void setTitleRightTextColor(int color) {
    tvTitleRight.setTextColor(color);
  }

  public void setTitleRightText(String nameStr) {
    tvTitleRight.setText(nameStr);
  }

  public void setTitleTextSize(float titleTextSize) {
    tvTitle.setTextSize(titleTextSize);
  }

  @Override //改变拍照后的照片方向
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera result. On success, the EXIF rotation is applied by rewriting the file, the image is
    // inserted into the gallery and scanned, and then it is copied to upload.jpg under
    // PathUtils.getRootDir(). The original is deleted and photoFile points at the copy, so code
    // that reads photoFile after calling super gets that path.
    if (requestCode == 1555) {
      if (resultCode == RESULT_OK) {
        showLoadingDialog("", null);
        // Example: a degree of 90 decodes the file, rotates the bitmap by 90, recycles the source
        // bitmap and overwrites the same path; a degree of 0 skips the rewrite.
        int degree = ImageUtils.getRotationDegree(photoFile.getAbsolutePath());
        if (degree != 0) {
          Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
          final Bitmap rotatedBitmap = ImageUtils.rotateBitmap(degree, bitmap);
          bitmap.recycle();
          ImageUtils.saveBitmap(rotatedBitmap, photoFile.getAbsolutePath());
        }
        File saveFile = new File(photoFile.getAbsolutePath());
        try {
          MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), saveFile.getName(), null);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        MediaScannerConnection.scanFile(APPApplication.getAppContext(),
                new String[]{photoFile.getAbsolutePath()},
                null,
                null);
        String saveFileRealPath = photoFile.getAbsolutePath();
        String copyPath = PathUtils.getRootDir() + "/upload.jpg";
        ImageUtils.copyFile(saveFileRealPath,copyPath);
        saveFile.delete();
        photoFile = new File(copyPath);
        dismissLoadingDialog();
      } else if (resultCode == RESULT_CANCELED) {//删除拍照生成的照片
        photoFile.delete();
        MediaScannerConnection.scanFile(APPApplication.getAppContext(),
                new String[]{AppUtils.getPhotoPath(this)},
                null,
                null);
      } else {//其它异常，删除照片
        photoFile.delete();
        MediaScannerConnection.scanFile(APPApplication.getAppContext(),
                new String[]{AppUtils.getPhotoPath(this)},
                null,
                null);
      }
    } else if (requestCode == 18812) {//选择手机的照片上传
        if (resultCode == RESULT_OK) {
          showLoadingDialog("", null);
            // The result can carry a single URI in getDataString or several in ClipData; either
            // way only the first URI is used.
            Uri[] results = null;
            // 检查是否成功返回
            if (data != null) {
                String dataString = data.getDataString(); // 尝试获取单个文件
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else {
                    // 获取多个文件
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                }

                // 判断返回的文件信息
                if (results != null && results.length > 0) {
                    // 处理文件信息
                    String imagePath = ImageUtils.getPathFromUri(this, results[0]);
                  // 将选中的图片另存到本地
                  if(!TextUtils.isEmpty(imagePath)) {
                    // The picked image is saved as upload.jpg in the app pictures directory,
                    // rotated first when EXIF asks for it, and photoFile is pointed at that copy.
                    // The camera branch writes its copy under PathUtils.getRootDir() instead.
                    String tempPath = AppDirUtil.INSTANCE.getPicturesDir() + "/upload.jpg";
                    int degree = ImageUtils.getRotationDegree(imagePath);
                    if (degree != 0) {
                      Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                      final Bitmap rotatedBitmap = ImageUtils.rotateBitmap(degree, bitmap);
                      bitmap.recycle();
                      ImageUtils.saveBitmap(rotatedBitmap, tempPath);
                      ImageUtils.copyFile(tempPath, tempPath);
                    } else {
                      ImageUtils.copyFile(imagePath, tempPath);

                    }
                    photoFile = new File(tempPath);
                  } else {
                    ToastUtils.showWarnToast("获取图片路径为空", 0);
                  }
                } else {
                  ToastUtils.showWarnToast("获取图片路径失败", 0);
                }
            } else {
              ToastUtils.showWarnToast("获取图片路径为空", 0);
            }
          // Runs after every branch of a successful pick, including the toast cases, so the dialog
          // opened above is always dismissed.
          dismissLoadingDialog();
        } else if (resultCode == RESULT_CANCELED){
          MediaScannerConnection.scanFile(APPApplication.getAppContext(),
                  new String[]{AppUtils.getPhotoPath(this)},
                  null,
                  null);
        }
    }else {
      // Any other request code only starts a rescan of the photo path.
      MediaScannerConnection.scanFile(APPApplication.getAppContext(),
              new String[]{AppUtils.getPhotoPath(this)},
              null,
              null);
    }
  }
  
  /**
  * 获取应用版本名称
  */
  public String getVersionName(Context context) {
    // Returns versionName, or an empty string when the package lookup fails.
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * 保存登录用户信息
   */
  public void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean bean) {
    // Each field is written with null or empty mapped to "", so later reads such as those in
    // loadPosterShare and reportEvent get empty strings rather than null. bean itself must not be
    // null.
    PrefUtils.putString(APPApplication.getAppContext(), "user_position_view", TextUtils.isEmpty(bean.getPositionView()) ? "" : bean.getPositionView());
    PrefUtils.putString(APPApplication.getAppContext(), "user_agent_code", TextUtils.isEmpty(bean.getAgentCode()) ? "" : bean.getAgentCode());
    PrefUtils.putString(APPApplication.getAppContext(), "user_agent_name", TextUtils.isEmpty(bean.getAgentName()) ? "" : bean.getAgentName());
    PrefUtils.putString(APPApplication.getAppContext(), "user_org_code", TextUtils.isEmpty(bean.getOrgCode()) ? "" : bean.getOrgCode());
    PrefUtils.putString(APPApplication.getAppContext(), "user_org_name", TextUtils.isEmpty(bean.getOrgName()) ? "" : bean.getOrgName());
    PrefUtils.putString(APPApplication.getAppContext(), "user_we_chat_link_url", TextUtils.isEmpty(bean.getWeChatLinkUrl()) ? "" : bean.getWeChatLinkUrl());
    PrefUtils.putString(APPApplication.getAppContext(), "user_branch_code", TextUtils.isEmpty(bean.getBranchCode()) ? "" : bean.getBranchCode());
    PrefUtils.putString(APPApplication.getAppContext(), "user_uw_level", TextUtils.isEmpty(bean.getUwlevel()) ? "" : bean.getUwlevel());
    PrefUtils.putString(APPApplication.getAppContext(), "PERSON_TYPE", TextUtils.isEmpty(bean.getPersonType()) ? "" : bean.getPersonType());
    PrefUtils.putString(APPApplication.getAppContext(), "signType", TextUtils.isEmpty(bean.getSignType()) ? "" : bean.getSignType());
    PrefUtils.putString(APPApplication.getAppContext(), "signFlag", TextUtils.isEmpty(bean.getSignFlag()) ? "" : bean.getSignFlag());
    PrefUtils.putString(APPApplication.getAppContext(), "reserveFlag", TextUtils.isEmpty(bean.getReserveFlag()) ? "" : bean.getReserveFlag());
    PrefUtils.putString(APPApplication.getAppContext(), "IDCARD_NUM", TextUtils.isEmpty(bean.getIDNo()) ? "" : bean.getIDNo());
    PrefUtils.putString(APPApplication.getAppContext(), "authName", TextUtils.isEmpty(bean.getAuthName()) ? "" : bean.getAuthName());
    PrefUtils.putString(APPApplication.getAppContext(), "authCode", TextUtils.isEmpty(bean.getAuthCode()) ? "" : bean.getAuthCode());
    PrefUtils.putString(APPApplication.getAppContext(), "COMPANY_NAME", TextUtils.isEmpty(bean.getCompanyName()) ? "" : bean.getCompanyName());
    PrefUtils.putString(APPApplication.getAppContext(), "COMPANY_CODE", TextUtils.isEmpty(bean.getCompanyCode()) ? "" : bean.getCompanyCode());
  }

  /**
   * This method and those after it forward to the methods above under other names and add no logic
   * of their own, except where noted.
   */
  public void showDefaultLoading() {
    showLoadingDialog("加载中...", null);
  }

  public void showLoading(String text, DialogInterface.OnCancelListener listener) {
    showLoadingDialog(text, listener);
  }

  public void dismissLoading() {
    dismissLoadingDialog();
  }

  public void hideLoading() {
    dismissLoadingDialog();
  }

  public void shareToWeChat(String title, String content, String targetUrl, String thumbUrl, boolean isWxChat) {
    showShareDialog(title, content, targetUrl, thumbUrl, isWxChat);
  }

  /**
   * Starts the poster flow with an empty shareId.
   */
  public void sharePoster(boolean isWxChat, String goodsId, String insureImg, String posterShareImg) {
    loadShareTimestamp(isWxChat, goodsId, insureImg, posterShareImg, "");
  }

  public void applyPermissions(String... permissions) {
    requestPermissions(permissions);
  }

  /**
   * Both of these forward to setTitleShown, so they too take effect only before super.onCreate.
   */
  public void setShowTitleBar(boolean titleShown) {
    setTitleShown(titleShown);
  }

  public void setTitleBarVisible(boolean titleShown) {
    setTitleShown(titleShown);
  }

  public void setShowBack(boolean leftVisible) {
    setLeftVisible(leftVisible);
  }

  public void setLeftLayoutVisible(boolean leftVisible) {
    setLeftVisible(leftVisible);
  }

  public void setRightLayoutVisible(boolean rightVisible) {
    setRightVisible(rightVisible);
  }

  public void setShowRightImage(boolean rightIconVisible) {
    setRightIconVisible(rightIconVisible);
  }

  public void setRightImageVisible(boolean rightIconVisible) {
    setRightIconVisible(rightIconVisible);
  }

  /**
   * Sets both the right container and its text, unlike setRightTextVisible, which goes through
   * setTitleRightTextVisible alone.
   */
  public void setShowRightText(boolean visible) {
    setRightVisible(visible);
    setTitleRightTextVisible(visible);
  }

  public void setRightTextVisible(boolean visible) {
    setTitleRightTextVisible(visible);
  }

  /**
   * Acts on the title text only; the title bar itself is controlled by the stored flag read in
   * onCreate.
   */
  public void setShowTitle(boolean visible) {
    if (tvTitle != null) {
      tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setLeftTextVisible(boolean visible) {
    if (tvTitleLeft != null) {
      tvTitleLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 标题栏没有分割线
   */
  public void setShowDivider(boolean visible) {
  }

  public void setTitleDividerVisible(boolean visible) {
  }

  /**
   * Adds or clears FLAG_TRANSLUCENT_STATUS on the window, so it can be called at any time once the
   * window exists.
   */
  public void setTranslucentStatus(boolean translucent) {
    if (translucent) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  public void setStatusBarColorRes(int colorResId) {
    setStatusBarColor(colorResId);
  }

  public void setTitleBarColor(int colorResId) {
    setTitleBarBackgroundRes(colorResId);
  }

  public void setTitleBarColorRes(int colorResId) {
    setTitleBarBackgroundRes(colorResId);
  }

  public void setRightImageRes(int iconResId) {
    setRightIconRes(iconResId);
  }
}
