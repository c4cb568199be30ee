/*
 * Builds a landing screen from four independent requests sent through HttpManager: an image
 * banner, a news carousel with a horizontal news list, a three-column module grid and a category
 * list. A pull to refresh sends all four, and initViews triggers the first refresh automatically.
 * Each success callback changes the UI only on status code "01", refilling a member list that an
 * adapter holds. Codes "02" and "03" show the server message, and other codes are ignored.
 * onResume rebuilds the grid and category adapters from the lists already held, and onStart/onStop
 * run the image banner's rotation.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.activity.YangDetailActivity;
import com.sylarix.mshmobieapp.adapter.CentralAdapter;
import com.sylarix.mshmobieapp.adapter.CentralMenuAdapter;
import com.sylarix.mshmobieapp.adapter.NewsBannerAdapter;
import com.sylarix.mshmobieapp.adapter.NewsListAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.BannerListBean;
import com.sylarix.mshmobieapp.bean.HaLaInfoBean;
import com.sylarix.mshmobieapp.bean.HaLaModuleBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YangKeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mBanner_info)
    Banner mBannerInfo;
    @BindView(R.id.rv_yang)
    RecyclerView newsRecyclerView;
    @BindView(R.id.rv_central)
    RecyclerView recyclerView;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.card_view_info)
    CardView cardViewInfo;

    @BindView(R.id.hr_recycler_view)
    RecyclerView hrRecyclerView;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    // 适配器实例（成员变量）
    private CentralMenuAdapter moduleAdapter;
    private CentralAdapter categoryAdapter;
    /**
     * Shared with CentralMenuAdapter by reference. loadModules clears and refills this list
     * instead of assigning a new one, so the adapter sees the new entries.
     */
    public List<HaLaModuleBean.ResponseBodyBean.DataBean> moduleList = new ArrayList<>();


    /**
     * Handed to each new CentralAdapter built in setupCategoryList. loadCategories refills it in
     * place before rebuilding that adapter.
     */
    public List<BannerListBean.ResponseBodyBean.DataBean> categoryList = new ArrayList<>();


    Unbinder unbinder;
    private View rootView;
    /**
     * Set back to 1 on every refresh. loadNews reads it to decide between finishRefresh() and finishLoadMore().
     */
    private int pageIndex = 1;
    private NewsListAdapter newsAdapter;
    /**
     * Backs both NewsListAdapter and NewsBannerAdapter. The news click handlers look up entries by
     * the clicked position in this list.
     */
    private List<HaLaInfoBean.ResponseBodyBean.DataBean> newsList = new ArrayList<>();
    /**
     * Replaced by the response list on each successful banner load. The banner click listener
     * reads this field at click time, so it indexes the latest list.
     */
    private List<BannerListBean.ResponseBodyBean.DataBean> bannerList = new ArrayList<>();

    private void loadBanners() {

        Map<String, Object> map = new HashMap<>();
        // The banner type is sent as the string "1", just as loadNews sends newsType as "0".
        map.put("bannerType", "1");
        String url = ApiUrls.BANNER_LIST;

        HttpManager.getInstance().request(url, map, null, new ResponseCallback<BannerListBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(BannerListBean bean) {
                LogUtils.log("onSuccess");
                if (null != bean && null != bean.getResponseBody()) {
                    BannerListBean.ResponseBodyBean resBody = bean.getResponseBody();
                    // A response without a status object is dropped with no UI change and no
                    // toast.
                    if (null != resBody.getStatus()) {

                        if ("01".equals(resBody.getStatus().getStatusCode())) {

                            if (null != resBody.getData() && resBody.getData().size() > 0) {
                                // urlList is built in the same order as bannerList, so banner
                                // position i corresponds to bannerList.get(i). For example,
                                // tapping the third image reads the third entry.
                                bannerList = resBody.getData();
                                List<String> urlList = new ArrayList<>();
                                if (bannerList.size() > 0) {
                                    for (BannerListBean.ResponseBodyBean.DataBean bean1 : bannerList) {
                                        urlList.add(bean1.getRotaryPictureUrl());
                                    }
                                    // The banner is made visible only here, once data has arrived.
                                    // A failed request or a non-"01" status leaves its visibility
                                    // as it was.
                                    mBanner.setVisibility(View.VISIBLE);
                                }

                                mBanner.setAdapter(new BannerImageAdapter<String>(urlList) {
                                    @Override
                                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                        // Each slide's URL is loaded with centre cropping and
                                        // corners rounded to a 10 pixel radius.
                                        Glide.with(holder.itemView)
                                                .load(data).centerCrop()
                                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                                .into(holder.imageView);

                                    }

                                    @Override
                                    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                                        // Slides are plain ImageViews created in code, each
                                        // filling the banner; no layout is inflated.
                                        ImageView imageView = new ImageView(parent.getContext());
                                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                        return new BannerImageHolder(imageView);
                                    }
                                }).setIndicator(new CircleIndicator(getContext()));
                                mBanner.setOnBannerListener(new OnBannerListener<String>() {
                                    @Override
                                    public void OnBannerClick(String data, int position) {
                                        WebViewActivity.launchedFromFragment = true ;
                                        BannerListBean.ResponseBodyBean.DataBean dataBean = bannerList.get(position);
                                        // A null or empty jump URL opens YangDetailActivity with
                                        // no extras. Otherwise the entry's share title, URL,
                                        // description, image and share flag go to
                                        // AppUtils.openWebView.
                                        if (TextUtils.isEmpty(dataBean.getRotaryJumpUrl())) {
                                            Intent intent = new Intent(getContext(), YangDetailActivity.class);
                                            startActivity(intent);

                                        } else {
                                            String shareTitle = dataBean.getShareTitle();
                                            String shareUrl = dataBean.getRotaryJumpUrl();
                                            String needShare = dataBean.getIsShare();
                                            String shareImg = dataBean.getShareImg();
                                            String shareDesc = dataBean.getShareDesc();
                                            AppUtils.openWebView(getActivity(), shareTitle, shareUrl, shareDesc, shareImg, needShare, false);
                                        }
                                    }
                                });
                            } else {
                                // With no data the banner is hidden, but bannerList keeps whatever
                                // the last successful load stored.
                                mBanner.setVisibility(View.GONE);

                            }

                        } else if ("02".equals(resBody.getStatus().getStatusCode())) {
                            // "02" and "03" are handled the same way: the status message is
                            // toasted only when it is non-null.
                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resBody.getStatus().getStatusCode())) {

                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }

            }
        }, url);
    }


    /**
     * Fetches news with newsType "0" and feeds one result to both the horizontal news list and the
     * news carousel. Of the four loaders, this is the only one that ends the refresh animation.
     */
    private void loadNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("newsType", "0");
        String url = ApiUrls.NEWS_LIST;

        HttpManager.getInstance().request(url, map, null, new ResponseCallback<HaLaInfoBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                // The indicator is stopped only if it is actually refreshing. Apart from the
                // toast, nothing else on screen changes on failure.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(HaLaInfoBean bean) {
                LogUtils.log("onSuccess");

                // Runs on every onSuccess, whatever the status code. onFailure finishes the refresh separately.
                if (pageIndex == 1) {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }

                if (null != bean && null != bean.getResponseBody()) {
                    HaLaInfoBean.ResponseBodyBean resBody = bean.getResponseBody();
                    if (null != resBody.getStatus()) {

                        if ("01".equals(resBody.getStatus().getStatusCode())) {

                            // Non-empty data replaces newsList in place. Empty data only hides the
                            // news card, leaving the list and both adapters on their previous
                            // entries.
                            if (null != resBody.getData() && resBody.getData().size() > 0) {
                                newsList.clear();
                                newsList.addAll(resBody.getData());
                                newsAdapter.setData(newsList);

                                // A new NewsBannerAdapter is built over newsList on every
                                // successful load, and the click listener is attached again with
                                // it.
                                mBannerInfo.setAdapter(new NewsBannerAdapter(newsList));
                                mBannerInfo.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                       WebViewActivity.launchedFromFragment = true ;
                                        HaLaInfoBean.ResponseBodyBean.DataBean newsBean = newsList.get(position);
                                        // Only items with a non-empty jump URL open a web view
                                        // with their share details.
                                        if (TextUtils.isEmpty(newsBean.getNewsJumpUrl())) {

                                        } else {
                                            String shareTitle = newsBean.getShareTitle();
                                            String shareUrl = newsBean.getNewsJumpUrl();
                                            String needShare = newsBean.getIsShare();
                                            String shareImg = newsBean.getShareImg();
                                            String shareDesc = newsBean.getShareDesc();
                                            AppUtils.openWebView(getActivity(), shareTitle, shareUrl, shareDesc, shareImg, needShare, false);
                                        }
                                    }
                                });
                                cardViewInfo.setVisibility(View.VISIBLE);
                            }  else  {
                                cardViewInfo.setVisibility(View.GONE);

                            }

                        } else if ("02".equals(resBody.getStatus().getStatusCode())) {
                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resBody.getStatus().getStatusCode())) {

                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }

            }
        }, url);
    }

    // 从API加载模块数据
    private void loadModules() {
        // The module list request sends no parameters.
        HashMap<String, Object> params = new HashMap<>();

        String url = ApiUrls.MODULE_LIST;

        HttpManager.getInstance().request(url, params, null, new ResponseCallback<HaLaModuleBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(HaLaModuleBean bean) {
                LogUtils.log("onSuccess");
                if (null != bean && null != bean.getResponseBody()) {
                    HaLaModuleBean.ResponseBodyBean resBody = bean.getResponseBody();
                    if (null != resBody.getStatus()) {

                        if ("01".equals(resBody.getStatus().getStatusCode())) {
                            // A missing or empty module list leaves moduleList and the grid
                            // unchanged. Unlike the banner and category cards, no view is hidden.
                            if (null != resBody.getData() && resBody.getData().size() > 0) {
                                // In-place refill, because moduleAdapter was built over this list.
                                // If setupModuleGrid has not yet created the adapter, it is
                                // created here.
                                moduleList.clear();
                                moduleList.addAll(resBody.getData());
                                if (moduleAdapter == null) {
                                    setupModuleGrid();
                                } else {
                                    moduleAdapter.notifyDataSetChanged(); // 只需刷新数据
                                }
                            }
                        } else if ("02".equals(resBody.getStatus().getStatusCode())) {
                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resBody.getStatus().getStatusCode())) {

                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }

            }
        }, url);
    }

    /**
     * Category items arrive in the same BannerListBean shape as banners. Success with data refills
     * categoryList, rebuilds the adapter through setupCategoryList and shows the card; empty data
     * hides the card but keeps the old list.
     */
    private void loadCategories() {
        HashMap<String, Object> params = new HashMap<>();

        String url = ApiUrls.CATEGORY_LIST;

        HttpManager.getInstance().request(url, params, null, new ResponseCallback<BannerListBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(message, 0);
            }

            @Override
            public void onSuccess(BannerListBean bean) {
                LogUtils.log("onSuccess");
                if (null != bean && null != bean.getResponseBody()) {
                    BannerListBean.ResponseBodyBean resBody = bean.getResponseBody();
                    if (null != resBody.getStatus()) {

                        if ("01".equals(resBody.getStatus().getStatusCode())) {
                            if (null != resBody.getData() && resBody.getData().size() > 0) {
                                categoryList.clear();
                                categoryList.addAll(resBody.getData());
                                setupCategoryList();

                                cardView.setVisibility(View.VISIBLE);
                            } else {
                                cardView.setVisibility(View.GONE);

                            }
                        } else if ("02".equals(resBody.getStatus().getStatusCode())) {
                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resBody.getStatus().getStatusCode())) {

                            if (null != resBody.getStatus().getStatusMessage()) {
                                ToastUtils.showShortToast(resBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }

            }
        }, url);
    }


    /**
     * Every call installs a new layout manager and a new CentralMenuAdapter over moduleList,
     * replacing what the grid held. With 3 spans, 7 modules lay out as rows of 3, 3 and 1.
     */
    private void setupModuleGrid() {
        // 设置3列网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 初始化适配器
        moduleAdapter = new CentralMenuAdapter(moduleList, getContext());
        recyclerView.setAdapter(moduleAdapter);
    }


    /**
     * Sends no request. It rebuilds both adapters from the lists already in memory, so after a
     * resume the grid and category list show the data of the last successful loads.
     */
    private void refreshContent() {
        setupModuleGrid();
        setupCategoryList();
    }

    /**
     * Like setupModuleGrid, this replaces the layout manager and adapter on each call. The click
     * listener forwards the tapped title to onCategoryClick.
     */
    private void setupCategoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        hrRecyclerView.setLayoutManager(layoutManager);
        // 创建适配器
        categoryAdapter = new CentralAdapter(categoryList, getContext());

        // 设置适配器到RecyclerView
        hrRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnCentralClickListener(title -> onCategoryClick(title));
    }


    private void initViews() {

        // 创建自定义的 LayoutManager，禁用垂直滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁用垂直滚动
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        newsRecyclerView.setLayoutManager(layoutManager);


        /**
         * 设置Refresh的HeaderView.
         */
        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // Each pull sends all four requests at once. Only loadNews ends the refresh animation, in
        // both its success and failure paths, so the indicator stays until news answers.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadNews();
                loadBanners();
                loadCategories();
                loadModules();


            }
        });
        // Load-more, auto load-more and the footer height are all turned off, leaving pull-down
        // refresh as the only gesture. The footer is still attached with a zero finish duration.
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setFooterHeight(0);
        // autoRefresh(20) starts the refresh after a 20 ms delay, which runs the listener above
        // and sends the first round of all four requests. Because the start is delayed, initViews
        // has returned by then and newsAdapter, which loadNews's success callback uses, is already
        // assigned.
        mRefreshLayout.autoRefresh(20);

        // newsList is passed by reference, and loadNews later calls setData with this same list
        // after refilling it.
        newsAdapter = new NewsListAdapter(getContext(), newsList);

        // 设置点击事件监听器
        newsAdapter.setOnItemClickListener(new NewsListAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(int position) {
               WebViewActivity.launchedFromFragment = true ;
                HaLaInfoBean.ResponseBodyBean.DataBean dataBean = newsList.get(position);
                String shareTitle = dataBean.getShareTitle();
                String shareUrl = dataBean.getNewsJumpUrl();
                String shareImg = dataBean.getShareImg();
                String shareDesc = dataBean.getShareDesc();
                // News items pass the fixed share flag "3", while the carousel click handlers pass
                // each item's own isShare value.
                AppUtils.openWebView(getActivity(), shareTitle, shareUrl, shareDesc, shareImg, "3", false);
            }
        });
        newsRecyclerView.setAdapter(newsAdapter);
    }

    /**
     * 处理分类点击事件
     */
    private void onCategoryClick(String title) {

        // Only the two listed titles are passed to trackEvent; any other title does nothing. A
        // null title would throw NullPointerException from the string switch.
        switch (title) {
            case "服务指引":
            case "电子名片":
                trackEvent(title);
                break;


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         * 状态机防止onCreateView重新创建，判断rootView是否为null
         */
        if (null == rootView) {
            // Inflation, binding and initViews, which also schedules the first auto-refresh, run
            // only while no root view exists.
            rootView = inflater.inflate(R.layout.fragment_yang_ke, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }

        // The kept root view is detached from any earlier container, because Android will not add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onResume() {
        // When offline, the adapters are not rebuilt on resume. The module adapter may then not
        // exist until modules load or a later resume.
        if (isNetworkAvailable()) {
            // Sends no request: it only rebuilds the two adapters from held data. Fresh data comes
            // only from a refresh.
            refreshContent();
        }

        super.onResume();
    }

    /**
     * 开始轮播
     */
    @Override
    public void onStart() {
        super.onStart();
        // The image banner rotates only while the fragment is started; onStop stops it again.
        if (null != mBanner) mBanner.start();
    }

    /**
     * 停止轮播
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != mBanner) mBanner.stop();
    }
}
