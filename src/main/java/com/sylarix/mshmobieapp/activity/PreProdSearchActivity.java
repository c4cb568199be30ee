/*
 * Runs a product search screen that switches between three panels: saved search history, live name
 * matches, and results in tabs by product type. Each non-empty edit of etSearch sends
 * searchProducts and lists the names it returns. The title's right text, a chosen match or a
 * history tag runs startSearch, which saves the keyword, clears old fragments and, after a short
 * delay, loads product types into a ViewPager with one keyword-filtered page per type. History is
 * one comma-joined preference string, stored oldest first and read newest first. searchGen makes
 * the screen ignore replies to lookups that a newer lookup or search has replaced.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.MatchResultAdapter;
import com.sylarix.mshmobieapp.adapter.TagAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.PreApplyMakeMoneyListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreProdSearchActivity extends BaseActivity {
    /**
     * onDestroy removes the pending callbacks of every handler in this map and then clears the
     * map.
     */
    public Map<String, Handler> handlers;
    /**
     * Keyword of the latest search, read by loadProdTypes and by each page that the pager adapter
     * creates.
     */
    public String searchKeyword = "";
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.layout_search_his)
    LinearLayout layoutSearchHis;
    @BindView(R.id.flsv)
    FlowLayout flowLayout;
    @BindView(R.id.layout_tab_content)
    LinearLayout layoutTabContent;
    private TagAdapter<String> searchHisAdapter;
    /**
     * Created in initData. It runs the delayed loadProdTypes and is released in onDestroy.
     */
    private Handler handler;
    /**
     * Set just before the code itself puts text into etSearch, so that the text watcher skips the
     * live lookup for that one change. It is cleared when that change consumes it or when the text
     * becomes empty.
     */
    private boolean ignoreNextTextChange = false;
    // Incremented for each new lookup or Search, so replies to older text are ignored.
    private int searchGen = 0;
    /**
     * Read from the isChongQinAgent intent extra. It makes both requests send riskPeriod MS with a
     * stored list of goods ids, and it is passed to each result page.
     */
    private boolean chongQinAgent = false;

    @BindView(R.id.ll_recyclerView_search_match_result)
    LinearLayout layoutSearchMatchRes;
    @BindView(R.id.recyclerView_grid_search_match_result)
    RecyclerView reclVSearchMatchRes;
    private MatchResultAdapter searchMatchAdapter;

    /**
     * Index of the page last selected in viewPager.
     */
    private int currentPageIndex;

    private ProdTypePagerAdapter pagerAdapter;
    /**
     * Product types from the last successful loadProdTypes. setProductTypes prunes this same list
     * in place.
     */
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;

    /**
     * 商品搜索api
     */
    private void searchProducts(String goodsName) {
        // Claims a new generation, and the callbacks compare against it so that only the reply to
        // the newest lookup updates the screen. For example, typing fast sends gen 1 and then gen
        // 2; if gen 1 answers last, it is dropped.
        final int gen = ++searchGen;
        // Closes any dialog already showing, so that each lookup shows only one loading dialog.
        dismissLoadingDialog();
        showLoadingDialog("", new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancels by the same tag that the post below passes as its last argument.
                dialog.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.SEARCH_GOODS_NAME_URL);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("goodsName", goodsName);
        String supportFlag = "";
        if (ApiUrls.useSupportFlag01) {
            supportFlag = "01";
        } else {
            supportFlag = "02";
        }
        params.put("supportFlag", supportFlag);
        if (chongQinAgent) {
            // The stored JSON array of goods ids is parsed again on every request.
            String chongQinGoodsListJsonStr = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> idList = new Gson().fromJson(chongQinGoodsListJsonStr, new TypeToken<List<String>>() {
            }.getType());

            params.put("riskPeriod", "MS");
            params.put("goodsIds", idList);
        } else {
            params.put("riskPeriod", "");
            params.put("goodsIds", null);
        }

        params.put("foreFlag", "Y");
        // personType comes from the PERSON_TYPE preference, with an empty string as the default.
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        params.put("personType", personType);
        HttpManager.getInstance().post(ApiUrls.SEARCH_GOODS_NAME_URL, params, null, new ResponseCallback<ResponseBaseBean>() {

            @Override
            public void onFailure(final String msg) {
                LogUtils.debug("onFailure");
                // A stale reply returns before it touches the dialog, which now belongs to the
                // newer request.
                if (gen != searchGen) {
                    return;
                }
                dismissLoadingDialog();
                if (!isDestroyed())
                    ToastUtils.showToast(msg, 0);
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                LogUtils.debug("onSuccess");
                if (gen != searchGen) {
                    return;
                }
                dismissLoadingDialog();
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean body = bean.getResponseBody();
                    if (body == null || body.getStatus() == null) {
                        return;
                    }
                    // Only status 01 fills the match list. Statuses 02 and 03 show their message
                    // as a toast when there is one, and other codes are ignored.
                    if ("01".equals(body.getStatus().getStatusCode())) {//获取数据成功
                        showSearchMatches((List<String>) body.getData());
                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed())
                                ToastUtils.showToast(body.getStatus().getStatusMessage(), 0);
                        }
                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed())
                                ToastUtils.showToast(body.getStatus().getStatusMessage(), 0);
                        }

                    }

                }
            }
        }, ApiUrls.SEARCH_GOODS_NAME_URL);
    }

    /**
     * 获取商品分类
     */
    private void loadProdTypes() {
        // Uses searchKeyword rather than the current field text. The parameters mirror
        // searchProducts except that no supportFlag is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsName", searchKeyword);
        if (chongQinAgent) {
            String chongQinGoodsListJsonStr = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> idList = new Gson().fromJson(chongQinGoodsListJsonStr, new TypeToken<List<String>>() {
            }.getType());

            params.put("riskPeriod", "MS");
            params.put("goodsIds", idList);
        } else {
            params.put("riskPeriod", "");
            params.put("goodsIds", null);
        }

        params.put("foreFlag", "Y");
        String personType = PrefUtils.getString2(this, "PERSON_TYPE", "");
        params.put("personType", personType);

        // Replies to this request are not filtered by searchGen. Its tag adds className so that
        // the cancel handler in startSearch matches this request.
        HttpManager.getInstance().post(ApiUrls.PROD_TYPE_LIST_URL, params, null, new ResponseCallback<ProdTypeListBean>() {

            @Override
            public void onFailure(final String msg) {
                LogUtils.debug("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed())
                    ToastUtils.showToast(msg, 0);
            }

            @Override
            public void onSuccess(ProdTypeListBean bean) {
                LogUtils.debug("onSuccess");
                dismissLoadingDialog();
                if (bean != null && bean.getResponseBody() != null) {
                    ProdTypeListBean.ResponseBodyBean body = bean.getResponseBody();
                    if (body == null || body.getStatus() == null) {
                        return;
                    }
                    if ("01".equals(body.getStatus().getStatusCode())) {//获取数据成功
                        // The list is stored before showProdTypeTabs reads it.
                        productTypes = body.getData();
                        showProdTypeTabs();

                    } else if ("02".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed())
                                ToastUtils.showToast(body.getStatus().getStatusMessage(), 0);

                        }
                    } else if ("03".equals(body.getStatus().getStatusCode())) {
                        if (body.getStatus().getStatusMessage() != null) {
                            if (!isDestroyed())
                                ToastUtils.showToast(body.getStatus().getStatusMessage(), 0);
                        }

                    }

                }
            }
        }, ApiUrls.PROD_TYPE_LIST_URL + className);
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // Parsed newest first: a stored "a,b,c" gives [c, b, a].
        final List<String> history = new ArrayList<>();
        String hisStr = PrefUtils.getString2(this, "search_his_string", "");
        if (!TextUtils.isEmpty(hisStr)) {
            String[] split = hisStr.split(",");
            if (split.length > 0) {
                for (int i = split.length - 1; i >= 0; i--) {  //手动倒序，新加的搜索记录排在最前面
                    history.add(split[i]);
                }
            }
        }

        // A new adapter is built on each load, and its callbacks capture this history list.
        searchHisAdapter = new TagAdapter<String>(history) {
            @Override
            public int getLayoutId(int position, String s) {
                return R.layout.item_search_his_layout;
            }

            @Override
            public void bindView(TagAdapter.TagViewHolder holder, final int position, final String s) {
                holder.setText(R.id.tv, s);
                // Only the tag whose position equals the adapter's selected index gets the
                // selected background.
                if (searchHisAdapter.getSelectedIndex() == position) {
                    holder.findView(R.id.tv).setBackgroundResource(R.drawable.shape_corners_search_his_item_selected);
                } else {
                    holder.findView(R.id.tv).setBackgroundResource(R.drawable.shape_corners_search_his_item);
                }
                holder.findView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchHisAdapter.setSelectedIndex(position);
                        notifyDataChanged();
                        // The flag stops setText from starting a live lookup. setText leaves the
                        // field non-empty before the click on the right title text runs
                        // startSearch.
                        ignoreNextTextChange = true;
                        String worde = history.get(position);
                        etSearch.setText(worde);
                        etSearch.setSelection(worde.length());//设置焦点到 EditText 末尾
                        tvTitleRight.performClick();//触发 tvTitleRight 点击事件

                    }
                });
                // The iv view inside each tag removes only that tag's entry.
                holder.findView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeHistoryItem(position);
                    }
                });
            }

            /**
             * ///单个搜索记录删除方法
             *
             * @param removeHistoryIndex 被删除历史记录的index
             */
            private void removeHistoryItem(int removeHistoryIndex) {
                // Removal happens only for an index below the value flowLayout reports, and
                // entries at or past that value are dropped first. Example: history [c, b, a],
                // linesCount 2, index 0 drops a, then c, leaving [b] and storing "b".
                int linesCount = flowLayout.getLinesCount();
                if (removeHistoryIndex < linesCount) {
                    //先移除索引不小于 linesCount 的历史记录，再删除被点击的记录
                    for (int i = history.size() - 1; i >= linesCount; i--) {
                        history.remove(i);
                    }
                    history.remove(removeHistoryIndex);
                    notifyDataChanged();

                    if (history.size() > 0) {//如果list中list中还存在记录
                        StringBuilder newHisStrBuilder = new StringBuilder();
                        // Written back oldest first, so that the reversal in loadSearchHistory
                        // restores the newest-first order.
                        for (int i = history.size() - 1; i >= 0; i--) {
                            if (i != 0) {
                                newHisStrBuilder.append(history.get(i)).append(",");
                            } else {
                                newHisStrBuilder.append(history.get(i));
                            }
                        }
                        PrefUtils.putString2(PreProdSearchActivity.this, "search_his_string", newHisStrBuilder.toString());
                    } else {//如果list中list中不存在记录
                        PrefUtils.putString2(PreProdSearchActivity.this, "search_his_string", "");
                    }

                }
            }
        };

        flowLayout.setAdapter(searchHisAdapter);

    }

    /**
     * 加载Fragments
     */
    private void startSearch() {
        // Each existing fragment is removed in its own committed transaction before the new pages
        // are built.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

        this.searchKeyword = etSearch.getText().toString();
        // Raising searchGen makes any pending live lookup reply be ignored, so it cannot swap the
        // result tabs for the match list.
        searchGen++;


        //1、更新界面，只显示tab及加载fragment
        layoutSearchHis.setVisibility(View.GONE);
        layoutTabContent.setVisibility(View.VISIBLE);
        layoutSearchMatchRes.setVisibility(View.GONE);

        //2、隐藏键盘
        AppUtils.hideSoftKeyboard(this, etSearch);

        //3、保存搜索历史记录
        saveSearchHistory(searchKeyword);
        //4、加载tab及fragments
        showLoadingDialog("", new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                // Cancelling the dialog aborts the product type request by the same tag that
                // loadProdTypes uses, and then closes the screen.
                HttpManager.getInstance().cancelRequest(ApiUrls.PROD_TYPE_LIST_URL + PreProdSearchActivity.this.className);//取消当前项目的网络连接
                PreProdSearchActivity.this.finish();
                LogUtils.debug("TAG" + PreProdSearchActivity.this.className);
            }
        });
        // loadProdTypes runs 200 ms later on handler. onDestroy removes it if the screen is
        // destroyed first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadProdTypes();
            }
        }, 200);
    }

    private void initData() {
        // Must exist before startSearch posts to it.
        this.handler = new Handler();
        loadSearchHistory();
    }

    private void initViews() {

        Intent intent = getIntent();
        // Without the extra, the flag keeps its false default.
        if (intent != null && intent.hasExtra("isChongQinAgent")) {
            chongQinAgent = getIntent().getBooleanExtra("isChongQinAgent", false);
        }


        this.tabLayout.setVisibility(View.GONE);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Keeps up to three pages on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(3);


        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                PreProdSearchActivity.this.currentPageIndex = i;
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击搜索
                startSearch();
            }
        });

        this.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String ketStr = editable.toString();
                // Empty text brings back the history panel, disables and greys the search action,
                // and reloads history from preferences.
                if (TextUtils.isEmpty(ketStr)) {
                    PreProdSearchActivity.this.ignoreNextTextChange = false;
                    PreProdSearchActivity.this.layoutSearchHis.setVisibility(View.VISIBLE);
                    PreProdSearchActivity.this.layoutTabContent.setVisibility(View.GONE);
                    PreProdSearchActivity.this.layoutSearchMatchRes.setVisibility(View.GONE);
                    PreProdSearchActivity.this.tvTitleRight.setEnabled(false);
                    PreProdSearchActivity.this.tvTitleRight.setTextColor(PreProdSearchActivity.this.getResources().getColor(R.color.ff999999));
                    PreProdSearchActivity.this.loadSearchHistory();
                } else {
                    PreProdSearchActivity.this.tvTitleRight.setEnabled(true);
                    PreProdSearchActivity.this.tvTitleRight.setTextColor(PreProdSearchActivity.this.getResources().getColor(R.color.ffeb3941));
                    // A flagged change is consumed once. Otherwise every non-empty edit sends a
                    // live lookup.
                    if (PreProdSearchActivity.this.ignoreNextTextChange) {
                        PreProdSearchActivity.this.ignoreNextTextChange = false;
                    } else {
                        searchProducts(ketStr);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        this.etSearch.setHint("\u8bf7\u8f93\u5165\u4ea7\u54c1\u540d\u79f0\u5173\u952e\u5b57\u6216\u4ea7\u54c1\u6807\u7b7e");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        // The field starts empty, so the action starts disabled, matching the watcher's empty
        // state.
        tvTitleRight.setEnabled(false);
        tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        reclVSearchMatchRes.setLayoutManager(layoutManager);

        //2、显示搜索框/搜索历史，隐藏tab content界面
        layoutSearchHis.setVisibility(View.VISIBLE);
        layoutTabContent.setVisibility(View.GONE);
        layoutSearchMatchRes.setVisibility(View.GONE);
    }

    /**
     * 保存到sp中的历史方法
     *
     * @param nKeyword 搜索关键字
     */
    private void saveSearchHistory(String nKeyword) {
        // Keywords that are empty, or that begin or end with a space, are not saved.
        if (!TextUtils.isEmpty(nKeyword) && !nKeyword.startsWith(" ") && !nKeyword.endsWith(" ")) {
            String hisStr = PrefUtils.getString2(this, "search_his_string", "");
            if (TextUtils.isEmpty(hisStr)) {//判断sp中是否有历史记录，若没有就保存第一条历史记录
                PrefUtils.putString2(this, "search_his_string", nKeyword);
            } else {//如果sp中存在搜索记录
                final List<String> history = new ArrayList<>();
                String[] split = hisStr.split(",");
                if (split.length > 0) {
                    for (int i = split.length - 1; i >= 0; i--) {  //手动倒序，新加的搜索记录排在最前面
                        history.add(split[i]);
                    }
                }
                // Example: a stored "a,b,c" reads as [c, b, a]. Saving b removes it and inserts it
                // first, giving [b, c, a], which is written as "a,c,b".
                if (history.contains(nKeyword)) {
                    //如果历史搜索中存在，则先删除后插入到第一条索引0处
                    history.remove(nKeyword);
                }
                history.add(0, nKeyword);
                if (history.size() > 0) {//如果list中list中还存在记录
                    StringBuilder newHisStrBuilder = new StringBuilder();
                    for (int i = history.size() - 1; i >= 0; i--) {
                        if (i != 0) {
                            newHisStrBuilder.append(history.get(i)).append(",");
                        } else {
                            newHisStrBuilder.append(history.get(i));
                        }
                    }
                    PrefUtils.putString2(this, "search_his_string", newHisStrBuilder.toString());
                }
            }
        }
    }

    /**
     * 显示产品搜索匹配结果
     *
     * @param results 搜索匹配结果
     */
    private void showSearchMatches(final List<String> results) {
        // Nothing changes once the activity is destroyed. The panels switch only for a non-empty
        // result, but the adapter is replaced even for a null or empty one.
        if (!isDestroyed()) {
            //1、更新界面，显示Matches recyclerview
            if (results != null && results.size() > 0) {
                layoutSearchHis.setVisibility(View.GONE);
                layoutTabContent.setVisibility(View.GONE);
                layoutSearchMatchRes.setVisibility(View.VISIBLE);
            }

            //2、更新Matches Adapter
            searchMatchAdapter = new MatchResultAdapter(this, results);
            searchMatchAdapter.setClickListener(new MatchResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The flag is set before setText so that the watcher starts no new lookup for
                    // the chosen word.
                    PreProdSearchActivity.this.ignoreNextTextChange = true;
                    String word = results.get(position);
                    PreProdSearchActivity.this.etSearch.setText(word);
                    PreProdSearchActivity.this.etSearch.setSelection(word.length());//设置焦点到 EditText 末尾
                    searchKeyword = word;
                    // startSearch reads the keyword back from etSearch, which now holds the chosen
                    // word.
                    startSearch();
                }
            });
            if (reclVSearchMatchRes != null) {
                reclVSearchMatchRes.setAdapter(searchMatchAdapter);
            }
        }
    }

    /**
     * 显示产品分类
     */
    private void showProdTypeTabs() {
        // A new adapter is built on each load, so every page is created with the current
        // searchKeyword.
        pagerAdapter = new ProdTypePagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setProductTypes(productTypes);
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle nBundle) {
        // These flags are set before super.onCreate, so they are in place when the base class's
        // onCreate runs.
        setTitleShown(true);
        setSearchVisible(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        super.onCreate(nBundle);
        setContentView(R.layout.activity_prod_search);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleRightText("\u641c\u7d22");
        setTitleRightTextColor(getResources().getColor(R.color.ffeb3941));

        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PreProdSearchActivity.this.finish();
            }
        });


        // initViews sets up the search field and panels, and then initData builds the history tags
        // in flowLayout and creates the handler.
        initViews();
        initData();

    }

    /**
     * Adapter for the pages.
     */
    class ProdTypePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * Must be set through setProductTypes before the adapter is attached, because getCount and
         * getPageTitle read it with no null check.
         */
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;

        public ProdTypePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position, its type code, the agent flag and the keyword current
            // when the page is created.
            return PreApplyMakeMoneyListItemFragment.newInstanceWithSearch(position,
                    productTypes.get(position).getProductTypeCode(), chongQinAgent, searchKeyword);
        }

        @Override
        public int getCount() {
            return productTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return productTypes.get(position).getProductTypeName();
        }

        public void setProductTypes(List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes) {
            // A null argument becomes an empty list, which gives zero pages.
            if (productTypes == null) {
                productTypes = new ArrayList<>();
            }
            // Types with an empty name are removed from the given list itself. For example, names
            // A, empty and B leave two pages.
            final Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> itr = productTypes.iterator();
            while (itr.hasNext()) {
                ProdTypeListBean.ResponseBodyBean.DataBean dataBean = itr.next();
                if (TextUtils.isEmpty(dataBean.getProductTypeName())) {
                    itr.remove();
                }
            }
            this.productTypes = productTypes;
        }
    }

    /**
     * 销毁界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the delayed loadProdTypes from running after the screen
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (handlers != null) {
            for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
                Handler handler1 = entry.getValue();
                handler1.removeCallbacksAndMessages(null);
            }
            handlers.clear();
        }
    }

    @OnClick({R.id.iv_shanchu})
    public void onViewClicked(View view) {
        // Clearing both the stored string and the adapter empties the history in preferences and
        // on screen.
        if (view.getId() == R.id.iv_shanchu) {
            PrefUtils.putString2(this, "search_his_string", "");
            searchHisAdapter.clear();
        }
    }
}
