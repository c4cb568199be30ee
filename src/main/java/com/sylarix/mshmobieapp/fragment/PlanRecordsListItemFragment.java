/*
 * Shows one tab of saved plan records as a paged, swipe-to-delete list, keeping its inflated view
 * alive across view re-creation so switching tabs does not reload it. onCreate reads the page type
 * and search flag, onCreateView inflates once and calls initViews, and initViews wires refresh,
 * load-more, the swipe menu and the first load. Pull-to-refresh sets currentPage to 1 and calls
 * loadPlans; load-more calls loadPlans with the page already advanced by the last success.
 * loadPlans fills planInfos, which is shared with the adapter, and then calls refreshAdapter.
 * deletePlan removes an entry from that same list, so list index and adapter position must stay in
 * step.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.PlanRecordsActivity;
import com.sylarix.mshmobieapp.activity.PlanRecordsBigActivity;
import com.sylarix.mshmobieapp.activity.PlanRecordsSearchActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.PlanRecordAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.PlanRecordListReponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.msinsurance.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计划书历史（避免每次切换导致内容刷新）
 */
public class PlanRecordsListItemFragment extends BaseFragment {

    /**
     * Strong reference to the inflated view; while it is set, rootViewRef.get() cannot be cleared
     * by the collector, so onCreateView keeps reusing the same view.
     */
    private View rootView;//缓存Fragment view
    protected WeakReference<View> rootViewRef;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新布局
    @BindView(R.id.ll_recyclerView_make_money)
    LinearLayout llRecyclerViewMakeMoney;
    @BindView(R.id.recyclerView_make_money)
    SwipeMenuRecyclerView recyclerViewMakeMoney;
    @BindView(R.id.ll_make_money_no_data)
    LinearLayout llMakeMoneyNoData;
    /**
     * Page that the next loadPlans call requests: starts at 1, is reset to 1 on refresh, and
     * advances only after a non-empty page while it is still below totalPages.
     */
    private int currentPage = 1;//请求页码
    /**
     * Replaced by the server's page count on each successful response that carries paging info; 10
     * only applies before the first such response.
     */
    private int totalPages = 10;//总页数
    /**
     * Chooses the request state in loadPlans (1 gives "00", 2 gives "01", any other value gives an
     * empty string) and is appended to the request tag and the host's handler key.
     */
    private int pageType;//列表类型，决定请求的state
    /**
     * Set in onCreate; setUserVisibleHint ignores visibility changes that arrive before it is
     * true.
     */
    protected boolean isCreated = false;
    private PlanRecordAdapter adapter;//adapter对象
    private List<PlanRecordListReponseBean.ResponseBodyBean.DataBean.PlanInfosBean> planInfos; //数据列表
    private boolean isSearchPage = false;//是否显示为搜索页面
    private String searchKeyword = "";

    /**
     * The two argument keys are read back in onCreate, so the fragment must be built here for
     * getArguments() to be non-null there.
     */
    public static Fragment newInstance(int page, boolean isSearchPage) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", page);
        bundle.putBoolean("args_page_is_search", isSearchPage);

