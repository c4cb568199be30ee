/*
 * Shows one paged list of audio records inside AudioRecordActivity, with one instance per tab
 * chosen by the "args_page" argument. Pull-to-refresh resets currentPage to 1, and loadData then
 * posts the page, keyword, optional queryType and stored agent code to the audio list endpoint.
 * onSuccess replaces or extends dataList and hands it to the adapter through updateAdapter, while
 * load-more asks for the next page. The filter popup, activity results, visibility changes and a
 * Handler registered on the activity all restart that same refresh from the top. The inflated view
 * is held weakly and reused across onCreateView calls, so initView runs only when a new view is
 * inflated.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.sylarix.mshmobieapp.activity.AudioRecordActivity;
import com.sylarix.mshmobieapp.adapter.AudioListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.AudioListResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioRecordListItemFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView_order_manager)
    RecyclerView recyclerViewOrderManager;

    @BindView(R.id.ll_order_manager_no_data)
    LinearLayout llOrderManagerNoData;

    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;

    @BindView(R.id.rl_bottom_order_select)
    RelativeLayout rlBottomOrderSelect;
    @BindView(R.id.iv_bottom_order_select)
    ImageView ivBottomOrderSelect;

    /**
     * The page the next loadData call requests. A refresh resets it to 1, and onSuccess advances
     * it only after a non-empty page that is still below totalPages.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 and is overwritten from the server's paging info on each successful response
     * that carries data.
     */
    private int totalPages = 1;

    Unbinder unbinder;
    private View rootView;
    private PopupWindow filterPopup;
    /**
     * Weak reference to the inflated root. When it has been cleared, onCreateView inflates, binds
     * and initialises a new view.
     */
    protected WeakReference<View> cachedView;
    /**
     * Set in onCreate. setUserVisibleHint does nothing until this is true.
     */
    protected boolean created = false;
    private List<AudioListResponseBean.ResponseBodyBean.DataBean.ListBean> dataList;
    private AudioListAdapter adapter;
    private EditText searchEditText;
    /**
     * Derived from pageIndex in initView. When it is empty, loadData leaves the queryType
     * parameter out of the request.
     */
    private String queryType = "";
    /**
     * Set from the popup only on confirm and cleared by resetSearch. loadData always sends it,
     * even when it is empty.
     */
    private String keyword = "";
    private int pageIndex;
    /**
     * The last value passed to setUserVisibleHint. onActivityResult refreshes only while it is
     * true.
     */
    private boolean userVisible = false;

    /**
     * Builds the request from the current field values and handles the reply asynchronously. Both
     * callbacks read currentPage at response time to tell a first-page refresh from a load-more.
     */
    private void loadData() {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currentPage", currentPage + "");
        paramsMap.put("pageSize", "10");
        paramsMap.put("keyword", keyword);
        if (!TextUtils.isEmpty(queryType)) {
            paramsMap.put("queryType", queryType);
        }
        // The agent code is read from preferences on every call and defaults to an empty string.
        paramsMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        String baseApi1 = ApiUrls.AUDIO_LIST_URL;


        // The trailing baseApi1 is the same URL that onDestroy passes to cancelRequest.
        HttpManager.getInstance().request(baseApi1, paramsMap, null, new ResponseCallback<AudioListResponseBean>() {

            @Override
            public void onFailure(String msg) {
                LogUtils.logInfo("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }

                // A first-page failure also disables load-more. A later-page failure only stops
                // the footer and leaves currentPage unchanged, so the next load-more asks for the
                // same page again.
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
            public void onSuccess(AudioListResponseBean audioListResponseBean) {
                LogUtils.logInfo("onSuccess");

                // The spinner is stopped before the body is checked, so null bodies and non-"01"
                // statuses still end the animation.
                if (currentPage == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (audioListResponseBean == null || audioListResponseBean.getResponseBody() == null) {
                    return;
                }

                AudioListResponseBean.ResponseBodyBean responseData = audioListResponseBean.getResponseBody();

                if (responseData == null || responseData.getStatus() == null) {
                    return;
                }

                //01-成功
                if ("01".equals(responseData.getStatus().getStatusCode())) {

                    if (responseData.getData() != null) {
                        // The server's page count is the bound that currentPage is checked
                        // against below.
                        totalPages = responseData.getData().getPagingInfo().getPages();
                        // Page 1 replaces the list contents, and later pages are appended to it.
                        if (currentPage == 1) {
                            if (dataList == null) {
                                dataList = new ArrayList<>();
                            } else {
                                dataList.clear();
                            }
                        }

                        if (responseData.getData().getCardList() != null && responseData.getData().getCardList().size() > 0) {

                            if (llOrderManagerNoData != null) {
                                llOrderManagerNoData.setVisibility(View.GONE);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }


                            // currentPage moves on only while it is below the server's page count.
                            // For example, with 3 pages and currentPage 3 it stays at 3 and
                            // the setNoMoreData(true) branch runs.
                            if (currentPage < totalPages) {
                                currentPage++;
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(false);
                                }
                            } else {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }

                            // dataList can be null here when a later page arrives after onDestroy
                            // has cleared it. Page 1 recreates it above.
                            if (dataList != null) {
                                dataList.addAll(responseData.getData().getCardList());
                            }

                            updateAdapter();

                        } else {
                            // An empty later page changes nothing and does not advance
                            // currentPage. An empty first page shows the cleared list and the
                            // no-data view, and turns load-more off.
                            if (currentPage == 1) {
                                //还没有数据 显示没有数据的提示
                                updateAdapter();

                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }

                                if (llOrderManagerNoData != null) {
                                    llOrderManagerNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    }
                } else if ("02".equals(responseData.getStatus().getStatusCode())) {

                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (responseData.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseData.getStatus().getStatusMessage(), 0);
                        }
                    }

                } else if ("03".equals(responseData.getStatus().getStatusCode())) {
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (responseData.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseData.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }

        }, baseApi1);

    }

    /**
     * Runs once per inflated view. Index 0, 1 and 2 map to queryType "0", "1" and "2", and any
     * other index maps to an empty queryType, which means no filter.
     */
    private void initView() {

        rlBottomOrderSelect.setVisibility(View.GONE);

        if (pageIndex == 0) {
            queryType = "0";
        } else if (pageIndex == 1) {
            queryType = "1";
        } else if (pageIndex == 2) {
            queryType = "2";
        } else {
            queryType = "";
        }

        llOrderManagerNoData.setVisibility(View.GONE);
        // Starts with an empty list. The adapter is created later, on the first updateAdapter
        // call.
        dataList = new ArrayList<>();

        //recyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewOrderManager.setLayoutManager(layoutManager);
        recyclerViewOrderManager.addItemDecoration(new DividerItemDecoration(getActivity(),
                1,
                30,
                getResources().getColor(R.color.ffe7e7e7)));

        // Load-more stays off until a non-empty page turns it on in onSuccess.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear the list instead of appending to it.
                currentPage = 1;
                if (llOrderManagerNoData != null) {
                    llOrderManagerNoData.setVisibility(View.GONE);
                }
                loadData();
            }

        });
        ClassicsFooter refreshFooter = new ClassicsFooter(getActivity());
        refreshFooter.setFinishDuration(0);

        mRefreshLayout.setRefreshFooter(refreshFooter);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadData();

            }
        });

        // Triggers onRefresh after a 20 ms delay, which performs the first load.
        mRefreshLayout.autoRefresh(20);

        // Activity 发送 what == 0 时回到顶部并刷新
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The scroll to the top is skipped while a refresh is already running, but
                    // autoRefresh is still called.
                    if (!mRefreshLayout.isRefreshing()) {
                        if (recyclerViewOrderManager != null) {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerViewOrderManager.getLayoutManager();
                            manager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                    mRefreshLayout.autoRefresh(20);
                }
            }
        };

        // Stores the handler in the activity field that matches this tab's index. The cast
        // requires the host to be AudioRecordActivity.
        if (pageIndex == 0) {
            ((AudioRecordActivity) getActivity()).recordHandler = handler;
        } else if (pageIndex == 1) {
            ((AudioRecordActivity) getActivity()).playHandler = handler;
        } else if (pageIndex == 2) {
            ((AudioRecordActivity) getActivity()).uploadHandler = handler;
        } else {
            ((AudioRecordActivity) getActivity()).listHandler = handler;
        }

        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

    }

    /**
     * The index is stored in the arguments and read back in onCreate, which calls getArguments()
     * without a null check, so the fragment needs these arguments to be set.
     */
    public static Fragment newInstance(int pageIndex) {
        Bundle args = new Bundle();
        args.putInt("args_page", pageIndex);
        Fragment fragment = new AudioRecordListItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call creates the adapter with dataList and the bottom selection views and attaches
     * it. Later calls pass the same dataList to updateItems.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new AudioListAdapter(getActivity(), dataList, ivBottomOrderSelect, rlBottomOrderSelect);
            if (recyclerViewOrderManager != null) {
                recyclerViewOrderManager.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new AudioListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The detail URL takes contNo (empty when it is blank), inspectionId and
                    // inspectionStatus from the item at the clicked position, and opens it in a
                    // web view.
                    String routePath = AppUtils.buildUrl(activity, "warmOrder/historyDetail");
                    routePath = routePath + "&contNo=" + (TextUtils.isEmpty(dataList.get(position).getContNo()) ? "" : dataList.get(position).getContNo()) +
                            "&inspectionId=" + (dataList.get(position).getInspectionId()) +
                            "&inspectionStatus=" + dataList.get(position).getInspectionStatus();
                    AppUtils.openWebView(getActivity(), "", routePath, true);

                }
            });
        } else {
            adapter.updateItems(dataList);
        }
    }

    /**
     * etSearch is null until the popup has been built once. In that case only keyword is cleared.
     */
    private void resetSearch(EditText etSearch) {
        if (etSearch != null) {
            etSearch.setText("");
        }
        keyword = "";
    }

    /**
     * The popup is built lazily once and then reused, so the search box keeps its text between
     * openings until a reset clears it.
     */
    public void showFilterPopup() {
        if (filterPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_audio, null);
            searchEditText = contentView.findViewById(R.id.et_search);

            View dialogBgView = contentView.findViewById(R.id.bg_view);
            // Setting a listener makes this view clickable, so taps on it are consumed here and do
            // nothing.
            dialogBgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            TextView tv_filter_reset = contentView.findViewById(R.id.tv_filter_reset);
            tv_filter_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the text and the keyword, then refreshes page 1 from the top
                    // without any keyword.
                    filterPopup.dismiss();

                    resetSearch(searchEditText);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerViewOrderManager.getLayoutManager();
                    manager.scrollToPositionWithOffset(0, 0);
                    mRefreshLayout.autoRefresh(50);
                }
            });

            TextView tv_filter_confirm = contentView.findViewById(R.id.tv_filter_confirm);
            tv_filter_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();

                    // The keyword is read only on confirm. The list is scrolled to the top before
                    // autoRefresh(50).
                    keyword = searchEditText.getText().toString();
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerViewOrderManager.getLayoutManager();
                    manager.scrollToPositionWithOffset(0, 0);
                    mRefreshLayout.autoRefresh(50);

                }
            });


            // The popup is focusable so the search box can take input. The transparent background
            // together with outside-touchable lets taps outside the popup dismiss it.
            filterPopup = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0));
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });
        }
        // It is shown below the filter bar only when it is not already visible.
        if (!filterPopup.isShowing()) {
            filterPopup.showAsDropDown(layoutFilter, 0, 0);
        }
    }

    /**
     * Only RESULT_OK refreshes, and only while the tab is visible. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (userVisible) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerViewOrderManager.getLayoutManager();
                manager.scrollToPositionWithOffset(0, 0);
                mRefreshLayout.autoRefresh(50);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("args_page");
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container. Android throws when a
        // view that has a parent is added again, so it is detached first.
        if (cachedView == null || cachedView.get() == null) {
            // The view is inflated with no parent, so the container attaches whatever view this
            // method returns.
            rootView = inflater.inflate(R.layout.fragment_audio_record_list_item, null);
            cachedView = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parentView = (ViewGroup) cachedView.get().getParent();
            if (parentView != null) {
                parentView.removeView(cachedView.get());
            }
        }

        return cachedView.get();
    }

    @Override
    public void onDestroy() {

        // Unbinding sets the bound view fields to null, which is why the response callbacks
        // null-check them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cancels the requests tagged with the list URL, so late replies are dropped where the
        // HTTP layer supports it.
        HttpManager.getInstance().cancelRequest(ApiUrls.AUDIO_LIST_URL);

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (created && isVisibleToUser) {
            resetSearch(searchEditText);

            LinearLayoutManager manager = (LinearLayoutManager) recyclerViewOrderManager.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
            mRefreshLayout.autoRefresh(20);
        }


    }
}
