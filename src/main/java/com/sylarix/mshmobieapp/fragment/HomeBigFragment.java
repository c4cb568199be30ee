/*
 * Drives the large-text home screen. It inflates and caches one layout, wires its clicks, and then
 * fires independent HTTP posts whose callbacks fill the banner pager, news carousel, notice
 * marquee, function grid, hot products, product tabs, message dot and activity popup. Every
 * response is checked the same way: status code "01" renders the data, while "02" and "03" only
 * toast the server's message. The banner and function-module callbacks each set a flag, and
 * checkLoadComplete closes the progress dialog and any pull-to-refresh only when both are set. A
 * Timer posts to a static Handler that advances a static ViewPager, and touch, lifecycle and
 * visibility callbacks toggle autoScroll.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sylarix.mshmobieapp.activity.AppNoDataActivity;
import com.sylarix.mshmobieapp.activity.BaoActivity;
import com.sylarix.mshmobieapp.activity.BusinessPlanListActivity;
import com.sylarix.mshmobieapp.activity.BusinessPlanListBigActivity;
import com.sylarix.mshmobieapp.activity.CardNewListActivity;
import com.sylarix.mshmobieapp.activity.CoverListActivity;
import com.sylarix.mshmobieapp.activity.CusEventPlanningActivity;
import com.sylarix.mshmobieapp.activity.CusManagerNewActivity;
import com.sylarix.mshmobieapp.activity.CusOperateActivity;
import com.sylarix.mshmobieapp.activity.IncrementActivity;
import com.sylarix.mshmobieapp.activity.InsureServiceActivity;
import com.sylarix.mshmobieapp.activity.MainActivity;
import com.sylarix.mshmobieapp.activity.MainBigActivity;
import com.sylarix.mshmobieapp.activity.MsgListActivity;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.QueryActivity;
import com.sylarix.mshmobieapp.activity.QuestionPieceHandleActivity;
import com.sylarix.mshmobieapp.activity.ReinsuranceActivity;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.adapter.BannerPagerAdapter;
import com.sylarix.mshmobieapp.adapter.FuncModuleGridAdapter;
import com.sylarix.mshmobieapp.adapter.HomeListAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ActDataBean;
import com.sylarix.mshmobieapp.bean.ActResponseBean;
import com.sylarix.mshmobieapp.bean.ActResultBean;
import com.sylarix.mshmobieapp.bean.BannerListBean;
import com.sylarix.mshmobieapp.bean.FuncModuleBean;
import com.sylarix.mshmobieapp.bean.HaLaInfoBean;
import com.sylarix.mshmobieapp.bean.HomeListBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.bean.NoticeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.TabListBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AgreementUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.AlwaysMarqueeTextView;
import com.sylarix.mshmobieapp.view.CustomDialog;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.NoticeView;
import com.sylarix.mshmobieapp.view.PopupImageDialog;
import com.sylarix.msinsurance.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yhy.gvp.widget.GridViewPager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Only MainBigActivity can host this fragment: initData, the scroll handler and onStart all cast
 * getActivity() to it, so any other host would throw ClassCastException.
 */
