/*
 * Renders one reminder card per family member for a single service type and wires the actions on
 * each card. The constructor turns the service-type code into a header title. onBindViewHolder
 * fills the avatar, name, age and status text, then attaches four bottom actions: stop reminding,
 * dial, trip planning, and, for type "3", a phone-change share page. Stop reminding runs
 * removeReminder, which posts to the server and drops the row from the shared list only when the
 * server answers "01". The context must be a CusEventRemindActivity, because the loading dialog
 * and web page calls cast it to that type.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.ResponsePolicyCardBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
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

/**
 * 卡片
 */
public class FamilyCardAdapter extends RecyclerView.Adapter<FamilyCardAdapter.CardViewHolder> {

    /**
     * Service-type code fixed at construction. It picks the header title, the status text and
     * dialog text on each card, is sent in the stop-reminding request, and is parsed as an int to
     * build the trip type.
     */
    private String serviceType;
    /**
     * Title derived from serviceType in the constructor; it is only passed as an argument to the
     * share page opened for type "3".
     */
    private String headerTitle;
    /**
     * Used for inflating, resources and dialogs, and cast to CusEventRemindActivity or Activity by
     * the click handlers and removeReminder.
     */
    private Context context;
    //数据展示
    private List<ResponsePolicyCardBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyInfos;

    //用来保存监听的点击事件
    OnItemClickListener itemClickListener;

    /**
     * A null list becomes an empty list, so getItemCount and binding never see null. A non-null
     * list is kept by reference, so rows removed in removeReminder also disappear from the
     * caller's list.
     */
    public FamilyCardAdapter(Context context, List<ResponsePolicyCardBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyInfos, String serviceType) {
        this.context = context;
        if (familyInfos == null) {
            this.familyInfos = new ArrayList<>();
        } else {
            this.familyInfos = familyInfos;
        }
        this.serviceType = serviceType;

        // Codes "1" to "8" each get their own title. Any other value, including null
        // (TextUtils.equals accepts null), falls through to the renewal-charge title.
        if (TextUtils.equals("8", serviceType)) {
            this.headerTitle = "保单整理";
        } else if (TextUtils.equals("7", serviceType)) {
            this.headerTitle = "保险期满";
        } else if (TextUtils.equals("1", serviceType)) {
            this.headerTitle = "证件信息变更";
        } else if (TextUtils.equals("2", serviceType)) {
            this.headerTitle = "续期交费方式变更";
        } else if (TextUtils.equals("3", serviceType)) {
            this.headerTitle = "手机号码变更";
        } else if (TextUtils.equals("4", serviceType)) {
            this.headerTitle = "受益人指定或变更";
        } else if (TextUtils.equals("5", serviceType)) {
            this.headerTitle = "满期金领取";
        } else if (TextUtils.equals("6", serviceType)) {
            this.headerTitle = "红利/生存金可领取";
        } else {
            this.headerTitle = "续期收费";
        }

    }

