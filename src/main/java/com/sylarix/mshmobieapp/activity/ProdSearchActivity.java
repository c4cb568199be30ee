/*
 * A product search screen. Typing into the inherited etSearch asks the server for matching product
 * names and lists them. Tapping the right title text, a suggestion or a history tag runs
 * startSearch, which saves the keyword to a comma-separated history in preferences and, after 200
 * ms, loads product types to build one tab per type, each tab a MakeMoneyListItemFragment holding
 * the keyword. skipNextSearch stops text set by code from starting another lookup, and searchGen
 * drops replies to older lookups. History is stored oldest first and shown newest first.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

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
import com.sylarix.mshmobieapp.adapter.TagAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.MakeMoneyListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.FlowLayout;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProdSearchActivity extends BaseActivity {
    @BindView(R.id.ll_recyclerView_search_match_result)
    LinearLayout layoutSearchMatchRes;
    @BindView(R.id.recyclerView_grid_search_match_result)
    RecyclerView reclVSearchMatchRes;
    @BindView(R.id.layout_search_his)
    LinearLayout layoutSearchHis;//搜索历史
    @BindView(R.id.layout_tab_content)
    LinearLayout layoutTabContent;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.flsv)
    FlowLayout flowLayout;


    /**
     * Created in initHandler and used by startSearch to post the delayed product-type load;
     * onDestroy clears its pending posts so the load cannot run after the screen is gone.
     */
    private Handler handler;
    /**
     * Read by the pager adapter when each tab fragment is created, so it has to hold the new text
     * before showProductTabs builds the adapter.
     */
    public String keyword = "";
    /**
     * Set just before code calls etSearch.setText, so afterTextChanged uses it up once instead of
     * calling searchGoods; empty text also resets it.
     */
    private boolean skipNextSearch = false;
    // Incremented for each new lookup or Search, so replies to older text are ignored.
    private int searchGen = 0;
    private MatchResultAdapter searchMatchAdapter;
    private TagAdapter<String> tagAdapter;

    private ProductTypePagerAdapter pagerAdapter;
    /**
     * onDestroy removes the pending messages of every handler in this map and then empties it.
     */
    public Map<String, Handler> handlers;
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;
    private int currentPage;

    /**
     * Taken from the "isChongQinAgent" intent extra. When true, both requests send riskPeriod "MS"
     * and the goodsIds list parsed from the stored JSON; otherwise they send "LMS" and a null
     * goodsIds.
     */
    private boolean chongQinAgent = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_search);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleRightText("搜索");
        setTitleRightTextColor(getResources().getColor(R.color.ffeb3941));
        ButterKnife.bind(this);

        // The inherited left title-bar view simply closes the screen.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initViews runs first. initHandler then creates the handler startSearch posts to, and
        // fills flowLayout with history.
        initViews();
        initHandler();
    }

    @Override
    protected void onDestroy() {
        // Removing queued callbacks matters because startSearch may have posted loadProductTypes,
        // which would otherwise still fire after destruction.
        super.onDestroy();
        if (handler != null) {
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

    /**
     * Pages come from its own productTypes list, which shadows the activity field. setProductTypes
     * must run before the adapter reaches the ViewPager, because getCount and getItem read that
     * list.
     */
    class ProductTypePagerAdapter extends FragmentPagerAdapter {
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;

        public ProductTypePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment gets its index, the type code ("" for the "全部" tab), the agent
            // flag and the keyword as it stands when the fragment is created.
            return MakeMoneyListItemFragment.newInstanceWithSearch(position, productTypes.get(position).getProductTypeCode(),
                    chongQinAgent,keyword,2);
        }


        /**
         * Changes the list it is given: "全部" is inserted at index 0, then entries with an empty
         * name are dropped. For example [A, (empty name), B] becomes [全部, A, B], and null becomes
         * [全部].
         */
        public void setProductTypes(List<ProdTypeListBean.ResponseBodyBean.DataBean> types) {
            if (types == null) {
                types = new ArrayList<>();
            }
            types.add(0, new ProdTypeListBean.ResponseBodyBean.DataBean("", "全部"));

            // The Iterator removes entries while looping, which a for-each loop over the list
            // could not do without throwing ConcurrentModificationException.
            Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> iterator = types.iterator();
            while (iterator.hasNext()) {
                ProdTypeListBean.ResponseBodyBean.DataBean next = iterator.next();
                if (TextUtils.isEmpty(next.getProductTypeName())) {
                    iterator.remove();
                }
            }
            this.productTypes = types;
        }

        @Override
        public int getCount() {
            return productTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return productTypes.get(position).getProductTypeName();
        }
    }

    @OnClick({R.id.iv_shanchu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shanchu://删除所有
                PrefUtils.putString2(ProdSearchActivity.this, "search_his_string", "");
                ProdSearchActivity.this.tagAdapter.clear();
                break;
        }
    }

    /**
     * Sends keyword as goodsName with supportFlag always "02", plus the agent-dependent fields and
     * the stored person type. On status "01" the returned types become the tabs.
     */
    private void loadProductTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodsName", keyword);
        params.put("supportFlag","02");
        if(chongQinAgent){
            String chongQinGoodsListJsonStr = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> goodsIds = new Gson().fromJson(chongQinGoodsListJsonStr,new TypeToken<List<String>>(){}.getType());
            params.put("riskPeriod","MS");
            params.put("goodsIds" , goodsIds);
        }else {
            params.put("riskPeriod","LMS");
            params.put("goodsIds" , null);
        }
        params.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));
        // The trailing tag, the URL plus className, is the same string the loading dialog's cancel
        // listener in startSearch passes to cancelRequest.
        HttpManager.getInstance().postRequest(ApiUrls.PROD_TYPE_LIST_URL, params, null,
                new ResponseCallback<ProdTypeListBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.log("onFailure");
                        // The dialog is dismissed whatever the outcome, and the toast is shown
                        // only while the activity is alive.
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(errorMsg, 0);
                        }
                    }

                    @Override
                    public void onSuccess(ProdTypeListBean result) {
                        LogUtils.log("onSuccess");
                        dismissLoadingDialog();
                        if (result != null && result.getResponseBody() != null){
                            ProdTypeListBean.ResponseBodyBean respBody = result.getResponseBody();
                            if (respBody != null && respBody.getStatus() != null) {
                                // "01" shows the tabs and "02" or "03" toast the server message;
                                // any other code is ignored with no feedback. Unlike searchGoods,
                                // there is no generation check here.
                                if ("01".equals(respBody.getStatus().getStatusCode())) {
                                    productTypes = respBody.getData();
                                    showProductTabs();
                                } else if ("02".equals(respBody.getStatus().getStatusCode())) {
                                    if (respBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(respBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(respBody.getStatus().getStatusCode())) {
                                    if (respBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(respBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }

                    }
                }, ApiUrls.PROD_TYPE_LIST_URL + className);
    }

    /**
     * Rebuilds the history tags from preferences, reversing the stored order so the newest entry
     * comes first: "a,b,c" becomes [c, b, a]. A new TagAdapter is made on every call, and its
     * click handlers work on this listHistory.
     */
    private void loadSearchHistory() {
        List<String> listHistory = new ArrayList<>();
        String searchHisStr = PrefUtils.getString2(this, "search_his_string", "");
        if (!TextUtils.isEmpty(searchHisStr)) {
            String[] his = searchHisStr.split(",");
            if (his.length > 0) {
                for (int i = his.length - 1; i >= 0; i--) {
                    listHistory.add(his[i]);
                }
            }
        }

        tagAdapter = new TagAdapter<String>(listHistory) {

            @Override
            public void bindView(TagAdapter.TagViewHolder holder, final int position, String s) {
                holder.setText(R.id.tv, s);
                // Only the tag at the adapter's selected index gets the highlighted background.
                if (tagAdapter.getSelectedIndex() == position) {
                    holder.findView(R.id.tv)
                            .setBackgroundResource(R.drawable.shape_corners_search_his_item_selected);
                } else {
                    holder.findView(R.id.tv)
                            .setBackgroundResource(R.drawable.shape_corners_search_his_item);
                }
                holder.findView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the tag, sets skipNextSearch so the setText below does not call
                        // searchGoods, and then performClick on the right title text runs
                        // startSearch with that tag.
                        tagAdapter.setSelectedIndex(position);
                        notifyDataChanged();
                        skipNextSearch = true;
                        String selectTag = listHistory.get(position);
                        etSearch.setText(selectTag);
                        etSearch.setSelection(selectTag.length());
                        tvTitleRight.performClick();
                    }
                });
                holder.findView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deleteItem(position);
                    }

                    // Acts only when position is below flowLayout.getLinesCount(). It first cuts
                    // listHistory down to that many entries and then removes the tapped one, so
                    // the cut entries are lost from the stored history too. Example: count 2, list
                    // [d, c, b, a], delete position 0 gives [d, c], then [c], stored as "c".
                    private void deleteItem(int position) {
                        int linesCount = flowLayout.getLinesCount();
                        if (position < linesCount) {
                            for (int i = listHistory.size() - 1; i >= linesCount; i--) {
                                listHistory.remove(i);
                            }
                            listHistory.remove(position);
                            notifyDataChanged();
                            if (listHistory.size() > 0) {
                                // The list is written from its end toward index 0, so the string
                                // goes back to oldest-first order: [c, a] is stored as "a,c".
                                StringBuilder his = new StringBuilder();
                                for (int i = listHistory.size() - 1; i >= 0; i--) {
                                    if (i != 0) {
                                        his.append((listHistory.get(i) + ","));
                                    } else {
                                        his.append(listHistory.get(i));
                                    }
                                }
                                PrefUtils.putString2(ProdSearchActivity.this, "search_his_string",
                                        his.toString());
                            } else {
                                PrefUtils.putString2(ProdSearchActivity.this, "search_his_string", "");
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int position, String tagName) {
                return R.layout.item_search_his_layout;
            }
        };

        flowLayout.setAdapter(tagAdapter);
    }

    /**
     * Removes every fragment in the support FragmentManager, one committed transaction each, so
     * the last search's tab pages are gone before new tabs are built. It then reads the keyword
     * and bumps searchGen, which makes any suggestion reply still in flight be ignored.
     */
    private void startSearch() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }

        // The keyword is always read again from etSearch, even when a suggestion click has already
        // set it.
        keyword = etSearch.getText().toString();
        searchGen++;
        layoutSearchHis.setVisibility(View.GONE);
        layoutTabContent.setVisibility(View.VISIBLE);
        layoutSearchMatchRes.setVisibility(View.GONE);
        AppUtils.hideKeyboard(this, etSearch);
        //保存搜索历史
        saveSearchHistory(keyword);
        // Cancelling this dialog cancels the product-type request by its tag and closes the whole
        // screen.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.PROD_TYPE_LIST_URL + className);
                finish();
                LogUtils.log("TAG" + className);
            }
        });
        // The type load runs 200 ms later through handler, which must already exist; initHandler
        // creates it during onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProductTypes();
            }
        }, 200);
    }

    /**
     * Besides creating the handler, it fills flowLayout with the first history tags.
     */
    private void initHandler() {
        handler = new Handler();
        loadSearchHistory();
    }

    private void initViews() {

        // The flag stays false when the extra is missing.
        if(getIntent()!=null && getIntent().hasExtra("isChongQinAgent")){
            chongQinAgent = getIntent().getBooleanExtra("isChongQinAgent", false);
        }

        // Tab titles follow the pager adapter's getPageTitle, and up to 3 pages on each side of
        // the current one stay loaded.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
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
                //防止你点选了搜索项，调用了etSearch.setTxt()加剧再次提交服务器查询
                String input = s.toString();
                // Empty text goes back to the history view, greys out and disables the search
                // button, and reloads history so keywords saved by earlier searches appear.
                if (TextUtils.isEmpty(input)) {
                    skipNextSearch = false;
                    layoutSearchHis.setVisibility(View.VISIBLE);
                    layoutTabContent.setVisibility(View.GONE);
                    layoutSearchMatchRes.setVisibility(View.GONE);
                    tvTitleRight.setEnabled(false);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));
                    loadSearchHistory();
                } else {
                    tvTitleRight.setEnabled(true);
                    tvTitleRight.setTextColor(getResources().getColor(R.color.ffeb3941));
                    // Any other edit enables the search button and looks up suggestions, unless
                    // the change came from code that set skipNextSearch; in that case the flag is
                    // used up and no lookup is made.
                    if (skipNextSearch) {
                        skipNextSearch = false;//使用后还原搜索开关
                    } else {
                        searchGoods(input);
                    }
                }
                // Hidden after every edit; showProductTabs shows it again once a search returns
                // types.
                tabLayout.setVisibility(View.GONE);
            }
        });
        etSearch.setHint("请输入产品名称关键字或产品标签");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The button starts disabled because the field starts empty; afterTextChanged changes it
        // from then on.
        tvTitleRight.setEnabled(false);
        tvTitleRight.setTextColor(getResources().getColor(R.color.ff999999));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reclVSearchMatchRes.setLayoutManager(layoutManager);
        layoutSearchHis.setVisibility(View.VISIBLE);
        layoutTabContent.setVisibility(View.GONE);
        layoutSearchMatchRes.setVisibility(View.GONE);
    }

    /**
     * Skips empty keywords and those with a leading or trailing space. Otherwise it moves the
     * keyword to the newest end of the stored string. Example: stored "a,b,c" and keyword "a" give
     * list [c, b, a], then [c, b], then [a, c, b], stored as "b,c,a".
     */
    private void saveSearchHistory(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.startsWith(" ") || keyword.endsWith(" ")) {

            } else {
                String searchHisStr = PrefUtils.getString2(this, "search_his_string", "");
                if (TextUtils.isEmpty(searchHisStr)) {
                    PrefUtils.putString2(this, "search_his_string", keyword);
                } else {
                    List<String> listHistory = new ArrayList<>();
                    String[] a = searchHisStr.split(",");
                    if (a.length > 0) {
                        for (int i = a.length - 1; i >= 0; i--) {
                            listHistory.add(a[i]);
                        }
                    }

                    // List.remove(Object) drops only the first equal entry, so a keyword already
                    // stored twice keeps one old copy.
                    if (listHistory.contains(keyword)) {
                        listHistory.remove(keyword);
                    }

                    listHistory.add(0, keyword);//往队列首位添加
                    if (listHistory.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = listHistory.size() - 1; i >= 0; i--) {
                            if (i != 0) {
                                sb.append((listHistory.get(i) + ","));
                            } else {
                                sb.append(listHistory.get(i));
                            }
                        }
                        PrefUtils.putString2(this, "search_his_string", sb.toString());
                    }
                }
            }

        }
    }

    /**
     * Switches to the match list only when there are matches; with none, the visible panel stays
     * as it was, though the adapter is still replaced.
     */
    private void showSearchMatches(final List<String> matches) {
        if (!isDestroyed()) {
            if (matches != null && matches.size() > 0) {
                layoutSearchHis.setVisibility(View.GONE);
                layoutTabContent.setVisibility(View.GONE);
                layoutSearchMatchRes.setVisibility(View.VISIBLE);
            }
            searchMatchAdapter = new MatchResultAdapter(this, matches);
            searchMatchAdapter.setClickListener(new MatchResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Like a history tag, the click sets skipNextSearch before setText, so
                    // choosing a name runs startSearch without another suggestion lookup.
                    skipNextSearch = true;
                    String selectTag = matches.get(position);
                    etSearch.setText(selectTag);
                    etSearch.setSelection(selectTag.length());
                    keyword=selectTag;
                    startSearch();
                }
            });
            if (reclVSearchMatchRes != null) {
                reclVSearchMatchRes.setAdapter(searchMatchAdapter);
            }
        }
    }

    /**
     * Every call takes a new generation number, and each reply whose number is no longer current
     * is dropped. If "a" and then "ab" are typed, "a" gets 1 and "ab" gets 2, so a late reply for
     * "a" is ignored. A dropped reply also leaves the loading dialog alone, as that now belongs to
     * the newer request or to startSearch.
     */
    private void searchGoods(String inputSeekKey) {
        final int gen = ++searchGen;
        // Any dialog still open from an earlier keystroke is closed before a new one is shown, so
        // they do not stack.
        dismissLoadingDialog();
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                HttpManager.getInstance().cancelRequest(ApiUrls.GOODS_NAME_MATCH_URL);
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("goodsName", inputSeekKey);
        // Unlike loadProductTypes, which always sends "02", this follows ApiUrls.supportFlagEnabled.
        if (ApiUrls.supportFlagEnabled){
            params.put("supportFlag","01");
        }else {
            params.put("supportFlag","02");
        }
        if(chongQinAgent){
            String chongQinGoodsListJsonStr = PrefUtils.getString2(this, "chongQinGoodsListJsonStr", "");
            List<String> goodsIds = new Gson().fromJson(chongQinGoodsListJsonStr,new TypeToken<List<String>>(){}.getType());
            params.put("riskPeriod","MS");
            params.put("goodsIds" , goodsIds);
        }else {
            params.put("riskPeriod","LMS");
            params.put("goodsIds" , null);
        }
        params.put("personType", PrefUtils.getString2(this, "PERSON_TYPE", ""));
        // Tagged with the bare URL, which the dialog's cancel listener uses to cancel the request.
        HttpManager.getInstance().postRequest(ApiUrls.GOODS_NAME_MATCH_URL, params, null,
                new ResponseCallback<ResponseBaseBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.log("onFailure");
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(errorMsg, 0);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBaseBean result) {
                        LogUtils.log("onSuccess");
                        if (gen != searchGen) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (result != null && result.getResponseBody() != null) {
                            ResponseBaseBean.ResponseBodyBean respBody = result.getResponseBody();
                            if (respBody != null && respBody.getStatus() != null) {
                                if ("01".equals(respBody.getStatus().getStatusCode())) {
                                    // Status "01" takes the data to be a list of product names;
                                    // the cast is not checked here.
                                    List<String> matches = (List<String>) respBody.getData();
                                    showSearchMatches(matches);
                                } else if ("02".equals(respBody.getStatus().getStatusCode())) {
                                    if (respBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(respBody.getStatus().getStatusMessage(), 0);
                                    }
                                } else if ("03".equals(respBody.getStatus().getStatusCode())) {
                                    if (respBody.getStatus().getStatusMessage() != null && !isDestroyed()) {
                                        ToastUtils.showWarnToast(respBody.getStatus().getStatusMessage(), 0);
                                    }
                                }
                            }
                        }

                    }
                }, ApiUrls.GOODS_NAME_MATCH_URL);
    }

    private void showProductTabs() {
        // A new adapter is built per search: "全部" with an empty type code, then the server's types.
        pagerAdapter = new ProductTypePagerAdapter(getSupportFragmentManager(), this);
        // The same list object as the activity's productTypes is passed, so that field also gets
        // the "全部" entry and loses entries with an empty name.
        pagerAdapter.setProductTypes(productTypes);
        // Shown again here after afterTextChanged hid it.
        tabLayout.setVisibility(View.VISIBLE);
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
    }
}
