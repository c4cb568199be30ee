/*
 * Shows a server-backed, paged and searchable product list and lets the user share a product from
 * it. Pull-to-refresh, load-more and search all end in loadCardList, which posts the current page,
 * a page size of 10 and the last submitted keyword, then merges the answer into productList and
 * updates the refresh layout's footer state. currentPage, totalCount, keyword and shareFlag are
 * fields shared between the view listeners and the asynchronous callbacks. requestCardFlag fetches
 * a flag that turns item clicks on in the adapter. refreshAdapter builds the adapter once,
 * attaching the click handler that opens one of two share dialogs, and afterwards only pushes new
 * data into it.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.sylarix.mshmobieapp.adapter.CardListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CardFlagResponseBean;
import com.sylarix.mshmobieapp.bean.CardResponseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiConstants;
import com.sylarix.mshmobieapp.http.ApiCallback;
import com.sylarix.mshmobieapp.http.ApiClient;
import com.sylarix.mshmobieapp.utils.CommonUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PreferenceUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.ShareDialog;
import com.sylarix.mshmobieapp.view.ShareOptionsDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses members it does not declare, inherited from BaseActivity: the loading dialog (showLoading,
 * dismissLoading), title bar views (rightTextView, backView), permission helpers and the share
 * helpers sharePoster and shareToWeChat.
 */
public class CardListActivity extends BaseActivity {


    /**
     * One layout serves both gestures: pull-down refresh loads page 1 and pull-up load-more loads
     * currentPage. loadCardList's callbacks end whichever gesture is active and toggle the
     * load-more and no-more-data states.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Made visible only when page 1 comes back with no items; hidden again at the start of every
     * refresh and every search.
     */
    private LinearLayout noDataLayout;

    /**
     * Stays null until the first successful, non-empty page-1 response reaches refreshAdapter, so
     * requestCardFlag null-checks it before pushing the share flag.
     */
    private CardListAdapter adapter;
    /**
     * Null until the first page-1 success creates it; cleared on each later page-1 success and
     * appended to for later pages. The same list reference is handed to the adapter each time.
     */
    private List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean>
            productList;
    /**
     * Holds the next page to request, not the page last shown: it is reset to 1 before a refresh
     * or search and is only advanced after a non-empty page arrives while more pages remain.
     */
    private int currentPage = 1;
    /**
     * The page count from getPages, compared with currentPage.
     */
    private int totalCount = 1;
    /**
     * The text submitted by the last search, not the live content of the search box. Editing or
     * clearing the box leaves it unchanged until a search is run again.
     */
    private String keyword = "";
    /**
     * Starts false and is only ever set to true, in requestCardFlag's success path, so once turned
     * on it stays on for the life of this activity.
     */
    private boolean shareFlag = false;
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView searchButton;


