/*
 * Binds free-insurance records to a RecyclerView in one of three modes picked by type, and runs
 * the WeChat share flow for type 0 rows. Types 0 and 2 use a card layout with a collapsible list
 * of recipients. Type 1 uses a plain list layout, and tapping a row opens an order-detail web
 * page. A share tap goes through openProductDetail, then the share dialog, then onShareClick; a
 * positive sid first fetches the server timestamp and then checks share status with it, and only
 * status "01" notifies the listener and opens the activity's share screen. The context must be a
 * BaseActivity, and each row's expanded state is kept on its data item so it survives view
 * recycling.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sylarix.mshmobieapp.activity.FreeInsureListActivity;
import com.sylarix.mshmobieapp.activity.FreeInsureListSearchActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.FreeInsureNewResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeInsureAdapter extends RecyclerView.Adapter<FreeInsureAdapter.FreeInsureViewHolder> {

    // 分享微信成功回调接口
    public interface ShareSuccessListener {
        /**
         * Called only from checkShareStatus when the status code is "01", before the activity's
         * share screen is opened.
         */
        void onShareSuccess();
    }
    /**
     * May be null; it is checked before each call.
     */
    private ShareSuccessListener listener;

    /**
     * The caller's list is kept by reference, so toggleMore's changes to the more flag land on the
     * caller's items too. A null list is replaced with an empty one, so dataList is never null.
     */
    private List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO> dataList;
    private final Context context;
    /**
     * Selects the layout, the bind branch and the card colours. The card holder reads it once at
     * creation, so its styling follows the type that was current when the holder was created.
     */
    private int type; // 列表类型：0、1、2-已失效
    /**
     * Read only by the type 1 bind, and it applies to every row alike rather than per item.
     */
    private boolean isReceived = false; // 是否已领取

    public FreeInsureAdapter(Context context, int type, List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO> dataList, boolean isReceived, ShareSuccessListener listener) {
        this.context = context;
        this.isReceived = isReceived;
        this.type = type;
        if (dataList != null) {
            this.dataList = dataList; //NOSONAR
        } else {
            this.dataList = new ArrayList<>();
        }
        this.listener = listener;
    }

    @Override
    public FreeInsureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's type instead of viewType; both are the same value because
        // getItemViewType returns type.
        if (this.type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_insure_list_recyclerview, parent, false);
            return new FreeInsureViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_insure_new, parent, false);
            return new FreeInsureViewHolder(view, true);
        }
    }

    /**
     * Not static, so the card constructor can read the adapter's type. Each constructor fills only
     * the fields of its own layout and leaves the rest null, which is why bind checks moreIcon
     * before using it.
     */
    class FreeInsureViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, stateText, policyNoText, dateText, phoneText, remainDayText,
                riskTypeText, numText, daysText, shareText, countText;
        private ImageView stateIcon, moreIcon;
        private LinearLayout transParent;

        public FreeInsureViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_item_name);
            stateText = itemView.findViewById(R.id.text_item_state);
            stateIcon = itemView.findViewById(R.id.iv_item_state);
            policyNoText = itemView.findViewById(R.id.text_item_policy_no);
            dateText = itemView.findViewById(R.id.text_item_date);
            phoneText = itemView.findViewById(R.id.text_item_phone);
            remainDayText = itemView.findViewById(R.id.text_item_remain_day);
        }

        /**
         * Card layout for types 0 and 2. The colours, the background and the share button
         * visibility are set once here, so bind never restyles them.
         */
        public FreeInsureViewHolder(View itemView, boolean flag) {
            super(itemView);
            riskTypeText = itemView.findViewById(R.id.tv_ifin_title);
            daysText = itemView.findViewById(R.id.tv_ifin_days);
            shareText = itemView.findViewById(R.id.tv_ifin_share);
            transParent = itemView.findViewById(R.id.ll_ifin_parent);
            countText = itemView.findViewById(R.id.tv_ifin_count);
            numText = itemView.findViewById(R.id.tv_ifin_num);

            // Type 0 gets the highlighted number and label colours, and any other type gets the
            // grey ones.
            numText.setTextColor(numText.getResources().getColor(type == 0 ? R.color.ffE46E4C : R.color.ff999999));
            int rgb2 = numText.getResources().getColor(type == 0 ? R.color.ffFFD698 : R.color.fff5f5f5);
            ((TextView) itemView.findViewById(R.id.tv_ifin_0)).setTextColor(rgb2);
            ((TextView) itemView.findViewById(R.id.tv_ifin_1)).setTextColor(rgb2);
            // The share button exists only on type 0 cards and is removed from layout for type 2.
            shareText.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            ((ImageView) itemView.findViewById(R.id.iv_ifin_bg)).setImageResource(type == 0 ? R.drawable.iconc_fi_bg0 : R.drawable.iconc_fi_bg1);
            moreIcon = itemView.findViewById(R.id.iv_ifin_more);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning type keeps holders made under an earlier type out of the current type's pool
        // after refreshData changes it. A card styled for type 0 is therefore not reused for type
        // 2.
        return type;
    }

    @Override
    public void onBindViewHolder(FreeInsureViewHolder holder, int position) {
        final FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO dto = dataList.get(position);
        // The stored agent code, or an empty string if none is stored. It is passed to both detail
        // openers as their batchCode argument.
        final String agentCode = PrefUtils.getString(context, "user_agent_code", "");

        switch (type) {
            case 0:
                holder.riskTypeText.setText(dto.getRiskType());
                holder.numText.setText(String.valueOf(dto.getIssueNum()));
                holder.daysText.setText(String.valueOf(dto.getRemainTransTime()));
                fillTransResList(holder.transParent, dto.getTransResList());

                // Sharing is enabled only when both the remaining transfer time and the issue
                // count are positive. For example, 3 and 0 give false: the button turns grey and
                // its listener is cleared, so a recycled holder keeps no old handler.
                boolean isShared = dto.getRemainTransTime() > 0 && dto.getIssueNum() > 0;
                holder.shareText.setBackgroundResource(isShared ? R.drawable.shape_ifin_tv_y : R.drawable.shape_ifin_tv_n);
                holder.shareText.setTextColor(holder.shareText.getResources().getColor(isShared ? R.color.ff814026 : R.color.text_ffffff));
                holder.shareText.setOnClickListener(isShared ? (v) -> openProductDetail(agentCode, dto, v) : null);
                break;
            case 1:
                holder.nameText.setText("投保人：" + dto.getAppntName());
                holder.dateText.setText(dto.getEnterAccDate());
                holder.policyNoText.setText(dto.getPrtNo());
                holder.phoneText.setText(dto.getPhoneNumber());
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.remainDayText.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.front_icon);

                // The received tag depends on the adapter-wide flag, not on the item.
                if (isReceived) {
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("已领取");
                    holder.stateText.setBackgroundResource(R.drawable.free_insure_has_get);
                } else {
                    holder.stateText.setVisibility(View.GONE);
                }
                holder.remainDayText.setVisibility(View.GONE);
                holder.itemView.setOnClickListener((v) -> openOrderDetail(agentCode, dto, v));
                // Returns early because type 1 holders have no moreIcon or transParent, so the
                // expand setup below must not run for them.
                return;
            case 2:
                // The count header appears only on the first row, and the total comes from the
                // item at position 0.
                holder.countText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.countText.setText("已失效无忧保赠险份数：" + dto.getInvalidTotal());
                holder.riskTypeText.setText(dto.getRiskType());
                holder.numText.setText(String.valueOf(dto.getIssueNum()));
                holder.daysText.setText(String.valueOf(dto.getRemainTransTime()));
                fillTransResList(holder.transParent, dto.getTransResList());
                break;
        }

        // Null for type 1 holders. For cards, the arrow and the recipient list are restored from
        // the item on every bind, because the holder may have shown another item before.
        if (holder.moreIcon != null) {
            setExpandState(holder.moreIcon, holder.transParent, dto.isMore());
            // The lambda captures the position at bind time and uses it to index dataList.
            holder.moreIcon.setOnClickListener((v) -> toggleMore(dto, position, holder, v));
        }

    }

    /**
     * Clears rows left by a previously bound item, then inflates one row per recipient. A null or
     * empty list leaves the container empty.
     */
    private void fillTransResList(LinearLayout parent, List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO.TransResListDTO> transResList) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }

        if (transResList == null || transResList.isEmpty()) {
            return;
        }

        for (int i = 0; i < transResList.size(); i++) {
            FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO.TransResListDTO transRes = transResList.get(i);
            // Inflated without a parent, so layout attributes on the inflated root are not applied
            // before addView.
            View subView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_free_insure_subclass, null);
            ImageView headImage = subView.findViewById(R.id.iv_lfis_head);
            // An empty avatar URL uses the bundled head image; otherwise Glide loads the URL
            // asynchronously into the view.
            if (TextUtils.isEmpty(transRes.getWechatHeadUrl())) {
                headImage.setImageResource(R.drawable.iconc_fi_head);
            } else {
                Glide.with(parent.getContext()).load(transRes.getWechatHeadUrl()).into(headImage);
            }
            ((TextView) subView.findViewById(R.id.tv_lfis_days)).setText(String.valueOf(transRes.getRemainPullTime()));
            String nick = transRes.getWechatNickName();
            // An empty nickname is replaced by a fixed prefix followed by transDefaultId.
            if (TextUtils.isEmpty(nick)) {
                nick = "客户微信名" + transRes.getTransDefaultId();
            }
            ((TextView) subView.findViewById(R.id.tv_lfis_name)).setText(nick);
            parent.addView(subView);
        }
    }

    /**
     * true means collapsed: the arrow is rotated 180 degrees and the recipient list is hidden.
     * false shows the list with the arrow at 0 degrees.
     */
    private void setExpandState(ImageView ivMore, LinearLayout parent, boolean isMore) {
        ivMore.setRotation(isMore ? 180f : 0f);
        parent.setVisibility(isMore ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts the share-status request, sending the formatted server time as endDateTime with the
     * sid, the stored agent code, the share URL and the batch code. A loading dialog is shown here
     * and dismissed in both callbacks.
     */
    private void checkShareStatus(final Long sid, final String shareUrl, final String batchCode, final String timestamp) {
        ((BaseActivity) context).showLoadingDialog("", null);
        final Map<String, Object> param = new HashMap<>();
        param.put("endDateTime", timestamp);
        param.put("sid", sid);
        param.put("agentCode", PrefUtils.getString(context, "user_agent_code", ""));
        param.put("transUrl", shareUrl);
        param.put("batchCode", batchCode);
        HttpManager.getInstance().request(ApiUrls.SHARE_STATUS_URL, param, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean result) {
                ((BaseActivity) context).dismissLoadingDialog();
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = result.getResponseBody();
                    if (body.getStatus() != null) {
                        final String status = body.getStatus().getStatusCode();
                        // Only "01" goes on to sharing. "02" and "03" show the server's message,
                        // or a generic warning when it is null. Any other code that has a status
                        // object shows nothing.
                        if ("01".equals(status)) {
                            if (listener != null) {
                                listener.onShareSuccess();
                            }
                            // 展示分享界面
                            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.iconc_free_insure_share);
                            String sharePath = AppUtils.bitmapToString(bitmap);
                            ((BaseActivity) context).showShareDialog("您有一份意外险待领取",
                                    "无忧保，提供多类人群意外保障，覆盖意外高发场景，省心，省力", shareUrl, sharePath, true);
                        } else if ("02".equals(status)) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }else {
                                ToastUtils.showWarnToast("分享状态接口服务异常", 0);
                            }
                        } else if ("03".equals(status)) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }else {
                                ToastUtils.showWarnToast("分享状态接口服务异常", 0);
                            }
                        }
                    }else {
                        ToastUtils.showWarnToast("分享状态接口服务异常", 0);
                    }
                }else {
                    // A null result or a missing body shows the same generic warning as a missing
                    // status.
                    ToastUtils.showWarnToast("分享状态接口服务异常", 0);
                }
            }

            @Override
            public void onFailure(String error) {
                ((BaseActivity) context).dismissLoadingDialog();
                ToastUtils.showWarnToast(error, 0);
            }
        }, ApiUrls.SHARE_STATUS_TAG);
    }

    /**
     * Builds a cancelable share dialog with setWxFriendLineShown(false). Its click passes the URL,
     * sid and batch code on to onShareClick.
     */
    private void showShareDialog(Context context, String shareUrl, Long sid, String batchCode) {
        WxShareDialog.WxShareBuilder shareBuilder = new WxShareDialog.WxShareBuilder(context);
        shareBuilder.setCancelable(true);
        shareBuilder.setWxFriendLineShown(false);
        shareBuilder.setWxClickListener((view) -> onShareClick(sid, shareUrl, batchCode, context, view));
        WxShareDialog shareDialog = shareBuilder.create();
        shareDialog.show();
    }

    /**
     * Gets the server's time so that the status check is stamped with server time rather than the
     * device clock.
     */
    private void fetchSysTimestamp(final Long sid, final String shareUrl, final String shareBatchCode) {
        ((BaseActivity)context).showLoadingDialog("", null);
        HttpManager.getInstance().request(ApiUrls.SYS_TIMESTAMP_URL, null, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onSuccess(ResponseBaseBean result) {
                LogUtils.log("onSuccess");
                ((BaseActivity)context).dismissLoadingDialog();
                if (result != null && result.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = result.getResponseBody();
                    if (body.getStatus() != null) {
                        final String status = body.getStatus().getStatusCode();
                        if ("01".equals(status)) {
                            if (body.getData() != null) {
                                final String pattern = "yyyy-MM-dd HH:mm:ss";
                                // The data object is serialized with Gson and parsed again as a
                                // JSONObject, so sysTimestamp can be read whatever type data has.
                                String jsonBody = new Gson().toJson(body.getData());
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonBody);
                                    // optLong returns 0 when the field is missing or not a number,
                                    // and the next check shows the failure toast for that.
                                    Long timestamp = jsonObject.optLong("sysTimestamp");
                                    if (timestamp == null || timestamp == 0) {
                                        // Toasts are shown only while the activity is not
                                        // destroyed.
                                        if(context!= null && !((BaseActivity)context).isDestroyed()){
                                            ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                                        }
                                    } else {
                                        // 以系统时间戳校验分享状态
                                        String timestampString = AppUtils.formatDate(timestamp, pattern);
                                        // Chains into the status check, which opens its own
                                        // loading dialog after this one has been dismissed.
                                        checkShareStatus(sid, shareUrl, shareBatchCode, timestampString);
                                    }
                                } catch (JSONException e) {
                                    if(context!= null && !((BaseActivity)context).isDestroyed()){
                                        ToastUtils.showWarnToast("获取系统分享时间戳异常："+e.getMessage(), 0);
                                    }
                                }
                            }
                        } else if ("02".equals(status)) {
                            if (body.getStatus().getStatusMessage() != null) {
                                if(context!= null && !((BaseActivity)context).isDestroyed()){
                                    ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                }
                            }else {
                                if(context!= null && !((BaseActivity)context).isDestroyed()){
                                    ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                                }
                            }
                        } else if ("03".equals(status)) {
                            if (body.getStatus().getStatusMessage() != null) {
                                if(context!= null && !((BaseActivity)context).isDestroyed()){
                                    ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                }
                            }else {
                                if(context!= null && !((BaseActivity)context).isDestroyed()){
                                    ToastUtils.showWarnToast("获取系统分享时间戳异常", 0);
                                }
                            }
                        }
                    }else {
                        if(context!= null && !((BaseActivity)context).isDestroyed()){
                            ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                        }
                    }
                }else {
                    if(context!= null && !((BaseActivity)context).isDestroyed()){
                        ToastUtils.showWarnToast("获取系统分享时间戳失败", 0);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                ((BaseActivity)context).dismissLoadingDialog();
                if(context!= null && !((BaseActivity)context).isDestroyed()){
                    ToastUtils.showWarnToast(error, 0);
                }
            }
        }, ApiUrls.SYS_TIMESTAMP_URL);
    }

    /**
     * A positive sid has to pass the timestamp fetch and the status check before the share screen
     * opens. Otherwise the share screen opens at once, with no status check and no listener call.
     */
    private void onShareClick(Long sid, String shareUrl, String shareBatchCode, Context context, View view) {
        if (sid > 0) {
            fetchSysTimestamp(sid, shareUrl, shareBatchCode);
        } else {
            // 展示分享界面
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.iconc_free_insure_share);
            String sharePath = AppUtils.bitmapToString(bitmap);
            ((BaseActivity) context).showShareDialog("您有一份意外险待领取",
                    "无忧保，提供多类人群意外保障，覆盖意外高发场景，省心，省力",
                    shareUrl, sharePath, true);
        }
    }
    /**
     * 跳转订单详情
     */
    private void openOrderDetail(final String batchCode, final FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO dto, View view) {
        // The value to encrypt is batchCode, then "&", then the print number; for example, "A1"
        // and "P9" give "A1&P9".
        String encryptParam = batchCode + "&" + dto.getPrtNo();
        final String encrypt = AppHelper.encryptUserId(encryptParam);
        String webUrl = AppUtils.buildWebUrl("cardInsuranceList/wuyoubao/orderDetail");
        webUrl = webUrl + "&contNo=" + dto.getPrtNo();
        webUrl += "&contState=" + dto.getFreeState();
        // The current millisecond time is appended straight onto batchCode with no separator.
        webUrl += "&encrypt=" + encrypt + "&batchCode=" + batchCode + System.currentTimeMillis();
        // The page opens only when the context is one of the two list activities; for any other
        // context the tap does nothing.
        if (context instanceof FreeInsureListActivity) {
            AppUtils.openWebPage((FreeInsureListActivity) context, "", webUrl, true);
        }else if (context instanceof FreeInsureListSearchActivity) {
            AppUtils.openWebPage((FreeInsureListSearchActivity) context, "", webUrl, true);
        }
    }

    /**
     * 弹出产品详情分享框
     */
    private void openProductDetail(final String batchCode, final FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO dto, View view) {
        // The time-suffixed code goes into both the share URL and the dialog, so the status check
        // gets the same batch code that was shared.
        String tempBatchCode = batchCode + System.currentTimeMillis();
        String encryptParam = batchCode + "&" + dto.getPrtNo();
        String encrypt = AppHelper.encryptUserId(encryptParam);
        String shareUrl = AppUtils.buildWebUrl("cardInsuranceList/wuyoubao/productDetail") + "&contState=" + dto.getFreeState()
                + "&encrypt=" + encrypt + "&batchCode=" + tempBatchCode;
        showShareDialog(context, shareUrl, dto.getSid(), tempBatchCode);
    }

    private void toggleMore(FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO dto, final int position, FreeInsureViewHolder holder, View view) {
        // Flips the item's stored flag so a later bind restores it, then updates the arrow and the
        // list directly without notifying the adapter.
        boolean isMore = !dto.isMore();
        dto.setMore(isMore);
        dataList.get(position).setMore(isMore);
        setExpandState(holder.moreIcon, holder.transParent, isMore);
    }

    /**
     * Replaces the list, type and received flag, then rebinds every row. A null list becomes an
     * empty one.
     */
    public void refreshData(List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO> list, int type, boolean isReceived) {
        if (list != null) {
            this.dataList = list;
        } else {
            this.dataList = new ArrayList<>();
        }
        this.type = type;
        this.isReceived = isReceived;
        notifyDataSetChanged();
    }

}
