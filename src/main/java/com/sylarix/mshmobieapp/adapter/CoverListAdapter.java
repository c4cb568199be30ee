/*
 * Binds renewal records to RecyclerView rows. For each record it picks labels, a status badge,
 * which fields show and what a click does, based on the record's contState (W, D, I, S, F or
 * anything else) and on whether its renewal type is "1". Most clicks build an H5 URL that carries
 * a token encrypted from the agent code and a policy number, then open it through
 * AppUtils.startWebActivity. W rows can also share a page through ShareDialogBuilder. F rows can
 * ask the server to re-push a renewal and then notify RenewListener. The adapter keeps the host
 * context, the list and the showAction flag, reads the agent code from preferences on bind and on
 * click, and updateData swaps the list and rebinds every row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.activity.CoverListActivity;
import com.sylarix.mshmobieapp.activity.CoverSearchActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CoverResponseBean.ResponseBodyBean.DataBean.DataInfoBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.dialog.ShareDialogBuilder;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context is cast to BaseActivity for sharing, for loading dialogs and for re-push, so the
 * host should be a BaseActivity subclass; other hosts make those casts throw ClassCastException.
 */
public class CoverListAdapter extends RecyclerView.Adapter<CoverListAdapter.CoverViewHolder> {
    private Context context;
    /**
     * Never null after the constructor or updateData; the caller's list reference is kept as
     * given, not copied, so changes the caller makes to it appear only after a notify call.
     */
    private List<DataInfoBean> dataList;
    /**
     * When false, every branch of onBindViewHolder hides the state badge text, whatever the
     * record's state.
     */
    private boolean showAction = false;
    /**
     * May be null; it is called only after a re-push that the server reports as successful.
     */
    private RenewListener renewListener;

