/*
 * Binds event-planning records to RecyclerView cards in one of two modes: mode 0 shows trip plans
 * and mode 1 shows service-and-care records. The constructor casts the context to
 * CusEventPlanningActivity and compares that activity's agentCode with the target code to decide
 * whether the viewer sees personal action buttons or the supervisor comment view. onBindViewHolder
 * fills each card from its ListBean and wires three bottom buttons, whose clicks go to
 * deletePlanning, callPhone, a web view, or sendEvaluation. The network callbacks change dataList
 * or item state and call notifyDataSetChanged to redraw. updateData swaps in a whole new list.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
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
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.bean.CusEventPlanningResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.CodeDictionary;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context passed in must be a CusEventPlanningActivity, because the constructor and every
 * click path cast it to that class to read agentCode and contNo and to show loading dialogs.
 */
public class EventPlanningAdapter extends RecyclerView.Adapter<EventPlanningAdapter.EventViewHolder> {
    private Context context;
    //0:行程计划;1:服务与关怀
    private int mode;
    /**
     * Never null: the constructor and updateData both replace a null list with an empty ArrayList.
     * getItemCount and onBindViewHolder rely on this.
     */
    private List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> dataList;
    /**
     * Set once in the constructor. It chooses between the personal button bar and the team or
     * hidden layout in both modes.
     */
    private boolean isMine = true;//是否是自己查看
    /**
     * agentCode is the logged-in user's code read from preferences. targetAgentCode is the agent
     * whose records are listed. isCurrentAgent compares the two.
     */
    private String agentCode, targetAgentCode;

