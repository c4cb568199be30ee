/*
 * Builds the home screen and refreshes it. On first view creation it sizes the layouts from the
 * screen width and wires the refresh and app-bar listeners. It then fires independent POST
 * requests for the recommendation pager, the image banner, the function grid, the notice and the
 * tabs. When logged in, it also requests hot products, the unread count and an activity popup.
 * Each callback reads a status code: "01" fills views, while "02" and "03" toast the server
 * message. The progress dialog and pull-to-refresh close only once bannerLoaded and funcLoaded are
 * both true, and a Timer drives the static topViewPager through AutoScrollHandler while
 * autoScrollEnabled holds.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.activity.AppNoDataActivity;
import com.sylarix.mshmobieapp.activity.BaoActivity;
import com.sylarix.mshmobieapp.activity.BusinessPlanListActivity;
import com.sylarix.mshmobieapp.activity.CardNewListActivity;
import com.sylarix.mshmobieapp.activity.CoverLableActivity;
import com.sylarix.mshmobieapp.activity.CusEventPlanningActivity;
import com.sylarix.mshmobieapp.activity.CusManagerNewActivity;
import com.sylarix.mshmobieapp.activity.CusOperateActivity;
import com.sylarix.mshmobieapp.activity.CustomerSuitabilityMngActivity;
import com.sylarix.mshmobieapp.activity.IncrementActivity;
import com.sylarix.mshmobieapp.activity.InsureServiceActivity;
import com.sylarix.mshmobieapp.activity.MainActivity;
import com.sylarix.mshmobieapp.activity.MsgListActivity;
import com.sylarix.mshmobieapp.activity.OrderManagerActivity;
import com.sylarix.mshmobieapp.activity.ProblemActivity;
import com.sylarix.mshmobieapp.activity.QueryActivity;
import com.sylarix.mshmobieapp.activity.ReinsuranceActivity;
import com.sylarix.mshmobieapp.activity.TicketListActivity;
import com.sylarix.mshmobieapp.activity.UnderWritingActivity;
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
import com.sylarix.mshmobieapp.bean.TabListBean;
import com.sylarix.mshmobieapp.demandutils.MsgRemindUtil;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Description: 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * ButterKnife binding created once in onCreateView and released in onDestroy; the bound view
     * fields below are null after that.
     */
    Unbinder unbinder;

    /**
     * Image carousel filled from bannerInfoList by setupBanner; it is separate from topViewPager,
     * which shows bannerList.
     */
    @BindView(R.id.mBanner)
    Banner mBanner;
    /**
     * Hidden whenever the banner request returns status "01", whether or not it returned data.
     */
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer; //圆点容器
    /**
     * Hidden at the start of every initData run and not shown again in this class.
     */
    @BindView(R.id.view_dot)
    View viewDot;
    /**
     * Flipping starts in onStart and stops in onStop; a pull-to-refresh resets it to empty text
     * before reloading.
     */
    @BindView(R.id.simpleMarqueeView)
    MarqueeView simpleMarqueeView;
    @BindView(R.id.recyclerView_prod)
    RecyclerView recyclerViewProd;
    @BindView(R.id.recyclerView_her)
    RecyclerView recyclerViewHer;
    /**
     * Pull-to-refresh container; the app-bar offset listener in initViews enables it only while
     * the app bar is fully expanded.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Hidden at the start of each loadNotice call; its flipping is stopped in onDestroy.
     */
    @BindView(R.id.noticeView)
    NoticeView noticeView;
    @BindView(R.id.recyclerView_grid)
    RecyclerView recyclerViewGrid;
    /**
     * Function-grid container whose visibility is set from three places: initViews hides it,
     * loadFuncModules shows it only when data arrives, and onResume forces it from the reserveFlag
     * preference.
     */
    @BindView(R.id.ll_recyclerView_grid)
    LinearLayout llRecyclerViewGrid;
    /**
     * Tab strip bound to tabViewPager by loadTabs, and hidden together with it when no tab types
     * come back.
     */
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager tabViewPager;
    /**
     * Hidden in initViews but still sized and given a login-gated click handler there.
     */
    @BindView(R.id.layout_game)
    LinearLayout layoutGame;
    @BindView(R.id.view_line_height)
    View viewLine;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    /**
     * Page-dot strip for gridViewPager; setupGrid shows it only when there are more than ten
     * function entries.
     */
    @BindView(R.id.indicator_container)
    MagicIndicator magicIndicator;

    /**
     * Container of topViewPager, sized to 0.9 of the screen width and handed to
     * BannerPagerAdapter.
     */
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewPager;

    /**
     * Block holding the three hot-product entries below, sized to 0.61 of the screen width.
     */
    @BindView(R.id.layout_hot_prod)
    LinearLayout layoutHotProd;
    /**
     * The three image/title/content triples are filled by showHotProds from the first three items
     * of productList, in order.
     */
    @BindView(R.id.iv_prod_1)
    ImageView ivProd1;
    @BindView(R.id.tv_prod_title_1)
    TextView tvProdTitle1;
    @BindView(R.id.tv_prod_cont_1)
    TextView tvProdCont1;
    @BindView(R.id.iv_prod_2)
    ImageView ivProd2;
    @BindView(R.id.tv_prod_title_2)
    TextView tvProdTitle2;
    @BindView(R.id.tv_prod_cont_2)
    TextView tvProdCont2;
    @BindView(R.id.iv_prod_3)
    ImageView ivProd3;
    @BindView(R.id.tv_prod_title_3)
    TextView tvProdTitle3;
    @BindView(R.id.tv_prod_cont_3)
    TextView tvProdCont3;

    /**
     * Paged grid of function modules; setupGrid gives it a FuncModuleGridAdapter and binds
     * magicIndicator to it.
     */
    @BindView(R.id.grid_viewpager)
    GridViewPager gridViewPager;

    /**
     * Bottom block that onResume hides together with the grid when reserveFlag is "0" for a known
     * agent.
     */
    @BindView(R.id.ll_btm_layout)
    LinearLayout llBtmLayout;

    /**
     * Shows the first notice title from loadNotice, padded to at least 30 characters.
     */
    @BindView(R.id.tv_always)
    AlwaysMarqueeTextView tvAlways;
    @BindView(R.id.ll_company_zz)
    LinearLayout llCompanyZz;
    /**
     * Opens MsgListActivity on click; loadNotice hides it when the notice request fails.
     */
    @BindView(R.id.ll_company_ad)
    LinearLayout llCompanyAd;

    /**
     * Unread-message badge set by loadMsgCount: hidden for zero, capped at "99+".
     */
    @BindView(R.id.tv_fh_count)
    TextView tvFhCount;
    @BindView(R.id.hot_goods_text)
    TextView hotGoodsText;

    /**
     * Set by the loadBanner callbacks and by a failed notice request; with funcLoaded it gates
     * finishRefreshIfReady. initData resets it for each load.
     */
    private boolean bannerLoaded;
    private boolean homeListLoaded;
    private boolean funcLoaded;
    /**
     * Created lazily by startAutoScroll and cancelled in onDestroy; its tasks run on the Timer's
     * own thread.
     */
    private Timer scrollTimer;
    private View rootView;
    /**
     * Read from the Timer thread. It is false while a finger is on the pager, after onPause, or
     * when the fragment is not visible, and true again on touch release, onStart on tab 0, or
     * initData.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Becomes true once onCreateView has inflated the layout, so setUserVisibleHint calls made
     * before that leave autoScrollEnabled alone.
     */
    private boolean viewCreated = false;
    /**
     * Keeps the activity popup to one showing per fragment instance; initData never resets it, so
     * refreshes do not show it again.
     */
    private boolean actDialogShown;
    /**
     * Most recently built warning dialog. Its positive-button listener dismisses through this
     * field, so the field is assigned before show() and a new dialog replaces the old reference.
     */
    private CustomDialog tipDialog;
    /**
     * Product sids of the three hot-product slots. A slot stays "" when fewer products arrive, and
     * a click on it then opens AppNoDataActivity.
     */
    private String prodCode1 = "", prodCode2 = "", prodCode3 = "";
    /**
     * Product types for the three slots, forwarded to checkAgentAndBuy or openPlan as the plan
     * product type.
     */
    private String prodType1 = "", prodType2 = "", prodType3 = "";
    /**
     * One HomeListItemFragment per tab, kept index-aligned with tabList so TabPagerAdapter can
     * read both by position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab descriptors: a locally built "全部" entry with an empty code value first, followed by the
     * server's types.
     */
    private final List<TabListBean.ResponseBodyBean.DataBean> tabList = new ArrayList<>();

    /**
     * Rebuilt on every successful tab load against the child fragment manager.
     */
    private TabPagerAdapter tabAdapter;

    /**
     * Click flow for the hot-product slots: check login, pick the slot's code, type and name, then
     * gate the sale on agent permissions before opening the plan page.
     */
    @OnClick({R.id.layout_prod1, R.id.layout_prod2, R.id.layout_prod3})
    public void onViewClicked(View view) {
        // Without the "is_login" flag, the click goes to the login screen instead.
        if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
            // Records a tracking event with fixed arguments before any branching, so it fires for
            // every logged-in slot click.
            AppUtils.trackBuried(getActivity(), "C_1_1_11", "1", "1", "热门产品入口", "11", "2");
            String prodCode = "";
            String prodType = "";
            String prodName = "";
            // Maps the clicked slot to its stored code and type; the product name comes from the
            // slot's title text as currently shown.
            switch (view.getId()) {
                case R.id.layout_prod1:
                    prodCode = prodCode1;
                    prodType = prodType1;
                    prodName = tvProdTitle1.getText().toString();
                    break;
                case R.id.layout_prod2:
                    prodCode = prodCode2;
                    prodType = prodType2;
                    prodName = tvProdTitle2.getText().toString();
                    break;
                case R.id.layout_prod3:
                    prodCode = prodCode3;
                    prodType = prodType3;
                    prodName = tvProdTitle3.getText().toString();
                    break;
                default:
                    break;
            }
            // This one product code skips the local authCode check and instead asks the server for
            // agent info first, where checkAgentAndBuy applies its own uwlevel rule.
            if ("00000004".equals(prodCode)) {
                checkAgentAndBuy(prodCode, prodType, prodName);
            } else {
                // An empty code means showHotProds had no product for this slot.
                if (TextUtils.isEmpty(prodCode)) {
                    AppNoDataActivity.start(getContext());
                } else {
                    // The authCode preference drives the gate. With "1", only names containing 分红型
                    // or 万能型 are blocked. With "0", every product is blocked, and any other value
                    // opens the plan. Example: authCode "1" with a name that has neither word goes
                    // straight to openPlan.
                    String authInfo = PrefUtils.getString(getContext(), "authCode", "");
                    if (TextUtils.equals("1", authInfo) && (prodName.contains("分红型") || prodName.contains("万能型"))) {
                        // The dialog does not close itself on the positive button
                        // (setDismissOnPositive(false)) and cannot be cancelled, so the listener
                        // below must dismiss it explicitly.
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                        builder.setTitle("温馨提示");
                        builder.setMessage("代理人资质未达成授权条件，无法销售产品");
                        builder.setCancelable(false);
                        builder.setCancelableOnTouchOutside(false);
                        builder.setDismissOnPositive(false);
                        builder.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // tipDialog already points to this dialog by the time the user can
                                // tap, because it is assigned right after create() and before
                                // show().
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog = builder.create();
                        tipDialog.show();
                    } else if (TextUtils.equals("0", authInfo)) {
                        // Same blocking dialog as above, shown for authCode "0" regardless of the
                        // product name.
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                        builder.setTitle("温馨提示");
                        builder.setMessage("代理人资质未达成授权条件，无法销售产品");
                        builder.setCancelable(false);
                        builder.setCancelableOnTouchOutside(false);
                        builder.setDismissOnPositive(false);
                        builder.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog = builder.create();
                        tipDialog.show();
                    } else {
                        openPlan(prodCode, prodType, prodName);
                    }
                }
            }
        } else {
            // Request code 6 leads onActivityResult to reload the function modules once the user
            // is logged in.
            Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Static handler that advances the top pager. It keeps only a weak reference to MainActivity,
     * so queued messages do not hold the activity alive, and it reaches the pager through the
     * static fields below because it has no fragment reference.
     */
    public static class AutoScrollHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public AutoScrollHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Moves the pager only while the activity is still reachable; otherwise the message is
            // dropped.
            if (activityRef.get() != null) {
                // The index only grows here and is never wrapped; onPageSelected then writes back
                // the real position, and updateDot takes it modulo the banner count.
                currentBannerIndex++;
                topViewPager.setCurrentItem(currentBannerIndex);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Created once in initData on the thread running onCreateView, which is also where its
     * messages are handled. onDestroy clears its queue and drops it.
     */
    private AutoScrollHandler handler;

    /**
     * Static so that AutoScrollHandler can reach it; initViews assigns it from the current
     * rootView.
     */
    private static ViewPager topViewPager;
    /**
     * Shared by the handler, which increments it, and onPageSelected, which overwrites it with the
     * shown page.
     */
    private static int currentBannerIndex = 0;
    /**
     * Index in dotViews of the dot currently drawn as focused; reset to 0 by initData and
     * onDestroy.
     */
    private static int lastDotIndex = 0;

    /**
     * Data for topViewPager. initData replaces it with an empty list, so the timer and touch
     * listener treat the pager as having no banners until loadBanner returns non-empty data.
     */
    private List<BannerListBean.ResponseBodyBean.DataBean> bannerList;
    /**
     * Rebuilt by setupDots only when there is more than one banner, and indexed by updateDot.
     */
    private ArrayList<ImageView> dotViews;

    /**
     * Pauses auto-scroll while a finger is down or moving, and resumes it on any other action such
     * as up or cancel.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                autoScrollEnabled = false;
            } else {
                autoScrollEnabled = true;
            }
            // Returning true consumes the touch, so with exactly one banner the pager cannot be
            // swiped; with several banners, swipes pass through.
            return bannerList != null && bannerList.size() == 1;
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Syncing the shared index makes the next timer tick continue from a page the user
            // swiped to, instead of jumping back.
            currentBannerIndex = position;
            if (bannerList != null && bannerList.size() > 0) {
                // Maps the pager position to a dot. Example: with 3 banners, position 7 gives 7 %
                // 3 = 1, so the second dot is focused.
                updateDot(currentBannerIndex % bannerList.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // 产品推荐
    private HomeListAdapter productAdapter;
    /**
     * Replaced as a whole by loadHomeProducts. onProductClick and showHotProds index into the
     * current reference, so a click position refers to the latest list handed to productAdapter.
     */
    List<HomeListBean.ResponseBodyBean.DataBean> productList = new ArrayList<>();

    /**
     * Backing data for mBanner. It is cleared and refilled in place, so the click listener set in
     * setupBanner always reads the current items.
     */
    public List<HaLaInfoBean.ResponseBodyBean.DataBean> bannerInfoList = new ArrayList<>();

    /**
     * Runs on first view creation and on every pull-to-refresh. It resets the load state, starts
     * all requests asynchronously, then rebuilds the product list adapter; the response callbacks
     * fill the views later.
     */
    private void initData() {
        // Clearing both flags makes the progress dialog and refresh indicator wait for the new
        // banner and function responses.
        bannerLoaded = false;
        funcLoaded = false;
        autoScrollEnabled = true;
        currentBannerIndex = 0;
        lastDotIndex = 0;
        bannerList = new ArrayList<>();
        // 初始化自动滚动的handler
        if (handler == null) {
            // The handler is built only once. The cast requires the host activity to be
            // MainActivity.
            handler = new AutoScrollHandler((MainActivity) getActivity());
        }

        viewDot.setVisibility(View.GONE);

        // 轮播图
        loadBanner();

        // 功能模块
        loadFuncModules();

        loadHaLaInfo();

        loadNotice();

        // Requests that need a logged-in agent run only when the "is_login" preference is true;
        // MainActivity also refreshes its user info here.
        if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
            ((MainActivity)getActivity()).fetchUserInfo();
            // 获取推荐产品
            loadHomeProducts();
            loadMsgCount();
            loadActPopup();
        }

        // Tabs load whether or not the user is logged in.
        loadTabs();

        // 初始化产品推荐列表
        productAdapter = new HomeListAdapter(getContext(), productList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerViewProd.setLayoutManager(linearLayoutManager1);
        recyclerViewProd.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onProductClick(position);
            }
        });
    }

    /**
     * Shows bannerInfoList in mBanner as rounded images; the outline clipping needs API 21, hence
     * the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupBanner() {
        // URLs are collected in bannerInfoList order, so the click position below indexes both
        // lists alike.
        List<String> urlList = new ArrayList<>();
        for (HaLaInfoBean.ResponseBodyBean.DataBean dataBean : bannerInfoList) {
            urlList.add(dataBean.getNewsPictureUrl());
        }

        // Width is screen width minus 30dp and height a quarter of that. Example: a 1080px screen
        // at density 3 gives 1080 − 90 = 990px wide and 990 / 4 = 247px high, using integer
        // division.
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        ((LinearLayout.LayoutParams)layoutParams).width = AppUtils.getScreenWidth(getContext()) - AppUtils.dpToPx(getContext(), 30);
        ((LinearLayout.LayoutParams)layoutParams).height = ((LinearLayout.LayoutParams)layoutParams).width / 4;
        mBanner.setLayoutParams(layoutParams);
        // Each image is loaded with Glide using fitCenter plus 10px rounded corners, while the
        // holder's ImageView itself uses FIT_XY and fills its parent.
        mBanner.setAdapter(new BannerImageAdapter<String>(urlList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView)
                            .load(data)
                            .fitCenter())
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(10)))
                            .into(holder.imageView);
                }

                @Override
                public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                    ImageView imageView = new ImageView(parent.getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    return new BannerImageHolder(imageView);
                }
            })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new RectangleIndicator(getContext()));

        // Clips the whole banner, indicator included, to a rectangle with 10px rounded corners
        // matching the image corners.
        mBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) 10);
            }
        });
        mBanner.setClipToOutline(true);
        mBanner.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                // 跳转到H5页面
                WebViewActivity.openedFromHome = true;
                String title = bannerInfoList.get(position).getNewsTitle();
                String url = bannerInfoList.get(position).getNewsJumpUrl();
                String isShare = bannerInfoList.get(position).getIsShare();
                String shareImgUrl = bannerInfoList.get(position).getShareImg();
                String shareContent = bannerInfoList.get(position).getShareDesc();
                // Extra parameters are added to the jump URL for the page that is opened, while
                // the substring checks below look at the raw URL.
                String openUrl = AppUtils.buildUrlWithParams(HomeFragment.this.getContext(), url);

                // Routing depends on substrings of the raw jump URL and is checked in order:
                // doctorActList, then customerVisit, then retirementPlanning, otherwise a plain
                // share page.
                if (url.contains("doctorActList")) {
                    // The doctorActList page needs a login; without one, this opens the login
                    // screen with request code 6.
                    if (!PrefUtils.getBoolean(getActivity(), "is_login", false)) {
                        Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
                        startActivityForResult(intent, 6);
                    } else {
                        AppUtils.openShareWebPage(HomeFragment.this.getActivity(), title, openUrl, shareContent, shareImgUrl, isShare, false, false);
                    }
                } else if (url.contains("customerVisit")) {
                    // 跳转客户经营日志
                    String groupFlag = PrefUtils.getString(getContext(), "user_branch_code", "");
                    // The user's branch code picks the target: "1" opens an H5 log page without
                    // share data, "4" opens CusEventPlanningActivity, and any other value falls
                    // back to the banner's own share page.
                    switch (groupFlag) {
                        case "1":
                            AppUtils.openWebPage(HomeFragment.this.getActivity(), "客户经营日志", AppUtils.buildH5Url("delineation/customerOperationLog"), true);
                            break;
                        case "4":
                            startActivity(new Intent(getActivity(), CusEventPlanningActivity.class));
                            break;
                        default:
                            AppUtils.openShareWebPage(HomeFragment.this.getActivity(), title, openUrl, shareContent, shareImgUrl, isShare, false, false);
                            break;
                    }
                } else if (url.contains("retirementPlanning")) {
                    // Records a tracking event before opening the same share page used by the
                    // default branch.
                    trackEvent("“百岁人生”养老缺口计算器-banner入口");
                    AppUtils.openShareWebPage(HomeFragment.this.getActivity(), title, openUrl, shareContent, shareImgUrl, isShare, false, false);
                } else {
                    AppUtils.openShareWebPage(HomeFragment.this.getActivity(), title, openUrl, shareContent, shareImgUrl, isShare, false, false);
                }
            }

        });
    }

    /**
     * 设置底部导航点
     */
    private void setupDots() {
        // The container is null once ButterKnife has unbound, so a late response cannot touch
        // views here.
        if (llPointContainer == null) {
            return;
        }
        if (bannerList.size() > 1) {
            llPointContainer.setVisibility(View.VISIBLE);
            dotViews = new ArrayList<>();
            llPointContainer.removeAllViews();
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.dot_normal);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.dot_focused);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dot is a 10dp square with half its width as margin on each side, giving a
                // 10dp gap between dots. The first dot starts focused to match lastDotIndex 0.
                layoutParams.height = Float.valueOf(DensityUtils.dip2px(getActivity(), 10)).intValue();
                layoutParams.width = Float.valueOf(DensityUtils.dip2px(getActivity(), 10)).intValue();
                //左右留间隙
                layoutParams.setMargins(layoutParams.width / 2, 0, layoutParams.width / 2, 0);
                imageView.setLayoutParams(layoutParams);
                dotViews.add(imageView);
                llPointContainer.addView(imageView);
            }
        } else {
            //一张图时隐藏导航点
            llPointContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per view creation. It sizes blocks from the screen width, wires the pager, refresh
     * and app-bar behaviour, starts the scroll timer, and shows the progress dialog for the first
     * load.
     */
    private void initViews() {
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        if (llRecyclerViewGrid != null)
            llRecyclerViewGrid.setVisibility(View.GONE);
        viewLine.setVisibility(View.VISIBLE);

        layoutGame.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams1 = layoutGame.getLayoutParams();
        // The game strip height is 0.1336 of the screen width, for example 1080 × 0.1336 = 144px
        // after truncation.
        layoutParams1.height = Double.valueOf(screenWidth * 0.1336).intValue();
        layoutGame.setLayoutParams(layoutParams1);
        layoutGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
                    String url = AppUtils.buildH5Url("Game");
                    AppUtils.openWebPage(HomeFragment.this.getActivity(), "", url, false);
                } else {
                    Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
                    startActivityForResult(intent, 6);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams2 = rlViewPager.getLayoutParams();
        // Example: on a 1080px screen the pager container becomes 972px high.
        layoutParams2.height = Double.valueOf(screenWidth * 0.9).intValue();
        rlViewPager.setLayoutParams(layoutParams2);

        // 热门产品
        ViewGroup.LayoutParams layoutParams3 = layoutHotProd.getLayoutParams();
        // Example: on a 1080px screen the hot-product block becomes 658px high.
        layoutParams3.height = Double.valueOf(screenWidth * 0.61).intValue();
        layoutHotProd.setLayoutParams(layoutParams3);

        // Looked up from rootView rather than bound by ButterKnife, and stored in the static field
        // the handler uses.
        topViewPager = rootView.findViewById(R.id.viewpager);
        topViewPager.addOnPageChangeListener(pageChangeListener);
        topViewPager.setOnTouchListener(touchListener);
        // Called once per view creation; the timer it schedules keeps running until onDestroy
        // cancels it.
        startAutoScroll();
        CustomRefreshHeader refreshHeader = new CustomRefreshHeader(getActivity());
        refreshHeader.setHeaderHeight(100);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // A refresh clears the marquee and stops the carousel, then initData repeats every
                // request; finishRefreshIfReady ends the refresh indicator.
                simpleMarqueeView.startWithText("");
                mBanner.stop();
                initData();
            }
        });

        // The dialog is closed by finishRefreshIfReady or the unread-count callback. Cancelling it
        // only dismisses it and leaves the requests running.
        if (!isProgressDialogShowing()) {
            showProgressDialog("", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissProgressDialogIfAttached();
                }
            });
        }

        // The cast requires appBarLayout to sit in a CoordinatorLayout with an
        // AppBarLayout.Behavior. Returning true from canDrag lets the app bar be dragged by
        // touching it directly.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset >= 0 完全展开;verticalOffset <= -appBarLayout.getTotalScrollRange()，完全折叠
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });

        llCompanyAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgListActivity.start(getContext());
            }
        });
    }

    /**
     * Called from the banner, function, product and notice-failure callbacks. Only when both
     * bannerLoaded and funcLoaded are true does it close the progress dialog and end an active
     * refresh, so whichever of the two arrives last closes them.
     */
    private void finishRefreshIfReady() {
        if (bannerLoaded && funcLoaded) {
            dismissProgressDialogIfAttached();
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Posts an empty parameter map. The URL is also passed as the last argument, the same kind of
     * key that checkAgentAndBuy hands to HttpManager.cancel.
     */
    private void loadBanner() {
        Map<String, Object> params = new HashMap<>();
        HttpManager.getInstance().post(ApiUrls.bannerUrl, params, null, new ResponseCallback<BannerListBean>() {
            @Override
            public void onSuccess(BannerListBean bannerListBean) {
                LogUtils.log("onSuccess");
                // The flag is set before the body is checked, so an error status or empty body
                // still counts as finished for the refresh gate.
                bannerLoaded = true;
                finishRefreshIfReady();
                if (bannerListBean != null && bannerListBean.getResponseBody() != null) {
                    BannerListBean.ResponseBodyBean resultBean = bannerListBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            // 更新banner，更新切换
                            if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                                // The pager is rebuilt only for a non-empty list; an empty result
                                // keeps the empty list from initData, so auto-scroll stays idle.
                                bannerList = resultBean.getData();
                                setupViewPager();
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A transport failure also completes the banner step, so the progress dialog
                // cannot wait for it forever.
                bannerLoaded = true;
                finishRefreshIfReady();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.bannerUrl);
    }

    /**
     * Requests banner news with newsType "1" and the stored branch code read through the
     * application context, so it does not depend on the fragment being attached.
     */
    private void loadHaLaInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("newsType", "1");
        params.put("agentChanel", PrefUtils.getString(APPApplication.getAppContext(), "user_branch_code", ""));
        HttpManager.getInstance().post(ApiUrls.haLaInfoUrl, params, null, new ResponseCallback<HaLaInfoBean>() {
            @Override
            public void onSuccess(HaLaInfoBean haLaInfoBean) {
                LogUtils.log("onSuccess");
                if (haLaInfoBean != null && haLaInfoBean.getResponseBody() != null) {
                    HaLaInfoBean.ResponseBodyBean resultBean = haLaInfoBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                                // Clearing and refilling the same list keeps the reference that
                                // the banner click listener reads.
                                bannerInfoList.clear();
                                bannerInfoList.addAll(resultBean.getData());
                                setupBanner();
                                cardView.setVisibility(View.GONE);
                                mBanner.setVisibility(View.VISIBLE);
                            } else {
                                cardView.setVisibility(View.GONE);
                                mBanner.setVisibility(View.GONE);
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure only toasts; it does not change the carousel or the refresh gate.
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.haLaInfoUrl);
    }

    /**
     * Asks for the agent's unread message count, sending page 1 of size 10 along with the agent
     * and organisation codes.
     */
    private void loadMsgCount() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pageingInfo = new HashMap<>();
        pageingInfo.put("page", "1");
        pageingInfo.put("pageSize", "10");
        params.put("pageingInfo", pageingInfo);
        params.put("agentCode", PrefUtils.getString(getContext(), "user_agent_code", ""));
        params.put("manageCom", PrefUtils.getString(getContext(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.msgCountUrl, params, null, new ResponseCallback<MsgMenuBean>() {
            @Override
            public void onSuccess(MsgMenuBean resultBean) {
                // Closes the progress dialog as soon as this response arrives, even if the banner
                // or function requests are still running.
                dismissProgressDialogIfAttached();
                if (resultBean != null && resultBean.getResponseBody() != null) {
                    MsgMenuBean.ResponseBodyBean responseBody = resultBean.getResponseBody();
                    if (responseBody == null || responseBody.getStatus() == null) {
                        return;
                    }
                    if ("01".equals(responseBody.getStatus().getStatusCode())) {
                        // 请求成功
                        String num = responseBody.getData().getUnreadMessageNum();
                        if (!TextUtils.isEmpty(num) && !TextUtils.equals("0", num)) {
                            int number = Integer.parseInt(num);
                            tvFhCount.setText(number > 99 ? "99+" : String.valueOf(number));
                            tvFhCount.setVisibility(View.VISIBLE);
                        } else {
                            tvFhCount.setVisibility(View.GONE);
                        }

                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                       if (responseBody.getStatus().getStatusMessage() != null) {
                           ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                       }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialogIfAttached();
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.msgCountUrl);
    }

    /**
     * Loads the notice bar for the agent and organisation. noticeView is hidden first, and only
     * tvAlways is filled from the result.
     */
    private void loadNotice() {
        noticeView.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString(getContext(), "user_agent_code", ""));
        params.put("orgCode", PrefUtils.getString(getContext(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.noticeUrl, params, null, new ResponseCallback<NoticeListBean>() {
            @Override
            public void onSuccess(NoticeListBean bannerListBean) {
                LogUtils.log("onSuccess");
                if (bannerListBean != null && bannerListBean.getResponseBody() != null) {
                    NoticeListBean.ResponseBodyBean resultBean = bannerListBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                                // Only the first notice is used. A title shorter than 30
                                // characters is padded with full-width spaces up to 30; for
                                // example, a 12-character title gets 18 spaces.
                                String str = resultBean.getData().get(0).getNoticeTitle();
                                if (str.length() < 30) {
                                    for (int i = str.length(); i < 30; i++) {
                                        str += "　";
                                    }
                                }
                                tvAlways.setText(str);
                            } else {
                                // An empty list clears the text so an older notice is not left
                                // showing.
                                tvAlways.setText("");
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed notice request also marks the banner step done for finishRefreshIfReady
                // and hides the message entry.
                bannerLoaded = true;
                finishRefreshIfReady();
                llCompanyAd.setVisibility(View.GONE);
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.noticeUrl);
    }

    /**
     * Fetches recommended products with the stored person type, agent code and organisation code;
     * it is called only when logged in, from initData and onResume.
     */
    private void loadHomeProducts() {
        Map<String, Object> params = new HashMap<>();
        params.put("personType", PrefUtils.getString(getActivity(), "PERSON_TYPE", ""));
        params.put("agentCode", PrefUtils.getString(getActivity(), "user_agent_code", ""));
        params.put("orgCode", PrefUtils.getString(getActivity(), "user_org_code", ""));
        HttpManager.getInstance().post(ApiUrls.homeListUrl, params, null, new ResponseCallback<HomeListBean>() {
            @Override
            public void onSuccess(HomeListBean homeListBean) {
                // Marked loaded before parsing, and this also triggers a finishRefreshIfReady
                // check.
                homeListLoaded = true;
                finishRefreshIfReady();
                LogUtils.log("onSuccess");
                if (homeListBean!= null && homeListBean.getResponseBody() != null) {
                    HomeListBean.ResponseBodyBean resultBean = homeListBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            if (resultBean.getData() != null && resultBean.getData().getProductList() != null) {
                                // The field is pointed at the new list before the adapter and hot
                                // slots are updated, so later clicks index into the same data
                                // being shown.
                                productList = resultBean.getData().getProductList();
                                productAdapter.updateItems(productList);
                                showHotProds();
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                homeListLoaded = true;
                finishRefreshIfReady();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.homeListUrl);
    }

    /**
     * 热门产品的前三个显示在上方的三个入口, 入口的产品编码取自列表
     */
    private void showHotProds() {
        TextView[] titles = {tvProdTitle1, tvProdTitle2, tvProdTitle3};
        TextView[] contents = {tvProdCont1, tvProdCont2, tvProdCont3};
        ImageView[] images = {ivProd1, ivProd2, ivProd3};
        String[] codes = {"", "", ""};
        for (int i = 0; i < 3 && i < productList.size(); i++) {
            codes[i] = productList.get(i).getSid();
            titles[i].setText(productList.get(i).getProductName());
            contents[i].setText(productList.get(i).getProductInfoTxt());
            com.bumptech.glide.Glide.with(this).load(productList.get(i).getProductImg()).into(images[i]);
        }
        prodCode1 = codes[0];
        prodCode2 = codes[1];
        prodCode3 = codes[2];
    }

    /**
     * Loads product categories, sending page 1 of size 10, and rebuilds the tab pager from them.
     */
    private void loadTabs() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> pagingInfo = new HashMap<>();
        pagingInfo.put("page", "1");
        pagingInfo.put("pageSize", "10");
        params.put("pagingInfo", pagingInfo);
        HttpManager.getInstance().post(ApiUrls.tabListUrl, params, null, new ResponseCallback<TabListBean>() {
            @Override
            public void onSuccess(TabListBean tabListBean) {
                LogUtils.log("onSuccess");
                if (tabListBean != null && tabListBean.getResponseBody() != null) {
                    TabListBean.ResponseBodyBean resultBean = tabListBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            if (resultBean.getData() != null && resultBean.getData().getTypeList() != null && resultBean.getData().getTypeList().size() > 0) {
                                tabList.clear();
                                // A synthetic first tab with an empty code value is inserted, so
                                // index 0 is always "全部" whenever the server returns any types.
                                TabListBean.ResponseBodyBean.DataBean allData = new TabListBean.ResponseBodyBean.DataBean();
                                allData.setCodeValue("");
                                allData.setCodeName("全部");
                                tabList.add(allData);
                                tabList.addAll(resultBean.getData().getTypeList());
                                // For a service phone, the last tab is dropped when it is named
                                // 个人养老金保险. The size check of at least 2 keeps the synthetic first
                                // tab from ever being removed.
                                if (AgreementUtils.INSTANCE.isServicePhone(PrefUtils.getString(getActivity(), "user_phone",""))) {
                                    if (tabList.size() >= 2 && TextUtils.equals("个人养老金保险",tabList.get(tabList.size()-1).getCodeName())) {
                                        tabList.remove(tabList.size() - 1);
                                    }
                                }
                                // Fragments are rebuilt one per tab in the same order, so
                                // TabPagerAdapter positions line up with tabList titles.
                                fragmentList.clear();
                                for (TabListBean.ResponseBodyBean.DataBean bean : tabList) {
                                    fragmentList.add(HomeListItemFragment.newInstance(bean.getCodeValue()));
                                }
                                // A fresh adapter is set for every load, and tabLayout is rebound
                                // so its titles follow the new pager.
                                tabAdapter = new TabPagerAdapter(getChildFragmentManager());
                                tabViewPager.setAdapter(tabAdapter);
                                tabLayout.setViewPager(tabViewPager);
                            } else {
                                // An empty type list hides both the tab strip and the pager.
                                tabLayout.setVisibility(View.GONE);
                                tabViewPager.setVisibility(View.GONE);
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.tabListUrl);
    }

    /**
     * Reads the outer fragmentList and tabList live rather than copying them, so the two lists
     * must keep the same length and order while this adapter is attached.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getCodeName();
        }
    }

    /**
     * Fetches the agent's info before selling one specific product. It saves that info into the
     * activity, then blocks agents whose uwlevel is C or D in either case and otherwise opens the
     * plan page.
     */
    private void checkAgentAndBuy(String productCode, String productCodeType, String productName) {
        // Cancelling the dialog also cancels the pending request by its URL key and warns that
        // agent info could not be fetched.
        if (!isProgressDialogShowing()) {
            showProgressDialog("", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    HttpManager.getInstance().cancel(ApiUrls.loginUserInfoUrl);
                    ToastUtils.showWarnToast("获取代理人信息失败", Toast.LENGTH_SHORT);
                }
            });
        }
        Map<String, Object> params = AppHelper.buildUserParams(getContext());
        HttpManager.getInstance().post(ApiUrls.loginUserInfoUrl, params, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onSuccess(LoginUserInfoQueryBean loginUserInfoQueryBean) {
                dismissProgressDialogIfAttached();
                LogUtils.log("onSuccess");
                // A response that arrives after the fragment has left its activity is ignored once
                // the progress dialog is closed.
                if (getActivity() == null) {
                    return;
                }
                if (loginUserInfoQueryBean != null && loginUserInfoQueryBean.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody = loginUserInfoQueryBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // 保存代理人信息
                                ((BaseActivity)getActivity()).saveUserInfo(responseBody.getData());
                                // uwlevel values "C", "c", "D" and "d" block the sale; any other
                                // value, including null, proceeds to openPlan.
                                if ("C".equals(responseBody.getData().getUwlevel())
                                        || "c".equals(responseBody.getData().getUwlevel())
                                        || "D".equals(responseBody.getData().getUwlevel())
                                        || "d".equals(responseBody.getData().getUwlevel())) {
                                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getActivity());
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("C和D类业务员无法销售该产品！");
                                    builder.setCancelable(false);
                                    builder.setCancelableOnTouchOutside(false);
                                    builder.setDismissOnPositive(false);
                                    builder.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            tipDialog.dismiss();
                                        }
                                    });
                                    tipDialog = builder.create();
                                    tipDialog.show();
                                } else {
                                    openPlan(productCode, productCodeType, productName);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                // Toasts are skipped if the activity has already been destroyed.
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                // Status "03" without a message, an unknown status code, a missing
                                // status or a missing body all fall back to the same generic error
                                // toast.
                                if (!getActivity().isDestroyed()) {
                                    ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            if (!getActivity().isDestroyed()) {
                                ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        if (!getActivity().isDestroyed()) {
                            ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (!getActivity().isDestroyed()) {
                        ToastUtils.showWarnToast("后台服务调用异常", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgressDialogIfAttached();
                LogUtils.log("onFailure");
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.loginUserInfoUrl);
    }

    /**
     * Rebuilds the dots first and then gives topViewPager a new adapter over bannerList. Up to
     * three pages on each side of the current one are kept loaded.
     */
    private void setupViewPager() {
        setupDots();
        // 设置推荐页数，会一次性加载多页
        topViewPager.setOffscreenPageLimit(3);
        BannerPagerAdapter adapter = new BannerPagerAdapter(rlViewPager, getActivity(), bannerList);
        topViewPager.setAdapter(adapter);

        adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(BannerListBean.ResponseBodyBean.DataBean dataBean) {
                // A banner click here only reports a tracking event to the server; the adapter
                // receives the item but this listener does not use it.
                reportBuried();
            }
        });
    }

    /**
     * Draws the new dot focused and the previously focused one normal, then records the new one.
     * Example: 3 dots, lastDotIndex 0, position 4 focuses dot 1, resets dot 0, and stores 1.
     */
    private void updateDot(int position) {
        dotViews.get(position % dotViews.size()).setImageResource(R.drawable.dot_focused);
        dotViews.get(lastDotIndex).setImageResource(R.drawable.dot_normal);
        lastDotIndex = position % dotViews.size();
    }

    /**
     * Builds the paged function grid from the server list, ten entries per page. For a service
     * phone it first removes the entry named 用户服务; if several share that name, only the last one
     * is removed.
     */
    private void setupGrid(List<FuncModuleBean.ResponseBodyBean.DataBean> list) {
        if (AgreementUtils.INSTANCE.isServicePhone(PrefUtils.getString(getActivity(), "user_phone",""))) {
            int targetPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals("用户服务", list.get(i).getFuncName())) {
                    targetPosition = i;
                }
            }
            if (targetPosition != -1) {
                list.remove(targetPosition);
            }
        }
        // The old RecyclerView grid is always hidden; entries are shown only through
        // gridViewPager.
        recyclerViewGrid.setVisibility(View.GONE);

        gridViewPager.setVisibility(View.VISIBLE);
        // One page holds ten entries, so the page dots appear only when a second page exists.
        magicIndicator.setVisibility(list.size() > 10 ? View.VISIBLE : View.GONE);
        FuncModuleGridAdapter adapter = new FuncModuleGridAdapter(getContext(), R.layout.item_home_grid_recyclerview, list);
        gridViewPager.setGVPAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The page count is the ceiling of size / 10. Example: 23 entries give 2 full
                // pages plus a remainder of 3, so 3 pages.
                final int pageSize = 10;
                int count = list.size()/pageSize;
                if (list.size()%pageSize > 0) {
                    count++;
                }
                return list == null ? 0 : count;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = View.inflate(context, R.layout.single_image_layout, null);
                final ImageView dotImage = customLayout.findViewById(R.id.iv_image);
                // Each page gets a dot that starts normal and switches to the selected drawable
                // when its page is current.
                dotImage.setImageResource(R.drawable.dot_normal);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        dotImage.setImageResource(R.drawable.dot_normal);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        dotImage.setImageResource(R.drawable.dot);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // Returning null means no sliding indicator is drawn under the dots.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the dots in step with page changes in gridViewPager.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, gridViewPager);

        adapter.setOnFuncClickListener(new FuncModuleGridAdapter.OnFuncClickListener() {
            @Override
            public void onFuncClick(int position) {
                // The click uses the same list instance given to the adapter, after any removal
                // above, so positions match the shown entries.
                handleFuncClick(position, list);
            }
        });
    }

    /**
     * Shows the activity popup only once; the flag is set before showing, so a second response in
     * the same instance is ignored.
     */
    private void showActDialog(ActDataBean data) {
        if (!actDialogShown) {
            LogUtils.log("showActDialog2=" + data);
            actDialogShown = true;
            PopupImageDialog dialog = new PopupImageDialog(getActivity(), data);
            dialog.show();
        }
    }

    /**
     * Requests popup content with popType "1" and the stored branch code; it is only called when
     * logged in.
     */
    private void loadActPopup() {

        Map<String, Object> params = new HashMap<>();
        params.put("popType", "1");
        params.put("agentChanel", PrefUtils.getString(APPApplication.getAppContext(), "user_branch_code", ""));
        HttpManager.getInstance().post(ApiUrls.actPopupUrl, params, null, new ResponseCallback<ActResponseBean>() {
            @Override
            public void onSuccess(ActResponseBean actResponseBean) {
                LogUtils.log("onSuccess");
                if (actResponseBean != null && actResponseBean.getResponseBody() != null) {
                    ActResultBean responseBody = actResponseBean.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 请求成功
                            if (responseBody.getData() != null) {
                                // Any non-null data is shown; the dialog itself decides how to
                                // render it.
                                showActDialog(responseBody.getData());
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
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

            @Override
            public void onFailure(String msg) {
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.haLaInfoUrl);
    }

    /**
     * The ApiUrls.makePlanMode switch chooses between the plan-customisation page and the
     * product-detail page. Both pass the product sid as goodsId, and the detail page also passes
     * the stored questId.
     */
    private void onProductClick(int position) {
        String url;
        if (ApiUrls.makePlanMode) {
            AppUtils.trackBuried(getActivity(), "C_2_4_5", "2", "4", "计划书定制", "5", "2");
            // The product name is handed over through a static field on WebViewActivity, so it
            // must be set before the page opens.
            WebViewActivity.currentProductName = productList.get(position).getProductName();
            url = AppUtils.buildH5Url("makePlan") + "&goodsId=" + productList.get(position).getSid();
        } else {
            AppUtils.trackBuried(getActivity(), "C_12_1_3", "12", "1", "产品详情", "3", "2");
            url = AppUtils.buildH5Url("productFeature") + "&goodsId=" + productList.get(position).getSid() + "&questionId=" + PrefUtils.getString(getActivity(), "questId", "");
        }
        AppUtils.openWebPage(getActivity(), "", url, false);
    }

    /**
     * Writes the plan context into WebViewActivity's static fields and then opens the plan page
     * for the product. planExtraInfo is reset to "" so a value from an earlier opening is not
     * reused.
     */
    private void openPlan(String productCode, String productCodeType, String productName) {
        WebViewActivity.openedFromHome = true;
        WebViewActivity.planProductCodeType = productCodeType;
        WebViewActivity.planProductName = TextUtils.isEmpty(productName) ? "" : productName;
        WebViewActivity.planExtraInfo = "";
        String url = AppUtils.buildH5Url("makePlan") + "&goodsId=" + productCode;
        AppUtils.openWebPage(getActivity(), "", url, false);
    }

    /**
     * Dispatches a grid click by the entry's funcId; every branch requires the "is_login" flag,
     * otherwise the login screen opens with request code 6.
     */
    private void handleFuncClick(int position, List<FuncModuleBean.ResponseBodyBean.DataBean> list) {
        if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
            switch (list.get(position).getFuncId()) {
                // 计划书入口
                case "0001":
                    startActivity(new Intent(getActivity(), BusinessPlanListActivity.class));
                    AppUtils.trackBuried(getActivity(), "C_1_1_2", "1", "1", "计划书入口", "2", "2");
                    break;
                // 订单管理入口
                case "0002":
                    startActivity(new Intent(getActivity(), OrderManagerActivity.class));
                    AppUtils.trackBuried(getActivity(), "C_1_1_4", "1", "1", "订单管理入口", "4", "2");
                    break;
                // 客户管理入口
                case "0003":
                    AppUtils.trackPageView("kehuguanli");
                    AppUtils.trackBuried(getActivity(), "C_1_1_3", "1", "1", "客户管理入口", "3", "2");
                    startActivity(new Intent(getActivity(), CusManagerNewActivity.class));
                    break;
                case "0006":
                    String zmngcomParam = PrefUtils.getString(getActivity(), "user_org_code", "");
                    // An 8-character organisation code loses its last two characters for the
                    // zmngcom parameter, for example "12345678" becomes "123456". Codes of any
                    // other length are sent unchanged.
                    if (zmngcomParam.length() == 8) {
                        zmngcomParam = zmngcomParam.substring(0, zmngcomParam.length() - 2);
                    }
                    if (!TextUtils.isEmpty(list.get(position).getFuncJumpUrl())) {
                        String javaPara = list.get(position).getFuncJumpUrl();
                        // The jump URL is made to end with /index.html before the query string is
                        // appended.
                        if (!javaPara.endsWith("/index.html")) {
                            javaPara = javaPara + "/index.html";
                        }
                        try {
                            // Only the agent name, position and position view are URL-encoded,
                            // with "+" turned into "%20" so spaces read as spaces; all other
                            // values are appended as stored.
                            javaPara = javaPara + "?staff_no=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                    + "&zmngcom=" + zmngcomParam + "&staff_phone=" + PrefUtils.getString(getActivity(), "user_phone", "")
                                    + "&staff_name=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&userId=" + PrefUtils.getString(getActivity(), "user_id", "")
                                    + "&tokenId=E&deviceToken=" + AppUtils.getDeviceToken(getActivity()) + "&deviceOS=android&version=" + AppUtils.getAppVersion(APPApplication.getAppContext())
                                    + "&mobilePhone=" + PrefUtils.getString(getActivity(), "user_phone", "") + "&branchCode=" + PrefUtils.getString(getActivity(), "user_branch_code", "")
                                    + "&agentCode=" + PrefUtils.getString(getActivity(), "user_agent_code", "") + "&agentName=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&orgCode=" + PrefUtils.getString(getActivity(), "user_org_code", "") + "&uwlevel=" + PrefUtils.getString(getActivity(), "user_uw_level", "")
                                    + "&position=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_position", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&positionView=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
                            AppUtils.openWebPage(getActivity(), "", javaPara, false);
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-8 encoding is reported unsupported, a shorter query is built
                            // without staff_name, agentName or positionView, and position is sent
                            // unencoded.
                            javaPara = javaPara + "?staff_no=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                    + "&zmngcom=" + zmngcomParam + "&staff_phone=" + PrefUtils.getString(getActivity(), "user_phone", "")
                                    + "&userId=" + PrefUtils.getString(getActivity(), "user_id", "")
                                    + "&tokenId=E&deviceToken=" + AppUtils.getDeviceToken(getActivity()) + "&deviceOS=android&version=" + AppUtils.getAppVersion(APPApplication.getAppContext())
                                    + "&mobilePhone=" + PrefUtils.getString(getActivity(), "user_phone", "") + "&branchCode=" + PrefUtils.getString(getActivity(), "user_branch_code", "")
                                    + "&agentCode=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                    + "&orgCode=" + PrefUtils.getString(getActivity(), "user_org_code", "") + "&uwlevel=" + PrefUtils.getString(getActivity(), "user_uw_level", "")
                                    + "&position=" + PrefUtils.getString(getActivity(), "user_position", "");
                            AppUtils.openWebPage(getActivity(), "", javaPara, false);
                        }
                    } else {
                        try {
                            // Without a configured jump URL, a fixed default page receives the
                            // same query parameters.
                            String url = "http://aitoolbox.insurer.example:18001/index.html";
                            url = url + "?staff_no=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                    + "&zmngcom=" + zmngcomParam + "&staff_phone=" + PrefUtils.getString(getActivity(), "user_phone", "")
                                    + "&staff_name=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&userId=" + PrefUtils.getString(getActivity(), "user_id", "")
                                    + "&tokenId=E&deviceToken=" + AppUtils.getDeviceToken(getActivity()) + "&deviceOS=android&version=" + AppUtils.getAppVersion(APPApplication.getAppContext())
                                    + "&mobilePhone=" + PrefUtils.getString(getActivity(), "user_phone", "") + "&branchCode=" + PrefUtils.getString(getActivity(), "user_branch_code", "")
                                    + "&agentCode=" + PrefUtils.getString(getActivity(), "user_agent_code", "") + "&agentName=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&orgCode=" + PrefUtils.getString(getActivity(), "user_org_code", "") + "&uwlevel=" + PrefUtils.getString(getActivity(), "user_uw_level", "")
                                    + "&position=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_position", ""), "utf-8").replaceAll("\\+", "%20")
                                    + "&positionView=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_position_view", ""), "utf-8").replaceAll("\\+", "%20");
                            AppUtils.openWebPage(getActivity(), "", url, false);
                        } catch (UnsupportedEncodingException e) {
                            String url = "http://aitoolbox.insurer.example:18001/index.html";
                            url = url + "?staff_no=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                    + "&zmngcom=" + zmngcomParam + "&staff_phone=" + PrefUtils.getString(getActivity(), "user_phone", "")
                                    + "&userId=" + PrefUtils.getString(getActivity(), "user_id", "")
                                    + "&tokenId=E&deviceToken=" + AppUtils.getDeviceToken(getActivity()) + "&deviceOS=android&version=" + AppUtils.getAppVersion(APPApplication.getAppContext())
                                    + "&mobilePhone=" + PrefUtils.getString(getActivity(), "user_phone", "") + "&branchCode=" + PrefUtils.getString(getActivity(), "user_branch_code", "")
                                    + "&agentCode=" + PrefUtils.getString(getActivity(), "user_agent_code", "") + "&orgCode=" + PrefUtils.getString(getActivity(), "user_org_code", "") + "&uwlevel=" + PrefUtils.getString(getActivity(), "user_uw_level", "")
                                    + "&position=" + PrefUtils.getString(getActivity(), "user_position", "");
                            AppUtils.openWebPage(getActivity(), "", url, false);
                        }
                    }
                    break;
                case "0007":
                    startActivity(new Intent(getActivity(), ProblemActivity.class));
                    break;
                case "0008":
                    if (!TextUtils.isEmpty(list.get(position).getFuncJumpUrl())) {
                        // The stored app token is appended with fixed flag and source parameters,
                        // to the server-given URL or, when that is empty, a fixed report page.
                        String destUrl = list.get(position).getFuncJumpUrl() + "?flag=L_F&token=" + PrefUtils.getString(getActivity(), "APP_TOKEN", "") + "&source=apus";
                        AppUtils.openWebPage(getActivity(), "", destUrl, false);
                    } else {
                        String destUrl = "http://bfkb.insurer.example:9098/report/report_forms/html/myself.html?flag=L_F&token=" + PrefUtils.getString(getActivity(), "APP_TOKEN", "") + "&source=apus";
                        AppUtils.openWebPage(getActivity(), "", destUrl, false);
                    }
                    break;
                case "0009":
                    startActivity(new Intent(getActivity(), CoverLableActivity.class));
                    break;
                // 短期赠险入口
                case "0010":
                    String funcJumpUrl = list.get(position).getFuncJumpUrl();
                    // A jump URL of exactly "1" selects CardNewListActivity; any other value,
                    // including empty, opens TicketListActivity.
                    if (!TextUtils.isEmpty(funcJumpUrl) && "1".equals(funcJumpUrl)) {
                        startActivity(new Intent(getActivity(), CardNewListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), TicketListActivity.class));
                    }
                    AppUtils.trackBuried(getActivity(), "C_1_1_10", "1", "1", "短期赠险入口", "10", "2");
                    break;
                case "0011":
                    startActivity(new Intent(getActivity(), QueryActivity.class));
                    break;
                case "0012":
                    startActivity(new Intent(getActivity(), IncrementActivity.class));
                    break;
                case "0013":
                    startActivity(new Intent(getActivity(), BaoActivity.class));
                    break;
                case "0016":
                    UnderWritingActivity.start(getContext());
                    break;
                case "0017":
                    String url = list.get(position).getFuncJumpUrl();
                    url = AppUtils.buildUrlWithParams(getContext(), url);
                    // For 0017 the page opens with the entry name as title and the title bar flag
                    // false, while 1105 below passes true for the same flag.
                    AppUtils.openWebPageWithTitle(HomeFragment.this.getActivity(), list.get(position).getFuncName(), url, false, true);
                    break;
                // 客户运营
                case "0018":
                    startActivity(new Intent(getActivity(), CusOperateActivity.class));
                    break;
                // 客户适当性管理
                case "0020":
                    startActivity(new Intent(getActivity(), CustomerSuitabilityMngActivity.class));
                    break;
                case "1103":
                    InsureServiceActivity.start(getContext());
                    break;
                case "1104":
                    ReinsuranceActivity.launch(getContext());
                    break;
                case "1105":
                    String url3 = list.get(position).getFuncJumpUrl();
                    url3 = AppUtils.buildUrlWithParams(getContext(), url3);
                    AppUtils.openWebPageWithTitle(HomeFragment.this.getActivity(), list.get(position).getFuncName(), url3, true, true);
                    break;


                default:
                    // These known names only record a tracking event and then fall through to
                    // AppNoDataActivity, because they skip the URL branch that contains the only
                    // early break.
                    if ("智能助手".equals(list.get(position).getFuncName())) {
                        AppUtils.trackBuried(getActivity(), "C_1_1_5", "1", "1", "智能助手入口", "5", "2");
                    } else if ("待办事项".equals(list.get(position).getFuncName())) {
                        AppUtils.trackBuried(getActivity(), "C_1_1_6", "1", "1", "代办事项入口", "6", "2");
                    } else if ("保单托管".equals(list.get(position).getFuncName())) {
                        AppUtils.trackBuried(getActivity(), "C_1_1_7", "1", "1", "保单托管入口", "7", "2");
                    } else if ("需求分析".equals(list.get(position).getFuncName())) {
                        AppUtils.trackBuried(getActivity(), "C_1_1_8", "1", "1", "需求分析入口", "8", "2");
                    } else if ("综合查询".equals(list.get(position).getFuncName())) {
                        AppUtils.trackBuried(getActivity(), "C_1_1_9", "1", "1", "综合查询入口", "9", "2");
                    } else {
                        String destUrl = list.get(position).getFuncJumpUrl();
                        if (!TextUtils.isEmpty(destUrl)) {
                            // The raw URL's showNavigationBar=Y marker sets the title flag for
                            // http(s) URLs; for other URLs the flag is always true.
                            boolean showTitle = destUrl.contains("showNavigationBar=Y");
                            destUrl = AppUtils.buildUrlWithParams(getContext(), destUrl);
                            if (destUrl.startsWith("http")) {
                                AppUtils.openWebPageWithTitle(HomeFragment.this.getActivity(), list.get(position).getFuncName(), destUrl, showTitle, true);
                            } else {
                                AppUtils.openWebPageWithTitle(HomeFragment.this.getActivity(), list.get(position).getFuncName(), destUrl, true, true);
                            }
                            // This break is reached only after a page opens; an empty jump URL
                            // falls through to AppNoDataActivity titled with the entry name.
                            break;
                        }
                    }
                    Intent intent = new Intent(getActivity(), AppNoDataActivity.class);
                    intent.putExtra("title", list.get(position).getFuncName());
                    startActivity(intent);
                    break;
            }
        } else {
            Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Requests the function modules for the stored user id. It is called from initData and again
     * from onActivityResult after a login.
     */
    public void loadFuncModules() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefUtils.getString(getActivity(), "user_id", ""));
        HttpManager.getInstance().post(ApiUrls.funcModuleUrl, params, null, new ResponseCallback<FuncModuleBean>() {
            @Override
            public void onSuccess(FuncModuleBean funcModuleBean) {
                // Marks the step done and hides the grid before parsing, so the grid is shown
                // again only when a non-empty list arrives and the container is still bound.
                funcLoaded = true;
                if (llRecyclerViewGrid != null) {
                    llRecyclerViewGrid.setVisibility(View.GONE);
                }
                finishRefreshIfReady();
                LogUtils.log("onSuccess");
                if ( funcModuleBean!= null && funcModuleBean.getResponseBody() != null) {
                    FuncModuleBean.ResponseBodyBean resultBean = funcModuleBean.getResponseBody();
                    if (resultBean.getStatus() != null) {
                        if ("01".equals(resultBean.getStatus().getStatusCode())) {
                            // 请求成功
                            if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                                if (llRecyclerViewGrid != null) {
                                    llRecyclerViewGrid.setVisibility(View.VISIBLE);
                                    setupGrid(resultBean.getData());
                                }
                            }
                        } else if ("02".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(resultBean.getStatus().getStatusCode())) {
                            if (resultBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showShortToast(resultBean.getStatus().getStatusMessage());
                            } else {
                                // Status "03" without a message gets a fixed warning, unlike the
                                // other loaders, which stay silent in that case.
                                ToastUtils.showShortToast("用户权限模块服务调用异常");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                funcLoaded = true;
                finishRefreshIfReady();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, Toast.LENGTH_SHORT);
            }
        }, ApiUrls.funcModuleUrl);
    }

    /**
     * Reports a tracking event for the agent with a fixed type; both callbacks are empty, so the
     * outcome is ignored.
     */
    public void reportBuried() {
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", PrefUtils.getString(getContext(), "user_agent_code", ""));
        params.put("buriedType", "September");
        HttpManager.getInstance().post(ApiUrls.reportBuriedUrl, params, null, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object params) {
            }

            @Override
            public void onFailure(String msg) {
            }
        }, ApiUrls.reportBuriedUrl);
    }

    /**
     * Each call schedules a task on the shared timer: first after 3000 ms, then every 3500 ms. The
     * task runs on the timer thread and only posts a message, so the pager itself is moved by the
     * handler's thread.
     */
    public void startAutoScroll() {
        if (scrollTimer == null) {
            scrollTimer = new Timer();
        }
        scrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A tick does nothing while auto-scroll is paused, with fewer than two banners, or
                // after onDestroy has cleared the handler.
                if (autoScrollEnabled && bannerList != null && bannerList.size() > 1 && handler != null)
                    handler.sendEmptyMessage(1);
            }
        }, 3000, 3500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is handled alike: if the activity is attached and the user is now
        // logged in, the function grid is reloaded.
        if (getActivity() !=null && !isDetached()) {
            if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
                loadFuncModules();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The root view is inflated and initialised only once per fragment instance; later calls reuse
     * it, so initViews and initData do not rerun.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            viewCreated = true;
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initViews();
            initData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned to be attached again.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the ButterKnife fields, which the null checks in late callbacks rely on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (scrollTimer != null) {
            // lastDotIndex is static, so it is reset here to avoid carrying a stale dot index into
            // the next instance.
            lastDotIndex = 0;
            scrollTimer.cancel();
        }
        if (handler != null) {
            // Pending scroll messages are removed before the handler is dropped, so none run after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (noticeView != null) {
            noticeView.stopFlipping();
        }
        if (mBanner != null) {
            mBanner.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops timer ticks from moving the pager while the fragment is paused; onStart, a touch
        // release or a visibility change turns it back on.
        autoScrollEnabled = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        String reserveFlag = PrefUtils.getString(getContext(), "reserveFlag", "");
        String flag = PrefUtils.getString(getContext(), "user_agent_code", "");
        // A reserveFlag of "0" with a stored agent code hides the function grid and the bottom
        // block; any other combination shows them again on every resume.
        if (TextUtils.equals("0", reserveFlag) && !TextUtils.isEmpty(flag)) {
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
                llBtmLayout.setVisibility(View.VISIBLE);
            }
        }
        TextUtils.equals("1", PrefUtils.getString(getContext(), "PERSON_TYPE", ""));

        // The remind flag is a one-shot trigger: it is cleared before reloading user info,
        // products and the unread count, so the reload happens once per raised flag.
        if (MsgRemindUtil.INSTANCE.getRemindEnabled() && PrefUtils.getBoolean(getActivity(), "is_login", false)) {
            MsgRemindUtil.INSTANCE.setRemindEnabled(false);
            ((MainActivity)getActivity()).fetchUserInfo();
            // 获取推荐产品
            loadHomeProducts();
            loadMsgCount();
        }
    }

    @Override
    public void onStart() {
        MainActivity mainActivity = (MainActivity)getActivity();
        // Auto-scroll resumes only when MainActivity reports the home tab as current; the cast
        // requires that host.
        if (mainActivity.currentTabIndex == 0) {
            autoScrollEnabled = true;
        }
        super.onStart();
        if (simpleMarqueeView != null) {
            simpleMarqueeView.startFlipping();
        }
        // Restarts the carousel, which onStop and a pull-to-refresh stop.
        mBanner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (simpleMarqueeView != null) {
            simpleMarqueeView.stopFlipping();
        }
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (viewCreated) {
            // Once the view exists, auto-scroll follows the fragment's visibility hint in the
            // parent pager.
            autoScrollEnabled = isVisibleToUser;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
