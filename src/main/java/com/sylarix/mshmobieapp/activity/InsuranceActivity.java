/*
 * Shows a paged list of insurance policies for the agent code stored in preferences, narrowed by a
 * filter dialog, a sort popup, a search bar with a search-type selector and a product-type tag
 * bar. Each of these only changes fields such as the filter strings, sortField, sortOrder,
 * riskType or searchType, then sets pageNum to 1 and triggers the refresh layout. The refresh and
 * load-more listeners call loadContList, which reads all of that state when it builds the request.
 * Its callbacks update contList, pageNum, totalPages and totalPolicyNum, then hand the list to the
 * adapter through refreshContList. loadProdTypes runs once at startup and builds one checkable tag
 * per product type returned by the server.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.InsuranceAdapter;
import com.sylarix.mshmobieapp.adapter.PopAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusInsuranceResponseBean;
import com.sylarix.mshmobieapp.bean.PopData;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CheckableTextView;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.FilterDialog3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the views bound by ButterKnife and the query state that loadContList reads each time it
 * builds a request.
 */
public class InsuranceActivity extends BaseActivity {

    @BindView(R.id.layout_cus)
    LinearLayout layoutCus;
    @BindView(R.id.tv_cus_total_num)
    TextView tvCusTotalNum;
    @BindView(R.id.layout_cus_filter)
    LinearLayout layoutCusFilter;
    @BindView(R.id.layout_total_num)
    LinearLayout layoutTotalNum;
    @BindView(R.id.tv_policy_num)
    TextView tvPolicyNum;
    @BindView(R.id.tv_family_num)
    TextView tvFamilyNum;
    @BindView(R.id.layout_rank)
    LinearLayout layoutRank;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.iv_rank_type)
    ImageView ivRankType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;
    @BindView(R.id.ll_tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;

    /**
     * Holds the trimmed text from the last IME search action; the request reads etSearch directly
     * when it is built.
     */
    private String searchKeyword;
    /**
     * Selects the search key in loadContList: 0 sends productNameSearch, 1 sends contNoSearch, 2
     * sends phoneSearch or customerNameSearch. Any other value sends an empty search map. onCreate
     * sets it to 1.
     */
    public int searchType = 0;
    /**
     * Created on the first call to showSearchTypePopup and reused after that.
     */
    private PopupWindow searchTypePopup;

    /**
     * Built once on the first tap of the filter bar; later taps show the same dialog instance
     * again.
     */
    private FilterDialog3 filterDialog;

    /**
     * Collects the rows of every loaded page. A successful page-1 response clears it and later
     * pages append to it. It stays null until the first successful response, and the adapter
     * receives this same reference.
     */
    private List<CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData> contList;
    private InsuranceAdapter contAdapter;

    /**
     * Server product types with an "all" entry inserted at index 0, so position i matches child i
     * of tagLayout.
     */
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> prodTypeList;

    private LinearLayoutManager layoutManager;

    /**
     * Starts empty and is set only from the tag bar; choosing the "all" tag sets it to that
     * entry's code, "000000".
     */
    private String riskType = "";//险种类型
    private String contState = "";//保单状态
    private String minPrem = "";//最小保费金额
    private String maxPrem = "";//最大保费金额
    private String minAmnt = "";//最小有效保障
    private String maxAmnt = "";//最大有效保障
    private String minCvalidate = "";//生效开始日期
    private String maxCvalidate = "";//生效结束日期
    private String endDate = "";//终结日期
    private String contClassification = "";//保单分类

    /**
     * These two are sent as contSort and sortValue. Only the rank popup changes them, and it
     * always changes them as a pair.
     */
    private String sortOrder = "A";//排序方式 A升序 D降序
    private String sortField = "1";//排序字段 1应交日 2生效日 3保险止期

    /**
     * Passed to the adapter and mapped in the detail link: 0 sends bussinessType "2", any other
     * value sends "3".
     */
    private int businessType = 0;
    /**
     * When true, loadProdTypes sends riskPeriod "MS" and a goods-id list read from preferences
     * instead of empty values.
     */
    private boolean chongQinMode = false;

    /**
     * Updated only by responses to requests sent with fillPolicyNum true, and rendered into
     * tvPolicyNum.
     */
    private int totalPolicyNum = 0;
    private PopupWindow rankPopup = null;
    /**
     * Page number the next request asks for. A successful response advances it when more pages
     * remain, so load-more fetches the following page.
     */
    private int pageNum = 1;
    /**
     * Copied from the server's pagingInfo.pages on each successful response that includes paging
     * info.
     */
    private int totalPages = 1;

    /**
     * Routes taps on the filter bar to the filter dialog and taps on the rank bar to the sort
     * popup.
     */
    @OnClick({R.id.layout_cus_filter, R.id.layout_rank})
    public void onViewClicked(View view) {
        int id = view.getId();
            if (id == R.id.layout_cus_filter) {

            // The confirm listener is attached only while the dialog is first built, so later taps
            // reuse both the dialog and its listener.
            if (filterDialog == null) {
                FilterDialog3.Builder builder = new FilterDialog3.Builder(InsuranceActivity.this);
                //是否可以通过点击返回取消
                builder.setCancelable(true);

                /*******************选中“确定”保单筛选回调********************/
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog hands its selections over as a raw Map in the clicked view's
                        // tag, so each value is cast to String. A key the map does not hold yields
                        // null.
                        Map tag = (Map)v.getTag();

                        // riskType is not taken from the dialog; only the tag bar sets it.
                        contState = (String) tag.get("contState");

                        minPrem = (String) tag.get("minPrem");
                        maxPrem = (String) tag.get("maxPrem");
                        minAmnt = (String) tag.get("minAmnt");
                        maxAmnt = (String) tag.get("maxAmnt");
                        minCvalidate = (String) tag.get("minCvalidate");
                        maxCvalidate = (String) tag.get("maxCvalidate");
                        endDate = (String) tag.get("endDate");
                        contClassification = (String) tag.get("contClassification");

                        // Resetting to page 1 makes the next success clear contList instead of
                        // appending. autoRefresh(20) fires the refresh listener after a 20 ms
                        // delay.
                        pageNum = 1;
                        mRefreshLayout.autoRefresh(20);

                    }
                });

                filterDialog = builder.create();
            }
            // Prevents a second show() call while the dialog is already on screen.
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }

        } else if (id == R.id.layout_rank) {
            showRankPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("保单查询");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Must run after setContentView so the bound ids are found in the inflated layout.
        ButterKnife.bind(this);

        //右侧搜索图标
        setRightIconRes(R.drawable.search_icon);
        // Swaps the title bar into search mode: it hides the title and search icon and shows the
        // search layout, the type selector and a cancel text.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示搜索布局
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearchLeftIcon.setVisibility(View.GONE);
                //伪类型选择器
                layoutSelected.setVisibility(View.VISIBLE);
                ivSearchRightIcon.setVisibility(View.VISIBLE);
                //隐藏标题和title文本
                tvTitle.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                setTitleRightText("取消");
                setTitleRightTextColor(getResources().getColor(R.color.ff999999));

            }
        });

        //伪类型选择器
        layoutSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup only changes searchType and the hint; the new type takes effect on the
                // next request.
                showSearchTypePopup();
            }
        });

        //取消
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            // Leaves search mode and reloads page 1. Because etSearch is cleared first, the next
            // request sends an empty string under the key of the current search type.
            @Override
            public void onClick(View view) {
                //隐藏搜索布局
                layoutSearch.setVisibility(View.GONE);
                //显示标题和title文本
                tvTitle.setVisibility(View.VISIBLE);
                ivTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                //EditText置空
                etSearch.setText("");
                hideKeyboard();
                String keyword = etSearch.getText().toString().trim();
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = keyword;
                pageNum = 1;
                mRefreshLayout.autoRefresh(20);

            }
        });

        // Starts in policy-number search so the label, the hint and searchType agree before the
        // user opens the type popup.
        searchType = 1;
        tvSelected.setText("保单");
        ivArrow.setImageResource(R.drawable.charge_arrow_down);
        etSearch.setHint("保单号/投保单号");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the IME search action is handled and consumed by returning true; other actions
        // return false so the default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
                    AppUtils.hideSoftInput(InsuranceActivity.this, etSearch);

                    //记录搜索关键字
                    searchKeyword = etSearch.getText().toString().trim();

                    pageNum = 1;
                    mRefreshLayout.autoRefresh(20);

                    return true;
                }

                return false;
            }
        });

        // The left title-bar button closes the activity.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsuranceActivity.this.finish();
            }
        });

        // Runs last so every view is bound and every listener is set before initViews starts the
        // first load.
        initViews();

    }

    /**
     * 调用接口获取保单信息
     */
    private void loadContList(boolean fillPolicyNum) {

        // The agent code comes from preferences and defaults to an empty string; every request is
        // scoped to it.
        Map<String, Object> param = new HashMap<>();
        String id = PrefUtils.getString2(InsuranceActivity.this, "user_agent_code", "");
        param.put("agentCode", id);

        // Page numbers are sent as strings with a fixed page size of 10, so page 3 covers rows 21
        // to 30.
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageNum));
        pagingInfo.put("pageSize", "10");
        param.put("pagingInfo", pagingInfo);

        Map<String, Object> filter = new HashMap<>();

        // The amount, effective-date and premium ranges are always sent, even when both bounds are
        // empty strings.
        Map<String, String> amntFilter = new HashMap<>();
        amntFilter.put("maxAmnt", maxAmnt);
        amntFilter.put("minAmnt", minAmnt);
        filter.put("amntFilter", amntFilter);

        //保单状态
        if (!TextUtils.isEmpty(contState)) {
            filter.put("contState", contState.split(","));
        }
        
        //保单分类
        filter.put("contClassification", contClassification.split(","));

        filter.put("endDate", endDate);

        Map<String, String> cvalidateFilter = new HashMap<>();
        cvalidateFilter.put("maxCvalidate", maxCvalidate);
        cvalidateFilter.put("minCvalidate", minCvalidate);
        filter.put("cvalidateFilter", cvalidateFilter);

        Map<String, String> premFilter = new HashMap<>();
        premFilter.put("maxPrem", maxPrem);
        premFilter.put("minPrem", minPrem);
        filter.put("premFilter", premFilter);
        filter.put("risktype", riskType);

        param.put("contListFilter", filter);
        param.put("contSort", sortOrder);
        param.put("sortValue", sortField);

        // Reads the live text of etSearch, so text typed but never submitted is also included in
        // refresh and load-more requests.
        Map<String, String> search = new HashMap<>();
        if (searchType == 0) {
            search.put("productNameSearch", etSearch.getText().toString().trim());
        } else if (searchType == 1) {
            search.put("contNoSearch", etSearch.getText().toString().trim());
        } else if (searchType == 2) {
            //输入为手机号时按手机号搜索，否则按客户名搜索
            boolean accuratePhone = AppUtils.isMobileNumber(etSearch.getText().toString().trim());
            if (accuratePhone) {
                search.put("phoneSearch", etSearch.getText().toString().trim());
            } else {
                search.put("customerNameSearch", etSearch.getText().toString().trim());
            }
        }
        param.put("contListSearch", search);

        // Only this flagged request asks for requestType "1", and only its success copies
        // totalSize into totalPolicyNum.
        if (fillPolicyNum) {
            param.put("requestType", "1");
        }

        // Captures the page this request asks for. Another response may change pageNum before this
        // one returns, so onSuccess restores it from this copy.
        final int requestPage = pageNum;
        final String url = ApiUrls.QUERY_CONT_LIST;
        HttpManager.getInstance().post(url, param, null, new ResponseCallback<CusInsuranceResponseBean>() {
            @Override
            public void onFailure(String msg) {
                // Uses the current pageNum, not requestPage, to decide whether to stop the refresh
                // animation or the load-more animation.
                LogUtils.log("onFailure");

                dismissLoadingDialog();

                // The toast is skipped once the activity is destroyed, because the callback can
                // arrive after the screen has closed.
                if (!InsuranceActivity.this.isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }

                if (pageNum == 1) {
                    if (null != mRefreshLayout) {
                        mRefreshLayout.finishRefresh();
                        // A failed first page also disables load-more, so the footer cannot
                        // request page 2 of a list that never loaded.
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (null != mRefreshLayout) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(CusInsuranceResponseBean responseBean) {
                LogUtils.log("onSuccess");
                // Example: a refresh sends two page-1 requests and totalPages is 3. The first
                // success advances pageNum to 2. The second success resets it to 1 here, so it
                // clears and refills contList instead of appending page 1 again.
                pageNum = requestPage;

                dismissLoadingDialog();

                // Page 1 stops the header only if a refresh is still running; later pages stop the
                // footer.
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        if (null != mRefreshLayout) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                } else {
                    if (null != mRefreshLayout) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                // Status "01" carries data, while "02" and "03" only toast the server message or a
                // fallback text. Any other code changes nothing except the count text at the end.
                if (responseBean != null && responseBean.getResponseBody()!= null) {
                    CusInsuranceResponseBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (responseBodyBean.getData() != null) {

                                if (responseBodyBean.getData().getPagingInfo() != null) {
                                    // totalPages is taken from every successful response; the
                                    // total count is taken only from the flagged one.
                                    totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                                    if (fillPolicyNum) {
                                        totalPolicyNum = responseBodyBean.getData().getPagingInfo().getTotalSize();
                                    }
                                }

                                // Page 1 creates or clears the list before appending, so a refresh
                                // replaces the rows instead of adding to them.
                                if (pageNum == 1) {
                                    if (contList == null) {
                                        contList = new ArrayList<>();
                                    }
                                    else {
                                        contList.clear();
                                    }
                                }

                                // A non-empty page hides the empty view, re-enables load-more,
                                // appends the rows and pushes the list to the adapter.
                                if (responseBodyBean.getData().getContDataList() != null && responseBodyBean.getData().getContDataList().size() > 0) {

                                    if (null != llCusNoData) {
                                        llCusNoData.setVisibility(View.GONE);
                                    }

                                    if (null != mRefreshLayout) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }

                                    if (contList != null) {
                                        contList.addAll(responseBodyBean.getData().getContDataList());
                                    }

                                    //即时刷新
                                    refreshContList();

                                    // Example with 3 pages: success on page 1 moves pageNum to 2,
                                    // and page 2 moves it to 3. Success on page 3 fails 3 < 3, so
                                    // pageNum stays 3 and the footer is marked as having no more
                                    // data.
                                    if (pageNum < totalPages) {
                                        pageNum++;

                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }

                                    } else { //沒有更多了,停止加载
                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }

                                } else {

                                    // An empty first page still calls refreshContList so the
                                    // adapter shows the now-cleared list, then shows the empty
                                    // view. An empty later page only marks the end of the data.
                                    if (pageNum == 1) {

                                        //即时刷新
                                        refreshContList();

                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }

                                        if (null != llCusNoData) {
                                            llCusNoData.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                }

                            } else {

                                // A missing data block is handled like an empty page, but only
                                // while the activity is still alive.
                                if (!InsuranceActivity.this.isDestroyed()) {

                                    if (pageNum == 1) {

                                        //即时刷新
                                        refreshContList();

                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }

                                        if (null != llCusNoData) {
                                            llCusNoData.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        if (null != mRefreshLayout) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                }
                            }

                        } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {

                            // "02" and "03" are handled the same way: the server's message if
                            // present, otherwise the generic service-error text.
                            if (!InsuranceActivity.this.isDestroyed()) {
                                if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", 0);
                                }
                            }

                        } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {

                            if (!InsuranceActivity.this.isDestroyed()) {
                                if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                } else {
                                    ToastUtils.showWarnToast("接口服务异常", 0);
                                }
                            }
                        }
                    }

                    // Runs for every response that has a body, whatever its status, and always
                    // renders the latest totalPolicyNum, which may come from an earlier flagged
                    // response.
                    tvPolicyNum.setText(Html.fromHtml("共计<font color='#fc4f05'>" + totalPolicyNum + "</font>份保单"));

                }
            }
        }, url);

    }

    /**
     * Fetches the product types and turns each one into a tag in tagLayout. Tapping a tag selects
     * its type as riskType and reloads page 1.
     */
    private void loadProdTypes() {


        Map<String, Object> param = new HashMap<>();

        param.put("goodsName", "");

        // The goods ids are stored in preferences as a JSON array of strings and parsed with a
        // Gson TypeToken into a List<String>.
        if (chongQinMode) {

            String goodsIdListJson = PrefUtils.getString2(InsuranceActivity.this, "chongQinGoodsListJsonStr", "");
            Gson gson = new Gson();
            List<String> goodsIdList = gson.fromJson(goodsIdListJson, new TypeToken<List<String>>(){}.getType());
            param.put("riskPeriod", "MS");
            param.put("goodsIds", goodsIdList);
        }
        else {
            param.put("riskPeriod", "");
            param.put("goodsIds", null);
        }

        param.put("personType", PrefUtils.getString2(InsuranceActivity.this, "PERSON_TYPE", ""));

        final String url = ApiUrls.QUERY_PROD_TYPE_LIST;
        HttpManager.getInstance().post(url, param, null, new ResponseCallback<ProdTypeListBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");

                // On failure only a toast is shown and no tags are added.
                ToastUtils.showWarnToast(msg, 0);

            }

            @Override
            public void onSuccess(ProdTypeListBean responseBean) {
                LogUtils.log("onSuccess");

                if (responseBean != null && responseBean.getResponseBody()!= null) {
                    ProdTypeListBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                    if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                        if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {

                            // A null list is replaced with an empty one so the "all" tag is still
                            // added.
                            prodTypeList = responseBodyBean.getData();
                            if (prodTypeList == null) {
                                prodTypeList = new ArrayList<>();
                            }

                            //显示全部的按钮
                            ProdTypeListBean.ResponseBodyBean.DataBean dataBean = new ProdTypeListBean.ResponseBodyBean.DataBean("000000", "全部");
                            // Inserted first so the "all" tag is child 0; its code "000000" is
                            // what riskType becomes when it is chosen.
                            prodTypeList.add(0, dataBean);

                            int childCount = prodTypeList.size();

                            for (int i = 0; i < childCount; i++) {

                                // Inflated with attachToRoot false so the tag takes its layout
                                // params from tagLayout but is only attached by the addView below.
                                final CheckableTextView tagView = (CheckableTextView) LayoutInflater.from(InsuranceActivity.this).inflate(R.layout.layout_tv, tagLayout, false);
                                tagView.setText(prodTypeList.get(i).getProductTypeName());
                                // Copies the loop index into a final local so each listener keeps
                                // its own position.
                                final int index = i;
                                tagView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // riskType is assigned only when the tapped tag goes from
                                        // unchecked to checked. Unchecking a tag leaves riskType
                                        // as it was and still reloads.
                                        CheckableTextView child = (CheckableTextView) tagLayout.getChildAt(index);
                                        if (!child.isChecked()) {
                                            riskType = prodTypeList.get(index).getProductTypeCode();
                                        }

                                        int count = prodTypeList.size();
                                        // Unchecks every other tag, so at most one tag is checked;
                                        // the toggle below then flips the tapped one.
                                        for (int j = 0; j < count; j++) {
                                            if (j != index) {
                                                CheckableTextView temp = (CheckableTextView) tagLayout.getChildAt(j);
                                                temp.setChecked(false);
                                            }
                                        }

                                        tagView.toggle();
                                        // Any tag tap resets paging and refreshes, even when
                                        // riskType did not change.
                                        pageNum = 1;
                                        mRefreshLayout.autoRefresh(20);
                                    }
                                });

                                // Tags are appended to whatever tagLayout already holds.
                                // loadProdTypes is called only from initViews, so each tag's
                                // index matches its child position.
                                tagLayout.addView(tagView);
                            }
                        }
                    }
                }
            }
        }, url);

    }

    /**
     * 刷新保单列表展示
     */
    private void refreshContList() {

        // The first call creates the adapter around the shared contList and attaches it to the
        // RecyclerView. Later calls pass the list to setContracts again. The count text is written
        // only on the first call.
        if (null == contAdapter) {

            tvPolicyNum.setText(Html.fromHtml("共计<font color='#fc4f05'>" + totalPolicyNum + "</font>份保单"));

            contAdapter = new InsuranceAdapter(InsuranceActivity.this, contList, businessType);
            contAdapter.setOnItemClickListener(new InsuranceAdapter.InsuranceClickListener() {
                @Override
                public void onItemClick(CusInsuranceResponseBean.ResponseBodyBean.DataBean.ContData datas) {
                    try {
                        
                        // Builds the detail page link from the H5 base URL for "policyDet", adding
                        // contNo, empty classification and state, and bussinessType "2" or "3".
                        // Any exception is printed and the tap is ignored.
                        String url = AppUtils.getH5Url(InsuranceActivity.this, "policyDet");
                        url += "&contNo=" + datas.getContNo()+ "&contClassification=" + ""  + "&contState=" + "" + "&bussinessType=" + (businessType == 0 ? "2" : "3");
                        AppUtils.openWebPage(InsuranceActivity.this, "", url, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if (null != recyclerViewCus) {
                recyclerViewCus.setAdapter(contAdapter);
            }

        } else {

            contAdapter.setContracts(contList);
        }

        //结束刷新
        mRefreshLayout.finishRefresh();

    }


    /**
     * One-time setup. It starts the tag request, resets the count, sets up the list layout and the
     * refresh header and footer with their listeners, and finally triggers the first refresh.
     */
    private void initViews() {

        if (PrefUtils.getString2(InsuranceActivity.this, "user_org_code", "").startsWith("8650")) {
            chongQinMode = false;
        } else {
            chongQinMode = false;
        }

        //Tag栏
        loadProdTypes();

        InsuranceActivity insuranceActivity = this;

        // Shows 0 until a flagged response supplies the real total.
        tvPolicyNum.setText(Html.fromHtml("共计<font color='#fc4f05'>0</font>份保单"));

        llCusNoData.setVisibility(View.GONE);

        // 设置列表布局
        layoutManager = new LinearLayoutManager(insuranceActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCus.setLayoutManager(layoutManager);

        // Load-more starts enabled; responses turn it off when the first page is empty or fails.
        mRefreshLayout.setEnableLoadMore(true);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(insuranceActivity);
        refreshHeader.setHeaderColor(R.color.ffefefef);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh resets the page itself, so a user-started refresh also begins at
                // page 1.
                llCusNoData.setVisibility(View.GONE);
                pageNum = 1;

                // The refresh listener sends two requests for the same page, and the second is the
                // one flagged to refresh the policy total. Each response takes back the page it
                // asked for; both share contList and the refresh layout.
                loadContList(false);
                loadContList(true);

            }
        });

        //加载更多
        ClassicsFooter refreshFooter = new ClassicsFooter(insuranceActivity);
        // With a zero finish duration the footer drops its finished state immediately after
        // finishLoadMore.
        refreshFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(refreshFooter);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageNum as the last success left it, which is already the next
                // page to fetch.
                llCusNoData.setVisibility(View.GONE);

                loadContList(false);
            }
        });

        // Fires the refresh listener after 20 ms, which sends the first page requests.
        mRefreshLayout.autoRefresh(20);


    }


    /**
     * 搜索类型选择弹窗
     */
    public void showSearchTypePopup() {
        // Built on the first call and reused afterwards.
        if (searchTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_common, null);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            final List<PopData> popItems = new ArrayList<>();
            // The type numbers match the searchType branches in loadContList: 0 for product name,
            // 1 for policy number, 2 for customer.
            popItems.add(new PopData("产品名称", 0));
            popItems.add(new PopData("保单", 1));
            popItems.add(new PopData("客户", 2));

             listView.setAdapter(new PopAdapter(this, popItems));
             listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting a type updates the label, searchType and hint, but does not
                    // reload; the next search or refresh uses the new type.
                    searchTypePopup.dismiss();
                    tvSelected.setText(popItems.get(position).getValue());
                    searchType = popItems.get(position).getType();
                       if (searchType == 0) {
                             etSearch.setHint("产品名称");
                       } else if (searchType == 1) {
                             etSearch.setHint("保单号/投保单号");
                        } else if (searchType == 2) {
                             etSearch.setHint("客户名称/手机号");
                         }

                      ivArrow.setImageResource(R.drawable.charge_arrow_down);
                   }
                });

            // A focusable popup with a transparent background drawable, so a tap outside it
            // dismisses it.
            searchTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
            searchTypePopup.setOutsideTouchable(true);
            searchTypePopup.setBackgroundDrawable(new ColorDrawable(0));
            // Resets the arrow on every dismissal, whether it closes by an item tap or by an
            // outside tap.
            searchTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    searchTypePopup.dismiss();
                    ivArrow.setImageResource(R.drawable.charge_arrow_down);
                }
            });
        }

        // The arrow points up while the popup is open below layoutSearch.
        if (!searchTypePopup.isShowing()) {
            ivArrow.setImageResource(R.drawable.charge_arrow_up);
            searchTypePopup.showAsDropDown(layoutSearch, 0, 0, Gravity.LEFT);
        }
    }



    /*
      排序方式选择弹窗
    */
    public void showRankPopup() {
        // Built once; the six options below set the pairs 1/A, 1/D, 2/A, 2/D, 3/A and 3/D for
        // sortField and sortOrder.
        if (rankPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_insurance_rank , null);
            LinearLayout insuranceRankUp = (LinearLayout) view.findViewById(R.id.layout_insurance_rank_up);
            LinearLayout insuranceRankDown = (LinearLayout) view.findViewById(R.id.layout_insurance_rank_down);

            LinearLayout dateRankUp = (LinearLayout) view.findViewById(R.id.layout_date_rank_up);
            LinearLayout dateRankDown = (LinearLayout) view.findViewById(R.id.layout_date_rank_down);

            LinearLayout endDateRankUp = (LinearLayout) view.findViewById(R.id.layout_end_date_rank_up);
            LinearLayout endDateRankDown = (LinearLayout) view.findViewById(R.id.layout_end_date_rank_down);

            insuranceRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss comes first: the dismiss listener resets ivRankType to the plain
                    // arrow, and the lines below then set the orange arrow for the chosen
                    // direction. In the other order the plain arrow would win.
                    rankPopup.dismiss();

                    sortField = "1";
                    sortOrder = "A";
                    pageNum = 1;

                    tvRankType.setText("按应交日升序");
                    ivRankType.setImageResource(R.drawable.arrow_up_orange);

                    // The sort options wait 50 ms before the refresh starts, whereas the filter
                    // and search paths wait 20 ms.
                    mRefreshLayout.autoRefresh(50);

                }
            });
            insuranceRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "1";
                    sortOrder = "D";
                    pageNum = 1;

                    tvRankType.setText("按应交日降序");
                    ivRankType.setImageResource(R.drawable.arrow_down_orange);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            dateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "2";
                    sortOrder = "A";
                    pageNum = 1;

                    tvRankType.setText("按生效日升序");
                    ivRankType.setImageResource(R.drawable.arrow_up_orange);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            dateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "2";
                    sortOrder = "D";
                    pageNum = 1;

                    tvRankType.setText("按生效日降序");
                    ivRankType.setImageResource(R.drawable.arrow_down_orange);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            endDateRankUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "3";
                    sortOrder = "A";
                    pageNum = 1;

                    tvRankType.setText("按保险止期升序");
                    ivRankType.setImageResource(R.drawable.arrow_up_orange);

                    mRefreshLayout.autoRefresh(50);
                }
            });
            endDateRankDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();

                    sortField = "3";
                    sortOrder = "D";
                    pageNum = 1;

                    tvRankType.setText("按保险止期降序");
                    ivRankType.setImageResource(R.drawable.arrow_down_orange);

                    mRefreshLayout.autoRefresh(50);
                }
            });

            // Full width so the sort options span the screen under layoutRank.
            rankPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            rankPopup.setOutsideTouchable(true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(0));
            // Only the arrow is reset here; the orange text color set when the popup opens stays
            // after it closes.
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                }
            });


        }

        // While the popup is open the rank label turns orange with an up arrow, whatever sort is
        // currently chosen.
        if (!rankPopup.isShowing()) {
            ivRankType.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            rankPopup.showAsDropDown(layoutRank, 0, 0);
        }
    }

}
