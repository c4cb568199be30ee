/*
 * Turns a list of menu function entries into rows showing a Glide-loaded icon and a name, then
 * routes a tap by the entry's name and jump URL. "哈拉养客" opens CusManagerNewActivity. "哈拉获客" opens
 * a web page whose query carries agent data read from PrefUtils. Every other entry opens its own
 * jump URL through AppUtils.buildWebUrl, or YangDetailActivity when it has none. Web pages are
 * opened by casting the context to Activity, so the adapter must be built with an Activity.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.activity.CusManagerNewActivity;
import com.sylarix.mshmobieapp.activity.YangDetailActivity;
import com.sylarix.mshmobieapp.bean.HaLaModuleBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.msinsurance.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CentralMenuAdapter extends RecyclerView.Adapter<CentralMenuAdapter.CentralViewHolder>{
    private Context context;

    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing this
     * list.
     */
    private List<HaLaModuleBean.ResponseBodyBean.DataBean> items;

    public CentralMenuAdapter(List<HaLaModuleBean.ResponseBodyBean.DataBean> items, Context context) {
        this.items = items;
        this.context =  context;
    }

    @NonNull
    @Override
    public CentralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.central_item, parent, false);
        return  new CentralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CentralViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click listener captures this item, and a new listener is set on every bind, so a
        // recycled row always acts for the item it currently shows.
        HaLaModuleBean.ResponseBodyBean.DataBean item = items.get(position);
        Glide.with(context).load(item.getFuncIconUrl()).into(holder.iconView);
        holder.titleView.setText(item.getFuncName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing compares the exact display name, so any other text, including null,
                // falls through to the generic branch below.
                if (TextUtils.equals(item.getFuncName(), "哈拉养客")) {
                    CusManagerNewActivity.launch(context, 1);
                } else if (TextUtils.equals(item.getFuncName(), "哈拉获客")) {
                    // With no jump URL, the guest page is built from stored preferences, and a
                    // missing preference adds an empty string.
                    if (TextUtils.isEmpty(item.getFuncJumpUrl())) {
                        try {
                            String url = "http://guest.insurer.example/guest/?orgCode=" + PrefUtils.getString2(context, "user_org_code", "") +
                                    "&agentId=" + PrefUtils.getString2(context, "user_agent_code", "") + "&agentName=";
                            // URLEncoder writes spaces as '+', which is then rewritten to %20; for
                            // example "Li Ming" becomes "Li+Ming" and then "Li%20Ming".
                            String temp = URLEncoder.encode(PrefUtils.getString2(context, "user_agent_name", ""), "utf-8");
                            url += temp.replaceAll("\\+", "%20");
                            AppUtils.openWebPage((Activity) context, "", url, true);
                        } catch (Exception e) {
                            // Any failure in building or opening the page, including a context
                            // that is not an Activity, is only printed, and the tap does nothing.
                            e.printStackTrace();
                        }
                    } else {
                        //带有参数的url请求头部
                        String url2 = item.getFuncJumpUrl();
                        String userId = PrefUtils.getString2(context, "user_id", "");
                        String agentCode = PrefUtils.getString2(context, "user_agent_code", "");
                        String agentId = PrefUtils.getString2(context, "user_agent_code", "");
                        String phone = PrefUtils.getString2(context, "user_phone", "") ;
                        String orgCode = PrefUtils.getString2(context, "user_org_code", "");
                        try {
                            // The agent name is first URL-encoded with %20 for spaces, and that
                            // encoded text is what gets Base64-encoded below.
                            String agentName = URLEncoder.encode(PrefUtils.getString2(context, "user_agent_name", ""), "utf-8");
                            agentName = agentName.replaceAll("\\+", "%20");
                            // Each value is Base64-encoded with NO_WRAP so no line break enters
                            // the URL; for example "123" becomes "MTIz". The '?' appended here
                            // expects the jump URL to have no query string yet.
                            url2 = url2 + "?userId=" + Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP) + "&agentCode=" + Base64.encodeToString(agentCode.getBytes(), Base64.NO_WRAP) +
                                    "&mobilePhone=" + Base64.encodeToString(phone.getBytes(), Base64.NO_WRAP) + "&orgCode=" + Base64.encodeToString(orgCode.getBytes(), Base64.NO_WRAP) +
                                    "&agentId=" + Base64.encodeToString(agentId.getBytes(), Base64.NO_WRAP) + "&agentName=" + Base64.encodeToString(agentName.getBytes(), Base64.NO_WRAP);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        AppUtils.openWebPageWithFlags((Activity) context, "", url2, true, false);
                    }
                } else {
                    //没有相应的跳转Url
                    if (TextUtils.isEmpty(item.getFuncJumpUrl())) {
                        // With no jump URL, a generic entry opens YangDetailActivity with no
                        // extras.
                        Intent intent = new Intent(context, YangDetailActivity.class);
                        context.startActivity(intent);
                    } else {
                        //带有参数的url请求头部
                        String url = AppUtils.buildWebUrl(context, item.getFuncJumpUrl()) ;
                        AppUtils.openWebPageWithFlags((Activity) context, "", url, true, false);
                    }
                }
            }
        });

    }

    /**
     * Looks up the root, icon and title views once per inflated row, so binding does no view
     * searches.
     */
    static class CentralViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView titleView;

        public CentralViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            iconView = (ImageView) rootView.findViewById(R.id.iv_central_icon);
            titleView = (TextView) rootView.findViewById(R.id.tv_central_text);
        }
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }
}
