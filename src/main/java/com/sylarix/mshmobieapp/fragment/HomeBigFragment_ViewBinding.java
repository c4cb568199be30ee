/*
 * Connects HomeBigFragment's view fields to a layout and routes clicks on the three product areas
 * to the fragment's onViewClicked. The constructor looks up every id under the given root, casting
 * where the field has a specific type, and then attaches a click listener to each product area. It
 * keeps the three clickable views in its own fields so unbind can remove their listeners after it
 * clears the fragment's fields. Once unbound, the object cannot be unbound again.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.view.AlwaysMarqueeTextView;
import com.sylarix.mshmobieapp.view.NoticeView;
import com.sylarix.msinsurance.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yhy.gvp.widget.GridViewPager;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeBigFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; cleared by unbind to mark the binding as spent.
     */
    private HomeBigFragment target;

    /**
     * Kept only so unbind can reach these views again and take their click listeners off.
     */
    private View layoutProd1View;
    private View layoutProd2View;
    private View layoutProd3View;

    @UiThread
    public HomeBigFragment_ViewBinding(final HomeBigFragment target, View source) {
        this.target = target;

        // Reused in turn for each of the three clickable views found below.
        View view;
        // Each lookup throws IllegalStateException, naming the field in the quoted text, when the
        // id is missing from the layout or the view has a different type.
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
        // Plain lookup with no cast, because viewLine is declared as a View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line_height, "field 'viewLine'");
        target.layoutGame = Utils.findRequiredViewAsType(source, R.id.layout_game, "field 'layoutGame'", LinearLayout.class);
        target.llBtmLayout = Utils.findRequiredViewAsType(source, R.id.ll_btm_layout, "field 'llBtmLayout'", LinearLayout.class);
        target.llCompanyZz = Utils.findRequiredViewAsType(source, R.id.ll_company_zz, "field 'llCompanyZz'", LinearLayout.class);
        target.llCompanyAd = Utils.findRequiredViewAsType(source, R.id.ll_company_ad, "field 'llCompanyAd'", LinearLayout.class);
        target.gridViewPager = Utils.findRequiredViewAsType(source, R.id.grid_viewpager, "field 'gridViewPager'", GridViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'magicIndicator'", MagicIndicator.class);
        target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", MarqueeView.class);
        target.recyclerViewHer = Utils.findRequiredViewAsType(source, R.id.recyclerView_her, "field 'recyclerViewHer'", RecyclerView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.llPlanLayout = Utils.findRequiredViewAsType(source, R.id.ll_plan_layout, "field 'llPlanLayout'", LinearLayout.class);
        target.llCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_layout, "field 'llCardLayout'", LinearLayout.class);
        target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
        target.tvAlways = Utils.findRequiredViewAsType(source, R.id.tv_always, "field 'tvAlways'", AlwaysMarqueeTextView.class);
        target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
        target.changeStyleBtn = Utils.findRequiredViewAsType(source, R.id.btn_change_style, "field 'changeStyleBtn'", Button.class);
        // The quoted text names the click method and appears in the error message if the product
        // area is missing.
        view = Utils.findRequiredView(source, R.id.layout_prod1, "method 'onViewClicked'");
        layoutProd1View = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable step has run on the main thread, so a quick double tap triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through, so one fragment method serves all three
                // product areas.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_prod2, "method 'onViewClicked'");
        layoutProd2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_prod3, "method 'onViewClicked'");
        layoutProd3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBigFragment target = this.target;
        // Guards against a second call, since this.target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so that any later call to unbind hits the check
        // above.
        this.target = null;

        // Sets every bound field to null so the fragment holds no references to the old view tree.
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
        target.llBtmLayout = null;
        target.llCompanyZz = null;
        target.llCompanyAd = null;
        target.gridViewPager = null;
        target.magicIndicator = null;
        target.simpleMarqueeView = null;
        target.recyclerViewHer  = null;
        target.cardView = null;
        target.mBanner = null;
        target.llPlanLayout = null;
        target.llCardLayout = null;
        target.btnLogout = null;
        target.tvAlways = null;
        target.viewDot = null;
        target.changeStyleBtn = null;

        // Each anonymous listener holds the fragment, so it is removed from its view before that
        // view's field is dropped.
        layoutProd1View.setOnClickListener(null);
        layoutProd1View = null;
        layoutProd2View.setOnClickListener(null);
        layoutProd2View = null;
        layoutProd3View.setOnClickListener(null);
        layoutProd3View = null;
    }
}
