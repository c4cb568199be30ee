/*
 * Searches records by keyword and shows them page by page in a pull-to-refresh list. Pressing the
 * search button or the keyboard's search action saves the typed text and reloads from page 1.
 * loadCoverList posts paging info, the agent code and the keyword, and its callback clears or
 * appends coverList before updating CoverListAdapter. pageIndex and totalSize are shared by the
 * refresh, load-more and response paths. Requests carry TAG_COVER_LIST, so onDestroy and the
 * loading dialog can cancel them.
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

public class CoverSearchActivity extends BaseActivity {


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
     * This one list instance is handed to the adapter: page 1 clears it in place and later pages
     * append to it.
     */
    private List<CoverResponseBean.ResponseBodyBean.DataBean.DataInfoBean> coverList;
    private CoverListAdapter adapter;


    /**
     * Next page to request, 1-based. Every refresh path resets it to 1, and it advances only after
     * a non-empty page while more pages remain.
     */
    private int pageIndex = 1;
    /**
     * Page count taken from the last successful response; it is compared with pageIndex to decide
     * whether load-more continues.
     */
    private int totalSize = 1;
    /**
     * Sent as searchCriteria. Pull-to-refresh and load-more reuse the last submitted keyword, not
     * whatever is in the box right now.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_insure_list_search);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("次年重投");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nothing loads here; the first request comes from a search, a pull-down or a result code
        // of 23.
        initViews();

        emptyText.setText("没有找到相关的记录！");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 23 reloads, from page 1 with the loading dialog; every other code is
        // ignored.
        if (resultCode == 23) {
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancel(ApiUrls.TAG_COVER_LIST);

        if(coverList != null){
            coverList.clear();
            coverList = null;
        }

        super.onDestroy();
    }

    private void loadCoverList(){
        // The body nests paging inside pagingInfo; for the second page with no keyword it carries
        // page "2", pageSize "10", agentCode from preferences (default ""), contState "" and
        // searchCriteria "".
        Map<String, Object> map = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageIndex));
        pagingInfo.put("pageSize", "10");
        map.put("pagingInfo", pagingInfo);
        map.put("agentCode", PrefUtils.getString2(this,"user_agent_code",""));
        map.put("contState", "");
        map.put("searchCriteria", searchKeyword);


        HttpManager.getInstance().request(ApiUrls.URL_COVER_LIST, map, null, new ResponseCallback<CoverResponseBean>() {
            @Override
            public void onSuccess(CoverResponseBean data) {
                LogUtils.log("onSuccess");

                // pageIndex still holds the page just requested, so page 1 closes the refresh
                // header and any later page closes the load-more footer.
                dismissLoadingDialog();
                //加载更多或者刷新成功
                if(pageIndex == 1) {
                    if(mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if(mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if(data != null && data.getResponseBody() != null){
                    CoverResponseBean.ResponseBodyBean responseBody = data.getResponseBody();
                    if(responseBody != null && responseBody.getStatus() != null) {
                        // Only status "01" reads data; "02" and "03" show the server message as a
                        // toast. Any other status, or a null body, only stops the spinner.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // totalSize becomes the server's page count, for example 3 when 25
                                // records come in pages of 10.
                                totalSize = responseBody.getData().getPagingInfo().getPages();

                                //下拉刷新，清空
                                if (pageIndex == 1) {
                                    // A first page replaces old results, so a new search never
                                    // mixes with the previous one.
                                    if(coverList == null){
                                        coverList = new ArrayList<>();
                                    } else {
                                        coverList.clear();
                                    }
                                }

                                // A non-empty page hides the empty view and turns load-more on,
                                // because the initial setup leaves it off.
                                if (responseBody.getData().getRenewals() != null && responseBody.getData().getRenewals().size() > 0) {
                                    if(llFreeInsureNoData != null) {
                                        llFreeInsureNoData.setVisibility(View.GONE);
                                    }
                                    if(mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    //加载成功
                                    if(coverList != null){
                                        coverList.addAll(responseBody.getData().getRenewals());
                                    }

                                    updateAdapter();
                                    // totalSize holds the page count. With totalSize 3, pages 1
                                    // and 2 each move pageIndex on, and after page 3 it stays at 3.
                                    if(pageIndex < totalSize){
                                        pageIndex++;
                                        if(mRefreshLayout != null){
                                            // The footer flag follows the page count: it is
                                            // cleared while pages remain and set once the last
                                            // page has arrived.
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if(mRefreshLayout != null){
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } else {
                                    // An empty later page changes nothing; only an empty first
                                    // page empties the list and shows the no-data view.
                                    if(pageIndex == 1){//没有数据
                                        // Called with the cleared list, so results from the
                                        // previous search disappear from the screen.
                                        updateAdapter();
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                        if(llFreeInsureNoData != null){
                                            llFreeInsureNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {//失败后提示产生失败的原因
                            // The toast is skipped once the activity is destroyed, because the
                            // callback can arrive after the screen has closed.
                            if (!isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }

                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (!isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtils.log("onFailure");
                // The dialog is dismissed on every failure, even though only refreshList shows it.
                dismissLoadingDialog();

                if(!isDestroyed()){
                    ToastUtils.showWarnToast(error, 0);
                }

                // On failure pageIndex is unchanged, so the next load-more asks for the same page
                // again; a failed page 1 turns load-more off until a page arrives.
                if(pageIndex == 1){
                    if(mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    if(mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        },ApiUrls.TAG_COVER_LIST);
    }

    /**
     * 刷新重新查询数据
     */
    private void refreshList(){

        pageIndex = 1;

        // The empty view is hidden before loading, so an old "no results" state doesn't stay on
        // screen during the new request.
        llFreeInsureNoData.setVisibility(View.GONE);

        // Unlike pull-to-refresh, this shows a blocking dialog; cancelling it drops the request
        // and closes the whole activity.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消网络请求
                HttpManager.getInstance().cancel(ApiUrls.TAG_COVER_LIST);
                dialog.dismiss();
                finish();
            }
        });
        //查询次年列表数据
        loadCoverList();
    }

    private void initViews() {
        // The search button starts disabled; the text watcher enables it only while the box holds
        // text.
        tvSearch.setEnabled(false);

        //搜索框编辑监听
        etSearchFreeInsure.setHint("请输入投保人姓名/手机号码");
        etSearchFreeInsure.setFocusable(true);
        etSearchFreeInsure.setFocusableInTouchMode(true);
        etSearchFreeInsure.requestFocus();


        etSearchFreeInsure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon and the search button both follow whether the box is empty, so an
                // empty keyword can't be sent by tapping the button.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDel.setVisibility(View.VISIBLE);
                    tvSearch.setEnabled(true);

                } else {
                    ivDel.setVisibility(View.GONE);
                    tvSearch.setEnabled(false);
                }
            }
        });

        etSearchFreeInsure.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action doesn't check for empty text, so this path can submit
                // an empty keyword. Returning false leaves the key event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etSearchFreeInsure.getText().toString();
                    AppUtils.hideSoftKeyboard(CoverSearchActivity.this, etSearchFreeInsure);
                    //搜索内容
                    refreshList();
                }
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword = etSearchFreeInsure.getText().toString();
                AppUtils.hideSoftKeyboard(CoverSearchActivity.this, etSearchFreeInsure);
                refreshList();
            }
        });
        llFreeInsureNoData.setVisibility(View.GONE);

        ivDel.setVisibility(View.GONE);


        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon and disables search;
                // searchKeyword and the shown results stay as they were.
                etSearchFreeInsure.setText("");
            }
        });
        // The list exists before the first response, so the page-1 path clears it instead of
        // creating it.
        coverList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(CoverSearchActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFreeInsure.setLayoutManager(mLinearLayoutManager);

        // 上拉下拉刷新
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(this);
        refreshHeader.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 with the saved keyword and no dialog; only the
                // refresh header shows progress.
                pageIndex = 1;
                llFreeInsureNoData.setVisibility(View.GONE);
                loadCoverList();
            }
        });

        ClassicsFooter classicsFooter = new ClassicsFooter(CoverSearchActivity.this);
        // A finish duration of 0 closes the footer as soon as loading ends.
        classicsFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(classicsFooter);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This requests the current pageIndex, which the last successful page has already
                // advanced.
                loadCoverList();
            }
        });

    }

    /**
     * The first call builds the adapter with coverList and a renew callback that reloads from page
     * 1; later calls pass the list to updateData.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new CoverListAdapter(this, coverList, true, new CoverListAdapter.RenewListener() {
                @Override
                public void onRenew() {
                    refreshList();
                }
            });
            if (recyclerViewFreeInsure != null) {
                recyclerViewFreeInsure.setAdapter(adapter);
            }
        } else {
            adapter.updateData(coverList, true);
        }

    }
}
