/*
 * Shows policy groups as a flat list of rows. Each group has a head row with the policy title,
 * number, effective date and state icon, then customer rows, then a tail row with a time line and
 * an SMS button; each bean's beanType picks the row kind. Tapping a tail button counts the
 * selected customers in that tail bean's current customer list and checks the single selection's
 * introducer. It then starts a chain of requests: a similar-customer query answered by
 * SameCusQueryCallback, an optional family check and merge, and finally the introduce SMS, after
 * which the listener hears onSmsSent. Each request shows the loading dialog of the hosting
 * CusToIntroduceActivity, and each success and failure callback dismisses it, so the context must
 * be that activity.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusToIntroduceActivity;
import com.sylarix.mshmobieapp.bean.CusToIntroduceBean;
import com.sylarix.mshmobieapp.bean.CusToIntroduceFamilyResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.TheSameCusResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单、客户展示列表的适配器
 **/
public class CusToIntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. getItemCount treats a null list as zero rows; the other methods index
     * into it directly by adapter position.
     */
    private List<CusToIntroduceBean> cusList;
    /**
     * Package-private so SameCusQueryCallback can cast it to the activity for the loading dialog
     * and pass it to its dialog builder.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Written only in checkFamilyBeforeMerge, just before the merge web page opens. This keeps the
     * chosen customer and its tail button available through the getters once the page is showing.
     */
    private CusToIntroduceBean selectedBean;//选择的被介绍人
    private TextView selectedView;//选择的被介绍人的按钮View
    /**
     * Called only after an SMS request comes back with status code "01".
     */
    private OnSmsSentListener listener;

    /**
     * Only the ordinals are used, as view type ids. getItemViewType and onCreateViewHolder both go
     * through ordinal(), so the two stay matched.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_MIDDLE,
        ITEM_TYPE_TAIL
    }

    public CusToIntroduceAdapter(Context context, List<CusToIntroduceBean> cusList, OnSmsSentListener listener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cusList = cusList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cusList == null ? 0 : cusList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // beanType 0 maps to a head row and 2 to a tail row. Any other value, such as 1 or 7,
        // falls through to a middle customer row.
        if (cusList.get(position).getBeanType() == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else if (cusList.get(position).getBeanType() == 2) {
            return ITEM_TYPE.ITEM_TYPE_TAIL.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_MIDDLE.ordinal();
        }
    }

    public CusToIntroduceBean getSelectedBean() {
        return selectedBean;
    }

    public void setSelectedBean(CusToIntroduceBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    public TextView getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(TextView selectedView) {
        this.selectedView = selectedView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CusToIntroduceBean bean = cusList.get(position);
        // Holders are recycled between rows. For that reason each branch resets the text,
        // visibility, alpha, gravity or listener it may change before applying this bean's state.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder mHolder = (HeadViewHolder) holder;
            mHolder.titleText.setText(bean.getGoodsName());
            mHolder.policyNoText.setText(bean.getPolicyNo());
            mHolder.effectDateText.setText(bean.getEffectDate());
            // Default column title. Head types "0" and "1" replace it with the selection prompt,
            // because only those types show checkboxes in their customer rows.
            mHolder.columnNameText.setText("姓名");
            // cusHeadType "0" to "3" each pick their own state icon. Any other value, including
            // null, gets the last icon.
            if ("0".equals(bean.getCusHeadType())) {
                mHolder.columnNameText.setText("选择被介绍人");
                mHolder.stateImage.setImageResource(R.drawable.introduce_state_un_input);
            } else if ("1".equals(bean.getCusHeadType())) {
                mHolder.columnNameText.setText("选择被介绍人");
                mHolder.stateImage.setImageResource(R.drawable.introduce_state_un_reply);
            } else if ("2".equals(bean.getCusHeadType())) {
                mHolder.stateImage.setImageResource(R.drawable.introduce_state_has_confirm);
            } else if ("3".equals(bean.getCusHeadType())) {
                mHolder.stateImage.setImageResource(R.drawable.introduce_state_has_refuse);
            } else {
                mHolder.stateImage.setImageResource(R.drawable.introduce_state_date_out);
            }
            mHolder.policyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the web page URL and appends the order and goods ids. A missing id
                    // becomes an empty string: orderId "A1" with no goodsId gives
                    // "...&orderId=A1&goodsId=".
                    String pageName = "orderListManage/orderListInfo";
                    String pageUrl = AppUtils.buildPageUrl(context, pageName);
                    String orderid = TextUtils.isEmpty(bean.getOrderId()) ? "" : bean.getOrderId();
                    String productid = TextUtils.isEmpty(bean.getGoodsId()) ? "" : bean.getGoodsId();
                    pageUrl += "&orderId=" + orderid + "&goodsId=" + productid;
                    // The cast requires the adapter's context to be a CusToIntroduceActivity.
                    AppUtils.openWebPage((CusToIntroduceActivity) context, "", pageUrl, false);
                }
            });
        } else if (holder instanceof MiddleViewHolder) {
            // isLastCus gives the last customer row of a group the rounded-corner background,
            // which closes the group's card above its tail row.
            if (bean.isLastCus()) {
                ((MiddleViewHolder) holder).layout.setBackgroundResource(R.drawable.shape_cus_to_introduce_middle_corners_bg);
            } else {
                ((MiddleViewHolder) holder).layout.setBackgroundResource(R.drawable.shape_cus_to_introduce_middle_bg);
            }
            MiddleViewHolder mHolder = (MiddleViewHolder) holder;
            mHolder.refereeText.setText(bean.getCusName());
            // Both flags start hidden and opaque, so a recycled holder never keeps flags or
            // dimming from another customer.
            mHolder.beInsuredFlag.setVisibility(View.GONE);
            mHolder.insureFlag.setVisibility(View.GONE);
            mHolder.beInsuredFlag.setAlpha(1f);
            mHolder.insureFlag.setAlpha(1f);
            // cusInsureType "1" shows both flags, "2" only insureFlag and "0" only beInsuredFlag.
            // Any other value leaves both hidden.
            if ("1".equals(bean.getCusInsureType())) {//投被
                mHolder.insureFlag.setVisibility(View.VISIBLE);
                mHolder.beInsuredFlag.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.getCusInsureType())) {//投
                mHolder.insureFlag.setVisibility(View.VISIBLE);
            } else if ("0".equals(bean.getCusInsureType())) {//被
                mHolder.beInsuredFlag.setVisibility(View.VISIBLE);
            }
            mHolder.introduceText.setVisibility(View.VISIBLE);
            // An empty or null introducer name is shown as "-".
            if (TextUtils.isEmpty(bean.getIntroduceCus())) {
                mHolder.introduceText.setText("-");
            } else {
                mHolder.introduceText.setText(bean.getIntroduceCus());
            }
            // By default the checkbox is hidden and the name centred. Only head types "0" and "1"
            // show the checkbox and left-align the name.
            mHolder.checkBox.setVisibility(View.GONE);
            mHolder.checkBox.setAlpha(1f);
            mHolder.refereeText.setGravity(Gravity.CENTER);
            mHolder.refereeText.setAlpha(1f);
            mHolder.introduceText.setAlpha(1f);
            if ("0".equals(bean.getCusHeadType())) {//未录入被介绍人
                mHolder.refereeText.setGravity(Gravity.LEFT);
                mHolder.checkBox.setVisibility(View.VISIBLE);
                mHolder.checkBox.setEnabled(true);
                // The new listener must be attached before setChecked. Otherwise a listener left
                // over from the bean this holder last showed would receive the change and
                // overwrite that other bean's selection.
                mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The selection lives on the bean itself, which is what the tail button's
                        // click later counts.
                        bean.setCusSelceted(isChecked);
                    }
                });
                mHolder.checkBox.setChecked(bean.isCusSelceted());
            } else if ("1".equals(bean.getCusHeadType())) {
                mHolder.refereeText.setGravity(Gravity.LEFT);
                mHolder.checkBox.setVisibility(View.VISIBLE);
                mHolder.checkBox.setEnabled(true);
                // The listener is removed before the checkbox state is restored, so restoring
                // cannot write into any bean. The checkbox is then disabled, so type "1"
                // selections are shown but cannot be changed.
                mHolder.checkBox.setOnCheckedChangeListener(null);
                mHolder.checkBox.setChecked(bean.isCusSelceted());
                mHolder.checkBox.setEnabled(false);
                // Unchecked customers of a type "1" group are dimmed to 0.6 alpha: checkbox, name,
                // introducer, and whichever insure flags the earlier step made visible.
                if (!mHolder.checkBox.isChecked()) {
                    mHolder.checkBox.setAlpha(0.6f);
                    mHolder.refereeText.setAlpha(0.6f);
                    mHolder.introduceText.setAlpha(0.6f);
                    if ("1".equals(bean.getCusInsureType())) {//投被
                        mHolder.beInsuredFlag.setAlpha(0.6f);
                        mHolder.insureFlag.setAlpha(0.6f);
                    } else if ("2".equals(bean.getCusInsureType())) {//投
                        mHolder.insureFlag.setAlpha(0.6f);
                    } else if ("0".equals(bean.getCusInsureType())) {//被
                        mHolder.beInsuredFlag.setAlpha(0.6f);
                    }
                }
            }
        } else if (holder instanceof TailViewHolder) {
            TailViewHolder mHolder = (TailViewHolder) holder;
            // Alpha is reset because only the zero-remaining-messages case below dims the button.
            mHolder.rightButton.setAlpha(1f);
            if ("0".equals(bean.getCusHeadType())) {//未录入被介绍人
                mHolder.rightButton.setEnabled(true);
                // The remaining days are placed inside an HTML font tag, so remainDate "5" renders
                // the label followed by "5天" in red.
                mHolder.leftText.setText(Html.fromHtml("剩余时间:<font color='#ff2c2c'>" + bean.getRemainDate() + "天</font>"));
                mHolder.rightLayout.setVisibility(View.VISIBLE);
                mHolder.rightButton.setText("发送短信");
                mHolder.rightText.setVisibility(View.GONE);
            } else if ("1".equals(bean.getCusHeadType())) {
                mHolder.leftText.setText(Html.fromHtml("剩余时间:<font color='#ff2c2c'>" + bean.getRemainDate() + "天</font>"));
                mHolder.rightLayout.setVisibility(View.VISIBLE);
                // remainMsgTimes "0" disables the button and dims it to 0.3 alpha. The label
                // always shows the count, for example "补发短信(2)" or "补发短信(0)".
                mHolder.rightButton.setEnabled(!"0".equals(bean.getRemainMsgTimes()));
                if ("0".equals(bean.getRemainMsgTimes())) {
                    mHolder.rightButton.setAlpha(0.3f);
                }
                mHolder.rightButton.setText("补发短信(" + bean.getRemainMsgTimes() + ")");
                mHolder.rightText.setVisibility(View.GONE);
            } else if ("2".equals(bean.getCusHeadType())) {//已确认
                mHolder.leftText.setText("确认时间:" + bean.getConfirmDate());
                mHolder.rightLayout.setVisibility(View.GONE);
                mHolder.rightText.setVisibility(View.GONE);
            } else if ("3".equals(bean.getCusHeadType())) {//已拒绝
                mHolder.leftText.setText("拒绝时间:" + bean.getRefuseDate());
                mHolder.rightLayout.setVisibility(View.GONE);
                mHolder.rightText.setVisibility(View.GONE);
            } else {//失效
                mHolder.leftText.setText("失效时间:" + bean.getInvalidDate());
                mHolder.rightLayout.setVisibility(View.GONE);
                mHolder.rightText.setVisibility(View.VISIBLE);
                // invalidReasonCode "1" to "6" each choose a reason text. Any other value,
                // including null, shows the bare prefix.
                if ("1".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：未录入介绍人");
                } else if ("2".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：未短信验证");
                } else if ("3".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：已撤单");
                } else if ("4".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：介绍人犹豫期退保");
                } else if ("5".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：介绍人为投保人（被保人）家庭成员");
                } else if ("6".equals(bean.getInvalidReasonCode())) {
                    mHolder.rightText.setText("失效原因：被合并至已有正式家庭");
                } else {
                    mHolder.rightText.setText("失效原因：");
                }
            }
            // The click handler is installed on every tail row, including rows whose button area
            // the branches above hid.
            mHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scans the customer list attached to this tail bean. It counts the selected
                    // beans and remembers the last one seen, which is the only one when the count
                    // is 1.
                    int count = 0;
                    CusToIntroduceBean selectedCus = null;
                    for (CusToIntroduceBean curBean : bean.getCurCusList()) {
                        if (curBean.isCusSelceted()) {
                            count++;
                            selectedCus = curBean;
                        }
                    }
                    if (count == 0) {
                        ToastUtils.showToast("请选择被介绍人!", 2000);
                    } else if (count == 1) {
                        // The single selection must have a non-empty introducer whose
                        // introduceCusType is exactly "2". Type "1" and every other type are
                        // refused with different toasts, and only then does the similar-customer
                        // query start.
                        if (TextUtils.isEmpty(selectedCus.getIntroduceCus())) {
                            ToastUtils.showToast("无有效介绍人!", 2000);
                        } else if ("1".equals(selectedCus.getIntroduceCusType())) {
                            ToastUtils.showToast("介绍人需为正式客户，潜在客户为无效介绍人!", 2000);
                        } else if (!"2".equals(selectedCus.getIntroduceCusType())) {
                            ToastUtils.showToast("介绍人需为正式客户，未知客户为无效介绍人!", 2000);
                        } else {
                            // The clicked button travels down the request chain so
                            // sendIntroduceSms can later read its label.
                            querySimilarCustomers(selectedCus, ((TailViewHolder) holder).rightButton);
                        }
                    } else {
                        ToastUtils.showToast("只能选择一个被介绍人!", 2000);
                    }
                }
            });
            // isLastFamily hides the divider under the final group.
            if (bean.isLastFamily()) {
                mHolder.divider.setVisibility(View.GONE);
            } else {
                mHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the ordinals from getItemViewType back to layouts. Any view type other than head or
        // tail inflates the middle layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_cus_to_introduce_head_recyclerview, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TAIL.ordinal()) {
            return new TailViewHolder(inflater.inflate(R.layout.item_cus_to_introduce_tail_recyclerview, parent, false));
        } else {
            return new MiddleViewHolder(inflater.inflate(R.layout.item_cus_to_introduce_middle_recyclerview, parent, false));
        }
    }

    /**
     * Implemented by the caller. It runs after an introduce SMS succeeds, whether it was a first
     * send or a resend.
     */
    public interface OnSmsSentListener {//短信发送接口
        void onSmsSent();
    }

    /**
     * Child views are looked up once per inflated row and reused on every bind.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout policyLayout;
        TextView titleText;
        TextView policyNoText;
        TextView effectDateText;
        TextView columnNameText;
        ImageView stateImage;

        HeadViewHolder(View itemView) {
            super(itemView);
            policyLayout = itemView.findViewById(R.id.item_layout_policy);
            titleText = itemView.findViewById(R.id.text_item_title);
            policyNoText = itemView.findViewById(R.id.text_item_policy_no);
            effectDateText = itemView.findViewById(R.id.text_item_effect_date);
            columnNameText = itemView.findViewById(R.id.text_column_name_first);
            stateImage = itemView.findViewById(R.id.item_image_state);
        }
    }

    /**
     * Customer row views. layout is the container whose background changes for the last customer
     * of a group.
     */
    class MiddleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        CheckBox checkBox;
        TextView refereeText;   //被介绍人
        TextView insureFlag;
        TextView beInsuredFlag;
        TextView introduceText; //介绍人
        ImageView editImage;    //修改介绍人按钮
        EditText introduceEdit; //介绍人输入框

        MiddleViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_cus_to_introduce_middle);
            checkBox = itemView.findViewById(R.id.item_cb_btn);
            refereeText = itemView.findViewById(R.id.item_text_referee);
            insureFlag = itemView.findViewById(R.id.item_text_insure_flag);
            beInsuredFlag = itemView.findViewById(R.id.item_text_be_insured_flag);
            introduceText = itemView.findViewById(R.id.item_text_introduce);
            editImage = itemView.findViewById(R.id.item_image_edit);
            introduceEdit = itemView.findViewById(R.id.item_edit_text);
        }
    }

    /**
     * Tail row views. rightLayout holds the SMS button and is hidden for head types "2" and "3"
     * and the invalid case.
     */
    class TailViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;  //时间
        LinearLayout rightLayout;   //补发短信区域
        TextView leftButton;
        TextView rightButton;
        TextView rightText; //失效原因文字
        View divider;

        TailViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.item_left_text);
            rightLayout = itemView.findViewById(R.id.item_right_layout);
            rightText = itemView.findViewById(R.id.item_right_text);
            leftButton = itemView.findViewById(R.id.tv_btn_left);
            rightButton = itemView.findViewById(R.id.tv_btn_right);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }

    /**
     * 查询相似客户
     *
     * @param cusBean   被介绍人客户
     * @param rightView 短信按钮显示区-右侧按钮
     */
    private void querySimilarCustomers(final CusToIntroduceBean cusBean, final TextView rightView) {

        ((CusToIntroduceActivity) context).showLoadingDialog("", null);
        // The query is keyed by the agent code stored in preferences plus the customer's ID
        // number, name and sex. SameCusQueryCallback receives the adapter, bean and button so it
        // can continue the chain.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("idNo", cusBean.getCusIdNo());
        params.put("name", cusBean.getCusName());
        params.put("sex", cusBean.getCusSex());

        HttpManager.getInstance().request(ApiUrls.similarQueryUrl, params, null,
                new SameCusQueryCallback(this, cusBean, rightView), ApiUrls.similarQueryUrl);
    }

    /**
     * 检验家庭合并条件
     *
     * @param cusBean        被介绍人
     * @param potentialOrder 被合并的潜在客户
     * @param rightView      短信按钮显示区-右侧按钮
     */
    final void checkFamilyBeforeMerge(final CusToIntroduceBean cusBean,
                                      final TheSameCusResponseBean.ResponseBodyBean.DataBean potentialOrder,
                                      final TextView rightView) {
        ((CusToIntroduceActivity) context).showLoadingDialog("", null);
        // Looks up the potential customer's family by its familyNo, with familyType fixed at "2".
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("familyNo", potentialOrder.getFamilyNo());
        params.put("familyType", "2");
        HttpManager.getInstance().request(ApiUrls.familyQueryUrl, params, null, new ResponseCallback<CusToIntroduceFamilyResponseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                ((CusToIntroduceActivity) context).dismissLoadingDialog();
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(CusToIntroduceFamilyResponseBean result) {
                LogUtils.log("onSuccess");
                ((CusToIntroduceActivity) context).dismissLoadingDialog();
                // A missing response, response body or status object all end in the same generic
                // service warning.
                if (result != null && result.getResponseBody() != null) {
                    CusToIntroduceFamilyResponseBean.ResponseBodyBean responseBody = result.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // "01" continues; "02" and "03" show the server's message or the generic
                        // warning. Any other status code shows nothing, though the loading dialog
                        // is already dismissed.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {//查询成功
                            // Proceeds only when getFamiluNum is "1" and getFamilyInfo has exactly
                            // one entry. Any other shape shows the family data warning.
                            if (responseBody.getData() != null && "1".equals(responseBody.getData().getFamiluNum())) {//只有1个家庭信息
                                if (responseBody.getData().getFamilyInfo() != null && responseBody.getData().getFamilyInfo().size() == 1) {
                                    final List<?> members =
                                            responseBody.getData().getFamilyInfo().get(0).getFamilyMembers();
                                    // A null member list or a family of at most one member is
                                    // merged directly. A larger family opens the merge web page
                                    // instead, passing the introduced customer's details in the
                                    // query string.
                                    if (members == null || members.size() <= 1) {
                                        mergeCustomer(cusBean, potentialOrder, rightView);
                                    } else {
                                        // Selection and button are stored before the page opens,
                                        // so they stay reachable through the getters while it is
                                        // showing.
                                        setSelectedBean(cusBean);
                                        setSelectedView(rightView);
                                        //打开合并成员页面
                                        String pageUrl = AppUtils.getPageUrl("CustomerMerger")
                                                + "&idNo=" + cusBean.getCusIdNo()
                                                + "&name=" + cusBean.getCusName()
                                                + "&phone=" + cusBean.getCusPhone()
                                                + "&sex=" + cusBean.getCusSex()
                                                + "&relation=" + cusBean.getCusRelationToMain()
                                                + "&cusNo=" + cusBean.getCusNo()
                                                + "&familyNo=" + cusBean.getCusFamilyNo()
                                                + "&backRouter=introListOS";
                                        AppUtils.openWebPage((CusToIntroduceActivity) context, "", pageUrl, true);
                                    }
                                } else {
                                    ToastUtils.showWarnToast("获取相似潜在客户家庭数据异常", 0);
                                }
                            } else {
                                ToastUtils.showWarnToast("获取相似潜在客户家庭数据异常", 0);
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
        }, ApiUrls.familyQueryUrl);
    }

    /**
     * 合并成员
     *
     * @param cusBean   被介绍人
     * @param potential 潜客
     * @param rightView 按钮
     */
    final void mergeCustomer(final CusToIntroduceBean cusBean,
                             final TheSameCusResponseBean.ResponseBodyBean.DataBean potential,
                             final TextView rightView) {
        ((CusToIntroduceActivity) context).showLoadingDialog("", null);
        // Sends the introduced customer's family number and customer number, the potential
        // customer's number, and a fixed cusType of "2".
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("familyNum", cusBean.getCusFamilyNo());
        params.put("cusNo", cusBean.getCusNo());
        params.put("potentialCusNo", potential.getCustomerNumber());
        params.put("cusType", "2");

        HttpManager.getInstance().request(ApiUrls.mergeCustomerUrl, params, null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.log("onFailure");
                        ((CusToIntroduceActivity) context).dismissLoadingDialog();
                        ToastUtils.showWarnToast(message, 0);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean result) {
                        LogUtils.log("onSuccess");
                        ((CusToIntroduceActivity) context).dismissLoadingDialog();
                        if (result != null && result.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = result.getResponseBody();
                            if (responseBody.getStatus() != null) {
                                // A successful merge goes straight on to sendIntroduceSms with the
                                // same customer and button, so a merge always ends in the SMS
                                // step.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {//合并成功
                                    ToastUtils.showToast("合并成员操作成功!", 2000);
                                    sendIntroduceSms(cusBean, rightView);
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//合并失败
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
                }, ApiUrls.mergeCustomerUrl);
    }

    /**
     * 发送短信
     *
     * @param cusBean   被介绍人
     * @param rightView 按钮
     */
    public void sendIntroduceSms(final CusToIntroduceBean cusBean, final TextView rightView) {
        String questionPage = "/question"; //问卷页
        // Builds the questionnaire path from the policy id, then prefixes it with ApiUrls.baseUrl
        // below. For example, policyId "P9" gives "/mobile/index.html#/question?sid=P9&".
        String question = "/mobile/index.html#" + questionPage + "?sid=" + cusBean.getPolicyId() + "&"; //问卷页url
        ((CusToIntroduceActivity) context).showLoadingDialog("", null);
        // The request carries the policy number and effective date, the introducer number, the
        // questionnaire URL, and the introduced customer's number, name, sex and phone, plus the
        // goods name.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(context, "user_agent_code", ""));
        params.put("contNo", cusBean.getPolicyNo());
        params.put("cvalidate", cusBean.getEffectDate());
        params.put("introductNo", cusBean.getIntroduceNo());
        params.put("introductUrl", ApiUrls.baseUrl + question);
        params.put("introductedNo", cusBean.getCusNo());
        params.put("introductedName", cusBean.getCusName());
        params.put("introductedSex", cusBean.getCusSex());
        params.put("introductedPhone", cusBean.getCusPhone());
        params.put("mainRiskName", cusBean.getGoodsName());

        HttpManager.getInstance().request(ApiUrls.introduceSmsUrl, params, null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.log("onFailure");
                        ((CusToIntroduceActivity) context).dismissLoadingDialog();
                        ToastUtils.showWarnToast(message, 0);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean response) {
                        LogUtils.log("onSuccess");
                        ((CusToIntroduceActivity) context).dismissLoadingDialog();
                        if (response != null && response.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                            if (responseBody.getStatus() != null) {
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {//发送成功
                                    // Tells a resend from a first send by the button label.
                                    // onBindViewHolder writes "补发短信(n)", which contains "补", for
                                    // head type "1" and "发送短信" for type "0".
                                    if (rightView.getText().toString().contains("补")) {
                                        ToastUtils.showToast("补发短信成功!", 2000);
                                    } else {
                                        ToastUtils.showToast("发送短信成功!", 2000);
                                    }
                                    // The listener is called only here, on status "01".
                                    listener.onSmsSent();
                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//发送失败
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
                }, ApiUrls.introduceSmsUrl);
    }
}
