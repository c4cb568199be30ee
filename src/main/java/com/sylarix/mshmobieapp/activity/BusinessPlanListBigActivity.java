/*
 * Shows the plan-book product list as one ViewPager tab per product category. onCreate wires the
 * tabs, pager and search box in setupViews, then asks the server for the category list. A
 * successful reply goes to PlanPagerAdapter.setData, which filters it and adds a leading
 * all-categories tab, and setupPager then attaches the adapter. The public handlers map, keyed by
 * page position as a string, is how the scroll-to-top button reaches the current page, and
 * onDestroy empties and clears it. The header icons open the who-viewed, history and product
 * search screens, and each tap is logged through AppUtils.trackEvent.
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
import com.sylarix.mshmobieapp.fragment.MakeMoneyListItemBigFragment;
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
import java.util.Set;

/**
 * 计划书列表页
 */
public class BusinessPlanListBigActivity extends BaseActivity {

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

    /**
     * Category list from the last successful reply. setData edits this same list in place, so
     * after setupPager it also holds the prepended 全部 entry and no longer holds entries whose
     * names are empty.
     */
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> prodTypes;

    private PlanPagerAdapter pagerAdapter;
    /**
     * Index of the selected page. It is updated in onPageSelected and used by the to-top button to
     * pick a handler; 0 matches the pager's first page before any swipe.
     */
    private int currentPosition = 0;
    /**
     * Per-page Handlers keyed by String.valueOf(position). Each run of setupPager replaces the map
     * with an empty one, so entries belonging to an earlier pager are dropped.
     */
    public Map<String, Handler> handlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_plan_list_big);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("计划书");
        setTitleTextSize(22f);
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setupViews must run first. It sets ApiUrls.supportFlagEnabled to true, which loadProdTypes
        // reads to choose supportFlag.
        setupViews();
        loadInitialData();
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        loadProdTypes();
    }

    /**
     * 设置处理
     */
    private void setupViews() {
        //TAB
        tabLayout.setupWithViewPager(viewPager);
        // The tab callbacks are empty; category switches are tracked through the ViewPager
        // listener below instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //VIEW PAGER

        viewPager.setOffscreenPageLimit(3);
        // Only onPageSelected does any work here. It records the page for the to-top button and
        // logs a category switch.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                AppUtils.trackEvent(BusinessPlanListBigActivity.this,"C_2_4_4","2","4","产品类别切换","4","2");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        etSearchPlan.setHint("请输入产品名称关键字");
        etSearchPlan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the box gains focus, focus is moved to layoutSearchPlan before the search
                // screen opens. The box is then unfocused when the user returns, so the next tap
                // fires this listener again; no text is ever typed into this box.
                if (hasFocus) {
                    //跳转到查找产品界面
                    AppUtils.trackEvent(BusinessPlanListBigActivity.this,"C_2_4_1","2","4","搜索","1","2");
                    layoutSearchPlan.setFocusable(true);
                    layoutSearchPlan.setFocusableInTouchMode(true);
                    layoutSearchPlan.requestFocus();
                    Intent searchIntent = new Intent(BusinessPlanListBigActivity.this, ProdSearchBigActivity.class);
                    searchIntent.putExtra("isChongQinAgent", false);
                    startActivity(searchIntent);
                }
            }
        });
        ApiUrls.supportFlagEnabled = true;
    }

    /**
     * 设置pager数据
     */
    private void setupPager() {
        // A null list becomes empty so that sizing the map below cannot throw. setData still
        // prepends 全部, so the pager shows one tab.
        if (prodTypes == null) {
            prodTypes = new ArrayList<>();
        }
        // The capacity is size + 1 because setData adds the 全部 tab after this line; for example, 4
        // server categories give 5 pages.
        this.handlers = new HashMap<>(prodTypes.size() + 1);
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setData(prodTypes);
        if (null != viewPager) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * 加载产品分类
     */
    private void loadProdTypes() {
        // Cancelling the loading dialog, for example with the back key, abandons the whole screen.
        // The request is cancelled and the activity finishes, since it has no tabs without this
        // reply.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.PROD_TYPE_LIST + className);
                BusinessPlanListBigActivity.this.finish();
                LogUtils.log("TAG" + className);
            }
        });

        //请求体参数
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("goodsName", "");
        // personType is read from preferences and is empty when it was never stored.
        bodyParams.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));
        if (ApiUrls.supportFlagEnabled) {
            bodyParams.put("supportFlag", "01");
        } else {
            bodyParams.put("supportFlag", "02");
        }
        // The last argument tags the request as PROD_TYPE_LIST plus className, the same key the
        // cancel listener above passes to cancelRequest.
        HttpManager.getInstance().post(ApiUrls.PROD_TYPE_LIST, bodyParams, null, new ResponseCallback<ProdTypeListBean>() {
            @Override
            public void onSuccess(ProdTypeListBean responseModel) {
                LogUtils.log("onSuccess");
                // The dialog is dismissed before any check, so it closes on every reply, including
                // the early returns below.
                dismissLoadingDialog();
                // A reply without a body or status returns silently, leaving the pager without an
                // adapter and showing no message.
                if (responseModel == null || responseModel.getResponseBody() == null) {
                    return;
                }
                ProdTypeListBean.ResponseBodyBean bodyBean = responseModel.getResponseBody();
                if (bodyBean == null) {
                    return;
                }
                if (bodyBean.getStatus() == null) {
                    return;
                }
                // Status 01 builds the pager, and 02 and 03 show the server's message as a
                // warning. Any other code is ignored, so no tabs appear.
                if ("01".equals(bodyBean.getStatus().getStatusCode())) {
                    prodTypes = bodyBean.getData();
                    setupPager();
                } else if ("02".equals(bodyBean.getStatus().getStatusCode())) {
                    //提示
                    if (null != bodyBean.getStatus().getStatusMessage() && !isDestroyed()) {
                        ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                    }
                } else if ("03".equals(bodyBean.getStatus().getStatusCode())) {
                    //提示
                    if (null != bodyBean.getStatus().getStatusMessage() && !isDestroyed()) {
                        ToastUtils.showWarnToast(bodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                // isDestroyed stops a toast from being shown after the activity is gone, for
                // example when a failure arrives after the user has closed the screen.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errMsg, Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.PROD_TYPE_LIST + className);
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages and callbacks on each page's Handler are removed, so nothing queued,
        // such as a to-top message, runs after the screen is gone. The map is then cleared.
        if (this.handlers != null) {
            Set<Map.Entry<String, Handler>> entrySet = handlers.entrySet();
            for (Map.Entry<String, Handler> entry : entrySet) {
                Handler eachHandler = entry.getValue();
                eachHandler.removeCallbacksAndMessages(null);
            }
            this.handlers.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String personType = PrefUtils.getString2(BusinessPlanListBigActivity.this, "PERSON_TYPE", "");
        // Person types 2 and 3 lose the who-viewed panel, where GONE frees its space, and the
        // params row, where INVISIBLE keeps its space so the layout does not shift. The check runs
        // on every resume against the current preference.
        if (TextUtils.equals("2", personType) || TextUtils.equals("3", personType)) {
            llWhoLookMe.setVisibility(View.GONE);
            llParams.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 适配器
     */
    class PlanPagerAdapter extends FragmentPagerAdapter {
        /**
         * After setData this holds the 全部 entry first, then the server categories with non-empty
         * names in reply order.
         */
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> items;

        public PlanPagerAdapter(FragmentManager f, Context context) {
            super(f);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Each page gets its position and category code, and the 全部 tab gets 000000.
            return MakeMoneyListItemBigFragment.newInstance(position, items.get(position).getProductTypeCode(), false, 1);
        }

        /**
         * Must run before the adapter is attached, because getCount and getPageTitle read items.
         * Entries with an empty name are removed and 全部 is inserted at index 0; for example, [A,
         * '', B] becomes [全部, A, B], which is three tabs.
         */
        public void setData(List<ProdTypeListBean.ResponseBodyBean.DataBean> data) {
            if (data == null) {
                data = new ArrayList<>();
            }
            Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                ProdTypeListBean.ResponseBodyBean.DataBean each = iterator.next();
                if (TextUtils.isEmpty(each.getProductTypeName())) {
                    iterator.remove();
                }
            }
            data.add(0, new ProdTypeListBean.ResponseBodyBean.DataBean("000000", "全部"));
            items = data;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getProductTypeName();

        }
    }

    @OnClick({R.id.iv_plan_see_his, R.id.iv_his_record, R.id.iv_to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plan_see_his: {
                //谁看过我
                AppUtils.trackEvent(BusinessPlanListBigActivity.this,"C_2_4_2","2","4","谁看过我","2","2");
                Intent intent = new Intent(this, PlanSeeHisListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_his_record: {
                //计划书历史列表
                AppUtils.trackEvent(BusinessPlanListBigActivity.this,"C_2_4_3","2","4","历史记录","3","2");
                Intent intent = new Intent(BusinessPlanListBigActivity.this, PlanRecordsBigActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_to_top: {
                //到顶部
                if (null != this.handlers && null != this.handlers.get(String.valueOf(currentPosition))) {
                    this.handlers.get(String.valueOf(currentPosition)).sendEmptyMessage(0);
                }
                break;
            }
        }
    }
}
