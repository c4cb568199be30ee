/*
 * Binds activation-code ticket items to a RecyclerView. States "01" and "02" show the pending
 * layout with a share icon. State "03" shows the finished layout with policy holder, policy number
 * and effective date. Each row builds a product detail H5 URL from the item and the stored org
 * name. The share icon opens a WxShareDialog, and its WeChat button forwards the item's code,
 * name, that URL and the sharing image to OnShareClickListener. Tapping a finished row opens an
 * order detail page in a web view.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.TicketListActivity;
import com.sylarix.mshmobieapp.bean.TicketResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {
    private List<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean> items;
    private Context context;
    private OnShareClickListener shareListener;

    /**
     * A null list becomes empty so getItemCount and binding never see null.
     */
    public TicketAdapter(Context x, List<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean> items, boolean isdaiFukuan, TicketActionListener listener) {
        context = x;
        if (items == null) {
            this.items = new ArrayList<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean>();
        } else
            this.items = items;

    }

    @Override
    public void onBindViewHolder(TicketAdapter.TicketViewHolder holder, int position) {
        final TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean dataInfoBean = items.get(position);

        // States "01" and "02" get identical displays: the pending block, the product name, the
        // activation code and the share icon.
        if (TextUtils.equals("01", dataInfoBean.getInsuranceState())) {
            holder.pendingStatus.setVisibility(View.VISIBLE);
            holder.finishedStatus.setVisibility(View.GONE);
            holder.nameText.setText(dataInfoBean.getProductName());
            holder.codeText.setText("激活码：" + dataInfoBean.getInsuranceCode());
            holder.shareIcon.setVisibility(View.VISIBLE);


        } else if (TextUtils.equals("02", dataInfoBean.getInsuranceState())) {
            holder.pendingStatus.setVisibility(View.VISIBLE);
            holder.finishedStatus.setVisibility(View.GONE);
            holder.nameText.setText(dataInfoBean.getProductName());
            holder.codeText.setText("激活码：" + dataInfoBean.getInsuranceCode());
            holder.shareIcon.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("03", dataInfoBean.getInsuranceState())) {
            holder.pendingStatus.setVisibility(View.GONE);
            holder.finishedStatus.setVisibility(View.VISIBLE);
            holder.shareIcon.setVisibility(View.GONE);
            holder.activationCodeText.setText("激活码：" + dataInfoBean.getInsuranceCode());
            holder.finishTitle.setText(dataInfoBean.getProductName());
            holder.finishName.setText("投保人：" + dataInfoBean.getAppntName());
            // An empty or null policy number shows just the prefix, not the text "null". The
            // effective date below works the same way.
            holder.contractNoText.setText("保单号：" + (TextUtils.isEmpty(dataInfoBean.getContNo()) ? "" : dataInfoBean.getContNo()));
            holder.effectDateText.setText("生效日：" + (TextUtils.isEmpty(dataInfoBean.getEffectTime()) ? "" : dataInfoBean.getEffectTime()));
        }

        Glide.with(context).load(dataInfoBean.getThumbnailUrl()).into(holder.thumbImage);


        // Preference values are read on each bind. The agent name goes to the share dialog, and
        // the org name goes into both URLs.
        String userAgentName = PrefUtils.getString2(context, "user_agent_name", "");//此为name

        String userOrgName = PrefUtils.getString2(context, "user_org_name", "");

        // The item fields are appended with "&", one key=value pair per field, after the URL
        // returned by buildH5Url. The contNo value is appended even when it is empty.
        String url = AppUtils.buildH5Url(context, "cardInsuranceList/kangyibao/productdetail");//产品详情
        url += "&insuranceCode="+dataInfoBean.getInsuranceCode()+"&orgName="+userOrgName+"&contNo="+dataInfoBean.getContNo();


        // A final copy is needed so the anonymous click listener can capture the URL.
        final String finalUrl = url;

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(context,finalUrl,dataInfoBean,userAgentName);
            }
        });

        // The whole row is clickable in every state, but only state "03" does anything.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.equals("03", dataInfoBean.getInsuranceState())) {

                    try {

                        String completedUrl = AppUtils.buildH5Url(context, "cardInsuranceList/kangyibao/orderdetail");//跳转到完成界面
                        completedUrl +="&insuranceCode="+dataInfoBean.getInsuranceCode()+"&orgName="+userOrgName+"&contNo="+dataInfoBean.getContNo();

                        // The context must be a TicketListActivity. Any exception from the cast or
                        // from opening the page is printed and ignored, so the click then does
                        // nothing.
                        AppUtils.openWebView((TicketListActivity) context, "", completedUrl, false,false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_list_recyclerview, parent, false);
        return new TicketViewHolder(view);
    }

    public void setItems(List<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean> items, boolean isdaiFukuan) {
        if (items == null) {
            this.items = new ArrayList<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean>();
        } else
            this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.shareListener = listener;
    }

    /**
     * Builds a fresh dialog on each share tap. It is cancelable, and the friend-line share option
     * is turned off, leaving only the WeChat button wired below.
     */
    private void showShareDialog(Context context, String url, TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean dataInfo,String name) {

        WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(context);
        builder.setCancelable(true);
        builder.setWxFriendLineShown(false);

        builder.setWxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no share listener set, the WeChat button does nothing beyond what the
                // dialog itself does.
                if (shareListener != null) {
                    shareListener.onShareClick(dataInfo.getInsuranceCode(), dataInfo.getProductName(), url,dataInfo.getSharingImage());
                }
            }
        });

        builder.create().show();
    }

    /**
     * ViewHodler
     */
    static class TicketViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout pendingStatus;//待激活
        private LinearLayout finishedStatus;//已完成

        private TextView codeText;
        private TextView nameText;
        private ImageView thumbImage;


        private TextView finishTitle;
        private TextView finishName;
        private TextView contractNoText;
        private TextView effectDateText;

        private ImageView shareIcon;
        private TextView activationCodeText;


        public TicketViewHolder(View itemView) {
            super(itemView);

            codeText = itemView.findViewById(R.id.code);
            nameText = itemView.findViewById(R.id.name);
            thumbImage = itemView.findViewById(R.id.iv_img);

            pendingStatus = itemView.findViewById(R.id.ll_dai_status);
            finishedStatus = itemView.findViewById(R.id.ll_finish_status);

            finishTitle = itemView.findViewById(R.id.finish_title);
            finishName = itemView.findViewById(R.id.finish_name);
            contractNoText = itemView.findViewById(R.id.finish_num);
            effectDateText = itemView.findViewById(R.id.finish_date);

            shareIcon = itemView.findViewById(R.id.iv_share);
            activationCodeText = itemView.findViewById(R.id.tv_code);


        }
    }

    /**
     * policyNo receives the item's insurance (activation) code, not its policy number.
     */
    public interface OnShareClickListener {
        void onShareClick(String policyNo, String goodsName, String url,String image);
    }

    public interface TicketActionListener {
    }
}
