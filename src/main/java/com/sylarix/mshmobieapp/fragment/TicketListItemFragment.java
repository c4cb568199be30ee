/*
 * Shows one tab of tickets, chosen by a tab index, in a pull-to-refresh list and lets the user
 * share a ticket. newInstance stores the tab index in the arguments and onCreate reads it back.
 * onCreateView builds the view or reuses it, and on the first build initViews wires the refresh
 * header and footer. Each refresh or load-more calls loadTickets; its reply callback may advance
 * pageNum, fills ticketList and calls refreshAdapter. The adapter's share click goes to
 * submitInsurance, which refreshes again on success. Refreshes also start on visibility changes,
 * on activity results and, for tab 0, through a Handler handed to the host activity.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.TicketListActivity;
import com.sylarix.mshmobieapp.adapter.TicketAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.TicketChangeBean;
import com.sylarix.mshmobieapp.bean.TicketResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.BaseCallback;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by a TicketListActivity, because onAttach and initViews cast the activity to that
 * type.
 */
public class TicketListItemFragment extends BaseFragment implements BaseCallback {

    private View rootView;
    protected WeakReference<View> rootViewRef;

    /**
     * Tab index read from the arguments. It picks the statusCode that loadTickets sends, is
     * appended to the request tag, and decides whether this fragment installs the activity's
     * result handler.
     */
    private int pageIndex;
    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and advanced only after a
     * successful, non-empty page that still has pages after it.
     */
    private int pageNum = 1;//当前页
    /**
     * Page count taken from the last successful reply and compared with pageNum.
     */
    private int totalPages = 1;//总页数

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;
    /**
     * Returned by ButterKnife.bind in onCreateView, then released and nulled in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Backing list handed to the adapter. A page-1 reply replaces its contents and later pages
     * append to it.
     */
    private List<TicketResponseBean.ResponseBodyBean.DataBean.DataInfoBean> ticketList;//rv数据
    private TicketAdapter adapter;
    /**
     * Set in onCreate; setUserVisibleHint refreshes only once this is true.
     */
    protected boolean created = false;
    /**
     * Last value passed to setUserVisibleHint, so onActivityResult reacts only on the visible tab.
     */
    private boolean visibleToUser = false;


