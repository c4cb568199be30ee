/*
 * Shows a paged list of families and their members for one of two tabs, chosen by pageType, loaded
 * from ApiUrls.familyListUrl with the current search, sort and filter settings. onCreateView
 * inflates and binds the view once and caches it. initView sets the default sort and wires the
 * refresh and load-more listeners, both of which call loadFamilyList, and then starts the first
 * refresh. Each successful page is appended to familyList, and bindFamilyList flattens the whole
 * list into header and member rows for CusFamilyAdapter. The sort popup, the filter dialog, the
 * search Handler registered on the host activity and onActivityResult all change shared fields and
 * then reload from page 1. pageNumber is the shared paging cursor: it is reset to 1 on refresh and
 * advanced only after a successful page that is not the last.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.mshmobieapp.activity.CusFamilyModuleActivity;
import com.sylarix.mshmobieapp.adapter.CusFamilyAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusFamilyBean;
import com.sylarix.mshmobieapp.bean.CusFamliyResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.FamilyFilterDialog;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance exists per tab, created through newInstance, and it must be hosted by
 * CusFamilyModuleActivity because initView casts the activity to that type.
 */
public class CusFamilyItemFragment extends BaseFragment {
    @BindView(R.id.layout_cus)
    LinearLayout layoutCus;
    @BindView(R.id.layout_total_num)
    LinearLayout layoutTotalNum;
    @BindView(R.id.tv_cus_total_num)
    TextView tvCusTotalNum;
    @BindView(R.id.tv_family_num)
    TextView tvFamilyNum;
    @BindView(R.id.layout_rank)
    LinearLayout layoutRank;
    @BindView(R.id.tv_rank_type)
    TextView tvRankType;
    @BindView(R.id.iv_rank_type)
    ImageView ivRankType;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 缓存fragment view
     */
    protected WeakReference<View> cachedView;

    /**
     * 页面类型
     * 0: 助手 1: 圈子
     */
    private int pageType;

    /**
     * 记录页码
     */
    private int pageNumber = 1;
    /**
     * 总页数
     */
    private int totalPages = 0;
    /**
     * scrollPosition is the adapter position of the first visible row and scrollOffset is that
     * row's top in pixels, both recorded by the scroll listener. bindFamilyList restores them
     * after it installs a new adapter, and a refresh resets them to 0.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;

    /**
     * created is set in onCreate and visible in setUserVisibleHint; onActivityResult reloads only
     * when both are true.
     */
    protected boolean created = false;
    private boolean visible = false;
    /**
     * Holds the families from every page loaded so far. It stays null until the first successful
     * non-empty response, is cleared whenever page 1 arrives, and is released in onDestroy.
     */
    private List<CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.DataBeanX.DataBean.FamilyListBean> familyList;
    private CusFamilyAdapter adapter;
    /**
     * Flattened rows built from familyList: one header bean per family followed by its member
     * beans. It is rebuilt from scratch on every bind.
     */
    private List<CusFamilyBean> cusList;
    private View rootView;
    /**
     * Search text sent as "search". It is replaced by message 0 on the Handler that initView
     * registers with the host activity.
     */
    private String searchKey = "";
    /**
     * Created on the first showRankPopup call and reused after that, so its four click listeners
     * are attached only once.
     */
    private PopupWindow rankPopup = null;
    Unbinder unbinder;

    /**
     * 家庭号排序
     * A 升序 D 降序
     */
    private String familyNoSort = "";
    /**
     * 家庭成员数排序
     * A 升序 D 降序
     */
    private String familyMemberSort = "";

    /**
     * Shared by the scroll listener, which reads the first visible child, and by bindFamilyList,
     * which scrolls back to the saved position.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Built lazily on the first filter click and reused, so the dialog keeps its own state between
     * openings.
     */
    private FamilyFilterDialog filterDialog = null;
    /**
     * 家庭筛选 客户/家庭规模切换
     * 1:家庭规模 2：客户
     */
    private String familyFilterArea = "1";

    /**
     * 家庭筛选条件
     */
    private String familyShip = "";
    private String familyBirth = "";
    private String familyLevel = "";
    private String familyType = "";
    private String isVip = "";
    private String familyVip = "";
    /**
     * 客户筛选条件
     */
    private String cusType = "";
    private String sex = "";
    private String ageMin = "";
    private String ageMax = "";
    /**
     * The default "2" applies only until onCreate overwrites it with the "args_cur_type" argument.
     * The value is passed on to CusFamilyAdapter and appended to the detail page URL.
     */
    private String curType = "2";
    private String label;