        Fragment fragment = new PlanRecordsListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty override: results sent to this fragment are ignored and the superclass method is not
     * called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        pageType = bundle.getInt("args_page");
        isSearchPage = bundle.getBoolean("args_page_is_search");
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only when no cached view survives; initViews therefore
        // runs once per inflated view, not once per onCreateView call.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_make_money_item_detail, null);
            rootViewRef = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);

            initViews();
        } else {
            // The cached view may still be attached to the container it was given last time, and a
            // view with a parent cannot be added to another, so it is detached before being
            // returned.
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound view fields; the later callbacks in loadPlans check those
        // fields for null before using them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (adapter != null) {
            adapter = null;
        }

        if (rootViewRef != null) {
            rootViewRef.clear();
            rootViewRef = null;
        }

        // With planInfos null, a late delete response returns early and a late page-1 list
        // response creates a new list.
        if (planInfos != null) {
            planInfos.clear();
            planInfos = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Scrolls back to the top and starts a refresh 50 ms later, which runs the onRefresh
        // listener and reloads page 1 each time the tab becomes visible after onCreate.
        if (isVisibleToUser && isCreated) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewMakeMoney.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(50);
        }
    }

    private void initViews() {
        llMakeMoneyNoData.setVisibility(View.GONE);
        planInfos = new ArrayList<>();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMakeMoney.setLayoutManager(linearLayoutManager);
        // Draws a one-unit divider between rows in the given colour.
        recyclerViewMakeMoney.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.ffececec)));

        // 设置右侧菜单。
        recyclerViewMakeMoney.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single right-side item: white 17-size text on a red
                // background, full row height and 72 dp wide.
                SwipeMenuItem closeItem = new SwipeMenuItem(getActivity());
                closeItem.setText("删除");
                closeItem.setTextColor(getResources().getColor(R.color.white));
                closeItem.setTextSize(17);
                closeItem.setBackgroundColor(getResources().getColor(R.color.ffe61700));
                closeItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Float.valueOf(...).intValue() truncates the converted width to whole pixels.
                closeItem.setWidth(Float.valueOf(DensityUtils.dp2px(getActivity(), 72)).intValue());
                // 添加菜单到右侧。
                rightMenu.addMenuItem(closeItem);
            }
        });

        // 菜单点击监听。
        recyclerViewMakeMoney.setSwipeMenuItemClickListener(new com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first so that the swiped row is not left open after the list
                // changes; the adapter position is used directly as an index into planInfos.
                menuBridge.closeMenu();
                int position = menuBridge.getAdapterPosition();//获取item点击的pos
                deletePlan(position);

                AppUtils.trackEvent(getActivity(), "C_2_3_5", "2", "3", "删除", "5", "2");

            }
        });


        // Load-more stays off until a non-empty page arrives; loadPlans turns it on or off from
        // the result.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to page 1 makes a successful response clear planInfos before adding
                // rows, instead of appending to the old ones.
                currentPage = 1;
                if (llMakeMoneyNoData != null) {
                    llMakeMoneyNoData.setVisibility(View.GONE);
                }
                loadPlans();
            }
        });

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration hides the footer as soon as loading ends.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadPlans();
            }
        });

        // Search mode requires the host to be PlanRecordsSearchActivity, because the cast below
        // fails for any other activity; the keyword is read once, when the view is built.
        if (isSearchPage) {
            //如果是search页面
            searchKeyword = ((PlanRecordsSearchActivity) getActivity()).searchKeyword;
            currentPage = 1;

            // Cancelling the dialog cancels the request tagged PLAN_RECORD_LIST_URL + pageType,
            // which is the same tag loadPlans passes as the last argument to sendRequest.
            showProgressDialog("", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    String url = ApiUrls.PLAN_RECORD_LIST_URL + pageType;
                    HttpManager.getInstance().cancelRequest(url);
                }
            });

            // Loads directly, without the refresh animation; both response callbacks dismiss the
            // dialog.
            loadPlans();
        } else {
            searchKeyword = "";
            // Outside search the first load runs through the refresh listener 20 ms later, so
            // currentPage and the empty-state view are reset first.
            mRefreshLayout.autoRefresh(20);
            if (getActivity() instanceof PlanRecordsActivity || getActivity() instanceof PlanRecordsBigActivity) {
                // Created on the calling thread's looper; when the host sends it a message, it
                // scrolls to the top, but only while no refresh or load-more is running.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (linearLayoutManager != null &&
                                !mRefreshLayout.isRefreshing() && !mRefreshLayout.isLoading())
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                };
                Map<String, Handler> handlers = getActivity() instanceof PlanRecordsActivity
                        ? ((PlanRecordsActivity) getActivity()).handlers : ((PlanRecordsBigActivity) getActivity()).handlers;
                // Keyed by the page type, so the host can reach this tab's handler; another
                // fragment with the same page type replaces the entry.
                handlers.put(String.valueOf(pageType), mHandler);
            }
        }

    }

    /**
     * Reads planInfos.get(position) both before the request and again in the success callback, so
     * the position must still point at the same entry when the response arrives.
     */
    private void deletePlan(final int position) {
        showProgressDialog("", null);
        Map<String, Object> map = new HashMap<>();
        map.put("planId", planInfos.get(position).getPlanId());
        // The person type comes from preferences and is an empty string when unset; loadPlans
        // sends the same value.
        map.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        final String url = ApiUrls.DELETE_PLAN_URL;
        // The URL is passed again as the last argument, the same tag convention that loadPlans
        // uses with its page-type suffix.
        HttpManager.getInstance().sendRequest(url, map, null, new ResponseCallback<ResponseBaseBean>() {

            @Override
            public void onFailure(String e) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(e, 0);

            }

            @Override
            public void onSuccess(ResponseBaseBean data) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                if (data != null && data.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = data.getResponseBody();
                    if (body.getStatus() != null) {
                        // "01" means the delete succeeded; "02" and "03" only show the server
                        // message when there is one, and any other code is ignored.
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            //删除成功，刷新页面
                            if (planInfos == null) {
                                return;
                            }

                            //是否已置顶
                            if (planInfos.get(position).isSetTop()) {
                                // Pinned plans are stored as a JSON array of plan ids under
                                // "setTopList". For example, ["a","b"] becomes ["b"] after plan
                                // "a" is deleted, and the array is written back.
                                String strings = PrefUtils.getString2(activity, "setTopList", "");
                                Gson gson = new Gson();
                                List<String> setTopList = gson.fromJson(strings, new TypeToken<List<String>>() {
                                }.getType());
                                setTopList.remove(planInfos.get(position).getPlanId());
                                String setTopData = gson.toJson(setTopList);
                                PrefUtils.putString2(activity, "setTopList", setTopData);
                            }
                            // The entry is removed only after the pinned-list update, because that
                            // step still reads planInfos.get(position).
                            planInfos.remove(position);
                            refreshAdapter();


                        } else if ("02".equals(body.getStatus().getStatusCode())) {

                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }

                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (body.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Request body example for page 2 of page type 1 with no keyword: pagingInfo {page "2",
     * pageSize "10"}, planName "", state "00", plus personType. The tag is the URL followed by the
     * page type.
     */
    private void loadPlans() {//获取数据
        Map<String, Object> map = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(currentPage));
        pagingInfo.put("pageSize", "10");//每页显示长度
        map.put("pagingInfo", pagingInfo);

        map.put("planName", searchKeyword);
        if (pageType == 1) {
            map.put("state", "00");
        } else if (pageType == 2) {
            map.put("state", "01");
        } else {
            map.put("state", "");
        }

        map.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));

        final String url = ApiUrls.PLAN_RECORD_LIST_URL;
        HttpManager.getInstance().sendRequest(url, map, null, new ResponseCallback<PlanRecordListReponseBean>() {
            @Override
            public void onFailure(String e) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(e, 0);
                }
                // On failure currentPage stays the same, so the next refresh or load-more asks for
                // the same page again; a failed first page also turns load-more off.
                if (currentPage == 1) {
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
            public void onSuccess(PlanRecordListReponseBean planRecordListReponseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // Each animation is finished only if it is actually running. A search-mode first
                // load starts without the refresh animation, so isRefreshing() is false then.
                if (currentPage == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();//加载完成
                    }
                }

                if (planRecordListReponseBean != null && planRecordListReponseBean.getResponseBody() != null) {
                    PlanRecordListReponseBean.ResponseBodyBean body = planRecordListReponseBean.getResponseBody();
                    if (body != null && body.getStatus() != null) {
                        if ("01".equals(body.getStatus().getStatusCode())) {
                            //成功
                            if (body.getData() != null) {
                                //分页信息
                                if (body.getData().getPagingInfo() != null) {
                                    // The page count is refreshed on every response, so the limit
                                    // used below is the server's latest value.
                                    totalPages = body.getData().getPagingInfo().getPages();
                                }
                                //recyclerViewMakeMoney 列表数据
                                if (currentPage == 1) {
                                    //第一页时先清空数据
                                    if (planInfos == null) {
                                        // planInfos may have been nulled by onDestroy; recreating
                                        // it keeps the add below working.
                                        planInfos = new ArrayList<>();
                                    } else {
                                        planInfos.clear();
                                    }
                                }
                                // A non-empty page turns load-more on, even when
                                // setNoMoreData(true) below then marks the end of the list.
                                if (body.getData().getPlanInfos() != null && body.getData().getPlanInfos().size() > 0) {
                                    if (llMakeMoneyNoData != null) {
                                        llMakeMoneyNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }

                                    if (planInfos != null) {
                                        planInfos.addAll(body.getData().getPlanInfos());
                                    }
                                    refreshAdapter();
                                    // With 3 total pages, loading page 1 moves currentPage to 2
                                    // and allows more loads; loading page 3 leaves it at 3 and
                                    // sets no-more-data.
                                    if (currentPage < totalPages) {
                                        currentPage++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }

                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);//传入true表示没有更多数据
                                        }
                                    }
                                } else {
                                    // An empty first page shows the empty view over the cleared
                                    // list; an empty later page changes nothing, because the
                                    // load-more animation was already finished above.
                                    if (currentPage == 1) {
                                        //第一页时，无数据显示暂无数据
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llMakeMoneyNoData != null) {
                                            llMakeMoneyNoData.setVisibility(View.VISIBLE);//无数据时显示text提示
                                        }
                                    }
                                }

                            }
                        } else if ("02".equals(body.getStatus().getStatusCode())) {

                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (body.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                }
                            }

                        } else if ("03".equals(body.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (body.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                }
                            }
                        }
                    }

                }


            }
        }, url + pageType);
    }

    /**
     * The first call creates the adapter around the planInfos list and attaches it when the
     * recycler view is bound; later calls pass the current list through setItems.
     */
    private void refreshAdapter() {
        //判断是否已有Adapter，如果有则更新数据，否则创建
        if (adapter == null) {
            adapter = new PlanRecordAdapter(getActivity(), planInfos);
            if (recyclerViewMakeMoney != null) {
                recyclerViewMakeMoney.setAdapter(adapter);
            }
            //item点击
            adapter.setOnItemClickListener(new PlanRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    AppUtils.trackEvent(getActivity(), "C_2_3_3", "2", "3", "计划书", "3", "2");

                    // TextUtils.isEmpty treats null as empty, so null ids are stored as empty
                    // strings.
                    PrefUtils.putString2(getActivity(), "plan_id", TextUtils.isEmpty(planInfos.get(position).getPlanId()) ? "" : planInfos.get(position).getPlanId());

                    PrefUtils.putString2(getActivity(), "SUB_PLAN_ID", TextUtils.isEmpty(planInfos.get(position).getSubPlanId()) ? "" : planInfos.get(position).getSubPlanId());
                    PrefUtils.putString2(getActivity(), "SUB_USER_ID", TextUtils.isEmpty(planInfos.get(position).getSubUserId()) ? "" : planInfos.get(position).getSubUserId());
                    WebViewActivity.isFromPlanRecord = true;
                    String goodsId = "";
                    if (TextUtils.isEmpty(planInfos.get(position).getGoodsId())) {
                        goodsId = "";
                    } else {
                        goodsId = planInfos.get(position).getGoodsId();
                    }
                    WebViewActivity.planName = planInfos.get(position).getPlanName();
                    // Goods ids "00000119" and "00000113" use the "newPlanPreview" address; every
                    // other id, including an empty one, uses "planPreview".
                    String url = "00000119".equals(goodsId) || "00000113".equals(goodsId) ? (AppUtils.getUrl("newPlanPreview")) : (AppUtils.getUrl("planPreview"));
                    // The parameters are joined with '&', so they follow any query the base
                    // address already has; an empty goodsId gives "&goodsId=&planId=<id>".
                    url += ("&goodsId=" + goodsId) + ("&planId=" + planInfos.get(position).getPlanId());

                    // Only the activity launch is skipped on a fast repeat click; the preferences
                    // and WebViewActivity static fields above are still written.
                    if (!AppHelper.isFastClick()) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("isBussinessPlanRecordHis", true);
                        intent.putExtra("title", "");
                        intent.putExtra("url", url);
                        intent.putExtra("goodsId", goodsId);
                        getActivity().startActivity(intent);
                    }
                }
            });

        } else {
            adapter.setItems(planInfos);
        }

        // Runs 200 ms later on the current thread's looper and skips the call if onDestroy has
        // already nulled the adapter.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.refreshTopPlans(activity, adapter, planInfos);
                }
            }
        }, 200);


    }


}
