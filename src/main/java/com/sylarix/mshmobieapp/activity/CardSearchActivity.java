/*
 * Searches card records by a typed policyholder name or phone number and lists them in a
 * pull-to-refresh RecyclerView, ten per page. A keyboard or button search stores the keyword and
 * calls resetAndSearch, which returns to page 1, shows a cancelable loading dialog and calls
 * requestSearchResults. Pull-down also restarts at page 1, and pull-up fetches the next page.
 * pageIndex, totalPages and searchResults are shared by these paths and by the response callback.
 * That callback appends rows, advances pageIndex, and switches load-more and the empty view on or
 * off.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.CoverListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CoverResponseBean;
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

public class CardSearchActivity extends BaseActivity {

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
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Rows shown by searchAdapter. The list is cleared when page 1 returns and appended to for
     * later pages.
     */
    private List<CoverResponseBean.ResponseBodyBean.DataBean.DataInfoBean> searchResults;
    private CoverListAdapter searchAdapter;

    /**
     * Next page to request, starting at 1. It is raised only after a page with rows arrives and
     * more pages remain.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response. It is compared with pageIndex to decide
     * whether load-more is still offered.
     */
    private int totalPages = 1;
    private String keyword = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 23 reloads the search from page 1; any other result is ignored.
        if (resultCode == 23) {
            resetAndSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list_search);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("卡单搜索");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();

        emptyText.setText("没有找到相关的记录！");
    }

    private void initViews() {
        tvSearch.setEnabled(false);
        etSearchFreeInsure.setHint("请输入投保人姓名/手机号码");
        etSearchFreeInsure.setFocusable(true);
        etSearchFreeInsure.setFocusableInTouchMode(true);
        // Focus goes to the box when the screen opens, so typing can start at once.
        etSearchFreeInsure.requestFocus();
        etSearchFreeInsure.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDel.setVisibility(View.GONE);
                    tvSearch.setEnabled(false);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                    tvSearch.setEnabled(true);
                }
            }
        });
        etSearchFreeInsure.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH runs a search. Returning false leaves every action to the
                // default editor handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearchFreeInsure.getText().toString();
                    AppUtils.hideSoftInput(CardSearchActivity.this, etSearchFreeInsure);
                    resetAndSearch();
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = etSearchFreeInsure.getText().toString();
                AppUtils.hideSoftInput(CardSearchActivity.this, etSearchFreeInsure);
                resetAndSearch();
            }
        });

        llFreeInsureNoData.setVisibility(View.GONE);
        ivDel.setVisibility(View.GONE);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchFreeInsure.setText("");
            }
        });

        searchResults = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(layoutManager);

        // Load-more stays off until a response brings rows, so an empty screen cannot be pulled
        // up.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        // Pull down: start again from the first page
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 but, unlike resetAndSearch, shows no loading
                // dialog.
                pageIndex = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                requestSearchResults();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 removes the footer's pause after a page has loaded.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // Pull up: load the next page
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex already points at the next page, because the previous response
                // advanced it.
                requestSearchResults();
            }
        });
    }

    /**
     * Starts a search from page 1 behind the loading dialog. It is used by both search actions, by
     * resultCode 23 and by the adapter's renew callback.
     */
    private void resetAndSearch() {
        pageIndex = 1;
        llFreeInsureNoData.setVisibility(View.GONE);
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog aborts the request and closes the whole screen, not just
                // the dialog.
                HttpManager.getInstance().cancelRequest(ApiUrls.CARD_SEARCH_TAG);
                dialog.dismiss();
                finish();
            }
        });
        requestSearchResults();
    }

    private void requestSearchResults() {

        // The body holds pagingInfo (page and a pageSize of 10, both as strings), the stored agent
        // code, an empty contState and the keyword as searchCriteria.
        Map<String, Object> param = new HashMap<>();

        Map<String, String> pagingInfoMap = new HashMap<>();
        pagingInfoMap.put("page", String.valueOf(pageIndex));
        pagingInfoMap.put("pageSize", "10");
        param.put("pagingInfo", pagingInfoMap);
        param.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        param.put("contState", "");
        param.put("searchCriteria", keyword);

        HttpManager.getInstance().request(ApiUrls.COVER_SEARCH_URL, param, null,
                new ResponseCallback<CoverResponseBean>() {
                    @Override
                    public void onSuccess(CoverResponseBean coverResponseBean) {
                        LogUtils.log("onSuccess");
                        dismissLoadingDialog();

                        // pageIndex is still the page that was requested, since it advances only
                        // further down. It tells whether to close the refresh header or the
                        // load-more footer.
                        if (pageIndex == 1) {
                            if (mRefreshLayout != null) {
                                if (mRefreshLayout.isRefreshing() == true) {
                                    mRefreshLayout.finishRefresh();
                                }
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                if (mRefreshLayout.isLoading() == true) {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        }

                        // A response without a body stops here. The dialog is already gone, but
                        // the list and views stay as they were.
                        if (coverResponseBean == null || coverResponseBean.getResponseBody() == null)
                            return;

                        CoverResponseBean.ResponseBodyBean bodyBean = coverResponseBean.getResponseBody();
                        if (bodyBean == null || bodyBean.getStatus() == null) return;

                        // Status "01" carries data. "02" and "03" only show the server's message,
                        // and any other code does nothing.
                        if ("01".equals(bodyBean.getStatus().getStatusCode())) {
                            if (bodyBean.getData() != null) {
                                // totalPages is refreshed from every data response and bounds
                                // later load-more requests.
                                totalPages = bodyBean.getData().getPagingInfo().getPages();
                                // Page 1 replaces the list instead of adding to it, so a new
                                // search or a refresh drops the old rows.
                                if (pageIndex == 1) {
                                    if (searchResults == null) {
                                        searchResults = new ArrayList<>();
                                    } else {
                                        searchResults.clear();
                                    }
                                }

                                if (bodyBean.getData().getRenewals() != null && bodyBean.getData().getRenewals().size() > 0) {
                                    if (llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }

                                    if (searchResults != null) {
                                        searchResults.addAll(bodyBean.getData().getRenewals());
                                    }
                                    refreshAdapter();

                                    // Example: with 3 pages, page 1 moves pageIndex to 2 and page
                                    // 2 moves it to 3. Page 3 leaves it at 3 and sets
                                    // no-more-data, which stops further load-more.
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
                                    // An empty later page changes nothing. An empty page 1 clears
                                    // the shown list, turns load-more off and shows the empty
                                    // view.
                                    if (pageIndex == 1) {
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
                        } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                            // The toast is skipped once the activity is destroyed or when the
                            // message is null.
                            if (!isDestroyed() && bodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                            if (!isDestroyed() && bodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.log("onFailure");
                        dismissLoadingDialog();

                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                        }
                        // As on success, pageIndex tells which indicator to close. A failed first
                        // page also turns load-more off. A failed later page keeps pageIndex, so
                        // pulling up asks for the same page again.
                        if (pageIndex == 1) {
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
                }, ApiUrls.CARD_SEARCH_TAG);
    }

    /**
     * Creates the adapter on first use and attaches it; later calls hand the same list to
     * updateData. The adapter's renew callback reruns the search from page 1.
     */
    private void refreshAdapter() {
        if (searchAdapter == null) {
            searchAdapter = new CoverListAdapter(CardSearchActivity.this, searchResults, true,
                    new CoverListAdapter.RenewListener() {
                        @Override
                        public void onRenew() {
                            resetAndSearch();
                        }
                    });
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(searchAdapter);
            }
        } else {
            searchAdapter.updateData(searchResults, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The search request is cancelled by its tag before the list is cleared and released.
        HttpManager.getInstance().cancelRequest(ApiUrls.CARD_SEARCH_TAG);
        if (searchResults != null) {
            searchResults.clear();
            searchResults = null;
        }
        super.onDestroy();
    }

}
