/*
 * Shows a pull-to-refresh, page-by-page list of appointments requested for the agent code read
 * from preferences. initViews wires the refresh header and the load-more footer to
 * loadAppointments. That method's callback uses pageIndex to tell a pull (page 1) from a
 * load-more, then replaces or extends the shared appointments list and hands it to the adapter.
 * The empty-state layout, the load-more switch and the no-more-data flag are set from each
 * response. Views must be bound in onCreateView before initViews runs. Becoming visible, or an
 * activity result code of 23 while visible, scrolls to the top and starts a new pull.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.adapter.BaoOrderAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.BaoQueryResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.callback.BaseCallback;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoQueryListFragment extends BaseFragment implements BaseCallback {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新
    /**
     * 1-based. Reset to 1 by the pull callback (and restored if that pull fails) and advanced only
     * after a non-empty successful page, so a failed or empty load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * The page that load-more would have asked for when the last pull started.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Page count from the last successful "01" response that carried data; pageIndex is advanced
     * only while it is below this value.
     */
    private int totalPages = 1;
    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;
    private BaoOrderAdapter adapter;
    /**
     * Shared list that is cleared on a page-1 success, appended to on every non-empty page and
     * then passed to the adapter; onDestroy sets it to null, and onSuccess recreates it when a
     * first page arrives.
     */
    private List<BaoQueryResponseBean.ResponseBodyBean.DataBean.AppointmentList> appointments;
    Unbinder unbinder;
    /**
     * Set in onCreate; setUserVisibleHint checks it so a visibility change that comes before
     * creation does not start a refresh.
     */
    protected boolean created = false;
    /**
     * Last value given to setUserVisibleHint; onActivityResult refreshes only while it is true.
     */
    private boolean visibleToUser = false;
    /**
     * Cached root, so a later onCreateView reuses the same bound view instead of inflating again;
     * the strong rootView field keeps the referent reachable for as long as the fragment object
     * lives.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;

    /**
     * Needs the ButterKnife fields already bound. Load-more starts disabled and is switched on
     * only after a page with items arrives.
     */
    private void initViews() {
        llFreeInsureNoData.setVisibility(View.GONE);
        appointments = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(layoutManager);
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Saves where load-more stood so onFailure can put it back. With pages 1 and 2
                // shown, pageIndex is 3; it becomes 1 for the pull, and a failed pull restores 3
                // while the old items stay on screen.
                pageBeforeRefresh = pageIndex;
                pageIndex = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadAppointments();
            }
        });

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A zero finish duration closes the footer as soon as finishLoadMore is called.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current pageIndex, which onSuccess has already moved past the last page
                // shown.
                loadAppointments();
            }

        });

        // Starts the refresh after 20 ms, which calls onRefresh above and so sends the first
        // request for page 1.
        mRefreshLayout.autoRefresh(20);


    }

    /**
     * The page number is kept in the arguments under "args_page".
     */
    public static BaoQueryListFragment newInstance(int page) {
        final Bundle args = new Bundle();
        args.putInt("args_page", page);
        final BaoQueryListFragment fragment = new BaoQueryListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter around the appointments list on first use; after that it pushes the
     * current list and redraws the whole set.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            //新的适配器
            adapter = new BaoOrderAdapter(getActivity(), appointments);
            //如果recyclerViewFreeInsure 不等于null
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
                //刷新适配器
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.updateAppointments(appointments);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果resultCode == 23，可见的
        if (resultCode == 23 && visibleToUser) {
            //滚动到顶部并自动刷新
            ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            // autoRefresh goes through onRefresh, so pageIndex is reset to 1 and the list reloads
            // from the first page.
            mRefreshLayout.autoRefresh(50);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("args_page");
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates only when no view is cached or the weak reference was cleared, so binding and
        // initViews run once per inflated view.
        if (this.rootViewRef == null || this.rootViewRef.get() == null) {
            //inflater加载xml布局文件，不挂载到父控件
            rootView = inflater.inflate(R.layout.fragment_ticket_list_item, null);
            rootViewRef = new WeakReference<View>(this.rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // If this is a reused view, remove it from its parent, otherwise there will be a conflict
            ViewGroup parent = (ViewGroup) this.rootViewRef.get().getParent();
            // A View can have only one parent, so the old container must drop it before the caller
            // adds it again.
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }

        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending list request under the same constant that loadAppointments passes as
        // its last argument.
        HttpManager.getInstance().cancelRequest(ApiUrls.BAO_QUERY_APPOINTMENT_LIST);
        if (unbinder != null) {
            //释放所关联的资源
            unbinder.unbind();
            unbinder = null;
        }

        // After this, onSuccess recreates the list only for a page-1 response; later-page items
        // are not added while it is null.
        if (appointments != null) {
            appointments.clear();
            appointments = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;

        // Runs only after onCreate. Each time the page becomes visible, it scrolls to the top and
        // reloads from page 1 through onRefresh.
        if (created && isVisibleToUser) {
            //滚动到顶部并自动刷新
            ((LinearLayoutManager) recyclerViewFreeInsure.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }
    }

    /**
     * Posts the current pageIndex, a fixed page size of 10 and the stored agent code, with an
     * empty string if none is stored. Callers set pageIndex first: onRefresh sets it to 1, and
     * load-more leaves it at the next page.
     */
    public void loadAppointments() {
        Map<String, Object> request = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageIndex));
        pagingInfo.put("pageSize", "10");
        request.put("pagingInfo", pagingInfo);
        request.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        HttpManager.getInstance().sendRequest(ApiUrls.BAO_QUERY_APPOINTMENT_LIST,
                request, null, new ResponseCallback<BaoQueryResponseBean>() {
                    @Override
                    public void onFailure(String errMessage) {
                        LogUtils.log("onFailure");
                        if (getActivity() != null && !getActivity().isDestroyed())
                            ToastUtils.showWarnToast(errMessage, 0);
                        // A pageIndex of 1 marks a pull, so the saved position is restored and the
                        // header closed. Otherwise the footer is closed and pageIndex stays, so
                        // the next load-more asks for the same page.
                        if (pageIndex == 1) {
                            pageIndex = pageBeforeRefresh;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }


                    }

                    @Override
                    public void onSuccess(BaoQueryResponseBean data) {
                        LogUtils.log("onSuccess");
                        // Closes whichever indicator this request opened, and only if it is still
                        // running.
                        if (pageIndex == 1) {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        if (data != null && data.getResponseBody() != null) {
                            BaoQueryResponseBean.ResponseBodyBean responseBody = data.getResponseBody();
                            if (responseBody != null && responseBody.getStatus() != null) {
                                // Only status code "01" reads data; "02" and "03" only show the
                                // status message, and any other code changes nothing beyond the
                                // closed indicator.
                                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                                    if (responseBody.getData() != null) {
                                        totalPages = responseBody.getData().getPagingInfo().getPages();
                                        // A first page replaces everything shown; later pages are
                                        // appended.
                                        if (pageIndex == 1) {
                                            if (appointments == null)
                                                appointments = new ArrayList<>();
                                            else appointments.clear();
                                        }

                                        // Only a non-empty page turns load-more on, adds its items
                                        // and may advance the page.
                                        if (responseBody.getData().getAppointmentList() != null && responseBody.getData().getAppointmentList().size() > 0) {

                                            if (llFreeInsureNoData != null) {
                                                llFreeInsureNoData.setVisibility(View.GONE);
                                            }
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setEnableLoadMore(true);
                                            }
                                            if (appointments != null) {
                                                appointments.addAll(responseBody.getData().getAppointmentList());
                                            }
                                            refreshAdapter();

                                            // With totalPages 3, pages 1 and 2 each raise
                                            // pageIndex and clear the no-more-data flag; page 3
                                            // leaves pageIndex at 3 and sets the flag, so the
                                            // footer stops asking.
                                            if (pageIndex < totalPages) {
                                                pageIndex++;
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setNoMoreData(false);
                                                }

                                            } else {
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.setNoMoreData(true);
                                                }
                                            }

                                        } else {
                                            // An empty first page still redraws the cleared list
                                            // and shows the empty layout; an empty later page just
                                            // turns load-more off without moving pageIndex.
                                            if (pageIndex == 1) {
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
                                        // With no data object, only a pull clears the list and
                                        // shows the empty layout; a load-more leaves the shown
                                        // items as they are.
                                        if (pageIndex == 1) {
                                            if (appointments != null)
                                                appointments.clear();
                                            refreshAdapter();
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.setEnableLoadMore(false);
                                            }
                                            if (llFreeInsureNoData != null) {
                                                llFreeInsureNoData.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                                    // The empty layout is shown only when the toast can be shown,
                                    // so a null message or a destroyed activity leaves the view as
                                    // it was.
                                    if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                        if (llFreeInsureNoData != null) {
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                                    if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                        if (llFreeInsureNoData != null) {
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null bean or body shows the empty layout without touching the list
                            // or pageIndex.
                            if (llFreeInsureNoData != null) {
                                llFreeInsureNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, ApiUrls.BAO_QUERY_APPOINTMENT_LIST);
    }



}
