/*
 * Shows one paged list of cover records for a single state category inside a pull-to-refresh
 * layout. newInstance stores the category in the arguments and onCreate reads it. onCreateView
 * inflates and binds the view once, then reuses it for as long as the weak reference still holds
 * it. Each refresh resets pageNum to 1 and calls loadData, which posts the paging info, agent
 * code, state code and sort order; the success callback replaces or extends dataList, passes it to
 * the adapter, and advances pageNum while pages remain. The sort popup, the adapter's renew
 * callback, result code 23 and becoming visible all restart this cycle through autoRefresh.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.adapter.CoverListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CoverResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects to be created through newInstance, because onCreate reads its state category from the
 * arguments bundle.
 */
public class CoverListItemFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.iv_rank_type)
    ImageView ivRankType;
    @BindView(R.id.layout_rank)
    LinearLayout layoutRank;


    /**
     * Backing list passed to the adapter; a page-1 response empties it before adding, later pages
     * append to it, and onDestroy sets it to null.
     */
    private List<CoverResponseBean.ResponseBodyBean.DataBean.DataInfoBean> dataList;

    private CoverListAdapter adapter;//自由险列表适配器
    /**
     * 1-based number of the next page to request; pull-down resets it and only a non-empty page
     * with pages still left increments it.
     */
    private int pageNum = 1;//页码
    /**
     * Taken from the paging info of the last successful "01" response and compared with pageNum to
     * decide whether more pages exist.
     */
    private int totalPages = 1;//总页数
    /**
     * Set in onCreate; selects contState in loadData (0 to 3, anything else sends an empty
     * string), picks the default sort and suffixes the request tag.
     */
    private int stateType;//状态分类
    protected WeakReference<View> rootViewRef;
    /**
     * Strong copy of the inflated view so the weak reference is not cleared while this fragment
     * lives, letting onCreateView reuse it.
     */
    private View rootView;
    /**
     * Set in onCreate and checked by setUserVisibleHint before it touches the list and refresh
     * layout.
     */
    protected boolean initialized = false;//用来控制懒加载
    Unbinder unbinder;
    /**
     * Kept so onActivityResult only scrolls and refreshes the tab the user is currently looking
     * at.
     */
    private boolean isVisibleToUser = false;//当前是否对用户可见

    /**
     * 实例化
     *
     * @param page 状态分类
     * @return 新的Fragment
     */
    public static Fragment newInstance(int page) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, otherwise getInt returns 0 and the tab
        // shows category 0.
        args.putInt("args_page", page);
        Fragment fragment = new CoverListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 初始化
     */
    private void initViews() {
        //默认无数据都隐藏
        llFreeInsureNoData.setVisibility(View.GONE);
        // The adapter is created later in updateAdapter and keeps this list.
        dataList = new ArrayList<>();
        //RecyclerView设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(linearLayoutManager);

        //上拉下拉刷新样式
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);//设置Header
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success callback clear dataList before adding, so
                // the list is replaced, not appended.
                pageNum = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadData();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration makes the footer close as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);//设置Footer
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // No reset here: pageNum already points to the next page because the previous
                // success incremented it.
                loadData();
            }
        });
        // Starts a pull-down refresh after a 20 ms delay, which calls onRefresh and loads page 1.
        mRefreshLayout.autoRefresh(20);//自动刷新

        // Categories 0 and 1 default to ascending order "A"; every other category defaults to "D".
        if (stateType == 0 || stateType == 1){
            sortOrder = "A";
            tvRankType.setText("按周年日升序");
            ivRankType.setImageResource(R.drawable.arrow_up_orange);
        } else {
            sortOrder = "D";
            tvRankType.setText("按周年日降序");
            ivRankType.setImageResource(R.drawable.arrow_down_orange);
        }

        // Tapping the sort bar opens the popup that lets the user switch the order.
        layoutRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankPopup();
            }
        });


    }


    /**
     * 更新适配器
     */
    private void updateAdapter() {
        // The first call builds the adapter with a renew callback that refreshes the list; later
        // calls hand the same list to updateData.
        if (adapter == null) {//第一次加载，设置适配器及监听
            adapter = new CoverListAdapter(getActivity(), dataList, false, new CoverListAdapter.RenewListener() {
                @Override
                public void onRenew() {
                    //刷新自由险列表
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The bound view can already be null after unbind, when a response arrives late.
            if (recyclerViewFreeInsure != null){
                recyclerViewFreeInsure.setAdapter(adapter);
            }
        } else {
            adapter.updateData(dataList, false);
        }
    }

    /**
     * Sent as contEndDateSort; set by initViews for the default and by the popup options.
     */
    private String sortOrder = "A";//排序方式：A-升序、D-降序


    /**
     * 加载数据
     */
    private void loadData() {
        // Builds the request body: pagingInfo as a nested map, then the agent code, state, search
        // text and sort order.
        Map<String, Object> params = new HashMap<>();

        Map<String, String> pagingInfoMap = new HashMap<>();
        pagingInfoMap.put("page", String.valueOf(pageNum));
        // Each request asks for 10 records; the number of pages comes back in the response's
        // paging info.
        pagingInfoMap.put("pageSize", "10");

        params.put("pagingInfo", pagingInfoMap);

        // Agent code stored in preferences; an empty string is sent when none is stored.
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));

        if (stateType == 0) {
            params.put("contState", "W");
        } else if (stateType == 1) {
            params.put("contState", "D");
        } else if (stateType == 2) {
            params.put("contState", "I");
        } else if (stateType == 3) {
            params.put("contState", "F");
        } else {
            params.put("contState", "");
        }
        params.put("searchCriteria", ""); // 搜索条件
        params.put("contEndDateSort", sortOrder);

        // The tag ApiUrls.COVER_LIST_KEY plus stateType gives each category its own request tag,
        // which onDestroy uses to cancel it.
        HttpManager.getInstance().post(ApiUrls.COVER_LIST, params, null, new ResponseCallback<CoverResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                // The warning toast is only shown while the hosting activity still exists.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(error, 0);//请求错误吐司提示
                }
                // On a failed page-1 request the refresh ends and load-more is turned off; on a
                // later page only the footer closes, and pageNum is unchanged, so the next pull-up
                // asks for the same page again.
                if (pageNum == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(CoverResponseBean res) {
                LogUtils.log("onSuccess");
                // pageNum at response time shows which indicator started the request; the
                // isRefreshing and isLoading checks avoid finishing one that is not running.
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                //解析数据
                if (res == null || res.getResponseBody() == null)
                    return;
                else {
                    CoverResponseBean.ResponseBodyBean responseBody = res.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // Overwritten on every successful response, so a refresh also
                                // picks up a changed page count.
                                totalPages = responseBody.getData().getPagingInfo().getPages();
                                // Page 1 replaces the list; it is recreated if onDestroy had
                                // already set it to null.
                                if (pageNum == 1) {
                                    if (dataList == null) {
                                        dataList = new ArrayList<>();
                                    } else {
                                        dataList.clear();
                                    }
                                }
                                // A page with records hides the no-data layer, turns load-more on,
                                // appends the records and redraws.
                                if (responseBody.getData().getRenewals() != null && responseBody.getData().getRenewals().size() > 0) {
                                    //有数据进行加载
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.GONE);//隐藏无数据的图层
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (dataList != null) {
                                        dataList.addAll(responseBody.getData().getRenewals());
                                    }
                                    updateAdapter();
                                    // Example: totalPages 3 and pageNum 1 gives pageNum 2 and more
                                    // data allowed; after page 3 loads, 3 is not less than 3, so
                                    // pageNum stays 3 and the footer is marked as having no more
                                    // data.
                                    if (pageNum < totalPages) {
                                        pageNum++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty page 1 redraws the adapter with the cleared list
                                    // and shows the no-data layer; an empty later page changes
                                    // nothing.
                                    if (pageNum == 1) {//更新适配器显示数据为空的情况
                                        updateAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llFreeInsureNoData != null) {
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);//显示无数据的图层
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//统一错误返回提示
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            } else {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            } else {
                                if (responseBody.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }

                }
            }
        }, ApiUrls.COVER_LIST_KEY + stateType);
    }

    /**
     * Created on the first tap and then reused for every later tap.
     */
    private PopupWindow rankPopup = null;

    public void showRankPopup() {
        if (rankPopup == null) {
            View layout2 = LayoutInflater.from(activity).inflate(R.layout.popwindow_layout_coverlist_rank, null);
            LinearLayout layoutUp = (LinearLayout) layout2.findViewById(R.id.layout_coverlist_rank_up);
            LinearLayout layoutDown = (LinearLayout) layout2.findViewById(R.id.layout_coverlist_rank_down);
            layoutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option closes the popup, stores its order and label, then refreshes so
                    // page 1 is loaded in the new order.
                    rankPopup.dismiss();
                    sortOrder = "A";
                    tvRankType.setText("按周年日升序");
                    ivRankType.setImageResource(R.drawable.arrow_up_orange);
                    //刷新自由险列表
                    mRefreshLayout.autoRefresh(50);

                }
            });
            layoutDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rankPopup.dismiss();
                    sortOrder = "D";
                    tvRankType.setText("按周年日降序");
                    ivRankType.setImageResource(R.drawable.arrow_down_orange);
                    //刷新自由险列表
                    mRefreshLayout.autoRefresh(50);

                }
            });
            // The last argument makes the popup focusable, so it takes key and touch events while
            // shown.
            rankPopup = new PopupWindow(layout2, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            rankPopup.setOutsideTouchable(true);
            // Setting a transparent background is what lets a touch outside the popup dismiss it.
            rankPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // dismiss runs before an option sets its arrow, so after a choice the option's arrow
            // replaces the one set here; an outside dismiss keeps this one.
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }

        // While the popup is open the arrow points up and the label turns orange; a second tap on
        // an open popup does nothing.
        if (!rankPopup.isShowing()) {
            ivRankType.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            rankPopup.showAsDropDown(layoutRank, 0, 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 23 reaches only the tab the user is looking at; it jumps to the top and
        // reloads page 1.
        if (resultCode == 23 && isVisibleToUser){
            //回到列表顶部并刷新
            ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(50);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the bundle that newInstance sets; without it getArguments returns null.
        stateType = getArguments().getInt("args_page");
        initialized = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //复用已创建的视图
        if (rootViewRef == null || rootViewRef.get() == null) {
            // A null parent is passed, so the view is not attached to container during inflation.
            rootView = inflater.inflate(R.layout.fragment_cover_list_item, null);
            rootViewRef = new WeakReference<>(rootView);
            //绑定Fragment
            unbinder = ButterKnife.bind(this, rootView);
            //初始化UI
            initViews();
        } else {
            // A reused view can still be attached to its previous parent, and Android refuses to
            // add a view that already has a parent, so it is removed first.
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null)
                parent.removeView(rootViewRef.get());
        }
        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        //解除网络请求
        HttpManager.getInstance().cancel(ApiUrls.COVER_LIST_KEY + stateType);
        //释放资源
        if (unbinder != null) {
            // Unbinding sets the bound view fields to null, which the null checks in the response
            // callbacks rely on.
            unbinder.unbind();
            unbinder = null;
        }
        if (dataList != null) {
            // A response arriving after this only rebuilds the list on page 1.
            dataList.clear();
            dataList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible after onCreate scrolls to the top and reloads page 1, so a tab shows
        // fresh data each time it is selected.
        if (initialized && isVisibleToUser == true) {
            //回到列表顶部并刷新
            ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }
    }


}
