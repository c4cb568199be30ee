/*
 * Shows a searchable, paged list of card products from the server in a RecyclerView inside a
 * SmartRefreshLayout. onCreateView inflates the layout once and calls initViews, which wires the
 * refresh header and footer, the search box and a Handler handed to the host activity, then starts
 * an automatic refresh. Pull-to-refresh, the search button, the keyboard search action and message
 * 0 on that Handler all reset pageIndex to 1 before loadCardList runs, while load-more calls it
 * with the current pageIndex. The request callback fills productList and refreshAdapter pushes it
 * to the adapter; keyword, pageIndex and totalPages form the paging state these paths share.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.activity.CardNewListActivity;
import com.sylarix.mshmobieapp.activity.CardNewListBigActivity;
import com.sylarix.mshmobieapp.adapter.CardManagerAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CardManagerResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists card products for the host CardNewListActivity or CardNewListBigActivity, with search,
 * pull-to-refresh and a paged footer. initViews hands its handler to that host.
 */
public class CardManagerFragment extends BaseFragment {

    public static String ARGS_KEY = "ARGS1";
    private View rootView;
    /**
     * Holds the inflated root weakly so a later onCreateView can reuse the same view, and
     * everything wired to it, instead of inflating again.
     */
    protected WeakReference<View> cachedView;
    private RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page count reported by the server; stays 0 until a successful response carries paging info.
     */
    private int totalPages = 0;
    /**
     * Search text sent as goodsName on every request; it changes only through the search box or
     * the host's Handler.
     */
    private String keyword = "";
    /**
     * 1-based page to request next; after a successful page that is not the last it is advanced,
     * so it then points at the following page.
     */
    private int pageIndex = 1;

    private EditText searchEdit;
    private TextView searchButton;
    private ImageView clearButton;

    private CardManagerAdapter adapter;
    /**
     * Rows gathered across pages: page 1 replaces its contents and later pages append. Created on
     * the first successful page and set to null in onDestroy.
     */
    private List<CardManagerResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;

    private LinearLayout noDataLayout;
    private LinearLayout searchLayout;

