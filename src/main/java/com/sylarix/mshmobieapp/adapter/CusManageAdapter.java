/*
 * Shows one service type's customer reminder entries in a RecyclerView. Each row shows the
 * product, policy number, end date, sum insured and days left, plus four tap areas. The
 * constructor turns the service-type code into a share title. onBindViewHolder wires each row: the
 * first area calls removeRemind, which posts to the server and drops the row when the status is
 * "01"; the second opens the dialer; the third opens a trip-planning web page; the fourth opens a
 * share dialog. These paths cast the context to CusEventRemindActivity, Activity and BaseActivity,
 * so the adapter must be built with a CusEventRemindActivity.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PolicyItemResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusManageAdapter extends RecyclerView.Adapter<CusManageAdapter.CusManageViewHolder> {

    /**
     * Holds the caller's list by reference, so removals made by removeRemind also shrink the list
     * the caller passed in.
     */
    private List<PolicyItemResponseBean.ResponseBodyBean.DataBean.CusManageinfo> items;
    private Context context;
    /**
     * A numeric string code. "7" switches rows to the expiry layout and the expiry share page, and
     * the third area parses it as an int.
     */
    private String serviceType;
    /**
     * Read only in the "7" branch of the fourth area, where it becomes the share title; the other
     * branch passes its own fixed title.
     */
    private String title = "";

    public CusManageAdapter(Context mContext,List<PolicyItemResponseBean.ResponseBodyBean.DataBean.CusManageinfo> items,String serviceType) {
        this.context = mContext;
        // A null list becomes empty, so getItemCount and onBindViewHolder never see null.
        if(items == null){
            this.items = new ArrayList<>();
        }else{
            this.items = items;
        }
        this.serviceType = serviceType;

        // Codes "1" through "8" each get their own title; any other value, null included, falls to
        // the last else.
        if(TextUtils.equals("8",serviceType)){//保单整理
            title = "保单整理";
        }else if(TextUtils.equals("7",serviceType)){//保险期满
            title = "保险期满";
        }else if(TextUtils.equals("1",serviceType)){
            title = "证件信息变更";
        }else if(TextUtils.equals("2",serviceType)){
            title = "续期交费方式变更";
        }else if(TextUtils.equals("3",serviceType)){
            title = "手机号码变更";
        }else if(TextUtils.equals("4",serviceType)){
            title = "受益人指定或变更";
        }else if(TextUtils.equals("5",serviceType)){
            title = "满期金领取";
        }else if(TextUtils.equals("6",serviceType)){
            title = "红利/生存金可领取";
        }else{
            title = "续期收费";
        }
    }

    // Asks the server to stop reminding about this item; on success the item is removed from the list
    private void removeRemind(int position,String contNo){
        ((CusEventRemindActivity)context).showLoadingDialog("",null);

        // Most fields are read from the entry at position, so position must still point at the
        // tapped entry when this runs; certificateNo, festival and festivalDate are always sent
        // empty.
        Map<String, Object> map = new HashMap<>();
        // The agent code comes from saved preferences and is an empty string if none was stored.
        map.put("agentCode", PrefUtils.getString2(context,"user_agent_code",""));
        map.put("serviceType", serviceType);
        map.put("familyNumber", items.get(position).getFamilyNumber());
        map.put("contNo", contNo);
        map.put("customerNo", items.get(position).getCustomerNumber());
        map.put("certificateNo", "");
        map.put("endDate", items.get(position).getEnddate());
        map.put("festival", "");
        map.put("festivalDate", "");
        map.put("remindId", items.get(position).getRemindId());

        HttpManager httpManager = HttpManager.getInstance();
        String url = ApiUrls.REMOVE_REMIND_URL;
        // The callbacks run after the request ends, and each of them first closes the loading
        // dialog opened above.
        httpManager.post(url,map,null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                ((CusEventRemindActivity)context).dismissLoadingDialog();
                ToastUtils.showWarnToast(msg,0);
            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                LogUtils.log("onSuccess");
                ((CusEventRemindActivity)context).dismissLoadingDialog();
                if(data != null && data.getResponseBody() != null){
                    ResponseBaseBean.ResponseBodyBean bean = data.getResponseBody();
                    if(bean.getStatus() != null){
                        // Status "01" removes the entry at the captured position and redraws the
                        // whole list. "02" and "03" show the server message, or fallback text if
                        // it is null. Any other code only closes the dialog.
                        if("01".equals(bean.getStatus().getStatusCode())){
                            items.remove(position);
                            notifyDataSetChanged();
                        }else if("02".equals(bean.getStatus().getStatusCode())){
                            if(bean.getStatus().getStatusMessage() != null){
                                ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(),0);
                            }else{
                                ToastUtils.showWarnToast("不再提醒失败",0);
                            }
                        }else if("03".equals(bean.getStatus().getStatusCode())){
                            if(bean.getStatus().getStatusMessage() != null){
                                ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(),0);
                            }else{
                                ToastUtils.showWarnToast("不再提醒失败",0);
                            }
                        }
                    }else{
                        // A missing status, body or response shows a generic service-error toast.
                        ToastUtils.showWarnToast("接口服务异常",0);
                    }
                }else{
                    ToastUtils.showWarnToast("接口服务异常",0);
                }
            }
        },url);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fills a row from its entry and attaches a fresh set of click listeners on every bind, so a
     * recycled row never keeps handlers from an earlier entry.
     */
    @Override
    public void onBindViewHolder(CusManageViewHolder holder, int position) {
        PolicyItemResponseBean.ResponseBodyBean.DataBean.CusManageinfo item = items.get(position);
        holder.titleText.setText(item.getRiskname());
        // For type "7", policy class "0", "1" or "2" picks one of three labels, and any other
        // value hides the label. The date icon and arrow are shown and the info icon hidden; other
        // types get the reverse.
        if(TextUtils.equals("7",serviceType)){
            holder.descText.setVisibility(View.VISIBLE);
            if("0".equals(item.getPolClass())){
                holder.descText.setText("自招件");
            }else if("1".equals(item.getPolClass())){
                holder.descText.setText("收费件");
            }else if("2".equals(item.getPolClass())){
                holder.descText.setText("督导件");
            }else{
                holder.descText.setVisibility(View.GONE);
            }
            holder.infoIcon.setVisibility(View.GONE);
            holder.infoDateIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }else{
            holder.descText.setVisibility(View.GONE);
            holder.infoIcon.setVisibility(View.VISIBLE);
            holder.infoDateIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
        }

        if(item.getPlanningId() != null && !TextUtils.isEmpty(item.getPlanningId())){
            holder.thirdText.setText("行程规划");
        }else{
            holder.thirdText.setText("添至行程规划");
        }

        // Zero or negative days shows the expired text, while for example 15 days shows the
        // countdown text with 15 in it.
        if(item.getDays() <= 0){
            holder.endDateText.setText("保险已满期");
        }else {
            holder.endDateText.setText("距保险止期" + item.getDays() + "天");
        }
        // Both info icons open the same advice dialog. It cannot be cancelled by back or an
        // outside touch, and setDismissOnPositive(false) leaves closing to the button handler
        // below.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = item.getDays() <= 0 ? "已满期" : "即将满期";
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage("客户保险"+type+"，请及时联系客户进行保单整理，为客户完善风险保障。");
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(false);
                builder.leftAlignMessage();
                builder.setPositiveButton("确定",new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
                builder.create().show();
            }
        });
        holder.infoDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = item.getDays() <= 0 ? "已满期" : "即将满期";
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage("客户保险"+type+"，请及时联系客户进行保单整理，为客户完善风险保障。");
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(false);
                builder.leftAlignMessage();
                builder.setPositiveButton("确定",new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
                builder.create().show();
            }
        });
        holder.policyNoText.setText(item.getContno());
        holder.chargeDateText.setText(item.getEnddate());
        holder.premiumText.setText("保额：" + item.getAmnt() + "万元");
        // getLayoutPosition is read at tap time, so after earlier rows are removed the request
        // still targets the row that was tapped.
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRemind(holder.getLayoutPosition(),item.getContno());
            }
        });
        if(!TextUtils.isEmpty(item.getPlanningId())){
            holder.thirdText.setText("行程规划");
        }else{
            holder.thirdText.setText("添至行程规划");
        }
        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tripType is the service type plus 3, so "7" gives "10"; serviceType must parse
                // as an int here.
                int newServiceType = Integer.valueOf(serviceType) + 3;
                String serviceTypeStr = "" + newServiceType;
                // An entry with a planning id opens its plan details. Otherwise it opens the
                // new-trip page with customer, policy and family fields, and a null or empty
                // policy number is sent as empty.
                if(item.getPlanningId() != null && ! TextUtils.isEmpty(item.getPlanningId())){
                    String url = AppUtils.getPageUrl("planDetails") +
                            "&planningId=" + item.getPlanningId() + "&tripType=" + serviceTypeStr;
                    AppUtils.openWebView(((CusEventRemindActivity)context),"",url,true);
                }else{
                    String contNo = TextUtils.isEmpty(item.getContno()) ? "" : item.getContno();
                    String url = AppUtils.getPageUrl("newTrip") + "&pageType=trip&tripType=" + serviceTypeStr+ "&cusNo=" +
                            item.getCustomerNumber() + "&contNo=" + contNo + "&familyNo=" + item.getFamilyNumber() + "&familyType=" +item.getFamilyTypeCode();
                    AppUtils.openWebView(((CusEventRemindActivity)context),"",url,true);
                }

            }
        });
        holder.secondText.setText(item.getChineseName());
        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(item.getMobilePhoneNumber());
            }
        });
        holder.fourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contClassification is the policy class plus one, so "0" becomes "1", and an
                // empty class sends an empty value. Type "7" shares the expiry page under the
                // adapter title. Other types share the reminder page with tripType=1, the policy
                // number as cusNo, and a fixed title.
                if(TextUtils.equals("7",serviceType)){
                    String serviceUrl = AppUtils.getServiceUrl(context,"customerManage/insuranceDateFull");
                    String url = serviceUrl + "&name=" + item.getChineseName() + "&sex=" + item.getSexCode() + "&contNo=" + item.getContno() +
                            "&days=" + item.getDays()+"&contClassification=" + (TextUtils.isEmpty(item.getPolClass()) ? "" : (Integer.valueOf(item.getPolClass()) + 1))+"&riskName=" + item.getRiskname();
                    AppUtils.showShareDialog(((Activity)context),"服务提醒及预约",url,title,"https://cdn.example/static/p01/icon/app-name.png","1",true);
                }else{
                    String serviceUrl = AppUtils.getServiceUrl(context,"customerManage/servicesremind");
                    String url = serviceUrl + "&pageType=trip&userId=" + PrefUtils.getString2(context,"user_id","") +
                            "&tripType=1&cusNo=" + item.getContno() + "&familyNo=" + item.getFamilyNumber() + "&familyType=1&cusName=" + item.getChineseName() + "&contClassification=" + (TextUtils.isEmpty(item.getPolClass()) ? "" : (Integer.valueOf(item.getPolClass()) + 1)) + "&sex=" + item.getSexCode();

                    AppUtils.showShareDialog(((BaseActivity)context),"服务提醒及预约",url,"保单整理","https://cdn.example/static/p01/icon/app-name.png","1",true);
                }
            }
        });
        // The listener is checked when the row is bound, so one set later only affects rows bound
        // after that.
        if(itemClickListener != null){
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer, so no call permission is needed. Any
     * exception, such as having no dialer app, is printed and the tap does nothing.
     */
    public void dial(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Inflated against the parent for layout params but not attached, because RecyclerView
     * attaches the row itself.
     */
    @Override
    public CusManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_policy_common_recyclerview,parent,false);
        return new CusManageViewHolder(view);
    }

    /**
     * Replaces the list reference, turning null into empty, then redraws every row.
     */
    public void setData(List<PolicyItemResponseBean.ResponseBodyBean.DataBean.CusManageinfo> models){
        if(models == null){
            items = new ArrayList<>();
        }else{
            items = models;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once per inflated row, so binding does no findViewById calls.
     */
    static class CusManageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutItem;
        private TextView titleText;
        private TextView descText;
        private ImageView infoIcon;
        private TextView policyNoText;
        private TextView endDateText;
        private TextView chargeDateText;
        private TextView premiumText;
        private LinearLayout firstLayout;
        private LinearLayout secondLayout;
        private LinearLayout thirdLayout;
        private LinearLayout fourthLayout;
        private TextView secondText;
        private TextView thirdText;
        private ImageView infoDateIcon;
        private ImageView rightIcon;

        public CusManageViewHolder(View itemView) {
            super(itemView);
            this.layoutItem = (LinearLayout) itemView.findViewById(R.id.item_layout);
            this.titleText = (TextView) itemView.findViewById(R.id.text_item_title);
            this.descText = (TextView) itemView.findViewById(R.id.text_item_desc);
            this.infoIcon = (ImageView) itemView.findViewById(R.id.iv_info);
            this.policyNoText = (TextView) itemView.findViewById(R.id.text_item_policy_no);
            this.endDateText = (TextView) itemView.findViewById(R.id.text_item_end_date);
            this.chargeDateText = (TextView) itemView.findViewById(R.id.text_item_charge_date);
            this.premiumText = (TextView) itemView.findViewById(R.id.text_item_premium);

            this.firstLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_first);

            this.secondLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_second);
            this.secondText = (TextView) itemView.findViewById(R.id.tv_item_second);

            this.thirdLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_third);
            this.thirdText = (TextView) itemView.findViewById(R.id.tv_item_third);

            this.fourthLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_fourth);

            infoDateIcon = (ImageView) itemView.findViewById(R.id.iv_info_date);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * Null means whole-row taps are not wired.
     */
    CusManageItemClickListener itemClickListener;

    public void setOnItemClickListener(CusManageItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface CusManageItemClickListener{
        void onItemClick(int position);
    }
}
