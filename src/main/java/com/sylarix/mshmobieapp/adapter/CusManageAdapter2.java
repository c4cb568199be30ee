/*
 * Shows customer-management policy reminders as RecyclerView rows, where the constructor's
 * typeCode sets each row's text, its badge and what its four action areas do. The constructor
 * keeps the list, or an empty one when given null, and turns typeCode into a title that is passed
 * to the shared web pages. onBindViewHolder fills each row and attaches click handlers that dial
 * the customer, open trip-planning or service web pages, or call dismissRemind. dismissRemind
 * posts the row's data to the server and removes that row from the shared list when the reply
 * succeeds. The context is cast to CusEventRemindActivity, Activity or BaseActivity inside these
 * handlers, so it has to be the hosting activity.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PolicyTextCommonResponseBean;
import com.sylarix.mshmobieapp.bean.RenewalChargeRemindResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.PlanningStateDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusManageAdapter2 extends RecyclerView.Adapter<CusManageAdapter2.CusManageViewHolder> {
    /**
     * Used to inflate rows, start the dialer, read preferences and build dialogs. Click handlers
     * cast it to activity types, so it must be an activity and not an application context.
     */
    private Context context;
    /**
     * Never null after the constructor or setItems runs. The caller's list is stored as given, not
     * copied, so removals in dismissRemind also change the caller's list.
     */
    private List<PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo> items;
    /**
     * Service-type code that picks labels, click behaviour and dialog text. It is sent as
     * serviceType when dismissing a reminder and parsed as an integer to derive tripType.
     */
    private String typeCode;
    /**
     * Fixed once in the constructor from typeCode and passed as the title argument to every
     * openShareWebPage call.
     */
    private String typeTitle;

    /**
     * Optional row-click callback. It is attached only to rows bound after it is set.
     */
    ItemClickListener itemClickListener;


    /**
     * Stores the list and the code, then derives typeTitle. Nothing is fetched here; rows are
     * filled lazily in onBindViewHolder.
     */
    public CusManageAdapter2(Context context, List<PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo> items, String typeCode) {
        this.context = context;

        // A null list becomes an empty one so getItemCount returns 0 and never throws.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.typeCode = typeCode;

        // Codes "1" through "8" each get their own title. Any other value, including null, falls
        // through to the final else title.
        if(TextUtils.equals("8",typeCode)){
            typeTitle = "保单整理";
        }else if(TextUtils.equals("7",typeCode)){
            typeTitle = "保险期满";
        }else if(TextUtils.equals("1",typeCode)){
            typeTitle = "证件信息变更";
        }else if(TextUtils.equals("2",typeCode)){
            typeTitle = "续期交费方式变更";
        }else if(TextUtils.equals("3",typeCode)){
            typeTitle = "手机号码变更";
        }else if(TextUtils.equals("4",typeCode)){
            typeTitle = "受益人指定或变更";
        }else if(TextUtils.equals("5",typeCode)){
            typeTitle = "满期金领取";
        }else if(TextUtils.equals("6",typeCode)){
            typeTitle = "红利/生存金可领取";
        }else {
            typeTitle = "续期收费";
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Opens the dialer with the number already filled in and does not place the call, so no call
     * permission is needed. Any failure to start the activity is printed and swallowed, so the
     * click simply does nothing.
     */
    public void callPhone(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are recycled, so every view whose state depends on the item or code is reset here
     * before the handlers are attached again.
     */
    @Override
    public void onBindViewHolder(CusManageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo item = items.get(position);
        holder.titleView.setText(item.getRiskname());
        // Made visible first because a recycled row may have had it hidden by the last else below.
        holder.descView.setVisibility(View.VISIBLE);
        // polClass "0", "1" and "2" each pick a tag text. Any other value, including null, hides
        // the tag.
        if ("0".equals(item.getPolClass())) {
            holder.descView.setText("自招件");
        } else {
            if ("1".equals(item.getPolClass())) {
                holder.descView.setText("收费件");
            } else {
                if ("2".equals(item.getPolClass())) {
                    holder.descView.setText("督导件");
                } else {
                    holder.descView.setVisibility(View.GONE);
                }
            }
        }
        holder.policyNoView.setText(item.getContno()); //保单号
        // The info icon opens a dialog that cannot be cancelled. Its text depends on typeCode and
        // is chosen when the icon is tapped.
        holder.infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This default text is shown for code "2" and for every code other than "4", "5"
                // and "6".
                String desc = "请联系客户通过官微-服务大厅或者携带身份证件前往就近公司网点进行续期交费方式变更";
                // Left empty on purpose so code "2" keeps the default text from the line above.
                if (TextUtils.equals("2",typeCode)) {

                } else {
                    if (TextUtils.equals("4", typeCode)) {
                        desc = "1、科学合理指定保险金受益人应掌握的基本原则：（1）买保险的目的是为了将来给需要的人准备一笔钱；（2）指定谁为受益人是考虑这笔钱交给谁使用最可靠。\n" +
                                "2、科学合理指定身故受益人的三种专业方法：（1）最需要的人；（2）最爱你的人；（3）你最爱的人。";
                    } else if (TextUtils.equals("5", typeCode)) {
                        desc = "满期金不能累计生息，请及时提醒客户领取，可建议客户存入公司万能账户或购买新产品。";
                    } else if (TextUtils.equals("6", typeCode)) {
                        desc = "红利/生存金可领取也可累计生息，请及时联系客户确认客户意愿。";
                    }
                }
                CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(context);
                customDialogBuilder.setTitle("服务建议");
                customDialogBuilder.setMessage(desc);
                customDialogBuilder.setCancelable(false);
                customDialogBuilder.setCancelableOnTouchOutside(false);
                // With dismiss-on-positive turned off, the positive button handler below must
                // close the dialog itself.
                customDialogBuilder.setDismissOnPositive(false);
                customDialogBuilder.leftAlignMessage();
                customDialogBuilder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismissDialog();
                    }
                });
                customDialogBuilder.create().show();
            }
        });
        // The third action label depends on whether a planning id exists. Code "2" later
        // overwrites it with a fixed label.
        if (!TextUtils.isEmpty(item.getPlanningId())) {
            holder.thirdText.setText("行程规划");
        } else {
            holder.thirdText.setText("添至行程规划");
        }
        //处理三行样式
        holder.stateView.setVisibility(View.GONE);
        // Codes "5" and "6" show the end date. Code "2" shows pay method and pay-to date, hides
        // the first action and shows a state badge. Code "4" shows a beneficiary label and the
        // amount in ten-thousand units. Other codes set neither line here.
        if(TextUtils.equals("5",typeCode)){
            holder.premiumView.setText("满期金可领取");
            holder.chargeDateView.setText("保险止期："+item.getEnddate()); //保险满期日期
        }else if(TextUtils.equals("6",typeCode)){
            holder.premiumView.setText("红利/生存金可领取");
            holder.chargeDateView.setText("保险止期："+item.getEnddate()); //保险满期日期
        }else if(TextUtils.equals("2",typeCode)){
            holder.premiumView.setText("续期交费方式:"+item.getPayMethod()); //续期交费方式
            holder.chargeDateView.setText("交费日："+item.getPaytodate()); //交费日
            holder.firstLayout.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
            // contState "1" to "4" each pick a badge text and a drawable. Any other value hides
            // the badge that was just shown.
            if ("2".equals(item.getContState())) {
                holder.stateView.setText("垫交有效");
                holder.stateView.setBackgroundResource(R.drawable.shape_event_level_one);
            } else {
                if ("3".equals(item.getContState())) {
                    holder.stateView.setText("保全中");
                    holder.stateView.setBackgroundResource(R.drawable.shape_event_level_two);
                } else {
                    if ("4".equals(item.getContState())) {
                        holder.stateView.setText("理赔中");
                        holder.stateView.setBackgroundResource(R.drawable.shape_policy_state_two);
                    } else {
                        if ("1".equals(item.getContState())) {
                            holder.stateView.setText("可正常收费");
                            holder.stateView.setBackgroundResource(R.drawable.shape_policy_state_one);
                        } else {
                            holder.stateView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            holder.thirdText.setText("添至行程规划");
            // The label counts planning entries. For example, 3 entries read as the count 3. With
            // zero entries the fourth action is disabled and its icon and text are dimmed to 30%
            // alpha; otherwise both are restored, which matters for recycled rows.
            holder.fourthText.setText("行程规划" + item.getTravelRoutePlanningDataList().size() + "次");
            if (item.getTravelRoutePlanningDataList().size() == 0) {
                holder.fourthLayout.setEnabled(false);
                holder.fourthImage.setAlpha(0.3f);
                holder.fourthText.setAlpha(0.3f);
            } else {
                holder.fourthLayout.setEnabled(true);
                holder.fourthImage.setAlpha(1f);
                holder.fourthText.setAlpha(1f);
            }
        } else if(TextUtils.equals("4",typeCode)){
            // label "0", "1" and "2" map to their own texts. Anything else, including null, gets
            // the last text.
            String label = TextUtils.equals("0", item.getLabel()) ? "受益人为法定" : TextUtils.equals("1", item.getLabel()) ? "受益人<16岁" : TextUtils.equals("2", item.getLabel()) ? "受益人>70岁": "受益人为未成年及老人";
            holder.premiumView.setText(label); //受益人标签
            holder.chargeDateView.setText("保额："+item.getAmnt()+"万元"); //保额
        }
        // position is captured at bind time and dismissRemind uses it to index items.
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRemind(position, item.getContno());
            }
        });
        holder.secondText.setText(item.getChineseName()); //客户名称
        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For codes "2", "4", "5" and "6" the customer-name action dials the customer's
                // mobile number. For other codes it opens the trip plan.
                if (TextUtils.equals("2", typeCode) || TextUtils.equals("4", typeCode) || TextUtils.equals("5", typeCode) || TextUtils.equals("6", typeCode)) {
                    callPhone(item.getMobilePhoneNumber());
                } else {
                    openTravelPlan(item);
                }
            }
        });
        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("2", typeCode)) {
                    // tripType is the code plus 3. Since this branch only runs for "2", it is
                    // always "5". An empty contract number is sent as an empty parameter.
                    String tripType = "" + (Integer.valueOf(typeCode) + 3);
                    String contNo = "";
                    if (!TextUtils.isEmpty(item.getContno())) {
                        contNo = item.getContno();
                    }
                    String appUrl = AppUtils.getPageUrl("newTrip") + "&pageType=trip" + "&tripType=" + tripType + "&cusNo=" +
                            item.getCustomerNumber() + "&contNo=" + contNo + "&familyNo=" + item.getFamilyNumber() + "&familyType=" + item.getFamilyTypeCode();
                    AppUtils.openWebPage((CusEventRemindActivity) context, "", appUrl, true);
                } else {
                    openTravelPlan(item);
                }
            }
        });
        holder.fourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth action depends on typeCode. Each branch builds a web URL from the
                // item's fields and opens it either as a plain page or as a shareable page.
                if (TextUtils.equals("2", typeCode)) {//行程
                    List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlanningDataList = item.getTravelRoutePlanningDataList();
                    if (travelRoutePlanningDataList != null && travelRoutePlanningDataList.size() > 0) {
                        // With exactly one plan its details open directly with tripType 1. With
                        // several, a PlanningStateDialog lists them. With none nothing happens,
                        // which matches the disabled state set during binding.
                        if (travelRoutePlanningDataList.size() == 1) {
                            String appUrl = AppUtils.getPageUrl("planDetails") + "&planningId=" + travelRoutePlanningDataList.get(0).getPlanningId() + "&tripType=" + 1;
                            AppUtils.openWebPage((CusEventRemindActivity)context, "", appUrl, true);
                        } else {
                            new PlanningStateDialog(context, travelRoutePlanningDataList).show();
                        }
                    }
                } else if (TextUtils.equals("4", typeCode)) {
                    String specialUrl = AppUtils.getWebUrl(context, "customerManage/beneficiaryChange");
                    // contClassification is polClass plus 1, so "0" becomes "1" and "2" becomes
                    // "3". An empty or null polClass sends an empty value.
                    String familyType = !TextUtils.isEmpty(item.getPolClass()) ? "" + (Integer.valueOf(item.getPolClass()) + 1) : "";
                    specialUrl += "&name="+item.getChineseName()+"&sex="+item.getSexCode()+"&label="+item.getLabel()+"&contClassification="+familyType+"&contNo="+item.getContno();
                    AppUtils.openShareWebPage((Activity) context, "服务提醒及预约", specialUrl,typeTitle, "https://cdn.example/static/p01/icon/app-name.png", "1", true);
                } else if(TextUtils.equals("5", typeCode)){
                    // TextUtils.isEmpty is true for null, so a missing amount is sent as an empty
                    // value rather than the text "null".
                    String moneyStr = "";
                    if(!TextUtils.isEmpty(item.getMoney())){
                        moneyStr = item.getMoney();
                    }
                    String specialUrl = AppUtils.getWebUrl(context, "customerManage/fullDateMoney");
                    String familyType = !TextUtils.isEmpty(item.getPolClass()) ? "" + (Integer.valueOf(item.getPolClass()) + 1) : "";
                    specialUrl += "&name="+item.getChineseName()+"&sex="+item.getSexCode()+"&contNo="+item.getContno()+"&contClassification="+familyType+"&date="+item.getPaydate()+"&money="+moneyStr;
                    AppUtils.openShareWebPage((Activity) context, "服务提醒及预约",specialUrl,typeTitle,"https://cdn.example/static/p01/icon/app-name.png", "1", true);
                }else if(TextUtils.equals("6", typeCode)){//生存金
                    // Every amount starts as an empty string and is replaced only when the item
                    // has a non-empty value, so missing fields never appear as "null" in the URL.
                    String familyType = "";
                    String bonusMoney = "";
                    String allBonusMoney = "";
                    String nowExistMoney = "";
                    String allExistMoney = "";
                    if(!TextUtils.isEmpty(item.getPolClass())){
                        familyType  = ""+(Integer.valueOf(item.getPolClass()) + 1);
                    }
                    if(!TextUtils.isEmpty(item.getNowBonusMoney())){
                        bonusMoney = item.getNowBonusMoney();
                    }
                    if(!TextUtils.isEmpty(item.getAllBonusMoney())){
                        allBonusMoney = item.getAllBonusMoney();
                    }
                    if(!TextUtils.isEmpty(item.getSurcicalMoney())){
                        nowExistMoney = item.getSurcicalMoney();
                    }
                    if(!TextUtils.isEmpty(item.getAllExistMoney())){
                        allExistMoney = item.getAllExistMoney();
                    }
                    String specialUrl = AppUtils.getWebUrl(context, "customerManage/survivalFundGet");
                    specialUrl += "&name="+item.getChineseName()+"&sex="+item.getSexCode()+"&contNo="+item.getContno()+"&contClassification="+familyType+"&nowBonusMoney="+bonusMoney+"&allBonusMoney="+allBonusMoney+"&nowExistMoney="+nowExistMoney+"&allExistMoney="+allExistMoney;
                    AppUtils.openShareWebPage((Activity) context, "服务提醒及预约",specialUrl,typeTitle,"https://cdn.example/static/p01/icon/app-name.png", "1", true);
                } else {
                    // Default branch for every code other than "2", "4", "5" and "6". It reads the
                    // stored user id from preferences and sends tripType 1 and familyType 1 along
                    // with the customer's name and sex.
                    String specialUrl = AppUtils.getWebUrl(context, "customerManage/servicesremind");
                    Object userId = PrefUtils.get(context, "user_id", "");
                    String familyType = !TextUtils.isEmpty(item.getPolClass()) ? "" + (Integer.valueOf(item.getPolClass()) + 1) : "";
                    specialUrl += "&pageType=trip&userId=" + userId + "&tripType=1&cusNo="+item.getContno()+"&familyNo="+item.getFamilyNumber()+"&contClassification="+familyType+"&familyType=1&cusName="+item.getChineseName()+"&sex="+item.getSexCode();
                    AppUtils.openShareWebPage((BaseActivity) context, "服务提醒及预约",specialUrl,typeTitle,"https://cdn.example/static/p01/icon/app-name.png", "1", true);
                }
            }
        });
        // Attached only when a listener exists at bind time. The callback reads getLayoutPosition
        // when clicked, not the position captured at bind time.
        if (itemClickListener != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * With no planning id it opens the new-trip page prefilled with customer, contract and family
     * data; otherwise it opens that plan's details. tripType is the code plus 3, so "7" gives "10"
     * and "8" gives "11".
     */
    private void openTravelPlan(PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo item) {
        String tripType = "" + (Integer.valueOf(typeCode) + 3);
        if (TextUtils.isEmpty(item.getPlanningId())) {
            String contNo = "";
            if (!TextUtils.isEmpty(item.getContno())) {
                contNo = item.getContno();
            }
            String appUrl = AppUtils.getPageUrl("newTrip") + "&pageType=trip" + "&tripType=" + tripType + "&cusNo=" +
                    item.getCustomerNumber() + "&contNo=" + contNo + "&familyNo=" + item.getFamilyNumber() + "&familyType=" + item.getFamilyTypeCode();
            AppUtils.openWebPage((CusEventRemindActivity) context, "", appUrl, true);
        } else {
            String appUrl = AppUtils.getPageUrl("planDetails") + "&planningId=" + item.getPlanningId()+"&tripType="+tripType;
            AppUtils.openWebPage((CusEventRemindActivity) context, "", appUrl, true);
        }
    }


    /**
     * Shows the activity's loading indicator, then reads customer, family, end date and remind id
     * from the row at position, so position must still index the same item. Both callbacks hide
     * the indicator.
     */
    private void dismissRemind(final int position, final String contno) {
        ((CusEventRemindActivity) context).showLoading("", null);
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.get(context, "user_agent_code", ""));
        params.put("serviceType", typeCode);
        params.put("familyNumber", items.get(position).getFamilyNumber());
        params.put("contNo", contno);
        params.put("customerNo", items.get(position).getCustomerNumber());
        // These keys are always sent, with empty values.
        params.put("certificateNo", "");
        params.put("endDate", items.get(position).getEnddate());
        params.put("festival", "");
        params.put("festivalDate", "");
        params.put("remindId", items.get(position).getRemindId());

        HttpManager.getInstance().post(ApiUrls.DISMISS_REMIND_URL, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.debug("onFailure");
                ((CusEventRemindActivity) context).hideLoading();
                ToastUtils.show(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                LogUtils.debug("onSuccess");
                ((CusEventRemindActivity) context).hideLoading();
                if (data != null && data.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = data.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        // Status "01" removes the row and redraws the whole list, which also
                        // re-binds the other rows so their captured positions match the shorter
                        // list. "02" and "03" show the server message, or a fallback text when it
                        // is null. Any other code only hides the loading indicator.
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            items.remove(position);
                            notifyDataSetChanged();
                        } else {
                            if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.show("不再提醒失败", Toast.LENGTH_SHORT);
                                }
                            } else {
                                if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastUtils.show("不再提醒失败", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when the reply has a body but no status. A null reply or missing
                        // body gets the same toast below.
                        ToastUtils.show("接口服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.show("接口服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.DISMISS_REMIND_URL);
    }

    @Override
    public CusManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_policy_text_common_recyclerview, parent, false);
        return new CusManageViewHolder(view);
    }

    /**
     * Replaces the list reference, treating null as empty, and redraws all rows.
     */
    public void setItems(List<PolicyTextCommonResponseBean.ResponseBodyBean.DataBean.CusManageinfo> item) {
        if (item == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = item;
        }
        notifyDataSetChanged();
    }

    /**
     * Set it before rows are bound, because only rows bound afterwards get the row-click handler.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up every child view once per inflated row so binding never repeats findViewById.
     */
    static class CusManageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView titleView;
        private TextView descView;
        private TextView policyNoView;
        private TextView stateView;
        private TextView chargeDateView;
        private TextView premiumView;
        private LinearLayout firstLayout;
        private LinearLayout secondLayout;
        private TextView secondText;
        private LinearLayout thirdLayout;
        private TextView thirdText;
        private LinearLayout fourthLayout;
        private ImageView fourthImage;
        private TextView fourthText;
        private ImageView infoImage;

        public CusManageViewHolder(View v) {
            super(v);

            layout = v.findViewById(R.id.item_layout);
            titleView = (TextView) v.findViewById(R.id.text_item_title);
            descView = (TextView) v.findViewById(R.id.text_item_desc);
            policyNoView = (TextView) v.findViewById(R.id.text_item_policy_no);
            stateView = (TextView) v.findViewById(R.id.text_item_policy_state);
            chargeDateView = (TextView) v.findViewById(R.id.text_item_charge_date);
            premiumView = (TextView) v.findViewById(R.id.text_item_premium);

            firstLayout = v.findViewById(R.id.layout_item_first);

            secondLayout = v.findViewById(R.id.layout_item_second);
            secondText = v.findViewById(R.id.tv_item_second);

            thirdLayout = v.findViewById(R.id.layout_item_third);
            thirdText = v.findViewById(R.id.tv_item_third);

            fourthLayout = v.findViewById(R.id.layout_item_fourth);
            fourthImage = v.findViewById(R.id.iv_item_fourth);
            fourthText = v.findViewById(R.id.tv_item_fourth);

            infoImage = (ImageView) v.findViewById(R.id.iv_info);
        }
    }

    /**
     * Receives the row's layout position when a whole row is tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
