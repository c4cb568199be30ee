/*
 * Shows the current agent's policy records as a paged list, filtered by a keyword whose meaning
 * (product name, policy number or customer name) is picked in a spinner. Each fresh load, whether
 * from resume, pull-down, the search button or the keyboard search action, ends in the refresh
 * listener, which resets pageNo to 1 and calls loadPolicies. Pull-up calls loadPolicies with the
 * pageNo left by the last success. loadPolicies posts searchType, searchKeyword, the stored agent
 * code and paging info. Its callback clears or extends policyList, moves pageNo and the footer
 * state, and calls refreshList, which builds the adapter once and afterwards hands it the same
 * list.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.RecordPolicyAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.RecordPolicyResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单记录列表
 */
public class PolicyListActivity extends BaseActivity {
    /**
     * The view fields below are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.layout_search_plan)
     LinearLayout layoutSearchPlan;
    @BindView(R.id.et_search_plan)
     EditText etSearchPlan;
    @BindView(R.id.spinner)
     Spinner mSpinner;
    @BindView(R.id.refreshLayout)
     SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_policy_query)
     RecyclerView recyclerViewPolicyQuery;
    @BindView(R.id.ll_policy_query_no_data)
     LinearLayout llPolicyQueryNoData;
    @BindView(R.id.tv_search)
     ImageView tvSearch;

    /**
     * Set from the server's paging info on each successful status "01" response that carries data.
     */
    private int totalPages;
    /**
     * Rows shown by the adapter: refreshList passes this field to it, page 1 clears it in place
     * and later pages append to it.
     */
    private List<RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean> policyList;
    private RecordPolicyAdapter adapter;
    /**
     * Holds "1", "2" or "3" as set from the spinner, and selects which request key carries
     * searchKeyword.
     */
    private String searchType = "";
    /**
     * Trimmed text from the search field, read only when a search is submitted, so typing alone
     * does not change the next request.
     */
    private String searchKeyword = "";
    /**
     * 1-based page to request next; it is reset to 1 before each full refresh and advanced only
     * after a successful page of at least 10 records.
     */
    private int pageNo = 1;
    public static void launch(Context context) {
        Intent intent = new Intent(context, PolicyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("保单列表");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must come after setContentView so the views exist, and before initViews, which
        // uses them.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        initSpinner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, including its first showing, reloads from page 1; autoRefresh
        // plays the header and then fires the refresh listener below.
        pageNo = 1;
        mRefreshLayout.autoRefresh(20);
    }

    /**
     *初始化控件
     */
    private void initViews() {
        llPolicyQueryNoData.setVisibility(View.GONE);
        policyList = new ArrayList<>();
        etSearchPlan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed; other actions return false so the
                // default handling still runs. The refresh listener resets pageNo, so it is not
                // reset here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(PolicyListActivity.this, etSearchPlan);
                    searchKeyword = etSearchPlan.getText().toString().trim();
                    mRefreshLayout.autoRefresh(50);
                    return true;
                }
                return false;
            }
        });

        // Vertical list with a divider drawn between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPolicyQuery.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, 30, getResources().getColor(R.color.ffe7e7e7));
        recyclerViewPolicyQuery.addItemDecoration(dividerItemDecoration);

        // Load-more starts disabled and is switched on only by a successful response that returns
        // at least one record.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        // 刷新控件下拉的监听
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hide the empty view before each refresh; onSuccess shows it again only if the
                // list is still empty afterwards.
                llPolicyQueryNoData.setVisibility(View.GONE);
                pageNo = 1;
                loadPolicies();
            }

        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration makes the footer go away as soon as a page has loaded.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // 上拉加载下一页
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is not reset here, so this asks for the page after the last full one.
                loadPolicies();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the keyboard search: take the trimmed keyword, hide the keyboard and
                // reload from page 1.
                String plan = etSearchPlan.getText().toString().trim();
                searchKeyword = plan;
                AppUtils.hideKeyboard(PolicyListActivity.this, etSearchPlan);
                pageNo = 1;
                mRefreshLayout.autoRefresh(20);
            }
        });
    }
    /***
     * 初始化spinner
     */
    private void initSpinner() {
        // Matches spinner position 0, so a load that runs before any selection callback still
        // filters by product name.
        searchType = "1";
        final String[] spinnerData = {"产品名称", "保单号", "姓名"};
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_select, spinnerData);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setAdapter(arrayAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to type codes "1", "2" and "3" together with the
                // matching hint; the bounds check ignores any position past the three entries.
                if (position < spinnerData.length) {
                    if (position == 0) {
                        searchType = "1";
                        etSearchPlan.setHint("产品名称");
                    } else if (position == 1) {
                        searchType = "2";
                        etSearchPlan.setHint("保单号");
                    } else if (position == 2) {
                        searchType = "3";
                        etSearchPlan.setHint("姓名");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Builds the request body from pagingInfo (page plus a fixed page size of 10) and one filter
     * key chosen by searchType. An empty keyword is still sent as an empty string. Example:
     * searchType "2", keyword "P001" and pageNo 3 give contNo=P001 and page 3.
     */
    private void loadPolicies() {
        Map<String, Object> args = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", pageNo);//页码
        pagingInfo.put("pageSize", 10);//每页数
        //保单类型搜索 1-产品名称，2-保单号，3-姓名
        if (TextUtils.equals("1", searchType)) {
            args.put("productName", searchKeyword);
        } else if (TextUtils.equals("2", searchType)) {
            args.put("contNo", searchKeyword);
        } else if (TextUtils.equals("3", searchType)) {
            args.put("customerName", searchKeyword);
        }
        // The agent code comes from preferences and falls back to an empty string when none is
        // stored.
        args.put("agentCode", PrefUtils.getString2(PolicyListActivity.this,"user_agent_code",""));
        args.put("pagingInfo", pagingInfo);
        HttpManager.getInstance().post(ApiUrls.POLICY_LIST_URL, args, null, new ResponseCallback<RecordPolicyResponseBean>() {
            @Override
            public void onFailure(String reason) {
                LogUtils.log("onFailure");
                // The toast is skipped once the activity is destroyed; both animations are still
                // stopped, with load-more marked as failed.
                if (!PolicyListActivity.this.isDestroyed()) {
                    ToastUtils.showWarnToast(reason, 0);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore(false);
                }
                // A failed first page leaves nothing to page after, so load-more is turned off.
                if (mRefreshLayout != null && pageNo == 1) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onSuccess(RecordPolicyResponseBean result) {
                LogUtils.log("onSuccess");
                recyclerViewPolicyQuery.setVisibility(View.VISIBLE);
                // Only the animation matching the request is stopped: pageNo 1 means a refresh,
                // anything higher means a load-more. This runs before the body checks, so an empty
                // response still ends the animation.
                if (pageNo == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();//结束刷新
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();//结束加载
                    }
                }

                // An empty response changes nothing: the list and pageNo keep their previous
                // state.
                if (result == null || result.getResponseBody() == null) {
                    return;
                }

                RecordPolicyResponseBean.ResponseBodyBean body = result.getResponseBody();
                if (body != null && body.getStatus() != null) {
                    // Status "01" is success, "02" and "03" only show the server's message, and
                    // any other code is ignored.
                    if ("01".equals(body.getStatus().getStatusCode())) {//01 成功
                        if (body.getData() != null){
                            totalPages = body.getData().getPagingInfo().getPages();
                            // Page 1 replaces the list contents; later pages keep the existing
                            // rows and append.
                            if (pageNo == 1) {//第一页加载更多初始化
                                if (policyList == null) {
                                    policyList = new ArrayList<>();
                                } else {
                                    policyList.clear();
                                }
                            }
                            //获取我的保单列表
                            if (body.getData()!=null&&body.getData().getCardList().size() > 0) {
                                if (null != llPolicyQueryNoData) {
                                    llPolicyQueryNoData.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                //判断是否溢出可以加载更多
                                if (body.getData().getCardList().size() >= 10) {
                                    pageNo++;
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setNoMoreData(false);
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setNoMoreData(true);
                                    }
                                }
                                if (policyList != null) {
                                    policyList.addAll(body.getData().getCardList());
                                }
                                refreshList();
                            } else {
                                //无数据状态
                                refreshList();
                                // The empty view replaces the list only when nothing has been
                                // accumulated; an empty later page keeps the earlier rows visible
                                // and just turns load-more off.
                                if (null != llPolicyQueryNoData && policyList.size() == 0) {
                                    recyclerViewPolicyQuery.setVisibility(View.GONE);
                                    llPolicyQueryNoData.setVisibility(View.VISIBLE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                        // Non-success statuses leave the list, pageNo and the load-more setting as
                        // they were.
                        if (body.getStatus().getStatusMessage() != null && !PolicyListActivity.this.isDestroyed()) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        }
                    }else if("03".equals(body.getStatus().getStatusCode())){
                        if (body.getStatus().getStatusMessage() != null && !PolicyListActivity.this.isDestroyed()) {
                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, ApiUrls.POLICY_LIST_URL);
    }

    /**
     * The first call creates the adapter, attaches it and wires row clicks; later calls pass the
     * policyList field back through setData.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new RecordPolicyAdapter(PolicyListActivity.this, policyList);
            if (recyclerViewPolicyQuery != null) {
                recyclerViewPolicyQuery.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new RecordPolicyAdapter.RecordItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    //跳转到保单记录详情
                    String url = AppUtils.getPageUrl(PolicyListActivity.this, "warmOrder/recordDetail");
                    // A row click opens the record-detail web page, with the row's contNo and
                    // prtNo appended as "&" parameters to the URL from getPageUrl; each value is
                    // empty when missing.
                    StringBuilder args = new StringBuilder();
                    //保单号
                    args.append(url)
                            .append("&contNo=").append(TextUtils.isEmpty(policyList.get(pos).getContNo()) ? "" : policyList.get(pos).getContNo())
                            .append("&prtNo=").append(TextUtils.isEmpty(policyList.get(pos).getPrtNo()) ? "" : policyList.get(pos).getPrtNo());
                    AppUtils.startWebActivity(PolicyListActivity.this, "", args.toString(), true, false);
                }
            });
        } else {
            adapter.setData(policyList);
        }
    }
}
