/*
 * Binds views from a YangKeFragment layout into the fragment's fields and clears them again,
 * following the Butter Knife Unbinder contract. The constructor looks up each id in source, casts
 * the view to the declared type, and assigns it to the target field. unbind sets those same nine
 * fields to null, so the fragment stops holding views once its layout is gone. Each instance
 * handles one bind/unbind cycle, and a second unbind call throws.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;
import com.youth.banner.Banner;

public class YangKeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and this null state is how a repeated unbind is detected.
   */
  private YangKeFragment target;

  @UiThread
  public YangKeFragment_ViewBinding(YangKeFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes Butter Knife throw,
    // and the quoted field description appears in the error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mBannerInfo = Utils.findRequiredViewAsType(source, R.id.mBanner_info, "field 'mBannerInfo'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_central, "field 'recyclerView'", RecyclerView.class);
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_yang, "field 'newsRecyclerView'", RecyclerView.class);
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.hr_recycler_view, "field 'hrRecyclerView'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.cardViewInfo = Utils.findRequiredViewAsType(source, R.id.card_view_info, "field 'cardViewInfo'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YangKeFragment target = this.target;
    // The field is cleared before the views, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments, because any field left out keeps its
    // view alive after unbind.
    target.mRefreshLayout = null;
    target.mBanner = null;
    target.mBannerInfo = null;
    target.recyclerView = null;
    target.newsRecyclerView = null;
    target.hrRecyclerView = null;
    target.tvRecommend = null;
    target.cardView = null;
    target.cardViewInfo = null;
  }
}
