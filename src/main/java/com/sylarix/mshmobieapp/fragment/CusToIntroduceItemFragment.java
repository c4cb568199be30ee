/*
 * Shows one tab of a customer-introduction screen as a list of policies, each followed by its
 * customer rows and a footer row. The tab's page index comes in through newInstance and is read in
 * onCreate. It picks both the state code sent to the server and the header label. loadPolicies
 * runs on pull-to-refresh, on becoming visible and after an SMS is sent. searchPolicies runs when
 * the host activity posts a keyword to the Handler this tab registers with it. Both replace
 * contList on success, and refreshCusList then flattens it into cusList rows for a new adapter.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.sylarix.mshmobieapp.activity.CusToIntroduceActivity;
import com.sylarix.mshmobieapp.adapter.CusToIntroduceAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.CusToIntroduceBean;
import com.sylarix.mshmobieapp.bean.CusToIntroducePolicyResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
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
 * One instance serves one tab, and the host activity must be a CusToIntroduceActivity.
 * getActivity() is cast to it for dialogs, the search input and the per-tab handler slots.
 */
public class CusToIntroduceItemFragment extends BaseFragment {
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;
    @BindView(R.id.layout_cus)
    LinearLayout layoutCus;
    @BindView(R.id.ll_cus_no_data)
    LinearLayout llCusNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    /**
     * Set when the view is first inflated in onCreateView and released once in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Lets onCreateView hand back the same inflated view instead of inflating and running initView
     * again.
     */
    protected WeakReference<View> rootViewRef;
    /**
     * Holds the same view strongly, so rootViewRef.get() keeps returning it while this fragment
     * instance exists.
     */
    private View rootView;
    // fragment生命周期-开始
    protected boolean isCreated = false; // 在onCreate()中置为true
    /**
     * Written only by setUserVisibleHint. Together with isCreated it gates the automatic refresh
     * and the handling in onActivityResult.
     */
    private boolean isVisibleToUser = false;
    // fragment生命周期-结束
    private int pageIndex;
    /**
     * Raw policies from the last successful response. Each success clears it and refills it, so
     * results never pile up across calls. It is null before the first success and after onDestroy.
     */
    private List<CusToIntroducePolicyResponseBean.ResponseBodyBean.DataBean.ContListBean> contList;
    /**
     * Flat row list rebuilt from scratch by every refreshCusList call and handed to a new adapter.
     */
    private List<CusToIntroduceBean> cusList;
    private CusToIntroduceAdapter adapter;
    /**
     * Set by the search Handler and reset to "" in initView. Only searchPolicies sends it, so a
     * plain reload ignores it.
     */
    private String searchKeyword = "";

