/*
 * Shows one tab of a paged list of problem orders, with the tab chosen by the "args_page" argument
 * (0, 1 or 2). That tab number picks the problemState sent to the server and the detail page
 * opened on a click. Pull-to-refresh resets pageNumber to 1 and loadOrderProblems fetches that
 * page; load-more fetches pageNumber again, and a successful non-empty response appends to
 * orderProblems and advances pageNumber while it is below totalPages. The host activity can push a
 * new search string through a Handler registered in initView, which restarts the refresh.
 * onActivityResult also reloads from page 1, but only after onCreate has run and the tab is marked
 * visible.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.QuestionPieceHandleActivity;
import com.sylarix.mshmobieapp.adapter.ProblemPieceAdapter;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.QuestionPieceHandleResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：问题单处理，各页签Fragment
 */
public class QuestionPieceHandleItemFragment extends BaseFragment {
    /**
     * The three bound views are assigned by ButterKnife.bind in onCreateView and set to null by
     * unbind in onDestroy, so network callbacks arriving later check them for null.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_question_piece)
    RecyclerView recyclerViewQuestionPiece;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Next page to request: reset to 1 by refresh and onActivityResult, and advanced only after a
     * successful, non-empty page that is not the last.
     */
    private int pageNumber = 1;
    /**
     * Placeholder page count until a response carries pagingInfo.pages; it is compared with
     * pageNumber to decide whether another page exists.
     */
    private int totalPages = 10;
    private LinearLayoutManager linearLayoutManager;
    private ProblemPieceAdapter adapter;

    /**
     * Rows shown by the adapter, created on the first page-1 success and cleared in place on later
     * page-1 results, so the adapter keeps seeing the same list when later pages are appended.
     */
    private List<QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean> orderProblems;
    private int pageType;//页签的类型：0 待处理、1 已处理、2 已失效
    /**
     * Set in onCreate and read by onActivityResult to skip reloads before the fragment exists.
     */
    protected boolean created = false;
    private boolean visibleToUser = false;//fragment是否可见