    /**
     * Called once for each successful re-push, so the host can reload its data.
     */
    public interface RenewListener {
        void onRenew();
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount returns 0 instead of throwing.
     */
    public CoverListAdapter(Context context, List<DataInfoBean> list, boolean showAction, RenewListener renewListener) {
        this.context = context;
        this.showAction = showAction;
        if (null == list) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = list;
        }
        this.renewListener = renewListener;
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params of the row are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cover_list_recyclerview, viewGroup, false);
        return new CoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoverViewHolder viewHolder, int i) {
        // Rows are recycled, so the lines below first restore defaults. The state icon and
        // remaining days are shown; the right arrow, new number row, order id and amount rows,
        // re-push button and all three insured rows are hidden. Each state branch then only turns
        // on what it needs.
        DataInfoBean infoBean = dataList.get(i);
        viewHolder.nameText.setText("投保人：" + infoBean.getAppntName());
        viewHolder.phoneText.setText(infoBean.getPhoneNumber());
        viewHolder.stateIcon.setVisibility(View.VISIBLE);
        viewHolder.remainDayText.setVisibility(View.VISIBLE);
        viewHolder.rightIcon.setVisibility(View.GONE);
        viewHolder.newOrderNoLayout.setVisibility(View.GONE);
        viewHolder.orderIdLayout.setVisibility(View.GONE);
        viewHolder.orderMoneyLayout.setVisibility(View.GONE);
        viewHolder.repushText.setVisibility(View.GONE);
        viewHolder.policyNoText.setText(infoBean.getOldContNo());
        viewHolder.oldOrderNoText.setText("原保单号：");
        viewHolder.dateText.setText(infoBean.getOldContEndDate());
        viewHolder.insuredText0.setText(infoBean.getPrtNo());
        viewHolder.insuredText1.setText(infoBean.getPrtNo());
        viewHolder.insuredText2.setText(infoBean.getPrtNo());
        ((LinearLayout) viewHolder.insuredText0.getParent()).setVisibility(View.GONE);
        ((LinearLayout) viewHolder.insuredText1.getParent()).setVisibility(View.GONE);
        ((LinearLayout) viewHolder.insuredText2.getParent()).setVisibility(View.GONE);
        // The agent display name is read once per bind under "user_agent_name", default empty. It
        // is captured by the share click and fills the {agentName} placeholder.
        String userName = PrefUtils.getString2(context, "user_agent_name", "");
        // Only the exact string "1" counts as renewal type. TextUtils.equals returns false for a
        // null renewal type rather than throwing.
        final boolean isRenewalType = TextUtils.equals("1", infoBean.getRenewalType()) ;
        if ("W".equals(infoBean.getContState())) {
            try {
                String code = PrefUtils.getString2(context, "user_agent_code", "");
                // Token input is the agent code, the old policy number and the literal tag joined
                // by "&". For example code "A1" and policy "P9" give "A1&P9&renew05" before
                // encryption. If encryption throws, the catch prints the exception and binding
                // carries on with the rest of the row.
                final String encryptString = AppHelper.encryptUserId(code + "&" + infoBean.getOldContNo() + "&" + "renew05");
                viewHolder.stateIcon.setImageResource(R.drawable.relay_share);
                // The state icon shares the renewal page with the customer
                viewHolder.stateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared link points to the renewal input page for renewal-type
                        // records and to "renewalVerify" otherwise. Unlike the row-click URLs, it
                        // carries only encrypt and flag=Y, with no contNo, orderId or goodsId.
                        String jumpUrl = "";
                        if(isRenewalType){
                            jumpUrl = "mainInsuranceRenewal/renewalInsuranceInput";
                        }else {
                            jumpUrl = "renewalVerify";
                        }
                        String url = AppUtils.buildH5Url(jumpUrl) + "&encrypt=" + encryptString+ "&flag=Y";
                        showShareDialog(context, url, infoBean, userName);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Badge "待申请" is shown only when showAction is true.
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
            viewHolder.stateText.setText("待申请");
            viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_un_relay_share);

            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }

            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setVisibility(View.GONE);
            // Remaining time is shown as text, e.g. a remaining time of 3 gives "剩余处理时间3天(含当天)".
            viewHolder.remainDayText.setText("剩余处理时间" + infoBean.getRemainingTime() + "天(含当天)");
            // This no-op listener replaces any listener left from an earlier bind of this recycled
            // row. A W row click does nothing unless one of the two cases below installs a real
            // listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // With an order id, the order id and amount rows show. For renewal-type records the
            // share icon is hidden and the row opens the order list. Otherwise the share icon
            // stays and the row click stays a no-op.
            if (!TextUtils.isEmpty(infoBean.getOrderId())) {
                viewHolder.orderIdLayout.setVisibility(View.VISIBLE);
                viewHolder.orderMoneyLayout.setVisibility(View.VISIBLE);
                viewHolder.orderIdText.setText(infoBean.getOrderId() + "");
                viewHolder.orderMoneyText.setText(infoBean.getTotalPrem() + "");
                if (isRenewalType) {
                    //跳转到orderListInfo
                    viewHolder.stateIcon.setVisibility(View.GONE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openOrderList(infoBean, v);
                        }
                    });
                }

            } else {
                // Without an order id, renewal-type rows open the renewal input page, and the
                // share icon also stays visible. Non-renewal rows only share.
                if (isRenewalType) {
                    //跳转打开的页面为“mainInsuranceRenewal/renewalInsuranceInput”
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRenewInput(infoBean, v);
                        }
                    });
                }
            }
        } else if ("D".equals(infoBean.getContState())) {
            // D rows always get a listener, but openRenewDetail acts only for renewal-type
            // records, so other D rows ignore clicks.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRenewDetail(isRenewalType, infoBean, v);
                }
            });
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("待处理");
                viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_un_get);
            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(infoBean.getOrderId())) {
                viewHolder.orderIdLayout.setVisibility(View.VISIBLE);
                viewHolder.orderMoneyLayout.setVisibility(View.VISIBLE);
                viewHolder.orderIdText.setText(infoBean.getOrderId() + "");
                // Here the amount gets the "元" unit appended, e.g. a premium of "120.5" shows
                // "120.5元". The W branch shows the bare value.
                viewHolder.orderMoneyText.setText(infoBean.getTotalPrem() + "元");
            }
            viewHolder.stateIcon.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            viewHolder.remainDayText.setText("剩余处理时间" + infoBean.getRemainingTime() + "天(含当天)");
            if (!TextUtils.isEmpty(infoBean.getPrtNo())) {
                ((LinearLayout) viewHolder.insuredText0.getParent()).setVisibility(View.VISIBLE);
            }
        } else if ("I".equals(infoBean.getContState())) {
            viewHolder.oldOrderNoText.setText("原保单号：");
            viewHolder.dateLabelText.setText("原保单周年日：");
            viewHolder.newOrderNoLayout.setVisibility(TextUtils.isEmpty(infoBean.getNewContNo()) ? View.GONE : View.VISIBLE);
            viewHolder.newNoText.setText(infoBean.getNewContNo() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = PrefUtils.getString2(context, "user_agent_code", "");
                    String ordId = infoBean.getNewContNo();
                    String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
                    String jumpUrl = "";
                    if(isRenewalType){
                        jumpUrl = "orderListManage/orderListInfo";
                    }else {
                        jumpUrl = "policyDetails";
                    }

                    String url = AppUtils.buildH5Url(jumpUrl) + "&contNo=" + ordId + "&encrypt=" + encryptString+ "&flag=Y"
                            + (TextUtils.isEmpty(infoBean.getOrderId()) ? "" : "&orderId=" + infoBean.getOrderId())+ "&goodsId=" + infoBean.getGoodsId();
                    // The cast chain passes the host to startWebActivity as a CoverListActivity, a
                    // CoverSearchActivity or a BaseActivity. The same chain recurs in every click
                    // path below, and any other host must be a BaseActivity or the last cast
                    // throws.
                    if (context instanceof CoverListActivity) {
                        AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
                    } else if (context instanceof CoverSearchActivity) {
                        AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
                    } else {
                        AppUtils.startWebActivity((BaseActivity) context, "", url, true);
                    }
                }
            });
            viewHolder.stateIcon.setVisibility(View.GONE);
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("已完成");
                viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_has_get);
            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }
            viewHolder.remainDayText.setVisibility(View.GONE);
            viewHolder.stateIcon.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(infoBean.getPrtNo())) {
                ((LinearLayout) viewHolder.insuredText1.getParent()).setVisibility(View.VISIBLE);
            }
        } else if ("S".equals(infoBean.getContState())) {
            viewHolder.oldOrderNoText.setText("原保单号：");
            viewHolder.dateLabelText.setText("原保单周年日：");
            viewHolder.newOrderNoLayout.setVisibility(TextUtils.isEmpty(infoBean.getNewContNo()) ? View.GONE : View.VISIBLE);
            viewHolder.newNoText.setText(infoBean.getNewContNo() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isRenewalType){
                        String code = PrefUtils.getString2(context, "user_agent_code", "");
                        String ordId = infoBean.getNewContNo();
                        String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
                        String url = AppUtils.buildH5Url("orderListManage/orderListInfo") + "&contNo=" + ordId + "&encrypt=" + encryptString+ "&flag=Y"
                                + (TextUtils.isEmpty(infoBean.getOrderId()) ? "" : "&orderId=" + infoBean.getOrderId())+ "&goodsId=" + infoBean.getGoodsId();
                        if (context instanceof CoverListActivity) {
                            AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
                        } else if (context instanceof CoverSearchActivity) {
                            AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
                        } else {
                            AppUtils.startWebActivity((BaseActivity) context, "", url, true);
                        }
                    }

                }
            });
            viewHolder.stateIcon.setVisibility(View.GONE);
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("待处理");
                viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_un_get);
            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }
            viewHolder.remainDayText.setVisibility(View.GONE);
            viewHolder.stateIcon.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(infoBean.getPrtNo())) {
                ((LinearLayout) viewHolder.insuredText1.getParent()).setVisibility(View.VISIBLE);
            }
        } else if ("F".equals(infoBean.getContState())) {
            // F rows open a page only when the record has an order id, using the old policy
            // number. Because that id was already checked, the orderId parameter is always added
            // here. Renewal-type records go to the order list; others go to "renewalDetail".
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(infoBean.getOrderId())) {
                        String code = PrefUtils.getString2(context, "user_agent_code", "");
                        String ordId = infoBean.getOldContNo();
                        String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
                        String jumpUrl = "";
                        if(isRenewalType){
                            jumpUrl = "orderListManage/orderListInfo";
                        }else {
                            jumpUrl = "renewalDetail";
                        }
                        String url = AppUtils.buildH5Url(jumpUrl) + "&contNo=" + ordId + "&encrypt=" + encryptString+ "&flag=Y"
                                + (TextUtils.isEmpty(infoBean.getOrderId()) ? "" : "&orderId=" + infoBean.getOrderId())+ "&goodsId=" + infoBean.getGoodsId();
                        if (context instanceof CoverListActivity) {
                            AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
                        } else if (context instanceof CoverSearchActivity) {
                            AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
                        } else {
                            AppUtils.startWebActivity((BaseActivity) context, "", url, true);
                        }
                    }
                }
            });
            viewHolder.stateIcon.setImageResource(R.drawable.front_icon);
            // F and the fallback state both relabel the number and date fields, since the other
            // states rely on "原保单号：" set at the top, and here the labels read as the policy's own
            // number and end date.
            viewHolder.oldOrderNoText.setText("保单号：");
            viewHolder.dateLabelText.setText("保单终止日期：");
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("已失效");
                viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_has_invalid);
            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }
            viewHolder.remainDayText.setVisibility(View.GONE);
            viewHolder.stateIcon.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(infoBean.getPrtNo())) {
                ((LinearLayout) viewHolder.insuredText2.getParent()).setVisibility(View.VISIBLE);
            }
            // The re-push button shows only when the record's flag is set. The listener is
            // attached either way, but a GONE view receives no clicks.
            if (infoBean.isRethrustRenewalFlag()) {
                viewHolder.repushText.setVisibility(View.VISIBLE);
            }
            viewHolder.repushText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The re-push request is keyed by the old policy number.
                    submitRenew(infoBean.getOldContNo());
                }
            });
        } else {//已失效
            // Any state other than W, D, I, S and F clears the row listener, so a recycled row
            // cannot keep a click action from an earlier record. It shows the "已失效" badge like F
            // but never the re-push button.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.stateIcon.setVisibility(View.GONE);
            viewHolder.oldOrderNoText.setText("保单号：");
            viewHolder.dateLabelText.setText("保单终止日期：");
            if (showAction) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("已失效");
                viewHolder.stateText.setBackgroundResource(R.drawable.free_insure_has_invalid);
            } else {
                viewHolder.stateText.setVisibility(View.GONE);
            }
            viewHolder.remainDayText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(infoBean.getPrtNo())) {
                ((LinearLayout) viewHolder.insuredText2.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the order list for a W renewal-type row that has an order id. It uses the old policy
     * number in both the token (tag renew03) and contNo; orderId is added only when non-empty, and
     * goodsId is always added.
     */
    private void openOrderList(DataInfoBean infoBean, View v) {
        String code = PrefUtils.getString2(context, "user_agent_code", "");
        String ordId = infoBean.getOldContNo();
        String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
        String url = AppUtils.buildH5Url("orderListManage/orderListInfo") + "&contNo=" + ordId + "&encrypt=" +
                encryptString+ "&flag=Y" +( TextUtils.isEmpty(infoBean.getOrderId()) ? "" :"&orderId=" + infoBean.getOrderId())+ "&goodsId=" +infoBean.getGoodsId();
        if (context instanceof CoverListActivity) {
            AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
        } else if (context instanceof CoverSearchActivity) {
            AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
        } else {
            AppUtils.startWebActivity((BaseActivity) context, "", url, true);
        }
    }

    /**
     * Builds the same parameters as openOrderList but targets the renewal input page. It is used
     * by W renewal-type rows that have no order id.
     */
    private void openRenewInput(DataInfoBean infoBean, View v) {
        String code = PrefUtils.getString2(context, "user_agent_code", "");
        String ordId = infoBean.getOldContNo();
        String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
        String url = AppUtils.buildH5Url("mainInsuranceRenewal/renewalInsuranceInput") + "&contNo=" + ordId
                + "&encrypt=" + encryptString + "&flag=Y" +( TextUtils.isEmpty(infoBean.getOrderId()) ? "" :"&orderId=" + infoBean.getOrderId())+ "&goodsId=" +infoBean.getGoodsId();
        if (context instanceof CoverListActivity) {
            AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
        } else if (context instanceof CoverSearchActivity) {
            AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
        } else {
            AppUtils.startWebActivity((BaseActivity) context, "", url, true);
        }
    }

    /**
     * Does nothing when isTransferPfore is false. When it is true, it builds exactly the URL
     * openOrderList builds, with the old policy number.
     */
    private void openRenewDetail(boolean isTransferPfore, DataInfoBean infoBean, View v) {
        if (isTransferPfore) {
            String code = PrefUtils.getString2(context, "user_agent_code", "");
            String ordId = infoBean.getOldContNo();
            String encryptString = AppHelper.encryptUserId(code + "&" + ordId + "&" + "renew03");
            String url = AppUtils.buildH5Url("orderListManage/orderListInfo") + "&contNo=" + ordId
                    + "&encrypt=" + encryptString + "&flag=Y" +( TextUtils.isEmpty(infoBean.getOrderId()) ? "" :"&orderId=" + infoBean.getOrderId())+ "&goodsId=" +infoBean.getGoodsId();
            if (context instanceof CoverListActivity) {
                AppUtils.startWebActivity((CoverListActivity) context, "", url, true);
            }else if (context instanceof CoverSearchActivity) {
                AppUtils.startWebActivity((CoverSearchActivity) context, "", url, true);
            } else {
                AppUtils.startWebActivity((BaseActivity) context, "", url, true);
            }
        }
    }

    /**
     * The context parameter shadows the field and is cast to BaseActivity when share is tapped.
     * getShareDesc must be non-null because replace is called on it. For example, a description
     * "Invite from {agentName}" with agent name "Agent A" is shared as "Invite from Agent A".
     */
    private void showShareDialog(Context context, String url, final DataInfoBean result, final String agentName) {
        ShareDialogBuilder builder = new ShareDialogBuilder(context);
        // The dialog can be dismissed with back but not by touching outside it.
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).shareWeb(result.getShareTitle(), result.getShareDesc().replace("{agentName}", agentName),
                        url, result.getShareImg(), true);
            }
        });
        // A new dialog is built and shown on every tap of the share icon.
        builder.create().show();
    }


    // Asks the server to push the renewal of the given policy again
    private void submitRenew(String contNo) {
        ((BaseActivity) context).showLoadingDialog("", null);
        // The loading dialog opened just above is dismissed first in both callbacks. The request
        // body is the agent code from preferences plus the policy number.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("contNo", contNo);
        // The response is parsed as ResponseBaseBean and handled below. Each failure path checks
        // that the host still exists and is not destroyed before showing its toast.
        HttpManager.getInstance().post(ApiUrls.RETHRUST_RENEWAL, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                ((BaseActivity) context).dismissLoadingDialog();
                if (context == null || ((BaseActivity) context).isDestroyed()) {
                    return;
                }
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                LogUtils.log("onSuccess");
                ((BaseActivity) context).dismissLoadingDialog();
                // A missing bean or missing body is treated as a failure and shows the generic
                // "接口处理失败" toast.
                if (bean == null || bean.getResponseBody() == null) {
                    if (context == null || ((BaseActivity) context).isDestroyed()) {
                        return;
                    }
                    ToastUtils.showWarnToast("接口处理失败", Toast.LENGTH_SHORT);
                    return;
                }
                ResponseBaseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                if (responseBody.getStatus() != null) {
                    // Status "01" means the call went through, and the data payload decides the
                    // result. The payload is serialized back to JSON and parsed as a boolean:
                    // Boolean true gives "true" and counts as success. false, null, or the string
                    // "true" (JSON "\"true\"", which parseBoolean rejects) show "重推失败". Only
                    // success calls renewListener.
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        String str = new Gson().toJson(responseBody.getData());
                        if (responseBody.getData() == null || !Boolean.parseBoolean(str)) {
                            ToastUtils.showWarnToast("重推失败", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("重推成功", Toast.LENGTH_SHORT);
                            if (renewListener != null) {
                                renewListener.onRenew();
                            }
                        }
                    } else {
                        // Any other status code shows the server's message when it has one,
                        // otherwise the generic failure text.
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            if (context == null || ((BaseActivity) context).isDestroyed()) {
                                return;
                            }
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            return;
                        } else {
                            if (context == null || ((BaseActivity) context).isDestroyed()) {
                                return;
                            }
                            ToastUtils.showWarnToast("接口处理失败", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                } else {
                    // A body with no status object is also reported with the generic failure text.
                    if (context == null || ((BaseActivity) context).isDestroyed()) {
                        return;
                    }
                    ToastUtils.showWarnToast("接口处理失败", Toast.LENGTH_SHORT);
                    return;
                }

            }
        }, ApiUrls.RETHRUST_RENEWAL);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Applies the same null rule as the constructor. notifyDataSetChanged rebinds every row, so
     * badge visibility follows the new showAction value even for rows whose data did not change.
     */
    public void updateData(List<DataInfoBean> list, boolean showAction) {
        if (null == list) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = list;
        }
        this.showAction = showAction;
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per inflated row, so onBindViewHolder can reuse the references on
     * every recycle.
     */
    static class CoverViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView stateText;
        private ImageView stateIcon;
        private TextView policyNoText;
        private TextView dateText;
        private TextView dateLabelText;
        private TextView phoneText;
        private TextView remainDayText;
        private TextView oldOrderNoText;
        private TextView newNoText;
        private ImageView rightIcon;
        private TextView repushText;
        private LinearLayout orderIdLayout;
        private LinearLayout orderMoneyLayout;
        private LinearLayout newOrderNoLayout;

        private TextView orderIdText;
        private TextView orderMoneyText;
        /**
         * Binding casts each insured text's parent to LinearLayout to toggle the whole row, so the
         * layout must keep these three inside LinearLayout parents.
         */
        private TextView insuredText0;
        private TextView insuredText1;
        private TextView insuredText2;

        public CoverViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.text_item_name);
            stateText = v.findViewById(R.id.text_item_state);
            stateIcon = v.findViewById(R.id.iv_item_state);
            policyNoText = v.findViewById(R.id.text_item_policy_no);
            dateText = v.findViewById(R.id.text_item_date);
            dateLabelText = v.findViewById(R.id.tv_item_date);
            phoneText = v.findViewById(R.id.text_item_phone);
            remainDayText = v.findViewById(R.id.text_item_remain_day);
            rightIcon = v.findViewById(butterknife.R.id.right_icon);
            newOrderNoLayout = v.findViewById(R.id.ll_new_order_no);
            oldOrderNoText = v.findViewById(R.id.old_order_no);
            newNoText = v.findViewById(R.id.text_item_new_no);
            orderIdLayout = v.findViewById(R.id.ll_order_id);
            orderIdText = v.findViewById(R.id.text_order_id);
            orderMoneyLayout = v.findViewById(R.id.ll_order_money);
            orderMoneyText = v.findViewById(R.id.text_order_money);

            insuredText0 = v.findViewById(R.id.tv_iclr_tou0);
            insuredText1 = v.findViewById(R.id.tv_iclr_tou1);
            insuredText2 = v.findViewById(R.id.tv_iclr_tou2);

            // The re-push button is used only by F rows. The top of onBindViewHolder hides it on
            // every bind.
            repushText = v.findViewById(R.id.text_item_operate_re_push);
        }
    }

}