    /**
     * Asks the server for the share flag with no parameters, using the URL as the request tag.
     * Both callbacks call dismissLoading, so whichever of this response and the list response
     * arrives first closes the dialog that resetAndReload opened.
     */
    private void requestCardFlag() {
        String url = ApiConstants.CARD_SHARE_FLAG_URL;
        ApiClient.getInstance().request(url, null, null, new ApiCallback<CardFlagResponseBean>() {
            @Override
            public void onFailure(String s) {
                LogUtils.log("onFailure");
                dismissLoading();
                ToastUtils.show(s, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(CardFlagResponseBean cardFlagResponseBean) {
                LogUtils.log("onSuccess");
                dismissLoading();
                // Every level of the response is null-checked before use, so an empty or partial
                // body is silently ignored.
                if (cardFlagResponseBean != null && cardFlagResponseBean.
                        getResponseBody() != null) {
                    CardFlagResponseBean.
                            ResponseBodyBean responseBodyBean =
                            cardFlagResponseBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        // Only status "01" with a data block and a share flag exactly equal to "Y"
                        // changes state; any other flag value leaves shareFlag as it was.
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {
                                if (TextUtils.equals("Y",
                                        responseBodyBean.getData().getShareFlag())) {
                                    shareFlag = true;
                                    // When this response comes before the adapter exists, the
                                    // field alone is set, and refreshAdapter passes it to the
                                    // CardListAdapter constructor later.
                                    if (adapter != null) {
                                        adapter.setClickEnabled(shareFlag);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(),
                                        Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Builds the request body as a nested map, with pagingInfo holding page and pageSize as
     * strings, e.g. {page="2", pageSize="10"} when currentPage is 2. The response is then applied
     * according to whether currentPage is 1 (replace the list) or higher (append to it).
     */
    private void loadCardList() {

        Map<String, Object> params = new HashMap<>();
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(currentPage));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);
        // goodsName is put twice; the later put for the same key replaces this empty value, so the
        // body carries the keyword.
        params.put("goodsName", "");
        params.put("supportFlag", "04");
        params.put("goodsName", keyword);
        params.put("riskPeriod", "");
        // goodsIds is sent as a key mapped to null; HashMap accepts null values.
        params.put("goodsIds", null);
        // Reads the person type saved in preferences; an empty string is sent when nothing was
        // stored.
        params.put("personType", PreferenceUtils.getString(this, "PERSON_TYPE", ""));

        String url = ApiConstants.CARD_LIST_URL;
        ApiClient.getInstance().request(url, params, null,
                new ApiCallback<CardResponseBean>() {
                    @Override
                    public void onFailure(String s) {
                        LogUtils.log("onFailure");
                        dismissLoading();
                        ToastUtils.show(s, Toast.LENGTH_SHORT);

                        // A failed page-1 request ends the refresh and turns load-more off, so the
                        // user cannot page past a list that never loaded.
                        if (currentPage == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (refreshLayout != null) {
                                // On a failed later page only the load-more gesture is ended.
                                // currentPage was not advanced, so the next pull-up asks for the
                                // same page again.
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(CardResponseBean responseBody) {
                        LogUtils.log("onSuccess");
                        dismissLoading();

                        // The layout is only told to finish if it is actually in the matching
                        // state; loads started by a search through resetAndReload run with no
                        // gesture in progress.
                        if (currentPage == 1) {
                            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            if (refreshLayout != null && refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // As in requestCardFlag, any missing layer of the response skips
                        // processing; the refresh or load-more animation has already been ended
                        // above.
                        if (responseBody != null && responseBody.getResponseBody() != null) {
                            CardResponseBean.ResponseBodyBean responseBodyBean =
                                    responseBody.getResponseBody();
                            if (responseBodyBean != null && responseBodyBean.getStatus() != null) {

                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    // The page count is read from pagingInfo before any list work,
                                    // so the comparison with currentPage further down uses this
                                    // response's value.
                                    if (responseBodyBean.getData() != null) {

                                        //获取总页数
                                        totalCount = responseBodyBean.getData().getPagingInfo().getPages();

                                        // Creating or clearing the list only for page 1 makes a
                                        // refresh or a new search replace the old results instead
                                        // of appending to them.
                                        if (currentPage == 1) {
                                            if (productList == null) {
                                                productList = new ArrayList<>();
                                            } else {
                                                productList.clear();
                                            }
                                        }
                                        // A non-empty page is shown whatever page number it is
                                        // for; an empty page is only acted on when it is page 1.
                                        if (responseBodyBean.getData().getGoodsInfos() != null
                                                && responseBodyBean.getData().getGoodsInfos().size() > 0) {

                                            if (noDataLayout != null) {
                                                noDataLayout.setVisibility(View.GONE);
                                            }
                                            if (refreshLayout != null) {
                                                // Load-more may have been switched off by a failed
                                                // or empty page 1 or by initView, so it is turned
                                                // back on whenever items arrive.
                                                refreshLayout.setEnableLoadMore(true); //重置上拉加载状态
                                            }

                                            if (productList != null) {
                                                productList.addAll(responseBodyBean.getData().getGoodsInfos());
                                            }
                                            // Called after addAll so the adapter is built with, or
                                            // given, the list that already holds the new items.
                                            refreshAdapter();

                                            //设置下次请求的页面
                                            if (currentPage < totalCount) {
                                                // Example with 3 pages: after page 1 currentPage
                                                // becomes 2 and after page 2 it becomes 3. After
                                                // page 3 the test 3 < 3 fails, currentPage stays 3
                                                // and the footer is marked as having no more data.
                                                currentPage++;

                                                if (refreshLayout != null) {
                                                    refreshLayout.setNoMoreData(false); //打开加载footer
                                                }
                                            } else {
                                                if (refreshLayout != null) {
                                                    // On the last page currentPage is not advanced and
                                                    // the no-more-data state ends further load-more
                                                    // requests until the next refresh or search resets
                                                    // it.
                                                    refreshLayout.setNoMoreData(true); //关闭加载footer
                                                }
                                            }

                                        } else {

                                            // An empty later page falls through with no change,
                                            // leaving the items already shown in place.
                                            if (currentPage == 1) {
                                                //无数据
                                                refreshAdapter();
                                                if (refreshLayout != null) {
                                                    refreshLayout.setEnableLoadMore(false); //禁用上拉加载状态
                                                }
                                                if (noDataLayout != null) {
                                                    noDataLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(),
                                                Toast.LENGTH_SHORT);
                                    }
                                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                        ToastUtils.show(responseBodyBean.getStatus().getStatusMessage(),
                                                Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }

    /**
     * Looks up the views, sets a vertical list, and installs the refresh header and footer with
     * their listeners. Load-more starts disabled so no pull-up can fire before page 1 has loaded.
     * It then starts an automatic refresh and wires the search box, its clear icon and the search
     * button.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        noDataLayout = findViewById(R.id.ll_no_data);

        // 创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager); // 设置布局管理器

        //关闭上拉加载
        refreshLayout.setEnableLoadMore(false); //禁用上拉加载状态


        //设置 Header
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        header.setPrimaryColorId(R.color.fff7f7f7);
        refreshLayout.setRefreshHeader(header);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts paging at page 1 and hides the empty view, then asks for
                // the share flag and the first page. No loading dialog is shown here; the refresh
                // header serves as the progress indicator.
                currentPage = 1;
                noDataLayout.setVisibility(View.GONE);

                requestCardFlag();

                loadCardList();
            }
        });

        //设置 Footer
        ClassicsFooter footer = new ClassicsFooter(this);
        // A finish duration of 0 lets the footer leave its finished state without a pause after
        // each loaded page.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses currentPage as left by the last successful load, which already points at
                // the next page to fetch.
                loadCardList();
            }
        });

        // Triggers the refresh in code after a 20 ms delay, which runs onRefresh above and so
        // loads page 1 and the share flag when the screen opens.
        refreshLayout.autoRefresh(20);


        //搜索
        searchEditText =  findViewById(R.id.et_search_free_insure);
        clearButton = findViewById(R.id.iv_del);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the box. The afterTextChanged watcher then hides this icon and
                // disables the search button, but keyword and the shown results stay as they were.
                searchEditText.setText("");
            }
        });
        searchButton = findViewById(R.id.tv_search);
        // Starts disabled because the box starts empty; the watcher below keeps the button enabled
        // only while the box holds text.
        searchButton.setEnabled(false);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, including a single space, shows the clear icon and enables
                // the search button.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
                // Action ids 0 and 3 are IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH. A null
                // KeyEvent comes from the soft keyboard; for a hardware key only the down event
                // counts.
                if ((actionId == 0 || actionId == 3)
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Unlike the search button, this path does not check for empty text, so
                    // submitting an empty box sends an empty goodsName.
                    keyword = searchEditText.getText().toString();

                    CommonUtils.hideSoftKeyboard(
                            CardListActivity.this, searchEditText);

                    resetAndReload();
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of
                // the action still runs after the search starts.
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The box is read at click time; the watcher guarantees it is non-empty, because
                // the button is disabled otherwise.
                keyword = searchEditText.getText().toString();

                CommonUtils.hideSoftKeyboard(CardListActivity.this,
                        searchEditText);

                resetAndReload();
            }
        });
    }

    //请求数据
    private void resetAndReload() {
        // Resets paging and hides the empty view, then opens a cancelable loading dialog before
        // sending both requests. Cancelling the dialog cancels requests tagged with
        // CANCEL_REQUEST_TAG and closes the whole activity, not just the search.
        currentPage = 1;
        noDataLayout.setVisibility(View.GONE);

        showLoading("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                ApiClient.getInstance().cancel(ApiConstants.CANCEL_REQUEST_TAG);
                dialog.dismiss();

                finish();
            }
        });

        // The list is requested before the share flag here, the reverse of onRefresh. Both
        // callbacks dismiss the loading dialog, so it closes on the first response of either.
        loadCardList();

        requestCardFlag();
    }

    //刷新数据
    private void refreshAdapter() {
        // 创建自定义的Adapter
        if (adapter == null) {
            // First call only: the adapter is built around the current productList and shareFlag,
            // the CardListListener is passed with no overridden methods, and the item click
            // handler is attached once here.
            adapter = new CardListAdapter(
                    this,
                    productList, shareFlag, new CardListAdapter.CardListListener() {
            });
            if(recyclerView !=null){
                // Attached only when the RecyclerView was found; the click listener below is set
                // either way.
                recyclerView.setAdapter(adapter); // 设置适配器
                adapter.notifyDataSetChanged();
            }
            // Each click shares the clicked product in one of two ways, chosen by its
            // isPosterShare value, using dialogs anchored to this activity.
            adapter.setOnItemClickListener(new CardListAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(CardResponseBean.ResponseBodyBean.DataBean
                                      .ProductInfosBean product) {
                    // A value of exactly "0" opens the single-button share dialog; any other
                    // value, including null, goes to the dialog with friend and timeline options.
                    if (TextUtils.equals("0",
                            product.getIsPosterShare())) {
                        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(
                                CardListActivity.this);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.setOnShareClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the product name, profile and thumbnail URL, with an
                                // empty fourth argument and true as the last argument.
                                shareToWeChat(
                                        product.getProductName(),
                                        product.getProductProfile(),
                                        product.getProductThumbnailUrl(),
                                        "",
                                        true
                                );
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.show();
                    } else {

                        // The base context is captured once per click and used for all preference
                        // reads when the share links are built.
                        Context context = getBaseContext();

                        ShareOptionsDialog.ShareOptionsDialogBuilder builder =
                                new ShareOptionsDialog.ShareOptionsDialogBuilder(CardListActivity.this);
                        builder.setCancelable(true);
                        builder.setOnFriendShareClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The clicked view's tag selects the mode: 0 shares a poster, any
                                // other value shares a link. A null tag would fail when unboxed to
                                // int.
                                if ((int) view.getTag() == 0) {

                                    if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {

                                        // The poster path runs only when both storage permissions
                                        // are already held. The friend listener passes true as the
                                        // first argument and the timeline listener passes false.
                                        sharePoster(true,
                                                product.getProductId(),
                                                product.getInsureImg(),
                                                product.getPosterShareImg());
                                    } else {
                                        // Without the permissions this click only requests them
                                        // and does not call sharePoster itself, so the user has to
                                        // tap again after granting them.
                                        applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                } else {
                                    // Starts as null so that, if encoding throws, null is what
                                    // reaches shareToWeChat.
                                    String productShareUrl = null;
                                    try {
                                        // Appends user, device and organisation values from
                                        // preferences and CommonUtils to the product's insure URL
                                        // as query parameters. Only agentName, position and
                                        // positionView are URL-encoded; the rest are appended
                                        // unescaped. URLEncoder writes a space as '+', and
                                        // replaceAll turns that into %20, e.g. "Senior Agent"
                                        // becomes "Senior+Agent" and then "Senior%20Agent". A
                                        // literal '+' in the input is already encoded as %2B, so
                                        // replaceAll leaves it alone.
                                        productShareUrl = product.getInsureImg()
                                                + "?userId=" + PreferenceUtils.getString(context, "user_id", "")
                                                + "&tokenId=E"
                                                + "&deviceToken=" + CommonUtils.getDeviceToken(CardListActivity.this)
                                                + "&deviceOS=android"
                                                + "&version=" + CommonUtils.getVersionName(APPApplication.getInstance())
                                                + "&mobilePhone=" + PreferenceUtils.getString(context, "user_phone", "")
                                                + "&branchCode=" + PreferenceUtils.getString(context, "user_branch_code", "")
                                                + "&agentCode=" + PreferenceUtils.getString(context, "user_agent_code", "")
                                                + "&agentName=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_agent_name", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&orgCode=" + PreferenceUtils.getString(context, "user_org_code", "")
                                                + "&orgName=" + PreferenceUtils.getString(context, "user_org_name", "")
                                                + "&uwlevel=" + PreferenceUtils.getString(context, "user_uw_level", "")
                                                + "&position=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_position", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&positionView=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_position_view", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&mac=" + CommonUtils.getMacAddress()

                                                + "&goodsId=" + product.getProductId()
                                        ;
                                    } catch (UnsupportedEncodingException e) {
                                        // UTF-8 is a charset every Java platform must support, so
                                        // this catch is not reached in practice; if it were, the
                                        // stack trace is printed and the share goes ahead with a
                                        // null URL.
                                        e.printStackTrace();
                                    }

                                    // The link share sends the built URL third and the thumbnail
                                    // fourth; the final true here corresponds to the friend
                                    // option.
                                    shareToWeChat(
                                            product.getProductName(),
                                            product.getProductProfile(),
                                            productShareUrl,
                                            product.getProductThumbnailUrl(),
                                            true
                                    );
                                }
                            }
                        });
                        // Mirrors the friend listener, except that false is passed to sharePoster
                        // and shareToWeChat, and the device token is read with the captured base
                        // context rather than the activity.
                        builder.setOnTimelineShareClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if ((int) view.getTag() == 0) {

                                    if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)) {

                                        // Same permission gate as the friend path, with false as
                                        // the first argument.
                                        sharePoster(false,
                                                product.getProductId(),
                                                product.getInsureImg(),
                                                product.getPosterShareImg());
                                    } else {
                                        applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                } else {
                                    String productShareUrl = null;
                                    try {
                                        // Built the same way as the friend link, with agentName,
                                        // position and positionView encoded and the '+' to %20
                                        // replacement applied.
                                        productShareUrl = product.getInsureImg()
                                                + "?userId=" + PreferenceUtils.getString(context, "user_id", "")
                                                + "&tokenId=E"
                                                + "&deviceToken=" + CommonUtils.getDeviceToken(context)
                                                + "&deviceOS=android"
                                                + "&version=" + CommonUtils.getVersionName(APPApplication.getInstance())
                                                + "&mobilePhone=" + PreferenceUtils.getString(context, "user_phone", "")
                                                + "&branchCode=" + PreferenceUtils.getString(context, "user_branch_code", "")
                                                + "&agentCode=" + PreferenceUtils.getString(context, "user_agent_code", "")
                                                + "&agentName=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_agent_name", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&orgCode=" + PreferenceUtils.getString(context, "user_org_code", "")
                                                + "&uwlevel=" + PreferenceUtils.getString(context, "user_uw_level", "")
                                                + "&position=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_position", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&positionView=" + URLEncoder.encode(PreferenceUtils.
                                                getString(context, "user_position_view", ""), "utf-8").
                                                replaceAll("\\+", "%20")
                                                + "&mac=" + CommonUtils.getMacAddress()

                                                + "&goodsId=" + product.getProductId()
                                        ;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    // Same arguments as the friend link share, with false as the
                                    // last argument.
                                    shareToWeChat(
                                            product.getProductName(),
                                            product.getProductProfile(),
                                            productShareUrl,
                                            product.getProductThumbnailUrl(),
                                            false
                                    );
                                }
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });
        } else {
            // Later calls reuse the adapter and its click listener, passing the current list and
            // flag again so a flag that arrived after creation is applied.
            adapter.setData(productList, shareFlag);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These title bar settings are made before super.onCreate, so any use BaseActivity makes
        // of them during its own onCreate already sees these values.
        setShowTitleBar(true);
        setTranslucentStatus(false);
        setShowBack(true);
        setShowTitle(true);
        setShowRightText(true);
        setShowRightImage(false);
        setShowDivider(false);
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, since initView calls findViewById on the
        // refresh layout, list, search box and buttons.
        setContentView(R.layout.activity_card_list);

        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setTitleText("自助卡单");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Bound after setContentView so the binding can find views in this layout.
        ButterKnife.bind(this);

        // The right-hand title text opens TicketListActivity on top of this screen without closing
        // it.
        rightTextView.setText("兑换领取");
        rightTextView.setTextColor(getResources().getColor(R.color.fffd4f06));
        rightTextView.setTextSize(CommonUtils.dp2px(this, 4.0F));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardListActivity.this, TicketListActivity.class);
                startActivity(intent);
            }
        });
        // The back view closes only this activity; any request still in flight is left to
        // complete.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last, once the layout and title bar are ready; its automatic refresh starts the
        // first data load.
        initView();

    }
}
