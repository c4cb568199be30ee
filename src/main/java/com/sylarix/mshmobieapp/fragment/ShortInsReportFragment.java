/*
 * Shows one tab of a paged customer report list, fetching pages from the server into a
 * RecyclerView through an adapter that shares the fragment's list. onCreate reads the tab index
 * and onCreateView inflates and binds the layout once. initViews sets up pull-to-refresh, whose
 * refresh and load-more listeners both end in loadReportList. The tab index decides the notice
 * state sent to the server and which handler field of the hosting ShortInsReportActivity delivers
 * search text. pageNum, totalPages and cusReportList are shared by the request callbacks and the
 * adapter: a page-1 response replaces the list and later pages append to it.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.ShortInsReportActivity;
import com.sylarix.mshmobieapp.adapter.CusReportAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ShortInsCusReportResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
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

public class ShortInsReportFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy, which nulls the three
     * bound views below.
     */
    Unbinder        unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_cus_report)
    RecyclerView       recyclerViewCusReport;
    @BindView(R.id.ll_no_data)
    LinearLayout       llNoData;

    private LinearLayoutManager                                          layoutManager;
    private CusReportAdapter                                             adapter;
    /**
     * Backing list handed to the adapter. A successful page-1 response creates or clears it, later
     * pages append to it, and onDestroy sets it to null.
     */
    private List<ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean> cusReportList;
    /**
     * Tab index taken from the "args_page" argument: 0 sends state W, 1 sends P, and any other
     * value sends F.
     */
    private int                                                          tabType;
    private String                                                       searchText = "";

    /**
     * Page number of the next request. It starts at 1, goes back to 1 on refresh, and rises only
     * after a non-empty page while it is below totalPages.
     */
    private int     pageNum    = 1;
    /**
     * Page count assumed until a successful response carries paging info.
     */
    private int     totalPages = 10;
    /**
     * Set in onCreate; together with isVisibleToUser it gates reloads in onActivityResult.
     */
    protected boolean isCreated  = false;
    private boolean isVisibleToUser = false;
    /**
     * Keeps the inflated root across view re-creation. Because the reference is weak the root can
     * be collected, and then the layout is inflated and bound again.
     */
    protected   WeakReference<View> viewRef;
    private     View                rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on first creation, or when the cached root was collected: inflate, bind and set up
        // the views.
        if (viewRef == null || viewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_short_ins_cus_report, null);
            viewRef  = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before it is returned for re-attachment.
            ViewGroup parent = (ViewGroup) viewRef.get().getParent();
            if (parent != null) {
                parent.removeView(viewRef.get());
            }
        }

        return viewRef.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance. onCreate runs before onCreateView, so tabType
        // is already known when initViews picks the activity's handler field.
        tabType   = getArguments().getInt("args_page");
        isCreated = true;
    }

    private void initViews() {
        searchText = "";
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCusReport.setLayoutManager(layoutManager);
        // Load-more stays off until a page with rows arrives and onSuccess turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff0f0f0);
        mRefreshLayout.setRefreshHeader(header);

        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);//设置加载更多
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Starts a refresh after a 20 ms delay, which calls onRefresh and loads page 1.
        mRefreshLayout.autoRefresh(20);

        // Receives the search text from the activity and reloads the list
        Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    searchText = (String) msg.obj;
                    // The refresh goes through onRefresh, so each new search starts again from
                    // page 1.
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };

        // The host must be a ShortInsReportActivity or this cast fails. A tabType outside 0 to 2
        // registers no handler, so that tab never receives search text.
        if (tabType == 0) {
            ((ShortInsReportActivity) getActivity()).pendingHandler = handler;
        } else if (tabType == 1) {
            ((ShortInsReportActivity) getActivity()).processedHandler = handler;
        } else if (tabType == 2) {
            ((ShortInsReportActivity) getActivity()).expiredHandler = handler;
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a created, visible tab reloads. Result code 23 or Activity.RESULT_OK scrolls
        // to the top and restarts from page 1.
        if(isCreated && isVisibleToUser) {
            if (resultCode == 23 || resultCode == Activity.RESULT_OK) {
                // pageNum is 1 here, so whichever callback runs for this request dismisses the
                // dialog.
                showProgressDialog("", null);
                layoutManager.scrollToPositionWithOffset(0, 0);
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                loadReportList();
            }
        }
    }

    private void openReport(ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean bean, int encrypt) {
        // Appends prtNo, isRunOnApp=true, noticeNo, the notice state and the encrypt value as
        // query parameters to the web address returned for "st".
        String url = AppUtils.getWebUrl("st") + "&prtNo=" + bean.getPrtNo()+"&"+ "isRunOnApp=true"
                     +"&noticeNo="+bean.getNoticeNo()+"&noticeState="+bean.getInsuranceNoticeState() +"&encrypt="+encrypt;
        // With encrypt equal to 1 only a toast is shown; any other value, such as 0, opens the
        // built URL in the app's web page.
        if (encrypt == 1){
            ToastUtils.showSingleToast("险种列表无数据");
        } else {
            AppUtils.openWebPage(getActivity(), "", url, true);
        }

    }


    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1 and hides the empty view; the page-1 response then
        // replaces the list.
        pageNum = 1;
        llNoData.setVisibility(View.GONE);
        loadReportList();
    }

    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Requests pageNum, which onSuccess already advanced past the last page shown.
        loadReportList();
    }

    /**
     * 记录当前页面是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored only for the check in onActivityResult.
        this.isVisibleToUser = isVisibleToUser;
    }

    private void loadReportList() {
        Map<String, Object> params = new HashMap<>();

        // Page size is fixed at 10 rows; the page count the server returns then updates
        // totalPages.
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page",String.valueOf(pageNum));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);

        // Agent code read from preferences, or an empty string when none is stored.
        Object agentCode = PrefUtils.getString2(getActivity(),"user_agent_code","");
        params.put("agentCode", agentCode);
        if (tabType == 0) {
            params.put("insuranceNoticeState", "W");
        } else if (tabType == 1) {
            params.put("insuranceNoticeState", "P");
        } else {
            params.put("insuranceNoticeState", "F");
        }

        // Empty by default; replaced by the text the activity sends through the tab's handler.
        params.put("searchField",searchText);

        // The trailing key is the same one onDestroy passes to cancelRequest, so a pending list
        // request is cancelled along with the fragment.
        HttpManager.getInstance().postRequest(ApiUrls.CUS_REPORT_LIST, params,null, new
                ResponseCallback<ShortInsCusReportResponseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.debug("onFailure");
                // The toast appears only while the activity exists and is not destroyed.
                if(null != getActivity() && !getActivity().isDestroyed()){
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
                // pageNum still holds the page just requested, because it advances only on
                // success, so this separates a refresh failure from a load-more failure.
                if (pageNum == 1) {
                    dismissProgressDialogIfAttached();
                    // These null checks matter because unbind in onDestroy nulls the bound views
                    // while a callback may still arrive.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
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
            public void onSuccess(ShortInsCusReportResponseBean t) {
                LogUtils.debug("onSuccess");
                // Spinners are stopped before the body is checked, so they stop even when the
                // response is empty.
                if (pageNum == 1) {
                    dismissProgressDialogIfAttached();
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if(null==t||null==t.getResponseBody()) {
                    return;
                }
                ShortInsCusReportResponseBean.ResponseBodyBean responseBody = t.getResponseBody();
                if (null != responseBody && null != responseBody.getStatus()) {
                    // Only status "01" updates the list; "02" and "03" show the server's message,
                    // and any other code changes nothing.
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        if (null != responseBody.getData() && null != responseBody.getData().getPagingInfo()) {
                            totalPages = responseBody.getData().getPagingInfo().getPages();
                        }

                        // Page 1 replaces the contents in place, so the adapter keeps holding the
                        // same list object.
                        if (pageNum == 1) {
                            if (null == cusReportList) {
                                cusReportList = new ArrayList<>();
                            } else {
                                cusReportList.clear();
                            }
                        }
                        if (responseBody.getData() != null) {
                            if (responseBody.getData().getCusReportBeanss() != null && responseBody.getData().getCusReportBeanss().size() > 0) {
                                if (llNoData != null) {
                                    llNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                // The list is null only after onDestroy, and then the rows are
                                // dropped.
                                if (null != cusReportList) {
                                    cusReportList.addAll(responseBody.getData().getCusReportBeanss());
                                }

                                updateAdapter();
                                // Example: with 3 pages, loading page 1 moves pageNum to 2 and
                                // page 2 moves it to 3. Page 3 leaves it at 3 and marks no more
                                // data, so the footer stops loading.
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
                                // An empty later page leaves the shown rows as they are; only an
                                // empty first page clears the list on screen and shows the no-data
                                // view.
                                if (pageNum == 1) {
                                    updateAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llNoData != null) {
                                        llNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (null != getActivity() && !getActivity().isDestroyed()) {
                            //没有数据时
                            if (pageNum == 1) {
                                // With no data object at all, a first page clears the shown rows
                                // and shows the empty view, but only while the activity is alive.
                                updateAdapter();
                                if ( mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (llNoData != null) {
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                        // The server's message is shown only when it is present and the activity
                        // is still alive.
                        if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                        if (null != getActivity() && !getActivity().isDestroyed() && null != responseBody.getStatus().getStatusMessage()) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, ApiUrls.CUS_REPORT_LIST);
    }

    private void updateAdapter() {
        // Callbacks can arrive after the host is gone, and then the adapter is left untouched.
        if(null == getActivity() || getActivity().isDestroyed()){
            return;
        }

        if (tabType == 0) {
        }

        // An adapter already attached over the shared list is only notified of the change.
        if (adapter != null && null != recyclerViewCusReport && recyclerViewCusReport.getAdapter() == adapter) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Otherwise a new adapter is built over the shared list. The listener's second
        // argument is passed on as openReport's encrypt value.
        adapter = new CusReportAdapter(getActivity(), cusReportList, tabType);
        adapter.setListener( (bean,pos)-> {
            openReport(bean, pos);
        });
        // The RecyclerView field is null once onDestroy has unbound the views.
        if(null != recyclerViewCusReport){
            recyclerViewCusReport.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            // Nulls the bound views, so callbacks that arrive later see null fields and skip them.
            unbinder.unbind();
            unbinder = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_REPORT_LIST);

        // Drops the rows held by the fragment and by the adapter that shares this list.
        if(null != cusReportList){
            cusReportList.clear();
            cusReportList =null;
        }

        super.onDestroy();
    }

    /**
     * page is the tab index stored as "args_page": 0, 1 and 2 match the activity's pendingHandler,
     * processedHandler and expiredHandler and the states W, P and F.
     */
    public static Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        Fragment fragment = new ShortInsReportFragment();
        fragment.setArguments(args);
        return fragment;
    }



}
