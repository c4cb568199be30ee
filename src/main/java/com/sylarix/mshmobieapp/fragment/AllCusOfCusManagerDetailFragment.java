/*
 * Shows one paged customer list inside a parent fragment, choosing the server endpoint from the
 * pageType argument read in onCreate: 0 loads ZhiShi customers and any other value loads QianZai
 * customers. onCreateView inflates and binds the layout once and calls initViews. initViews wires
 * pull-to-refresh to reset currentPage to 1 and load-more to increment it before calling the
 * matching loader. Each loader's callback fills the shared dataList and rebuilds the adapter
 * through refreshAdapter, which restores the scroll position saved by the scroll listener. Search
 * and filter input reaches this fragment through a Handler that initViews gives to the parent
 * fragment. When pageType is 1, a swipe menu lets the user confirm and delete a customer.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.activity.CusBirthSoonActivity;
import com.sylarix.mshmobieapp.adapter.CustomerAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.Customer;
import com.sylarix.mshmobieapp.bean.QianZaiCusListResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.ZhiShiCusListResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Create instances through newInstance, because onCreate reads pageType from an arguments bundle
 * that must exist. The parent fragment must be an AllCusOfCusManagerFragment, since initViews and
 * refreshAdapter cast getParentFragment() to that type.
 */
public class AllCusOfCusManagerDetailFragment extends BaseFragment {

    /**
     * This field holds a strong reference to the inflated view, so cachedRootView's referent stays
     * alive as long as the fragment instance does. That lets later onCreateView calls reuse the
     * same view.
     */
    private View rootView;

    /**
     * Empty-state view, made visible only when a successful first-page request returns no rows.
     */
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * A new CustomerAdapter replaces this one on every list refresh and after each deletion, so
     * other code must not hold on to an old instance. refreshAdapter also republishes each new
     * instance to the parent fragment.
     */
    CustomerAdapter adapter;
    LinearLayoutManager layoutManager;


    /**
     * The loaders compare pageType with 0, so every non-zero value takes the QianZai path. The
     * swipe menu and onActivityResult require exactly 1.
     */
    private int pageType;//0-ZhiShi客户列表 1-QianZai客户列表
    /**
     * An empty string means no filter. The handler in initViews replaces these values. QianZai
     * requests send them unchanged, ZhiShi requests first map sexCode, and only QianZai requests
     * send customerTag.
     */
    private String cusNameOrPhone = "";//搜索框关键字
    private String sexCode = "";//性别code
    private String minAge = "";//年龄范围
    private String maxAge = "";
    private String customerTag = "";//标签
    /**
     * Page numbers are 1-based. Refresh resets currentPage to 1, load-more increments it before
     * the request, and a failed load-more decrements it again.
     */
    private int currentPage = 1;
    /**
     * The scroll listener updates the position and offset of the first visible row. refreshAdapter
     * restores them after swapping in a new adapter, so appending a page does not jump the list
     * back to the top.
     */
    private int scrollPosition = 0;// 滚动到的位置
    private int scrollOffset = 0;

    /**
     * Holds the rows gathered across pages and is shared with each new adapter. A successful first
     * page clears it, and onDestroy sets it to null, which is why the callbacks check it for null.
     */
    private List<Object> dataList;
    /**
     * Only setUserVisibleHint changes this flag; onActivityResult reads it to decide whether to
     * reload.
     */
    private boolean userVisible = false;//界面是否可见

