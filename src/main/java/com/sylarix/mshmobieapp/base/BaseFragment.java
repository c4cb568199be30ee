/*
 * Base Fragment that gives subclasses one loading dialog, runtime-permission handling, a network
 * check, status-bar-height header sizing and an event-tracking request. The progressDialog field
 * is the shared state: showProgressDialog replaces it, the dismiss methods and onDestroy clear it,
 * and isProgressDialogShowing reads it. Permissions go out through requestAppPermissions with
 * request code 11, come back via onRequestPermissionsResult to handlePermissionResult, and end in
 * the onPermissionsChecked hook. onNetworkChanged and onPermissionsChecked have empty bodies here,
 * so subclasses supply that behavior.
 */
package com.sylarix.mshmobieapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sylarix.mshmobieapp.bean.HomeHotProdsBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.receiver.NetBroadcastReceiver;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment implements NetBroadcastReceiver.NetworkChangeListener {
    /**
     * Activity passed to onAttach, kept for subclasses; it stays null until the fragment is
     * attached.
     */
    protected Activity activity;
    /**
     * Holds at most one dialog at a time; null means none is tracked.
     */
    private LoadingDialog progressDialog = null;//进度条对话框


    /**
     * 关闭进度条对话框
     */
    public void dismissProgressDialog() {
        // Nulling the field after dismiss makes a second call a no-op, and isProgressDialogShowing
        // then reports false. Any exception from dismiss is printed and swallowed.
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dismissProgressDialog, this keeps the reference, so isProgressDialogShowing still
     * reads the same dialog and dismissProgressDialog can release it later. If getActivity()
     * returns null, the NullPointerException is caught and nothing is dismissed.
     */
    public void dismissProgressDialogIfAttached() {
        try {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (!isDetached() && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理请求权限回调
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Make a collection of all the permissions that are denied
        if (requestCode == 11)//判断我们请求的request code
        {
            // Reached only for request code 11, the code requestAppPermissions uses; other codes
            // fall through with no callback. grantResults[i] belongs to permissions[i], so denied
            // names are collected by index.
            List<String> deniedArray = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedArray.add(permissions[i]);
                }
            }

            if (!deniedArray.isEmpty()) {
                // Builds a list joined with "、", then deleteCharAt drops the trailing separator.
                // For denied permissions A and B the text goes from "A、B、" to "A、B". The list is
                // non-empty here, so there is always a character to delete.
                StringBuilder permissionMessage = new StringBuilder();
                for (String deniedPermission : deniedArray) {
                    permissionMessage.append(ApiUrls.PERMISSION_NAMES.get(deniedPermission)).append("、");
                }
                permissionMessage.deleteCharAt(permissionMessage.length() - 1);
                ToastUtils.showShortToast("请手动授予用户" + permissionMessage.toString() + "的权限");
                // onPermissionsChecked gets the whole requested array in both branches, not only
                // the denied ones. isGranted is true only when every result was granted.
                onPermissionsChecked(permissions, false);
            } else {
                onPermissionsChecked(permissions, true);
            }
        }
    }

    /**
     * 检查权限
     */
    public boolean hasPermissions(String... permissions) {
        // Stops at the first permission not granted. With no arguments the loop is skipped and the
        // result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 返回进度条对话框状态
     *
     * @return boolean
     */
    public boolean isProgressDialogShowing() {
        if (null == progressDialog) return false;
        return progressDialog.isShowing();
    }

    /**
     * 获取网络状态，true为网络可用
     */
    public boolean isNetworkAvailable() {
        // Returns true whenever the system reports an active network, without checking its
        // connected state. Any exception, such as getActivity() being null after detach, gives
        // false.
        boolean netState = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                netState = true;
            }
        } catch (Exception e) {
            netState = false;
        }
        return netState;
    }

    /**
     * Empty hook called from handlePermissionResult after each code-11 result; override it to
     * react to the outcome.
     */
    public void onPermissionsChecked(String[] permissions, boolean isGranted) {

    }

    /**
     * 申请权限
     */
    public void requestAppPermissions(String... permissions) {
        // Code 11 must match the check in handlePermissionResult, or the results are ignored.
        requestPermissions(permissions, 11);//申请请求权限
    }

    public void trackEvent(String eventCode) {
        // The agent and org codes come from PrefUtils with "" as the default, so the request is
        // still sent with empty values when none are stored.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode",  PrefUtils.getString2(getContext(), "user_agent_code", ""));
        params.put("orgCode",  PrefUtils.getString2(getContext(), "user_org_code", ""));
        params.put("eventTrackingName", eventCode);
        HttpManager.getInstance().request(ApiUrls.EVENT_TRACKING_URL, params, null, new ResponseCallback<HomeHotProdsBean>() {
            @Override
            public void onSuccess(HomeHotProdsBean t) {

            }

            @Override
            public void onFailure(String error) {

            }
        }, ApiUrls.EVENT_TRACKING_URL);
    }

    public void setViewHeightToScreen(View rlTitle) {
        // Height is the status bar height. The params are LinearLayout ones, so the view's parent
        // is expected to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(getContext()));
        rlTitle.setLayoutParams(layoutParams);
    }

    /**
     * Delegates to setViewHeightToScreen, so the header view becomes exactly status-bar height.
     */
    public void initHeadLayout(View layoutHead) {
        setViewHeightToScreen(layoutHead);
    }

    public void showLoadingDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(message, cancelListener);
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /**
     * 显示进度条对话框
     */
    public void showLoading() {
        // Shows the "加载中..." text with no cancel listener; showProgressDialog() below uses an
        // empty message instead.
        showProgressDialog("加载中...", null);
    }

    public void showProgressDialog() {
        showProgressDialog("", null);
    }

    /**
     * 显示进度条对话框
     *
     * @param message
     */
    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        try {
            // Each call dismisses any earlier dialog, then replaces the field. Only the most recent
            // dialog is tracked and dismissed by the dismiss methods.
            dismissProgressDialog();
            // The new dialog is stored even when it is not shown, so a later dismiss still reaches
            // it.
            progressDialog = new LoadingDialog(getActivity(), message, cancelListener);
            // Showing is skipped once the activity is finishing or destroyed, or the fragment is
            // detached, because Android rejects showing a dialog on a window that is going away.
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (!isDetached()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
            // Exceptions, including a NullPointerException when getActivity() is null, are printed
            // and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefUtils.getString2(getActivity(), "user_id", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog so it does not outlive the fragment.
        dismissProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs the local handling before forwarding to the superclass.
        handlePermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 有网络状态返回true 无网络状态返回false
     * 网络发生了变化要执行的代码。
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {
    }

}
