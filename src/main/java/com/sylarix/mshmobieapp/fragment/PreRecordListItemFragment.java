/*
 * Shows a paged, searchable list of policy records fetched from the server. onCreateView inflates
 * and binds the layout once. initView then wires the search box, search icon, pull-to-refresh and
 * load-more, and starts the first refresh. initSpinner chooses which field the keyword searches.
 * Each refresh resets pageNum to 1 and calls loadData, which posts the search and paging
 * parameters. Its callback then replaces or extends recordList and hands it to setupAdapter.
 * pageNum, searchType, searchKeyword and recordList are shared by all these callbacks.
 */
package com.sylarix.mshmobieapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.adapter.RecordPolicyAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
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
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreRecordListItemFragment extends BaseFragment {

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
    /**
     * Holds the result of ButterKnife.bind in onCreateView. Releasing it nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_search)
    ImageView tvSearch;

    /**
     * Set from the paging info of each status "01" response that carries data.
     */
    private int totalPages; //总页数

    private RecordPolicyAdapter adapter;
    /**
     * The same list object is handed to RecordPolicyAdapter, and the item click handler indexes it
     * by position. It must therefore stay in step with what the adapter shows.
     */
    private List<RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean> recordList;
    /**
     * initSpinner sets this to "1" before any selection. loadData maps "1", "2" and "3" to a
     * request field, and any other value sends no search field.
     */
    private String searchType = ""; // 1. 产品名称 2. 保单号 3. 姓名
    private String searchKeyword = "";
    private View rootView;
    /**
     * The next page to request, starting at 1. A refresh resets it, and loadData advances it only
     * after a full page of 10 rows.
     */
    private int pageNum = 1;
    protected WeakReference<View> rootViewRef;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the cached view is returned instead of inflating again. It may
        // still be attached to an earlier container, and Android throws if a view that has a
        // parent is added again, so it is detached first. The strong rootView field keeps the
        // referent alive while this fragment exists, so binding and init run once per instance.
        if (null != rootViewRef && null != rootViewRef.get()) {
            //缓存的rootView需要判断是否已经被加过parent
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (null != parent) {
                parent.removeView(rootViewRef.get());
            }
        } else {
            //第一次Fragment创建View
            rootView = inflater.inflate(R.layout.activity_policy_list, null);
            rootViewRef = new WeakReference<>(rootView);
            // Binding must come before initView and initSpinner, which use the annotated fields.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            initSpinner();
        }
        return rootViewRef.get();
    }

    private void initView() {

        llPolicyQueryNoData.setVisibility(View.GONE);
        recordList = new ArrayList<>();
        // The keyboard search action only stores the trimmed keyword and starts a refresh after 50
        // ms. The refresh listener then resets pageNum and reloads. An empty box sends an empty
        // keyword.
        etSearchPlan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftKeyboard(getActivity(), etSearchPlan);
                    String searchText = etSearchPlan.getText().toString().trim();

                    searchKeyword = searchText;
                    mRefreshLayout.autoRefresh(50);
                    // Returning true consumes the search action; other editor actions fall through
                    // to default handling.
                    return true;
                } else {
                    return false;
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPolicyQuery.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, 30, getResources().getColor(R.color.ffe7e7e7));
        recyclerViewPolicyQuery.addItemDecoration(decoration);
        // Load-more stays off until a response brings at least one row, so the footer cannot ask
        // for more before page 1 has loaded.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getContext())); //刷新
        // Every refresh, whether manual or through autoRefresh, restarts at page 1 and hides the
        // empty view. A successful page-1 response then clears recordList.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                llPolicyQueryNoData.setVisibility(View.GONE);
                pageNum = 1;
                loadData();
            }
        });

        ClassicsFooter footer = new ClassicsFooter(getContext());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);

        // Load-more requests the current pageNum, which the previous success already moved past
        // the last full page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Both listeners must be registered before this line, because the delayed auto refresh
        // fires onRefresh and performs the first load.
        mRefreshLayout.autoRefresh(20);

        // The search icon does the same as the keyboard search action, but with a 20 ms delay
        // instead of 50.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = etSearchPlan.getText().toString().trim();

                searchKeyword = searchText;
                AppUtils.hideSoftKeyboard(getActivity(), etSearchPlan);
                pageNum = 1;
                mRefreshLayout.autoRefresh(20);
            }
        });
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        PreRecordListItemFragment fragment = new PreRecordListItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first call creates the adapter around recordList, attaches it and registers the item
     * click. Later calls pass recordList to setData, so the adapter redraws the list after it has
     * been cleared or extended.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new RecordPolicyAdapter(getContext(), recordList);
            if (recyclerViewPolicyQuery != null) {
            recyclerViewPolicyQuery.setAdapter(adapter);
            }
            // Opens the record detail page. The policy number and print number are appended to the
            // H5 address after an "&", and null or empty values are sent as empty strings. For
            // example, contNo "A1" with no prtNo gives url + "&contNo=A1&prtNo=".
            adapter.setOnItemClickListener(new RecordPolicyAdapter.RecordItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    //首先获取配置文件中的URL地址
                    String url = AppUtils.getH5Url(getContext(), "warmOrder/recordDetail");
                    String params = "";
                    //1 首先获取参数
                    RecordPolicyResponseBean.ResponseBodyBean.DataBean.ListBean listBean = recordList.get(position);
                    String contNo = TextUtils.isEmpty(listBean.getContNo()) ? "" : listBean.getContNo();//获取保单号

                    String prtNo = TextUtils.isEmpty(listBean.getPrtNo()) ? "" : listBean.getPrtNo();//获取印刷号
                    params = "contNo=" + contNo + "&prtNo=" + prtNo;
                    AppUtils.openWebPage(getActivity(), "", url + "&" + params, true, false);
                }
            });

        } else {
            adapter.setData(recordList);
        }
    }

    /**
     * Builds the request body from the search state and pageNum, then posts it. The callback runs
     * later, so it reads pageNum, recordList and the views again. Example: searchType "2", keyword
     * "P001" and pageNum 3 give {contNo: P001, agentCode: stored code or "", pagingInfo: {page: 3,
     * pageSize: 10}}.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", pageNum);
        // This page size of 10 must match the threshold onSuccess uses to decide whether more
        // pages exist.
        pagingInfo.put("pageSize", 10);
        if (TextUtils.equals("1", searchType)) {
            params.put("productName", searchKeyword);
        } else if (TextUtils.equals("2", searchType)) {
            params.put("contNo", searchKeyword);
        } else if (TextUtils.equals("3", searchType)) {
            params.put("customerName", searchKeyword);
        }

        // The agent code is read from preferences on every call; if none is stored, an empty
        // string is sent.
        params.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        params.put("pagingInfo", pagingInfo);

        String url = ApiUrls.RECORD_POLICY_LIST_URL;
        HttpManager.getInstance().post(url, params, null, new ResponseCallback<RecordPolicyResponseBean>() {
            @Override
            public void onSuccess(RecordPolicyResponseBean response) {
                LogUtils.d("onSuccess");
                // Shown first so that an earlier empty result does not keep the list hidden.
                recyclerViewPolicyQuery.setVisibility(View.VISIBLE);
                // pageNum is past 1 only after a full first page, so this choice decides which
                // indicator to stop.
                if (pageNum == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (response != null && response.getResponseBody() != null) {
                    RecordPolicyResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null&& responseBody.getStatus() != null) {
                        // Only status "01" updates the list. "02" and "03" show the server's
                        // message when there is one, and any other code leaves the list unchanged.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                PreRecordListItemFragment.this.totalPages = responseBody.getData().getPagingInfo().getPages();
                                // This check reads pageNum before the increment below, so only a
                                // page-1 response replaces the old rows.
                                if (pageNum == 1) {
                                    if (recordList == null) {
                                        recordList = new ArrayList<>();
                                    } else {
                                        recordList.clear();
                                    }
                                }

                                if (responseBody.getData() != null && responseBody.getData().getCardList().size() > 0) {
                                    if (llPolicyQueryNoData != null) {
                                        llPolicyQueryNoData.setVisibility(View.GONE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // A full page of 10 means another page may follow, so pageNum
                                    // moves on; fewer rows mark the end. Example: 10 rows on page
                                    // 1 set pageNum to 2. A load-more that then returns 4 rows
                                    // gives 14 in the list, keeps pageNum at 2 and sets no more
                                    // data.
                                    if (responseBody.getData().getCardList().size() >= 10) {
                                        pageNum++;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(false);
                                        }
                                    } else {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.setNoMoreData(true);
                                        }
                                    }
                                    if (recordList != null) {
                                        recordList.addAll(responseBody.getData().getCardList());
                                    }
                                    setupAdapter();
                                } else {
                                    setupAdapter();
                                    if (llPolicyQueryNoData != null && recordList.size() == 0) {
                                        recyclerViewPolicyQuery.setVisibility(View.GONE);
                                        llPolicyQueryNoData.setVisibility(View.VISIBLE);
                                    }
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() !=
                                    null) {
                                ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() !=
                                    null) {
                                ToastUtils.showToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("onFailure");
                ToastUtils.showToast(msg, Toast.LENGTH_SHORT);

                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        }, url);
    }

    private void initSpinner() {

        // searchType starts at "1" to match position 0, the entry the spinner shows first.
        searchType = "1";
        String[] options = {"产品名称", "保单号", "姓名"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_select, options);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        mSpinner.setAdapter(adapter);

        // A selection changes only searchType and the hint, which becomes the chosen label.
        // Positions 0, 1 and 2 map to "1", "2" and "3". Nothing reloads until the next search or
        // refresh.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position < options.length) {
                    if (position == 0) {
                        searchType = "1";
                        etSearchPlan.setHint(options[position]);
                    } else if (position == 1) {
                        searchType = "2";
                        etSearchPlan.setHint(options[position]);
                    } else if (position == 2) {
                        searchType = "3";
                        etSearchPlan.setHint(options[position]);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
