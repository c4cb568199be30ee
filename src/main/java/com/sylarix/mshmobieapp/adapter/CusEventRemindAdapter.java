/*
 * Binds a list of customer birthday reminders into a RecyclerView, choosing an avatar from age and
 * sex, a tag from customer type, and a countdown line from days to the birthday. Each row has
 * three bottom actions. The first sends a POST that dismisses the reminder and, on success,
 * removes the row. The second opens the dialer with the customer's mobile number, and the third
 * opens a web page for an existing plan or for creating one. The Context passed in is cast to
 * CusEventRemindActivity for the loading dialog and the web view, so the adapter must be created
 * from that activity.
 */
package com.sylarix.mshmobieapp.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.bean.CusBirthRemindResponseBean.ResponseBodyBean.DataBean;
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

public class CusEventRemindAdapter extends RecyclerView.Adapter<CusEventRemindAdapter.CusEventViewHolder>  {
    /**
     * Backing rows; the constructor stores the caller's list reference, so removals in
     * ignoreReminder also change that list.
     */
    private List<DataBean.CusManageinfo> items;
    private Context context;

    /**
     * Set only through setOnItemClickListener and read at bind time, so rows bound before it is
     * set get no row click handler until they rebind.
     */
    OnCusEventClickListener itemClickListener;

    /**
     * A null list becomes an empty list, so getItemCount and binding never see null.
     */
    public CusEventRemindAdapter(Context context, List<DataBean.CusManageinfo> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }


