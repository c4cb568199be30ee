/*
 * Shows one tab of a family's insurance policy list, with filter, search and sort state kept in
 * fields and sent to a policy-list endpoint on every reload. A tab with pageType 0 sets the
 * history flag and shows the risk-type chip bar; any other pageType sets the armed flag and hides
 * the bar. Each path that reloads calls mRefreshLayout.autoRefresh, and the refresh listener
 * installed in initView calls requestContList, so chip taps, Handler messages from the host
 * activity and the first display all share one route. A successful response refills contList and
 * refreshList builds a new adapter from it. The host must be a CusFamilyPolicyActivity, because
 * the code casts to it to read familyNo, cusNoList, searchType and pageType and to register the
 * Handler.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.activity.CusFamilyPolicyActivity;
import com.sylarix.mshmobieapp.adapter.FamilyPolicyAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusFamilyPolicyResponseBean;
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
 * A fragment with this layout and view-caching logic is meant to be created through newInstance,
 * because onCreate reads the "args_page" argument without checking it for null.
 */
public class CusFamilyPolicyItemFragment extends BaseFragment {
    /**
     * Set to true in onCreate; onActivityResult only acts once this is true.
     */
    protected boolean created = false;
    /**
     * Updated only through setUserVisibleHint, so it holds the last hint the fragment received; it
     * starts out false until that call happens.
     */
    private boolean visibleToUser = false;

    /**
     * Read from the "args_page" argument. 0 selects the history query, type chips, contState and
     * the overDateType expiry filter; any other value selects the armed query, armedState and an
     * empty endDate.
     */
    private int pageType;

    /**
     * Filled by the onSuccess handler for status "01" and passed to each new FamilyPolicyAdapter;
     * onDestroy clears it and sets it to null.
     */
    private List<CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData> contList;

    /**
     * At most one of these seven chip flags is true after a tap, because each click case clears
     * all the other flags.
     */
    private boolean typeAllSelected = false;
    private boolean type1Selected = false;
    private boolean type2Selected = false;
    private boolean type3Selected = false;
    private boolean type4Selected = false;
    private boolean type5Selected = false;
    private boolean type6Selected = false;
    //类型
    private String riskType = "";
    //客户姓名/产品/保单号
    private String searchText = "";
    //保单状态
    private String policyStateFilter = "";
    //保费区间
    private String premiumMin = "";
    /**
     * Range bounds, the state filter and the policy type below are set only by Handler message 1,
     * so a key missing from that map leaves the field null.
     */
    private String premiumMax = "";
    //保额区间
    private String coverageMin = "";
    private String coverageMax = "";
    //生效时间区间
    private String startDate = "";
    /**
     * startDate and endDate go out as minCvalidate and maxCvalidate in the request.
     */
    private String endDate = "";
    //满期时间区间
    private String overDateType = "";
    //保单类型
    private String policyType = "";
    //排序类型
    private String contSort = "";
    //排序方式
    private String sortValue = "";