    public EventPlanningAdapter(Context context, List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> dataList, int mode, String targetAgentCode) {
        this.context = context;
        this.mode = mode;
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        // targetAgentCode must be non-null, since equals is called on it. It is matched against
        // the activity's agentCode field rather than the preference value used by isCurrentAgent.
        isMine = targetAgentCode.equals(((CusEventPlanningActivity) context).agentCode);
        // Falls back to an empty string when the preference is missing, so isCurrentAgent can call
        // equals on it without a null check.
        agentCode = PrefUtils.getString2(context, "user_agent_code", "");
        this.targetAgentCode = targetAgentCode;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a single layout for every row; viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_event_planning_recyclerview_new, parent, false);
        return new EventViewHolder(view);
    }


    /**
     * 外层item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the holder's layout position read at click time, not the position the row was
         * bound with.
         */
        void onItemClick(int position);
    }

    /**
     * Read during binding, so only rows bound after setOnItemClickListener get a row click
     * handler.
     */
    OnItemClickListener listener;

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Set this before the list is first bound, or call notifyDataSetChanged afterwards; rows
        // already on screen keep whatever handler they were bound with.
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null entry in dataList leaves the recycled holder with the previous row's content,
        // because everything below is skipped.
        final CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean item = dataList.get(position);
        if (item != null) {
            CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean.CustomerInfo customerInfo = item.getCustomerInfo();
            //审核结果: 0：未通过 1：通过
            if (TextUtils.equals(item.getCheckResult(), "0")) {//未通过
                // Each result sets both the visibility and the image, because a recycled holder
                // may still show another row's icon.
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.check_no_pass);
            } else if (TextUtils.equals(item.getCheckResult(), "1")) {//通过
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.check_pass);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            // The avatar is picked by age band and then by sex code. For example, age "30" with
            // sex "2" falls in the 26–45 band and shows cus_wife.
            if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerAge())) {
                // The age string must parse as an int; otherwise parseInt throws while the row is
                // bound.
                int age = Integer.parseInt(customerInfo.getCustomerAge());
                // The bands run 1–18, 19–25, 26–45 and above 45, with both ends checked so each
                // age matches at most one band.
                if (age > 0 && age <= 18) { //少年
                    //头像 customerSex: 1-男 2-女
                    if ("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_child_man); //男
                    } else if ("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_child_woman); //女
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
                    }
                }else if(age > 18 && age <= 25){ //青年
                    if ("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.man_icon); //男
                    } else if ("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.woman_icon); //女
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
                    }
                } else if (age > 25 && age <= 45) {
                    if ("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_man); //男
                    } else if ("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_wife); //女
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
                    }
                } else if (age > 45) { //老年
                    if ("1".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_parent_man); //男
                    } else if ("2".equals(customerInfo.getCustomerSex())) {
                        holder.itemImage.setImageResource(R.drawable.cus_parent_woman); //女
                    } else {
                        holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
                    }
                }
            } else if (customerInfo != null) {
                // With no age, only the sex code decides the icon, using the same icons as the
                // 19–25 band.
                if ("1".equals(customerInfo.getCustomerSex())) {
                    holder.itemImage.setImageResource(R.drawable.man_icon); //男
                } else if ("2".equals(customerInfo.getCustomerSex())) {
                    holder.itemImage.setImageResource(R.drawable.woman_icon); //女
                } else {
                    holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
                }
            } else {
                // A missing customerInfo falls back to the unknown-sex icon.
                holder.itemImage.setImageResource(R.drawable.sex_unknown); //未知
            }

            //客户类型标签
            holder.headerBg.setVisibility(View.VISIBLE);
            // Type "0" and type "1" each show a one-character tag. Any other type hides the tag
            // with INVISIBLE, so it still takes up space and the name does not shift.
            if (customerInfo != null) {
                if ("0".equals(customerInfo.getCustomerType())) {
                    holder.headerBg.setText("陌");
                } else if ("1".equals(customerInfo.getCustomerType())) {
                    holder.headerBg.setText("潜");
                } else {
                    holder.headerBg.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.headerBg.setVisibility(View.INVISIBLE);
            }
            //客户名字
            if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerName())) {
                // Names longer than five characters are cut to four plus "...". A six-character
                // name shows its first four characters followed by "...", while a five-character
                // name shows in full.
                if (customerInfo.getCustomerName().length() > 5) {
                    holder.cusName.setText(customerInfo.getCustomerName().substring(0, 4) + "...");
                } else {
                    holder.cusName.setText(customerInfo.getCustomerName());
                }
                // When the logged-in agent is not the target agent, the already truncated text is
                // passed through repeatCharMask with '*'.
                if(!isCurrentAgent()){
                    holder.cusName.setText(AppHelper.repeatCharMask(holder.cusName.getText().toString(),'*'));
                }
            } else {
                holder.cusName.setText("");
            }
            //iceprn
            boolean iceForm = true;
            // iceForm stays true only if neither code produces a visible tag, and then the whole
            // tag row is hidden.
            if (customerInfo != null) {
                holder.iceprParent.setVisibility(View.VISIBLE);

                // An empty code or "00" counts as no transaction target. Other codes are looked up
                // in CodeDictionary's layer-range map for their display text.
                if (!TextUtils.isEmpty(customerInfo.getTransactionTargetCode()) && !
                        TextUtils.equals("00", customerInfo.getTransactionTargetCode())) {
                    //交易目标
                    holder.chengText.setText(CodeDictionary.INSTANCE.getLayerRanges().get(customerInfo.getTransactionTargetCode()));
                    holder.chengText.setVisibility(View.VISIBLE);
                    iceForm = false;
                } else {
                    holder.chengText.setVisibility(View.GONE);
                }

                // The operating-cycle code follows the same rule, with "00" meaning none, and is
                // looked up in the inbat-user-type map.
                if (!TextUtils.isEmpty(customerInfo.getOperatingCycleCode()) &&
                        !TextUtils.equals("00", customerInfo.getOperatingCycleCode())) {
                    //经营周期
                    holder.jingText.setText(CodeDictionary.INSTANCE.getInbatUserTypes().get(customerInfo.getOperatingCycleCode()));
                    holder.jingText.setVisibility(View.VISIBLE);
                    iceForm = false;
                } else {
                    holder.jingText.setVisibility(View.GONE);
                }
                // Hides the parent row here, after both children are set, so a card with no tags
                // leaves no empty row.
                if (iceForm) {
                    holder.iceprParent.setVisibility(View.GONE);
                }
            } else {
                holder.iceprParent.setVisibility(View.GONE);
            }
            //日期
            holder.eventDate.setText(item.getDate() + " " + item.getTime());

            //level
            holder.eventLevel.setVisibility(View.VISIBLE);
            // Only the three known service levels show a badge, each with its own background. Any
            // other value hides the badge.
            if ("基础".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("基础");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_one);
            } else if ("精深".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("精深");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_two);
            } else if ("卓异".equals(item.getServiceLevel())) {
                holder.eventLevel.setText("卓异");
                holder.eventLevel.setBackgroundResource(R.drawable.shape_event_level_three);
            } else {
                holder.eventLevel.setVisibility(View.GONE);
            }

            //主题
            holder.eventTheme.setText(item.getTheme());
            //内容
            holder.eventContent.setText(item.getSeviceContent());

            //行程计划页面的入口
            if (mode == 0) {
                //状态 字典：01-待执行；02-待处理；03-已完成；04-已逾期
                if ("01".equals(item.getState())) {
                    // In mode 0, states 01–04 set the status text and colour. An unknown state
                    // sets nothing, so the recycled holder keeps the previous row's status.
                    holder.eventState.setText("待执行");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ff3badff));
                } else if ("02".equals(item.getState())) {
                    holder.eventState.setText("待处理");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                } else if ("03".equals(item.getState())) {
                    holder.eventState.setText("已完成");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ff01d028));
                } else if ("04".equals(item.getState())) {
                    holder.eventState.setText("已逾期");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff4343));
                }

                //登录人是否在查看自己的行程计划
                if (isMine) {
                    // In mode 0 the button slots mean delete, call, and create or view activity
                    // record, and the bar is shown only to the owner.
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.bottomLayout.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);
                    //删除
                    holder.firstLayout.setEnabled(false);
                    holder.firstIcon.setAlpha(0.3f);
                    holder.firstText.setAlpha(0.3f);
                    holder.firstIcon.setImageResource(R.drawable.cus_event_delete);
                    holder.firstText.setText("删除");
                    //服务记录
                    holder.thirdLayout.setEnabled(true);
                    holder.thirdIcon.setAlpha(1f);
                    holder.thirdText.setAlpha(1f);
                    holder.thirdIcon.setImageResource(R.drawable.cus_event_log);
                    holder.thirdText.setText("创建活动记录");
                    // Delete starts disabled at 30% alpha and is re-enabled only for state "01",
                    // pending execution.
                    if ("01".equals(item.getState())) {
                        holder.eventState.setText("待执行");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ff3badff));
                        holder.firstLayout.setEnabled(true);
                        holder.firstIcon.setAlpha(1f);
                        holder.firstText.setAlpha(1f);
                    } else if ("02".equals(item.getState())) {
                        holder.eventState.setText("待处理");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                    } else if ("03".equals(item.getState())) {
                        holder.eventState.setText("已完成");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ff01d028));
                        // For completed plans the third button opens the existing record instead
                        // of creating one. The click handler checks state "03" for the same
                        // reason.
                        holder.thirdText.setText("　活动记录　");
                    } else if ("04".equals(item.getState())) {
                        holder.eventState.setText("已逾期");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff4343));
                        // Overdue plans and any unrecognised state disable the activity-record
                        // button.
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    } else {
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    }
                    //呼叫
                    holder.secondLayout.setEnabled(true);
                    // The call button shows the customer's name rather than the number. The number
                    // is read from customerInfo when clicked.
                    holder.secondIcon.setAlpha(1f);
                    holder.secondText.setAlpha(1f);
                    holder.secondIcon.setImageResource(R.drawable.cus_event_phone);
                    if (customerInfo != null) {
                        holder.secondText.setText(customerInfo.getCustomerName());
                    } else {
                        holder.secondText.setText("");
                    }
                } else {
                    // Other viewers in mode 0 get no buttons at all.
                    holder.bottomLayout.setVisibility(View.GONE);
                }

            } else {//服务与关怀的入口
                //状态 字典：05-待发送客户评价 06-待客户评价 07-客户已评价 08-客户未评价 09-待客户评价
                if ("05".equals(item.getState())) {
                    // Mode 1 states 05–09 use the same colour scheme. Both 06 and 09 read
                    // "awaiting customer evaluation".
                    holder.eventState.setText("待发送客户评价");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ff3badff));
                } else if ("06".equals(item.getState())) {
                    holder.eventState.setText("待客户评价");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                } else if ("07".equals(item.getState())) {
                    holder.eventState.setText("客户已评价");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ff01d028));
                } else if ("08".equals(item.getState())) {
                    holder.eventState.setText("客户未评价");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff4343));
                } else if ("09".equals(item.getState())) {
                    holder.eventState.setText("待客户评价");
                    holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                }

                // Unlike mode 0, the bottom area is shown to every viewer in mode 1. isMine only
                // picks the personal buttons or the team comment panel.
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.bottomLayout.setBackgroundResource(R.drawable.shape_corners_event_remind_bottom);

                // In mode 1 the button slots mean call, open trip plan, and send evaluation, so
                // the first and second slots swap roles compared with mode 0.
                if (isMine) {
                    holder.personalLayout.setVisibility(View.VISIBLE);
                    holder.teamLayout.setVisibility(View.GONE);
                    //呼叫
                    holder.firstLayout.setEnabled(true);
                    holder.firstIcon.setAlpha(1f);
                    holder.firstText.setAlpha(1f);
                    holder.firstIcon.setImageResource(R.drawable.cus_event_phone);
                    if (customerInfo != null) {
                        holder.firstText.setText(customerInfo.getCustomerName());
                    } else {
                        holder.firstText.setText("");
                    }
                    //行程计划
                    holder.secondLayout.setEnabled(true);
                    holder.secondIcon.setAlpha(1f);
                    holder.secondText.setAlpha(1f);
                    holder.secondIcon.setImageResource(R.drawable.cus_event_log);
                    holder.secondText.setText("行程规划");
                    //发送评价
                    holder.thirdLayout.setEnabled(true);
                    holder.thirdIcon.setAlpha(1f);
                    holder.thirdText.setAlpha(1f);
                    holder.thirdIcon.setImageResource(R.drawable.cus_event_comment);
                    holder.thirdText.setText("发送服务评价");

                    //无关联行程规划时不可跳转
                    if (mode == 1 && TextUtils.isEmpty(item.getPlanningId())) {
                        //行程计划
                        holder.secondLayout.setEnabled(false);
                        // A record with no linked planning id cannot open a trip plan, so its
                        // second button is greyed out.
                        holder.secondIcon.setAlpha(0.3f);
                        holder.secondText.setAlpha(0.3f);
                    }

                    //状态 字典：05-待发送客户评价 06-待客户评价 07-客户已评价 08-客户未评价
                    if ("05".equals(item.getState())) {
                        // The send-evaluation button stays enabled only for states 05 and 06. In
                        // state 06 it becomes "resend". States 07, 08, 09 and any other state
                        // disable it.
                        holder.eventState.setText("待发送客户评价");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ff3badff));
                    } else if ("06".equals(item.getState())) {
                        // Only the label changes here. sendEvaluation looks at state "06" to
                        // decide that a successful send disables the button instead of rebinding.
                        holder.thirdText.setText("重发服务评价");
                        holder.eventState.setText("待客户评价");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                    } else if ("07".equals(item.getState())) {
                        holder.eventState.setText("客户已评价");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ff01d028));
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    } else if ("08".equals(item.getState())) {
                        holder.eventState.setText("客户未评价");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff4343));
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    } else if ("09".equals(item.getState())) {
                        holder.thirdText.setText("重发服务评价");
                        holder.eventState.setText("待客户评价");
                        holder.eventState.setTextColor(context.getResources().getColor(R.color.ffff933b));
                        // State 09 shows the same text as 06 but cannot be resent.
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    } else {
                        holder.thirdLayout.setEnabled(false);
                        holder.thirdIcon.setAlpha(0.3f);
                        holder.thirdText.setAlpha(0.3f);
                    }

                } else {
                    // Non-owners see the first supervisor comment prefixed with the comment label.
                    // A null list, an empty list, or a null content shows the label alone.
                    holder.personalLayout.setVisibility(View.GONE);
                    holder.teamLayout.setVisibility(View.VISIBLE);
                    //展示点评内容
                    if (item.getSupervisorEvaluationInfo() != null && item.getSupervisorEvaluationInfo().size() > 0) {
                        // Only the first entry of getSupervisorEvaluationInfo is read; later
                        // entries are ignored.
                        if (item.getSupervisorEvaluationInfo().get(0).getCommentContent() == null) {
                            holder.teamText.setText("点评：");
                        } else {
                            holder.teamText.setText("点评：" + item.getSupervisorEvaluationInfo().get(0).getCommentContent());
                        }
                    } else {
                        holder.teamText.setText("点评：");
                    }
                }

                //已点评 未点评
                List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean.SupervisorEvaluationInfo> list = item.getSupervisorEvaluationInfo();

                boolean isComment;
                // Counts as commented only when the first entry's content is non-empty. An empty
                // string therefore shows "未点评" even though an entry exists.
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getCommentContent())) {
                    isComment = true;
                } else {
                    isComment = false;
                }

                // Both views are made visible in mode 1 every time. Mode 0 never touches them, so
                // their visibility there comes from the layout or from a recycled mode-1 row.
                holder.evaluateText.setVisibility(View.VISIBLE);
                holder.iceprView.setVisibility(View.VISIBLE);
                holder.evaluateText.setText(isComment ? "已点评" : "未点评");
                holder.evaluateText.setBackgroundResource(isComment ? R.drawable.shape_icepr_evaluate_1 : R.drawable.shape_icepr_evaluate_0);
            }

            //展示代理人信息时禁用按钮
            if (mode == 0) {
                // This runs after the mode branches above so that it overrides whatever they
                // enabled. Moving it earlier would let the state logic re-enable the buttons.
                if (item.isShowAgentInfo()) {
                    holder.firstLayout.setEnabled(false); //删除
                    holder.firstIcon.setAlpha(0.3f);
                    holder.firstText.setAlpha(0.3f);
                    holder.secondLayout.setEnabled(false); //呼叫
                    holder.secondIcon.setAlpha(0.3f);
                    holder.secondText.setAlpha(0.3f);
                    holder.thirdLayout.setEnabled(false); //服务记录
                    holder.thirdIcon.setAlpha(0.3f);
                    holder.thirdText.setAlpha(0.3f);
                }

            } else { //服务关怀入口
                // In mode 1 the trip-plan button is left alone, so a record showing agent info can
                // still open its linked plan.
                if (item.isShowAgentInfo()) {
                    holder.firstLayout.setEnabled(false); //呼叫
                    holder.firstIcon.setAlpha(0.3f);
                    holder.firstText.setAlpha(0.3f);
                    holder.thirdLayout.setEnabled(false); //发送评价
                    holder.thirdIcon.setAlpha(0.3f);
                    holder.thirdText.setAlpha(0.3f);
                }
            }

            //底部按钮的点击事件
            holder.firstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot's meaning depends on mode. A disabled layout does not deliver
                    // clicks, so the enabled flags set above decide which of these actions can
                    // actually run.
                    if (mode == 0) {
                        //删除
                        deletePlanning(position, item.getPlanningId());
                    } else {
                        //呼叫
                        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerMobile())) {
                            callPhone(customerInfo.getCustomerMobile());
                        }
                    }
                }
            });

            // The captured customerInfo and item are the ones from this bind. A later
            // notifyDataSetChanged rebinds the row and installs new listeners.
            holder.secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In mode 0 this slot calls the customer. Nothing happens if the mobile number
                    // is missing or empty.
                    if (mode == 0) {
                        //呼叫
                        if (customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerMobile())) {
                            callPhone(customerInfo.getCustomerMobile());
                        }
                    } else {
                        //跳转行程规划详情
                        if (!TextUtils.isEmpty(item.getPlanningId())) {
                            // Query parameters are appended with a leading "&", so the base URL
                            // returned by getUrl must already contain a "?".
                            String activeRecordUrl = AppUtils.getUrl("planDetails");
                            String contNo = ((CusEventPlanningActivity) context).contNo;
                            String otherAgentCode = item.getAgentCode();
                            // otherAgentCode is blanked when the activity has no contNo. With
                            // planningId P1 and no contNo, the suffix becomes
                            // "&planningId=P1&contNo=&otherAgentCode=".
                            if (TextUtils.isEmpty(((CusEventPlanningActivity) context).contNo)) {
                                otherAgentCode = "";
                            }
                            // An empty contNo is sent as an empty value rather than the string
                            // "null".
                            activeRecordUrl += "&planningId=" + item.getPlanningId() + "&contNo=" + (TextUtils.isEmpty(contNo) ? "" : contNo) + "&otherAgentCode=" + otherAgentCode;
                            AppUtils.openWebView((CusEventPlanningActivity) context, "",
                                    activeRecordUrl, true);
                        } else {
                            ToastUtils.showWarnToast("关联行程规划Id为空", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });

            // In mode 0 this opens either the existing activity record or the create-record page.
            // In mode 1 it sends the evaluation SMS request.
            holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode == 0) {
                        //服务记录
                        String contNo = ((CusEventPlanningActivity) context).contNo;
                        // Completed plans need a recordId to open their record. Without one, a
                        // warning toast is shown and no page opens.
                        if ("03".equals(item.getState())) { //活动记录详情
                            if (!TextUtils.isEmpty(item.getRecordId())) {
                                String activeRecordUrl = AppUtils.getUrl("activeRecord");
                                activeRecordUrl += "&recordId=" + item.getRecordId() + "&contNo=" + (TextUtils.isEmpty(contNo) ? "" : contNo);
                                AppUtils.openWebView((CusEventPlanningActivity) context, "",
                                        activeRecordUrl, true);
                            } else {
                                ToastUtils.showWarnToast("关联活动记录Id为空", Toast.LENGTH_SHORT);
                            }
                        } else { //新建行程计划
                            // For any state other than "03", the create page gets
                            // pageType=activity and the plan's id, appended without an empty
                            // check.
                            String newTripUrl = AppUtils.getUrl("newTrip");
                            newTripUrl += "&pageType=activity" + "&planningId=" + item.getPlanningId();
                            AppUtils.openWebView((CusEventPlanningActivity) context, "",
                                    newTripUrl, true);
                        }
                    } else {
                        //发送服务评价
                        sendEvaluation(item, holder.thirdLayout, holder.thirdIcon, holder.thirdText);
                    }
                }
            });

            //item的点击事件
            if (listener != null) {
                // No else branch: a recycled holder keeps the row click handler from its earlier
                // bind.
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the index reflects
                        // insertions or removals since this row was bound.
                        listener.onItemClick(holder.getLayoutPosition());
                    }
                });
            }
        }


    }

    //删除
    private void deletePlanning(final int itemPosition, String planningId) {
        ((CusEventPlanningActivity) context).showLoadingDialog("", null);
        // The loading dialog shown above is dismissed in both onFailure and onSuccess, so it must
        // not be shown again without a matching request.
        Map<String, Object> params = new HashMap<>();
        params.put("planningId", planningId);
        String apiUrl = ApiUrls.deletePlanningUrl;
        // The null argument and the trailing apiUrl follow HttpManager.post's signature as used
        // here. The callback receives a ResponseBaseBean.
        HttpManager.getInstance().post(apiUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String Errstr) {
                LogUtils.log("onFailure");
                ((CusEventPlanningActivity) context).dismissLoadingDialog();
                ToastUtils.showWarnToast(Errstr, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                LogUtils.log("onSuccess");
                ((CusEventPlanningActivity) context).dismissLoadingDialog();
                // Status "01" removes the row, "02" and "03" show the server message or a default,
                // and a missing body or status shows a generic service error. Any other code shows
                // nothing.
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) { //成功
                            // Removes by the index captured when the row was bound.
                            // notifyDataSetChanged then rebinds every visible row, so each
                            // listener captures its new index.
                            dataList.remove(itemPosition);
                            notifyDataSetChanged();
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) { //失败
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("删除失败", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) { //异常
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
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
        }, apiUrl);
    }

    /**
     * Both codes come from fields set in the constructor; agentCode is non-null because of its
     * empty-string default.
     */
    public boolean isCurrentAgent(){
        return agentCode.equals(targetAgentCode);
    }

    //发送服务评价
    private void sendEvaluation(CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean item, final LinearLayout third, final ImageView thirdIcon, final TextView thirdText) {
        // Builds the customer-facing evaluation page link from baseUrl and the recordId, ending
        // with a trailing "&". It is sent to the server in the "url" parameter.
        String remindUrl = ApiUrls.baseUrl + "/mobile/index.html#/customerEvaluate?recordId=" + item.getRecordId() + "&";
        ((CusEventPlanningActivity) context).showLoadingDialog("", null);
        Map<String, Object> params = new HashMap<>();
        // The agent code is read from preferences again here rather than from the agentCode field;
        // both use the same key and default.
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        // Without customerInfo, the customer fields are sent as empty strings so the request still
        // has every key.
        if (item.getCustomerInfo() != null) {
            params.put("cusName", item.getCustomerInfo().getCustomerName());
            params.put("cusSex", item.getCustomerInfo().getCustomerSex());
            params.put("phoneNo", item.getCustomerInfo().getCustomerMobile());
        } else {
            params.put("cusName", "");
            params.put("cusSex", "");
            params.put("phoneNo", "");
        }
        params.put("recordId", item.getRecordId());
        params.put("serviceDate", item.getDate());
        params.put("url", remindUrl);
        String apiUrl = ApiUrls.evaluateUrl;
        // The views passed in belong to the holder this click came from. The 06 branch of
        // onSuccess updates them directly.
        HttpManager.getInstance().post(apiUrl, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String Errstr) {
                LogUtils.log("onFailure");
                ((CusEventPlanningActivity) context).dismissLoadingDialog();
                ToastUtils.showWarnToast(Errstr, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean response) {
                LogUtils.log("onSuccess");
                ((CusEventPlanningActivity) context).dismissLoadingDialog();
                if (response != null && response.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                    if (responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) { //成功
                            // A resend in state 06 disables the button only on the current holder
                            // without changing the item. A later rebind of state 06 re-enables it.
                            if ("06".equals(item.getState())) { //重发评价
                                third.setEnabled(false);
                                thirdIcon.setAlpha(0.3f);
                                thirdText.setAlpha(0.3f);
                                ToastUtils.showToast("重发服务评价短信成功!", 2000);
                            } else if ("05".equals(item.getState())) { //发送
                                // A first send moves the item from 05 to 06 and redraws, so the
                                // bind logic relabels the button "resend" and changes the status
                                // text.
                                item.setState("06");
                                notifyDataSetChanged();
                                ToastUtils.showToast("发送服务评价短信成功!", 2000);
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) { //失败
                            // Failure and exception codes show the server message when present,
                            // otherwise a generic service-error toast.
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) { //异常
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                }
            }
        }, apiUrl);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so it
     * needs no call permission. Called from both modes' call buttons.
     */
    public void callPhone(String mobileNo) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mobileNo));
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the dialer, for example when no app handles tel: URIs, is only
            // printed, and the user sees nothing.
            e.printStackTrace();
        }
    }


    /**
     * Safe from null because dataList is replaced with an empty list whenever null is passed in.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up each child view once per inflated row. Because holders are recycled, anything
     * onBindViewHolder leaves unset keeps the value from the previous row.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutItem;
        private ImageView itemImage;
        private TextView headerBg; //客户标签
        private TextView cusName; //客户名称
        private TextView eventDate;
        private TextView eventLevel;
        private TextView eventTheme; //行程主题
        private TextView eventContent; //行程内容
        private TextView eventState; //行程状态

        private LinearLayout bottomLayout; //底部按钮区域

        //--- 个人 动态展示布局
        private LinearLayout personalLayout; //个人
        private LinearLayout firstLayout;
        private ImageView firstIcon;
        private TextView firstText;
        private LinearLayout secondLayout;
        private ImageView secondIcon;
        private TextView secondText;
        private LinearLayout thirdLayout;
        private ImageView thirdIcon;
        private TextView thirdText;

        //--- 团队管理 动态展示布局
        private LinearLayout teamLayout; //团队管理功能区
        private TextView teamText; //点评

        private ImageView checkIcon; //审核

        private View iceprView; //已点评 未点评
        private TextView evaluateText; //已点评 未点评

        private LinearLayout iceprParent;
        private TextView chengText;
        private TextView jingText;


        /**
         * The casts assume these ids exist in item_cus_event_planning_recyclerview_new with these
         * widget types. A wrong type throws ClassCastException when the row is created.
         */
        public EventViewHolder(View view) {
            super(view);
            layoutItem = (LinearLayout) view.findViewById(R.id.layout_item);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
            headerBg = (TextView) view.findViewById(R.id.tv_header_bg);
            cusName = (TextView) view.findViewById(R.id.tv_cus_name);
            eventDate = (TextView) view.findViewById(R.id.tv_event_date);
            eventLevel = (TextView) view.findViewById(R.id.tv_event_level);
            eventTheme = (TextView) view.findViewById(R.id.tv_event_theme);
            eventContent = (TextView) view.findViewById(R.id.tv_event_content);
            eventState = (TextView) view.findViewById(R.id.tv_event_state);

            bottomLayout = (LinearLayout) view.findViewById(R.id.item_layout_bottom);

            //非团队管理功能模块
            personalLayout = (LinearLayout) view.findViewById(R.id.layout_item_personal);
            firstLayout = (LinearLayout) view.findViewById(R.id.layout_item_first);
            firstIcon = (ImageView) view.findViewById(R.id.iv_item_first);
            firstText = (TextView) view.findViewById(R.id.tv_item_first);
            secondLayout = (LinearLayout) view.findViewById(R.id.layout_item_second);
            secondIcon = (ImageView) view.findViewById(R.id.iv_item_second);
            secondText = (TextView) view.findViewById(R.id.tv_item_second);
            thirdLayout = (LinearLayout) view.findViewById(R.id.layout_item_third);
            thirdIcon = (ImageView) view.findViewById(R.id.iv_item_third);
            thirdText = (TextView) view.findViewById(R.id.tv_item_third);

            //团队管理功能模块
            teamLayout = (LinearLayout) view.findViewById(R.id.layout_item_team);
            teamText = (TextView) view.findViewById(R.id.tv_item_team);

            //审核图标
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);


            //点评 已点评 未点评
            iceprView = view.findViewById(R.id.v_icepr_view);
            evaluateText = (TextView) view.findViewById(R.id.tv_icepr_evaluate);

            //iceprn
            iceprParent = (LinearLayout) view.findViewById(R.id.ll_iceprn_parent);
            chengText = (TextView) view.findViewById(R.id.tv_iceprn_cheng);
            jingText = (TextView) view.findViewById(R.id.tv_iceprn_jing);
        }
    }

    //更新数据
    public void updateData(List<CusEventPlanningResponseBean.ResponseBodyBean.DataBean.ListBean> dataList) {
        // The list is used as given, not copied, so later changes made by the caller show up here
        // on the next bind.
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        // Rebinds every row; no item-level change notifications are sent.
        notifyDataSetChanged();
    }

}
