/*
 * Shows claim-related message entries in a RecyclerView and handles taps in one of two ways,
 * chosen by the shared selectMode flag. In normal mode a tap builds an H5 page URL carrying the
 * message code, then either opens a share dialog or opens the web page, and finally reports the
 * position. In select mode a tap flips the item's isCheck flag and reports the new state instead.
 * setSelectMode rebinds every row so the check icons appear or disappear together.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.bean.MsgResBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class MsgClaimAdapter extends RecyclerView.Adapter<MsgClaimAdapter.MsgViewHolder> {
    private Context context;
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> items;
    private boolean selectMode;
    OnItemActionListener listener;
    public MsgClaimAdapter(Context context, List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> items) {
        this.context=context;
        // A null list is replaced with an empty one so getItemCount and get never see null. A
        // non-null list is kept by reference, so changes the caller makes later show up after a
        // notify call.
        if(items==null){
            this.items=new ArrayList<>();
        }else{
            this.items=items;
        }
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_claim, parent, false);
        return new MsgViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MsgViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean item=items.get(position);

        // The check icon is set from isCheck on every bind and stays hidden unless select mode is
        // on.
        holder.checkView.setVisibility(selectMode?View.VISIBLE:View.GONE);
        holder.checkView.setImageResource(item.isCheck?R.drawable.radio_checked:R.drawable.radio_normal);

        //读取状态
        holder.dotView.setVisibility(TextUtils.equals(item.readingState,"01") ? View.GONE : View.VISIBLE);
        holder.titleView.setText(item.messageTitle);
        holder.msgView.setText(item.messageContent);
        // A null or empty picture URL hides the image view, but the Glide load below still runs
        // for every row.
        holder.imageView.setVisibility(TextUtils.isEmpty(item.messagePicture) ? View.GONE : View.VISIBLE);
        // 加载图片
        ((RequestBuilder) Glide.with(context).load(item.messagePicture).placeholder(R.drawable.splash)).into(holder.imageView);
        holder.timeView.setText(item.makeDate);
       // 点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectMode){
                    // In select mode a tap only toggles selection. The flag lives on the data
                    // item, so it survives view recycling. notifyItemChanged redraws the row, and
                    // the return skips navigation.
                    item.isCheck=!item.isCheck;
                    OnItemActionListener onItemActionListener=listener;
                    if(onItemActionListener!=null){
                        onItemActionListener.onSelectChanged(item.isCheck);
                    }
                    notifyItemChanged(position);
                    return;
                }
                // The message code is added to the claims-assistant page URL as an extra query
                // parameter.
                String url = AppUtils.buildH5Url(context,  "messageCenter/claimsAssistant");
                url=url+"&messageCode="+item.messageCode;
                // Only when msgShareFlag is exactly "1" are the share details copied into
                // WebViewActivity's static fields before the share dialog opens. Any other value,
                // including null, opens the page directly. Both paths cast context to Activity, so
                // the adapter must be created with an Activity context.
                if (TextUtils.equals(item.msgShareFlag,"1")) {
                    // 分享按钮的操作
                    WebViewActivity.shareTitle = item.messageTitle;
                    WebViewActivity.shareContent = item.messageContent;
                    WebViewActivity.shareImage = item.messagePicture;
                    AppUtils.showShareDialog((Activity) context, item.messageTitle, url, item.messageContent, item.messagePicture, "3", false);
                }else{
                    AppUtils.openWebPage((Activity) context, "", url, false);
                }
                // Reached only in normal mode, after the share dialog or the page has been
                // started.
                OnItemActionListener onItemActionListener=listener;
                if(onItemActionListener!=null){
                    onItemActionListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemActionListener(OnItemActionListener listener){
        this.listener=listener;
    }

    /**
     * Changing the mode rebinds every row at once, because both check visibility and click
     * behaviour depend on the flag.
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode=selectMode;
        notifyDataSetChanged();
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, msgView, timeView;
        private ImageView dotView, imageView,checkView;

        public MsgViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            msgView = (TextView) view.findViewById(R.id.tv_msg);
            dotView = (ImageView) view.findViewById(R.id.iv_dot);
            imageView = (ImageView) view.findViewById(R.id.iv_img);
            checkView=(ImageView)view.findViewById(R.id.iv_check);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * onSelectChanged receives the item's new isCheck value after a tap in select mode.
     * onItemClick receives the adapter position after a tap in normal mode.
     */
    public interface OnItemActionListener{
        void onSelectChanged(boolean check);
        void onItemClick(int position);
    }
}