    /**
     * Row of risk-type chips, shown only when pageType is 0.
     */
    @BindView(R.id.hsllv_policy_filter)
    HorizontalScrollView hsllvPolicyFilter;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.tv_type_6)
    TextView tvType6;
    /**
     * Shows the policy count as HTML with the number in orange.
     */
    @BindView(R.id.tv_policy_num)
    TextView tvPolicyNum;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Empty-state panel, hidden before each reload and shown when a successful response has no
     * policies.
     */
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;

    /**
     * Rebuilt on every refreshList call, not updated in place.
     */
    private FamilyPolicyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Holds the inflated root weakly; while it is still reachable, onCreateView hands back the
     * same view rather than inflating and binding again.
     */
    protected WeakReference<View> cachedView;
    private View rootView;
    /**
     * Set when the view is bound in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Copied from the activity's pageType on each request and passed to the adapter, so it matches
     * the query that produced the list.
     */
    private String queryType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Throws if no arguments were set, so the fragment must come from newInstance.
        pageType = bundle.getInt("args_page");
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // If the cached view still exists it is detached from its old parent before being
        // returned, since a view can have only one parent; initView is skipped, so fields, the
        // adapter and the Handler stay as they were.
        if (cachedView != null && cachedView.get() != null) {
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        } else {
            // Inflated with a null parent, so the container's layout params are not applied here.
            rootView = inflater.inflate(R.layout.fragment_cus_family_policy_item, null);
            cachedView = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, cachedView.get());
            // initView depends on the ButterKnife bind above, because it uses the bound views
            // right away.
            initView();
        }
        return cachedView.get();
    }

    /**
     * Sets the initial UI, starts the first load and hooks this tab into the activity's message
     * channel.
     */
    private void initView() {
        searchText = "";
        riskType = "";

        // Only the history tab, pageType 0, shows the type chips; they all start unselected,
        // matching riskType "" which means no type filter.
        if (pageType == 0) {
            typeAllSelected = false;
            type1Selected = false;
            type2Selected = false;
            type3Selected = false;
            type4Selected = false;
            type5Selected = false;
            type6Selected = false;

            hsllvPolicyFilter.setVisibility(View.VISIBLE);
            tvType.setTextColor(getResources().getColor(R.color.ff999999));
            tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType1.setTextColor(getResources().getColor(R.color.ff999999));
            tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType2.setTextColor(getResources().getColor(R.color.ff999999));
            tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType3.setTextColor(getResources().getColor(R.color.ff999999));
            tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType4.setTextColor(getResources().getColor(R.color.ff999999));
            tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType5.setTextColor(getResources().getColor(R.color.ff999999));
            tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
            tvType6.setTextColor(getResources().getColor(R.color.ff999999));
            tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
        } else {
            hsllvPolicyFilter.setVisibility(View.GONE);
        }

        // The count starts at 0 and is replaced by contList.size() once refreshList runs.
        tvPolicyNum.setText(Html.fromHtml("共计" + "<font color='#fc4f05'>" + 0 + "</font>" + "份保单"));

        llCusNoData.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCus.setLayoutManager(layoutManager);

        //刷新动画
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more is turned off, so pull-to-refresh is the only gesture that calls
        // requestContList.
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderColor(R.color.ffefefef);
        mRefreshLayout.setRefreshHeader(header);
        // Every autoRefresh call in this fragment reaches this listener, which is what actually
        // sends the request.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Hides the empty panel before loading so it cannot remain from an earlier empty
                // result.
                llCusNoData.setVisibility(View.GONE);
                requestContList();
            }
        });

        // Starts the first load after a 20 ms delay through the same listener.
        mRefreshLayout.autoRefresh(20);

        // Created on the thread running onCreateView, the main thread, so handleMessage can update
        // fields and views directly. Each recognised message stores new query state and then calls
        // autoRefresh(50) to reload.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 carries the new search text as a String; how it is matched depends on the
                // activity's searchType when requestContList runs.
                if (msg.what == 0) {
                    searchText = (String) msg.obj;
                    mRefreshLayout.autoRefresh(50);
                } else if (msg.what == 1) {
                    // what 1 carries the filter panel values. The unchecked cast needs a Map of
                    // String to String, and a missing key leaves its field null.
                    Map<String, String> filterMap = (Map<String, String>) msg.obj;
                    policyStateFilter = filterMap.get("policyState");
                    premiumMin = filterMap.get("premiumMin");
                    premiumMax = filterMap.get("premiumMax");
                    coverageMin = filterMap.get("coverageMin");
                    coverageMax = filterMap.get("coverageMax");
                    startDate = filterMap.get("startDate");
                    endDate = filterMap.get("endDate");
                    overDateType = filterMap.get("overDateType");
                    policyType = filterMap.get("policyType");

                    // Range and filter values reach the server only through requestContList, so
                    // the reload must follow the field updates.
                    mRefreshLayout.autoRefresh(50);
                } else if (msg.what == 2) {
                    // what 2 carries a sort code of at least two characters: the first is the sort
                    // type and the second the sort direction. For "12", contSort becomes "1" and
                    // sortValue becomes "2"; a shorter string makes substring throw.
                    String sortType = (String) msg.obj;
                    contSort = sortType.substring(0, 1);
                    sortValue = sortType.substring(1, 2);
                    mRefreshLayout.autoRefresh(50);
                }
            }
        };
        // Registers this Handler on the activity field for this tab, so each tab gets its own
        // messages; the cast requires the host to be CusFamilyPolicyActivity.
        if (pageType == 0) {
            ((CusFamilyPolicyActivity) getActivity()).zTabHandler = handler;
        } else {
            ((CusFamilyPolicyActivity) getActivity()).qTabHandler = handler;
        }
    }

    /**
     * Stores pageType under "args_page", which is the key onCreate reads back.
     */
    public static Fragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", pageType);

        Fragment fragment = new CusFamilyPolicyItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the current contList in a new adapter, but only while the activity is alive, so a late
     * network callback does not touch a destroyed screen.
     */
    private void refreshList() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // For example, 3 policies gives "共计3份保单" with the 3 in orange.
            tvPolicyNum.setText(Html.fromHtml("共计" + "<font color='#fc4f05'>" + contList.size() + "</font>" + "份保单"));
            // Passes the same list object the request callback fills, together with queryType from
            // the last request.
            adapter = new FamilyPolicyAdapter(getActivity(), contList, pageType, queryType);
            adapter.setListener(new FamilyPolicyAdapter.FamilyPolicyClickListener() {
                @Override
                public void onItemClick(CusFamilyPolicyResponseBean.ResponseBodyBean.DataBean.ContData data) {
                    // Adds the clicked policy's fields as query parameters to the "policyDet" base
                    // URL; bussinessType is "2" for the history tab and "3" otherwise.
                    String url = AppUtils.getUrlByKey("policyDet");
                    url = url + "&contNo=" + data.getContNo() + "&contClassification=" + data.getContClassification() + "&contState=" + data.getContDetailState() + "&armedState=" + data.getArmedState() + "&bussinessType=" + (pageType == 0 ? "2" : "3") + "&sumPrem=" + data.getPrem();
                    AppUtils.openWebPage(getActivity(), "", url, true);
                }
            });
            // The RecyclerView may already be unbound, so it is checked before the adapter is set.
            if (recyclerViewCus != null)
                recyclerViewCus.setAdapter(adapter);
        }
    }

    /**
     * Reloads the list from the top when result code 7 comes back, and only if the fragment was
     * created and last got a visible hint, so a hidden tab does not reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (created && visibleToUser) {
            if (resultCode == 7) {
                // The progress dialog covers the reload; both callbacks dismiss it.
                showProgressDialog("", null);
                // Scrolls to the top before loading, since the replaced adapter would otherwise
                // keep the old scroll offset.
                layoutManager.scrollToPositionWithOffset(0, 0);
                llCusNoData.setVisibility(View.GONE);
                requestContList();
            }
        }
    }

    /**
     * Chips behave as a single choice that can be turned off: tapping a chip toggles it and clears
     * all the others, and then the list reloads.
     */
    @OnClick({R.id.tv_type, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.tv_type_5, R.id.tv_type_6})
    public void onViewClicked(View view) {
        // Cleared first, so only selecting one of types 1 to 6 sets a value; deselecting a chip or
        // choosing the "all" chip leaves it empty, which means no type filter.
        riskType = "";

        switch (view.getId()) {
            // The "all" chip only toggles its own look and clears the others; riskType stays "".
            case R.id.tv_type:
                if (typeAllSelected) {
                    typeAllSelected = false;
                    tvType.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    typeAllSelected = true;
                    tvType.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            // Example: when tv_type_1 is unselected, a tap sets riskType to "1" and marks it
            // selected; a second tap unselects it and leaves riskType "", the same as no filter.
            case R.id.tv_type_1:
                if (type1Selected) {
                    type1Selected = false;
                    tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "1";
                    type1Selected = true;
                    tvType1.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_2:
                if (type2Selected) {
                    type2Selected = false;
                    tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "2";
                    type2Selected = true;
                    tvType2.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_3:
                if (type3Selected) {
                    type3Selected = false;
                    tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "3";
                    type3Selected = true;
                    tvType3.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_4:
                if (type4Selected) {
                    type4Selected = false;
                    tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "4";
                    type4Selected = true;
                    tvType4.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_5:
                if (type5Selected) {
                    type5Selected = false;
                    tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "5";
                    type5Selected = true;
                    tvType5.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type6Selected = false;
                tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
            case R.id.tv_type_6:
                if (type6Selected) {
                    type6Selected = false;
                    tvType6.setTextColor(getResources().getColor(R.color.ff999999));
                    tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                } else {
                    riskType = "6";
                    type6Selected = true;
                    tvType6.setTextColor(getResources().getColor(R.color.fffc4f05));
                    tvType6.setBackgroundResource(R.drawable.shape_corners_family_policy_type_selected);
                }
                typeAllSelected = false;
                tvType.setTextColor(getResources().getColor(R.color.ff999999));
                tvType.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type1Selected = false;
                tvType1.setTextColor(getResources().getColor(R.color.ff999999));
                tvType1.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type2Selected = false;
                tvType2.setTextColor(getResources().getColor(R.color.ff999999));
                tvType2.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type3Selected = false;
                tvType3.setTextColor(getResources().getColor(R.color.ff999999));
                tvType3.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type4Selected = false;
                tvType4.setTextColor(getResources().getColor(R.color.ff999999));
                tvType4.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                type5Selected = false;
                tvType5.setTextColor(getResources().getColor(R.color.ff999999));
                tvType5.setBackgroundResource(R.drawable.shape_corners_family_policy_type_unselected);
                break;
        }

        // Reloads through the refresh listener with the new riskType.
        mRefreshLayout.autoRefresh(20);
    }

    /**
     * The base implementation is not called here; this override only records the flag for
     * onActivityResult.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
    }

    /**
     * Builds the request body from the activity's family data and this tab's filter, sort and
     * search fields, then sends it asynchronously. Results return through the callbacks below.
     */
    private void requestContList() {
        Map<String, Object> params = new HashMap<>();
        // An empty string is the default when no agent code is stored.
        params.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        params.put("familyNo", ((CusFamilyPolicyActivity) getActivity()).familyNo);
        params.put("cusNoList", ((CusFamilyPolicyActivity) getActivity()).cusNoList);

        // The two tabs send opposite flags: pageType 0 sends history "1" and armed "0", and any
        // other value sends the reverse.
        if (pageType == 0) {
            params.put("isHistoryContFlag", "1");
            params.put("isArmedContFlag", "0");
        } else {
            params.put("isArmedContFlag", "1");
            params.put("isHistoryContFlag", "0");
        }

        // Nested filter object; empty strings and null values are sent as they are, with no
        // client-side check.
        Map<String, Object> contListFilterMap = new HashMap<>();
        // Holds "" unless one of chips 1 to 6 is selected.
        contListFilterMap.put("risktype", riskType);

        // A null bound from Handler message 1 is placed into these maps as null.
        Map<String, String> premFilterMap = new HashMap<>();
        premFilterMap.put("minPrem", premiumMin);
        premFilterMap.put("maxPrem", premiumMax);
        contListFilterMap.put("premFilter", premFilterMap);

        Map<String, String> amntFilterMap = new HashMap<>();
        amntFilterMap.put("minAmnt", coverageMin);
        amntFilterMap.put("maxAmnt", coverageMax);
        contListFilterMap.put("amntFilter", amntFilterMap);

        Map<String, String> cvalidateFilterMap = new HashMap<>();
        cvalidateFilterMap.put("minCvalidate", startDate);
        cvalidateFilterMap.put("maxCvalidate", endDate);
        contListFilterMap.put("cvalidateFilter", cvalidateFilterMap);

        // A comma list becomes an array, for example "A,B" gives ["A","B"]; a null or empty value
        // is sent as null.
        contListFilterMap.put("contClassification", TextUtils.isEmpty(policyType) ? null : policyType.split(","));

        // Policy states go under contState for the history tab and under armedState for the other
        // tab; only the history tab sends the expiry choice, and the other always sends "".
        if (pageType == 0) {
            contListFilterMap.put("contState", TextUtils.isEmpty(policyStateFilter) ? null : policyStateFilter.split(","));
            contListFilterMap.put("endDate", overDateType);
        } else {
            contListFilterMap.put("armedState", TextUtils.isEmpty(policyStateFilter) ? null : policyStateFilter.split(","));
            contListFilterMap.put("endDate", "");
        }

        params.put("contListFilter", contListFilterMap);

        // Sort keys are left out entirely until a sort message has set them.
        if (!TextUtils.isEmpty(contSort))
            params.put("contSort", contSort);

        if (!TextUtils.isEmpty(sortValue))
            params.put("sortValue", sortValue);

        // searchType 0 searches by product name, 1 by contract number, and 2 by phone when
        // isPhoneNumber accepts the text, otherwise by customer name; any other value sends an
        // empty search map.
        Map<String, String> contListSearchMap = new HashMap<>();
        if (((CusFamilyPolicyActivity) getActivity()).searchType == 0) {
            contListSearchMap.put("productNameSearch", searchText);
        } else if (((CusFamilyPolicyActivity) getActivity()).searchType == 1) {
            contListSearchMap.put("contNoSearch", searchText);
        } else if (((CusFamilyPolicyActivity) getActivity()).searchType == 2) {
            if (AppUtils.isPhoneNumber(searchText))
                contListSearchMap.put("phoneSearch", searchText);
            else
                contListSearchMap.put("customerNameSearch", searchText);
        }

        params.put("contListSearch", contListSearchMap);

        // The policy-query endpoint is used when the activity's pageType is "baodanchaxun";
        // otherwise the contract-list endpoint is used.
        String url = ApiUrls.CONT_LIST_URL;
        queryType = ((CusFamilyPolicyActivity) getActivity()).pageType;
        if (!TextUtils.isEmpty(queryType) && TextUtils.equals("baodanchaxun", queryType)) {

            //保单查询
            url = ApiUrls.POLICY_QUERY_URL;

        }

        // The URL is also passed as the last argument, and onDestroy cancels both endpoint URLs.
        HttpManager.getInstance().request(url, params, null, new ResponseCallback<CusFamilyPolicyResponseBean>() {
            @Override
            public void onFailure(String s) {
                // Failure: dismisses the dialog, shows the message only while the activity is
                // alive, and ends the refresh animation so the pull header does not stay open.
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(s, Toast.LENGTH_SHORT);
                }

                // The refresh layout is checked for null because it may already be unbound.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(CusFamilyPolicyResponseBean cusFamilyPolicyResponseBean) {
                // The refresh animation is ended before the response is checked, so it stops even
                // when the checks below return early.
                LogUtils.log("onSuccess");

                dismissProgressDialogIfAttached();

                if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                    mRefreshLayout.finishRefresh();

                // A missing body or status ends handling silently; the list and count stay as they
                // were.
                if (cusFamilyPolicyResponseBean == null || cusFamilyPolicyResponseBean.getResponseBody() == null)
                    return;

                CusFamilyPolicyResponseBean.ResponseBodyBean responseBodyBean = cusFamilyPolicyResponseBean.getResponseBody();

                if (responseBodyBean == null || responseBodyBean.getStatus() == null)
                    return;

                // "01" is the only code that changes the list; "02" and "03" only show the status
                // message, and any other code does nothing.
                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {

                    // The list is reused and cleared, not replaced, because the existing adapter
                    // holds a reference to it.
                    if (contList == null)
                        contList = new ArrayList<>();
                    else
                        contList.clear();

                    if (responseBodyBean.getData() != null) {

                        // The response list is copied into contList before refreshList reads its
                        // size.
                        if (responseBodyBean.getData().getContDataList() != null && responseBodyBean.getData().getContDataList().size() > 0) {

                            contList.addAll(responseBodyBean.getData().getContDataList());
                            refreshList();
                        } else {

                            // An empty result still calls refreshList, so the count shows 0 and
                            // the old rows are removed before the empty panel is shown.
                            refreshList();
                            if (llCusNoData != null)
                                llCusNoData.setVisibility(View.VISIBLE);
                        }
                    } else {

                        // With no data object, the activity is checked here before refreshList;
                        // refreshList checks it again.
                        if (getActivity() != null && !getActivity().isDestroyed()) {

                            refreshList();
                            if (llCusNoData != null)
                                llCusNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {

                    // A status message from the server is shown when present; otherwise a fixed
                    // "service error" toast is shown. The list is left unchanged.
                    if (getActivity() != null && !getActivity().isDestroyed()) {

                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {

                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {

                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {

                    if (getActivity() != null && !getActivity().isDestroyed()) {

                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {

                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {

                            ToastUtils.showWarnToast("接口服务异常", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * Releases views, cancels requests and drops the list before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Both endpoints are cancelled, since a request may have used either one depending on
        // queryType.
        HttpManager.getInstance().cancel(ApiUrls.POLICY_QUERY_URL);
        HttpManager.getInstance().cancel(ApiUrls.CONT_LIST_URL);

        // Clearing the list empties the adapter's data, because the adapter shares this list
        // object.
        if (contList != null) {
            contList.clear();
            contList = null;
        }

        super.onDestroy();
    }
}
