/*
 * Binds a list of customer service-plan entries into RecyclerView cards and handles the actions on
 * each card. onBindViewHolder picks an avatar from the customer's age band and sex code, a header
 * tag from the customer type, a badge from the service level, and a status label and colour from
 * the state code. It then wires three actions: delete through deletePlanning, dial through
 * dialPhone, and opening an activity-record web page. deletePlanning posts the plan id to the
 * server and, on a success status, removes the row from the same list the adapter displays. The
 * context is cast to BaseActivity for the loading dialog and to CusEventRemindActivity for the web
 * view.
 */
package com.sylarix.mshmobieapp.adapter;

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

import com.sylarix.mshmobieapp.activity.CusEventPlanningActivity;
import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusEventPlanningResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanningAdapter extends RecyclerView.Adapter<PlanningAdapter.PlanViewHolder> {

    private Context context;
    /**
     * The list the adapter displays, held by reference rather than copied, so the removal in
     * deletePlanning also changes the caller's list.
     */
    private List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> items;

    public PlanningAdapter(Context context, List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder can read items
        // without a null check.
        if(items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * The same card layout is used for every row, so viewType is not consulted.
     */
    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 引用布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_event_planning_recyclerview, parent, false);
        return new PlanViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row; a null argument again becomes an empty list.
     */
    public void updateItems(List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> items) {
        if(items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view of a card once per inflated row, so binding a recycled row only
     * sets values on these cached views.
     */
    static class PlanViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout layoutItem;
            private ImageView itemImage;
            private TextView headerBg;
            private TextView cusName;
            private TextView eventDate;
            private TextView eventLevel;
            private TextView eventTheme;
            private TextView eventContent;
            private TextView eventState;
            private LinearLayout bottomLayout;
            private LinearLayout firstLayout;
            private View firstLine;
            private LinearLayout secondLayout;
            private ImageView secondIcon;
            private TextView secondText;
            private LinearLayout thirdLayout;
            private ImageView thirdIcon;
            private TextView thirdText;
            private LinearLayout personalLayout;
            private LinearLayout teamLayout;

        public PlanViewHolder(View view) {
            super(view);

            layoutItem = view.findViewById(R.id.layout_item);
            itemImage = view.findViewById(R.id.item_image);
            headerBg = view.findViewById(R.id.tv_header_bg);
            cusName = view.findViewById(R.id.tv_cus_name);
            eventDate = view.findViewById(R.id.tv_event_date);
            eventLevel = view.findViewById(R.id.tv_event_level);
            eventTheme = view.findViewById(R.id.tv_event_theme);
            eventContent = view.findViewById(R.id.tv_event_content);
            eventState = view.findViewById(R.id.tv_event_state);
            bottomLayout = view.findViewById(R.id.item_layout_bottom);
            firstLayout = view.findViewById(R.id.layout_item_first);
            firstLine = view.findViewById(R.id.view_item_first_line);
            secondLayout = view.findViewById(R.id.layout_item_second);
            secondIcon = view.findViewById(R.id.iv_item_second);
            secondText = view.findViewById(R.id.tv_item_second);
            thirdLayout = view.findViewById(R.id.layout_item_third);
            thirdIcon = view.findViewById(R.id.iv_item_third);
            thirdText = view.findViewById(R.id.tv_item_third);
            personalLayout = view.findViewById(R.id.layout_item_personal);
            teamLayout = view.findViewById(R.id.layout_item_team);
        }
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        // A null entry in the list binds nothing.
        final CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean item = items.get(position);
        if(item != null) {

            final CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean.CustomerInfo customerInfo = item.getCustomerInfo();
            // The avatar is chosen from the age band and the sex code, where "1" and "2" pick the
            // two sex-specific images and any other code picks the unknown image. The bands are
            // 1–18, 19–25, 26–45 and over 45; for example, age "30" with sex "2" gives cus_wife.
            if(customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerAge())) {
                int age = Integer.parseInt(customerInfo.getCustomerAge());
                if(age > 0 && age <= 18) {
                    if("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_child_man);
                    } else if("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_child_woman);
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown);
                    }
                } else if(age > 18 && age <= 25) {
                    if("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.man_icon);
                    } else if("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.woman_icon);
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown);
                    }
                } else if(age > 25 && age <= 45) {
                    if("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_man);
                    } else if("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_wife);
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown);
                    }
                } else if(age > 45) {
                    if("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_parent_man);
                    } else if("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_parent_woman);
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown);
                    }
                }
            } else {
                // Without an age, a known sex code uses the 19–25 images; with no customer info at
                // all, the unknown image is shown.
                if(customerInfo != null) {
                    if("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.man_icon);
                    } else if("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.woman_icon);
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown);
                    }
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            }
            // The tag is made VISIBLE before the type check because recycled rows may have hidden
            // it earlier. Types "0" and "1" each get a one-character tag, and any other type hides
            // it with INVISIBLE, so its space is kept.
            holder.headerBg.setVisibility(View.VISIBLE);
            if (customerInfo != null) {
                if("0".equals(customerInfo.getCustomerType())) {
                    holder.headerBg.setText("陌");
                } else if("1".equals(customerInfo.getCustomerType())) {
                    holder.headerBg.setText("潜");
                } else {
                    holder.headerBg.setVisibility(View.INVISIBLE);
                }
                holder.cusName.setText(customerInfo.getCustomerName());
            } else {
                holder.headerBg.setVisibility(View.INVISIBLE);
                holder.cusName.setText("");
            }
            holder.eventDate.setText(item.getDate() + " " + item.getTime());
            // The badge is reset to VISIBLE for recycled rows. The three recognised service levels
            // each get their own text and background shape, and any other value removes the badge
            // with GONE, so it takes no space.
            holder.eventLevel.setVisibility(View.VISIBLE);
            if("基础".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("基础");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_one);
            } else if("精深".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("精深");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_two);
            } else if("卓异".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("卓异");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_three);
            } else {
                holder.eventLevel.setVisibility(View.GONE);
            }
            holder.eventTheme.setText(item.getTheme());
            holder.eventContent.setText(item.getSeviceContent());

            // Every card is set to the personal layout with the team layout hidden, and the delete
            // action is shown.
            holder.personalLayout.setVisibility(View.VISIBLE);
            holder.teamLayout.setVisibility(View.GONE);
            holder.bottomLayout.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.firstLine.setVisibility(View.VISIBLE);
            // The position captured at bind time goes to deletePlanning, which later removes that
            // index from items.
            holder.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除客户服务计划
                    deletePlanning(position, item.getPlanningId());
                }
            });
            // 创建活动记录
            holder.thirdLayout.setEnabled(true);
            // The record action is re-enabled at full opacity before the state switch, because a
            // recycled row may still carry the dimmed, disabled look from an earlier bind.
            holder.thirdIcon.setAlpha(1.0f);
            holder.thirdText.setAlpha(1.0f);
            holder.thirdIcon.setImageResource(R.drawable.cus_event_log);
            holder.thirdText.setText("创建活动记录");
            // 状态：01-待执行 02-待处理 03-已完成 04-已逾期
            if("01".equals(item.getState())) {
                // Each known state code sets its own label and text colour; an unknown code leaves
                // the label from the previous bind.
                holder.eventState.setText("待执行");
                holder.eventState.setTextColor(context.getResources().getColor(R.color.ff3badff));
            } else if("02".equals(item.getState())) {
                holder.eventState.setText("待处理");
                holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
            } else if("03".equals(item.getState())) {
                holder.eventState.setText("已完成");
                holder.eventState.setTextColor(context.getResources().getColor(R.color.ff01d028));
                // For completed plans the action's label changes to viewing the existing record,
                // and the click handler below opens it by recordId.
                holder.thirdText.setText("  活动记录");
            } else if("04".equals(item.getState())) {
                holder.eventState.setText("已逾期");
                holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff4343));
                // For overdue and unrecognised states the record action is disabled and dimmed to
                // 30% opacity; a disabled view does not run its click listener on a tap.
                holder.thirdLayout.setEnabled(false);
                holder.thirdIcon.setAlpha(0.3f);
                holder.thirdText.setAlpha(0.3f);
            } else {
                holder.thirdLayout.setEnabled(false);
                holder.thirdIcon.setAlpha(0.3f);
                holder.thirdText.setAlpha(0.3f);
            }

            // 打电话
            holder.secondIcon.setImageResource(R.drawable.cus_event_phone);
            // The call button shows the customer's name, not the phone number.
            if(customerInfo != null) {
                holder.secondText.setText(customerInfo.getCustomerName());
            } else {
                holder.secondText.setText("");
            }
            holder.secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when there is no customer info or the mobile number is
                    // empty.
                    if(customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerMobile())) {
                        dialPhone(customerInfo.getCustomerMobile());
                    }
                }
            });

            holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing family number is sent as an empty familyNo query value instead of
                    // the text null.
                    String familyNo = item.getFamilyNumber();
                    if(TextUtils.isEmpty(familyNo)) {
                        familyNo = "";
                    }
                    // State "03" opens the existing record page by recordId and shows a warning
                    // toast if the id is empty; any other state opens the new-trip page with
                    // pageType=activity for this planningId.
                    if("03".equals(item.getState())) {
                        if(!TextUtils.isEmpty(item.getRecordId())) {
                            String url =  AppUtils.getH5Url("activeRecord") + "&recordId=" + item.getRecordId() + "&familyNo=" + familyNo;
                            AppUtils.openWebView((CusEventRemindActivity)context, "", url, true);
                        } else {
                            ToastUtils.showWarnToast("关联活动记录Id为空", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // 待执行，待处理，已逾期
                        String url = AppUtils.getH5Url("newTrip") + "&pageType=activity&planningId=" + item.getPlanningId();
                        AppUtils.openWebView((CusEventRemindActivity)context, "", url, true);
                    }

                }
            });

            // The row click reports getLayoutPosition at tap time rather than the bound position,
            // so it follows later removals. A listener set after a row was bound only applies to
            // rows bound afterwards.
            if(listener != null) {
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog, posts planningId to the delete endpoint, and dismisses the dialog
     * in both callbacks. Status "01" removes index position from items and redraws; "02" and "03"
     * show the server's message, or a default failure toast when it is null. A missing body or
     * status shows a service-error toast, and any other code does nothing beyond closing the
     * dialog.
     */
    private void deletePlanning(final int position, String planningId) {
        ((BaseActivity)context).showLoadingDialog("", null);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("planningId", planningId);
        final String url = ApiUrls.CUS_EVENTPLANNING_DELETE_URL_KEY;
        HttpManager.getInstance().request(url, paramMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String errMsg) {
                LogUtils.log("onFailure");
                ((BaseActivity)context).dismissLoadingDialog();
                ToastUtils.showWarnToast(errMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBody) {
                LogUtils.log("onSuccess");
                ((BaseActivity)context).dismissLoadingDialog();

                if (responseBody != null && responseBody.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean baseBean = responseBody.getResponseBody();
                    if (baseBean.getStatus() != null) {
                        if ("01".equals(baseBean.getStatus().getStatusCode())) {
                            // 删除成功
                            items.remove(position);
                            notifyDataSetChanged();
                        } else if ("02".equals(baseBean.getStatus().getStatusCode())) {
                            // 删除失败
                            if (baseBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(baseBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("删除失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(baseBean.getStatus().getStatusCode())) {
                            if (baseBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(baseBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("删除失败", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, url);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it places no call on its own, so the
     * user still confirms.
     */
    public void dialPhone(String cusMobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + cusMobile);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Callback for taps on the whole card; it receives the adapter position at the time of the
     * tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Optional; while it is null, binding installs no row click handler.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
