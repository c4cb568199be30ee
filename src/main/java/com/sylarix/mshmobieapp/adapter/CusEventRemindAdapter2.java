/*
 * Binds each customer's festival or birthday reminder to a card row showing an avatar chosen by
 * age and sex, a countdown to the festival, and three action buttons. The adapter works directly
 * on the list it is given. The "stop reminding" button posts the row's customer fields to the
 * server and, when the server returns a success status, removes that entry from the same list and
 * redraws. The other buttons either open the phone dialer or open a web page that shows the row's
 * existing trip plan or starts a new one. The context must be a CusEventRemindActivity, because
 * the loading-dialog calls and the web-page openers cast it to that type.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.bean.CusDatesResponseBean;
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

/**
 * "事件提醒"--itemAdapter
 */
public class CusEventRemindAdapter2 extends RecyclerView.Adapter<CusEventRemindAdapter2.CusEventViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so an entry removed after a successful
     * dismiss request also disappears from the list the caller holds.
     */
    private List<CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo> dataList;
    private Context context;

    /**
     * A row gets an item click handler only if this is set when that row is bound, so set it
     * before the data is shown.
     */
    CusEventClickListener listener;

    /**
     * A null list is replaced by an empty one, so getItemCount and onBindViewHolder can always
     * treat dataList as non-null.
     */
    public CusEventRemindAdapter2(Context context, List<CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo>() : dataList;
    }

    /**
     * 不再提醒-网络请求
     *
     * @param position 列表位置
     * @param contNo   投保保单号
     */
    private void dismissRemind(final int position, String contNo) {
        ((CusEventRemindActivity) context).showLoadingDialog("", null);
        // Builds the request body. The agent code comes from preferences, the service type is
        // fixed at "9", contNo comes from the argument and endDate is sent empty. Every other
        // value is read from the row at position.
        Map<String, Object> map = new HashMap<>();
        // 代理人编码
        map.put("agentCode", PrefUtils.getString(context, "user_agent_code", ""));
        // 服务类别
        map.put("serviceType", "9");
        // 家庭编号
        map.put("familyNumber", dataList.get(position).getFamilyNumber());
        // 投保保单号
        map.put("contNo", contNo);
        // 客户编号
        map.put("customerNo", dataList.get(position).getCustomerNumber());
        // 证件号码
        map.put("certificateNo", dataList.get(position).getCertificateNumber());
        // 结束时间
        map.put("endDate", "");
        // 节日名称
        map.put("festival", dataList.get(position).getFestival());
        // 节日日期
        map.put("festivalDate", dataList.get(position).getFestivalDate());
        // Both callbacks close the loading dialog opened above before doing anything else, so it
        // goes away whether the request fails or returns.
        HttpManager.getInstance().request(ApiUrls.DISMISS_REMIND, map, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                ((CusEventRemindActivity) context).dismissLoadingDialog();
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                LogUtils.log("onSuccess");
                ((CusEventRemindActivity) context).dismissLoadingDialog();
                // A missing response, body or status is reported as a service error and leaves the
                // list untouched.
                if (response == null || response.getResponseBody() == null) {
                    ToastUtils.showWarnToast("接口服务异常", 0);
                    return;
                }
                ResponseBaseBean.ResponseBodyBean bodyBean = response.getResponseBody();
                if (bodyBean.getStatus() == null) {
                    ToastUtils.showWarnToast("接口服务异常", 0);
                    return;
                }
                // Only status "01" removes the entry. Statuses "02" and "03" show the server's
                // status message, or a fallback "stop reminding failed" text when that message is
                // null. Any other code changes nothing.
                if ("01".equals(bodyBean.getStatus().getStatusCode())) {
                    // 成功
                    dataList.remove(position);
                    // notifyDataSetChanged rebinds the rows, so the position captured by each
                    // click handler is refreshed to the indexes as they stand after the removal.
                    notifyDataSetChanged();
                } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                    if (bodyBean.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                    } else {
                        ToastUtils.showWarnToast("不再提醒失败", 0);
                    }
                } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                    if (bodyBean.getStatus().getStatusMessage() != null) {
                        ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), 0);
                    } else {
                        ToastUtils.showWarnToast("不再提醒失败", 0);
                    }
                }

            }

        }, ApiUrls.DISMISS_REMIND);
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. Any exception from starting the activity, such as no app handling the intent, is
     * caught and printed, so the tap does nothing instead of crashing.
     */
    public void dialPhone(String PhoneNum) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + PhoneNum);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final CusEventViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo item = dataList.get(position);
        // 年龄
        String age = item.getAge();
        if (!TextUtils.isEmpty(age)) {
            // The avatar is chosen by age band and by sex code "1" or "2": ages 1–18 get child
            // icons, 19–25 young icons, 26–45 adult icons, and over 45 parent icons. Any other sex
            // code gets the unknown icon. For example, age "30" with sex "2" gives cus_wife.
            int age_num = Integer.parseInt(age);
            if (age_num > 0 && age_num <= 18) {
                // 儿童
                if ("1".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_child_man);
                } else if ("2".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_child_woman);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age_num > 18 && age_num <= 25) {
                //青年
                if ("1".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.man_icon);
                } else if ("2".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.woman_icon);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age_num > 25 && age_num <= 45) {
                //中年
                if ("1".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_wife);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age_num > 45) {
                //老年
                if ("1".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_parent_man);
                } else if ("2".equals(item.getSexCode())) {
                    holder.itemImage.setImageResource(R.drawable.cus_parent_woman);
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            }
        } else {
            // With no age, only the sex code picks the avatar, using the same icons as the 19–25
            // band.
            if ("1".equals(item.getSexCode())) {
                holder.itemImage.setImageResource(R.drawable.man_icon);
            } else if ("2".equals(item.getSexCode())) {
                holder.itemImage.setImageResource(R.drawable.woman_icon);
            } else {
                holder.itemImage.setImageResource(R.drawable.sex_unknown);
            }
        }

        // 潜客标记显示处理
        holder.headerBg.setVisibility(View.VISIBLE);
        // Visibility is set on every bind, in both branches, because recycled holders keep the
        // previous row's state. Only customer type "1" shows the marker text.
        if ("1".equals(item.getCustomerTypeCode())) {
            holder.headerBg.setText("潜");
        } else {
            holder.headerBg.setVisibility(View.INVISIBLE);
        }

        // 姓名
        holder.nameText.setText(item.getChineseName());
        // 距离多少天
        holder.dateText.setTextColor(context.getResources().getColor(R.color.ff666666));
        // A day count of zero shows "today" plus the festival name, all in the highlight color.
        // Otherwise only the count is highlighted; for example, a festival "X" with 5 days renders
        // as 距X5天 with only the 5 colored.
        if (item.getDays() == 0) {
            holder.dateText.setText(Html.fromHtml("<font color='#fc4f05'>" + "今天" + item.getFestival() + "</font>"));
        } else {
            holder.dateText.setText(Html.fromHtml("距" + item.getFestival() + "<font color='#fc4f05'>" + item.getDays() + "</font>天"));
        }
        // 职业
        if (TextUtils.isEmpty(item.getCurrentOccupation())) {
            // GONE rather than INVISIBLE, so an empty occupation line takes no space in the card.
            holder.stateText.setVisibility(View.GONE);
        } else {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setTextColor(context.getResources().getColor(R.color.ff333333));
            holder.stateText.setText("职业：" + item.getCurrentOccupation());
        }
        // 日期
        holder.themeText.setText(item.getDateOfBirth());


        // item底部
        holder.bottomLayout.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);
        holder.firstIcon.setImageResource(R.drawable.cus_event_delete);
        holder.firstText.setText("不再提醒");

        holder.thirdIcon.setImageResource(R.drawable.cus_event_log);
        holder.thirdText.setText("添至行程规划");


        // A non-empty planningId marks a row that already has a trip plan. The third button's
        // label becomes "行程规划" padded with a full-width space on each side, and its click opens
        // that plan instead of creating a new one.
        final String planningId = item.getPlanningId();
        if (!TextUtils.isEmpty(planningId)) {
            holder.thirdText.setText("\u3000行程规划\u3000");
        }

        // 服务建议弹窗
        holder.askLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage(String.format(context.getString(R.string.day_ask_info), item.getFestival()));
                builder.setCancelable(false);
                builder.leftAlignMessage();
                builder.setCancelableOnTouchOutside(false);
                // Dismiss-on-positive is turned off, so the positive handler closes the dialog
                // itself through the builder.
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

        holder.secondIcon.setImageResource(R.drawable.cus_event_phone);
        holder.secondText.setText(item.getChineseName());

        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the bind-time index that dismissRemind uses to
                // read the row and, on success, to remove it.
                dismissRemind(position, item.getCustomerNumber());
            }
        });

        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone(item.getMobilePhoneNumber());
            }
        });

        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the page through the activity with tripType 11. The new-trip
                // URL appends the row's festival type, customer number, family number and family
                // type.
                if (!TextUtils.isEmpty(planningId)) {
                    // 已有行程，直接跳到行程规划详情中
                    String url = AppUtils.getWebUrl("planDetails") + "&planningId=" + planningId + "&tripType=11";
                    AppUtils.openWebPage(((CusEventRemindActivity)context), "", url,true);
                } else {
                    String url = AppUtils.getWebUrl("newTrip") + "&festivalType=" + item.getFestivalType()
                            + "&tripType=11&pageType=trip&cusNo=" + item.getCustomerNumber()
                            + "&familyNo=" + item.getFamilyNumber() + "&familyType=" + item.getFamilyTypeCode();
                    AppUtils.openWebPage((CusEventRemindActivity)context, "", url,true);
                }
            }
        });

        if (listener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the row's index at tap time, not the position passed
                    // to this bind.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public CusEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context and attachToRoot false, since RecyclerView
        // attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_dates_recyclerview, parent, false);
        return new CusEventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Swaps in the new list reference, with null becoming an empty list, and redraws everything.
     * Later dismiss removals act on this new list.
     */
    public void setData(List<CusDatesResponseBean.ResponseBodyBean.DataBean.CusManageinfo> dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CusEventClickListener listener) {
        this.listener = listener;
    }

    public interface CusEventClickListener {
        void onItemClick(int position);
    }

    /**
     * Every child view is looked up once per inflated row, so binding only sets values.
     */
    static class CusEventViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView itemImage;
        private TextView nameText;
        private TextView dateText;
        private TextView themeText;
        private TextView headerBg; //客户头像背景文本

        private TextView stateText;
        private LinearLayout bottomLayout;
        private LinearLayout firstLayout;
        private ImageView firstIcon;
        private TextView firstText;
        private LinearLayout secondLayout;
        private ImageView secondIcon;
        private TextView secondText;
        private LinearLayout thirdLayout;
        private ImageView thirdIcon;
        private TextView thirdText;

        private RelativeLayout askLayout;

        public CusEventViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
            headerBg = (TextView) itemView.findViewById(R.id.tv_header_bg);
            nameText = (TextView) itemView.findViewById(R.id.tv_cus_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_event_date);
            themeText = (TextView) itemView.findViewById(R.id.tv_event_theme);

            stateText = (TextView) itemView.findViewById(R.id.tv_event_state);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_layout_bottom);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_first);
            firstIcon = (ImageView) itemView.findViewById(R.id.iv_item_first);
            firstText = (TextView) itemView.findViewById(R.id.tv_item_first);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_second);
            secondIcon = (ImageView) itemView.findViewById(R.id.iv_item_second);
            secondText = (TextView) itemView.findViewById(R.id.tv_item_second);

            thirdLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_third);
            thirdIcon = (ImageView) itemView.findViewById(R.id.iv_item_third);
            thirdText = (TextView) itemView.findViewById(R.id.tv_item_third);

            // 服务建议入口
            askLayout = (RelativeLayout) itemView.findViewById(R.id.rl_ask_layout);
        }
    }
}