    /**
     * Inflates with the adapter's context rather than the parent's. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里加载具体的布局，作为一个视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_card_recyclerview, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //数据与viewitem关联
        final ResponsePolicyCardBean.ResponseBodyBean.DataBean.FamilyInfoBean familyInfo = familyInfos.get(position);

        // The theme line shows the birth date by default. For type "1" it is overwritten with the
        // document expiry date a few lines below.
        holder.tvEventTheme.setText(familyInfo.getDateOfBirth());
        //客户提醒和证件信息变更显示
        if (TextUtils.equals("1", serviceType)) {
            // Type "1" hides the fourth action and shows expiry status. With expireDays of 0 or
            // less the card says the document has expired; with 30 it says 30 days remain, with
            // the number in orange via Html.fromHtml.
            holder.layoutItemFourth.setVisibility(View.GONE);
            holder.tvEventState.setTextColor(context.getResources().getColor(R.color.ff666666));
            if (familyInfo.getExpireDays() <= 0) {
                holder.tvEventState.setText(Html.fromHtml("<font color='#fc4f05'>证件已过期</font>"));
            } else {
                holder.tvEventState.setText(Html.fromHtml("距证件到期<font color='#fc4f05'>" + familyInfo.getExpireDays() + "</font>天"));
            }
            holder.tvEventTheme.setText(familyInfo.getExpiryDate());
        } else if (TextUtils.equals("3", serviceType)) {
            // Type "3" shows the fourth action, which opens the phone-change page below, and a
            // fixed text saying several policies carry different phone numbers.
            holder.layoutItemFourth.setVisibility(View.VISIBLE);
            holder.tvEventState.setText("存在多张保单手机号不一致");
        }
        // Chooses the avatar from the age band and the sex code ("1" male, "2" female, anything
        // else unknown). The bands are 1–18 child, 19–25 young, 26–45 adult and over 45 parent;
        // age "30" with sex "2" gives cus_wife. An age of 0 or below matches no band, so no image
        // is set. An empty age uses the sex-only icons.
        String ages = familyInfo.getAge();
        if (!TextUtils.isEmpty(ages)) {
            int age = Integer.parseInt(ages);
            if (age > 0 && age <= 18) {
                if ("1".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_child_man);
                } else if ("2".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_child_woman);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age > 18 && age <= 25) {
                if ("1".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.man_icon);
                } else if ("2".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.woman_icon);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age > 25 && age <= 45) {
                if ("1".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_wife);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age > 45) {
                if ("1".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_parent_man);
                } else if ("2".equals(familyInfo.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_parent_woman);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            }
        } else if ("1".equals(familyInfo.getSexCode())) {
            holder.itemImage.setImageResource(R.drawable.man_icon);
        } else if ("2".equals(familyInfo.getSexCode())) {
            holder.itemImage.setImageResource(R.drawable.woman_icon);
        } else {
            holder.itemImage.setImageResource(R.drawable.sex_unknown);
        }

        //判断是否是潜客
        holder.tvHeaderBg.setVisibility(View.VISIBLE);
        // The badge is made visible first, so a recycled view is reset. Customer type "1" shows
        // the potential-customer mark. Otherwise the badge is INVISIBLE, which keeps its space in
        // the layout.
        if ("1".equals(familyInfo.getCustomerTypeCode())) {
            holder.tvHeaderBg.setText("潜");
        } else {
            holder.tvHeaderBg.setVisibility(View.INVISIBLE);
        }
        holder.tvCusName.setText(familyInfo.getChineseName());
        holder.itemImageBirth.setVisibility(View.VISIBLE);
        // The info icon opens a non-cancellable advice dialog. Type "3" gets phone-confirmation
        // advice; every other type gets document-change advice. setDismissOnPositive(false) means
        // the positive button must call dismissDialog itself.
        holder.itemImageBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                if (TextUtils.equals("1", serviceType)) {
                    message = "请联系客户通过官微-服务大厅或者前往就近公司网点进行证件信息变更，同时提示客户留存在银行的证件信息也需要进行更新。";
                } else if (TextUtils.equals("3", serviceType)) {
                    message = "当前客户存在多张保单预留的手机号不一致，为了确保客户信息的有效性，建议联系客户确认最新的手机号。";
                } else {
                    message = "请联系客户通过官微-服务大厅或者前往就近公司网点进行证件信息变更，同时提示客户留存在银行的证件信息也需要进行更新。";
                }
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(false);
                builder.leftAlignMessage();
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
                builder.create().show();
            }
        });
        // The age string is shown with the years suffix, in a fixed dark color and at 15sp,
        // replacing whatever the layout's default styling was.
        holder.tvEventDate.setText(familyInfo.getAge() + "岁");
        holder.tvEventDate.setTextColor(context.getResources().getColor(R.color.ff333333));
        holder.tvEventDate.setTextSize(15.0f);

        // Icons and labels for the first and third actions are reassigned on every bind, so
        // recycled cards don't keep another row's state.
        holder.itemLayoutBottom.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);
        holder.ivItemFirst.setImageResource(R.drawable.cus_event_delete);
        holder.tvItemFirst.setText("不再提醒");
        holder.ivItemThird.setImageResource(R.drawable.cus_event_log);
        holder.tvItemThird.setText("添至行程规划");

        // Captured for the third action's click handler. An empty value means no trip plan exists
        // yet for this member.
        final String planningId = familyInfo.getPlanningId();//行程规划Id
        if (!TextUtils.isEmpty(planningId)) {
            holder.tvItemThird.setText("　行程规划　");
        }

        // Unlike the birth icon, this dialog always shows the fixed ask_info string resource,
        // whatever the service type.
        holder.ivAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage(context.getResources().getString(R.string.ask_info));
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(false);
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
                builder.create().show();
            }
        });

        holder.ivItemSecond.setImageResource(R.drawable.cus_event_phone);
        holder.tvItemSecond.setText(familyInfo.getChineseName());
        // Passes the position bound now, not the position at click time, and sends the customer
        // number as the contract number.
        holder.layoutItemFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeReminder(position, familyInfo.getCustomerNumber());
            }
        });
        holder.layoutItemSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone(familyInfo.getMobilePhoneNumber());
            }
        });

        // This later assignment decides the third action's label: "行程规划" when a plan exists,
        // "添至行程规划" otherwise.
        String planningID = familyInfo.getPlanningId();
        if (!TextUtils.isEmpty(planningID)) {
            holder.tvItemThird.setText("行程规划");
        } else {
            holder.tvItemThird.setText("添至行程规划");
        }
        holder.layoutItemThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trip type is the service type plus 3, so "1" gives "4" and "8" gives "11".
                // With no plan, the newTrip page opens with customer, family number and family
                // type. With a plan, the planDetails page opens for that planning id.
                String tripType = "" + (Integer.valueOf(serviceType) + 3);
                if (TextUtils.isEmpty(planningId)) {
                    //新建行程规划
                    String url = AppUtils.getPageUrl("newTrip") + "&pageType=trip&tripType=" + tripType + "&cusNo=" + familyInfo.getCustomerNumber() + "&familyNo=" + familyInfo.getFamilyNumber() + "&familyType=" + familyInfo.getFamilyTypeCode();
                    AppUtils.openWebPage((CusEventRemindActivity) context, "", url, true);
                } else {
                    //行程规划详情
                    String url = AppUtils.getPageUrl("planDetails") + "&planningId=" + planningId + "&tripType=" + tripType;
                    AppUtils.openWebPage((CusEventRemindActivity) context, "", url, true);
                }
            }
        });

        // The listener is attached for every type but only acts for type "3". It opens a share
        // page for the phone-number change, with the member's name, sex code and customer number
        // appended to the web URL.
        holder.layoutItemFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("3", serviceType)) {
                    String urls = AppUtils.getWebUrl(context, "customerManage/phoneNumChange") +
                            "&name=" + familyInfo.getChineseName() +
                            "&sex=" + familyInfo.getSexCode() +
                            "&customerNumber=" + familyInfo.getCustomerNumber();
                    AppUtils.openSharePage((Activity) context, "服务提醒及预约", urls, headerTitle, "https://cdn.example/static/p01/icon/app-name.png", "1", true);
                }
            }
        });

        //点击事件
        if (itemClickListener != null) {
            // Attached only if a listener was registered before this bind. getLayoutPosition is
            // read at click time, so the reported index follows later removals.
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 数据总数
     */
    @Override
    public int getItemCount() {
        // Counts the current list, which removeReminder shrinks on success.
        return familyInfos.size();
    }