    /**
     * Builds the request body from the stored agent and org codes, the keyword and paging at 10
     * rows per page, and posts it under CARD_LIST_TAG. The callback picks refresh or load-more
     * handling by pageIndex, so callers must set pageIndex before calling.
     */
    private void loadCardList() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        params.put("goodsName", keyword); // 查询条件
        params.put("cardFlag", "Y");
        params.put("appFlag", "Y");
        String orgCode = PrefUtils.getString2(getContext(), "user_org_code", "");
        if(!TextUtils.isEmpty(orgCode)){
            // Only the first two characters of the org code are sent, e.g. a stored code of 860101
            // yields 86; an empty code is sent as empty.
            orgCode = orgCode.substring(0,2);
        }
        params.put("managecom", orgCode);
        Map<String, String> pagingInfo = new HashMap<>();
        pagingInfo.put("page", String.valueOf(pageIndex));
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);

        HttpManager.getInstance().request(ApiUrls.CARD_LIST_URL, params, null, new ResponseCallback<CardManagerResponseBean>() {
            @Override
            public void onSuccess(CardManagerResponseBean cardManagerResponseBean) {
                LogUtils.debug("onSuccess");
                // The spinners are closed before the body is checked, so an empty or malformed
                // response still stops the refresh or load-more animation.
                dismissProgressDialogIfAttached();
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                if (cardManagerResponseBean == null || cardManagerResponseBean.getResponseBody() == null) {
                    return;
                }
                CardManagerResponseBean.ResponseBodyBean responseBodyBean = cardManagerResponseBean.getResponseBody();
                if (responseBodyBean == null || responseBodyBean.getStatus() == null) {
                    return;
                }
                // Only status 01 changes the list; 02 and 03 just show the server message as a
                // warning toast, and any other code is ignored.
                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                    if (responseBodyBean.getData() != null) {
                        if (responseBodyBean.getData().getPagingInfo() != null) {
                            totalPages = responseBodyBean.getData().getPagingInfo().getPages();
                        }
                        // A first-page result replaces the earlier rows, so a new search or
                        // refresh does not append to the old list.
                        if (pageIndex == 1) {
                            if (productList == null) {
                                productList = new ArrayList<>();
                            } else {
                                productList.clear();
                            }
                        }
                        if (responseBodyBean.getData().getCardList() != null && responseBodyBean.getData().getCardList().size() > 0) {
                            if (noDataLayout != null) {
                                noDataLayout.setVisibility(View.GONE);
                            }

                            if (mRefreshLayout != null) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }

                            if (productList != null) {
                                productList.addAll(responseBodyBean.getData().getCardList());
                            }

                            refreshAdapter();

                            // Advance only while more pages exist. Example: with totalPages 3,
                            // loading page 1 moves pageIndex to 2, page 2 moves it to 3, and page
                            // 3 leaves it at 3 and marks no more data, so the footer stops asking.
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
                            // An empty later page only ends the load-more animation, already done
                            // above; an empty first page clears the shown rows and switches to the
                            // no-data view.
                            if (pageIndex == 1) {
                                refreshAdapter();
                                // 显示无数据的页面
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (noDataLayout != null) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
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

            @Override
            public void onFailure(String msg) {
                LogUtils.debug("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                // A failed first page also disables load-more, so the footer cannot ask for page 2
                // without a successful page 1; pageIndex is left unchanged, so a retry requests
                // the same page.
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
        }, ApiUrls.CARD_LIST_TAG);
    }

    /**
     * Used for explicit searches: unlike pull-to-refresh, it shows a blocking progress dialog
     * instead of the refresh header.
     */
    private void reloadFromFirstPage() {
        pageIndex = 1;
        noDataLayout.setVisibility(View.GONE);
        showProgressDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog cancels requests tagged CANCEL_ON_DIALOG_TAG and closes
                // the whole host activity, not just the dialog.
                HttpManager.getInstance().cancelRequest(ApiUrls.CANCEL_ON_DIALOG_TAG);
                dialog.dismiss();
                getActivity().finish();
            }
        });
        loadCardList();
    }

    private void initViews(View view) {

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        noDataLayout = view.findViewById(R.id.ll_no_data);
        searchLayout = view.findViewById(R.id.ll_search_layout);
        // The fragment's own search bar is hidden, yet the listeners below are still attached to
        // its views.
        searchLayout.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Load-more stays off until a first page returns rows, which turns it on inside
        // loadCardList.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getContext());
        refreshHeader.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current keyword and only restarts paging.
                pageIndex = 1;
                noDataLayout.setVisibility(View.GONE);
                loadCardList();
            }
        });
        ClassicsFooter refreshFooter = new ClassicsFooter(getContext());
        // A zero finish duration lets the footer reset at once after each load.
        refreshFooter.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(refreshFooter);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCardList();
            }
        });
        // Fires the refresh listener after a 20 ms delay, and that listener performs the first
        // load; nothing else in this fragment loads the initial page.
        mRefreshLayout.autoRefresh(20);
        searchEdit = view.findViewById(R.id.et_search_free_insure);
        clearButton = view.findViewById(R.id.iv_del);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchButton = view.findViewById(R.id.tv_search);
        // The button stays disabled until the box has text, so it cannot submit an empty keyword;
        // clearing the text does not reload the list.
        searchButton.setEnabled(false);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘不带按键事件；实体键只在按下时触发搜索
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is taken as it is, so an empty box sends an empty keyword.
                    // Returning false below leaves the action unconsumed for the editor's default
                    // handling.
                    if(event == null || event.getAction() == KeyEvent.ACTION_DOWN){
                        keyword = searchEdit.getText().toString();
                        AppUtils.hideSoftInput(getActivity(), searchEdit);
                        reloadFromFirstPage();
                    }
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchEdit.getText().toString();
                AppUtils.hideSoftInput(getActivity(), searchEdit);
                reloadFromFirstPage();
            }
        });

        // Lets the host activity start a search: message 0 carrying a String keyword resets paging
        // and starts an animated refresh after 50 ms, whose listener then calls loadCardList;
        // other message codes are ignored.
        Handler managerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    keyword = (String) msg.obj;
                    pageIndex = 1;
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };

        // Any host other than CardNewListBigActivity must be a CardNewListActivity, or the cast
        // below throws ClassCastException.
        if (getActivity() instanceof CardNewListBigActivity) {
            ((CardNewListBigActivity) getActivity()).searchHandler = managerHandler;
        } else {
            CardNewListActivity cardNewListActivity = (CardNewListActivity) getActivity();
            cardNewListActivity.managerHandler = managerHandler;
        }

    }

    /**
     * Stores arg1 under ARGS_KEY in the arguments and builds the fragment through the no-argument
     * constructor, which the platform uses to recreate it.
     */
    public static CardManagerFragment newInstance(final int arg1) {
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY, arg1);
        CardManagerFragment sampleFragment = new CardManagerFragment();//必须保证子Fragment有空的构造函数
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates, binds and initializes only when no cached view survives; otherwise the cached
        // view is detached from its old parent, because a view can have only one parent when the
        // fragment attaches it again.
        if (null == cachedView || null == cachedView.get()) {
            rootView = inflater.inflate(R.layout.activity_card_list, null);
            cachedView = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * The first call creates the adapter over productList and attaches it if the RecyclerView
     * exists; later calls pass the current list through setData. Either way the whole list is
     * redrawn.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new CardManagerAdapter(getContext(), productList, new CardManagerAdapter.CardManagerListener() {
            });
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.setData(productList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding sets mRefreshLayout to null, which is why the request callbacks check it
        // before use.
        if(null != unbinder){
            unbinder.unbind();
            unbinder = null;
        }
        // Cancels requests under CANCEL_ON_DESTROY_TAG before the row list is cleared and dropped.
        HttpManager.getInstance().cancelRequest(ApiUrls.CANCEL_ON_DESTROY_TAG);
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        super.onDestroy();
    }

}