    /**
     * Stores the tab index under "args_page"; onCreate requires these arguments.
     */
    public static TicketListItemFragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageIndex);
        TicketListItemFragment fragment = new TicketListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 23 on the visible tab scrolls to the top and starts a refresh delayed
        // by 50 ms. Any other code, or a hidden tab, is ignored.
        if (resultCode == 23 && visibleToUser) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(50);
        }
    }

    /**
     * Registers this fragment with the host through onTicketChanged right after attaching; the
     * cast throws if the host is not a TicketListActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((TicketListActivity) activity).onTicketChanged(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // created is set only after the index is read, so a visibility hint that arrives earlier
        // does not refresh.
        pageIndex = getArguments().getInt("args_page");
        created = true;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // While the weak reference still holds the view, that view is reused, so ButterKnife
        // binding and initViews run once per inflated view rather than once per onCreateView.
        if (rootViewRef == null || rootViewRef.get() == null) {
            rootView = inflater.inflate(R.layout.fragment_ticket_list_item, null);
            // 建立View的弱引用
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Cancels through HttpManager with a tag built from TICKET_LIST_CANCEL_TAG and pageIndex,
        // then releases the bindings and clears the list.
        HttpManager.getInstance().cancel(ApiUrls.TICKET_LIST_CANCEL_TAG + pageIndex);
        if (unbinder != null) {
            // Unbinding sets the bound view fields to null, so a reply that arrives later finds
            // them null; the callbacks check for that.
            unbinder.unbind();
            unbinder = null;
        }
        if (ticketList != null) {
            ticketList.clear();
            // With ticketList null, a later first-page reply creates a new list in onSuccess.
            ticketList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the created check, so onActivityResult sees the current visibility even
        // when no refresh runs.
        visibleToUser = isVisibleToUser;
        // Also scrolls to the top before calling autoRefresh(20), so a tab that becomes visible starts from
        // its first item.
        if (created && isVisibleToUser) {
            // 对用户可见时刷新数据
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }
    }


    private void initViews() {
        llFreeInsureNoData.setVisibility(View.GONE);
        // Starts empty. The adapter is created only by refreshAdapter, which runs once a reply
        // arrives.
        ticketList = new ArrayList<>();

        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(linearLayoutManager);

        // Starts as false. It is set to true only once a page with items arrives, and back to
        // false when a page is empty or the first page fails.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // A pull-to-refresh always restarts from page 1, so the reply clears ticketList
                // instead of appending to it.
                pageNum = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadTickets();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration closes the footer as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Leaves pageNum alone, because the last successful page already advanced it to
                // the next page to fetch.
                loadTickets();
            }
        });
        // Starts the first load once the view is built; the refresh listener above then calls
        // loadTickets with pageNum 1.
        mRefreshLayout.autoRefresh(20);
        // The no-argument Handler uses the looper of the thread running initViews. Message what 0
        // triggers a refresh delayed by 50 ms, and other messages are ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // Only tab 0 hands its handler to the host, so messages sent through resultHandler refresh
        // only that tab.
        if (pageIndex == 0) {
            ((TicketListActivity) getActivity()).resultHandler = handler;
        }

    }


    /**
     * Requests one page for this tab. Before handling the body, each successful reply stops the
     * refresh animation when pageNum is 1 and the load-more animation otherwise.
     */
    public void loadTickets() {
        Map<String, Object> params = new HashMap<>();

        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNum));
        // Each page holds up to 10 items, and the server's page count sets the upper limit for
        // pageNum.
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);
        // Tab 0 sends "01", tab 1 sends "02", and every other index sends "03".
        params.put("statusCode", pageIndex == 0 ? "01" : (pageIndex == 1 ? "02" : "03"));
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        params.put("productId", "1");

        HttpManager.getInstance().request(ApiUrls.TICKET_LIST, params, null, new ResponseCallback<TicketResponseBean>() {
            @Override
            public void onSuccess(final TicketResponseBean response) {
                LogUtils.log("onSuccess");
                // pageNum has not advanced yet here. So 1 means this reply is a first-page load,
                // which ends with finishRefresh(), while later pages end with finishLoadMore().
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (response != null && response.getResponseBody() != null) {
                    TicketResponseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                                // A page-1 reply replaces the list rather than appending, so a
                                // refresh never duplicates the items already shown.
                                if (pageNum == 1) {
                                    if (ticketList == null) {
                                        ticketList = new ArrayList<>();
                                    } else {
                                        ticketList.clear();
                                    }
                                }
                                if (responseBodyBean.getData().getCardResDTO() != null && responseBodyBean.getData().getCardResDTO().size() > 0) {
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (ticketList != null) {
                                        ticketList.addAll(responseBodyBean.getData().getCardResDTO());
                                    }
                                    refreshAdapter();
                                    // Example: with totalPages 3, pages 1 and 2 advance pageNum
                                    // and call setNoMoreData(false). Page 3 leaves pageNum at 3 and calls
                                    // setNoMoreData(true).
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
                                    // An empty first page still calls refreshAdapter, so the list
                                    // just cleared is drawn empty, and then the no-data view
                                    // shows. An empty later page only disables load-more and keeps
                                    // the items on screen.
                                    if (pageNum == 1) {
                                        refreshAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if (llFreeInsureNoData != null) {
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                            } else {
                                // When the data object is missing, only a first-page reply clears
                                // the list and shows no-data; on later pages the list and pageNum
                                // stay as they were.
                                if (pageNum == 1) {
                                    if (ticketList != null) {
                                        ticketList.clear();
                                    }
                                    refreshAdapter();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            // The list is left unchanged. The toast and the no-data view appear
                            // only when a message is present and the activity is still alive.
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);

                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            // Handled the same way as "02". Any other status code changes nothing
                            // beyond stopping the animation.
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);

                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // A missing response or body shows the no-data view but keeps the current
                    // items and pageNum.
                    if (llFreeInsureNoData != null) {
                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
                // A failed first page also disables load-more. A failed later page keeps pageNum,
                // so the next load-more asks for the same page again.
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
        }, ApiUrls.TICKET_LIST + pageIndex);
    }


    /**
     * On the first reply, creates the adapter and attaches it to the list. After that it only
     * passes ticketList to the adapter again and notifies it.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            // This listener overrides nothing; sharing is wired separately through
            // setOnShareClickListener below.
            adapter = new TicketAdapter(getActivity(), ticketList, false, new TicketAdapter.TicketActionListener() {
            });
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            adapter.setOnShareClickListener(new TicketAdapter.OnShareClickListener() {
                @Override
                public void onShareClick(String cardNo, String shareTitle, String shareUrl, String shareImage) {
                    // A share click first sends the change request for that card number, and the
                    // share dialog opens only if that request succeeds.
                    submitInsurance(cardNo, shareTitle, shareUrl, shareImage);
                }
            });
        } else {
            adapter.setItems(ticketList, false);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends a change request for one ticket. On status "01" it refreshes the list and opens the
     * share dialog with the given title, link and image.
     */
    private void submitInsurance(final String cardNo, final String shareTitle, final String shareUrl, final String shareImage) {
        Map<String, Object> params = new HashMap<>();

        params.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        params.put("opertaionType", "B");
        params.put("insuranceCode", cardNo);

        HttpManager.getInstance().request(ApiUrls.TICKET_CHANGE, params, null, new ResponseCallback<TicketChangeBean>() {
            @Override
            public void onSuccess(TicketChangeBean response) {
                LogUtils.log("onSuccess");
                // The loading dialog is dismissed on every reply before any status check, and
                // onFailure dismisses it too.
                dismissLoadingDialog();
                if (response != null && response.getResponseBody() != null) {
                    TicketChangeBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            // On success, call autoRefresh(50) and open the share dialog. The host must be a
                            // BaseActivity for the cast below.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.autoRefresh(50);
                            }
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseActivity) getActivity()).showShareDialog(shareTitle, "0元领保障，接种心无忧", shareUrl, shareImage, true);
                            }
                        } else {
                            // Any other status only shows its message, if there is one; the list
                            // is not refreshed and no dialog opens.
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                // A failed request only dismisses the dialog, with no toast and no refresh.
                dismissLoadingDialog();
            }
        }, ApiUrls.TICKET_CHANGE);
    }


}