public class HomeBigFragment extends BaseFragment {
    /**
     * All views below are bound by ButterKnife in onCreateView against the cached root view, and
     * are usable only until onDestroy releases the binding.
     */
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewPager;
    @BindView(R.id.tv_prod_title_1)
    TextView tvProdTitle1;
    @BindView(R.id.iv_prod_1)
    ImageView ivProd1;
    @BindView(R.id.tv_prod_cont_1)
    TextView tvProdCont1;
    @BindView(R.id.tv_prod_title_2)
    TextView tvProdTitle2;
    @BindView(R.id.iv_prod_2)
    ImageView ivProd2;
    @BindView(R.id.tv_prod_cont_2)
    TextView tvProdCont2;
    @BindView(R.id.tv_prod_title_3)
    TextView tvProdTitle3;
    @BindView(R.id.iv_prod_3)
    ImageView ivProd3;
    @BindView(R.id.tv_prod_cont_3)
    TextView tvProdCont3;
    @BindView(R.id.noticeView)
    NoticeView noticeView;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.recyclerView_prod)
    RecyclerView recyclerViewProd;
    @BindView(R.id.recyclerView_her)
    RecyclerView recyclerViewHer;
    @BindView(R.id.layout_hot_prod)
    LinearLayout layoutHotProd;
    @BindView(R.id.view_line_height)
    View viewLine;
    @BindView(R.id.layout_game)
    LinearLayout layoutGame;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.ll_plan_layout)
    LinearLayout llPlanLayout;
    @BindView(R.id.ll_card_layout)
    LinearLayout llCardLayout;
    @BindView(R.id.grid_viewpager)
    GridViewPager gridViewPager;
    @BindView(R.id.indicator_container)
    MagicIndicator magicIndicator;
    @BindView(R.id.btn_change_style)
    Button changeStyleBtn;
    @BindView(R.id.ll_company_zz)
    LinearLayout llCompanyZz;
    @BindView(R.id.ll_company_ad)
    LinearLayout llCompanyAd;
    @BindView(R.id.simpleMarqueeView)
    MarqueeView simpleMarqueeView;
    @BindView(R.id.tv_always)
    AlwaysMarqueeTextView tvAlways;
    @BindView(R.id.ll_btm_layout)
    LinearLayout llBtmLayout;
    @BindView(R.id.ll_recyclerView_grid)
    LinearLayout llRecyclerViewGrid;
    @BindView(R.id.recyclerView_grid)
    RecyclerView recyclerViewGrid;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Message-center red dot. initData hides it before each load, and loadMessageBadge shows it
     * when a matching message entry arrives.
     */
    @BindView(R.id.view_dot)
    View viewDot;

    /**
     * ButterKnife.bind sets this once per cached root view; onDestroy unbinds it and sets it to
     * null, so a second unbind cannot happen.
     */
    Unbinder unbinder;
    /**
     * Holds the latest restriction dialog so its positive-button listener can dismiss it. Those
     * dialogs turn off dismiss-on-positive, so this reference is what closes them.
     */
    private CustomDialog dialog;
    /**
     * startAutoScroll creates this lazily and onDestroy cancels it. Its task runs on the timer's
     * own thread and only posts a message, which leaves the page change to scrollHandler on the
     * main thread.
     */
    private Timer timer;
    /**
     * Every timer tick checks this. It is cleared while a finger is down or moving on the pager,
     * in onPause, and when the fragment becomes invisible. It is set again on finger lift, in
     * onStart while the host shows tab 0, on becoming visible, and in initData.
     */
    private boolean autoScroll = true;
    /**
     * Set when the layout is inflated. setUserVisibleHint ignores hints before that, so a hint
     * cannot switch on scrolling for a pager that does not exist yet.
     */
    private boolean viewCreated = false;// fragment 视图是否已加载的标识
    private PageScrollHandler scrollHandler;
    /** 当前选中的页 */
    private static int currentPage;
    /**
     * Static, like currentPage and dotIndex, so the static PageScrollHandler can reach it. All
     * three are shared by every instance of this fragment, which is why initData resets the two
     * counters to zero.
     */
    private static ViewPager viewPager;
    /**
     * initData replaces this with a fresh empty list, and loadBanners replaces it with the server
     * list when that list has items. The touch listener, timer task, page listener and dots all
     * read its size.
     */
    private List<BannerListBean.ResponseBodyBean.DataBean> bannerList;
    /**
     * Built only by initDots, and only when there are at least two banners. selectDot indexes it
     * by position modulo its size.
     */
    private ArrayList<ImageView> dotViews;
    private boolean actDialogShown;//本次生命周期中活动弹窗是否已经展示过，true代表已经展示了弹框了
    private static int dotIndex;//当前选中的小圆点
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;
    /**
     * bannerLoaded and funcLoaded are the two flags checkLoadComplete waits on. initData clears
     * both before each round of requests.
     */
    private boolean bannerLoaded;
    private boolean funcLoaded;
    private boolean productLoaded;
    /**
     * Product ids behind the three hot-product slots, filled by showHotProds from the first three
     * products. If a slot's id is empty, a tap on that slot opens the no-data screen instead of a
     * plan.
     */
    private String prodCode1 = "";
    private String prodCode2 = "";
    private String prodCode3 = "";
    /**
     * Each slot's kind is passed along with its code. openPlanWeb hands it to WebViewActivity as
     * the share image.
     */
    private String prodKind1 = "";
    private String prodKind2 = "";
    private String prodKind3 = "";
    /**
     * initData recreates this over the current productList every time it runs; loadProducts later
     * pushes the server list in through updateItems.
     */
    HomeListAdapter productAdapter;
    /**
     * loadTabs keeps tabFragments and tabList index-aligned: fragment i shows the products of tab
     * i, and TabPagerAdapter returns that tab's name as page i's title.
     */
    private TabPagerAdapter tabAdapter;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private final List<TabListBean.ResponseBodyBean.DataBean> tabList = new ArrayList<>();

    /**
     * 切换选中的小圆点
     *
     * @param position
     */
    private void selectDot(int position) {
        // The modulo keeps an ever-growing page index inside the dot list: with three dots, page 7
        // lights dot 1. The new dot is lit before the previous one is reset, and dotIndex then
        // moves so the next call knows which dot to reset.
        dotViews.get(position % dotViews.size()).setImageResource(R.drawable.dot_focused);// 把选中的page对应的小点设选中状态
        dotViews.get(dotIndex).setImageResource(R.drawable.dot_normal);// 把上次选中的小点设不选中状态
        dotIndex = position % dotViews.size();
    }

    /**
     * Pauses auto-scroll while a finger is down or moving, and resumes it on any other action such
     * as lift or cancel. When there is exactly one banner it returns true, which consumes the
     * touch so the single page cannot be dragged; otherwise the pager handles the gesture
     * normally.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    autoScroll = false;
                    break;
                default:
                    autoScroll = true;
                    break;
            }
            if (bannerList != null && bannerList.size() == 1) {
                return true;
            }
            return false;
        }
    };
    /**
     * Keeps currentPage in step with the visible page, so after a manual swipe the next timer tick
     * continues from where the user stopped. It also moves the highlighted dot to the matching
     * banner: page 5 with 3 banners lights dot 2.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (bannerList != null && bannerList.size() > 0) {
                selectDot(currentPage % bannerList.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Inflated once and cached. Later onCreateView calls return this same view, so the bound
     * fields and loaded data survive view recreation.
     */
    private View rootView;

    /**
     * Main-thread receiver for the timer's messages. It holds the activity through a weak
     * reference, so a queued message cannot keep it alive, and it skips the page change once that
     * reference has been cleared. Any message advances the shared page index by one, whatever its
     * what value.
     */
    public static class PageScrollHandler extends Handler {

        private WeakReference<MainBigActivity> activityRef;

        public PageScrollHandler(MainBigActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                // The pager is driven by an index that only grows; onPageSelected maps it back
                // onto the banner list with a modulo to pick the dot.
                currentPage++;
                viewPager.setCurrentItem(currentPage);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Resets load state and fires every home request. It runs once from onCreateView and again on
     * each pull-to-refresh. Responses arrive asynchronously and in any order, which is why
     * completion is tracked by flags rather than by call order. The progress dialog opened in
     * initViews is closed by checkLoadComplete.
     */
    private void initData() {
        bannerLoaded = false;
        funcLoaded = false;
        autoScroll = true;
        currentPage = 0;
        dotIndex = 0;

        bannerList = new ArrayList<>();
        // Only one handler is created per fragment instance; onDestroy clears its queue and sets
        // it to null.
        if (scrollHandler == null) {
            scrollHandler = new PageScrollHandler((MainBigActivity) getActivity());
        }

        // Hidden before each load because loadMessageBadge can only make the dot visible, never
        // hide it.
        viewDot.setVisibility(View.GONE);//消息中心的红点

        loadBanners();
        loadFuncModules();
        loadNews();
        loadNotice();

        // Products, the message dot and the activity popup all post agent data read from
        // preferences, so they are skipped for a user who is not logged in.
        if (PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
            ((MainBigActivity) getActivity()).loadUserInfo();//获取代理人信息

            loadProducts();//获取热门产品列表
            loadMessageBadge();//消息中心的红点
            requestActPopup();//活动弹框
        }

        loadTabs();
        // The adapter is built over the current productList, which starts empty, so the list shows
        // nothing until loadProducts delivers. A row click maps its position back into productList
        // through openProductDetail.
        productAdapter = new HomeListAdapter(getContext(), productList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerViewProd.setLayoutManager(manager);
        recyclerViewProd.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openProductDetail(position);
            }
        });
    }

    /**
     * 获取活动弹框
     */
    private void requestActPopup() {
        // Asks for popup type "1" for the agent's branch channel. A "01" reply that carries data
        // is handed to showActDialog, which shows the popup at most once per fragment instance.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("popType", "1");
        paramMap.put("agentChanel", PrefUtils.getString2(APPApplication.getAppContext(), "user_branch_code", ""));
        HttpManager.getInstance().post(ApiUrls.actPopupUrl, paramMap, null, new ResponseCallback<ActResponseBean>() {

            @Override
            public void onFailure(String msg) {
                //获取弹窗信息失败
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(ActResponseBean bean) {
                LogUtils.d("onSuccess");
                // Each nested check stops silently on a missing body, status or data; only the
                // explicit "02" and "03" branches give the user any feedback. The same pattern
                // repeats in every loader below.
                if (bean != null && bean.getResponseBody() != null) {
                    ActResultBean actResultBean = bean.getResponseBody();
                    if (actResultBean.getStatus() != null) {
                        if ("01".equals(actResultBean.getStatus().getStatusCode())) {
                            if (actResultBean.getData() != null) {
                                showActDialog(actResultBean.getData());
                            }
                        } else if ("02".equals(actResultBean.getStatus().getStatusCode())) {
                            //业务失败
                            if (actResultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(actResultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(actResultBean.getStatus().getStatusCode())) {
                            //系统异常
                            if (actResultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(actResultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.newsListUrl);
    }

    /**
     * 加载Banner动画图片
     */
    private void loadBanners() {
        // Posts an empty body. Both callbacks set bannerLoaded and call checkLoadComplete before
        // looking at the payload, so even a bad or unexpected reply ends the progress dialog once
        // the function modules are in.
        HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().post(ApiUrls.bannerListUrl, map, null, new ResponseCallback<BannerListBean>() {

            @Override
            public void onFailure(String msg) {
                bannerLoaded = true;
                checkLoadComplete();
                LogUtils.d("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(BannerListBean bean) {
                LogUtils.d("onSuccess");
                bannerLoaded = true;
                checkLoadComplete();
                if (bean != null && bean.getResponseBody() != null) {
                    BannerListBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                if (responseBody.getData().size() > 0) {
                                    // The list is replaced and the pager rebuilt only for a
                                    // non-empty reply. An empty reply leaves the empty list that
                                    // initData created, so the timer does not scroll and no dots
                                    // are built.
                                    bannerList = responseBody.getData();
                                    setupBannerPager();
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.bannerListUrl);
    }

    /**
     * 加载HaLaInfo
     */
    private void loadNews() {
        // Fetches type "1" news for the agent's branch and feeds the image carousel. newsList is
        // cleared and refilled in place before initBanner reads its picture URLs.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("newsType", "1");
        paramMap.put("agentChanel", PrefUtils.getString2(APPApplication.getAppContext(), "user_branch_code", ""));
        HttpManager.getInstance().post(ApiUrls.newsListUrl, paramMap, null, new ResponseCallback<HaLaInfoBean>() {

            @Override
            public void onFailure(String msg) {
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(HaLaInfoBean bean) {
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    HaLaInfoBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                                newsList.clear();
                                newsList.addAll(responseBody.getData());
                                initBanner();
                                // cardView is hidden in both outcomes; only the carousel's
                                // visibility depends on whether any news came back.
                                cardView.setVisibility(View.GONE);
                                mBanner.setVisibility(View.VISIBLE);
                            } else {
                                cardView.setVisibility(View.GONE);
                                mBanner.setVisibility(View.GONE);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.newsListUrl);
    }

    /**
     * 消息中心红点
     */
    private void loadMessageBadge() {
        // Queries the first page of up to ten message entries for the agent and organisation
        // codes, with the paging map placed under the key pageingInfo.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "1");
        pagingInfo.put("pageSize", "10");
        map.put("pageingInfo", pagingInfo);
        map.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        map.put("manageCom", PrefUtils.getString2(getContext(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.msgMenuUrl, map, null, new ResponseCallback<MsgMenuBean>() {

            @Override
            public void onFailure(String msg) {
                // Both callbacks close any progress dialog still showing, including the one
                // initViews opened, whether or not the banner and function requests have answered.
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(MsgMenuBean bean) {
                dismissProgressDialogIfAttached();
                if (bean != null && bean.getResponseBody() != null) {
                    MsgMenuBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            List<MsgMenuBean.ResponseBodyBean.MenuItem> data = responseBody.getData().getMessageInfos();
                            for (MsgMenuBean.ResponseBodyBean.MenuItem item : data) {
                                // The dot turns on as soon as any entry has menuPrevious "0" and
                                // readingState "02". Later entries cannot turn it off, and
                                // initData hides it before each reload.
                                if (TextUtils.equals("0", item.menuPrevious) && TextUtils.equals(item.readingState, "02")) {
                                    viewDot.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.msgMenuUrl);
    }

    /**
     * 加载公告的具体详情
     */
    private void loadNotice() {
        // The notice view is hidden before the request, and neither callback changes it. Only the
        // first notice's title is used, placed on the scrolling text view that opens the message
        // list when tapped.
        noticeView.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        map.put("orgCode", PrefUtils.getString2(getContext(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.noticeListUrl, map, null, new ResponseCallback<NoticeListBean>() {
            @Override
            public void onFailure(String msg) {
                // The failure path sets bannerLoaded and calls checkLoadComplete, the same flag
                // and check that loadBanners uses.
                bannerLoaded = true;
                checkLoadComplete();
                llCompanyAd.setVisibility(View.GONE);
                LogUtils.d("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }

            @Override
            public void onSuccess(NoticeListBean bean) {
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    NoticeListBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                                String s = responseBody.getData().get(0).getNoticeTitle();
                                // A title shorter than 30 characters is padded with ideographic
                                // spaces (U+3000) up to 30, so a 12-character title gets 18 spaces
                                // appended and scrolls past a blank stretch. A longer title is
                                // left unchanged.
                                if (s.length() < 30) {
                                    for (int i = s.length(); i < 30; i++) {
                                        s += "　";
                                    }
                                }
                                tvAlways.setText(s);
                                // The company ad row is set to GONE on every path of both
                                // callbacks.
                                llCompanyAd.setVisibility(View.GONE);

                            } else {
                                llCompanyAd.setVisibility(View.GONE);
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                            llCompanyAd.setVisibility(View.GONE);
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                            llCompanyAd.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, ApiUrls.noticeListUrl);
    }

    /**
     * The first tick comes 3000 ms after scheduling, then one every 3500 ms. A tick posts only
     * when autoScroll is on, there are at least two banners and the handler still exists, so with
     * a single banner, a paused screen or a destroyed fragment the pager stays still. Each call
     * adds another task to the same timer; initViews calls it once per cached root view.
     */
    public void startAutoScroll() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (autoScroll && bannerList != null && bannerList.size() > 1 && scrollHandler != null) {
                    scrollHandler.sendEmptyMessage(1);
                }
            }
        }, 3000, 3500);
    }

    /**
     * Tears down in order: the view bindings, then the timer so no new ticks are posted, then the
     * handler's queued messages, then the flipping notice view and the banner.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (timer != null) {
            // dotIndex is static and would otherwise outlive this instance. initData also resets
            // it for the next load.
            dotIndex = 0;
            timer.cancel();
        }
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            // The timer task checks for a null handler, so once this is cleared, later ticks stop
            // posting.
            scrollHandler = null;
        }
        if (noticeView != null) noticeView.stopFlipping();
        if (mBanner != null) mBanner.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only scrolling stops here. onStart switches it back on, and only when the host's
        // currentTab is 0.
        autoScroll = false;
        super.onPause();
    }

    /**
     * 校验限制销售相关
     *
     * @param prodCode
     */
    private void checkAgentAndBuy(final String prodCode, final String prodKind, final String prodName) {
        // 创建进度条
        showProgressDialog("", v -> {
            // Cancelling the progress dialog also cancels the pending request, using the same key
            // (loginUserInfoUrl) that is passed as the last argument of the post below, and then
            // shows a failure toast.
            v.dismiss();
            HttpManager.getInstance().cancel(ApiUrls.loginUserInfoUrl);
            ToastUtils.showWarnToast("获取代理人信息失败", 0);
        });

        // Refreshes the agent's details with the standard user parameters before a sale is
        // allowed. A successful reply is saved locally through BaseActivity.saveUserInfo, so the
        // stored profile is updated even when the sale is then refused.
        Map<String, Object> paramMap = AppHelper.buildUserParams(getContext());
        HttpManager.getInstance().post(ApiUrls.loginUserInfoUrl, paramMap, null, new ResponseCallback<LoginUserInfoQueryBean>() {

            @Override
            public void onFailure(String msg) {
                dismissProgressDialogIfAttached();
                LogUtils.d("onFailure");
                if (!getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                }
            }

            @Override
            public void onSuccess(LoginUserInfoQueryBean bean) {
                dismissProgressDialogIfAttached();
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                //将返回的用户信息也更新到本地
                                BaseActivity activity = (BaseActivity) getActivity();
                                activity.saveUserInfo(responseBody.getData());
                                String uwlevel = responseBody.getData().getUwlevel();
                                // Underwriting levels C and D, upper or lower case, block the sale
                                // with a dialog that cannot be cancelled. Any other value, null
                                // included, opens the plan page.
                                if ("C".equals(uwlevel) || "c".equals(uwlevel) || "D".equals(uwlevel) || "d".equals(uwlevel)) {
                                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("C和D类业务员无法销售该产品！");
                                    builder.setCancelable(false);
                                    builder.setCancelableOnTouchOutside(false);
                                    builder.setDismissOnPositive(false);
                                    // This dialog does not close on its positive button by itself,
                                    // so the lambda dismisses it through the dialog field. That
                                    // field is assigned just below, before the button can be
                                    // tapped.
                                    builder.setPositiveButton("确定", v -> dialog.dismiss());
                                    dialog = builder.create();
                                    dialog.show();
                                } else {
                                    openPlanWeb(prodCode, prodKind, prodName);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                            } else {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast("后台服务调用异常", 0);
                                }
                            }
                        } else {
                            if (!getActivity().isDestroyed()) {
                                ToastUtils.showWarnToast("后台服务调用异常", 0);
                            }
                        }
                    } else {
                        if (!getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast("后台服务调用异常", 0);
                        }
                    }
                } else {
                    if (!getActivity().isDestroyed()) {
                        ToastUtils.showWarnToast("后台服务调用异常", 0);
                    }
                }
            }
        }, ApiUrls.loginUserInfoUrl);
    }

    @Override
    public void onStart() {
        // Auto-scroll resumes only when the host's currentTab is 0; otherwise it keeps whatever
        // value it had.
        if (((MainBigActivity) getActivity()).currentTab == 0) {
            autoScroll = true;
        }
        super.onStart();
        // The marquee and news banner run only between onStart and onStop, so neither animates
        // while the screen is not visible.
        simpleMarqueeView.startFlipping();
        mBanner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        simpleMarqueeView.stopFlipping();
        mBanner.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built, bound and loaded once per fragment instance. Later calls skip all of
        // that and just reuse the cached view.
        if (rootView == null) {
            viewCreated = true;
            rootView = inflater.inflate(R.layout.fragment_home_big, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Wires the static click handlers, sizes layouts relative to the screen width, attaches the
     * banner pager and starts its timer, and opens the progress dialog that checkLoadComplete
     * later closes. It must run after ButterKnife.bind and after rootView is set, because it uses
     * both.
     */
    private void initViews() {
        changeStyleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("切回标准版后，将会解除文字放大和功能简化的效果。");
                builder.setCancelable(true);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(true);
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the changeStyle preference, then starts MainActivity and finishes
                        // the current host activity.
                        PrefUtils.putBoolean2(getContext(), "changeStyle", false);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                final CustomDialog dialog = builder.create();
                dialog.show();
            }
        });
        llPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BusinessPlanListBigActivity.class));
            }
        });
        llCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CardNewListActivity.class));
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("确认退出登录吗?");
                builder.setCancelable(true);
                builder.setCancelableOnTouchOutside(false);
                builder.setDismissOnPositive(true);
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
                final CustomDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Every height below is a fraction of the screen width, truncated to whole pixels. On a
        // 1080-pixel-wide screen the game strip gets 144 (1080 × 0.1336 = 144.29), the banner area
        // 972, and the hot-product block 658 (658.8 truncated).
        final int screenWidth = AppUtils.getScreenWidth(getActivity());

        if (llRecyclerViewGrid != null) {
            llRecyclerViewGrid.setVisibility(View.GONE);
        }
        viewLine.setVisibility(View.VISIBLE);
        layoutGame.setVisibility(View.GONE);
        ViewGroup.LayoutParams gameLayoutParams = layoutGame.getLayoutParams();
        gameLayoutParams.height = Double.valueOf(screenWidth * 0.1336).intValue();
        layoutGame.setLayoutParams(gameLayoutParams);
        layoutGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes straight to the Game H5 page. Anyone else is sent to login
                // with request code 6, after which onActivityResult reloads the function modules.
                if (PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
                    String url = AppUtils.getH5Url("Game");
                    AppUtils.openWebView(getActivity(), "", url, false);
                } else {
                    Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
                    startActivityForResult(intent, 6);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = rlViewPager.getLayoutParams();
        layoutParams.height = Double.valueOf(screenWidth * 0.90).intValue();
        rlViewPager.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutHotParams = layoutHotProd.getLayoutParams();
        layoutHotParams.height = Double.valueOf(screenWidth * 0.61).intValue();
        layoutHotProd.setLayoutParams(layoutHotParams);

        // Assigned to the static field before the timer starts, so the handler has a pager to move
        // from the first tick.
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnTouchListener(touchListener);
        startAutoScroll();

        //刷新相应的数据
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        header.setHeaderHeight(100.0F);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            // A refresh blanks the marquee, stops the news banner and reruns initData.
            // checkLoadComplete finishes the spinner once the banner and function requests have
            // both answered.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                simpleMarqueeView.startWithText("");
                mBanner.stop();
                initData();
            }
        });

        // checkLoadComplete dismisses this dialog. Cancelling it only hides it and leaves the
        // requests running.
        showProgressDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgressDialogIfAttached();
            }
        });

        tvAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgListActivity.start(getContext());
            }
        });
    }

    /**
     * Tells the server this phone number is logging out, but the reply only changes the message
     * shown. Every branch of onSuccess ends in clearSessionAndExit, and so does onFailure unless
     * the host activity is already destroyed.
     */
    private void logout() {
        showProgressDialog("", null);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobilePhone", PrefUtils.getString2(getContext(), "user_phone", ""));
        HttpManager.getInstance().post(ApiUrls.logoutUrl, paramMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String msg) {
                LogUtils.d("onFailure");
                dismissProgressDialogIfAttached();
                if (!getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, 0);
                    clearSessionAndExit();
                }
            }

            @Override
            public void onSuccess(ResponseBaseBean bean) {
                LogUtils.d("onSuccess");
                dismissProgressDialogIfAttached();
                if (bean != null && bean.getResponseBody() != null) {
                    ResponseBaseBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            clearSessionAndExit();
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                                clearSessionAndExit();
                            } else {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast("登出失败", 0);
                                }
                                clearSessionAndExit();
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                                }
                                clearSessionAndExit();
                            } else {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast("登出异常", 0);
                                }
                                clearSessionAndExit();
                            }
                        } else {
                            if (!getActivity().isDestroyed()) {
                                ToastUtils.showWarnToast("登出异常", 0);
                            }
                            clearSessionAndExit();
                        }
                    } else {
                        if (!getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast("登出异常", 0);
                        }
                        clearSessionAndExit();
                    }
                } else {
                    if (!getActivity().isDestroyed()) {
                        ToastUtils.showWarnToast("登出异常", 0);
                    }
                    clearSessionAndExit();
                }
            }
        }, ApiUrls.logoutUrl);
    }

    /**
     * Clears the stored user info before exiting, so the session data is gone before the login
     * screen opens. exitApp is called first, and then VerifyLoginActivity is started with
     * isFromExitLogin set to true.
     */
    private void clearSessionAndExit() {
        PrefUtils.clearUserInfo(getActivity());
        APPApplication.getInstance().exitApp();
        Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
        intent.putExtra("isFromExitLogin", true);
        startActivity(intent);
    }

    /**
     * 检查加载是否全部完成
     */
    private void checkLoadComplete() {
        // Both flags are required, so whichever of the banner and function requests answers second
        // closes the progress dialog and ends any running pull-to-refresh. The null check covers a
        // callback that arrives after the bindings were released.
        if (bannerLoaded && funcLoaded) {
            dismissProgressDialogIfAttached();
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    private void setupBannerPager() {
        // The dots are rebuilt first, so dotViews matches the new list before any page selection
        // reaches selectDot.
        initDots();

        // Keeps up to three pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(3);

        BannerPagerAdapter adapter = new BannerPagerAdapter(rlViewPager, getActivity(), bannerList);
        viewPager.setAdapter(adapter);

        // A banner tap only reports the tracking event through reportBuried; the tapped bean is
        // not used here.
        adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(BannerListBean.ResponseBodyBean.DataBean bannerBean) {
                // 埋点上传
                reportBuried();
            }
        });
    }

    /**
     * 初始化资讯轮播图
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initBanner() {
        // Collects one picture URL per news item in list order, so a carousel position equals the
        // newsList index that the click listener reads.
        ArrayList<String> arrayList = new ArrayList<>();
        for (HaLaInfoBean.ResponseBodyBean.DataBean bean : newsList) {
            arrayList.add(bean.getNewsPictureUrl());
        }
        // The carousel spans the screen width minus 30 dp and is a quarter as tall. On a
        // 1080-pixel screen at density 3, 30 dp is 90 px, giving 990 px wide and 990 / 4 = 247 px
        // high after integer division.
        int screenWidth = AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(getContext(), 30.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth / 4;
        mBanner.setLayoutParams(layoutParams);

        mBanner.setAdapter(new BannerImageAdapter<String>(arrayList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Glide fits each image and rounds its corners by 10 pixels; the outline set below
                // clips the banner view itself to the same radius.
                Glide.with(holder.itemView)
                        .load(data)
                        .fitCenter()
                        .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10)))
                        .into(holder.imageView);
            }

            // 创建适配器
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return new BannerImageHolder(imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new RectangleIndicator(getContext()));
        // Outline clipping needs API 21, which is what the RequiresApi annotation on this method
        // declares.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
            }
        });
        mBanner.setClipToOutline(true);
        mBanner.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                // The openFromHome flag is set on every tap, whichever branch follows.
                WebViewActivity.openFromHome = true;

                HaLaInfoBean.ResponseBodyBean.DataBean dataBean = newsList.get(position);
                String newsTitle = dataBean.getNewsTitle();
                String newsJumpUrl = dataBean.getNewsJumpUrl();
                String isShare = dataBean.getIsShare();
                String shareImg = dataBean.getShareImg();
                String shareDesc = dataBean.getShareDesc();
                String url = AppUtils.buildWebUrl(getContext(), newsJumpUrl);
                // The jump URL is matched by substring, and the first match wins. doctorActList
                // requires login, customerVisit depends on the agent's branch code, and
                // retirementPlanning is tracked before opening. Anything else opens the shared web
                // view with the item's share settings.
                if (newsJumpUrl.contains("doctorActList")) {
                    if (!PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
                        Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
                        startActivityForResult(intent, 6);
                    } else
                        AppUtils.openShareWebView(getActivity(), newsTitle, url, shareDesc, shareImg, isShare, false, false);
                } else if (newsJumpUrl.contains("customerVisit")) {
                    String agentBranch = PrefUtils.getString2(getContext(), "user_branch_code", "");
                    // Branch "1" opens the customer operation log H5 page and branch "4" the
                    // native planning screen. Any other branch, an empty preference included,
                    // falls back to the news link.
                    switch (agentBranch) {
                        case "1":
                            String h5Url = AppUtils.getH5Url("delineation/customerOperationLog");
                            AppUtils.openWebView(getActivity(), "客户经营日志", h5Url, true);
                            break;
                        case "4":
                            Intent customIntent = new Intent(getActivity(), CusEventPlanningActivity.class);
                            startActivity(customIntent);
                            break;
                        default:
                            AppUtils.openShareWebView(getActivity(), newsTitle, url, shareDesc, shareImg, isShare, false, false);
                            break;
                    }
                } else if (newsJumpUrl.contains("retirementPlanning")) {
                    trackEvent("“百岁人生”养老缺口计算器-banner入口");
                    AppUtils.openShareWebView(getActivity(), newsTitle, url, shareDesc, shareImg, isShare, false, false);
                } else {
                    AppUtils.openShareWebView(getActivity(), newsTitle, url, shareDesc, shareImg, isShare, false, false);
                }
            }
        });
    }

    /**
     * Rebuilds one dot per banner, with the first one focused, but only when there are two or more
     * banners. With one banner the container is hidden and dotViews is left untouched.
     */
    private void initDots() {
        if (llPointContainer != null) {
            if (bannerList.size() > 1) {
                llPointContainer.setVisibility(View.VISIBLE);
                dotViews = new ArrayList<>();
                // 初始化引导页的小圆点
                llPointContainer.removeAllViews();
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView view = new ImageView(getActivity());
                    view.setImageResource(R.drawable.dot_normal);
                    if (i == 0) {
                        view.setImageResource(R.drawable.dot_focused);
                    }

                    // 初始化小圆点的布局参数
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each dot is a 10 dp square with half its width as margin on each side, so
                    // neighbouring dots sit 10 dp apart. At density 3 that is 30 px dots with 15
                    // px margins.
                    params.height = Float.valueOf(DensityUtils.dp2px(getActivity(), 10.0F)).intValue();
                    params.width = Float.valueOf(DensityUtils.dp2px(getActivity(), 10.0F)).intValue();

                    params.setMargins(params.width / 2, 0, params.width / 2, 0);

                    view.setLayoutParams(params);

                    dotViews.add(view);

                    llPointContainer.addView(view);
                }
            } else {
                llPointContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the function modules in a paged grid and binds a dot indicator to its pages. The
     * indicator appears only for more than 10 modules, i.e. more than one page at ten per page. A
     * click comes back with the module's position and goes to handleFuncClick together with this
     * same list.
     */
    private void setupGridPager(final List<FuncModuleBean.ResponseBodyBean.DataBean> funcModules) {
        recyclerViewGrid.setVisibility(View.GONE);
        gridViewPager.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(funcModules.size() > 10 ? View.VISIBLE : View.GONE);
        FuncModuleGridAdapter adapter = new FuncModuleGridAdapter(getContext(),R.layout.item_home_grid_recyclerview ,funcModules);
        gridViewPager.setGVPAdapter(adapter);
        // 每页 10 个功能，指示器按页数显示小圆点
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The page count is size / 10 rounded up: 23 modules give 2 full pages plus 1
                // partial, so 3 dots, while exactly 20 give 2.
                int count = funcModules.size() / 10;
                int size = funcModules.size() % 10;
                count = size > 0 ? count + 1 : count;
                return funcModules == null ? 0 : count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each page title is a single dot image that switches to the selected drawable
                // while its page is current.
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = View.inflate(context, R.layout.single_image_layout, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
                imageView.setImageResource(R.drawable.dot_normal);
                titleView.setContentView(view);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int i, int i1) {
                        imageView.setImageResource(R.drawable.dot_normal);
                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        imageView.setImageResource(R.drawable.dot);
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn, so the dot images alone show which page is
                // selected.
                return null;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // This binding lets grid page changes drive which dot is selected.
        ViewPagerHelper.bind(magicIndicator, gridViewPager);
        adapter.setOnFuncClickListener(new FuncModuleGridAdapter.OnFuncClickListener() {
            @Override
            public void onFuncClick(int position) {
                handleFuncClick(position, funcModules);
            }
        });
    }

    /**
     * Serves the prebuilt fragments from tabFragments and takes each title from tabList at the
     * same index, so the two lists must be rebuilt together, as loadTabs does.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getCodeName();
        }
    }

    /**
     * Opens the tapped row of productList in an H5 page. In custom-plan mode it reports the
     * plan-customisation event, stores the product name in WebViewActivity.pdfName and opens
     * makePlan. Otherwise it reports the detail event and opens productFeature with the saved
     * questId. Both pass the product's sid as goodsId.
     */
    private void openProductDetail(int position) {
        String url;
        if (ApiUrls.isCustomPlanMode) {
            AppUtils.reportEvent(getActivity(), "C_2_4_5", "2", "4", "计划书定制", "5", "2");
            WebViewActivity.pdfName = productList.get(position).getProductName();
            String h5Url = AppUtils.getH5Url("makePlan");
            // The id is appended with & rather than ?, directly after whatever getH5Url returns.
            url = h5Url + "&goodsId=" + productList.get(position).getSid();
        } else {
            AppUtils.reportEvent(getActivity(), "C_12_1_3", "12", "1", "产品详情", "3", "2");
            String h5Url = AppUtils.getH5Url("productFeature");
            url = h5Url + "&goodsId=" + productList.get(position).getSid()
                    + "&questionId=" + PrefUtils.getString2(getActivity(), "questId", "");
        }
        AppUtils.openWebView(getActivity(), "", url, false);
    }

    /**
     * 打开计划书网页版
     *
     * @param sid
     * @param prodKind
     * @param title
     */
    private void openPlanWeb(String sid, String prodKind, String title) {
        // These static fields are set before the web view opens. A null or empty title is stored
        // as an empty string, and the share content is always cleared.
        WebViewActivity.openFromHome = true;
        WebViewActivity.shareImage = prodKind;
        WebViewActivity.shareTitle = TextUtils.isEmpty(title) ? "" : title;
        WebViewActivity.shareContent = "";
        String h5Url = AppUtils.getH5Url("makePlan");
        String url = h5Url + "&goodsId=" + sid;
        AppUtils.openWebView(getActivity(), "", url, false);
    }

    /**
     * 显示活动弹框
     *
     * @param dataBean
     */
    private void showActDialog(ActDataBean dataBean) {
        // actDialogShown is never reset during the fragment's life, so a pull-to-refresh may fetch
        // the popup again but it is shown at most once per instance.
        if (!actDialogShown) {
            LogUtils.d("showActDialog2=" + dataBean);
            actDialogShown = true;
            PopupImageDialog d = new PopupImageDialog(getActivity(), dataBean);
            d.show();
        }
    }

    /**
     * Handles taps on the three hot-product slots. Without login it opens VerifyLoginActivity with
     * request code 6. With login it reports the entry event and reads the slot's id, kind and
     * displayed title; the branch below then decides whether the plan opens.
     */
    @OnClick({R.id.layout_prod1, R.id.layout_prod2, R.id.layout_prod3})
    public void onViewClicked(View view) {
        if (PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
            AppUtils.reportEvent(getActivity(), "C_1_1_11", "1", "1", "热门产品入口", "11", "2");
            String sid = "";
            String prodKind = "";
            String title = "";
            switch (view.getId()) {
                case R.id.layout_prod1:
                    sid = prodCode1;
                    prodKind = prodKind1;
                    title = tvProdTitle1.getText().toString();
                    break;
                case R.id.layout_prod2:
                    sid = prodCode2;
                    prodKind = prodKind2;
                    title = tvProdTitle2.getText().toString();
                    break;
                case R.id.layout_prod3:
                    sid = prodCode3;
                    prodKind = prodKind3;
                    title = tvProdTitle3.getText().toString();
                    break;
            }
            // This one id goes through the remote underwriting-level check in checkAgentAndBuy. An
            // empty id shows the no-data screen, and every other id is checked only against the
            // stored authCode.
            if ("00000004".equals(sid)) {
                checkAgentAndBuy(sid, prodKind, title);
            } else if (TextUtils.isEmpty(sid)) {
                AppNoDataActivity.start(getContext());
            } else {
                String authCode = PrefUtils.getString2(getContext(), "authCode", "");
                // authCode "1" blocks only titles containing 分红型 or 万能型, while "0" blocks every
                // product; any other value, an empty preference included, opens the plan. For
                // example, a title containing 分红型 is refused with authCode "1" but opens with "2".
                if (TextUtils.equals("1", authCode) && (title.contains("分红型") || title.contains("万能型"))) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("代理人资质未达成授权条件，无法销售产品");
                    builder.setCancelable(false);
                    builder.setCancelableOnTouchOutside(false);
                    builder.setDismissOnPositive(false);
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                } else if (TextUtils.equals("0", authCode)) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("代理人资质未达成授权条件，无法销售产品");
                    builder.setCancelable(false);
                    builder.setCancelableOnTouchOutside(false);
                    builder.setDismissOnPositive(false);
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                } else {
                    openPlanWeb(sid, prodKind, title);
                }
            }
        } else {
            Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * 加载热门产品列表
     */
    private void loadProducts() {
        // Loads hot products for the agent's person type, agent code and organisation code. On
        // success the field is replaced by the server list, pushed into the row adapter, and
        // copied into the three top slots.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("personType", PrefUtils.getString2(getActivity(), "PERSON_TYPE", ""));
        paramMap.put("agentCode", PrefUtils.getString2(getActivity(), "user_agent_code", ""));
        paramMap.put("orgCode", PrefUtils.getString2(getActivity(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.homeListUrl, paramMap, null, new ResponseCallback<HomeListBean>() {
            @Override
            public void onFailure(String msg) {
                productLoaded = true;
                checkLoadComplete();
                LogUtils.d("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }
            @Override
            public void onSuccess(HomeListBean bean) {
                productLoaded = true;
                checkLoadComplete();
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    HomeListBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().getProductList() != null) {
                                // productList now refers to the response's list, and
                                // openProductDetail and showHotProds read this same list.
                                productList = responseBody.getData().getProductList();
                                productAdapter.updateItems(productList);
                                showHotProds();
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.homeListUrl);
    }

    /**
     * 热门产品的前三个显示在上方的三个入口, 入口的产品编码取自列表
     */
    private void showHotProds() {
        // Fills up to three slots from the head of productList. The codes start empty, so a short
        // list leaves the remaining slots without an id: with two products, prodCode3 is "" and
        // tapping the third slot opens the no-data screen. A slot that is not filled keeps its
        // earlier text and image.
        TextView[] titles = {tvProdTitle1, tvProdTitle2, tvProdTitle3};
        TextView[] contents = {tvProdCont1, tvProdCont2, tvProdCont3};
        ImageView[] images = {ivProd1, ivProd2, ivProd3};
        String[] codes = {"", "", ""};
        for (int i = 0; i < 3 && i < productList.size(); i++) {
            codes[i] = productList.get(i).getSid();
            titles[i].setText(productList.get(i).getProductName());
            contents[i].setText(productList.get(i).getProductInfoTxt());
            // Loading through the fragment ties each Glide request to the fragment's lifecycle.
            Glide.with(this).load(productList.get(i).getProductImg()).into(images[i]);
        }
        prodCode1 = codes[0];
        prodCode2 = codes[1];
        prodCode3 = codes[2];
    }

    /**
     * 加载产品分类标签
     */
    private void loadTabs() {
        // Requests the first page of up to ten product categories. Neither the request nor the way
        // the response is handled depends on login.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "1");
        pagingInfo.put("pageSize", "10");
        paramMap.put("pagingInfo", pagingInfo);
        HttpManager.getInstance().post(ApiUrls.tabListUrl, paramMap, null, new ResponseCallback<TabListBean>() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showWarnToast(msg, 0);
            }
            @Override
            public void onSuccess(TabListBean bean) {
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    TabListBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null &&
                                    responseBody.getData().getTypeList() != null &&
                                    responseBody.getData().getTypeList().size() > 0) {
                                tabList.clear();
                                // A synthetic 全部 tab with an empty code value always goes first,
                                // ahead of the server's categories.
                                TabListBean.ResponseBodyBean.DataBean allBean = new TabListBean.ResponseBodyBean.DataBean();
                                allBean.setCodeValue("");
                                allBean.setCodeName("全部");
                                tabList.add(allBean);
                                tabList.addAll(responseBody.getData().getTypeList());

                                // For a phone that AgreementUtils reports as a service phone, a
                                // last tab named 个人养老金保险 is dropped. The size check keeps the
                                // synthetic first tab from being removed.
                                if (AgreementUtils.INSTANCE.isServicePhone(PrefUtils.getString2(getActivity(), "user_phone", "")) &&
                                        tabList.size() >= 2 &&
                                        TextUtils.equals("个人养老金保险", tabList.get(tabList.size() - 1).getCodeName())) {
                                    tabList.remove(tabList.size() - 1);
                                }

                                tabFragments.clear();
                                for (TabListBean.ResponseBodyBean.DataBean bean1 : tabList) {
                                    // Each tab fragment is created with its tab's code value, so
                                    // the 全部 tab passes the empty string.
                                    tabFragments.add(HomeListItemFragment.newInstance(bean1.getCodeValue()));
                                }
                                // The child fragment manager is used because the tab fragments are
                                // nested inside this fragment.
                                tabAdapter = new TabPagerAdapter(getChildFragmentManager());
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //系统异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }
        }, ApiUrls.tabListUrl);
    }

    /**
     * 加载功能模块列表
     */
    public void loadFuncModules() {
        // Public so that onActivityResult can reload the grid after login. It sends only the
        // stored user id.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", PrefUtils.getString2(getActivity(), "user_id", ""));
        HttpManager.getInstance().post(ApiUrls.funcModuleUrl, paramMap, null, new ResponseCallback<FuncModuleBean>() {
            @Override
            public void onFailure(String msg) {
                funcLoaded = true;
                checkLoadComplete();
                //获取功能模块信息失败
                LogUtils.d("onFailure");
                ToastUtils.showWarnToast(msg, 0);
            }
            @Override
            public void onSuccess(FuncModuleBean bean) {
                // funcLoaded is set in both callbacks before any parsing, so the completion check
                // never waits on this request's content.
                funcLoaded = true;
                // The grid container is hidden first and shown again only for a "01" reply that
                // has modules. An empty or failed reply leaves it hidden until onResume sets its
                // visibility again.
                if (llRecyclerViewGrid != null) {
                    llRecyclerViewGrid.setVisibility(View.GONE);
                }
                checkLoadComplete();
                LogUtils.d("onSuccess");
                if (bean != null && bean.getResponseBody() != null) {
                    FuncModuleBean.ResponseBodyBean responseBody = bean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                                if (llRecyclerViewGrid != null) {
                                    llRecyclerViewGrid.setVisibility(View.VISIBLE);
                                    setupGridPager(responseBody.getData());
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            //业务失败
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            //用户权限模块服务调用异常
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(responseBody.getStatus().getStatusMessage());
                            } else {
                                ToastUtils.showShortToast("用户权限模块服务调用异常");
                            }
                        }
                    }
                }
            }
        }, ApiUrls.funcModuleUrl);
    }

    /**
     * Routes a tapped module by its funcId to a native screen, an H5 page or the no-data screen,
     * reporting tracking events for some entries. A user who is not logged in is sent to login
     * with request code 6 instead, and after login onActivityResult reloads the modules.
     */
    private void handleFuncClick(int position, List<FuncModuleBean.ResponseBodyBean.DataBean> funcModules) {
        if (PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
            switch (funcModules.get(position).getFuncId()) {
                case "0001"://计划书入口
                    Intent planIntent = new Intent(getActivity(), BusinessPlanListActivity.class);
                    startActivity(planIntent);
                    AppUtils.reportEvent(getActivity(), "C_1_1_2", "1", "1", "计划书入口", "2", "2");
                    break;
                case "0002"://订单管理入口
                    startActivity(new Intent(getActivity(), OrderManagerActivity.class));
                    AppUtils.reportEvent(getActivity(), "C_1_1_4", "1", "1", "订单管理入口", "4", "2");
                    break;
                case "0003"://客户管理入口
                    AppUtils.recordEvent("kehuguanli");
                    AppUtils.reportEvent(getActivity(), "C_1_1_3", "1", "1", "客户管理入口", "3", "2");
                    startActivity(new Intent(getActivity(), CusManagerNewActivity.class));
                    break;
                case "0006":
                    String agentOrg = PrefUtils.getString2(getActivity(), "user_org_code", "");
                    // An 8-character organisation code is cut to its first 6 characters for
                    // zmngcom, so "12345678" becomes "123456"; other lengths pass unchanged. The
                    // full code is still sent as orgCode.
                    if (agentOrg.length() == 8) {
                        agentOrg = agentOrg.substring(0, agentOrg.length() - 2);
                    }
                    // Without a configured jump URL a fixed default page is used. With one,
                    // /index.html is appended when missing. Both get the same agent query string.
                    if (TextUtils.isEmpty(funcModules.get(position).getFuncJumpUrl())) {
                        try {
                            // Names and positions are URL-encoded as UTF-8, and each + that
                            // encoding produces becomes %20, so "a b" is sent as a%20b. All other
                            // values are appended unencoded.
                            String url = "http://aitoolbox.example:18001/index.html" +
                                    "?staff_no=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&zmngcom=" + agentOrg +
                                    "&staff_phone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&staff_name=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&userId=" + PrefUtils.getString2(getActivity(), "user_id", "") +
                                    "&tokenId=E" +
                                    "&deviceToken=" + AppUtils.getDeviceToken(getActivity()) +
                                    "&deviceOS=android" +
                                    "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +

                                    "&mobilePhone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&branchCode=" + PrefUtils.getString2(getActivity(), "user_branch_code", "") +
                                    "&agentCode=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&agentName=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&orgCode=" + PrefUtils.getString2(getActivity(), "user_org_code", "") +
                                    "&uwlevel=" + PrefUtils.getString2(getActivity(), "user_uw_level", "") +
                                    "&position=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_position", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&positionView=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
                            AppUtils.openWebView(getActivity(), "", url, false);
                        } catch (UnsupportedEncodingException e) {
                            // The fallback URL leaves out staff_name, agentName and positionView,
                            // and sends position unencoded.
                            String url = "http://aitoolbox.example:18001/index.html" +
                                    "?staff_no=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&zmngcom=" + agentOrg +
                                    "&staff_phone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&userId=" + PrefUtils.getString2(getActivity(), "user_id", "") +
                                    "&tokenId=E" +
                                    "&deviceToken=" + AppUtils.getDeviceToken(getActivity()) +
                                    "&deviceOS=android" +
                                    "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +

                                    "&mobilePhone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&branchCode=" + PrefUtils.getString2(getActivity(), "user_branch_code", "") +
                                    "&agentCode=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&orgCode=" + PrefUtils.getString2(getActivity(), "user_org_code", "") +
                                    "&uwlevel=" + PrefUtils.getString2(getActivity(), "user_uw_level", "") +
                                    "&position=" + PrefUtils.getString2(getActivity(), "user_position", "");
                            AppUtils.openWebView(getActivity(), "", url, false);
                        }
                    } else {
                        String url = funcModules.get(position).getFuncJumpUrl();
                        if (!url.endsWith("/index.html")) {
                            url = url + "/index.html";
                        }
                        try {
                            String param = url +
                                    "?staff_no=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&zmngcom=" + agentOrg +
                                    "&staff_phone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&staff_name=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&userId=" + PrefUtils.getString2(getActivity(), "user_id", "") +
                                    "&tokenId=E" +
                                    "&deviceToken=" + AppUtils.getDeviceToken(getActivity()) +
                                    "&deviceOS=android" +
                                    "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +

                                    "&mobilePhone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&branchCode=" + PrefUtils.getString2(getActivity(), "user_branch_code", "") +
                                    "&agentCode=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&agentName=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&orgCode=" + PrefUtils.getString2(getActivity(), "user_org_code", "") +
                                    "&uwlevel=" + PrefUtils.getString2(getActivity(), "user_uw_level", "") +
                                    "&position=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_position", ""), "utf-8").replaceAll("\\+", "%20") +
                                    "&positionView=" + URLEncoder.encode(PrefUtils.getString2(getActivity(), "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
                            AppUtils.openWebView(getActivity(), "", param, false);
                        } catch (UnsupportedEncodingException e) {
                            String param = url +
                                    "?staff_no=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&zmngcom=" + agentOrg +
                                    "&staff_phone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&userId=" + PrefUtils.getString2(getActivity(), "user_id", "") +
                                    "&tokenId=E" +
                                    "&deviceToken=" + AppUtils.getDeviceToken(getActivity()) +
                                    "&deviceOS=android" +
                                    "&version=" + AppUtils.getAppVersion(APPApplication.getAppContext()) +
                                    "&mobilePhone=" + PrefUtils.getString2(getActivity(), "user_phone", "") +
                                    "&branchCode=" + PrefUtils.getString2(getActivity(), "user_branch_code", "") +
                                    "&agentCode=" + PrefUtils.getString2(getActivity(), "user_agent_code", "") +
                                    "&orgCode=" + PrefUtils.getString2(getActivity(), "user_org_code", "") +
                                    "&uwlevel=" + PrefUtils.getString2(getActivity(), "user_uw_level", "") +
                                    "&position=" + PrefUtils.getString2(getActivity(), "user_position", "");
                            AppUtils.openWebView(getActivity(), "", param, false);
                        }
                    }
                    break;
                case "0007"://问题件处理
                    startActivity(new Intent(getActivity(), QuestionPieceHandleActivity.class));
                    break;
                case "0008":
                    if (!TextUtils.isEmpty(funcModules.get(position).getFuncJumpUrl())) {
                        // 0008 appends fixed flag and source values plus the stored APP_TOKEN, to
                        // the configured jump URL when there is one and to the default report page
                        // otherwise.
                        String url = funcModules.get(position).getFuncJumpUrl() + "?flag=L_F" + "&token=" + PrefUtils.getString2(getActivity(), "APP_TOKEN", "") + "&source=apus";
                        AppUtils.openWebView(getActivity(), "", url, false);
                    } else {
                        String url = "http://report.example:9098/report/report_forms/html/myself.html" + "?flag=L_F" + "&token=" + PrefUtils.getString2(getActivity(), "APP_TOKEN", "") + "&source=apus";
                        AppUtils.openWebView(getActivity(), "", url, false);
                    }
                    break;
                case "0009"://银保计划书入口
                    startActivity(new Intent(getActivity(), CoverListActivity.class));
                    AppUtils.reportEvent(getActivity(), "C_1_1_9", "1", "1", "银保计划书入口", "9", "2");
                    break;
                case "0010":
                    startActivity(new Intent(getActivity(), CardNewListActivity.class));
                    break;
                case "0011"://综合查询
                    startActivity(new Intent(getActivity(), QueryActivity.class));
                    break;
                case "0012":
                    startActivity(new Intent(getActivity(), IncrementActivity.class));
                    break;
                case "0013":
                    startActivity(new Intent(getActivity(), BaoActivity.class));
                    break;
                case "0018":
                    startActivity(new Intent(getActivity(), CusOperateActivity.class));
                    break;
                case "1103":
                    InsureServiceActivity.start(getContext());
                    break;
                case "1104":
                    ReinsuranceActivity.launch(getContext());
                    break;
                case "1105":
                    String funcJumpUrl = funcModules.get(position).getFuncJumpUrl();
                    // 1105 passes the configured URL through buildWebUrl and opens it in a
                    // shareable web view titled with the module's name.
                    String buildUrl = AppUtils.buildWebUrl(getContext(), funcJumpUrl);
                    AppUtils.openWebViewWithShare(getActivity(), funcModules.get(position).getFuncName(), buildUrl, true, true);
                    break;
                default:
                    // Unmatched ids land here. A few known names get a tracking event first, and
                    // every unmatched module then opens the no-data screen titled with its name.
                    if ("智能助手".equals(funcModules.get(position).getFuncName())) {
                        AppUtils.reportEvent(getActivity(), "C_1_1_5", "1", "1", "智能助手入口", "5", "2");
                    } else if ("待办事项".equals(funcModules.get(position).getFuncName())) {
                        AppUtils.reportEvent(getActivity(), "C_1_1_6", "1", "1", "代办事项入口", "6", "2");
                    } else if ("保单托管".equals(funcModules.get(position).getFuncName())) {
                        AppUtils.reportEvent(getActivity(), "C_1_1_7", "1", "1", "保单托管入口", "7", "2");
                    } else if ("需求分析".equals(funcModules.get(position).getFuncName())) {
                        AppUtils.reportEvent(getActivity(), "C_1_1_8", "1", "1", "需求分析入口", "8", "2");
                    } else if ("综合查询".equals(funcModules.get(position).getFuncName())) {
                        AppUtils.reportEvent(getActivity(), "C_1_1_9", "1", "1", "综合查询入口", "9", "2");
                    }
                    Intent intent1 = new Intent(getActivity(), AppNoDataActivity.class);
                    intent1.putExtra("title", funcModules.get(position).getFuncName());
                    startActivity(intent1);
                    break;
            }
        } else {
            Intent intent1 = new Intent(getActivity(), VerifyLoginActivity.class);
            startActivityForResult(intent1, 6);
        }
    }

    /**
     * 埋点上传接口
     */
    public void reportBuried() {
        // Fire-and-forget tracking call carrying the agent code and a fixed buriedType. Both
        // callbacks are empty, so the user never sees success or failure.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString2(getContext(), "user_agent_code", ""));
        params.put("buriedType", "September");
        HttpManager.getInstance().post(ApiUrls.buriedUrl, params, null, new ResponseCallback<Object>() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(Object bean) {
            }
        }, ApiUrls.buriedUrl);
    }

    /**
     * Starts as an empty list so initData can build the adapter before any response arrives;
     * loadProducts later swaps in the server's list.
     */
    List<HomeListBean.ResponseBodyBean.DataBean> productList = new ArrayList<>();
    /**
     * 资讯轮播数据列表
     */
    public List<HaLaInfoBean.ResponseBodyBean.DataBean> newsList = new ArrayList<>();

    /**
     * The request and result codes are ignored: whatever activity returned, a logged-in state
     * reloads the function grid. This is how a login started with request code 6 refreshes the
     * modules.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //登录成功时加载功能模块数据
        if (getActivity() != null && !isDetached()
                && PrefUtils.getBoolean2(getActivity(), "is_login", false)) {
            loadFuncModules();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A hint can arrive before onCreateView, and it is ignored until the layout exists. After
        // that, becoming invisible stops auto-scroll and becoming visible resumes it.
        if (viewCreated) {
            autoScroll = isVisibleToUser;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Applies the reserveFlag preference every time the screen resumes. With reserveFlag "0" and a
     * non-empty agent code the function grid is hidden; otherwise it is shown. The bottom layout
     * is hidden either way, and this can override the visibility that loadFuncModules set.
     */
    @Override
    public void onResume() {
        super.onResume();
        String reserveVal = PrefUtils.getString2(getContext(), "reserveFlag", "");
        String agentCode = PrefUtils.getString2(getContext(), "user_agent_code", "");

        if (TextUtils.equals("0", reserveVal) && !TextUtils.isEmpty(agentCode)) {
            if (llRecyclerViewGrid != null) {
                llRecyclerViewGrid.setVisibility(View.GONE);
            }
            if (llBtmLayout != null) {
                llBtmLayout.setVisibility(View.GONE);
            }
        } else {
            if (llRecyclerViewGrid != null) {
                llRecyclerViewGrid.setVisibility(View.VISIBLE);
            }
            if (llBtmLayout != null) {
                llBtmLayout.setVisibility(View.GONE);
            }
        }
    }
}
