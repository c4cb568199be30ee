/*
 * Shows a paged, searchable list of card products and lets the user share one of them. initViews
 * wires a pull-to-refresh layout, a search box and a Handler that the host activity uses to push a
 * keyword. Each of these paths resets pageIndex to 1 and calls requestCardList, while
 * requestCardFlag decides whether adapter items respond to clicks. requestCardList appends each
 * returned page to productList, and refreshList hands that list to CardListAdapter. An item click
 * opens a share dialog that leads to share(), which fetches a share id and passes it to the host
 * BaseActivity; pageIndex, totalPages, searchKeyword and shareFlag are fields shared by all these
 * callbacks.
 */
package com.sylarix.mshmobieapp.fragment;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.CardNewListActivity;
import com.sylarix.mshmobieapp.activity.CardNewListBigActivity;
import com.sylarix.mshmobieapp.adapter.CardListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CardFlagResponseBean;
import com.sylarix.mshmobieapp.bean.CardResponseBean;
import com.sylarix.mshmobieapp.bean.ShareIdResponseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.PosterShareDialog;
import com.sylarix.mshmobieapp.view.WxShareDialog;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class CardListItemFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores its index argument.
     */
    public static String ARGS_KEY = "ARGS1";
    /**
     * Holds the inflated root so a later onCreateView call can return the same view instead of
     * inflating again and re-running initViews.
     */
    protected WeakReference<View> rootViewRef;
    private View rootView;
    private RecyclerView recyclerView;
    private CardListAdapter adapter;
    private LinearLayout noDataLayout;
    Unbinder unbinder;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to CardListAdapter. It is cleared and refilled on page 1, appended to on
     * later pages, and set to null in onDestroy.
     */
    private List<CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;

    /**
     * Page count from the last successful list response; compared with pageIndex to decide whether
     * more pages exist.
     */
    private int totalPages = 0;
    /**
     * Sent as goodsName. It stays empty until the search button, the editor action or the host
     * Handler sets it.
     */
    private String searchKeyword = "";
    /**
     * The next page to request, starting at 1. After a page loads it advances only while it is
     * below totalPages, so with 3 pages it goes 1→2→3 and stays at 3 once the last page arrives.
     */
    private int pageIndex = 1;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;
    /**
     * Becomes true only when the flag request returns share flag "Y", and nothing in this class
     * sets it back to false. It is read when the adapter is created or updated.
     */
    private boolean shareFlag = false;

    //请求是否可以转发给好友
    private void requestCardFlag() {
        String url = ApiUrls.CARD_FLAG_URL;
        // The request is tagged with its own url, the last argument. Status code "01" is the only
        // branch that reads data; "02" and "03" toast the server message, and any other code does
        // nothing.
        HttpManager.getInstance().request(url, null, null, new ResponseCallback<CardFlagResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(errorMsg, 0);
            }

            @Override
            public void onSuccess(CardFlagResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    CardFlagResponseBean.ResponseBodyBean infoResponseBodyBean = responseBean.getResponseBody();
                    if (infoResponseBodyBean == null || infoResponseBodyBean.getStatus() == null) {
                        return;
                    }
                    if ("01".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        // If the adapter does not exist yet, the flag is still stored and picked
                        // up when refreshList builds the adapter.
                        if (infoResponseBodyBean.getData() != null && TextUtils.equals("Y", infoResponseBodyBean.getData().getShareFlag())) {
                            shareFlag = true;
                            if (adapter != null) {
                                adapter.setClickEnabled(shareFlag);
                            }
                        }
                    } else if ("02".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    } else if ("03".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, url);
    }


    //请求名片列表
    private void requestCardList() {
        // Body shape: pagingInfo {page, pageSize "10"}, plus fixed filter values, the keyword, and
        // the stored PERSON_TYPE (empty if unset).
        Map<String, Object> params = new HashMap<>();
        Map<String, String> pageingInfo = new HashMap<>();
        pageingInfo.put("page", String.valueOf(pageIndex));
        pageingInfo.put("pageSize", "10");
        params.put("pagingInfo", pageingInfo);
        params.put("supportFlag", "04");
        params.put("goodsName", searchKeyword);
        params.put("riskPeriod", "");
        params.put("goodsIds", null);
        params.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
        String url = ApiUrls.CARD_LIST_URL;
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<CardResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(errorMsg, 0);
                // A failed first page stops the refresh animation and disables load-more. A failed
                // later page only ends the load-more spinner and leaves pageIndex unchanged, so
                // the next load-more asks for the same page again.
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

            @Override
            public void onSuccess(CardResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // Finishing is checked against isRefreshing/isLoading because a search from the
                // box shows a progress dialog instead of the refresh header, so the layout may not
                // be in a refreshing state.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                } else {
                    if (mRefreshLayout != null) {
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    CardResponseBean.ResponseBodyBean infoResponseBodyBean = responseBean.getResponseBody();
                    if (infoResponseBodyBean == null || infoResponseBodyBean.getStatus() == null) {
                        return;
                    }
                    if ("01".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getData() != null) {
                            // The response data must include pagingInfo here, or this line throws
                            // NullPointerException.
                            totalPages = infoResponseBodyBean.getData().getPagingInfo().getPages();
                            // Page 1 replaces the list rather than appending to it, so a new
                            // search or a pull-to-refresh does not keep old rows.
                            if (pageIndex == 1) {
                                if (productList == null) {
                                    productList = new ArrayList<>();
                                } else {
                                    productList.clear();
                                }
                            }
                            if (infoResponseBodyBean.getData().getGoodsInfos() != null && infoResponseBodyBean.getData().getGoodsInfos().size() > 0) {
                                if (noDataLayout != null) {
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                if (productList != null) {
                                    productList.addAll(infoResponseBodyBean.getData().getGoodsInfos());
                                }
                                refreshList();
                                // Example: with totalPages 2, loading page 1 moves pageIndex to 2
                                // and allows more data. Loading page 2 then finds 2 < 2 false, so
                                // the footer is marked as having no more data.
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
                                // An empty later page changes nothing. An empty first page clears
                                // the shown list through refreshList, disables load-more and shows
                                // the empty-state layout.
                                if (pageIndex == 1) {
                                    refreshList();
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    if (noDataLayout != null) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else if ("02".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    } else if ("03".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Runs a keyword search behind a progress dialog instead of the refresh header. Cancelling the
     * dialog cancels requests under CANCEL_TAG and finishes the host activity. Both requests
     * dismiss the dialog in their callbacks, so whichever finishes first closes it.
     */
    private void search() {
        pageIndex = 1;
        noDataLayout.setVisibility(View.GONE);
        showProgressDialog("", dialog -> {
            HttpManager.getInstance().cancel(ApiUrls.CANCEL_TAG);
            dialog.dismiss();
            getActivity().finish();
        });
        requestCardList();
        requestCardFlag();
    }


    //分享id
    private void share(final CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean item, final int type, boolean inviteFlag) {
        // Fetches a share id for the product, then acts on type. Type 1 hands the product's images
        // and the id to the host's loadShareTimestamp, but only once storage permissions are held.
        // Type 2 and any other value open the host's share dialog with a link that carries the id.
        Map<String, Object> params = new HashMap<>();
        params.put("obtainFlag", "Y");
        params.put("goodsId", item.getProductId());
        params.put("agentCode", PrefUtils.getString2(activity, "user_agent_code", ""));
        String url = ApiUrls.SHARE_ID_URL;
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<ShareIdResponseBean>() {
            // Declared to return Unit so it can serve as the body of the lambda passed to
            // showTipDialog.
            private Unit requestStoragePermissions() {
                requestAppPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                return null;
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(errorMsg, 0);
            }

            @Override
            public void onSuccess(ShareIdResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    ShareIdResponseBean.ResponseBodyBean infoResponseBodyBean = responseBean.getResponseBody();
                    if (infoResponseBodyBean == null || infoResponseBodyBean.getStatus() == null) {
                        return;
                    }
                    if ("01".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        // The host is checked for null and for being destroyed because this
                        // callback can arrive after it is gone. The casts below also require it to
                        // be a BaseActivity.
                        if (infoResponseBodyBean.getData() != null && getActivity() != null && !getActivity().isDestroyed()) {
                            String id = infoResponseBodyBean.getData();
                            if (type == 1) {
                                // Without both permissions, a tip dialog explains the need, and
                                // its action requests both storage permissions. The share itself
                                // is not repeated from here.
                                if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    ((BaseActivity) getActivity()).loadShareTimestamp(inviteFlag, item.getProductId(), item.getInsureImg(), item.getPosterShareImg(), id);
                                } else {
                                    AgreementUtils.INSTANCE.showTipDialog((BaseActivity) getActivity(), "存储权限使用说明:\n将图片保存到手机中便于分享", () -> requestStoragePermissions());
                                }
                            } else if (type == 2) {
                                // The link is toFullUrl(insureImg) followed by
                                // "&goodsId=<productId>&shareId=<id>".
                                String insureImg = AppUtils.toFullUrl(item.getInsureImg()) + "&goodsId=" + item.getProductId() + "&shareId=" + id;
                                ((BaseActivity) getActivity()).showShareDialog(item.getProductName(), item.getProductProfile(), insureImg, item.getProductThumbnailUrl(),inviteFlag);

                            } else {
                                String url = item.getProductThumbnailUrl();
                                String shareId;
                                // The separator depends on whether a query already exists: "a/b"
                                // becomes "a/b?shareId=7" and "a/b?x=1" becomes
                                // "a/b?x=1&shareId=7". The thumbnail url must be non-null here.
                                if (url.contains("?")) {
                                    shareId = url + "&shareId=" + id;
                                } else {
                                    shareId = url + "?shareId=" + id;
                                }
                                ((BaseActivity) getActivity()).showShareDialog(item.getProductName(), item.getProductProfile(), shareId, "",true);
                            }
                        }
                    } else if ("02".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    } else if ("03".equals(infoResponseBodyBean.getStatus().getStatusCode())) {
                        if (infoResponseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(infoResponseBodyBean.getStatus().getStatusMessage(), 0);
                        }
                    }
                }
            }
        }, url);
    }


    /**
     * Called once per inflated root from onCreateView, after ButterKnife.bind. It looks up views
     * from the passed root and registers every listener.
     */
    private void initViews(View view) {
        // Reassigns the field ButterKnife has already bound, using the same view and id.
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more stays off until a page with items arrives.
        mRefreshLayout.setEnableLoadMore(false);
        CustomRefreshHeader header = new CustomRefreshHeader(getContext());
        header.setHeaderColor(R.color.fff7f7f7);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 but keeps the current searchKeyword.
                pageIndex = 1;
                noDataLayout.setVisibility(View.GONE);
                requestCardFlag();
                requestCardList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getContext());
        // A zero finish duration lets the footer close as soon as a page finishes loading.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                requestCardList();
            }
        });
        // Starts the first load: after a 20 ms delay the layout enters its refresh state, and the
        // refresh listener requests the flag and page 1.
        mRefreshLayout.autoRefresh(20);
        searchInput = view.findViewById(R.id.et_search_free_insure);
        clearButton = view.findViewById(R.id.iv_del);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchButton = view.findViewById(R.id.tv_search);
        // The watcher below enables the button only while the box holds text, so a button search
        // never sends an empty keyword. Clearing the text through the clear button disables it
        // again.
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
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A null KeyEvent comes from the soft keyboard; for a hardware key only the
                    // down event counts. This path does not check for empty text,
                    // unlike the button, so an empty keyword can be searched.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }

                    searchKeyword = searchInput.getText().toString();
                    AppUtils.hideKeyboard(getActivity(), searchInput);
                    search();
                }
                // Returning false lets the IME carry out its default action as well.
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyword is read at tap time and is not trimmed.
                searchKeyword = searchInput.getText().toString();
                AppUtils.hideKeyboard(getActivity(), searchInput);
                search();
            }
        });

        // Handed to the host, CardNewListActivity (listHandler) or CardNewListBigActivity
        // (homeHandler). Message 0 carries the new keyword in obj and restarts paging at page 1.
        // Messages are handled on the thread that ran initViews.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 0) {
                    // msg.obj must be a String, or this cast throws ClassCastException.
                    searchKeyword = (String) msg.obj;
                    pageIndex = 1;
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // Any host that is not CardNewListBigActivity is cast to CardNewListActivity, so attaching
        // the fragment elsewhere throws ClassCastException here.
        if (getActivity() instanceof CardNewListBigActivity) {
            ((CardNewListBigActivity)getActivity()).homeHandler=handler;
        } else {
            ((CardNewListActivity)getActivity()).listHandler=handler;
        }
    }

    /**
     * Puts index into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static CardListItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY, index);

        CardListItemFragment sf = new CardListItemFragment();
        sf.setArguments(args);

        return sf;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt(ARGS_KEY);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached root while it is still reachable. A view can have only one parent, so
        // the root is detached from its old parent first; adding it again otherwise throws
        // IllegalStateException.
        if (rootViewRef == null || rootViewRef.get() == null) {
            // The stored "changeStyle" preference chooses the large or the normal layout. Both
            // must contain the ids used by the binding and by initViews.
            if (PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false)) {
                rootView = inflater.inflate(R.layout.activity_card_list_big,null);
            }else {
                rootView = inflater.inflate(R.layout.activity_card_list,null);
            }
            rootViewRef = new WeakReference<View>(rootView);
            // Binding happens before initViews so the bound fields already exist when the
            // listeners are set up.
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(rootViewRef.get());
            }
        }
        return rootViewRef.get();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Unbinds the views, cancels requests under FRAGMENT_TAG and drops the list before the
     * framework's own teardown.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        HttpManager.getInstance().cancel(ApiUrls.FRAGMENT_TAG);
        if (productList != null) {
            productList.clear();
            productList = null;
        }
        super.onDestroy();
    }


    /**
     * The first call creates the adapter over productList and sets it on the RecyclerView. Later
     * calls pass the same list and the current shareFlag through setData.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new CardListAdapter(getContext(), productList, shareFlag, new CardListAdapter.CardListListener() {

            });
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            adapter.setOnItemClickListener(new CardListAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(final CardResponseBean.ResponseBodyBean.DataBean.ProductInfosBean item) {
                    // isPosterShare "0" opens WxShareDialog, whose one button shares with type 0.
                    // Any other value, including null, opens PosterShareDialog.
                    if (TextUtils.equals("0", item.getIsPosterShare())) {
                        final WxShareDialog.WxShareBuilder builder = new WxShareDialog.WxShareBuilder(getContext());
                        builder.setCancelable(true);
                        builder.setWxFriendLineShown(true);
                        builder.setWxClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(item, 0, true);
                            }

                        });
                        builder.create().show();
                    } else {
                        PosterShareDialog.Builder builder = new PosterShareDialog.Builder(getContext());
                        builder.setCancelable(true);
                        builder.setFriendClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked view's tag must be an Integer, because the cast
                                // unboxes it. Tag 0 shares as type 1 and any other tag as type 2;
                                // friend taps pass inviteFlag true and timeline taps below pass
                                // false.
                                if ((int) v.getTag() == 0) {
                                    share(item, 1, true);
                                } else {
                                    share(item, 2, true);
                                }
                            }

                        });
                        builder.setTimelineClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((int) v.getTag() == 0) {
                                    share(item, 1, false);
                                } else {
                                    share(item, 2, false);
                                }
                            }

                        });
                        builder.build().show();
                    }
                }
            });
        } else {
            // Re-supplies productList together with the latest shareFlag, so a flag that arrives
            // after the first page is applied here.
            adapter.setData(productList, shareFlag);
            adapter.notifyDataSetChanged();
        }
    }
}
