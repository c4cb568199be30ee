package com.sylarix.mshmobieapp.activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.BusinessPlanInfoResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WeChatShareHelper;
import com.sylarix.mshmobieapp.view.CustomDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that fetches plan details and shares product posters. Poster sharing is a chain:
 * fetchSysTimestamp gets a server timestamp, then calls sharePoster with it.
 */
public class WebViewActivity extends BaseActivity {
    private static boolean globalStatusFlag = false;
    private static Long defaultShareTimestamp = Long.valueOf(0);
    private ValueCallback valueCallback;
    public boolean statusFlag;
    private CustomDialog customDialog;

    // 加载计划书
    private void loadBusinessPlanInfo(boolean allowFetch) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.BUSINESS_PLAN_INFO);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取计划书信息失败", 0);
            }
        });
        //创建参数集合
        Map<String, Object> kvParams = new HashMap<String, Object>();
        // Users whose PERSON_TYPE is "2" use SUB_PLAN_ID and everyone else uses plan_id. A missing
        // preference sends an empty planId rather than leaving the key out.
        if (TextUtils.equals("2", PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", ""))) {
            kvParams.put("planId", PrefUtils.getString2(WebViewActivity.this, "SUB_PLAN_ID", ""));//计划书id
        } else {
            kvParams.put("planId", PrefUtils.getString2(WebViewActivity.this, "plan_id", ""));//计划书id
        }

        // The last argument is the request tag. onCancel passes the same ApiUrls key to
        // cancelRequest, so changing one without the other stops the dialog's cancel from aborting
        // this call.
        HttpManager.getInstance().request(ApiUrls.BUSINESS_PLAN_INFO, kvParams, null, new ResponseCallback<BusinessPlanInfoResponseBean>() {

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }

            }

            @Override
            public void onSuccess(BusinessPlanInfoResponseBean result) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (result != null && result.getResponseBody() != null) {
                    BusinessPlanInfoResponseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            if (bean.getData() != null) {
                                String goodsId = "";
                                // A null or empty goodsId becomes "", so loadPlanPage never gets
                                // null; an empty id takes the ordinary plan-page path.
                                if (TextUtils.isEmpty(bean.getData().getGoodsId())) { //没有绑定产品ID
                                    goodsId = "";
                                } else {
                                    goodsId = bean.getData().getGoodsId();
                                }
                                // Only this exact id goes to handleSpecialGoodsPlan, with an extra
                                // "" argument. Every other id, including "", goes to loadPlanPage.
                                if ("00000004".equals(goodsId)) {
                                    handleSpecialGoodsPlan(bean, goodsId, allowFetch, "");
                                } else {
                                    //计划书详情
                                    loadPlanPage(bean, goodsId, allowFetch);
                                }
                            } else {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取计划书信息失败", 0);
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            // For status 02 a null message shows no toast at all, while status 03
                            // falls back to a fixed failure text.
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            } else {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取计划书信息失败");
                                }
                            }
                        } else {
                            //检测Activity是否销毁
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取计划书信息失败", 0);
                            }
                        }
                    } else {
                        //检测Activity是否销毁
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取计划书信息失败", 0);
                        }
                    }
                } else {
                    //检测Activity是否销毁
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取计划书信息失败", 0);
                    }
                }
            }
        }, ApiUrls.BUSINESS_PLAN_INFO);
    }

    // 分享产品海报 ==========================
    public static String goodsId = "";
    public static String insureImage = "";
    public static String posterShareImage = "";
    private void sharePoster(boolean isFriendCircle, long sysTimestamp) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SHARE_POSTER);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
            }
        });
        //创建参数集合
        Map<String, Object> kvParams = new HashMap<String, Object>();
        kvParams.put("goodsId", goodsId);
        kvParams.put("insureImg", insureImage);
        kvParams.put("posterShareImg", posterShareImage);
        kvParams.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        kvParams.put("agentName", PrefUtils.getString2(this, "user_agent_name", ""));
        kvParams.put("version", AppUtils.getVersionName(APPApplication.getAppContext()));
        kvParams.put("position", PrefUtils.getString2(this, "user_position", ""));
        kvParams.put("deviceToken", AppUtils.getDeviceToken(WebViewActivity.this)); //唯一标识
        kvParams.put("branchCode", PrefUtils.getString2(this, "user_branch_code", ""));
        kvParams.put("userId", PrefUtils.getString2(this, "user_id", ""));
        // System.nanoTime has an arbitrary origin, so this value only tells requests apart and is
        // not a clock time; shareTime carries the time.
        String time = "" + System.nanoTime();
        kvParams.put("transId", time);
        kvParams.put("tokenId", "E");
        kvParams.put("questionId", PrefUtils.getString2(this, "questId",""));
        kvParams.put("deviceOS", "android");
        kvParams.put("mobilePhone", PrefUtils.getString2(this, "user_phone","")); //手机号
        kvParams.put("orgCode", PrefUtils.getString2(this, "user_org_code",""));
        // This is the server time from fetchSysTimestamp, or 0 when the server gave none.
        kvParams.put("shareTime", sysTimestamp); //时间戳

        HttpManager.getInstance().request(ApiUrls.SHARE_POSTER, kvParams, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean result) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            if (bean.getData() != null) {
                                // On success, data must be a String; any other type throws
                                // ClassCastException here. The string is handed unchanged to
                                // WeChatShareHelper.
                                String shareData = (String) bean.getData();
                                // true posts to Moments and false sends to a chat.
                                if (isFriendCircle) {
                                WeChatShareHelper.shareImageToMoments(WebViewActivity.this, shareData);
                                } else {
                                WeChatShareHelper.shareImageToChat(WebViewActivity.this, shareData);
                            }
                        }else{
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                //检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast(bean.getStatus().getStatusMessage());
                                }
                            } else {
								//检测Activity是否销毁
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取产品海报分享数据失败");
                                }
                            }
                        } else {
                            //检测Activity是否销毁
                            if (!isDestroyed()) {
                                ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                            }
                        }
                    } else {
                        //检测Activity是否销毁
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                        }
                    }
                } else {
                    //检测Activity是否销毁
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取产品海报分享数据失败", 0);
                    }
                }
            }
        }, ApiUrls.SHARE_POSTER);
    }

    /**
     * Returns the departments of the first service area only. The list is empty unless status is
     * 01, the request data is present, managePermissions is exactly "Y", and that first area has
     * more than zero people.
     */
    private  ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> getServiceDepartments(SalesStaffDatasResponseBean.ResponseBodyBean responseBody){
        ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> serviceDepartmentListDatas= new ArrayList<>();
        if(responseBody!=null&&responseBody.getStatus()!=null){
            if("01".equals(responseBody.getStatus().getStatusCode())){
                serviceDepartmentListDatas.clear();
                if(responseBody.getData()!=null&&responseBody.getData().getTrandata()!=null&&responseBody.getData().getTrandata().getRequest()!=null){
                    SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request=responseBody.getData().getTrandata().getRequest();
                    //是否有管理权限 Y 有权限
                    if("Y".equals(request.getManagePermissions())){
                        //判断是否有机构信息
                        if(request.getDepartmentinfo()!=null&&request.getDepartmentinfo().getServiceAreaList()!=null){
                            SalesStaffDataBean.ServiceAreaListBean serviceAreaList=request.getDepartmentinfo().getServiceAreaList();
                            if(serviceAreaList.getServiceAreaDTO()!=null&&serviceAreaList.getServiceAreaDTO().size()>0){
                                // Only the first area's head count is checked, and it gates the
                                // whole result.
                                if(serviceAreaList.getServiceAreaDTO().get(0).getNumberOfPeople()>0){  //判断人数是否大于0
                                    serviceDepartmentListDatas.addAll(serviceAreaList.getServiceAreaDTO().get(0).getServiceDepartmentList().getServiceDepartmentDTO());
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceDepartmentListDatas;
    }


    /**
     * Returns every service area, but under the same gates as getServiceDepartments. That includes
     * the first area's head count, so a first area with 0 people gives an empty list even when
     * later areas have people.
     */
    private  ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> getServiceAreas(SalesStaffDatasResponseBean.ResponseBodyBean responseBody){
        ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreaListDatas= new ArrayList<>();
        if(responseBody!=null&&responseBody.getStatus()!=null){
            if("01".equals(responseBody.getStatus().getStatusCode())){
                serviceAreaListDatas.clear();
                if(responseBody.getData()!=null&&responseBody.getData().getTrandata()!=null&&responseBody.getData().getTrandata().getRequest()!=null){
                    SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request=responseBody.getData().getTrandata().getRequest();
                    //是否有管理权限 Y 有权限
                    if("Y".equals(request.getManagePermissions())){
                        //判断是否有机构信息
                        if(request.getDepartmentinfo()!=null&&request.getDepartmentinfo().getServiceAreaList()!=null){
                            SalesStaffDataBean.ServiceAreaListBean serviceAreaList=request.getDepartmentinfo().getServiceAreaList();
                            if(serviceAreaList.getServiceAreaDTO()!=null&&serviceAreaList.getServiceAreaDTO().size()>0){
                                if(serviceAreaList.getServiceAreaDTO().get(0).getNumberOfPeople()>0){  //判断人数是否大于0
                                    serviceAreaListDatas.addAll(serviceAreaList.getServiceAreaDTO());
                                }
                            }
                        }
                    }
                }
            }
        }
        return serviceAreaListDatas;
    }

    //系统时间戳
    private void fetchSysTimestamp(boolean isFriendCircle) {
        //加载自定义进度对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SYS_TIMESTAMP);
                dialog.dismiss();
                ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
            }
        });

        // Sent with no parameters. On success it hands off to sharePoster, which opens its own
        // loading dialog and makes the second request.
        HttpManager.getInstance().request(ApiUrls.SYS_TIMESTAMP, null, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                //检测Activity是否销毁
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean result) {
                LogUtils.log("onSuccess");
                // Keep this ahead of sharePoster, which shows a new loading dialog at once.
                dismissLoadingDialog();
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean bean = result.getResponseBody();
                    if (bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {  //成功
                            // With status 01 and null data, nothing is shared and no message is
                            // shown; the dialog is already gone.
                            if (bean.getData() != null) {
                                // Round-tripping through Gson to JSON text lets the field be read
                                // by name whatever object type getData returns.
                                String data = new Gson().toJson(bean.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optLong yields 0 when sysTimestamp is missing or not
                                    // numeric, so a share still goes ahead with shareTime 0 in
                                    // that case.
                                    Long useTimestamp = jsonObject.optLong("sysTimestamp"); // 使用时间戳
                                    if (useTimestamp != null && useTimestamp.longValue() != 0L) {
                                        sharePoster(isFriendCircle, useTimestamp);
                                    } else {
                                        sharePoster(isFriendCircle, 0L);
                                    }
                                } catch (JSONException e) {
                                    if (!isDestroyed()) {
                                        ToastUtils.showWarnToast("获取系统分享时间戳异常：" + e.getMessage(), 0);
                                    }
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), 0);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                                }
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) { //失败
                            if (bean.getStatus().getStatusMessage() != null) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), 0);
                                }
                            } else {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast("获取系统分享时间戳异常", 0);
                                }
                            }
                        }
                    } else {
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                        }
                    }
                } else {
                    if (!isDestroyed()) {
                        ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                    }
                }
            }
        }, ApiUrls.SYS_TIMESTAMP);
    }

    public boolean backToNative = false;

}