    /**
     * 更新数据
     */
    public void setFamilyInfos(List<ResponsePolicyCardBean.ResponseBodyBean.DataBean.FamilyInfoBean> familyInfos) {
        // Applies the same null-to-empty rule as the constructor, then rebinds every visible card.
        if (familyInfos == null) {
            this.familyInfos = new ArrayList<>();
        } else {
            this.familyInfos = familyInfos;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated card, so binding only sets values on them.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutItem;
        private ImageView itemImage;
        private TextView tvHeaderBg;
        private TextView tvCusName;
        private ImageView itemImageBirth;
        private TextView tvEventDate;
        private TextView tvEventTheme;
        private TextView tvEventState;
        private LinearLayout itemLayoutBottom;
        private LinearLayout layoutItemFirst;
        private ImageView ivItemFirst;
        private TextView tvItemFirst;
        private LinearLayout layoutItemSecond;
        private ImageView ivItemSecond;
        private TextView tvItemSecond;
        private LinearLayout layoutItemThird;
        private ImageView ivItemThird;
        private TextView tvItemThird;
        private LinearLayout layoutItemFourth;
        private ImageView ivAsk;

        public CardViewHolder(View view) {
            super(view);
            layoutItem = view.findViewById(R.id.layout_item);
            itemImage = view.findViewById(R.id.item_image);
            tvHeaderBg = view.findViewById(R.id.tv_header_bg);
            tvCusName = view.findViewById(R.id.tv_cus_name);
            itemImageBirth = view.findViewById(R.id.item_image_birth);
            tvEventDate = view.findViewById(R.id.tv_event_date);
            tvEventTheme = view.findViewById(R.id.tv_event_theme);
            tvEventState = view.findViewById(R.id.tv_event_state);
            itemLayoutBottom = view.findViewById(R.id.item_layout_bottom);
            layoutItemFirst = view.findViewById(R.id.layout_item_first);
            ivItemFirst = view.findViewById(R.id.iv_item_first);
            tvItemFirst = view.findViewById(R.id.tv_item_first);
            layoutItemSecond = view.findViewById(R.id.layout_item_second);
            ivItemSecond = view.findViewById(R.id.iv_item_second);
            tvItemSecond = view.findViewById(R.id.tv_item_second);
            layoutItemThird = view.findViewById(R.id.layout_item_third);
            ivItemThird = view.findViewById(R.id.iv_item_third);
            tvItemThird = view.findViewById(R.id.tv_item_third);
            layoutItemFourth = view.findViewById(R.id.layout_item_fourth);
            ivAsk = view.findViewById(R.id.iv_ask);
        }
    }

    /**
     * 添加接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the card's layout position when the whole card is tapped.
         */
        void onItemClick(int position);
    }

