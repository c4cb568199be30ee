/*
 * Shows message center entries in two row styles and opens a web page when one is tapped. Type
 * "010000" uses the second layout with title, content and dot. Every other type uses the first
 * layout with title, optional picture and content; "040000" messages get a longer line limit and a
 * detail entry controlled by jumpFlag. A tap builds a URL through AppUtils.buildWebUrl and
 * PageRouteMapper, opens it as a share page when msgShareFlag is "1" or as a plain page otherwise,
 * and then notifies the optional listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.bean.MsgResBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.route.PageRouteMapper;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Used by Glide and cast to Activity when a page opens, so it must be an Activity.
     */
    private Context context;

    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> products;

    OnItemClickListener clickListener;

    public MessageAdapter(Context context, List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> products) {
        this.context = context;
        if (products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = products;
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false) ;
        return new MessageViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean product = products.get(position) ;
        // Both layouts live in one item view; each branch shows one and hides the other, so a
        // reused holder never shows both.
        if (TextUtils.equals(product.messageType, "010000")) {
            holder.typeOneLayout.setVisibility(View.GONE);
            holder.typeTwoLayout.setVisibility(View.VISIBLE);
            holder.nameView2.setText(products.get(position).messageTitle);
            holder.msgView2.setText(products.get(position).messageContent);
            // Only the dot of the visible layout is updated, and it shows when readingState equals
            // "02".
            holder.dotView1.setVisibility(TextUtils.equals(products.get(position).readingState, "02") ? View.VISIBLE : View.GONE);
        } else {
            if (TextUtils.equals(product.messageType, "040000")) {
                // The line limit is set in both branches because holders are reused across message
                // types.
                holder.msgView1.setMaxLines(20);
                //jumpFlag为Y时跳转入口可见
                if (TextUtils.equals(product.jumpFlag, "Y")) {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                holder.msgView1.setMaxLines(2);
            }
            holder.typeOneLayout.setVisibility(View.VISIBLE);
            holder.typeTwoLayout.setVisibility(View.GONE);
            holder.nameView1.setText(products.get(position).messageTitle);
            // Picture and text are exclusive: a non-empty messagePicture shows the image and hides
            // msgView1, and an empty one does the reverse.
            holder.imageView.setVisibility(TextUtils.isEmpty(products.get(position).messagePicture) ? View.GONE : View.VISIBLE);
            holder.msgView1.setVisibility(TextUtils.isEmpty(products.get(position).messagePicture) ? View.VISIBLE : View.GONE);
            // The load is requested even for an empty picture, whose image view was hidden above.
            Glide.with(context).load(products.get(position).messagePicture)
                    .placeholder(R.drawable.splash).into(holder.imageView);
            holder.msgView1.setText(products.get(position).messageContent);
            holder.dotView2.setVisibility(TextUtils.equals(products.get(position).readingState, "02") ? View.VISIBLE : View.GONE);
        }
        holder.timeView.setText(product.makeDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                if (TextUtils.equals(product.messageType, "040000")) {
                    // A "040000" message whose jumpFlag is not "Y" ignores the tap entirely, so it
                    // opens no page and does not notify the listener.
                    if (!TextUtils.equals(product.jumpFlag, "Y")) return;
                    // The route path and the type suffix both come from templateCode; a null
                    // activityId or serviceApplyNo is sent as an empty value.
                    url = AppUtils.buildWebUrl(context, PageRouteMapper.INSTANCE.routeForCode(product.templateCode))
                            + "&messageCode="  + product.messageCode + PageRouteMapper.INSTANCE.getMsgTypeSuffix(product.templateCode)
                            + "&activityId=" + (product.activityId == null ? "" : product.activityId)
                            + "&serviceApplyNo="  + (product.serviceApplyNo == null ? "" : product.serviceApplyNo);

                } else {
                    // Every other message type opens the same fixed page and passes messageCode to
                    // identify the message.
                    url = AppUtils.buildWebUrl(context, "messageCenter/claimsAssistant") + "&messageCode=" + product.messageCode;
                }
                //需要分享
                if (TextUtils.equals(product.msgShareFlag, "1")) {
                    // The share fields are static on WebViewActivity, so they always hold the last
                    // shared message that was tapped.
                    WebViewActivity.shareTitle = product.messageTitle;
                    WebViewActivity.shareContent = product.messageContent;
                    WebViewActivity.shareImage = product.messagePicture;
                    AppUtils.openShareWebPage((Activity) context, product.messageTitle, url, product.messageContent,
                            product.messagePicture, "3", false);
                } else {
                    AppUtils.openWebPage((Activity) context, product.messageTitle, url, false);
                }
                if (clickListener != null) {
                    // Receives the position from this row's last bind, not a position looked up at
                    // tap time.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView2;
        private TextView nameView1;
        private TextView msgView1;
        private TextView msgView2;
        private ImageView dotView1;
        private ImageView dotView2;
        private ImageView imageView;
        private TextView timeView;
        private View divider;
        private RelativeLayout detailLayout;
        private LinearLayout typeOneLayout;
        private LinearLayout typeTwoLayout;

        public MessageViewHolder(View view) {
            super(view);
            nameView2 = (TextView) view.findViewById(R.id.tv_name2);
            nameView1 = (TextView) view.findViewById(R.id.tv_name1);
            msgView1 = (TextView) view.findViewById(R.id.tv_msg1);
            msgView2 = (TextView) view.findViewById(R.id.tv_msg2);
            dotView1 = (ImageView) view.findViewById(R.id.iv_dot);
            dotView2 = (ImageView) view.findViewById(R.id.iv_dot2);
            imageView = (ImageView) view.findViewById(R.id.iv_img);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            divider = view.findViewById(R.id.v_view);
            detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail);
            typeOneLayout = (LinearLayout) view.findViewById(R.id.ll_type_one);
            typeTwoLayout = (LinearLayout) view.findViewById(R.id.ll_type_two);
        }
    }

    /**
     * Replaces the whole list, turning null into an empty list, and redraws every row with
     * notifyDataSetChanged.
     */
    public void setProducts(List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> products) {
        if (products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products = products;
        }
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