    /**
     * 调用APO
     * 查询保单列表
     */
    private void loadPolicies() {
        // The agent code comes from preferences and falls back to "" when none is stored.
        Map<String, Object> body = new HashMap<>();
        body.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        // Same page-to-state mapping as searchPolicies and initView. For example, pageIndex 2
        // sends "03" and pageIndex 7 sends "05".
        if (pageIndex == 0) {
            body.put("introductState", "01"); // 待录入
        } else if (pageIndex == 1) {
            body.put("introductState", "02"); // 待回复
        } else if (pageIndex == 2) {
            body.put("introductState", "03"); // 关系已成立
        } else if (pageIndex == 3) {
            body.put("introductState", "04"); // 验证不通过
        } else {
            body.put("introductState", "05"); // 验证失效
        }
        // The URL is also passed as the last argument. onDestroy later calls cancel with this same
        // constant.
        String url = ApiUrls.INTRODUCE_LIST_URL;
        HttpManager.getInstance().request(url, body, null, new ResponseCallback<CusToIntroducePolicyResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                // The host's loading dialog is dismissed on failure too, so the one shown from
                // onSmsSent does not stay up.
                LogUtils.info("onFailure");
                ((CusToIntroduceActivity) getActivity()).dismissLoadingDialog();
                // The warning toast is skipped once the activity is gone or destroyed.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }

                // Stops the pull-to-refresh spinner only when this load was started by a pull or
                // an auto refresh.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(CusToIntroducePolicyResponseBean response) {
                LogUtils.info("onSuccess");
                ((CusToIntroduceActivity) getActivity()).dismissLoadingDialog();
                // The spinner is finished before parsing, so it stops even when the body is null
                // or carries an error status.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }

                // Only status "01" with non-null data touches the list. "02" and "03" only toast
                // the server message, and any other code or a missing status leaves the list and
                // views as they were.
                if (response != null && response.getResponseBody() != null) {
                    CusToIntroducePolicyResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // Replaces instead of appends. If 5 policies were shown and the
                                // response has 3, the list ends up with 3.
                                if (contList == null) {
                                    contList = new ArrayList<>();
                                } else {
                                    contList.clear();
                                }
                                if (responseBody.getData().getContList() != null
                                        && responseBody.getData().getContList().size() > 0) { // 有数据
                                    // ButterKnife's unbind sets bound fields to null, so this
                                    // check skips view changes for a response that arrives after
                                    // onDestroy.
                                    if (llCusNoData != null) {
                                        layoutCus.setVisibility(View.VISIBLE);
                                        layoutHeader.setVisibility(View.VISIBLE);
                                        llCusNoData.setVisibility(View.GONE);
                                    }
                                    if (contList != null) {
                                        contList.addAll(responseBody.getData().getContList());
                                    }
                                    refreshCusList();
                                } else { // 无数据
                                    // refreshCusList still runs on an empty result so the total
                                    // reads 0 and the adapter gets no rows. The empty placeholder
                                    // then replaces the list area.
                                    refreshCusList();
                                    if (llCusNoData != null) {
                                        llCusNoData.setVisibility(View.VISIBLE);
                                        layoutCus.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    /**
     * 调用APO
     * 按搜索条件查询保单列表
     */
    private void searchPolicies() {
        // Dismissing the progress dialog cancels the in-flight search by its URL, so a dropped
        // search never updates the list.
        showProgressDialog("", dialog -> {
            HttpManager.getInstance().cancel(ApiUrls.INTRODUCE_SEARCH_URL);
            dialog.dismiss();
        });
        Map<String, Object> body = new HashMap<>();
        body.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        if (pageIndex == 0) {
            body.put("introductState", "01"); // 待录入
        } else if (pageIndex == 1) {
            body.put("introductState", "02"); // 待回复
        } else if (pageIndex == 2) {
            body.put("introductState", "03"); // 关系已成立
        } else if (pageIndex == 3) {
            body.put("introductState", "04"); // 验证不通过
        } else {
            body.put("introductState", "05"); // 验证失效
        }
        // Sent together with the tab's state code, so a search only matches policies in this tab's
        // state.
        body.put("search", searchKeyword); // 查询条件
        String url = ApiUrls.INTRODUCE_SEARCH_URL;
        HttpManager.getInstance().request(url, body, null, new ResponseCallback<CusToIntroducePolicyResponseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                LogUtils.info("onFailure");
                // Uses the base class's progress dialog rather than the host's loading dialog.
                // There is no refresh spinner to finish because a search is not started by a pull.
                dismissProgressDialogIfAttached();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(CusToIntroducePolicyResponseBean response) {
                LogUtils.info("onSuccess");
                dismissProgressDialogIfAttached();

                if (response != null && response.getResponseBody() != null) {
                    CusToIntroducePolicyResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        // Same handling as in loadPolicies: a search result replaces the whole
                        // list and the total count.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                if (contList == null) {
                                    contList = new ArrayList<>();
                                } else {
                                    contList.clear();
                                }
                                if (responseBody.getData().getContList() != null
                                        && responseBody.getData().getContList().size() > 0) { // 有数据
                                    if (llCusNoData != null) {
                                        layoutCus.setVisibility(View.VISIBLE);
                                        layoutHeader.setVisibility(View.VISIBLE);
                                        llCusNoData.setVisibility(View.GONE);
                                    }
                                    if (contList != null) {
                                        contList.addAll(responseBody.getData().getContList());
                                    }
                                    refreshCusList();
                                } else { // 无数据
                                    refreshCusList();
                                    if (llCusNoData != null) {
                                        llCusNoData.setVisibility(View.VISIBLE);
                                        layoutCus.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (getActivity() != null && !getActivity().isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, url);
    }

    private void initView() {
        // initView runs once per inflation, so a rebuilt view starts with no search keyword.
        searchKeyword = "";
        // The header stays hidden until a response with at least one policy shows it.
        layoutHeader.setVisibility(View.GONE);
        // The label follows the same page mapping as the request. Tabs 0 to 2 share one color, and
        // tab 3 and every other index share a second color.
        if (pageIndex == 0) {
            tvState.setText("待录入");
            tvState.setTextColor(getResources().getColor(R.color.fffd4f06));
        } else if (pageIndex == 1) {
            tvState.setText("待回复");
            tvState.setTextColor(getResources().getColor(R.color.fffd4f06));
        } else if (pageIndex == 2) {
            tvState.setText("关系已成立");
            tvState.setTextColor(getResources().getColor(R.color.fffd4f06));
        } else if (pageIndex == 3) {
            tvState.setText("验证不通过");
            tvState.setTextColor(getResources().getColor(R.color.ff666666));
        } else {
            tvState.setText("验证失效");
            tvState.setTextColor(getResources().getColor(R.color.ff666666));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCus.setLayoutManager(linearLayoutManager);

        // Load-more is off, so the whole list is always fetched in one request.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // A pull clears the host's search box, hides the placeholder and reloads the unfiltered
        // list for this tab.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // 刷新前清空搜索条件
                ((CusToIntroduceActivity) getActivity()).getSearchInput().setText("");
                llCusNoData.setVisibility(View.GONE);
                loadPolicies();
            }
        });

        // Covers a tab that is already visible when its view is built, with a 20 ms delay before
        // the refresh starts. Later visibility changes refresh from setUserVisibleHint.
        if (isCreated && isVisibleToUser) {
            mRefreshLayout.autoRefresh(20);
        }

        // Created on the thread running initView. A message with what 0 and a String obj becomes
        // the keyword and starts a search, and other what values are ignored.
        Handler searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    searchKeyword = (String) msg.obj;
                    searchPolicies();
                }
            }
        };

        // Stores the handler in the host slot for this tab so the activity can post searches to
        // it. Indexes above 3 share tab4Handler, and a re-inflated view replaces the stored
        // handler.
        if (pageIndex == 0) {
            ((CusToIntroduceActivity) getActivity()).tab0Handler = searchHandler;
        } else if (pageIndex == 1) {
            ((CusToIntroduceActivity) getActivity()).tab1Handler = searchHandler;
        } else if (pageIndex == 2) {
            ((CusToIntroduceActivity) getActivity()).tab2Handler = searchHandler;
        } else if (pageIndex == 3) {
            ((CusToIntroduceActivity) getActivity()).tab3Handler = searchHandler;
        } else {
            ((CusToIntroduceActivity) getActivity()).tab4Handler = searchHandler;
        }
    }

    /**
     * onCreate reads "args_page" without a null check, so instances must be made here or carry the
     * same argument.
     */
    public static Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        Fragment fragment = new CusToIntroduceItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新客户信息列表
     */
    private void refreshCusList() {
        // Skipped once the activity is gone. The total shows contList.size(), the number of
        // policies, not the number of rows.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            tvTotalNum.setText(String.valueOf(contList.size()));
            cusList = new ArrayList<>();
            // Counts non-null policies. When it reaches contList.size(), that policy's footer row
            // is flagged as the last one.
            int index = 0;
            for (CusToIntroducePolicyResponseBean.ResponseBodyBean.DataBean.ContListBean contListBean : contList) {
                if (contListBean != null) {
                    index++;

                    // 1 保单
                    CusToIntroduceBean cusToIntroduceBean = new CusToIntroduceBean();
                    // Each policy yields, in order, one type-0 policy row, its type-1 customer
                    // rows and one type-2 footer row. For example, a holder A with insureds A, B
                    // and C gives the rows policy, A, B, C, footer.
                    cusToIntroduceBean.setBeanType(0);
                    cusToIntroduceBean.setCusHeadType(String.valueOf(pageIndex));
                    cusToIntroduceBean.setOrderId(contListBean.getOrderId());
                    cusToIntroduceBean.setGoodsId(contListBean.getGoodsId());
                    cusToIntroduceBean.setGoodsName(contListBean.getMainRiskName());
                    cusToIntroduceBean.setPolicyNo(contListBean.getContNo());
                    cusToIntroduceBean.setEffectDate(contListBean.getCvaliDate());
                    cusList.add(cusToIntroduceBean);

                    // 2 客户
                    List<CusToIntroducePolicyResponseBean.ResponseBodyBean.DataBean.ContListBean.InsuredListBean> insuredListBeans = contListBean.getInsuredList();
                    // 存储当前保单客户列表
                    List<CusToIntroduceBean> curCusList = new ArrayList<>();
                    if (insuredListBeans != null && insuredListBeans.size() > 0) { // 有被保人

                        boolean isInsuredInclude = false; // 被保人中是否包含投保人
                        // The size right after this policy's row was added, which is where the
                        // holder row is inserted later.
                        int insuredPos = cusList.size(); // 投保人插入位置
                        int index1 = 0;
                        for (CusToIntroducePolicyResponseBean.ResponseBodyBean.DataBean.ContListBean.InsuredListBean insuredListBean : insuredListBeans) {
                            if (insuredListBean != null) {
                                // An insured whose ID number equals the holder's is skipped here
                                // and only flagged. The holder gets one row of its own below, so
                                // it is never listed twice.
                                if (insuredListBean.getInsuredIdNo().equals(contListBean.getAppntIdNo())) { // 投保人在此处不做处理
                                    isInsuredInclude = true; // 被保人中包含投保人
                                    continue;
                                }
                                index1++;
                                // 客户
                                CusToIntroduceBean cusToIntroduceBean1 = new CusToIntroduceBean();
                                // index1 counts only the non-holder insureds. This flag is
                                // provisional, because the loop after the holder is inserted
                                // resets it for every customer of the policy.
                                if (index1 == insuredListBeans.size()) { // 最后一个客户，画不同的线
                                    cusToIntroduceBean1.setLastCus(true);
                                } else {
                                    cusToIntroduceBean1.setLastCus(false);
                                }
                                cusToIntroduceBean1.setBeanType(1);
                                cusToIntroduceBean1.setGoodsName(contListBean.getMainRiskName());
                                cusToIntroduceBean1.setPolicyNo(contListBean.getContNo());
                                cusToIntroduceBean1.setEffectDate(contListBean.getCvaliDate());
                                cusToIntroduceBean1.setPolicyId(contListBean.getSid());
                                cusToIntroduceBean1.setPolicyNo(contListBean.getContNo());
                                cusToIntroduceBean1.setCusHeadType(String.valueOf(pageIndex));
                                cusToIntroduceBean1.setCusIdNo(insuredListBean.getInsuredIdNo());
                                cusToIntroduceBean1.setCusNo(insuredListBean.getInsuredNo());
                                cusToIntroduceBean1.setCusFamilyNo(insuredListBean.getInsuredFamilyNo());
                                cusToIntroduceBean1.setCusRelationToMain(insuredListBean.getInsuredRelationToMain());
                                cusToIntroduceBean1.setCusName(insuredListBean.getInsuredName());
                                cusToIntroduceBean1.setCusPhone(insuredListBean.getInsuredPhone());
                                cusToIntroduceBean1.setCusSex(insuredListBean.getInsuredSex());
                                cusToIntroduceBean1.setCusType("2");
                                if (insuredListBean.getInsuredIdNo().equals(contListBean.getAppntIdNo())) {
                                    cusToIntroduceBean1.setCusInsureType("1"); // 投保人
                                } else {
                                    cusToIntroduceBean1.setCusInsureType("0"); // 被保人
                                }
                                // Only tab 1 preselects customers, and only when the send flag is
                                // "1". All other tabs start unselected.
                                if (pageIndex == 1) {
                                    cusToIntroduceBean1.setCusSelceted("1".equals(insuredListBean.getInsuredSendFlag()));
                                } else {
                                    cusToIntroduceBean1.setCusSelceted(false);
                                }
                                cusToIntroduceBean1.setIntroduceNo(insuredListBean.getIntroductNo());
                                cusToIntroduceBean1.setIntroduceCus(insuredListBean.getIntroductName());
                                cusToIntroduceBean1.setIntroduceCusType(insuredListBean.getIntroductType());

                                cusList.add(cusToIntroduceBean1);
                                curCusList.add(cusToIntroduceBean1);
                            }

                        }

                        // 投保人
                        CusToIntroduceBean cusToIntroduceBean2 = new CusToIntroduceBean();
                        cusToIntroduceBean2.setLastCus(false);
                        cusToIntroduceBean2.setBeanType(1);
                        cusToIntroduceBean2.setGoodsName(contListBean.getMainRiskName());
                        cusToIntroduceBean2.setPolicyNo(contListBean.getContNo());
                        cusToIntroduceBean2.setEffectDate(contListBean.getCvaliDate());
                        cusToIntroduceBean2.setPolicyId(contListBean.getSid());
                        cusToIntroduceBean2.setPolicyNo(contListBean.getContNo());
                        cusToIntroduceBean2.setCusHeadType(String.valueOf(pageIndex));
                        cusToIntroduceBean2.setCusIdNo(contListBean.getAppntIdNo());
                        cusToIntroduceBean2.setCusNo(contListBean.getAppntNo());
                        cusToIntroduceBean2.setCusFamilyNo(contListBean.getAppntFamilyNo());
                        cusToIntroduceBean2.setCusRelationToMain(contListBean.getAppntRelationToMain());
                        cusToIntroduceBean2.setCusName(contListBean.getAppntName());
                        cusToIntroduceBean2.setCusPhone(contListBean.getAppntPhone());
                        cusToIntroduceBean2.setCusSex(contListBean.getAppntSex());
                        cusToIntroduceBean2.setCusType("2");
                        cusToIntroduceBean2.setCusInsureType("1"); // 投保人
                        if (pageIndex == 1) {
                            cusToIntroduceBean2.setCusSelceted("1".equals(contListBean.getAppntSendFlag()));
                        } else {
                            cusToIntroduceBean2.setCusSelceted(false);
                        }
                        cusToIntroduceBean2.setIntroduceNo(contListBean.getIntroductNo());
                        cusToIntroduceBean2.setIntroduceCus(contListBean.getIntroductName());
                        cusToIntroduceBean2.setIntroduceCusType(contListBean.getIntroductType());

                        // The holder's insure type becomes "1" when it is also an insured and "2"
                        // otherwise, replacing the "1" set above.
                        if (isInsuredInclude) { // 被保人中包含投保人
                            cusToIntroduceBean2.setCusInsureType("1");
                        } else {
                            cusToIntroduceBean2.setCusInsureType("2");
                        }

                        // The policyholder row goes in at insuredPos, which holds the list size
                        // recorded before any insured of this policy was added, so it comes
                        // first under its policy row.
                        cusList.add(insuredPos, cusToIntroduceBean2);
                        // Keeps curCusList in the same order as the rows in cusList. The loop then
                        // sets only the final customer as last, so three customers get false,
                        // false, true.
                        curCusList.add(0, cusToIntroduceBean2); // 投保人排在当前保单客户列表最前面
                        for (int i = 0; i < curCusList.size(); i++) {
                            curCusList.get(i).setLastCus(false);
                            if (i == curCusList.size() - 1) { // 最后一个客户，画不同的线
                                curCusList.get(i).setLastCus(true);
                            }
                        }

                    } else { // 无被保人
                        // 投保人
                        CusToIntroduceBean cusToIntroduceBean2 = new CusToIntroduceBean();
                        // With no insureds, the holder is the only customer row, so it is always
                        // last and has insure type "2".
                        cusToIntroduceBean2.setLastCus(true); // 唯一客户，画不同的线
                        cusToIntroduceBean2.setBeanType(1);
                        cusToIntroduceBean2.setGoodsName(contListBean.getMainRiskName());
                        cusToIntroduceBean2.setPolicyNo(contListBean.getContNo());
                        cusToIntroduceBean2.setEffectDate(contListBean.getCvaliDate());
                        cusToIntroduceBean2.setPolicyId(contListBean.getSid());
                        cusToIntroduceBean2.setPolicyNo(contListBean.getContNo());
                        cusToIntroduceBean2.setCusHeadType(String.valueOf(pageIndex));
                        cusToIntroduceBean2.setCusIdNo(contListBean.getAppntIdNo());
                        cusToIntroduceBean2.setCusNo(contListBean.getAppntNo());
                        cusToIntroduceBean2.setCusFamilyNo(contListBean.getAppntFamilyNo());
                        cusToIntroduceBean2.setCusRelationToMain(contListBean.getAppntRelationToMain());
                        cusToIntroduceBean2.setCusName(contListBean.getAppntName());
                        cusToIntroduceBean2.setCusPhone(contListBean.getAppntPhone());
                        cusToIntroduceBean2.setCusSex(contListBean.getAppntSex());
                        cusToIntroduceBean2.setCusType("2");
                        cusToIntroduceBean2.setCusInsureType("2");
                        if (pageIndex == 1) {
                            cusToIntroduceBean2.setCusSelceted("1".equals(contListBean.getAppntSendFlag()));
                        } else {
                            cusToIntroduceBean2.setCusSelceted(false);
                        }
                        cusToIntroduceBean2.setIntroduceNo(contListBean.getIntroductNo());
                        cusToIntroduceBean2.setIntroduceCus(contListBean.getIntroductName());
                        cusToIntroduceBean2.setIntroduceCusType(contListBean.getIntroductType());

                        cusList.add(cusToIntroduceBean2);
                        curCusList.add(cusToIntroduceBean2); // 存储当前保单客户列表
                    }

                    // 3 家庭
                    CusToIntroduceBean cusToIntroduceBean3 = new CusToIntroduceBean();
                    // Footer row for the policy, carrying its remaining days, remaining send count
                    // and state dates.
                    cusToIntroduceBean3.setBeanType(2);
                    cusToIntroduceBean3.setCusHeadType(String.valueOf(pageIndex));
                    cusToIntroduceBean3.setRemainDate(contListBean.getRemainDays());
                    cusToIntroduceBean3.setRemainMsgTimes(String.valueOf(contListBean.getRemainSendTimes()));
                    cusToIntroduceBean3.setConfirmDate(contListBean.getConfirmDate());
                    cusToIntroduceBean3.setRefuseDate(contListBean.getRefuseDate());
                    cusToIntroduceBean3.setInvalidDate(contListBean.getInvalidDate());
                    cusToIntroduceBean3.setInvalidReasonCode(contListBean.getInvalidReasonCode());
                    // index counts this policy, so only the final non-null policy's footer gets
                    // the last-family flag.
                    if (index == contList.size()) { // 最后一个家庭，画不同的线
                        cusToIntroduceBean3.setLastFamily(true);
                    } else {
                        cusToIntroduceBean3.setLastFamily(false);
                    }
                    // Gets the same customer objects that sit in cusList, so changes the adapter
                    // makes through either list affect both.
                    cusToIntroduceBean3.setCurCusList(curCusList); // 存储当前保单客户列表
                    cusList.add(cusToIntroduceBean3);
                }
            }

            // A new adapter is built on every refresh. After an SMS is sent, the listener clears
            // the search box, shows the host's loading dialog and reloads. loadPolicies dismisses
            // that dialog in both callbacks.
            adapter = new CusToIntroduceAdapter(getActivity(), cusList, new CusToIntroduceAdapter.OnSmsSentListener() {
                @Override
                public void onSmsSent() {
                    // 刷新列表前清空搜索条件
                    ((CusToIntroduceActivity) getActivity()).getSearchInput().setText("");
                    llCusNoData.setVisibility(View.GONE);
                    ((CusToIntroduceActivity) getActivity()).showLoadingDialog("", null);
                    loadPolicies();
                }
            });
            // Skipped when the bindings were released before the response arrived.
            if (recyclerViewCus != null) {
                recyclerViewCus.setAdapter(adapter);
            }
        }
    }

    ///////////////////////// fragment生命周期-开始 /////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the created, visible tab reacts, and only to result code 17. It re-runs the
        // adapter's SMS send with the bean and view the adapter remembered as selected.
        if (isCreated && isVisibleToUser && resultCode == 17) {
            if (adapter != null) {
                adapter.sendIntroduceSms(adapter.getSelectedBean(), adapter.getSelectedView());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present, as newInstance guarantees.
        pageIndex = args.getInt("args_page");

        // Set once and never reset, so after onCreate only isVisibleToUser decides auto refresh.
        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 重用rootViewRef，不重复加载View
        if (rootViewRef == null || rootViewRef.get() == null) {
            // Inflating with a null parent means this view is not attached here. The container
            // adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_cus_to_introduce_item, null);
            rootViewRef = new WeakReference<View>(rootView);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // A cached view may still sit in its old parent and must be detached before it is
            // returned to be added again. initView is not run again, so the listeners and handler
            // stay as they were.
            ViewGroup p = (ViewGroup) rootViewRef.get().getParent();
            if (p != null) {
                p.removeView(rootViewRef.get());
            }
        }

        return rootViewRef.get();
    }

    @Override
    public void onDestroy() {
        // Nulled after unbinding so unbind runs only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Asks HttpManager to cancel the list and search requests, using the same URL constants
        // they were sent with.
        HttpManager.getInstance().cancel(ApiUrls.INTRODUCE_LIST_URL);
        HttpManager.getInstance().cancel(ApiUrls.INTRODUCE_SEARCH_URL);
        // Drops the cached policies. A later refreshCusList can only run after a new success
        // creates the list again.
        if (contList != null) {
            contList.clear();
            contList = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible after onCreate starts an animated pull refresh, which reaches
        // loadPolicies through the refresh listener. mRefreshLayout must already be bound when
        // this happens.
        this.isVisibleToUser = isVisibleToUser;
        if (isCreated && isVisibleToUser) {
            mRefreshLayout.autoRefresh(); // 自动下拉刷新
        }
    }

    ///////////////////////// fragment生命周期-结束 /////////////////////////
}
