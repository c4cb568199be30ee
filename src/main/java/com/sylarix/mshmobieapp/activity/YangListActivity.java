/*
 * Shows a paged, searchable product list and hands the picked product's id back to the screen that
 * launched it. onCreate sets up the title bar and calls initViews, which wires the refresh layout
 * and search box and starts the first load through autoRefresh. loadProductList posts the page
 * number and keyword, and its callback ends the refresh or load-more gesture, replaces or extends
 * productInfos and advances pageNumber. The listeners and the callback share pageNumber,
 * totalPages, keyword and productInfos, so pageNumber is reset to 1 before any fresh load.
 * refreshAdapter builds the adapter once and later just passes it the list; tapping a row returns
 * RESULT_OK with a "goodsId" extra.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.ProdListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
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

public class YangListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private SmartRefreshLayout refreshLayout;

    private ProdListAdapter productAdapter;
    /**
     * Rows from every page loaded so far; null until the first successful "01" response, then
     * cleared rather than replaced on page 1, so one list object is reused.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productInfos;
    /**
     * Next page to request, counted from 1; only a non-empty page below totalPages moves it on, so
     * a failed or empty later load asks for the same page again.
     */
    private int pageNumber = 1;
    /**
     * Page count from the most recent response that carried paging info; stays 1 until one does.
     */
    private int totalPages = 1;

    private EditText searchInput;
    private ImageView clearSearchButton;
    private TextView searchButton;

    /**
     * Sent as goodsName; it changes only when a search is submitted, so typing alone does not
     * change what refresh or load-more fetch.
     */
    private String keyword = "";

    /**
     * Builds the request from the current pageNumber and keyword with a fixed page size of 10;
     * every change to the list state happens in the callback, not here.
     */
    private void loadProductList() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNumber));
        pagingInfo.put("pageSize", "10");
        map.put("pagingInfo", pagingInfo);
        map.put("goodsTypeCode", "9");
        map.put("goodsName", keyword);

        if (ApiUrls.isSupport) {
            map.put("supportFlag", "01");
        } else {
            map.put("supportFlag", "02");
        }

        map.put("riskPeriod", "");
        map.put("goodsIds", null);
        map.put("personType", PrefUtils.getString(this, "PERSON_TYPE", ""));
        HttpManager.getInstance().request(ApiUrls.PROD_LIST, map, null, new ResponseCallback<ProdListReponseBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
                // On a failed first page the refresh spinner stops and load-more is switched off;
                // on a later page only the load-more gesture ends, and pageNumber is left as it
                // was.
                if (pageNumber == 1) {
                    if (refreshLayout != null) refreshLayout.finishRefresh();
                    if (refreshLayout != null) refreshLayout.setEnableLoadMore(false);
                } else {
                    if (refreshLayout != null) refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(ProdListReponseBean response) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                // Same page-1 versus load-more split as onFailure, but for page 1 finishRefresh() is only
                // called when isRefreshing() returns true.
                if (pageNumber == 1) {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
                // A null body or status changes nothing; "01" is treated as data, "02" and "03"
                // only show the server's message, and any other code is ignored.
                if (response != null && response.getResponseBody() != null) {
                    ProdListReponseBean.ResponseBodyBean bean = response.getResponseBody();
                    if (bean != null && bean.getStatus() != null) {
                        if ("01".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getData() != null) {
                                if (bean.getData().getPagingInfo() != null) {
                                    // Read before the pageNumber < totalPages check below, so that
                                    // check uses this response's count.
                                    totalPages = bean.getData().getPagingInfo().getPages();
                                }
                                // Page 1 starts the list over: it is created on the first load and
                                // cleared on later refreshes or searches, so old rows and earlier
                                // search results are dropped.
                                if (pageNumber == 1) {
                                    if (productInfos == null) {
                                        productInfos = new ArrayList<>();
                                    } else {
                                        productInfos.clear();
                                    }
                                }
                                if (bean.getData().getProductInfos() != null && bean.getData().getProductInfos().size() > 0) {
                                    if (refreshLayout != null) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    if (productInfos != null) {
                                        productInfos.addAll(bean.getData().getProductInfos());
                                    }
                                    refreshAdapter();
                                    // Example with totalPages 3: the loads for pages 1 and 2 step
                                    // pageNumber to 2 and 3 with setNoMoreData(false). Page 3 leaves it at 3
                                    // and calls setNoMoreData(true).
                                    if (pageNumber < totalPages) {
                                        pageNumber++;
                                        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
                                    } else {
                                        if (refreshLayout != null) refreshLayout.setNoMoreData(true);
                                    }
                                } else {
                                    // An empty first page still redraws the now-empty list so
                                    // stale rows disappear, and turns load-more off; an empty
                                    // later page leaves list and flags untouched.
                                    if (pageNumber == 1) {
                                        refreshAdapter();
                                        if (refreshLayout != null) refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else if ("02".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(bean.getStatus().getStatusCode())) {
                            if (bean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(bean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PROD_LIST);
    }

    /**
     * Shared by both search paths: back to page 1, the empty-state view hidden, then a cancellable
     * loading dialog before the fetch. Cancelling the dialog cancels the tagged request and closes
     * the screen without setting a result.
     */
    private void reloadList() {
        pageNumber = 1;
        noDataLayout.setVisibility(View.GONE);
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancelRequest(ApiUrls.REQUEST_TAG);
                dialog.dismiss();
                YangListActivity.this.finish();
            }
        });

        loadProductList();
    }

    /**
     * Must run after setContentView, because every view here is looked up by id in that layout.
     */
    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        noDataLayout = findViewById(R.id.ll_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Load-more stays off until a non-empty page arrives; the success callback turns it on.
        refreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(YangListActivity.this);
        header.setHeaderColor(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(header);
        // pull to refresh: start again from the first page
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Keeps the current keyword, so a pull refreshes the current search results;
                // unlike reloadList no dialog is shown, the header spinner is the only progress
                // sign.
                pageNumber = 1;
                noDataLayout.setVisibility(View.GONE);
                loadProductList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(YangListActivity.this);
        // With a zero finish duration the footer closes as soon as a load-more ends.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        // load the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // No reset here: the last successful load already moved pageNumber on, so this
                // fetches the following page.
                loadProductList();
            }
        });
        // Fires the onRefresh listener set above after a 20 ms delay, which performs the first
        // page-1 load.
        refreshLayout.autoRefresh(20);

        searchInput = findViewById(R.id.et_search_free_insure);
        clearSearchButton = findViewById(R.id.iv_del);
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button and
                // disables search; keyword and list stay as they are until a new search is
                // submitted.
                searchInput.setText("");
            }
        });
        searchButton = findViewById(R.id.tv_search);
        // Starts disabled because the box starts empty; the watcher below then keeps the enabled
        // state and the clear button's visibility in step with the text.
        searchButton.setEnabled(false);



        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on the search action, or when a KeyEvent comes with the action. Empty text is
                // not checked here, so this path can reload the unfiltered list.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        keyword = searchInput.getText().toString();
                        AppUtils.hideKeyboard(YangListActivity.this, searchInput);
                        reloadList();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the reload.
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only while the box holds text, so this path always
                // searches with a non-empty keyword.
                keyword = searchInput.getText().toString();
                AppUtils.hideKeyboard(YangListActivity.this, searchInput);
                reloadList();
            }
        });



    }

    /**
     * The first call creates the adapter over productInfos and attaches it; later calls pass the
     * same list to updateData. The click listener is set once and reads productInfos at tap time.
     */
    private void refreshAdapter() {
        if (productAdapter == null) {
            productAdapter = new ProdListAdapter(this, productInfos);
            if (recyclerView != null) {
                recyclerView.setAdapter(productAdapter);
            }
            productAdapter.setOnItemClickListener(new ProdListAdapter.OnProdListItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Returns the tapped row's product id to the launcher under "goodsId" and
                    // closes this screen.
                    String goodsId = productInfos.get(position).getProductId();
                    Intent intent = new Intent();
                    intent.putExtra("goodsId", goodsId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            productAdapter.updateData(productInfos);
        }
    }

    /**
     * The caller receives the pick in onActivityResult with this requestCode; a RESULT_OK result
     * carries the "goodsId" extra.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent i = new Intent(activity, YangListActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they are already in place when
        // BaseActivity's onCreate runs.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        setTitleRightTextVisible(true);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yang_list);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);

        setTitleText("选择产品");
        setTitleTextColor(getResources().getColor(R.color.ff333333));


        // Binding runs after setContentView, so the layout's views exist when it looks them up.
        ButterKnife.bind(this);

        // The left title-bar area closes the screen without setting a result.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initViews();


    }

}
