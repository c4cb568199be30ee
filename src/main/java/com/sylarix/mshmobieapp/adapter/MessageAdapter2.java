/*
 * Lists user messages and switches between two click behaviors. In selection mode a tap flips the
 * message's isCheck flag in place, rebinds that row and reports the new state to the listener.
 * Otherwise, messages whose jumpFlag is "Y" open a web page whose URL is built from the template
 * code through PageRouteMapper, either as a share page or as a plain page. setSelectionMode shows
 * or hides the check icons on every row.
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

public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.MessageViewHolder> {

    /**
     * Read on each bind to show the check icons, and on each tap to choose between toggling and
     * opening the page.
     */
    private boolean selectionMode;
    private Context context;
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> messages;
    /**
     * May be null; each callback is checked before it is called.
     */
    MessageActionListener listener;

    /**
     * A null list becomes an empty list. A non-null list is kept by reference, so the isCheck
     * flags toggled here are visible to the caller's list.
     */
    public MessageAdapter2(Context context, List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> messages) {
        this.context = context;
        if (messages == null) {
            this.messages = new ArrayList<>();
        } else {
            this.messages = messages;
        }
    }

    /**
     * onItemClicked fires only in normal mode, after a jump page opens. onCheckedChanged fires in
     * selection mode with the message's new checked state.
     */
    public interface MessageActionListener {
        void onItemClicked(int position);

        void onCheckedChanged(boolean isChecked);
    }

    public void setActionListener(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean message = messages.get(position);

        // Check icons appear only in selection mode, and their image follows each message's
        // isCheck flag.
        int checkVisibility = selectionMode ? View.VISIBLE : View.GONE;
        holder.ivCheck.setVisibility(checkVisibility);
        holder.ivCheck.setImageResource(message.isCheck ? R.drawable.radio_checked : R.drawable.radio_normal);
        // The unread dot is hidden only when readingState is "01".
        holder.ivDot.setVisibility(TextUtils.equals(message.readingState, "01") ? View.GONE : View.VISIBLE);

        holder.tvName.setText(message.messageTitle);
        holder.tvMsg.setText(message.messageContent);
        // The image view is hidden when there is no picture, but Glide still loads into it with
        // the splash placeholder.
        holder.ivImg.setVisibility(TextUtils.isEmpty(message.messagePicture) ? View.GONE : View.VISIBLE);
        Glide.with(context)
                .load(message.messagePicture)
                .placeholder(R.drawable.splash)
                .into(holder.ivImg);
        holder.tvTime.setText(message.makeDate);
        // The detail row and divider are shown only for jumpFlag "Y", the same condition under
        // which a tap opens a page.
        if (TextUtils.equals(message.jumpFlag, "Y")) {
            holder.rlDetail.setVisibility(View.VISIBLE);
            holder.vView.setVisibility(View.VISIBLE);
        } else {
            holder.rlDetail.setVisibility(View.GONE);
            holder.vView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared message object and rebinds only this row, using the
                // position captured at bind time.
                if (selectionMode) {
                    message.isCheck = !message.isCheck;
                    if (listener != null) {
                        listener.onCheckedChanged(message.isCheck);
                    }
                    notifyItemChanged(position);
                } else if (TextUtils.equals(message.jumpFlag, "Y")) {
                    // The template code maps to a route, which becomes a full web URL. The message
                    // code plus the mapper's type suffix, the activity id and the service apply
                    // number are then appended, with null ids sent as empty strings.
                    PageRouteMapper routeMapper = PageRouteMapper.INSTANCE;
                    String msgcodeNum = routeMapper.routeForCode(message.templateCode);
                    msgcodeNum = AppUtils.getWebUrl(context, msgcodeNum);
                    String data = msgcodeNum
                            + "&messageCode="
                            + message.messageCode + "" + routeMapper.getMsgTypeSuffix(message.templateCode)
                            + "&activityId=" + (message.activityId == null ? "" : message.activityId)
                            + "&serviceApplyNo=" + (message.serviceApplyNo == null ? "" : message.serviceApplyNo);

                    // Share flag "1" stores title, content and picture in WebViewActivity's static
                    // fields before opening the share page with type "3". Any other flag opens a
                    // plain web page.
                    if (TextUtils.equals(message.msgShareFlag, "1")) {
                        WebViewActivity.shareTitle = message.messageTitle;
                        WebViewActivity.shareContent = message.messageContent;
                        WebViewActivity.shareImage = message.messagePicture;
                        AppUtils.openSharePage((Activity) context, message.messageTitle, data, message.messageContent, message.messagePicture, "3", false);
                    } else {
                        AppUtils.openWebPage((Activity) context, "", data, false);
                    }

                    if (listener != null) {
                        listener.onItemClicked(position);
                    }
                }
            }

        });

    }

    /**
     * Every visible row is rebound, so check icons appear or disappear across the list at once.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context. attachToRoot is false because RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_user_server, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values on them.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvMsg;
        private ImageView ivDot;
        private ImageView ivImg;
        private ImageView ivCheck;
        private TextView tvTime;
        private RelativeLayout rlDetail;
        private View vView;

        public MessageViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvMsg = view.findViewById(R.id.tv_msg);
            ivDot = view.findViewById(R.id.iv_dot);
            ivImg = view.findViewById(R.id.iv_img);
            ivCheck = view.findViewById(R.id.iv_check);
            tvTime = view.findViewById(R.id.tv_time);
            rlDetail = view.findViewById(R.id.rl_detail);
            vView = view.findViewById(R.id.v_view);
        }
    }
}
