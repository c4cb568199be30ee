/*
 * Loads the list of product types from the server and builds a pager with one
 * MakeMoneyListItemFragment per type, led by an added "全部" entry with code "000000". The order of
 * calls is onCreate, then ButterKnife binding, then setupViews, which also sets
 * ApiUrls.supportFlagEnabled, then loadPlanList. A "01" reply goes to showPlanTabs, which creates
 * the adapter and a fresh handlers map. The to-top button sends message 0 to the handler stored
 * under the current page index. The other buttons open the history screens. All three record a
 * tracking event through AppUtils.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.fragment.MakeMoneyListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BusinessPlanListActivity extends BaseActivity {

    private PlanTypePagerAdapter pagerAdapter;
    /**
     * Comes from the server reply. setData edits this same list in place, so after showPlanTabs it
     * also holds the leading "全部" entry and no longer holds entries with empty names.
     */
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> planTypes;

    /**
     * Keyed by page index as a string, for example "0" for the first tab. showPlanTabs replaces it
     * with an empty map, so handlers can only be registered after the tabs are built. onDestroy
     * clears their messages.
     */
    public Map<String, Handler> handlers;

    /**
     * Kept in step with the pager by onPageSelected and used to pick the handler that the to-top
     * click sends to.
     */
    private int currentIndex = 0;

    private void loadPlanList() {
        // If the user cancels the loading dialog, the pending request is cancelled using the same
        // key as the last argument of the request below, and the screen closes.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.planTypeListUrl + className);
                finish();
                LogUtils.log("TAG" + className);
            }
        });
        Map<String, Object> param = new HashMap<>();
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        param.put("goodsName", "");
        param.put("personType", personType);
        // setupViews sets this flag to true just before onCreate calls this method, so that path
        // sends "01".
        if (ApiUrls.supportFlagEnabled){
            param.put("supportFlag", "01");
        }else {
            param.put("supportFlag", "02");
        }


        HttpManager.getInstance().request(ApiUrls.planTypeListUrl, param, null, new ResponseCallback<ProdTypeListBean>() {
            @Override
            public void onSuccess(ProdTypeListBean bean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (bean != null && bean.getResponseBody() != null) {
                    ProdTypeListBean.ResponseBodyBean response = bean.getResponseBody();
                    if (response != null && response.getStatus() != null) {
                        if ("01".equals(response.getStatus().getStatusCode())) {
                            planTypes = response.getData();
                            showPlanTabs();
                        } else if ("02".equals(response.getStatus().getStatusCode())) {
                            if (response.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        } else if ("03".equals(response.getStatus().getStatusCode())) {
                            if (response.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(String err) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(err, Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.planTypeListUrl + className);
    }

    @OnClick({R.id.iv_plan_see_his, R.id.iv_his_record, R.id.iv_to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plan_see_his:
                AppUtils.trackEvent(this, "C_2_4_2", "2", "4",
                        "谁看过我", "2", "2");
                startActivity(new Intent(this, PlanSeeHisListActivity.class));
                break;
            case R.id.iv_his_record:
                AppUtils.trackEvent(this, "C_2_4_3", "2", "4",
                        "历史记录", "3", "2");
                startActivity(new Intent(this, PlanRecordsActivity.class));
                break;
            case R.id.iv_to_top:
                // 回到顶部
                if (handlers != null && handlers.get(String.valueOf(currentIndex)) != null) {
                    handlers.get(String.valueOf(currentIndex)).sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so that BusinessPlanListActivity_ViewBinding can assign it directly. These
     * fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.layout_search_plan)
    LinearLayout layoutSearchPlan;

    @BindView(R.id.et_search_plan)
    EditText etSearchPlan;

    @BindView(R.id.ll_who_look_me)
    LinearLayout llWhoLookMe;
    @BindView(R.id.ll_params)
    LinearLayout llParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_plan_list);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("计划书");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Must come after setContentView, because binding looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupViews();

        refreshPlans();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handlers != null) {
            // Each handler's queued messages are dropped before the map is emptied, so no queued
            // scroll message is delivered after destroy.
            for(Map.Entry<String, Handler> entry : handlers.entrySet()) {
                entry.getValue().removeCallbacksAndMessages(null);
            }
            handlers.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        // Person types "2" and "3" hide the who-viewed row entirely and make the params row
        // invisible while keeping its space. Nothing here shows them again for other types.
        if (TextUtils.equals("2", personType) || TextUtils.equals("3", personType)) {
            llWhoLookMe.setVisibility(View.GONE);
            llParams.setVisibility(View.INVISIBLE);
        }
    }


    private void refreshPlans() {
        loadPlanList();
    }

    private void setupViews() {
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated on each page change, whether from a swipe or a tab tap, so the to-top
                // button targets the page being shown.
                currentIndex = position;
                AppUtils.trackEvent(BusinessPlanListActivity.this, "C_2_4_4", "2", "4",
                        "产品类别切换", "4", "2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etSearchPlan.setHint("请输入产品名称关键字或产品标签");
        etSearchPlan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, focus moves to the enclosing layout before the search screen
                // opens. The field therefore loses focus and can fire this listener again when
                // tapped later.
                if (b) {
                    AppUtils.trackEvent(BusinessPlanListActivity.this, "C_2_4_1", "2", "4",
                            "搜索", "1", "2");
                    layoutSearchPlan.setFocusable(true);
                    layoutSearchPlan.setFocusableInTouchMode(true);
                    layoutSearchPlan.requestFocus();
                    Intent intent = new Intent(BusinessPlanListActivity.this, ProdSearchActivity.class);
                    intent.putExtra("isChongQinAgent", false);
                    startActivity(intent);
                }
            }
        });
        ApiUrls.supportFlagEnabled = true;

    }

    private void showPlanTabs() {
        // Capacity is the number of types plus one, to cover the "全部" page that setData adds. A
        // null list gives 1.
        handlers = new HashMap<>((planTypes == null ? 0 : planTypes.size()) + 1);
        pagerAdapter = new PlanTypePagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setData(planTypes);
        // Guards against the reply arriving after the view fields have been cleared.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Pages come from the type list passed to setData. getCount and getItem would fail on a null
     * list if setData were never called.
     */
    class PlanTypePagerAdapter extends FragmentPagerAdapter {
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> planTypes;

        public PlanTypePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and its type code, so the first page gets "000000". The
            // false and 1 arguments are the same for every page.
            return MakeMoneyListItemFragment.newInstance(position, planTypes.get(position).getProductTypeCode(), false, 1);
        }

        /**
         * Example: types named A, "" and B become 全部, A, B. That gives three tabs, and the first
         * tab's code is "000000". A null input still yields the single "全部" page.
         */
        public void setData(List<ProdTypeListBean.ResponseBodyBean.DataBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> it = list.iterator();
            while (it.hasNext()) {
                ProdTypeListBean.ResponseBodyBean.DataBean dataBean = it.next();
                // 筛选掉name为空的数据
                if (TextUtils.isEmpty(dataBean.getProductTypeName())) {
                    // Removing through the iterator is what allows the list to be edited while it
                    // is being traversed without a ConcurrentModificationException.
                    it.remove();
                }
            }
            list.add(0, new ProdTypeListBean.ResponseBodyBean.DataBean("000000", "全部"));
            this.planTypes = list;
        }

        @Override
        public int getCount() {
            return planTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return planTypes.get(position).getProductTypeName();
        }
    }

}
