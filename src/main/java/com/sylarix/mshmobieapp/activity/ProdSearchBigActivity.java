/*
 * Runs a product search screen with three states: stored search history as tags, live keyword
 * suggestions while typing, and tabbed results per product type after a confirmed search. Typing
 * calls searchGoods for suggestions, while the title-bar button, a history tag or a suggestion
 * calls doSearch. doSearch saves the keyword, then loads product types, whose reply builds one
 * pager tab per type. The fields suppressSearch and searchGen are shared across these paths and
 * keep a programmatic text change or a stale reply from overriding a newer action. History lives
 * in preferences as one comma-joined string, oldest first.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.adapter.MatchResultAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.MakeMoneyListItemBigFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProdSearchBigActivity extends BaseActivity {

    @BindView(R.id.flsv)
    TagFlowLayout flowLayout;
    @BindView(R.id.layout_search_his)
    LinearLayout layoutSearchHis;
    @BindView(R.id.recyclerView_grid_search_match_result)
    RecyclerView reclVSearchMatchRes;
    @BindView(R.id.ll_recyclerView_search_match_result)
    LinearLayout layoutSearchMatchRes;
    @BindView(R.id.layout_tab_content)
    LinearLayout layoutTabContent;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Updated by the page listener on every tab change; nothing shown here reads it.
     */
    private int currentPageIndex;
    private MatchResultAdapter searchMatchAdapter;
    private Handler handler;
    private ProdTypePagerAdapter prodTypePagerAdapter;
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> prodTypeList;
    /**
     * Set by doSearch or a suggestion click, and read when loadProdTypes builds its request and
     * when the pager adapter creates each tab's fragment.
     */
    public String searchKeyword = "";
    //判断搜索是否是点击button后的查询，而非输入过程中的模糊不完全匹配查询
    private boolean suppressSearch = false;
    // Incremented for each new lookup or Search, so replies to older text are ignored.
    private int searchGen = 0;

    //用户是否是重疾险的代理人
    private boolean isChongQinAgent = false;
    /**
     * Public map of extra handlers; onDestroy clears their pending work when the map is non-null.
     */
    public Map<String, Handler> handlers;

    /**
     * Fetches keyword suggestions for partial input. Each call takes a new generation number, so
     * only the reply to the latest text is shown.
     */
    private void searchGoods(String keyword) {
        // Captured by the callbacks below. A later searchGoods or doSearch bumps searchGen, and
        // any reply carrying the old value is then dropped.
        final int gen = ++searchGen;
        // Replaces any dialog left by the previous keystroke's lookup before a new one is shown.
        dismissLoadingDialog();
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // Cancels by the same tag passed as the last argument of sendRequest below.
                HttpManager.getInstance().cancelRequest(ApiUrls.searchGoodsNameUrl);// 停止url代表的请求
            }
        });

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsName", keyword);

        // The flag value depends only on ApiUrls.supportFlagEnabled, whereas loadProdTypes always
        // sends "02".
        if (ApiUrls.supportFlagEnabled) {
            paramsMap.put("supportFlag", "01");
        } else {
            paramsMap.put("supportFlag", "02");
        }

        //用户是否是重疾险的代理人
        if (isChongQinAgent) {
            // The stored JSON array of ids is parsed into a list and sent as goodsIds. If the
            // stored string is empty, Gson yields null here.
            String goodsIds = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> ids = new Gson().fromJson(goodsIds, new TypeToken<List<String>>() {
            }.getType());
            paramsMap.put("riskPeriod", "MS");
            paramsMap.put("goodsIds", ids);  //商品Id列表
        } else {
            paramsMap.put("riskPeriod", "");
            // The goodsIds key is present but null, so the request map always carries it.
            paramsMap.put("goodsIds", null);
        }

        paramsMap.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));

        HttpManager.getInstance().sendRequest(
                ApiUrls.searchGoodsNameUrl,
                paramsMap,
                null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onSuccess(ResponseBaseBean responseBaseBean) {
                        LogUtils.log("onSuccess");
                        // A stale reply returns before dismissing the dialog, so the dialog of the
                        // newer request stays up.
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (responseBaseBean != null
                                && responseBaseBean.getResponseBody() != null) {

                            ResponseBaseBean.ResponseBodyBean body = responseBaseBean.getResponseBody();

                            if (body != null) {
                                if (body.getStatus() != null) {
                                    if ("01".equals(body.getStatus().getStatusCode())) {
                                        // Status "01" carries the suggestion strings in the data
                                        // field. "02" and "03" only toast the server message, and
                                        // any other code is ignored.
                                        showMatchResults((List<String>) body.getData());
                                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                                        if (body.getStatus().getStatusMessage() != null) {
                                            if (!isDestroyed()) {
                                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                            }
                                        }
                                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                                        if (body.getStatus().getStatusMessage() != null) {
                                            if (!isDestroyed()) {
                                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        LogUtils.log("onFailure");
                        // Failures of stale requests are dropped too, so an old error cannot toast
                        // over a newer search.
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(s, 0);
                        }
                    }
                },
                ApiUrls.searchGoodsNameUrl
        );
    }

    /**
     * 搜索 分组名称 列表
     */
    private void loadProdTypes() {
        // Builds the request for the result tabs from searchKeyword as set by doSearch, not from
        // the live text in the box.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goodsName", searchKeyword);//商品名称

        paramsMap.put("supportFlag", "02");

        //用户是否是重疾险的代理人
        if (isChongQinAgent) {
            String goodsIds = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> ids = new Gson().fromJson(goodsIds, new TypeToken<List<String>>() {
            }.getType());
            paramsMap.put("riskPeriod", "MS");
            paramsMap.put("goodsIds", ids);  //商品Id列表
        } else {
            // Non-agents get riskPeriod "LMS" here but an empty riskPeriod in searchGoods.
            paramsMap.put("riskPeriod", "LMS");
            paramsMap.put("goodsIds", null);
        }


        paramsMap.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));

        // The request tag is prodTypeListUrl plus className, which the cancel listener in doSearch
        // must repeat exactly for the cancel to match.
        HttpManager.getInstance().sendRequest(
                ApiUrls.prodTypeListUrl,
                paramsMap,
                null,
                new ResponseCallback<ProdTypeListBean>() {
                    @Override
                    public void onSuccess(ProdTypeListBean prodTypeListBean) {
                        LogUtils.log("onSuccess");
                        // This reply does not check searchGen, so any type-list reply that arrives
                        // rebuilds the tabs.
                        dismissLoadingDialog();
                        if (prodTypeListBean != null
                                && prodTypeListBean.getResponseBody() != null) {

                            ProdTypeListBean.ResponseBodyBean body = prodTypeListBean.getResponseBody();

                            if (body != null) {
                                if (body.getStatus() != null) {
                                    if ("01".equals(body.getStatus().getStatusCode())) {
                                        // The list is handed to setupViewPager, whose setData
                                        // inserts the "全部" tab into this same list.
                                        prodTypeList = body.getData();
                                        setupViewPager();
                                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                                        if (body.getStatus().getStatusMessage() != null) {
                                            if (!isDestroyed()) {
                                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                            }
                                        }
                                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                                        if (body.getStatus().getStatusMessage() != null) {
                                            if (!isDestroyed()) {
                                                ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        LogUtils.log("onFailure");
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(s, 0);
                        }
                    }
                },ApiUrls.prodTypeListUrl+className
        );
    }

    //显示搜索历史记录
    private void showSearchHistory() {
        // Built newest-first by reversing the stored oldest-first string. For example, "a,b,c"
        // shows as c, b, a.
        final List<String> historyList = new ArrayList<>();

        String history_str = PrefUtils.getString2(ProdSearchBigActivity.this, "search_his_string", "");

        if (!TextUtils.isEmpty(history_str)) {
            String[] str_arr = history_str.split(",");
            if (str_arr.length > 0) {
                for (int t = (str_arr.length - 1); t >= 0; t--) {
                    historyList.add(str_arr[t]);
                }
            }
        }

        TagAdapter<String> searchHistoryAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                View view = LayoutInflater.from(ProdSearchBigActivity.this).inflate(R.layout.item_search_his_big_layout, flowLayout, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set first so that the afterTextChanged fired by setText skips the
                        // suggestion lookup.
                        suppressSearch = true;
                        String keywd = historyList.get(position);
                        etSearch.setText(keywd);
                        etSearch.setSelection(keywd.length());
                        // Clicking the title button runs doSearch with the keyword just placed in
                        // the box.
                        tvTitleRight.performClick();
                    }
                });
                ImageView iv = view.findViewById(R.id.iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured when the tag view was built.
                        historyList.remove(position);
                        flowLayout.onChanged();
                        if (historyList.size() > 0) {
                            StringBuilder str = new StringBuilder();
                            // Writes the list back in reverse, so the string stays oldest-first.
                            // For example, [c, a] is stored as "a,c".
                            for (int t = (historyList.size() - 1); t >= 0; t--) {
                                if (t != 0) {
                                    String key = historyList.get(t);
                                    str.append(key + ",");
                                } else {
                                    String key = historyList.get(t);
                                    str.append(key);
                                }
                            }
                            PrefUtils.putString2(ProdSearchBigActivity.this, "search_his_string", str.toString());
                        } else {
                            PrefUtils.putString2(ProdSearchBigActivity.this, "search_his_string", "");
                        }
                    }
                });
                return view;
            }
        };

        flowLayout.setAdapter(searchHistoryAdapter);
        flowLayout.setVisibility(View.VISIBLE);
    }

    /**搜索操作：
     * 1.清除已有Tab页面
     * 2.保存搜索关键词历史
     * 3.通过关键词重新搜索
     * */
    private void doSearch() {
        // Drops every fragment held by the support manager, so old result tabs do not survive into
        // the new search. Each removal is a separate transaction.
        List<Fragment> cacheFragments = getSupportFragmentManager().getFragments();
        if (cacheFragments!= null && cacheFragments.size() > 0) {
            for (Fragment fragment : cacheFragments) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.remove(fragment);
                trans.commit();
            }
        }
        searchKeyword = etSearch.getText().toString();
        // Bumping the generation makes any suggestion reply still in flight be ignored, so it
        // cannot reopen the suggestion list over the results.
        searchGen++;

        layoutSearchHis.setVisibility(View.GONE);
        layoutTabContent.setVisibility(View.VISIBLE);

        layoutSearchMatchRes.setVisibility(View.GONE);
        AppUtils.hideSoftKeyboard(ProdSearchBigActivity.this, etSearch);

        // Must run before loading so the history reflects this keyword. Invalid keywords are
        // filtered inside saveSearchHistory.
        saveSearchHistory(searchKeyword);

        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.prodTypeListUrl+className);// 停止url代表的请求
                // Cancelling this dialog also closes the activity, not just the request.
                finish();
                LogUtils.log("TAG"+ className);
            }
        });

        // The type load runs 200 ms later on the handler created in initHandler. onDestroy removes
        // it if the activity goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProdTypes();
            }
        }, 200);
    }

    private void initHandler() {
        // Must exist before any doSearch, which posts to it. onCreate calls this right after
        // setupViews.
        handler = new Handler();
        showSearchHistory();
    }

    private void setupViews() {
        // The agent flag is read once from the intent and is false when the extra is absent. It
        // then shapes both requests and each tab's fragment.
        if (getIntent() != null && getIntent().hasExtra("isChongQinAgent")) {
            isChongQinAgent = getIntent().getBooleanExtra("isChongQinAgent", false);
        }
        tabLayout.setupWithViewPager(viewPager);

        // Keeps three pages on each side of the current tab alive instead of recreating their
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is recorded; scroll callbacks are left empty.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定执行搜索
                doSearch();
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
                String input_keyword = s.toString();

                // Clearing the box returns to the history view, disables the search button and
                // resets suppressSearch so the next typed text triggers a lookup.
                if (TextUtils.isEmpty(input_keyword)) {
                    suppressSearch = false;
                    layoutSearchHis.setVisibility(View.VISIBLE);
                    layoutTabContent.setVisibility(View.GONE);

                    layoutSearchMatchRes.setVisibility(View.GONE);

                    tvTitleRight.setEnabled(false);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));
                    showSearchHistory();
                } else {
                    tvTitleRight.setEnabled(true);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ffeb3941));
                    //在此模拟输入关键词变化的搜索
                    if (suppressSearch) {
                        // Consumes the one-shot flag set by a history or suggestion click, so a
                        // single programmatic setText skips one lookup.
                        suppressSearch = false;
                    } else {
                        // Each non-empty change, including every keystroke, starts a suggestion
                        // request whose generation supersedes the last.
                        searchGoods(input_keyword);
                    }
                }
            }
        });

        etSearch.setHint("请输入产品名称关键字");

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        //请求获得焦点
        etSearch.requestFocus();

        // Starts disabled because the box is empty; afterTextChanged enables it once text appears.
        tvTitleRight.setEnabled(false);
        tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));

        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        reclVSearchMatchRes.setLayoutManager(lm);

        layoutSearchHis.setVisibility(View.VISIBLE);
        layoutTabContent.setVisibility(View.GONE);

        layoutSearchMatchRes.setVisibility(View.GONE);
    }

    private void saveSearchHistory(String keyword) {
        // Empty keywords and those with a leading or trailing space are not saved.
        if (!TextUtils.isEmpty(keyword) && !keyword.startsWith(" ") && !keyword.endsWith(" ")) {
            String history_str = PrefUtils.getString2(ProdSearchBigActivity.this, "search_his_string", "");

            if (TextUtils.isEmpty(history_str)) {
                PrefUtils.putString2(ProdSearchBigActivity.this, "search_his_string", keyword);
            } else {
                List<String> origin_list = new ArrayList<>();
                // Split into a list ordered newest-first.
                String[] str_arr = history_str.split(",");
                if (str_arr.length > 0) {
                    for (int t = (str_arr.length - 1); t >= 0; t--) {
                        origin_list.add(str_arr[t]);
                    }
                }

                // A repeated keyword is moved rather than duplicated. With stored "a,b,c" and
                // keyword "a", the list [c, b, a] becomes [c, b], then [a, c, b], which is written
                // back as "b,c,a".
                if (origin_list.contains(keyword)) {
                    origin_list.remove(keyword);
                }

                origin_list.add(0, keyword);

                if (origin_list.size() > 0) {
                    StringBuilder str = new StringBuilder();
                    // Serialized back to front, so the newest keyword ends up last in the string.
                    for (int t = (origin_list.size() - 1); t >= 0; t--) {
                        if (t != 0) {
                            String key = origin_list.get(t);
                            str.append(key + ",");
                        } else {
                            String key = origin_list.get(t);
                            str.append(key);
                        }
                    }
                    PrefUtils.putString2(ProdSearchBigActivity.this, "search_his_string", str.toString());
                }
            }
        }
    }

    //显示搜索结果
    private void showMatchResults(final List<String> results) {
        if (!isDestroyed()) {
            // The view switches to the suggestion list only when there are results. An empty or
            // null list leaves the current view in place but still installs a new adapter.
            if (results != null && results.size() > 0) {
                layoutSearchHis.setVisibility(View.GONE);
                layoutTabContent.setVisibility(View.GONE);
                layoutSearchMatchRes.setVisibility(View.VISIBLE);
            }
            searchMatchAdapter = new MatchResultAdapter(this, results);
            searchMatchAdapter.setClickListener(new MatchResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Suppresses the suggestion lookup that setText would trigger, since doSearch
                    // runs right after.
                    suppressSearch = true;
                    String text = results.get(position);
                    etSearch.setText(text);
                    etSearch.setSelection(text.length());

                    etSearch.setTextColor(getResources().getColor(R.color.ff333333));
                    setTitleRightTextColor(getResources().getColor(R.color.ff666666));
                    searchKeyword = text;
                    doSearch();
                }
            });
            if (reclVSearchMatchRes != null) {
                reclVSearchMatchRes.setAdapter(searchMatchAdapter);
            }
        }
    }

    /**
     * Serves one fragment per product type, with a leading "全部" entry whose code is empty. setData
     * must run before the adapter is attached because getCount reads productTypes.
     */
    class ProdTypePagerAdapter extends FragmentPagerAdapter {
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;

        public ProdTypePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is built with the searchKeyword current when the pager first asks for
            // that position.
            return MakeMoneyListItemBigFragment.newInstanceWithSearch(position, productTypes.get(position).getProductTypeCode(), isChongQinAgent, searchKeyword,2);
        }

        @Override
        public int getCount() {
            return productTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return productTypes.get(position).getProductTypeName();
        }

        public void setData(List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes) {
            // A null reply still yields one tab, the "全部" entry.
            if (productTypes == null) {
                productTypes = new ArrayList<>();
            }

            // Inserts into the list passed in, which for setupViewPager is the prodTypeList field
            // itself.
            productTypes.add(0, new ProdTypeListBean.ResponseBodyBean.DataBean("", "全部"));

            //移除数据中无效数据
            Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> iterator = productTypes.iterator();
            while(iterator.hasNext()){
                ProdTypeListBean.ResponseBodyBean.DataBean dataBean = iterator.next();
                // Entries with an empty name are dropped. "全部" has a name and so is always kept.
                if(TextUtils.isEmpty(dataBean.getProductTypeName()))
                    iterator.remove();
            }
            this.productTypes = productTypes;
        }
    }

    private void setupViewPager() {
        prodTypePagerAdapter = new ProdTypePagerAdapter(getSupportFragmentManager(), this);
        // A new adapter is built per type-list reply, so tabs are rebuilt from scratch each time.
        prodTypePagerAdapter.setData(prodTypeList);
        tabLayout.setVisibility(View.VISIBLE);
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(prodTypePagerAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        // The title-bar visibility flags are set before super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_search_big);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleRightText("搜索");
        // Binding must precede setupViews, which uses the bound tab layout and pager.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupViews();

        initHandler();
        LinearLayout.LayoutParams ivSearchLeftIcon_lp = (LinearLayout.LayoutParams) ivSearchLeftIcon.getLayoutParams();
        // The search icon is forced to 60 by 60 in layout params units, that is pixels.
        ivSearchLeftIcon_lp.width = 60;
        ivSearchLeftIcon_lp.height = 60;
        ivSearchLeftIcon.setLayoutParams(ivSearchLeftIcon_lp);

        etSearch.setTextSize(18);
        etSearch.setTextColor(getResources().getColor(R.color.ff333333));

        tvTitleRight.setTextSize(18);
        setTitleRightTextColor(getResources().getColor(R.color.ff666666));

        // The tab strip stays hidden until setupViewPager shows it after the first successful type
        // load.
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Drops the delayed loadProdTypes so it cannot run against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlers != null) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                entry.getValue().removeCallbacksAndMessages(null);
            }
            handlers.clear();
        }
    }

    @OnClick({R.id.iv_shanchu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_shanchu) {
            // Empties the stored history and hides the tags. showSearchHistory makes them visible
            // again when the box is next cleared.
            PrefUtils.putString2(this, "search_his_string", "");
            flowLayout.setVisibility(View.GONE);
        }
    }
}