    /**
     * Packs the tab type and curType into the arguments Bundle under the same keys that onCreate
     * reads back, so the values survive fragment re-creation.
     */
    public static Fragment newInstance(int pageType, String curType) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_page", pageType);
        bundle.putString("args_cur_type",curType);
        Fragment fragment = new CusFamilyItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance; any
        // other construction fails here.
        this.pageType = getArguments().getInt("args_page");
        this.curType = getArguments().getString("args_cur_type");
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The view is inflated and bound only when there is no cached view or the weak reference
        // has been cleared. Otherwise the same instance is returned with its bindings, adapter and
        // scroll state intact.
        if (cachedView == null || cachedView.get() == null) {
            // It is inflated with a null parent so it is not attached anywhere yet; the fragment
            // manager attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_cus_family_item, null);
            cachedView = new WeakReference<>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A cached view may still belong to the container of an earlier onCreateView. A View
            // can have only one parent, so it must be detached first, or adding it again throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }


    /**
     * 获取家庭列表
     */
    private void loadFamilyList() {

        // Builds the request from the current fields: agentCode from preferences, tab-dependent
        // familyType ("1" for pageType 0, otherwise "2"), search text, optional sort keys, a
        // nested condition map, the page number and a fixed page size of 10.
        Map<String, Object> requestParams = new HashMap<>();
        String agentCode = PrefUtils.getString(getActivity(), "user_agent_code", "");
        requestParams.put("agentCode", agentCode);

        requestParams.put("familyType", pageType == 0 ? "1" : "2");
        requestParams.put("search", searchKey);

        // Sort keys are sent only when non-empty. The popup always clears one key while setting
        // the other, so at most one sort is in effect.
        if (!TextUtils.isEmpty(familyNoSort)) {
            requestParams.put("familyNoSort", familyNoSort);
        }
        if (!TextUtils.isEmpty(familyMemberSort)) {
            requestParams.put("familyMemberSort", familyMemberSort);
        }

        // The filter area decides the shape of condition. With area "1", familyParams carries
        // member, birthday and, for pageType 0, grade, and customerParams carries only the tag
        // flags from buildCustomerParams(null). With any other area, customerParams carries
        // category, gender and age range plus the same tag flags, and familyParams is put
        // explicitly as null.
        Map<String, Object> conditionMap = new HashMap<>();
        if ("1".equals(familyFilterArea)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("familyMember", familyShip);
            paramsMap.put("familyMemberBirthday", familyBirth);
            if (pageType == 0) { // 助手显示家庭评级
                if ("1".equals(familyLevel)) {
                    paramsMap.put("familyGrade", familyLevel);
                } else {
                    paramsMap.put("familyGrade", familyLevel);
                }
            }
            conditionMap.put("familyParams", paramsMap);
            conditionMap.put("customerParams", buildCustomerParams(null));
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            // customerCategory is always present. For pageType 1 it is sent as an empty string
            // rather than being left out.
            if (pageType == 0) { // 助手显示 客户性质
                paramsMap.put("customerCategory", cusType);
            } else { // 圈子的时候也传递这个字段
                paramsMap.put("customerCategory", "");
            }
            paramsMap.put("gender", sex);
            paramsMap.put("ageStart", ageMin);
            paramsMap.put("ageEnd", ageMax);

            conditionMap.put("customerParams", buildCustomerParams(paramsMap));
            conditionMap.put("familyParams", null);

        }
        requestParams.put("condition", conditionMap);
        requestParams.put("currentPage", pageNumber);
        requestParams.put("pageSize", 10);

        // The last argument tags the request with the same URL that onDestroy passes to
        // HttpManager.cancel.
        HttpManager.getInstance().request(ApiUrls.familyListUrl, requestParams, null, new ResponseCallback<CusFamliyResponseBean>() {
            @Override
            public void onSuccess(CusFamliyResponseBean result) {
                LogUtils.log("onSuccess");
                dismissProgressDialogIfAttached();
                // The pull or load-more indicator is finished before the response is parsed, so it
                // stops even when parsing ends in an error toast. pageNumber 1 means a refresh is
                // in flight; any higher value means a load-more.
                if (pageNumber == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                // The response is checked in order: outer status, outer data, inner body, inner
                // status, data, code, payload. The path continues only for outer status "01",
                // inner status "01" and code "200". A missing level shows the generic error toast,
                // a failing status shows its message, and outer codes other than "01", "02" and
                // "03" are ignored silently. Every toast is skipped once the activity is gone or
                // destroyed.
                if (result != null) {
                    if (result.getResponseBody() != null) {
                        if (result.getResponseBody().getStatus() != null) {
                            CusFamliyResponseBean.ResponseBodyBeanXX.StatusBean statusBean = result.getResponseBody().getStatus();
                            if ("01".equals(statusBean.getStatusCode())) {
                                if (result.getResponseBody().getData() != null) {
                                    if (result.getResponseBody().getData().getResponseBody() != null) {
                                        if (result.getResponseBody().getData().getResponseBody().getData() != null) {
                                            if (result.getResponseBody().getData().getResponseBody().getData().getResponseBody() != null) {
                                                CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.StatusBeanX statusBeanX = result.getResponseBody().getData().getResponseBody().getData().getResponseBody().getStatus();
                                                if (statusBeanX != null) {
                                                    if ("01".equals(statusBeanX.getStatusCode())) {
                                                        CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.DataBeanX dataBeanX = result.getResponseBody().getData().getResponseBody().getData().getResponseBody().getData();
                                                        if (dataBeanX != null) {
                                                            if ("200".equals(dataBeanX.getCode())) {
                                                                if (dataBeanX.getData() != null) {

                                                                    // A page-1 response replaces the list instead of
                                                                    // appending to it, which is how refreshes, sort
                                                                    // changes and filter changes drop older pages.
                                                                    if (pageNumber == 1) {
                                                                        if (familyList == null) {
                                                                            familyList = new ArrayList<>();
                                                                        } else {
                                                                            familyList.clear();
                                                                        }
                                                                    }

                                                                    if (dataBeanX.getData().getFamilyList() != null && dataBeanX.getData().getFamilyList().size() > 0) {
                                                                        // llCusNoData being non-null is used as the sign
                                                                        // that the views are still bound. The header counts,
                                                                        // totalPages and the visibility switches are all
                                                                        // updated only under this check.
                                                                        if (llCusNoData != null) {
                                                                            if (!TextUtils.isEmpty(dataBeanX.getData().getPeopleTotal())) {
                                                                                // Html.fromHtml renders the count in a darker color
                                                                                // inside the label; an empty total is shown as 0.
                                                                                tvCusTotalNum.setText(Html.fromHtml("共计<font color='#333333'>" + dataBeanX.getData().getPeopleTotal() + "</font>人"));
                                                                            } else {
                                                                                tvCusTotalNum.setText(Html.fromHtml("共计<font color='#333333'>" + "0" + "</font>人"));
                                                                            }

                                                                            if (!TextUtils.isEmpty(dataBeanX.getData().getFamilyTotal())) {
                                                                                tvFamilyNum.setText(Html.fromHtml("家庭<font color='#333333'>" + dataBeanX.getData().getFamilyTotal() + "</font>个"));
                                                                            } else {
                                                                                tvFamilyNum.setText(Html.fromHtml("家庭<font color='#333333'>" + "0" + "</font>个"));
                                                                            }

                                                                            // totalPages keeps its previous value when pageCount
                                                                            // is empty, and it is updated only on pages that
                                                                            // contain families.
                                                                            if (!TextUtils.isEmpty(dataBeanX.getData().getPageCount())) {
                                                                                totalPages = Integer.valueOf(dataBeanX.getData().getPageCount());
                                                                            }
                                                                            layoutCus.setVisibility(View.VISIBLE);
                                                                            layoutTotalNum.setVisibility(View.VISIBLE);
                                                                            llCusNoData.setVisibility(View.GONE);
                                                                        }
                                                                        if (mRefreshLayout != null) {
                                                                            // Load-more starts disabled in initView and becomes
                                                                            // enabled only once a non-empty page has arrived.
                                                                            mRefreshLayout.setEnableLoadMore(true);
                                                                        }
                                                                        if (familyList != null) {
                                                                            familyList.addAll(dataBeanX.getData().getFamilyList());
                                                                        }
                                                                        bindFamilyList();
                                                                        // 未到最后一页，页码增加
                                                                        if (pageNumber < totalPages) {
                                                                            pageNumber++;
                                                                            if (mRefreshLayout != null) {
                                                                                mRefreshLayout.setNoMoreData(false);
                                                                            }
                                                                        } else {
                                                                            if (mRefreshLayout != null) {
                                                                                mRefreshLayout.setNoMoreData(true);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // An empty page matters only as the first page.
                                                                        // Binding the just-cleared list empties the
                                                                        // RecyclerView, load-more is disabled and the
                                                                        // no-data view replaces the list. An empty later
                                                                        // page leaves everything as it was.
                                                                        if (pageNumber == 1) {
                                                                            bindFamilyList();
                                                                            if (mRefreshLayout != null) {
                                                                                mRefreshLayout.setEnableLoadMore(false);
                                                                            }
                                                                            if (llCusNoData != null) {
                                                                                llCusNoData.setVisibility(View.VISIBLE);
                                                                                layoutCus.setVisibility(View.GONE);
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                                                        ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                                                    }
                                                                }
                                                            } else {
                                                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                                                    if (dataBeanX.getMessage() != null) {
                                                                        ToastUtils.showWarnToast(dataBeanX.getMessage(), Toast.LENGTH_SHORT);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            if (getActivity() != null && !getActivity().isDestroyed()) {

                                                                ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                                            }
                                                        }

                                                    } else {
                                                        if (getActivity() != null && !getActivity().isDestroyed()) {

                                                            if (!TextUtils.isEmpty(statusBeanX.getStatusMessage())) {
                                                                ToastUtils.showWarnToast(statusBeanX.getStatusMessage(), Toast.LENGTH_SHORT);
                                                            } else {
                                                                // 提示"获取数据异常"
                                                                ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                                            }

                                                        }
                                                    }
                                                } else {
                                                    // 提示"获取数据异常"
                                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                                        ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                                    }
                                                }

                                            } else {
                                                // 提示"获取数据异常"
                                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                                    ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        } else {
                                            // 提示"获取数据异常"
                                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                                ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    } else {
                                        // 提示"获取数据异常"
                                        if (getActivity() != null && !getActivity().isDestroyed()) {
                                            ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                        }
                                    }
                                } else {
                                    // 提示"获取数据异常"
                                    if (getActivity() != null && !getActivity().isDestroyed()) {
                                        ToastUtils.showWarnToast("获取数据异常", Toast.LENGTH_SHORT);
                                    }
                                }
                            } else if ("02".equals(statusBean.getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    if (statusBean.getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(statusBean.getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            } else if ("03".equals(statusBean.getStatusCode())) {
                                if (getActivity() != null && !getActivity().isDestroyed()) {
                                    if (statusBean.getStatusMessage() != null) {
                                        ToastUtils.showWarnToast(statusBean.getStatusMessage(), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                // The progress dialog shown by onActivityResult is dismissed here as well as on
                // success. After a failed first page, load-more is disabled only if the refresh
                // indicator was still running.
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
                if (pageNumber == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        }, ApiUrls.familyListUrl);
    }

    /**
     * Turns the comma-separated familyType codes into flag values. For example, "1,4,6" gives
     * isVip "1" and secondInfluence "1@" and then "1@3@", trimmed to "1@3". "" splits to a single
     * empty element, matches nothing and leaves every flag empty. Duplicate codes repeat their
     * part, so "4,4" gives "1@1". familyType must be non-null. The map passed in, or a new one, is
     * updated in place and returned.
     */
    private Map<String, String> buildCustomerParams(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        String vipFlag = "";
        String influenceFlag = "";
        String hnwFlag = "";
        String secondInfluenceFlag = "";
        // Codes other than 1 to 6 are ignored without any error.
        String[] familyTypes = familyType.split(",");
        for (int i = 0, length = familyTypes.length; i < length; i++) {
            if (TextUtils.equals(familyTypes[i], "1")) {
                vipFlag = "1";
            } else if (TextUtils.equals(familyTypes[i], "2")) {
                influenceFlag = "1";
            } else if (TextUtils.equals(familyTypes[i], "3")) {
                hnwFlag = "4";
            } else if (TextUtils.equals(familyTypes[i], "4")) {
                secondInfluenceFlag = secondInfluenceFlag + "1@";
            } else if (TextUtils.equals(familyTypes[i], "5")) {
                secondInfluenceFlag = secondInfluenceFlag + "2@";
            } else if (TextUtils.equals(familyTypes[i], "6")) {
                secondInfluenceFlag = secondInfluenceFlag + "3@";
            }
        }
        // Drops the trailing "@" left by the last appended code; the length check leaves an empty
        // string untouched.
        if (secondInfluenceFlag.length() > 0) {
            secondInfluenceFlag = secondInfluenceFlag.substring(0, secondInfluenceFlag.length() - 1);
        }
        paramsMap.put("isVip", vipFlag);
        // Both "isVip", derived from the codes, and "isVIP", taken directly from the dialog's
        // value, are always sent. "isHNW" is added only when code 3 was selected.
        paramsMap.put("isVIP", isVip);
        paramsMap.put("familyVip", familyVip);
        paramsMap.put("influence", influenceFlag);
        paramsMap.put("secondInfluence", secondInfluenceFlag);
        if (!TextUtils.isEmpty(hnwFlag)) {
            paramsMap.put("isHNW", hnwFlag);
        }
        return paramsMap;
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Resets search, filter area and sort every time the view is inflated afresh, so a
        // re-created view starts sorted by family number, descending, matching the label set just
        // below.
        searchKey = "";
        familyFilterArea = "1";
        familyNoSort = "D";
        familyMemberSort = "";
        tvRankType.setText("家庭号降序");
        tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
        ivRankType.setImageResource(R.drawable.charge_arrow_down);

        llCusNoData.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCus.setLayoutManager(layoutManager);

        // Records the position and top offset of the first attached child on every scroll-state
        // change. This is the state bindFamilyList restores after swapping adapters.
        recyclerViewCus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取可视的第一个view
                View firstView = layoutManager.getChildAt(0);
                if (firstView != null) {
                    //获取与该view的顶部的偏移量
                    scrollOffset = firstView.getTop();
                    //得到该View的数组位置
                    scrollPosition = layoutManager.getPosition(firstView);
                }
            }
        });

        // Load-more stays off until a non-empty page arrives, so an empty or failed first load
        // cannot trigger page requests.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every reload path goes through here, including autoRefresh calls from the sort
                // popup, the filter dialog and the search Handler. It restarts at page 1 from the
                // top with the no-data view hidden.
                pageNumber = 1;
                scrollPosition = 0;
                scrollOffset = 0;
                llCusNoData.setVisibility(View.GONE);
                loadFamilyList();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // A finish duration of 0 hides the footer right after a load completes.
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFamilyList();
            }
        });
        // Plays the refresh animation after a 20 ms delay and fires onRefresh, which performs the
        // first load.
        mRefreshLayout.autoRefresh(20);

        // The host activity forwards search text through this Handler. Message what 0 carries the
        // new key as a String in obj and starts a refresh; any other message is ignored.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        searchKey = (String) msg.obj;
                        mRefreshLayout.autoRefresh(50);
                        break;
                    default:
                        break;
                }
            }
        };
        // Each tab stores its Handler in its own field on the activity, so a search can be sent to
        // the assistant tab (pageType 0) or the circle tab on its own.
        if (pageType == 0) {
            ((CusFamilyModuleActivity) getActivity()).zTabHandler = handler;

        } else {
            ((CusFamilyModuleActivity) getActivity()).qTabHandler = handler;
        }
    }

    /**
     * 绑定数据
     */
    private void bindFamilyList() {
        // Rebuilds all rows from every loaded family each time and is skipped when the activity is
        // gone. A family with three members gives a type 0 header, then members of type 1, 1 and
        // 2, with 2 marking the last member of that family.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            cusList = new ArrayList<>();
            int familyIndex = 0; // 家庭个数
            for (CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.DataBeanX.DataBean.FamilyListBean item : familyList) {
                if (item != null) {
                    familyIndex++;
                    // 家庭信息
                    CusFamilyBean cusFamilyBean = new CusFamilyBean();
                    cusFamilyBean.setBeanType(0); //0：家庭名
                    cusFamilyBean.setFamilyNo(item.getFamilyNo());
                    cusFamilyBean.setFamilyType(pageType == 0 ? "Z" : "Q"); // Z:助手 Q：圈子家庭,
                    cusFamilyBean.setFamilyGrade(item.getFamilyGrade());
                    cusFamilyBean.setFamilyVip(item.getIsVIP());
                    cusFamilyBean.setFamilyEffect(item.getInflunce());
                    cusFamilyBean.setFamilyWorth(item.getIsHNW());
                    cusFamilyBean.setFamilyCusNum(item.getFamilyMemberCount());

                    cusList.add(cusFamilyBean);

                    List<CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.DataBeanX.DataBean.FamilyListBean.FamilyMembersBean> familyMemberList = item.getFamilyMembers();
                    if (familyMemberList != null && familyMemberList.size() > 0) {
                        int cusIndex = 0;  // 每个家庭成员个数
                        for (CusFamliyResponseBean.ResponseBodyBeanXX.DataBeanXXX.ResponseBodyBeanX.DataBeanXX.ResponseBodyBean.DataBeanX.DataBean.FamilyListBean.FamilyMembersBean member : familyMemberList) {
                            if (member != null) {
                                cusIndex++;

                                CusFamilyBean cusFamilyMemberBean = new CusFamilyBean();
                                if (cusIndex == familyMemberList.size()) {
                                    cusFamilyMemberBean.setBeanType(2);
                                } else {
                                    cusFamilyMemberBean.setBeanType(1);
                                }
                                // Members of the last family in familyList get the lastFamily
                                // flag, which the adapter can use to style the end of the list.
                                if (familyIndex == familyList.size()) {
                                    cusFamilyMemberBean.setLastFamily(true);
                                } else {
                                    cusFamilyMemberBean.setLastFamily(false);
                                }
                                // 家庭成员信息
                                cusFamilyMemberBean.setFamilyNo(item.getFamilyNo());
                                cusFamilyMemberBean.setCusHeadType(member.getCusRelation());
                                cusFamilyMemberBean.setCusName(member.getCustomerName());
                                cusFamilyMemberBean.setCusPhone(member.getMobile());
                                cusFamilyMemberBean.setCusBirth(member.getBirthday());
                                cusFamilyMemberBean.setCusAge(member.getAge());
                                cusFamilyMemberBean.setCusSex(member.getGender());
                                cusFamilyMemberBean.setCusType(member.getCustomerClassify());
                                cusFamilyMemberBean.setTargetManagementId(member.getTargetManagementId());
                                cusFamilyMemberBean.setTransactionTargetCode(member.getTransactionTargetCode());
                                cusFamilyMemberBean.setOperatingCycleCode(member.getOperatingCycleCode());

                                cusList.add(cusFamilyMemberBean);
                            }
                        }
                    }

                }
            }

            // A new adapter is created on every bind. Setting it resets the list to the top, so
            // the saved position and offset are applied right away to keep the user's place after
            // a load-more.
            adapter = new CusFamilyAdapter(getActivity(), cusList, curType);
            adapter.setOnItemClickListener(new CusFamilyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CusFamilyBean info) {
                    // 跳转家庭W页面
                    String url = AppUtils.getPageUrl(getContext(), "customerFamilyDetail");
                    // The tab type, the current family-number sort and curType are appended to the
                    // detail page URL, alongside the family number.
                    url += "&familyNo=" + info.getFamilyNo() + "&familyType=" + (pageType == 0 ? "1" : "2") + "&familyNoSort=" + familyNoSort + "&curType=" + curType;
                    AppUtils.openWebPage(getActivity(), "", url, true);
                }
            });
            if (recyclerViewCus != null) {
                recyclerViewCus.setAdapter(adapter);
                layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
            }
        }
    }

    /**
     * 排序
     */
    public void showRankPopup() {
        // The popup and its four option listeners are built only once. Each option dismisses the
        // popup, sets one sort key, clears the other, updates the label and starts a refresh,
        // which reloads page 1.
        if (rankPopup == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_layout_cus_family_rank, null);
            LinearLayout layoutFamilyNoUp = popView.findViewById(R.id.layout_familyNo_rank_up);
            LinearLayout layoutFamilyNoDown = popView.findViewById(R.id.layout_familyNo_rank_down);
            LinearLayout layoutCusNumUp = popView.findViewById(R.id.layout_cusNum_rank_up);
            LinearLayout layoutCusNumDown = popView.findViewById(R.id.layout_cusNum_rank_down);
            layoutFamilyNoUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    familyNoSort = "A";
                    familyMemberSort = "";
                    tvRankType.setText("家庭号升序");
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutFamilyNoDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    familyNoSort = "D";
                    familyMemberSort = "";
                    tvRankType.setText("家庭号降序");
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutCusNumUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    familyNoSort = "";
                    familyMemberSort = "A";
                    tvRankType.setText("成员数升序");
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            layoutCusNumDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankPopup.dismiss();
                    familyNoSort = "";
                    familyMemberSort = "D";
                    tvRankType.setText("成员数降序");
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    mRefreshLayout.autoRefresh(50);
                }
            });
            // The popup is created focusable with outside touch enabled, and a transparent
            // ColorDrawable background is set so that tapping outside it dismisses it.
            rankPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            rankPopup.setOutsideTouchable(true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(0x000000));
            // Restores the normal arrow and text color after any dismissal, whether by an option
            // or an outside tap, undoing the highlight applied when the popup was shown.
            rankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivRankType.setImageResource(R.drawable.charge_arrow_down);
                    tvRankType.setTextColor(getResources().getColor(R.color.ff666666));
                }
            });
        }
        // While the popup is open the sort label is highlighted; a second tap while it is showing
        // does nothing.
        if (!rankPopup.isShowing()) {
            ivRankType.setImageResource(R.drawable.arrow_up_orange);
            tvRankType.setTextColor(getResources().getColor(R.color.fffc4f05));
            rankPopup.showAsDropDown(layoutRank, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only while the fragment has been created and is the visible tab, and only for
        // result code 7. It calls loadFamilyList directly rather than through autoRefresh, so it
        // resets paging and scroll itself and shows a progress dialog in place of the pull
        // animation.
        if (created && visible) {
            if (resultCode == 7) { //刷新数据
                showProgressDialog("", null);
                pageNumber = 1;
                scrollPosition = 0;
                scrollOffset = 0;
                llCusNoData.setVisibility(View.GONE);
                loadFamilyList();
            }
        }
    }

    @OnClick({R.id.layout_rank, R.id.layout_cus_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_rank:  // 排序
                showRankPopup();
                break;
            case R.id.layout_cus_filter: // 筛选
                // The dialog is built once with family-only mode for pageType 1. On confirm, the
                // clicked view's tag must be a map of String values; its "familyFilterArea" entry
                // selects which group of fields is overwritten, and then a refresh reloads page 1.
                if (filterDialog == null) {
                    FamilyFilterDialog.Builder builder = new FamilyFilterDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setFamilyOnly(pageType == 1); // 家庭 圈子只显示 家庭标签
                    builder.setConfirmListener(new View.OnClickListener() { // 确定按钮
                        @Override
                        public void onClick(View v) {
                            Map<String, String> conditionMap = (Map<String, String>) v.getTag();
                            familyFilterArea = conditionMap.get("familyFilterArea");
                            // Only the fields of the chosen area are replaced and the other area
                            // keeps its earlier values. buildCustomerParams still reads
                            // familyType, isVip and familyVip, so in the customer area family tags
                            // confirmed earlier are still sent inside customerParams.
                            if ("1".equals(familyFilterArea)) { // 家庭规模
                                familyShip = conditionMap.get("familyShip");
                                familyBirth = conditionMap.get("familyBirth");
                                familyLevel = conditionMap.get("familyLevel");
                                familyType = conditionMap.get("familyType");
                                isVip = conditionMap.get("isVIP");
                                familyVip = conditionMap.get("familyVip");

                            } else { // 家庭成员
                                cusType = conditionMap.get("cusType");
                                sex = conditionMap.get("sex");
                                ageMin = conditionMap.get("ageMin");
                                ageMax = conditionMap.get("ageMax");
                                label = conditionMap.get("label");
                            }
                            mRefreshLayout.autoRefresh(50); // 刷新数据
                        }
                    });
                    filterDialog = builder.create();
                }
                if (!filterDialog.isShowing()) {
                    filterDialog.show();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only records visibility for onActivityResult; nothing is reloaded here.
        visible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        // unbind sets the bound views to null, and the null checks in the callbacks depend on
        // that. Cancelling the tagged request stops further callbacks from reaching this fragment,
        // and the lists are cleared before super.onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        HttpManager.getInstance().cancel(ApiUrls.familyListUrl);

        if (familyList != null) {
            familyList.clear();
            familyList = null;
        }

        if (cusList != null) {
            cusList.clear();
            cusList = null;
        }

        super.onDestroy();
    }
}
