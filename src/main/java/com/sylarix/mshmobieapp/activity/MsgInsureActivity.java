/*
 * Shows a message page for one menu entry, with a vertical list filled locally on pull-to-refresh
 * or load-more and a horizontal menu filled from the server. start() packs the chosen menu item
 * into the Intent under "menu", and initViews() reads it back, sets the title, wires both lists
 * and schedules an automatic refresh. Each onResume, which runs after onCreate, resets page and
 * posts a request whose menuCode comes from that item. A "01" reply replaces menuItems and hands
 * it to menuAdapter, and tapping a menu entry opens MsgClaimListActivity with the entry at that
 * position in menuItems.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.MenuAdapter2;
import com.sylarix.mshmobieapp.adapter.MsgSysAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.bean.MsgSysResBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgInsureActivity extends BaseActivity {

    /**
     * Backing list for productAdapter, rebuilt by loadProductInfos on every refresh or load-more.
     */
    private List<MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;
    private MsgSysAdapter productAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private RecyclerView menuRecyclerView;
    private MenuAdapter2 menuAdapter;
    /**
     * Menu item passed in by start(). It is null if the activity was opened without the "menu"
     * extra, in which case no request is sent.
     */
    private MsgMenuBean.ResponseBodyBean.MenuItem menuItem;
    /**
     * Page number sent in the request. It is set back to 1 on resume and on pull-to-refresh.
     */
    private int page = 1;

    /**
     * Starts empty so menuAdapter can be built in initViews before any reply. The click listener
     * reads this field, so it must hold the same list the adapter shows.
     */
    private List<MsgMenuBean.ResponseBodyBean.MenuItem> menuItems = new ArrayList<>();

    /**
     * 打开本消息页面
     * @param context 上下文
     * @param menuItem 菜单项
     */
    public static void start(Context context, MsgMenuBean.ResponseBodyBean.MenuItem menuItem){
        Intent intent = new Intent(context, MsgInsureActivity.class);
        Bundle bundle = new Bundle();
        // The key "menu" must match the one read in initViews, and MenuItem is stored as a
        // Serializable.
        bundle.putSerializable("menu", menuItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Title bar options are set before super.onCreate, and colors are set after
        // setContentView.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_insure);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding happens before the listeners below use llMsgClear and layoutLeft.
        ButterKnife.bind(this);
        llMsgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a toast; no request is made to mark messages as read.
                ToastUtils.showSingleToast("一键已读");
            }
        });

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initViews runs here, so menuItem is already set when onResume sends its first request.
        initViews();
    }

    /**
     * Builds four local entries with types 1, 2, 1, 2 and no other fields set, then refreshes the
     * adapter and closes the refresh header.
     */
    private void loadProductInfos() {
        productInfos = new ArrayList<>();
        MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfosBean1 = new MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean();
        productInfosBean1.type = 1;
        MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfosBean2 = new MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean();
        productInfosBean2.type = 2;
        MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfosBean4 = new MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean();
        productInfosBean4.type = 1;
        MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfosBean5 = new MsgSysResBean.ResponseBodyBean.DataBean.ProductInfosBean();
        productInfosBean5.type = 2;

        productInfos.add(productInfosBean1);
        productInfos.add(productInfosBean2);
        productInfos.add(productInfosBean4);
        productInfos.add(productInfosBean5);
        refreshProductAdapter();
        // The data is built synchronously, so the refresh header can be closed right away.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the page starts again from the first page and reloads the menu.
        page = 1;
        requestMessageInfos();
    }

    private void requestMessageInfos(){
        // Without a menu item there is no menuCode to ask for.
        if(menuItem==null)
            return;
        // With page 1 the body is
        // {"pageingInfo":{"page":"1","pageSize":"10"},"agentCode":...,"manageCom":...,"menuCode":...}.
        // The two codes come from preferences and are empty strings if nothing is stored.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("page", page + "");
        pageParams.put("pageSize","10");
        params.put("pageingInfo", pageParams);
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("manageCom",PrefUtils.getString2(this, "user_org_code", ""));
        params.put("menuCode", menuItem.menuCode);
        HttpManager.getInstance().request(ApiUrls.messageInfosUrl, params, null, new ResponseCallback<MsgMenuBean>() {
            @Override
            public void onError(String e) {
                // The loading dialog is dismissed on both outcomes before the reply is handled.
                dismissLoadingDialog();
                ToastUtils.showWarnToast(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(MsgMenuBean result) {
                dismissLoadingDialog();
                if(result!=null&&result.getResponseBody()!=null) {
                    MsgMenuBean.ResponseBodyBean response = result.getResponseBody();
                    if (response != null && response.getStatus() != null) {
                        // "01" means success, and a fresh list replaces menuItems so that
                        // positions seen by the click listener match what menuAdapter shows.
                        if ("01".equals(response.getStatus().getStatusCode())) {
                            menuItems = new ArrayList<>();
                            menuItems.addAll(response.getData().getMessageInfos());
                            menuAdapter.setItems(menuItems);
                        } else if ("02".equals(response.getStatus().getStatusCode())) {
                            if(response.getStatus().getStatusMessage()!=null)
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }else if("03".equals(response.getStatus().getStatusCode())){
                            if(response.getStatus().getStatusMessage()!=null)
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        },ApiUrls.messageInfosUrl);
    }

    private void initViews(){
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        // rv_menu holds the horizontal menu, while recycler_view holds the vertical list.
        menuRecyclerView = (RecyclerView) findViewById(R.id.rv_menu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        CustomRefreshHeader myRefreshHeader = new CustomRefreshHeader(this);
        myRefreshHeader.setHeaderColor(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(myRefreshHeader);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull resets page and hides the empty-state view before rebuilding the list.
                page = 1;
                noDataLayout.setVisibility(View.GONE);
                loadProductInfos();
            }
        });
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // A zero finish duration closes the footer at once after load-more.
        classicsFooter.setFinishDuration(0);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more rebuilds the same four entries rather than appending, then ends the
                // footer.
                loadProductInfos();
                layout.finishLoadMore();
            }
        });
        // Triggers the refresh listener after a 20 ms delay, so the list is filled without a user
        // pull.
        refreshLayout.autoRefresh(20);

        // Read after autoRefresh is scheduled; the refresh does not use menuItem, so this order
        // has no effect on it.
        menuItem = (MsgMenuBean.ResponseBodyBean.MenuItem) getIntent().getSerializableExtra("menu");
        if(menuItem!=null)
            setTitleText(menuItem.menuTitle);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        menuRecyclerView.setLayoutManager(layoutManager2);
        menuAdapter = new MenuAdapter2(this, menuItems);
        menuRecyclerView.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new com.sylarix.mshmobieapp.adapter.MenuAdapter2.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes menuItems, the list last passed to menuAdapter.
                MsgMenuBean.ResponseBodyBean.MenuItem item = menuItems.get(position);
                MsgClaimListActivity.launch(MsgInsureActivity.this, item);
            }
        });
    }

    /**
     * 刷新列表数据显示
     */
    private void refreshProductAdapter() {
        // The adapter is created once, on the first call, and attached to recyclerView if present;
        // later calls only notify it of changes.
        if (productAdapter == null) {
            productAdapter = new MsgSysAdapter(this, productInfos);
            if (recyclerView != null) {
                recyclerView.setAdapter(productAdapter);
                productAdapter.notifyDataSetChanged();
            }
        } else {
            productAdapter.notifyDataSetChanged();
        }
    }
}
