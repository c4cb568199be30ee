/*
 * Connects HomeFragment's view fields to views in an inflated layout and clears them again later.
 * The constructor looks up each required view by resource id in source, casts it to the field's
 * type and stores it on target. A missing view or a wrong type fails at that lookup, with the
 * description string naming the field. Three product-entry layouts also get click listeners that
 * forward to target.onViewClicked, and those views are kept in fields so unbind can detach the
 * listeners. unbind may run only once after construction; a second call throws.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.view.AlwaysMarqueeTextView;
import com.sylarix.mshmobieapp.view.NoticeView;
import com.sylarix.msinsurance.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yhy.gvp.widget.GridViewPager;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor; the next two fields do
   * the same for layout_prod2 and layout_prod3.
   */
  private View prodItem1View;

  private View prodItem2View;

  private View prodItem3View;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each of the three clickable layouts looked up at the end of the
    // constructor.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rlViewPager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rlViewPager'", RelativeLayout.class);
    target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
    target.llRecyclerViewGrid = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_grid, "field 'llRecyclerViewGrid'", LinearLayout.class);
    target.recyclerViewGrid = Utils.findRequiredViewAsType(source, R.id.recyclerView_grid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", NoticeView.class);
    target.layoutHotProd = Utils.findRequiredViewAsType(source, R.id.layout_hot_prod, "field 'layoutHotProd'", LinearLayout.class);
    target.recyclerViewProd = Utils.findRequiredViewAsType(source, R.id.recyclerView_prod, "field 'recyclerViewProd'", RecyclerView.class);
    target.tvProdTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_prod_title_1, "field 'tvProdTitle1'", TextView.class);
    target.tvProdCont1 = Utils.findRequiredViewAsType(source, R.id.tv_prod_cont_1, "field 'tvProdCont1'", TextView.class);
    target.ivProd1 = Utils.findRequiredViewAsType(source, R.id.iv_prod_1, "field 'ivProd1'", ImageView.class);
    target.tvProdTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_prod_title_2, "field 'tvProdTitle2'", TextView.class);
    target.tvProdCont2 = Utils.findRequiredViewAsType(source, R.id.tv_prod_cont_2, "field 'tvProdCont2'", TextView.class);
    target.ivProd2 = Utils.findRequiredViewAsType(source, R.id.iv_prod_2, "field 'ivProd2'", ImageView.class);
    target.tvProdTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_prod_title_3, "field 'tvProdTitle3'", TextView.class);
    target.tvProdCont3 = Utils.findRequiredViewAsType(source, R.id.tv_prod_cont_3, "field 'tvProdCont3'", TextView.class);
    target.ivProd3 = Utils.findRequiredViewAsType(source, R.id.iv_prod_3, "field 'ivProd3'", ImageView.class);
    // Uses findRequiredView with no cast, so viewLine, like viewDot below, is typed only as View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line_height, "field 'viewLine'");
    target.layoutGame = Utils.findRequiredViewAsType(source, R.id.layout_game, "field 'layoutGame'", LinearLayout.class);
    target.hotGoodsText = Utils.findRequiredViewAsType(source, R.id.hot_goods_text, "field 'hotGoodsText'", TextView.class);
    target.llBtmLayout = Utils.findRequiredViewAsType(source, R.id.ll_btm_layout, "field 'llBtmLayout'", LinearLayout.class);
    target.llCompanyZz = Utils.findRequiredViewAsType(source, R.id.ll_company_zz, "field 'llCompanyZz'", LinearLayout.class);
    target.llCompanyAd = Utils.findRequiredViewAsType(source, R.id.ll_company_ad, "field 'llCompanyAd'", LinearLayout.class);
    target.gridViewPager = Utils.findRequiredViewAsType(source, R.id.grid_viewpager, "field 'gridViewPager'", GridViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'magicIndicator'", MagicIndicator.class);
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", MarqueeView.class);
    target.recyclerViewHer = Utils.findRequiredViewAsType(source, R.id.recyclerView_her, "field 'recyclerViewHer'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'tabViewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvAlways = Utils.findRequiredViewAsType(source, R.id.tv_always, "field 'tvAlways'", AlwaysMarqueeTextView.class);
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.tvFhCount = Utils.findRequiredViewAsType(source, R.id.tv_fh_count, "field 'tvFhCount'", TextView.class);
    // Here the description names the click method rather than a field, so a missing layout_prod1
    // is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_prod1, "method 'onViewClicked'");
    prodItem1View = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts share one handler, and target receives the clicked View, so it must
        // tell the three entries apart by that View.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_prod2, "method 'onViewClicked'");
    prodItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_prod3, "method 'onViewClicked'");
    prodItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the fragment's fields are cleared.
    HomeFragment target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on the already-nulled
    // prodItem views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound reference lets the view tree be collected once it is gone; the fragment
    // must not use these fields after unbind.
    target.mRefreshLayout = null;
    target.rlViewPager = null;
    target.llPointContainer = null;
    target.llRecyclerViewGrid = null;
    target.recyclerViewGrid = null;
    target.noticeView = null;
    target.layoutHotProd = null;
    target.recyclerViewProd = null;
    target.tvProdTitle1 = null;
    target.tvProdCont1 = null;
    target.ivProd1 = null;
    target.tvProdTitle2 = null;
    target.tvProdCont2 = null;
    target.ivProd2 = null;
    target.tvProdTitle3 = null;
    target.tvProdCont3 = null;
    target.ivProd3 = null;
    target.viewLine = null;
    target.layoutGame = null;
    target.hotGoodsText = null;
    target.llBtmLayout = null;
    target.llCompanyZz = null;
    target.llCompanyAd = null;
    target.gridViewPager = null;
    target.magicIndicator = null;
    target.simpleMarqueeView = null;
    target.recyclerViewHer = null;
    target.cardView = null;
    target.mBanner = null;
    target.tabLayout = null;
    target.tabViewPager = null;
    target.appBarLayout = null;
    target.tvAlways = null;
    target.viewDot = null;
    target.tvFhCount = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from the view tree.
    prodItem1View.setOnClickListener(null);
    prodItem1View = null;
    prodItem2View.setOnClickListener(null);
    prodItem2View = null;
    prodItem3View.setOnClickListener(null);
    prodItem3View = null;
  }
}