    /**
     * Asks the server to stop reminding for one customer, identified by the stored agent code and
     * cusNo; position is the row index captured when the row was bound. The loading dialog is
     * shown first and dismissed in both callbacks.
     */
    private void ignoreReminder(int position,String cusNo) {
        ((CusEventRemindActivity)context).showLoadingDialog("",null);

        Map<String, Object> map = new HashMap<>();
        // The agent code comes from preferences, with an empty-string default when none was saved.
        map.put("agentCode", PrefUtils.getString2(context,"user_agent_code",""));
        map.put("cusNo",cusNo);
        String url = ApiUrls.ignoreRemindUrl;
        // The url is passed both as the request address and again as the last argument to
        // postRequest.
        HttpManager.getInstance().postRequest( url,map,null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                ((CusEventRemindActivity)context).dismissLoadingDialog();
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                LogUtils.log("onSuccess");
                ((CusEventRemindActivity)context).dismissLoadingDialog();
                if (data != null && data.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean resp = data.getResponseBody();
                    if (resp.getStatus() != null) {
                        // Only status "01" removes the row; "02" and "03" show the server message
                        // or a fixed fallback text, and any other code shows nothing.
                        if ("01".equals(resp.getStatus().getStatusCode())) {
                            // Removes by the bound index and redraws the whole list with
                            // notifyDataSetChanged, so later rows rebind with their new positions.
                            items.remove(position);
                            notifyDataSetChanged();
                        } else if ("02".equals(resp.getStatus().getStatusCode())) {
                            if (resp.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resp.getStatus().getStatusMessage(), 0);
                            }
                            else {
                                ToastUtils.showWarnToast("不再提醒失败", 0);
                            }
                        } else if ("03".equals(resp.getStatus().getStatusCode())) {
                            if (resp.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(resp.getStatus().getStatusMessage(), 0);
                            }
                            else {
                                ToastUtils.showWarnToast("不再提醒失败", 0);
                            }
                        }
                    } else {
                        // A body without a status, or no body at all, gets the same generic
                        // service-error toast.
                        ToastUtils.showWarnToast("接口服务异常", 0);
                    }
                } else {
                    ToastUtils.showWarnToast("接口服务异常", 0);
                }
            }
        },url);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. Any
     * exception from parsing or starting the activity, such as no dialer being installed, is
     * printed and ignored.
     */
    public void callPhone(String phoneNum){
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(CusEventViewHolder viewHolder, final int position) {
        final DataBean.CusManageinfo remind = items.get(position);
        String ageStr = remind.getAge();
        // Age bands 1–18, 19–25, 26–45 and above 45 each have a male and a female icon; sex "1"
        // and "2" pick them and any other sex gets the unknown icon. For example, age "30" with
        // sex "2" falls in the 26–45 band and gets cus_wife. An empty or null age uses the same
        // icons as the 19–25 band.
        if (!TextUtils.isEmpty(ageStr)) {
            // Age must be an integer string here; Integer.parseInt throws NumberFormatException on
            // anything else, and nothing here catches it.
            int age = Integer.parseInt(ageStr);
            if (age >0 && age <= 18){
                if ("1".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_child_man);
                }
                else if ("2".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_child_woman);
                }
                else {
                    viewHolder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age >18 && age <=25) {
                if ("1".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.man_icon);
                }
                else if ("2".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.woman_icon);
                }
                else {
                    viewHolder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age >25 && age <=45) {
                if ("1".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_man);
                }
                else if ("2".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_wife);
                }
                else {
                    viewHolder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            } else if (age > 45) {
                if ("1".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_parent_man);
                }
                else if ("2".equals(remind.getSex())) {
                    viewHolder.itemImage.setImageResource(R.drawable.cus_parent_woman);
                }
                else {
                    viewHolder.itemImage.setImageResource(R.drawable.sex_unknown);
                }
            }
        }
        else {
            if ("1".equals(remind.getSex())) {
                viewHolder.itemImage.setImageResource(R.drawable.man_icon);
            }
            else if ("2".equals(remind.getSex())) {
                viewHolder.itemImage.setImageResource(R.drawable.woman_icon);
            }
            else {
                viewHolder.itemImage.setImageResource(R.drawable.sex_unknown);
            }
        }
        //头像标签的设置
        viewHolder.headerBg.setVisibility(View.VISIBLE);
        // Customer types "0" and "1" each show a one-character tag over the avatar; any other type
        // hides it with INVISIBLE, which keeps its layout space.
        if ("0".equals(remind.getCusType())) {
            viewHolder.headerBg.setText("陌");
        }
        else if ("1".equals(remind.getCusType())) {
            viewHolder.headerBg.setText("潜");
        }
        else {
            viewHolder.headerBg.setVisibility(View.INVISIBLE);
        }

        viewHolder.cusName.setText(remind.getName());
        viewHolder.birthImage.setVisibility(View.VISIBLE);
        // The date field is reused to show the age followed by a suffix, so an empty age shows
        // only the suffix.
        viewHolder.eventDate.setText(remind.getAge()+"岁");
        viewHolder.eventDate.setTextColor(context.getResources().
                                            getColor(R.color.ff333333));
        viewHolder.eventDate.setTextSize(15);   //设置为15sp
        viewHolder.eventLevel.setVisibility(View.GONE);
        // The theme field carries the birthday string and the level and content fields are hidden,
        // adapting the shared event layout to birthdays.
        viewHolder.eventTheme.setText(remind.getBirthday());
        //隐藏事件内容
        viewHolder.eventContent.setVisibility(View.GONE);
        viewHolder.eventState.setTextColor(context.getResources().
                                                getColor(R.color.ff666666));
        // A countdown of "0" shows a highlighted today message; any other value, including null,
        // is placed between fixed text with only the number coloured.
        if ("0".equals(remind.getNumDayToBirthday())) {
            viewHolder.eventState.setText( Html.fromHtml("<font color='#fc4f05'>今天生日</font>"));
        }
        else {
            viewHolder.eventState.setText( Html.fromHtml("距生日<font color='#fc4f05'>"+remind.getNumDayToBirthday()+"</font>天"));
        }

        //item 下方布局的设置
        viewHolder.layoutBottom.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);
        viewHolder.ivFirst.setImageResource(R.drawable.cus_event_delete);   //删除
        viewHolder.tvFirst.setText("不再提醒");

        viewHolder.ivThird.setImageResource(R.drawable.cus_event_log);   //日志
        viewHolder.tvThird.setText("添至行程规划");
        // A non-empty planningId means a plan already exists. It changes the third label here and
        // sends the third action to the plan details page instead of the new-trip page.
        final String planningId = remind.getPlanningId();
        if (!TextUtils.isEmpty(planningId)) {
            viewHolder.tvThird.setText("　行程规划　");
        }

        //弹出服务建议对话框
        viewHolder.ivAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle("服务建议");
                builder.setMessage(context.getResources().getString(R.string.ask_info));
                builder.setCancelable(false);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(false);
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismissDialog();
                    }
                });
                builder.create().show();
            }
        });

        //第二个按钮拨打客户电话
        viewHolder.ivSecond.setImageResource(R.drawable.cus_event_phone);
        // The second action's label is the customer name, while the number it dials comes from
        // getMobilePhone.
        viewHolder.tvSecond.setText(remind.getName());

        viewHolder.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, not the holder's current position.
                ignoreReminder(position,remind.getCusNo());
            }
        });
        viewHolder.layoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(remind.getMobilePhone());
            }
        });
        viewHolder.layoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(planningId)){    //已有行程进入行程查看页面
                    // Both URLs append query parameters to the base returned by AppUtils.getUrl,
                    // and both send tripType=2.
                    String url = AppUtils.getUrl("planDetails")+"&planningId="+planningId+"&tripType=2";
                    AppUtils.openWebView((CusEventRemindActivity)context,"",url,true);
                }
                else{
                    String url = AppUtils.getUrl("newTrip")+"&tripType=2&pageType=trip&cusNo="+remind.getCusNo()
                            +"&familyNo="+remind.getFamilyNo()+"&familyType="+remind.getFamilyType();
                    AppUtils.openWebView((CusEventRemindActivity)context,"",url,true);
                }
            }
        });




        if (itemClickListener != null) {
            viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports getLayoutPosition at click time, unlike the bottom actions, which
                    // use the position captured at bind time.
                    itemClickListener.onItemClick(viewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public CusEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context and attachToRoot false, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_event_planning_recyclerview, viewGroup, false);
        return new CusEventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up each child view once per holder, so binding does not call findViewById again.
     */
    static class CusEventViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutItem;
        private ImageView itemImage;
        private TextView headerBg;
        private TextView cusName;
        private ImageView birthImage;
        private TextView eventDate;
        private TextView eventLevel;
        private TextView eventTheme;
        private TextView eventContent;
        private TextView eventState;

        private LinearLayout layoutBottom, layoutFirst,layoutSecond,layoutThird;
        private ImageView ivFirst, ivAsk, ivSecond, ivThird;
        private TextView tvFirst, tvSecond, tvThird;

        public CusEventViewHolder(View itemView) {
            super(itemView);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_item);

            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
            headerBg = (TextView) itemView.findViewById(R.id.tv_header_bg);
            cusName = (TextView) itemView.findViewById(R.id.tv_cus_name);
            birthImage = (ImageView) itemView.findViewById(R.id.item_image_birth);
            eventDate = (TextView) itemView.findViewById(R.id.tv_event_date);
            eventLevel = (TextView) itemView.findViewById(R.id.tv_event_level);
            eventTheme = (TextView) itemView.findViewById(R.id.tv_event_theme);
            eventContent = (TextView) itemView.findViewById(R.id.tv_event_content);
            eventState = (TextView) itemView.findViewById(R.id.tv_event_state);

            layoutBottom = (LinearLayout) itemView.findViewById(R.id.item_layout_bottom);
            layoutFirst = (LinearLayout) itemView.findViewById(R.id.layout_item_first);
            ivFirst = (ImageView) itemView.findViewById(R.id.iv_item_first);
            tvFirst = (TextView) itemView.findViewById(R.id.tv_item_first);

            layoutSecond = (LinearLayout) itemView.findViewById(R.id.layout_item_second);
            ivSecond = (ImageView) itemView.findViewById(R.id.iv_item_second);
            tvSecond = (TextView) itemView.findViewById(R.id.tv_item_second);

            layoutThird = (LinearLayout) itemView.findViewById(R.id.layout_item_third);
            ivThird = (ImageView) itemView.findViewById(R.id.iv_item_third);
            tvThird = (TextView) itemView.findViewById(R.id.tv_item_third);

            ivAsk = (ImageView) itemView.findViewById(R.id.iv_ask);
        }
    }

    public void setOnItemClickListener(OnCusEventClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Callback for a tap on a row's main layout, given the row's layout position.
     */
    public interface OnCusEventClickListener {
        void onItemClick(int position);
    }
}