    /**
     * Sent with every request and replaced by the activity's search messages; initView resets it
     * to an empty string.
     */
    private String searchField = "";
    private View rootView;
    /**
     * onCreateView reuses the view held here instead of inflating and binding again.
     */
    protected WeakReference<View> rootViewRef;
    /**
     * Returned by ButterKnife.bind and released once in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Runs only when the root view is first inflated, so the refresh listeners and the activity's
     * handler are set up once per view.
     */
    private void initView() {
        searchField = "";
        linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewQuestionPiece.setLayoutManager(linearLayoutManager);

        // Load-more stays off until a page with data turns it on in onSuccess.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getActivity());
        refreshHeader.setHeaderColor(R.color.fff0f0f0);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                //加载的第一页，即刷新或者是第一次加载数据
                pageNumber = 1;
                // Hides the empty-data view while the new first page loads.
                llNoData.setVisibility(View.GONE);
                loadOrderProblems();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration lets the footer close as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        //加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadOrderProblems();
            }
        });
        // Starts a refresh after a 20 ms delay, which calls onRefresh above and so loads the first
        // page.
        mRefreshLayout.autoRefresh(20);

        // 接收Activity传来的搜索内容并重新刷新列表
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    searchField = (String) msg.obj;
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };

        // Stores the handler in the activity field matching this tab, which requires the host to
        // be a QuestionPieceHandleActivity; a pageType other than 0, 1 or 2 registers nothing.
        if (pageType == 0) {
            ((QuestionPieceHandleActivity) getActivity()).pendingHandler = handler;
        } else if (pageType == 1) {
            ((QuestionPieceHandleActivity) getActivity()).processedHandler = handler;
        } else if (pageType == 2) {
            ((QuestionPieceHandleActivity) getActivity()).expiredHandler = handler;
        }
    }

    /**
     * The page number stored under "args_page" becomes pageType in onCreate.
     */
    public static Fragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", page);
        Fragment fragment = new QuestionPieceHandleItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fresh adapter over orderProblems and the current pageType and swaps it into the
     * RecyclerView; nothing happens if the activity is gone or destroyed.
     */
    private void refreshAdapter() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            adapter = new ProblemPieceAdapter(QuestionPieceHandleItemFragment.this.getActivity(), orderProblems, pageType);

            adapter.setOnItemClickListener(new ProblemPieceAdapter.ProblemPieceClickListener() {
                @Override
                public void onItemClick(QuestionPieceHandleResponseBean.ResponseBodyBean.DataBean.OrderProblemsBean problemsBean) {
                    // Stays empty for a pageType outside 0 to 2, so only the query parameters
                    // below are opened.
                    String url = "";
                    if (pageType == 0) {
                        url = AppUtils.getWebUrl("problemDetail");
                    } else if (pageType == 1) {
                        url = AppUtils.getWebUrl("ProblemCompletedDetail");
                    } else if (pageType == 2) {
                        url = AppUtils.getWebUrl("ProblemInvalidDetail");
                    }

                    // Values are appended unencoded exactly as the getters return them, and
                    // isRunOnApp is always the text true.
                    url += "&prtNo=" + problemsBean.getPrtNo()
                            + "&isRunOnApp=" + true
                            + "&transId=" + problemsBean.getTransId()
                            + "&orderId=" + problemsBean.getOrderId()
                            + "&insuredName=" + problemsBean.getInsuredName()
                            + "&relationToAppnt=" + problemsBean.getRelationToAppnt()
                            + "&appntName=" + problemsBean.getAppntName();
                    AppUtils.openWebView(getActivity(), "", url, true);
                }
            });
            // The view is null after unbind, so the adapter is then built but not attached.
            if (recyclerViewQuestionPiece != null) {
                recyclerViewQuestionPiece.setAdapter(adapter);
            }
        }
    }

    // 加载问题单数据
    private void loadOrderProblems() {
        // Request body example for pageType 1, page 2 and no search: pagingInfo {page "2",
        // pageSize "10"}, the saved agent code, problemState "P", searchField "".
        Map<String, Object> map = new HashMap<>();
        Map<String, String> pagingInfoMap = new HashMap<>();
        pagingInfoMap.put("page", String.valueOf(pageNumber));
        // 每页条数
        pagingInfoMap.put("pageSize", "10");
        map.put("pagingInfo", pagingInfoMap);
        // 登录用户的业务员代码
        map.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        //问题状态；W:待处理、P:已处理、F:已失效
        if (pageType == 0) {
            // Any pageType other than 0 or 1 falls through to "F".
            map.put("problemState", "W");
        } else if (pageType == 1) {
            map.put("problemState", "P");
        } else {
            map.put("problemState", "F");
        }
        //模糊查询字段
        map.put("searchField", searchField);

        final String apiUrl = ApiUrls.QUESTION_PIECE_LIST;
        // The trailing apiUrl matches the value onDestroy passes to cancelRequest, letting the
        // pending list request be cancelled.
        HttpManager.getInstance().request(apiUrl, map, null, new ResponseCallback<QuestionPieceHandleResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(error, 0);
                }
                // pageNumber is left unchanged, so the next load-more or refresh asks for the same
                // page again.
                if (pageNumber == 1) {
                    dismissProgressDialogIfAttached();//取消加载小等待Dialog；
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();//完成刷新
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(QuestionPieceHandleResponseBean response) {
                LogUtils.log("onSuccess");
                // The refresh or load-more indicator is stopped before the status is checked, so
                // it ends whatever the response holds.
                if (pageNumber == 1) {
                    dismissProgressDialogIfAttached();//取消加载小等待Dialog；
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();//完成刷新
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (response != null) {
                    if (response.getResponseBody() == null) {
                        return;
                    }
                    QuestionPieceHandleResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Only this status updates the list; the other handled statuses only show
                        // their message.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getPagingInfo() != null) {
                                totalPages = responseBody.getData().getPagingInfo().getPages();
                            }
                            // A first page replaces the old rows; clearing in place keeps the
                            // reference the current adapter holds.
                            if (pageNumber == 1) {
                                if (orderProblems == null) {
                                    orderProblems = new ArrayList<>();
                                } else {
                                    orderProblems.clear();
                                }
                            }

                            if (responseBody.getData() != null) {//数据不为空
                                if (responseBody.getData().getOrderProblems() != null && responseBody.getData().getOrderProblems().size() > 0) {
                                    if (llNoData != null) {
                                        llNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (orderProblems != null) {
                                        orderProblems.addAll(responseBody.getData().getOrderProblems());
                                    }
                                    // Later pages only notify the existing adapter, since it
                                    // already shares orderProblems; page 1 gets a new adapter.
                                    if (pageNumber > 1 && adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        refreshAdapter();
                                    }
                                    // Example: with pages = 3, loading pages 1 and 2 advances
                                    // pageNumber to 2 and then 3; after page 3, 3 < 3 fails,
                                    // pageNumber stays 3 and no-more-data is set.
                                    if (pageNumber < totalPages) {   //判断有无下一页
                                        pageNumber++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);//关闭不显示全部加载完成效果
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {//数据为空
                                    // An empty page after the first leaves the rows, pageNumber
                                    // and load-more state as they were.
                                    if (pageNumber == 1) {
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llNoData != null) {
                                            llNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {//无数据
                                // With no data object on the first page, the adapter is rebuilt
                                // over the already cleared list and the empty view is shown.
                                if (getActivity() != null && !getActivity().isDestroyed() && pageNumber == 1) {
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llNoData != null) {
                                        llNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, apiUrl);
    }

    /**
     * On result code 23 or RESULT_OK, scrolls to the top and reloads page 1; the progress dialog
     * shown here is dismissed by the page-1 paths of the request callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (created && visibleToUser) {
            //如果fragment没有创建出来或者没有处于前台不做刷新数据操作
            if (resultCode == 23 || resultCode == Activity.RESULT_OK) {
                showProgressDialog("", null);
                linearLayoutManager.scrollToPositionWithOffset(0, 0);//跳转到第几项，并且偏移了多少
                pageNumber = 1;
                llNoData.setVisibility(View.GONE);
                loadOrderProblems();
            }
        }
    }

    /**
     * getArguments() must be non-null here, as it is when the fragment comes from newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view is first detached from its previous parent, because a view can belong
        // to only one parent when the container adds it again.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_question_piece_handle_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    /**
     * Clears the bindings before cancelling the pending request, so any late callback finds null
     * views and skips them.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        HttpManager.getInstance().cancelRequest(ApiUrls.QUESTION_PIECE_LIST);

        // Releases the rows, which leaves orderProblems null until a later page-1 success creates
        // it again.
        if (orderProblems != null) {
            orderProblems.clear();
            orderProblems = null;
        }
        super.onDestroy();
    }

    /**
     * Only records the flag that onActivityResult checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
    }

}
