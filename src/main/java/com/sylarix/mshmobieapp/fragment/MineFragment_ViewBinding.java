/*
 * Connects MineFragment to its profile-page layout. The constructor looks up each view by id and
 * writes it into the fragment's fields. Clickable rows also get a click listener that forwards
 * every tap to the fragment's single onViewClicked(View). The fragment therefore has to tell rows
 * apart by the view it receives. unbind() reverses both steps: it nulls the fragment fields, then
 * detaches every listener this binding set. The constructor must run before the fragment uses any
 * field, and unbind() may run only once.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value makes a repeated unbind() throw.
   */
  private MineFragment target;

  /**
   * Each of the twelve private View fields keeps a view that received a click listener, so
   * unbind() can detach it. Two of them, for the customer and setting rows, have no matching
   * fragment field, so this is their only reference.
   */
  private View viewRlKpiQuery;

  private View viewRlKaoheQuery;

  private View viewRlQualityQuery;

  private View viewIvUserPhoto;

  private View viewRlFreeInsureList;

  private View viewRlYjb;

  private View viewRlSp;

  private View viewRlDjLayout;

  private View viewRlXxxg;

  private View viewRlMyCustomer;

  private View viewRlMySetting;

  private View viewRlMySettingHelp;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the raw lookup result until it is cast, stored and
    // given its listener.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    // Clickable views are found first as plain View and cast separately. The uncast view is kept
    // for the listener, and a missing view or a wrong type still throws.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onViewClicked'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
    viewIvUserPhoto = view;
    // The debouncing listener ignores a further tap that arrives while a previous click is still
    // being handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserRole = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tvUserRole'", TextView.class);
    target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layoutNormal'", LinearLayout.class);
    // Divider lines and similar spacers are bound as plain View without a cast, because any view
    // type is accepted for them.
    target.deviderLineAboveRlKpiQuery = Utils.findRequiredView(source, R.id.devider_line_above_rl_kpi_query, "field 'deviderLineAboveRlKpiQuery'");
    view = Utils.findRequiredView(source, R.id.rl_kpi_query, "field 'rlKpiQuery' and method 'onViewClicked'");
    target.rlKpiQuery = Utils.castView(view, R.id.rl_kpi_query, "field 'rlKpiQuery'", RelativeLayout.class);
    viewRlKpiQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviderLineAboveRlKaoheQuery = Utils.findRequiredView(source, R.id.devider_line_above_rl_kaohe_query, "field 'deviderLineAboveRlKaoheQuery'");
    view = Utils.findRequiredView(source, R.id.rl_kaohe_query, "field 'rlKaoheQuery' and method 'onViewClicked'");
    target.rlKaoheQuery = Utils.castView(view, R.id.rl_kaohe_query, "field 'rlKaoheQuery'", RelativeLayout.class);
    viewRlKaoheQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviderLineQualityQuery = Utils.findRequiredView(source, R.id.devider_line_quality_query, "field 'deviderLineQualityQuery'");
    view = Utils.findRequiredView(source, R.id.rl_quality_query, "field 'rlQualityQuery' and method 'onViewClicked'");
    target.rlQualityQuery = Utils.castView(view, R.id.rl_quality_query, "field 'rlQualityQuery'", RelativeLayout.class);
    viewRlQualityQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvHelp is only stored; it gets no listener, so taps on it do not reach onViewClicked.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_free_insure_list, "field 'rlFreeInsureList' and method 'onViewClicked'");
    target.rlFreeInsureList = Utils.castView(view, R.id.rl_free_insure_list, "field 'rlFreeInsureList'", RelativeLayout.class);
    viewRlFreeInsureList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjb, "field 'rlYjb' and method 'onViewClicked'");
    target.rlYjb = Utils.castView(view, R.id.rl_yjb, "field 'rlYjb'", RelativeLayout.class);
    viewRlYjb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sp, "field 'rlSp' and method 'onViewClicked'");
    target.rlSp = Utils.castView(view, R.id.rl_sp, "field 'rlSp'", RelativeLayout.class);
    viewRlSp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSpNum = Utils.findRequiredViewAsType(source, R.id.tv_sp_num, "field 'tvSpNum'", TextView.class);
    // rlQj is bound without a listener, unlike the neighbouring rows, so tapping it does not call
    // onViewClicked.
    target.rlQj = Utils.findRequiredViewAsType(source, R.id.rl_qj, "field 'rlQj'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_dj_layout, "field 'rlDjLayout' and method 'onViewClicked'");
    target.rlDjLayout = Utils.castView(view, R.id.rl_dj_layout, "field 'rlDjLayout'", RelativeLayout.class);
    viewRlDjLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xxxg, "field 'rlXxxg' and method 'onViewClicked'");
    target.rlXxxg = Utils.castView(view, R.id.rl_xxxg, "field 'rlXxxg'", RelativeLayout.class);
    viewRlXxxg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These spacer views and the rows rlXt, rlElectronicProfile and rlAgreeLayout are stored for
    // the fragment's own use but receive no click handling here.
    target.vXxxg = Utils.findRequiredView(source, R.id.v_xxxg, "field 'vXxxg'");
    target.vAgreeLayout = Utils.findRequiredView(source, R.id.v_agree_layout, "field 'vAgreeLayout'");
    target.vDjLayout = Utils.findRequiredView(source, R.id.v_dj_layout, "field 'vDjLayout'");
    target.rlXt = Utils.findRequiredViewAsType(source, R.id.rl_xt, "field 'rlXt'", RelativeLayout.class);
    target.rlElectronicProfile = Utils.findRequiredViewAsType(source, R.id.rl_electronicProfile, "field 'rlElectronicProfile'", RelativeLayout.class);
    target.qjView = Utils.findRequiredView(source, R.id.qj_line, "field 'qjView'");
    target.rlAgreeLayout = Utils.findRequiredViewAsType(source, R.id.rl_agree_layout, "field 'rlAgreeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_my_setting_help, "field 'rlMySettingHelp' and method 'onViewClicked'");
    target.rlMySettingHelp = Utils.castView(view, R.id.rl_my_setting_help, "field 'rlMySettingHelp'", RelativeLayout.class);
    viewRlMySettingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", ImageView.class);
    // Only a listener is attached here, with no fragment field. The error text therefore mentions
    // only the method that needs the view.
    view = Utils.findRequiredView(source, R.id.rl_my_customer, "method 'onViewClicked'");
    viewRlMyCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as the customer row: the settings row exists only to forward taps, so the fragment
    // cannot reach this view through a field.
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "method 'onViewClicked'");
    viewRlMySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields ensures that a failure partway through still leaves
    // the binding marked as released.
    this.target = null;

    // All 31 fragment fields set in the constructor are nulled, including those with listeners, so
    // the fragment keeps no view references.
    target.mRefreshLayout = null;
    target.layoutHead = null;
    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserRole = null;
    target.layoutNormal = null;
    target.deviderLineAboveRlKpiQuery = null;
    target.rlKpiQuery = null;
    target.deviderLineAboveRlKaoheQuery = null;
    target.rlKaoheQuery = null;
    target.deviderLineQualityQuery = null;
    target.rlQualityQuery = null;
    target.tvHelp = null;
    target.rlFreeInsureList = null;
    target.rlYjb = null;
    target.rlSp = null;
    target.tvSpNum = null;
    target.rlQj = null;
    target.rlDjLayout = null;
    target.rlXxxg = null;
    target.vXxxg = null;
    target.vAgreeLayout = null;
    target.vDjLayout = null;
    target.rlXt = null;
    target.rlElectronicProfile = null;
    target.qjView = null;
    target.rlAgreeLayout = null;
    target.rlMySettingHelp = null;
    target.tvAuthName = null;
    target.ivTest = null;

    // Detaching each listener breaks the path from the view to the fragment through the captured
    // target. A listener left attached would keep a late click calling onViewClicked on a fragment
    // that has released its views.
    viewIvUserPhoto.setOnClickListener(null);
    viewIvUserPhoto = null;
    viewRlKpiQuery.setOnClickListener(null);
    viewRlKpiQuery = null;
    viewRlKaoheQuery.setOnClickListener(null);
    viewRlKaoheQuery = null;
    viewRlQualityQuery.setOnClickListener(null);
    viewRlQualityQuery = null;
    viewRlFreeInsureList.setOnClickListener(null);
    viewRlFreeInsureList = null;
    viewRlYjb.setOnClickListener(null);
    viewRlYjb = null;
    viewRlSp.setOnClickListener(null);
    viewRlSp = null;
    viewRlDjLayout.setOnClickListener(null);
    viewRlDjLayout = null;
    viewRlXxxg.setOnClickListener(null);
    viewRlXxxg = null;
    viewRlMySettingHelp.setOnClickListener(null);
    viewRlMySettingHelp = null;
    // The customer and setting rows are detached here too, even though the fragment never held
    // them, because their listeners were set by this binding.
    viewRlMyCustomer.setOnClickListener(null);
    viewRlMyCustomer = null;
    viewRlMySetting.setOnClickListener(null);
    viewRlMySetting = null;
  }
}
