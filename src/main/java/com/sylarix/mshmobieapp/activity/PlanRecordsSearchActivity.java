/*
 * Search screen for plan records. While the user types non-empty text, it asks the server for
 * matching plan names and lists them. Submitting, by tapping the right title text, a history tag
 * or a match, removes existing list fragments, saves the keyword to a comma-joined preference, and
 * after 200 ms builds a new three-tab pager whose fragments are created with the true flag. Empty
 * text shows the search history instead. skipNextSearch stops the lookup that a programmatic
 * setText would trigger, and searchGen lets callbacks drop replies to older text.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.HistoryTagAdapter;
import com.sylarix.mshmobieapp.adapter.MatchResultAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.PlanRecordsListItemFragment;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanRecordsSearchActivity extends BaseActivity {

    @BindView(R.id.recyclerView_grid_search_match_result)
    RecyclerView reclVSearchMatchRes;

    @BindView(R.id.ll_recyclerView_search_match_result)
    LinearLayout layoutSearchMatchRes;

    private MatchResultAdapter matchAdapter;

    /**
     * 历史搜索标签布局View
     */
    @BindView(R.id.flsv)
    TagFlowLayout flowLayout;

    @BindView(R.id.layout_tab_content)
    LinearLayout layoutTabContent;

    @BindView(R.id.layout_search_his)
    LinearLayout layoutSearchHis;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * 页卡视图适配器
     */
    private SearchTabPagerAdapter pagerAdapter;

    private SearchTabPagerAdapter activePagerAdapter = null;

    /**
     * Set to true just before code calls etSearch.setText. afterTextChanged then skips one lookup
     * and resets it, and empty text also resets it.
     */
    private boolean skipNextSearch = false;
    // Incremented for each new lookup or Search, so replies to older text are ignored.
    private int searchGen = 0;
    /**
     * Public; set at each submit to the field's text, before the result pager is rebuilt.
     */
    public String searchKeyword;

    private int currentPosition = 0;

    private HistoryTagAdapter<String> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        super.onCreate(savedInstanceState);
        // The changeStyle preference selects the large-text layout. The history tags and the hint
        // read the same preference again.
        boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
        if (changeStyle) {
            setContentView(R.layout.activity_plan_records_search_big);
        } else {
            setContentView(R.layout.activity_plan_records_search);
        }
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleRightText("搜索");
        setTitleRightTextColor(getResources().getColor(R.color.ffeb3941));
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both calls need the views bound just above. initSearchHistory also creates the handler
        // that submitSearch later posts to.
        setupSearchViews();
        // 加载历史搜索标签
        initSearchHistory();
        if (changeStyle) {
            // 大字号样式
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) ivSearchLeftIcon.getLayoutParams();
            // LayoutParams sizes are in pixels, while setTextSize(18) is in scaled pixels.
            layoutParams.width = 60;
            layoutParams.height = 60;
            ivSearchLeftIcon.setLayoutParams(layoutParams);
            etSearch.setTextSize(18);
            etSearch.setTextColor(getResources().getColor(R.color.ff333333));
            tvTitleRight.setTextSize(18);
            setTitleRightTextColor(getResources().getColor(R.color.ff666666));
        }
        // The tab strip stays hidden; the pager pages are still shown when results are visible.
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * 加载历史搜索标签
     */
    private void loadSearchHistory() {
        // The preference holds tags oldest first, so reading it backwards puts the newest first.
        // For example, "a,b,c" becomes [c, b, a].
        final List<String> history = new ArrayList<>();
        String hisStr = PrefUtils.getString2(this,
                "search_his_string_plan_records", "");
        if (!TextUtils.isEmpty(hisStr)) {
            String[] hisArr = hisStr.split(",");
            if (hisArr.length > 0) {
                for(int i = hisArr.length - 1; i >= 0; i--) {
                    history.add(hisArr[i]);
                }
            }
        }
        // A new adapter is built on each load. The click closures capture this history list and
        // mutate it directly.
        historyAdapter = new HistoryTagAdapter<String>(history) {
            @Override
            public View getView(FlowLayout parent, final int position, final String s) {
                boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
                View layout = null;
                if (changeStyle) {
                    layout = LayoutInflater.from(PlanRecordsSearchActivity.this).inflate(
                            R.layout.item_search_his_big_layout, flowLayout, false);
                } else {
                    layout = LayoutInflater.from(PlanRecordsSearchActivity.this).inflate(
                            R.layout.item_search_his_layout, flowLayout, false);
                }
                TextView tv = (TextView) layout.findViewById(R.id.tv);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before setText so the text watcher skips its lookup. performClick
                        // then runs the right-text listener, which calls submitSearch.
                        skipNextSearch = true;
                        String val = history.get(position);
                        etSearch.setText(val);
                        etSearch.setSelection(val.length());
                        // 点击历史搜索标签后立即搜索
                        tvTitleRight.performClick();
                    }
                });
                ImageView ivDel = (ImageView) layout.findViewById(R.id.iv);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tag and rewrites the preference oldest first. For example,
                        // [c, b, a] without b becomes [c, a] and is stored as "a,c".
                        history.remove(position);
                        flowLayout.onChanged();
                        if (history.size() > 0) {
                            StringBuilder historyStrBuilder = new StringBuilder();
                            for (int i = history.size() - 1; i >= 0; i--) {
                                if (i != 0) {
                                    historyStrBuilder.append((history.get(i))
                                            + ",");
                                } else {
                                    historyStrBuilder.append((history.get(i)));
                                }
                            }
                            PrefUtils.putString2(PlanRecordsSearchActivity.this,
                                    "search_his_string_plan_records",
                                    historyStrBuilder.toString());
                        } else {
                            // With no tags left, an empty string is stored, which
                            // loadSearchHistory reads as no history.
                            PrefUtils.putString2(PlanRecordsSearchActivity.this,
                                    "search_his_string_plan_records", "");
                        }
                    }
                });
                return layout;
            }
        };
        flowLayout.setAdapter(historyAdapter);
    }

    /**
     * 提交搜索结果
     */
    private void submitSearch() {
        // Removes every PlanRecordsListItemFragment, from either pager, before a new adapter is
        // set. Otherwise FragmentPagerAdapter would find and reuse the fragments already attached
        // under the same pager tags instead of creating fresh ones.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null != fragments && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof PlanRecordsListItemFragment)) {
                    continue;
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        }
        searchKeyword = etSearch.getText().toString();
        // Bumping the generation makes any lookup still in flight compare unequal and be ignored,
        // so a late match list cannot cover the results.
        searchGen++;
        layoutSearchHis.setVisibility(View.GONE);
        layoutTabContent.setVisibility(View.VISIBLE);
        layoutSearchMatchRes.setVisibility(View.GONE);
        AppUtils.hideKeyboard(this, etSearch);
        if (null != activePagerAdapter) {
            activePagerAdapter = null;
        }
        // The keyword is saved even if no results follow.
        saveSearchHistory(searchKeyword);
        // 先显示loading对话框，200毫秒后关闭并设置pagerAdapter以显示新的查询结果
        showLoadingDialog("", null);
        // Uses the handler created in initSearchHistory. onDestroy removes this runnable, so
        // setupResultPager does not run after destroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                setupResultPager();
            }
        }, 200);
    }

    private Handler handler;

    /**
     * 初始化历史搜索标签
     */
    private void initSearchHistory() {
        // Created on the UI thread during onCreate, so posted runnables run on the main looper.
        handler = new Handler();
        loadSearchHistory();
    }

    @OnClick({R.id.iv_shanchu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_shanchu) { // 点击“删除”按钮
            // 删除所有历史搜索标签
            PrefUtils.putString2(this, "search_his_string_plan_records", "");
            if (historyAdapter != null) {
                historyAdapter.clear();
            }
            loadSearchHistory();
        }
    }

    private void setupSearchViews() {
        tabLayout.setupWithViewPager(viewPager);
        // 缓存全部页卡
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 点击右侧文字区域提交搜索条件
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                // Empty text returns to the history view, disables and greys the submit text, and
                // rebuilds the tags from the preference.
                if (TextUtils.isEmpty(inputStr)) {
                    skipNextSearch = false;
                    layoutSearchHis.setVisibility(View.VISIBLE);
                    layoutTabContent.setVisibility(View.GONE);
                    layoutSearchMatchRes.setVisibility(View.GONE);
                    tvTitleRight.setEnabled(false);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));
                    // 加载历史搜索标签
                    loadSearchHistory();
                } else {
                    tvTitleRight.setEnabled(true);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ffeb3941));
                    // Consumes the one-time skip set before a programmatic setText, so no lookup
                    // runs for text the code just inserted.
                    if (skipNextSearch) {
                        skipNextSearch = false;
                    } else {
                        // 搜索内容改变时调用接口显示最匹配的结果
                        searchPlanByName(inputStr);
                    }
                }
            }
        });
        boolean changeStyle = PrefUtils.getBoolean2(APPApplication.getAppContext(), "changeStyle", false);
        if (changeStyle) {
            etSearch.setHint("请输入产品名称关键字");
        } else {
            etSearch.setHint("请输入产品名称关键字或产品标签");
        }
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        // The field starts empty, so submit starts disabled; afterTextChanged enables it once text
        // appears.
        tvTitleRight.setEnabled(false);
        tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclVSearchMatchRes.setLayoutManager(linearLayoutManager);

        layoutSearchHis.setVisibility(View.VISIBLE);
        layoutTabContent.setVisibility(View.GONE);
        layoutSearchMatchRes.setVisibility(View.GONE);
    }

    /**
     * 保存历史搜索标签
     */
    private void saveSearchHistory(String keyword) {
        // Keywords that are empty or begin or end with a space are not stored, though the search
        // itself still runs.
        if (!TextUtils.isEmpty(keyword) && !keyword.startsWith(" ")
                && !keyword.endsWith(" ")) {
            // 提交搜索关键字后存入历史记录
            String history = PrefUtils.getString2(PlanRecordsSearchActivity.this,
                    "search_his_string_plan_records", "");
            if (TextUtils.isEmpty(history)) {
                PrefUtils.putString2(PlanRecordsSearchActivity.this,
                        "search_his_string_plan_records", keyword);
            } else {
                List<String> hisList = new ArrayList<>();
                // 先提取之前的数据列表
                String[] hisArr = history.split(",");
                if (hisArr.length > 0) {
                    for (int i = hisArr.length - 1; i >= 0; i--) {
                        hisList.add(hisArr[i]);
                    }
                }
                // 追加本次搜索关键字
                if (hisList.contains(keyword)) {
                    hisList.remove(keyword);
                }
                hisList.add(0, keyword);
                // 保存至缓存
                if (hisList.size() > 0) {
                    StringBuilder historyStrBuilder = new StringBuilder();
                    for (int i = hisList.size() - 1; i >= 0; i--) {
                        if (i != 0) {
                            historyStrBuilder
                                    .append((hisList.get(i)) + ",");
                        } else {
                            historyStrBuilder.append((hisList.get(i)));
                        }
                    }
                    PrefUtils.putString2(PlanRecordsSearchActivity.this,
                            "search_his_string_plan_records",
                            historyStrBuilder.toString());
                }
            }
        }
    }

    /**
     * 调用后台接口加载匹配关键字搜索结果
     */
    private void searchPlanByName(final String searchStr) {
        // Each lookup takes a new generation number. Only the reply whose number still equals
        // searchGen is acted on.
        final int gen = ++searchGen;
        // The old dialog is dismissed first so only one is open. Cancelling the new one cancels
        // the request by its URL tag.
        dismissLoadingDialog();
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance()
                        .cancelRequest(ApiUrls.PLAN_SEARCH_URL);
            }
        });
        // 创建请求参数
        Map<String, Object> requestBody = new HashMap<String, Object>();
        // Missing preferences are sent as empty strings.
        requestBody.put("agentCode",
                PrefUtils.getString2(this, "user_agent_code", ""));
        requestBody.put("planName", searchStr);
        requestBody.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));
        HttpManager.getInstance().request(ApiUrls.PLAN_SEARCH_URL, requestBody, null,
                new ResponseCallback<ResponseBaseBean>() {

                    @Override
                    public void onFailure(String responseErrorMsg) {
                        LogUtils.info("onFailure");
                        // Stale replies return before dismissing the dialog, because that dialog
                        // now belongs to the newer request.
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(responseErrorMsg, 0);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean bean) {
                        LogUtils.info("onSuccess");
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (bean == null) {
                            return;
                        }
                        if (null == bean.getResponseBody()) {
                            return;
                        }
                        ResponseBaseBean.ResponseBodyBean responseBodyBean = bean
                                .getResponseBody();
                        if (null == responseBodyBean) {
                            return;
                        }
                        if (null == responseBodyBean.getStatus()) {
                            return;
                        }
                        // Code "01" shows the matches, and "02" or "03" show the status message as
                        // a toast when present. Any other code ends after the dialog is dismissed.
                        if ("01".equals(responseBodyBean.getStatus()
                                .getStatusCode())) { // 状态码为01时展示匹配结果
                            // Unchecked cast: the response data is assumed to be a list of
                            // strings.
                            List<String> results = (List<String>) responseBodyBean.getData();
                            showMatchResults(results);
                        } else if ("02".equals(responseBodyBean.getStatus()
                                .getStatusCode())) {
                            if (null != responseBodyBean.getStatus()
                                    .getStatusMessage()) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus()
                                            .getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBodyBean.getStatus()
                                .getStatusCode())) {
                            if (null != responseBodyBean.getStatus()
                                    .getStatusMessage()) {
                                if (!isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus()
                                            .getStatusMessage(), 0);
                                }
                            }
                        }
                    }
                }, ApiUrls.PLAN_SEARCH_URL);
    }

    /**
     * 展示结果
     */
    private void showMatchResults(final List<String> results) {
        if (!isDestroyed()) {
            // The panels switch only when there is at least one match. Otherwise the current panel
            // stays, but the adapter is still replaced with the given list.
            if (null != results && results.size() > 0) { // 如果有搜索结果，显示匹配搜索结果
                layoutSearchHis.setVisibility(View.GONE);
                layoutTabContent.setVisibility(View.GONE);
                layoutSearchMatchRes.setVisibility(View.VISIBLE);
            }
            matchAdapter = new MatchResultAdapter(this, results);
            matchAdapter.setClickListener(new MatchResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 选中某匹配关键字提交搜索
                    skipNextSearch = true;
                    String matchValue = results.get(position);
                    etSearch.setText(matchValue);
                    etSearch.setSelection(matchValue.length());
                    submitSearch();
                }
            });
            if (null != reclVSearchMatchRes) {
                reclVSearchMatchRes.setAdapter(matchAdapter);
            }
        }
    }

    /**
     * 设置tab结果页面
     */
    private void setupResultPager() {
        pagerAdapter = new SearchTabPagerAdapter(getSupportFragmentManager(), this);
        if (null != viewPager) {
            // Clears the old page views before the new adapter is set, so old and new pages are
            // not shown together.
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
        activePagerAdapter = pagerAdapter;
    }

    @Override
    protected void onDestroy() {
        // Pending delayed work is removed before super.onDestroy, so a queued setupResultPager
        // does not run on a destroyed activity.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();

    }

    /**
     * The same three titles as the records screen, but each fragment is created with the true flag
     * for search results.
     */
    class SearchTabPagerAdapter extends FragmentPagerAdapter {

        // 各tab选项卡标题
        private String titles[] = {"全部", "未投保", "已投保"};

        public SearchTabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return PlanRecordsListItemFragment.newInstance(position, true);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