    /**
     * 提供给Activity或fragment的方法，用来注册监听事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Must be called before cards are bound. onBindViewHolder only attaches the item click
        // when this is non-null, so cards bound earlier get it only after a rebind.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 拨打电话
     */
    public void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call. Any
        // exception, such as no app handling the intent, is printed and swallowed.
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the host activity's loading dialog, then builds the request from the row at position.
     * The request carries the agent code from preferences, the service type, the family, customer
     * and certificate numbers, the expiry date as endDate, empty festival fields and the remind
     * id, and is posted to NO_LONGER_REMIND.
     */
    private void removeReminder(final int position, String contNo) {
        ((CusEventRemindActivity) (context)).showLoadingDialog("", null);
        Map<String, Object> requestDataMap = new HashMap<String, Object>();
        requestDataMap.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        requestDataMap.put("serviceType", serviceType);
        requestDataMap.put("familyNumber", familyInfos.get(position).getFamilyNumber());
        requestDataMap.put("contNo", contNo);
        requestDataMap.put("customerNo", familyInfos.get(position).getCustomerNumber());
        requestDataMap.put("certificateNo", familyInfos.get(position).getCertificateNumber());
        requestDataMap.put("endDate", familyInfos.get(position).getExpiryDate());
        requestDataMap.put("festival", "");
        requestDataMap.put("festivalDate", "");
        requestDataMap.put("remindId", familyInfos.get(position).getRemindId());
        HttpManager.getInstance().post(ApiUrls.NO_LONGER_REMIND, requestDataMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String err_msg) {
                // Network or server failure: the loading dialog is closed and the error message is
                // shown as a warning toast.
                LogUtils.log("onFailure");
                ((CusEventRemindActivity) (context)).dismissLoadingDialog();
                ToastUtils.showWarnToast(err_msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean loadingBean) {
                // The loading dialog is closed before the body is checked, so it closes whatever
                // the outcome.
                LogUtils.log("onSuccess");
                ((CusEventRemindActivity) (context)).dismissLoadingDialog();
                if (loadingBean != null && loadingBean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = loadingBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // "01" removes the row at the captured position and refreshes the whole
                        // list. "02" and "03" show the server message, or a generic failure text
                        // when it is null. Any other code shows nothing.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//成功
                            familyInfos.remove(position);
                            notifyDataSetChanged();
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("不再提醒失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("不再提醒失败", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        // A body without status, or no body at all, is reported as a service
                        // error.
                        ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.NO_LONGER_REMIND);
    }

}
