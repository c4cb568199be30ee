/*
 * Searches the free-insurance list by a keyword and pages the results into a RecyclerView inside a
 * pull-to-refresh layout. The search button, the adapter's share callback and a result code of 23
 * all go through restartSearch, which resets to page 1, shows a loading dialog and calls loadData.
 * loadData posts the page number, a page size of 10, the agent code and the keyword. Its callback
 * stops the refresh or load-more indicator, replaces or extends dataList, and moves pageNum
 * forward. pageNum is the state these paths share: pull-down and restartSearch set it to 1, and
 * load-more uses whatever the last success left in it.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.FreeInsureAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.FreeInsureNewResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠险清单
 */
public class FreeInsureListSearchActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_recyclerView_free_insure)
    LinearLayout llRecyclerViewFreeInsure;
    @BindView(R.id.recyclerView_free_insure)
    RecyclerView recyclerViewFreeInsure;
    @BindView(R.id.ll_free_insure_no_data)
    LinearLayout llFreeInsureNoData;
    @BindView(R.id.et_search_free_insure)
    EditText etSearchFreeInsure;

    @BindView(R.id.iv_del)       //搜索的删除按钮
            ImageView ivDel;
    @BindView(R.id.tv_search)      //搜索
            TextView tvSearch;


    /**
     * This is the 1-based page to request next. onSuccess raises it only while it is below
     * totalPages. For example, with 3 pages it becomes 2 after page 1 loads.
     */
    private int pageNum = 1;
    /**
     * This is replaced by the server's pages value on each successful "01" response that carries
     * data.
     */
    private int totalPages = 1;

    /**
     * The same list object is handed to the adapter on each refreshAdapter call. It is cleared for
     * page 1 and extended for later pages.
     */
    private List<FreeInsureNewResponseBean.ResponseBodyDTO.DataDTO.ListDTO> dataList;
    private FreeInsureAdapter adapter;
    /**
     * The keyword changes only when the search button is tapped, so typing alone does not change
     * the query, and pull-down and load-more reuse the last tapped keyword.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the list screen, these flags are set before super.onCreate, so the base class sees
        // them during its own setup.
        setTitleShown(true);  // 标题
        setSearchVisible(false);  // 不显示搜索框
        setLeftVisible(true); // 显示返回图标
        setRightVisible(false);   // 不显示右边
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_insure_list_search);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("赠险清单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result whose code is 23 reruns the search from page 1, whatever requestCode it has;
        // other codes are ignored.
        if (resultCode == 23) {
            restartSearch();
        }
    }


    private void initViews() {
        // The button starts disabled because the box starts empty; afterTextChanged enables it.
        tvSearch.setEnabled(false);
        etSearchFreeInsure.setHint("请输入投保人姓名/手机号码");

        etSearchFreeInsure.setFocusable(true);
        etSearchFreeInsure.setFocusableInTouchMode(true);//获取焦点
        etSearchFreeInsure.requestFocus();//获取焦点
        etSearchFreeInsure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty does not trim, so text made only of spaces still shows the
                // clear icon and enables search.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDel.setVisibility(View.VISIBLE);
                    tvSearch.setEnabled(true);//可点击
                } else {
                    ivDel.setVisibility(View.GONE);
                    tvSearch.setEnabled(false);//不可点击
                }
            }
        });


        tvSearch.setOnClickListener(new View.OnClickListener() { // 搜索点击事件
            @Override
            public void onClick(View v) {
                // The keyword is captured at tap time, so later edits to the box affect nothing
                // until the next tap.
                keyword = etSearchFreeInsure.getText().toString();
                AppUtils.hideKeyboard(FreeInsureListSearchActivity.this, etSearchFreeInsure);

                restartSearch();
            }


        });

        llFreeInsureNoData.setVisibility(View.GONE);  // 空视图，提示无数据
        ivDel.setVisibility(View.GONE);    //搜索的删除按钮

        ivDel.setOnClickListener(new View.OnClickListener() {  //点击删除按钮，搜索框内容清空
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this icon and disables
                // search. The stored keyword and the current results stay as they were.
                etSearchFreeInsure.setText("");
            }
        });


        // The list exists before any response arrives, so the page-1 branch of onSuccess can clear
        // it instead of creating it.
        dataList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(manager);

        // Load-more stays off until a page with items arrives; onSuccess turns it on then, and
        // turns it off again for an empty or failed first page.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        // 下拉刷新：从第一页重新加载
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 with the last searched keyword, without the loading
                // dialog that restartSearch shows.
                pageNum = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadData();
            }

        });

        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 lets the footer close at once when a page load ends.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // 上拉加载下一页
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page change is needed here, because the last success already moved pageNum to
                // the next page.
                loadData();
            }
        });
    }

    // 加载赠险清单列表
    private void loadData() {

        // For page 2 and keyword "abc", the body is pagingInfo {page "2", pageSize "10"},
        // agentCode from prefs (empty if unset), an empty freeInsuranceState and searchContent
        // "abc". The paging values are sent as strings.
        Map<String, Object> parameters = new HashMap<>();
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("page", String.valueOf(pageNum));
        innerMap.put("pageSize", "10");

        parameters.put("pagingInfo", innerMap);
        parameters.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        parameters.put("freeInsuranceState", "");

        parameters.put("searchContent", keyword);  //搜索关键词

        // The tag lets the loading dialog's cancel action and onDestroy cancel this request.
        HttpManager.getInstance().request(ApiUrls.FREE_INSURE_LIST_URL, parameters, null, new ResponseCallback<FreeInsureNewResponseBean>() {
            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                // The dialog is dismissed on both outcomes, because restartSearch may have shown
                // it; pull-down and load-more calls never open it.
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(error, 0);
                }
                // pageNum 1 means the call came from pull-down or restartSearch, so the header is
                // stopped; otherwise the footer is. pageNum is left unchanged, so the next attempt
                // asks for the same page.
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
            public void onSuccess(FreeInsureNewResponseBean response) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (pageNum == 1) {
                    // isRefreshing is checked because restartSearch loads page 1 without a pull
                    // gesture, so the header may not be running.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                // A null response or body returns after the indicators are stopped, leaving the
                // list and pageNum untouched.
                if (response == null || response.getResponseBody() == null) {
                    return;
                }

                FreeInsureNewResponseBean.ResponseBodyDTO freeInsureResponseBean = response.getResponseBody();
                if (null != freeInsureResponseBean && null != freeInsureResponseBean.getStatus()) {
                    // Only "01" updates the list. "02" and "03" only toast the server message, and
                    // any other code does nothing.
                    if ("01".equals(freeInsureResponseBean.getStatus().getStatusCode())) {
                        if (freeInsureResponseBean.getData() != null) {
                            totalPages = freeInsureResponseBean.getData().getPages();

                            // On page 1 the old results are cleared before appending, so a new
                            // search or refresh never mixes with earlier results.
                            if (pageNum == 1) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                } else {
                                    dataList.clear();
                                }
                            }

                            if (freeInsureResponseBean.getData().getList() != null && freeInsureResponseBean.getData().getList().size() > 0) {
                                if (llFreeInsureNoData != null) {
                                    llFreeInsureNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }

                                if (dataList != null) {
                                    dataList.addAll(freeInsureResponseBean.getData().getList());
                                }

                                refreshAdapter();

                                // With totalPages 2: after page 1, pageNum becomes 2 and more data
                                // is allowed; after page 2, pageNum stays 2 and the footer is set
                                // to no more data.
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
                                // An empty later page changes nothing. An empty first page
                                // refreshes the adapter with the cleared list, disables load-more
                                // and shows the no-data view.
                                if (pageNum == 1) {
                                    refreshAdapter();

                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else if ("02".equals(freeInsureResponseBean.getStatus().getStatusCode())) {
                        if (!isDestroyed() && freeInsureResponseBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(freeInsureResponseBean.getStatus().getStatusMessage(), 0);
                        }
                    } else if ("03".equals(freeInsureResponseBean.getStatus().getStatusCode())) {
                        if (!isDestroyed() && freeInsureResponseBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(freeInsureResponseBean.getStatus().getStatusMessage(), 0);
                        }
                    }

                }
            }


        }, ApiUrls.FREE_INSURE_LIST_TAG);
    }


    //重新开启搜索
    private void restartSearch() {
        // The reset must come before loadData, because loadData reads pageNum for both the request
        // and the result handling.
        pageNum = 1;  // 先重置页码
        llFreeInsureNoData.setVisibility(View.GONE);
        // Cancelling the dialog cancels the tagged request and also closes this screen, not just
        // the dialog.
        showLoadingDialog("", dialog -> {
            HttpManager.getInstance().cancelRequest(ApiUrls.FREE_INSURE_LIST_TAG);
            dialog.dismiss();
            finish();
        });
        loadData();
    }


    private void refreshAdapter() {
        // The adapter is created on the first result, so the RecyclerView has no adapter until
        // then; later calls pass the same list to refreshData.
        if (null == adapter) {
            adapter = new FreeInsureAdapter(this, 1, dataList, true, new FreeInsureAdapter.ShareSuccessListener() {
                @Override
                public void onShareSuccess() {
                    // After a successful share, the list is reloaded from page 1 so it shows the
                    // server's current state.
                    restartSearch();
                }
            });
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
            }
        } else {
            adapter.refreshData(dataList, 1, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Any in-flight list request is cancelled by tag. dataList is nulled, which the null
        // checks in onSuccess account for.
        HttpManager.getInstance().cancelRequest(ApiUrls.FREE_INSURE_LIST_TAG);
        if (null != dataList) {
            dataList.clear();
            dataList = null;
        }
        super.onDestroy();
    }

}
