/*
 * Shows one category of system messages as a paged list backed by a pull-to-refresh layout.
 * `initViews` wires the refresh header and footer and then calls `autoRefresh`. The refresh
 * listener resets `pageIndex` to 1 and calls `loadMessages`, while load-more calls it with the
 * page already advanced by the last successful load. `loadMessages` fills the shared
 * `messageList`, which `refreshAdapter` hands to a single `MessageAdapter`; tapping a row calls
 * `markMessageRead`, which updates that row's state in place. The title-bar clear button posts to
 * the clear endpoint and, on status "01", triggers `autoRefresh` again so the list reloads from
 * page 1.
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
import com.sylarix.mshmobieapp.adapter.MessageAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in the fields below. `pageIndex` and `totalPages` decide which page is
 * requested next and whether the footer may load more.
 */
public class MsgSystemListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private MessageAdapter adapter;
    /**
     * Comes from the "menu" intent extra and may be null. In that case the title set in `onCreate`
     * stays and requests carry no `messageType`.
     */
    private MsgMenuBean.ResponseBodyBean.MenuItem menuItem;

    /**
     * Created on the first successful page-1 response and later only cleared or appended in place.
     * The adapter keeps this same instance, so a notify call is enough to show changes.
     */
    private List<MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean> messageList;

    /**
     * The page number sent by the next `loadMessages` call. It is 1 after a refresh and moves
     * forward only after a non-empty page that is not the last.
     */
    private int pageIndex = 1;
    /**
     * Taken from the server's paging info on each successful non-null data response.
     */
    private int totalPages = 1;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list_system);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("系统消息");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding runs after `setContentView`, because the views it looks up must already be
        // inflated.
        ButterKnife.bind(this);
        showMsgClearLayout();
        // The clear button sends the current filters to the clear endpoint through
        // `requestMessageSync`.
        llMsgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMessageSync();
            }
        });
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgSystemListActivity.this.finish();
            }
        });
        // Runs last, so a menu title from the intent replaces the title text set above.
        initViews();
    }

    /**
     * The menu item travels as a `Serializable` under the key "menu", the same key `initViews`
     * reads back. Both places must change together.
     */
    public static void launch(Context context, MsgMenuBean.ResponseBodyBean.MenuItem menuItem) {
        Intent intent = new Intent(context, MsgSystemListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu", menuItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.ll_no_data);
        menuItem = (MsgMenuBean.ResponseBodyBean.MenuItem) getIntent().getSerializableExtra("menu");
        if (menuItem != null) {
            setTitleText(menuItem.menuTitle);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes `loadMessages` treat the response as a first page. That
                // page clears the list and decides whether the empty view shows.
                pageIndex = 1;
                emptyView.setVisibility(View.GONE);
                loadMessages();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration lets the footer close as soon as `finishLoadMore` is called.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        // load the next page
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here, so this requests whatever page the last successful load advanced
                // `pageIndex` to.
                loadMessages();
            }
        });

        // Starts a refresh after 20 ms, which fires the refresh listener above. The first load
        // therefore takes the same path as a pull-down.
        refreshLayout.autoRefresh(20);
    }

    /**
     * Builds the request body with a nested paging map (page number as a string, 10 per page) plus
     * agent and organisation codes from preferences, which default to empty strings. The callback
     * uses `pageIndex` to tell whether it answers a refresh or a load-more.
     */
    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "" + pageIndex);
        pagingInfo.put("pageSize", "10");
        params.put("pageingInfo", pagingInfo);
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("manageCom", PrefUtils.getString2(this, "user_org_code", ""));
        if (menuItem != null) {
            params.put("messageType", menuItem.menuCode);
        }
        String url = ApiUrls.MESSAGE_LIST;
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<MsgResBean>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                // If the first page fails, the refresh ends and load-more is turned off, so the
                // footer cannot ask for later pages of a list that never loaded. On a later page
                // only load-more ends and `pageIndex` is unchanged, so the next pull-up retries
                // the same page.
                if (pageIndex == 1) {
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh();
                    if (refreshLayout != null)
                        refreshLayout.setEnableLoadMore(false);
                } else {
                    if (refreshLayout != null)
                        refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(MsgResBean msgResBean) {

                dismissLoadingDialog();
                // `pageIndex` is still 1 only while the first page is being fetched. After page 1
                // of a multi-page list it is already 2.
                if (pageIndex == 1) {
                    if (refreshLayout != null && refreshLayout.isRefreshing())
                        refreshLayout.finishRefresh();
                } else {
                    if (refreshLayout != null && refreshLayout.isLoading())
                        refreshLayout.finishLoadMore();
                }

                // Only status "01" with non-null data changes the list or the paging state. "02"
                // and "03" only show the server message, and any other code does nothing.
                if (msgResBean != null) {
                    MsgResBean.ResponseBodyBean responseBodyBean = msgResBean.getResponseBody();
                    if (responseBodyBean != null) {
                        if (responseBodyBean.getStatus() != null) {
                            if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getData() != null) {
                                    // The page count, compared with pageIndex below. With
                                    // totalPages 3, pages 1 and 2 each move pageIndex forward, and
                                    // page 3 leaves it at 3.
                                    totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                                    // A first page replaces the old rows. Clearing in place,
                                    // rather than assigning a new list, keeps the adapter pointing
                                    // at the same list.
                                    if (pageIndex == 1) {
                                        if (messageList == null) {
                                            messageList = new ArrayList<>();
                                        } else {
                                            messageList.clear();
                                        }
                                    }
                                    // A non-empty page hides the empty view, turns load-more on,
                                    // appends its rows and redraws. Only then does it decide
                                    // whether another page exists.
                                    if (responseBodyBean.getData().getMessageInfos() != null && responseBodyBean.getData().getMessageInfos().size() > 0) {
                                        if (emptyView != null) {
                                            emptyView.setVisibility(View.GONE);
                                        }
                                        if (refreshLayout != null) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                        if (messageList != null) {
                                            messageList.addAll(responseBodyBean.getData().getMessageInfos());
                                        }
                                        refreshAdapter();
                                        if (pageIndex < totalPages) {
                                            pageIndex += 1;
                                            if (refreshLayout != null)
                                                refreshLayout.setNoMoreData(false);
                                        } else {
                                            // On the last page `pageIndex` stays put and the
                                            // footer is marked as having no more data, so pulling
                                            // up no longer triggers a load.
                                            if (refreshLayout != null)
                                                refreshLayout.setNoMoreData(true);
                                        }
                                    } else {
                                        // An empty first page still redraws the now-cleared list
                                        // so stale rows disappear, then shows the empty view and
                                        // disables load-more. An empty later page leaves
                                        // everything as it was.
                                        if (pageIndex == 1) {
                                            refreshAdapter();
                                            if (refreshLayout != null) {
                                                refreshLayout.setEnableLoadMore(false);
                                            }
                                            if (emptyView != null) {
                                                emptyView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                // The status message is shown only when the server supplies one.
                                // The list and `pageIndex` are left untouched.
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Sends the same body as `loadMessages`, including the current `pageIndex`, to the clear
     * endpoint. It reloads the list only when the server answers "01".
     */
    private void requestMessageSync() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "" + pageIndex);
        pagingInfo.put("pageSize", "10");
        params.put("pageingInfo", pagingInfo);
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("manageCom", PrefUtils.getString2(this, "user_org_code", ""));
        if (menuItem != null) {
            params.put("messageType", menuItem.menuCode);
        }
        String url = ApiUrls.MESSAGE_CLEAR;
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {

                dismissLoadingDialog();
                if (responseBaseBean != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = responseBaseBean.getResponseBody();
                    if (responseBodyBean != null) {
                        if (responseBodyBean.getStatus() != null) {
                            if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                // `refreshLayout` is assigned in `initViews` during `onCreate`,
                                // before the clear button can be tapped. The refresh it starts
                                // resets `pageIndex` to 1 through the listener.
                                refreshLayout.autoRefresh(20);
                            } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Marks one message read using its own `messageType` and `messageCode`, with a fixed page 1
     * and no organisation code. The list is not reloaded afterwards.
     */
    private void markMessageRead(MsgResBean.ResponseBodyBean.DataBean.ProductInfosBean productInfo) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "1");
        pagingInfo.put("pageSize", "10");
        params.put("pageingInfo", pagingInfo);
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("messageType", productInfo.messageType);
        params.put("messageCode", productInfo.messageCode);
        String url = ApiUrls.MESSAGE_READ;
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean) {

                dismissLoadingDialog();
                if (responseBaseBean != null) {
                    ResponseBaseBean.ResponseBodyBean responseBodyBean = responseBaseBean.getResponseBody();
                    if (responseBodyBean != null) {
                        if (responseBodyBean.getStatus() != null) {
                            if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                // The item is the same object held in `messageList`, so setting
                                // its `readingState` to "01" and notifying is enough for the
                                // adapter to show it as read.
                                productInfo.readingState = "01";
                                adapter.notifyDataSetChanged();
                            } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Creates the adapter once, over `messageList`, and attaches it to the `RecyclerView`; later
     * calls only notify. It is first reached from a page-1 success, when `messageList` has just
     * been created.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter(this, messageList);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
        // Set on every call, replacing the previous listener with an equivalent one. The position
        // indexes `messageList`, the same list the adapter displays, so row and item match.
        adapter.setClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                markMessageRead(messageList.get(position));
            }
        });
    }
}
