/*
 * Shows a paged message list for one menu category, lets the user check messages to delete them,
 * and marks single messages or the whole category as read. start packs the menu item into the
 * intent, onCreate sets up the title bar and edit toggle, and initViews wires the refresh layout,
 * whose auto-refresh drives loadMessages. loadMessages fills listMsg page by page, and
 * refreshAdapter binds it to MessageAdapter2, whose callbacks feed markAsRead and the select-all
 * state. Bottom-bar buttons go through showConfirmDialog, which runs del (then deleteMessages) or
 * requestMarkAllRead, and a successful mark-all starts a fresh refresh. listMsg, pageNumber,
 * isSelectAll and the adapter are shared by all these paths.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.MessageAdapter2;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.bean.MsgResBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgUserServerActivity extends BaseActivity {
    private ImageView iv_all_check;
    private TextView tv_all_check;
    private ImageView iv_del;
    private TextView tv_del;
    private ImageView iv_clear;
    private TextView tv_clear;
    private LinearLayout ll_no_data;
    private LinearLayout ll_action;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler_view;
    /**
     * Category read from the "menu" intent extra; its menuCode filters list and mark-all requests,
     * and when it is null no messageType is sent.
     */
    private MsgMenuBean.ResponseBodyBean.MenuItem menuItem;
    /**
     * Next page to request, starting at 1; a pull-to-refresh resets it to 1 and a successful
     * non-empty page advances it while pages remain.
     */
    private int pageNumber=1;
    /**
     * Total page count from the last successful list response, compared with pageNumber to decide
     * whether more data exists.
     */
    private int pages=1;
    /**
     * Null until the first successful list load; page 1 results replace its contents and later
     * pages append to it.
     */
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> listMsg;
    private MessageAdapter2 adapter;
    /**
     * True while the bottom action bar is shown and items can be checked; toggled by the title's
     * right-hand text.
     */
    private boolean isMultiMode;
    /**
     * Holds the action the next select() call will perform, not the current selection. Each call
     * flips it. It starts true, so the first tap checks all.
     */
    private boolean isSelectAll=true;

    /**
     * Applies the action stored in isSelectAll to every loaded item, shows the matching all-check
     * icon, flips the flag and redraws. Example: with the flag true, three items all become
     * checked, the icon shows checked and the flag becomes false, so the next tap unchecks all
     * three.
     */
    private void select() {
        if(isSelectAll){
            for(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean:listMsg){
                bean.isCheck=true;
            }
            iv_all_check.setImageResource(R.drawable.radio_checked);
            isSelectAll=false;
        }else{
            for(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean:listMsg){
                bean.isCheck=false;
            }
            iv_all_check.setImageResource(R.drawable.radio_normal);
            isSelectAll=true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reached only from the confirm dialog with type 1; it sends the mark-all request without
     * touching the local list.
     */
    private void markAllAsRead() {
        requestMarkAllRead();
    }
    private void del() {
        List<String> listStrs = new ArrayList<>();
        List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> copyList=new ArrayList<>();
        copyList.addAll(listMsg);
        // Iterates over a copy because removing from listMsg inside an enhanced for loop over
        // listMsg itself would throw ConcurrentModificationException. Example: with A checked, B
        // unchecked and C checked, the list keeps only B and the codes of A and C are collected.
        for(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean:copyList){
            if(bean.isCheck){
                listMsg.remove(bean);
                listStrs.add(bean.messageCode);
            }
        }

        // The list and view change before the codes are sent; if nothing was checked, an empty
        // code list is still sent.
        adapter.notifyDataSetChanged();
        deleteMessages(listStrs);
    }
    private void loadMessages() {
        // Builds the list request from the saved agent and organization codes, the current
        // pageNumber with a fixed page size of 10, and the menu's code as message type when
        // present.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pageinfo = new HashMap<>();
        pageinfo.put("page",""+pageNumber);
        pageinfo.put("pageSize","10");
        params.put("pageingInfo",pageinfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("manageCom",PrefUtils.getString2(this,"user_org_code",""));
        if(menuItem!=null)
            params.put("messageType",menuItem.menuCode);
        // The callback reads pageNumber when the reply arrives, not when the request was sent, so
        // it relies on no other load changing it in between.
        HttpManager.getInstance().request(ApiUrls.URL_MESSAGE_LIST, params,null,new ResponseCallback<MsgResBean>(){
            @Override
            public void onFailure(String error) {
                // Stops whichever indicator matches the request; pageNumber is left unchanged, so
                // the next attempt asks for the same page, and a failed first page also turns
                // load-more off.
                dismissLoadingDialog();
                ToastUtils.showWarnToast(error, 0);
                if(pageNumber==1){
                    if(refreshLayout!=null){
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }else{
                    if(refreshLayout!=null){
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(MsgResBean responseBean) {
                dismissLoadingDialog();
                // Finishes only the indicator that matches the request kind, and only while it is
                // still running.
                if(pageNumber==1){
                    if(refreshLayout!=null&&refreshLayout.isRefreshing()){
                        refreshLayout.finishRefresh();
                    }
                }else{
                    if(refreshLayout!=null&&refreshLayout.isLoading()){
                        refreshLayout.finishLoadMore();
                    }
                }
                // A missing response, body or status ends the callback silently after the
                // indicator has been stopped; a missing data block does the same further down.
                if(responseBean==null||responseBean.getResponseBody()==null){
                    return;
                }else{
                    MsgResBean.ResponseBodyBean body=responseBean.getResponseBody();
                    if(body==null||body.getStatus()==null){
                        return;
                    }
                    // Only "01" updates the list; "02" and "03" show the server's message when one
                    // is given, and any other code is ignored.
                    if("01".equals(body.getStatus().getStatusCode())){
                        if(body.getData()==null){
                            return;
                        }
                        pages=body.getData().getPagingInfo().getPages();
                        // Page 1 means a fresh load, so existing items are cleared in place, or
                        // the list is created, before the new ones are added.
                        if(pageNumber==1){
                            if(listMsg==null)
                                listMsg=new ArrayList<>();
                            else
                                listMsg.clear();
                        }

                        if(body.getData().getMessageInfos()!=null&&body.getData().getMessageInfos().size()>0){
                            if(ll_no_data!=null)
                                ll_no_data.setVisibility(View.GONE);
                            if(refreshLayout!=null){
                                refreshLayout.setEnableLoadMore(true);
                            }
                            if(listMsg!=null)
                                listMsg.addAll(body.getData().getMessageInfos());
                            refreshAdapter();
                            // Example with pages equal to 3: loading page 1 moves pageNumber to 2,
                            // page 2 moves it to 3, and page 3 leaves it at 3 and marks no more
                            // data.
                            if(pageNumber<pages){
                                pageNumber++;
                                if(refreshLayout!=null)
                                    refreshLayout.setNoMoreData(false);
                            }else{
                                if(refreshLayout!=null)
                                    refreshLayout.setNoMoreData(true);
                            }
                        }else{
                            // An empty page 1 shows the empty view and turns load-more off; an
                            // empty later page changes nothing beyond the indicator already
                            // stopped above.
                            if(pageNumber==1){
                                refreshAdapter();
                                if(refreshLayout!=null){
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                if(ll_no_data!=null)
                                    ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }

                    }else if("02".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }else if("03".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }
                }
            }
        },ApiUrls.URL_MESSAGE_LIST);
    }
    
    /**
     * Must run after setContentView because it looks up views; the menu title, when present,
     * replaces the default title set in onCreate.
     */
    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler_view = findViewById(R.id.recycler_view);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        menuItem =(MsgMenuBean.ResponseBodyBean.MenuItem) getIntent().getSerializableExtra("menu");
        if(this.menuItem!=null)
            setTitleText(this.menuItem.menuTitle);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        CustomRefreshHeader header=new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets paging to page 1 and hides the empty view before reloading.
                pageNumber=1;
                ll_no_data.setVisibility(View.GONE);
                loadMessages();
            }
        });
        ClassicsFooter footer=new ClassicsFooter(this);
        // A zero finish duration makes the footer leave its finished state without delay.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the current pageNumber, which the previous successful load already
                // advanced.
                loadMessages();
            }
        });
        // Starts the first load through the refresh listener after a 20 ms delay instead of
        // calling loadMessages directly.
        refreshLayout.autoRefresh(20);
        iv_all_check=findViewById(R.id.iv_all_check);
        tv_all_check=findViewById(R.id.tv_all_check);
        iv_del=findViewById(R.id.iv_del);
        tv_del=findViewById(R.id.tv_del);
        iv_clear=findViewById(R.id.iv_clear);
        tv_clear=findViewById(R.id.tv_clear);

        // Each bottom-bar action has an icon and a label with the same handler; type 0 asks to
        // confirm deletion and type 1 asks to confirm marking all as read.
        iv_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        tv_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=0;
                showConfirmDialog("是否删除？",type);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=0;
                showConfirmDialog("是否删除？",type);
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=1;
                showConfirmDialog("是否标记已读？",type);
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=1;
                showConfirmDialog("是否标记已读？",type);
            }
        });
    }

    /**
     * Sends the collected message codes with the agent code under a loading dialog that both
     * callbacks dismiss. Success and unknown codes change nothing more, since del already updated
     * the list; "02" and "03" show the server message when present.
     */
    private void deleteMessages(List<String> listStrs) {
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("messages",listStrs);
        this.showDefaultLoading();
        HttpManager.getInstance().request(ApiUrls.URL_MESSAGE_DELETE, params,null,new ResponseCallback<ResponseBaseBean>(){
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(error, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                if(responseBean==null||responseBean.getResponseBody()==null){
                    return;
                }else{
                    ResponseBaseBean.ResponseBodyBean body=responseBean.getResponseBody();
                    if(body==null||body.getStatus()==null){
                        return;
                    }
                    if("01".equals(body.getStatus().getStatusCode())){
                        // nothing more to do on success
                    }else if("02".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }else if("03".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }
                }
            }
        },ApiUrls.URL_MESSAGE_DELETE);
    }

    /**
     * Sends the same paging, agent, organization and type fields as the list request, with
     * pageNumber as the last load left it. On "01", autoRefresh runs the refresh listener, which
     * reloads from page 1 so the new read states appear.
     */
    private void requestMarkAllRead() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pageinfo = new HashMap<>();
        pageinfo.put("page",""+pageNumber);
        pageinfo.put("pageSize","10");
        params.put("pageingInfo",pageinfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("manageCom",PrefUtils.getString2(this,"user_org_code",""));
        if(menuItem!=null)
            params.put("messageType",menuItem.menuCode);
        HttpManager.getInstance().request(ApiUrls.URL_MESSAGE_READ_ALL, params,null,new ResponseCallback<ResponseBaseBean>(){
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(error, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                if(responseBean==null||responseBean.getResponseBody()==null){
                    return;
                }else{
                    ResponseBaseBean.ResponseBodyBean body=responseBean.getResponseBody();
                    if(body==null||body.getStatus()==null){
                        return;
                    }
                    if("01".equals(body.getStatus().getStatusCode())){
                        refreshLayout.autoRefresh(20);
                    }else if("02".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }else if("03".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }
                }
            }
        },ApiUrls.URL_MESSAGE_READ_ALL);
    }

    /**
     * Marks one message as read using its own type and code and a fixed page 1 paging block. On
     * success it sets readingState to "01" on the captured bean object and redraws, so the change
     * applies to that object only.
     */
    private void markAsRead(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pageinfo = new HashMap<>();
        pageinfo.put("page","1");
        pageinfo.put("pageSize","10");
        params.put("pageingInfo",pageinfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("messageType",bean.messageType);
        params.put("messageCode",bean.messageCode);
        HttpManager.getInstance().request(ApiUrls.URL_MESSAGE_READ, params,null,new ResponseCallback<ResponseBaseBean>(){
            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(error, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                if(responseBean==null||responseBean.getResponseBody()==null){
                    return;
                }else{
                    ResponseBaseBean.ResponseBodyBean body=responseBean.getResponseBody();
                    if(body==null||body.getStatus()==null){
                        return;
                    }
                    if("01".equals(body.getStatus().getStatusCode())){
                        bean.readingState="01";
                        adapter.notifyDataSetChanged();
                    }else if("02".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }else if("03".equals(body.getStatus().getStatusCode())){
                        if(body.getStatus().getStatusMessage()!=null)
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                    }
                }
            }
        },ApiUrls.URL_MESSAGE_READ);
    }

    /**
     * Creates the adapter from listMsg the first time and attaches it, and otherwise only redraws.
     * The action listener is set again on every call.
     */
    private void refreshAdapter() {
        if(adapter==null){
            adapter=new MessageAdapter2(this,listMsg);
            if(recycler_view!=null){
                recycler_view.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        }
        else{
            adapter.notifyDataSetChanged();
        }

        adapter.setActionListener(new MessageAdapter2.MessageActionListener() {
            @Override
            public void onItemClicked(int index) {
                // index goes straight to listMsg.get, so it must be a position in the current
                // list.
                markAsRead(listMsg.get(index));
            }

            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Checks whether every item's check state now equals the changed value; an empty
                // list also passes. If so, it sets isSelectAll to that value and calls select,
                // which reapplies it, shows the matching icon and flips the flag. Example:
                // checking the last unchecked of three items sets the flag true, select keeps all
                // checked, and the flag ends false so the next all-check tap clears them.
                boolean s=true;
                for(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean:listMsg){
                    if(bean.isCheck!=isChecked){
                        s=false;
                    }
                }
                if(s){
                    isSelectAll=isChecked;
                    select();
                }
            }
        });
    }

    /**
     * Only the confirm listener starts any work here; type 0 runs del and any other value runs
     * markAllAsRead.
     */
    private void showConfirmDialog(String message,int type){
        MessageDialog dialog=new MessageDialog(this,message);
        dialog.setConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if(type==0){
                    del();
                }else{
                    markAllAsRead();
                }
            }
        });
        dialog.show();
    }

    /**
     * The menu item travels as a Serializable under "menu", which initViews reads back.
     */
    public static void start(Context context, MsgMenuBean.ResponseBodyBean.MenuItem menu) {
        Intent starter = new Intent(context, MsgUserServerActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("menu",menu);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title-bar flags are set before super.onCreate, and the content view is set before
        // ButterKnife.bind and initViews, which look up views in it; tvTitleRight and layoutLeft
        // are not declared in this class.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_user_server);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);

        setTitleText("用户服务");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        ButterKnife.bind(this);
        tvTitleRight.setText("编辑");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored until the first list load has created listMsg and the
                // adapter.
                if(listMsg==null||adapter==null)
                    return;
                // Each toggle clears every check mark and passes the new mode to the adapter;
                // entering edit mode shows the bottom bar and disables load-more, and leaving it
                // reverses both.
                isMultiMode=!isMultiMode;
                if(isMultiMode){
                    tvTitleRight.setText("完成");
                    refreshLayout.setEnableLoadMore(false);
                    ll_action.setVisibility(View.VISIBLE);
                }else{
                    tvTitleRight.setText("编辑");
                    refreshLayout.setEnableLoadMore(true);
                    ll_action.setVisibility(View.GONE);
                }
                for(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean bean:listMsg){
                    bean.isCheck=false;
                }
                adapter.setSelectionMode(isMultiMode);
            }
        });
        // The left title area closes the screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }
}
