/*
 * Shows the signed-in agent's message reminders: a paged grid of top-level message categories with
 * unread counts, and below it a pull-to-refresh list of individual messages fetched ten per page.
 * Each network call posts the agent and organisation codes read from PrefUtils through HttpManager
 * and treats status code "01" as success, while "02" and "03" only toast the server message.
 * onResume resets paging, fires the refresh header (which runs loadMessages) and reloads the menu.
 * Tapping a message marks it read in place, the clear button marks everything read and then
 * reloads both parts, and menu taps open a screen chosen by the item's menuCode.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.MenuAdapter;
import com.sylarix.mshmobieapp.adapter.MessageAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.bean.MsgResBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.yhy.gvp.widget.GridViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Keeps its paging state in pageIndex and totalPages, and its list data in productInfos; the
 * adapter and every network callback read and write these same fields.
 */
public class MsgListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;
    private MessageAdapter adapter;
    /**
     * Backing list for the message adapter; it is created on the first page-1 success and cleared,
     * not replaced, on later refreshes, so the adapter keeps pointing at the same list.
     */
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;
    private GridViewPager gridViewPager;
    private MagicIndicator magicIndicator;
    /**
     * Holds the number of the next page to request, not the last page loaded; loadMessages
     * increments it only after a non-empty page arrives and more pages remain.
     */
    private int pageIndex=1;
    /**
     * Total page count reported by the last successful list response; it is compared with
     * pageIndex to decide whether the footer may load more.
     */
    private int totalPages=1;

    /**
     * Only the menu entries whose menuPrevious is "0", in server order; menu click positions index
     * into this list, so it must match the list given to MenuAdapter.
     */
    private List<MsgMenuBean.ResponseBodyBean.MenuItem> topMenuItems = new ArrayList<>();
    /**
     * Every menu entry from the last successful menu response, including those that are not top
     * level.
     */
    private List<MsgMenuBean.ResponseBodyBean.MenuItem> menuItems= new ArrayList<>();
    /**
     * Entry point for other screens; it needs no extras because all request parameters come from
     * saved preferences.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, MsgListActivity.class));
    }

    /**
     * The title bar flags are set before super.onCreate so they are already in place when the base
     * class's onCreate runs; views are then looked up and listeners attached, and the first data
     * load is left to onResume.
     */
    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("消息提醒");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        showMsgClearLayout();
        // The clear control calls markAllRead, which on success reloads both the menu counts and
        // the message list.
        llMsgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after setContentView, because initViews looks up views from the inflated layout
        // and onResume later uses refreshLayout.
        initViews();
    }

    /**
     * 点击全部已读按钮
     */
    private void markAllRead() {
        // Sends a fixed first-page paging block along with the agent and organisation codes; the
        // paging values do not depend on the current pageIndex.
        Map<String,Object> params = new HashMap<>();
        Map<String,String> pageingInfo = new HashMap<>();
        pageingInfo.put("page","1");
        pageingInfo.put("pageSize","10");
        params.put("pageingInfo",pageingInfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("manageCom",PrefUtils.getString2(this,"user_org_code",""));
        String url = ApiUrls.MSG_READ_ALL_URL;
        HttpManager.getInstance().request(url,
                params, null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean responseBaseBean) {
                        dismissLoadingDialog();
                        if(responseBaseBean!=null&&responseBaseBean.getResponseBody()!=null){
                            ResponseBaseBean.ResponseBodyBean response = responseBaseBean.getResponseBody();
                            if(response!=null&&response.getStatus()!=null){
                                if("01".equals(response.getStatus().getStatusCode())){
                                    // After everything is marked read, the menu is reloaded to
                                    // refresh its unread count, and autoRefresh starts the header
                                    // after a 20 ms delay, which triggers onRefresh and reloads
                                    // page 1 of the list.
                                    loadMenu();
                                    refreshLayout.autoRefresh(20);
                                }else if("02".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }else if("03".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }

    /**
     * 标记单条信息为已读
     */
    private void markMessageRead(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfo) {
        // Identifies the message by its messageType and messageCode, so the request needs only the
        // agent code and no organisation code.
        Map<String,Object> params = new HashMap<>();
        Map<String,String> pageingInfo = new HashMap<>();
        pageingInfo.put("page","1");
        pageingInfo.put("pageSize","10");
        params.put("pageingInfo",pageingInfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("messageType",productInfo.messageType);
        params.put("messageCode",productInfo.messageCode);
        String url = ApiUrls.MSG_READ_URL;
        HttpManager.getInstance().request(url,
                params, null, new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean responseBaseBean) {
                        dismissLoadingDialog();
                        if(responseBaseBean!=null&&responseBaseBean.getResponseBody()!=null){
                            ResponseBaseBean.ResponseBodyBean response = responseBaseBean.getResponseBody();
                            if(response!=null&&response.getStatus()!=null){
                                if("01".equals(response.getStatus().getStatusCode())){
                                    // The row is updated locally instead of reloading the list:
                                    // setting readingState to "01" and notifying the adapter
                                    // redraws it as read while scroll position and the loaded
                                    // pages stay as they are.
                                    productInfo.readingState = "01";
                                    adapter.notifyDataSetChanged();
                                }else if("02".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }else if("03".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }

    /**
     * 加载菜单
     */
    private void loadMenu() {
        // Fetches the category menu and the total unread count; it runs on every resume and after
        // mark-all-read, and it does not touch the message list or its paging.
        Map<String,Object> params = new HashMap<>();
        Map<String,String> pageingInfo = new HashMap<>();
        pageingInfo.put("page","1");
        pageingInfo.put("pageSize","10");
        params.put("pageingInfo",pageingInfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("manageCom",PrefUtils.getString2(this,"user_org_code",""));
        String url = ApiUrls.MSG_MENU_URL;
        HttpManager.getInstance().request(url,
                params, null, new ResponseCallback<MsgMenuBean>() {
                    @Override
                    public void onFailure(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                    }

                    @Override
                    public void onSuccess(MsgMenuBean msgListBean) {
                        dismissLoadingDialog();
                        if(msgListBean!=null&&msgListBean.getResponseBody()!=null){
                            MsgMenuBean.ResponseBodyBean response = msgListBean.getResponseBody();
                            if(response!=null&&response.getStatus()!=null){
                                if("01".equals(response.getStatus().getStatusCode())){
                                    // Fresh lists are built rather than cleared so that the
                                    // previous MenuAdapter, which was handed the old list, is not
                                    // changed under it before setupMenu replaces it.
                                    topMenuItems = new ArrayList<>();
                                    menuItems = new ArrayList<>();
                                    menuItems.addAll(response.getData().getMessageInfos());
                                    // Keeps only the entries whose menuPrevious is "0"; for
                                    // example five entries with menuPrevious
                                    // "0","0","010000","0","0" give four top-level items, so the
                                    // dot indicator stays hidden.
                                    for(MsgMenuBean.ResponseBodyBean.MenuItem item: menuItems){
                                        if(TextUtils.equals("0",item.menuPrevious)){
                                            topMenuItems.add(item);
                                        }
                                    }
                                    setupMenu(topMenuItems,response.getData().getUnreadMessageNum());
                                }else if("02".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }else if("03".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }

    /**
     * 加载消息列表
     */
    private void loadMessages() {
        // Requests page pageIndex with ten items per page; the same callback serves both refresh
        // (pageIndex 1) and load-more, so every branch below checks pageIndex to tell them apart.
        Map<String,Object> params = new HashMap<>();
        Map<String,String> pageingInfo = new HashMap<>();
        pageingInfo.put("page",""+pageIndex);
        pageingInfo.put("pageSize","10");
        params.put("pageingInfo",pageingInfo);
        params.put("agentCode",PrefUtils.getString2(this,"user_agent_code",""));
        params.put("manageCom",PrefUtils.getString2(this,"user_org_code",""));
        String url = ApiUrls.MSG_LIST_URL;
        HttpManager.getInstance().request(url,
                params, null, new ResponseCallback<MsgResBean>() {
                    @Override
                    public void onFailure(String errMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showWarnToast(errMsg, 0);
                        // On a failed first page, load-more is switched off so the footer cannot
                        // request page 2 of a list that never loaded; on a later page only the
                        // footer animation is stopped and pageIndex stays put, so the next pull
                        // retries that same page.
                        if (pageIndex == 1) {
                            if (refreshLayout != null) refreshLayout.finishRefresh();
                            if (refreshLayout != null) refreshLayout.setEnableLoadMore(false);
                        } else {
                            if (refreshLayout != null) refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(MsgResBean msgListBean) {
                        dismissLoadingDialog();
                        // The header or footer animation is finished before the body is checked,
                        // so it also stops when the status is "02", "03", missing, or when data is
                        // null.
                        if (pageIndex == 1) {
                            if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        } else {
                            if (refreshLayout != null && refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                        }
                        if(msgListBean!=null&&msgListBean.getResponseBody()!=null){
                            MsgResBean.ResponseBodyBean response = msgListBean.getResponseBody();
                            if(response!=null&&response.getStatus()!=null){
                                if("01".equals(response.getStatus().getStatusCode())){
                                    if (response.getData() != null) {
                                        totalPages = response.getData().getPagingInfo().getPages();
                                        // A page-1 response replaces the list contents; later
                                        // pages append to them.
                                        if (pageIndex == 1) {
                                            if (productInfos == null) {
                                                productInfos = new ArrayList<>();
                                            } else {
                                                productInfos.clear();
                                            }
                                        }
                                        if (response.getData().getMessageInfos() != null &&
                                                response.getData().getMessageInfos().size() > 0) {
                                            if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
                                            if (refreshLayout != null) refreshLayout.setEnableLoadMore(true);
                                            // After appending, pageIndex moves on only while pages
                                            // remain. With totalPages 3: page 1 arrives and
                                            // pageIndex becomes 2; page 2 makes it 3; page 3 is
                                            // not below 3, so pageIndex stays 3 and
                                            // setNoMoreData(true) makes the footer show that there
                                            // is no more data.
                                            if (productInfos != null)
                                                productInfos.addAll(response.getData().getMessageInfos());
                                            setupAdapter();
                                            if (pageIndex < totalPages) {
                                                pageIndex++;
                                                if (refreshLayout != null) refreshLayout.setNoMoreData(false);
                                            } else {
                                                if (refreshLayout != null) refreshLayout.setNoMoreData(true);
                                            }
                                        } else {
                                            // An empty first page shows the empty view and
                                            // disables load-more, and setupAdapter still runs so
                                            // the cleared list is redrawn; an empty later page
                                            // changes nothing.
                                            if (pageIndex == 1) {
                                                setupAdapter();
                                                if (refreshLayout != null) refreshLayout.setEnableLoadMore(false);
                                                if (noDataLayout != null) noDataLayout.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }else if("02".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }else if("03".equals(response.getStatus().getStatusCode())){
                                    if(response.getStatus().getStatusMessage()!=null){
                                        ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }

    /**
     * Builds the adapter on first use and attaches it to the RecyclerView; later calls hand the
     * adapter the current productInfos and redraw it.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter(this, productInfos);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setProducts(productInfos);
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every call and looks up the message by position in
        // productInfos, so positions must match that list exactly.
        adapter.setClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                markMessageRead(productInfos.get(position));
            }
        });
    }

    /**
     * The menuItems parameter hides the field of the same name; everything inside this method uses
     * the parameter, which is the top-level list from loadMenu, while the click handler below
     * reads the topMenuItems field.
     */
    private void setupMenu(List<MsgMenuBean.ResponseBodyBean.MenuItem> menuItems,String unReadNum) {
        // The page dots only appear when there is more than one page of four; with four or fewer
        // items the grid fits on one page and the indicator is hidden.
        magicIndicator.setVisibility(menuItems.size()>4 ? View.VISIBLE : View.GONE);
        final MenuAdapter adapter = new MenuAdapter(getBaseContext(), R.layout.item_menu, menuItems,unReadNum);
        gridViewPager.setGVPAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            // 每页4个菜单，每页一个指示点
            @Override
            public int getCount() {
                // Dot count is the page count, size / 4 rounded up: 9 items give 2 full pages plus
                // 1 left over, so 3 dots; 8 items give exactly 2.
                int total = menuItems.size() / 4;
                int left = menuItems.size() % 4;
                if (left > 0) total++;
                return menuItems == null ? 0 : total;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Each dot is a 4 dp image with 3 dp of margin on each side, and its drawable is
                // swapped between dot_normal and dot through the selection callbacks, so no
                // separate sliding indicator is used.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = View.inflate(context, R.layout.single_image_layout, null);
                final ImageView dot = customLayout.findViewById(R.id.iv_image);
                dot.setImageResource(R.drawable.dot_normal);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dot.getLayoutParams();
                layoutParams.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(4.0F);
                layoutParams.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(4.0F);
                layoutParams.leftMargin = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(3.0F);
                layoutParams.rightMargin = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(3.0F);
                dot.setLayoutParams(layoutParams);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int i, int i1) {
                        dot.setImageResource(R.drawable.dot_normal);
                    }
                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                    }
                    @Override
                    public void onSelected(int i, int i1) {
                        dot.setImageResource(R.drawable.dot);
                    }
                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // Returning null means the navigator draws no extra indicator under the titles;
                // the dots alone show the current page.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the GridViewPager, so page changes reach the dot callbacks above
        // and mark the current page.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, gridViewPager);
        adapter.setOnItemClickListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes topMenuItems, which holds the same items in the same order
                // as the list passed to MenuAdapter. The menuCode picks the screen to open; a code
                // not listed here does nothing.
                MsgMenuBean.ResponseBodyBean.MenuItem menuItem = topMenuItems.get(position);
                if(TextUtils.equals(menuItem.menuCode,"010000")){
                    //系统消息
                    MsgSystemListActivity.launch(MsgListActivity.this,menuItem);
                }else if(TextUtils.equals(menuItem.menuCode,"020000")){
                    //核保消息
                    MsgInsureActivity.start(MsgListActivity.this,menuItem);
                }else if(TextUtils.equals(menuItem.menuCode,"040000")){
                    MsgUserServerActivity.start(MsgListActivity.this,menuItem);
                }else if(TextUtils.equals(menuItem.menuCode,"050000")){
                    // This category does not open a screen of this package; it is handed to
                    // MsgRemindUtil with this activity as the context.
                    MsgRemindUtil.INSTANCE.openVisitorMain(MsgListActivity.this);
                }else if(TextUtils.equals(menuItem.menuCode,"030000")){
                    //预留
                    ToastUtils.showSingleToast("敬请期待");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageIndex is reset before the delayed refresh so that, if the user loaded more pages and
        // then left the screen, returning reloads from page 1. The refresh listener also sets it
        // to 1.
        pageIndex = 1;
        refreshLayout.autoRefresh(20);
        loadMenu();
    }

    private void initViews() {
        // The views are looked up by id here and not bound through ButterKnife, so the fields stay
        // null until this method runs; the null checks in the callbacks cover that case.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        gridViewPager = (GridViewPager) findViewById(R.id.grid_viewpager);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator_container);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The header's onRefresh resets paging and hides the empty view before reloading, so an
        // old empty state does not stay visible while page 1 loads.
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 1;
                noDataLayout.setVisibility(View.GONE);
                loadMessages();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 lets the footer close as soon as finishLoadMore runs, with no
        // pause to show the load result.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more does not change pageIndex itself; it requests whatever page the last
                // successful load left in pageIndex.
                loadMessages();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reminders are switched back on in MsgRemindUtil before the base class tears down, so
        // this runs whenever the screen is destroyed, whether by the back button or by finish().
        MsgRemindUtil.INSTANCE.setRemindEnabled(true);
        super.onDestroy();
    }
}
