/*
 * Handles the similar-customer query for one introduced customer and its tail button, first
 * dismissing the activity's loading dialog. With status "01", no match goes straight to the SMS
 * step and more than one match only shows a toast. Exactly one match opens a confirm dialog whose
 * positive button passes the list to MergeConfirmListener. Statuses "02" and "03" show the server
 * message or a generic warning, and missing response parts show the generic warning.
 */
package com.sylarix.mshmobieapp.adapter;

import android.widget.TextView;

import com.sylarix.mshmobieapp.activity.CusToIntroduceActivity;
import com.sylarix.mshmobieapp.bean.CusToIntroduceBean;
import com.sylarix.mshmobieapp.bean.TheSameCusResponseBean;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialogBuilder;

import java.util.List;

/**
 * 相似客户查询回调
 */
class SameCusQueryCallback extends ResponseCallback<TheSameCusResponseBean> {
    /**
     * Package-private so MergeConfirmListener can read the customer and button and call back into
     * the adapter's merge methods.
     */
    final CusToIntroduceAdapter adapter;
    final CusToIntroduceBean cusBean;
    final TextView view;

    SameCusQueryCallback(CusToIntroduceAdapter adapter, CusToIntroduceBean cusBean, TextView view) {
        this.adapter = adapter;
        this.cusBean = cusBean;
        this.view = view;
    }

    @Override
    public void onFailure(String message) {
        LogUtils.log("onFailure");
        ((CusToIntroduceActivity) adapter.context).dismissLoadingDialog();
        ToastUtils.showWarnToast(message, 0);
    }

    @Override
    public void onSuccess(final TheSameCusResponseBean result) {
        LogUtils.log("onSuccess");
        ((CusToIntroduceActivity) adapter.context).dismissLoadingDialog();
        if (result != null && result.getResponseBody() != null) {
            TheSameCusResponseBean.ResponseBodyBean responseBody = result.getResponseBody();
            if (responseBody.getStatus() != null) {
                if ("01".equals(responseBody.getStatus().getStatusCode())) {//查询成功
                    final List<TheSameCusResponseBean.ResponseBodyBean.DataBean> data = responseBody.getData();
                    // A null or empty list means no similar customer exists, so the merge steps
                    // are skipped.
                    if (data == null || data.size() == 0) {//无结果
                        adapter.sendIntroduceSms(cusBean, view);
                    } else if (data.size() > 1) {//多结果
                        ToastUtils.showToast(cusBean.getCusName() + "在系统中存在多个相似潜客，系统数据异常!", 2000);
                    } else {//结果1条
                        CustomDialogBuilder builder = new CustomDialogBuilder(adapter.context);
                        builder.setTitle("温馨提示");
                        builder.setMessage(cusBean.getCusName() + "在系统中存在相似客户，是否需要【合并成员】操作?");
                        builder.setCancelable(false);
                        builder.setCancelableOnTouchOutside(false);
                        builder.setOvalButtons(true);
                        builder.setDismissOnPositive(true);
                        // Passing this callback lets the listener reach the adapter, customer and
                        // button after the dialog is confirmed.
                        builder.setPositiveButton("确定", new MergeConfirmListener(this, data));
                        builder.create().show();
                    }
                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//查询失败
                    if (responseBody.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                    } else {
                        ToastUtils.showWarnToast("接口服务异常", 0);
                    }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                    if (responseBody.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                    } else {
                        ToastUtils.showWarnToast("接口服务异常", 0);
                    }
                }
            } else {
                ToastUtils.showWarnToast("接口服务异常", 0);
            }
        } else {
            ToastUtils.showWarnToast("接口服务异常", 0);
        }
    }
}