    /**
     * 删除客户
     */
    private void deleteCustomer(final int position) {
        // The request carries a one-element customerNos list plus the stored agent code. position
        // is an adapter position from the swipe menu and indexes the adapter's display list, which
        // is read here before the request is sent.
        showProgressDialog("\u5220\u9664\u4e2d...", null);
        Map<String, Object> reqMap = new HashMap<>();
        List<String> customerNos = new ArrayList<>();
        customerNos.add(adapter.getDisplayList().get(position).getmCustomerNo());
        reqMap.put("customerNos", customerNos);
        reqMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        final String url = ApiUrls.DELETE_CUSTOMERS;
        HttpManager.getInstance().request(url, reqMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String error) {
                dismissProgressDialogIfAttached();
                LogUtils.print("onFailure");
                ToastUtils.showWarnToast(error,Toast.LENGTH_SHORT);
            }
            @Override
            public void onSuccess(ResponseBaseBean response) {
                dismissProgressDialogIfAttached();
                LogUtils.print("onSuccess");
                // Returns before touching the list when the activity is gone, because the adapter
                // rebuild below needs it as the context.
                if (null == getActivity() || getActivity().isDestroyed()) {
                    return;
                }
                if(null != response && null != response.getResponseBody()){
                    ResponseBaseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if(null != responseBody.getStatus()){
                        if("01".equals(responseBody.getStatus().getStatusCode())){
                            // Status 01 means the delete succeeded. The row is removed at the same
                            // position, then the new adapter is built only from entries whose type
                            // is the customer item type, dropping any other item types the display
                            // list holds.
                            adapter.getDisplayList().remove(position);
                            List<Object> newData = new ArrayList<>();
                            for(Customer cus : adapter.getDisplayList()){
                                if(cus.getmType() == CustomerAdapter.ITEM_TYPE.ITEM_TYPE_CUSTOMER.ordinal()){
                                    newData.add(cus);
                                }
                            }
                            adapter = new CustomerAdapter(getActivity(), newData);
                            recyclerView.setAdapter(adapter);
                            // 删除后显示删除位置前一个位置的item
                            if(position > 0){
                                // Keeps the row above the deleted one in view. For example,
                                // deleting position 5 scrolls to 4, while deleting position 0
                                // scrolls to 0 because -1 is not a valid position.
                                layoutManager.scrollToPosition(position-1);
                            }else{
                                layoutManager.scrollToPosition(0);
                            }
                        }else if("02".equals(responseBody.getStatus().getStatusCode())){
                            // Status codes 02 and 03 are handled the same way: the server message
                            // is shown as a warning if it is not null. Any other status code
                            // changes nothing.
                            if(null != responseBody.getStatus().getStatusMessage()){
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }else if("03".equals(responseBody.getStatus().getStatusCode())){
                            if(null != responseBody.getStatus().getStatusMessage()){
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * 请求QianZai客户列表
     */
    private void loadQianZaiCustomers() {
        // Sends a flat request: the page number and the fixed page size of 10 go as strings, and
        // the filter fields go as stored, including empty strings. The key names sexcode, minage
        // and maxage are lowercase here, unlike in the ZhiShi request.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("currentPage", String.valueOf(currentPage));// 当前页
        reqMap.put("pageSize", "10");// 每页显示条数
        reqMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));// 经纪人代码
        reqMap.put("cusNameOrPhone", cusNameOrPhone);// 客户名或电话
        reqMap.put("sexcode", sexCode);// 性别
        reqMap.put("minage", minAge);
        reqMap.put("maxage", maxAge);
        reqMap.put("customerTag", customerTag);// 客户标签
        final String url = ApiUrls.QIANZAI_CUS_LIST;
        HttpManager.getInstance().request(url, reqMap, null, new ResponseCallback<QianZaiCusListResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.print("onFailure");
                dismissProgressDialogIfAttached();
                if(null != getActivity() && !getActivity().isDestroyed()){
                    ToastUtils.showWarnToast(error,Toast.LENGTH_SHORT);
                }
                if (currentPage == 1) {// 如果是第一页，下拉刷新失败
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();// 结束下拉刷新动画
                    }
                } else {
                    // Undoes the increment from onLoadMore. For example, a failed request for page
                    // 3 leaves currentPage at 2, so the next load-more asks for page 3 again.
                    currentPage--;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(QianZaiCusListResponseBean response) {
                LogUtils.print("onSuccess");
                dismissProgressDialogIfAttached();
                if (currentPage == 1) {// 如果是第一页，下拉刷新成功
                    // The animation is finished only if it is running, since a load can also start
                    // without the refresh gesture.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();// 结束下拉刷新动画
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (null != response && null != response.getResponseBody()) {
                    QianZaiCusListResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (null != responseBody && null != responseBody.getStatus()) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // A successful first page resets the list, or recreates it if
                            // onDestroy set it to null, so a refresh replaces the rows instead of
                            // appending to them.
                            if (currentPage == 1) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                } else {
                                    dataList.clear();
                                }
                            }
                            // A page with rows hides the empty-state view and keeps load-more
                            // enabled. An empty later page changes nothing: the rows, the footer
                            // state and the already incremented currentPage all stay as they are.
                            if (null != responseBody.getData() && responseBody.getData().size() > 0) {
                                if(llCusNoData != null){
                                    llCusNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                                // Only a later page that arrives after onDestroy has set dataList
                                // to null reaches this return, because the first-page branch above
                                // always creates the list.
                                if (dataList == null) {
                                    return;
                                }
                                dataList.addAll(responseBody.getData());
                                refreshAdapter();
                            } else {
                                if (currentPage == 1) {
                                    // An empty first page rebuilds the adapter over the now empty
                                    // list to clear the old rows, disables load-more and shows the
                                    // empty-state view.
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if(llCusNoData != null){
                                        llCusNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else if("02".equals(responseBody.getStatus().getStatusCode())){
                            // The toast is skipped when the activity is gone or the message is
                            // null. Status 03 follows the same rule.
                            if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }else if("03".equals(responseBody.getStatus().getStatusCode())){
                            if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        },url);
    }

    /**
     * 请求ZhiShi客户列表
     */
    private void loadZhiShiCustomers() {
        // The ZhiShi endpoint expects paging nested under pagingInfo with the key page, unlike the
        // flat currentPage key in the QianZai request.
        Map<String, Object> reqMap = new HashMap<>();
        Map<String, String> pageInfoMap = new HashMap<>();
        pageInfoMap.put("page", String.valueOf(currentPage));// 当前页
        pageInfoMap.put("pageSize", "10");// 每页显示条数
        reqMap.put("pagingInfo", pageInfoMap);// 分页字段
        reqMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));// 经纪人代码
        reqMap.put("cusNameOrPhone", cusNameOrPhone);// 姓名或者手机号
        // 性别字段转换
        if("1".equals(sexCode)){
            reqMap.put("cusSex", "0");
        }else if("2".equals(sexCode)){
            reqMap.put("cusSex", "1");
        }else if("3".equals(sexCode)){
            reqMap.put("cusSex", sexCode);
        }else{
            reqMap.put("cusSex", "");
        }
        reqMap.put("minAge", minAge);
        reqMap.put("maxAge", maxAge);
        final String url = ApiUrls.ZHISHI_CUS_LIST;
        HttpManager.getInstance().request(url, reqMap, null, new ResponseCallback<ZhiShiCusListResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.print("onFailure");
                dismissProgressDialogIfAttached();
                if(null != getActivity() && !getActivity().isDestroyed()){
                    ToastUtils.showWarnToast(error,Toast.LENGTH_SHORT);
                }
                if (currentPage == 1) {// 如果是第一页，下拉刷新失败
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();// 结束下拉刷新动画
                    }
                } else {
                    // Same rollback as in the QianZai loader: a failed load-more returns
                    // currentPage to the last page that loaded.
                    currentPage--;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(ZhiShiCusListResponseBean response) {
                LogUtils.print("onSuccess");
                dismissProgressDialogIfAttached();
                if (currentPage == 1) {// 如果是第一页，下拉刷新成功
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();// 结束下拉刷新动画
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (null != response && null != response.getResponseBody()) {
                    ZhiShiCusListResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (null != responseBody && null != responseBody.getStatus()) {
                        // The success handling repeats the QianZai rules exactly: a first page
                        // resets the list, a page with rows appends and enables load-more, and an
                        // empty first page shows the empty state.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (currentPage == 1) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                } else {
                                    dataList.clear();
                                }
                            }
                            if (null != responseBody.getData() && responseBody.getData().size() > 0) {
                                if(llCusNoData != null){
                                    llCusNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                                if (dataList == null) {
                                    return;
                                }
                                dataList.addAll(responseBody.getData());
                                refreshAdapter();
                            } else {
                                if (currentPage == 1) {
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if(llCusNoData != null){
                                        llCusNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else if("02".equals(responseBody.getStatus().getStatusCode())){
                            if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }else if("03".equals(responseBody.getStatus().getStatusCode())){
                            if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        },url);
    }

    /**
     * Must run after ButterKnife has bound the fields. onCreateView calls it once for each newly
     * inflated view, and it ends by starting the first load through autoRefresh.
     */
    private void initViews() {
        llCusNoData.setVisibility(View.GONE);
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 侧滑菜单
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Only customer-type rows on the QianZai list (pageType 1) get a right-side menu,
                // holding a single delete item; all other rows get no swipe menu.
                if(viewType == CustomerAdapter.ITEM_TYPE.ITEM_TYPE_CUSTOMER.ordinal() && pageType == 1){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setText("\u5220\u9664");
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    deleteItem.setTextSize(15);
                    deleteItem.setBackgroundColor(getResources().getColor(R.color.ffff3e50));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // Converts 72 dp to pixels for the menu item width.
                    deleteItem.setWidth(Float.valueOf(DensityUtils.dipToPx(getActivity(), 72.0F)).intValue());
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
                swipeMenuBridge.closeMenu();
                // The adapter position is captured now because the confirm button runs
                // deleteCustomer later, after the menu has closed.
                final int position = swipeMenuBridge.getAdapterPosition();
                // Index 0 is the only menu item that onCreateMenu adds, the delete item.
                if(swipeMenuBridge.getPosition() == 0){
                    //删除客户
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                    builder.setTitle("\u6e29\u99a8\u63d0\u793a");
                    builder.setMessage("\u5ba2\u6237\u8d44\u6599\u5220\u9664\u540e\u4e0d\u53ef\u6062\u590d\uff0c\u786e\u5b9a\u5220\u9664?");
                    builder.setCancelable(true);
                    // The dialog can be cancelled with back but not by touching outside it.
                    builder.setCancelableOnTouchOutside(false);
                    builder.setDismissOnPositive(true);
                    builder.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteCustomer(position);
                        }
                    });
                    builder.create().show();
                }else{
                    swipeMenuBridge.getPosition();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取第一个可见view的偏移量
                View v = layoutManager.getChildAt(0);
                if (v != null) {
                    scrollOffset = v.getTop();
                    scrollPosition = layoutManager.getPosition(v);
                }
            }
        });
        // Load-more stays off until a page comes back with rows.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()).setHeaderColor(R.color.fff8f8f8));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both branches reset to page 1, so a refresh always reloads from the start.
                llCusNoData.setVisibility(View.GONE);
                if (pageType == 0) {
                    currentPage = 1;
                    loadZhiShiCustomers();
                } else {
                    currentPage = 1;
                    loadQianZaiCustomers();
                }
            }
        });
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setFinishDuration(0));
        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; the failure callbacks step it back.
                currentPage++;
                if (pageType == 0) {
                    loadZhiShiCustomers();
                } else {
                    loadQianZaiCustomers();
                }
            }
        });
        // Starts the first load by triggering onRefresh after a 20 ms delay.
        mRefreshLayout.autoRefresh(20);
        // 搜索/筛选的handler
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {// 搜索
                    cusNameOrPhone = (String) msg.obj;
                } else {// 筛选
                    Map<String, Object> filterMap = (Map<String, Object>) msg.obj;
                    sexCode = (String) filterMap.get("sex"); // 性别
                    minAge = (String) filterMap.get("ageMin");
                    maxAge = (String) filterMap.get("ageMax");
                    customerTag = (String) filterMap.get("label");// 标签
                }
                layoutManager.scrollToPositionWithOffset(0, 0);// 滚动到顶部
                mRefreshLayout.autoRefresh(50);
            }
        };
        // Gives the parent fragment the handler and layout manager for this tab's slot. The
        // adapter is usually still null here, because refreshAdapter creates it and publishes it
        // later.
        if (pageType == 0) {
            ((AllCusOfCusManagerFragment) getParentFragment()).firstTabHandler = handler;
            ((AllCusOfCusManagerFragment) getParentFragment()).firstTabLayoutManager = layoutManager;
            if (null != adapter) {
                ((AllCusOfCusManagerFragment) getParentFragment()).firstTabAdapter = adapter;
            }
        } else {
            ((AllCusOfCusManagerFragment) getParentFragment()).secondTabHandler = handler;
            ((AllCusOfCusManagerFragment) getParentFragment()).secondTabLayoutManager = layoutManager;
            if (null != adapter) {
                ((AllCusOfCusManagerFragment) getParentFragment()).secondTabAdapter = adapter;
            }
        }
    }

    /**
     * Stores pageType under args_page, the key that onCreate reads back.
     */
    public static Fragment newInstance(int pageType) {
        final Bundle args = new Bundle();
        args.putInt("args_page", pageType);
        Fragment fragment = new AllCusOfCusManagerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder binder;
    /**
     * Lets onCreateView hand back the view it already built instead of inflating and binding
     * again.
     */
    protected WeakReference<View> cachedRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The first call inflates, binds and initializes the view. Later calls reuse the cached
        // view, first detaching it from its old parent, because Android throws if a view that
        // already has a parent is added to another one.
        if (cachedRootView == null || cachedRootView.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_all_cus_of_cusmanager_detail, null);
            cachedRootView = new WeakReference<>(rootView);
            binder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) cachedRootView.get().getParent();
            if (null != parent) {
                parent.removeView(cachedRootView.get());
            }
        }
        return cachedRootView.get();
    }

    @Override
    public void onDestroy() {
        // Unbinds the views and drops the row list. Network callbacks that arrive later find
        // dataList set to null.
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        super.onDestroy();
    }

    /**
     * Opens CusBirthSoonActivity when layout_cus_birth is tapped.
     */
    @OnClick({R.id.layout_cus_birth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_cus_birth://客户生日
                startActivity(new Intent(getActivity(), CusBirthSoonActivity.class));
                break;
        }
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter(){
        // Does nothing once the activity is gone. Otherwise it builds a new adapter over the same
        // dataList, restores the saved scroll position and offset, and stores the adapter in the
        // parent's slot for this tab.
        if (null != getActivity() && !getActivity().isDestroyed()) {
            adapter = new CustomerAdapter(getActivity(), dataList);
            recyclerView.setAdapter(adapter);
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
            if (pageType == 0) {
                ((AllCusOfCusManagerFragment) getParentFragment()).firstTabAdapter = adapter;
            } else {
                ((AllCusOfCusManagerFragment) getParentFragment()).secondTabAdapter = adapter;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only the QianZai list, only while it is visible, and only for a result code of
        // 6. It shows a progress dialog, scrolls to the top and triggers a refresh after 50 ms;
        // the loader callbacks dismiss the dialog.
        if(pageType == 1 && userVisible && resultCode == 6){
            showProgressDialog("",null);
            layoutManager.scrollToPositionWithOffset(0, 0);// 滚动到顶部
            mRefreshLayout.autoRefresh(50);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records the visibility; it does not start any loading itself.
        userVisible =  isVisibleToUser;
    }
}
