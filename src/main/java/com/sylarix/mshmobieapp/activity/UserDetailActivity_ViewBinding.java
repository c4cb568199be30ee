/*
 * Connects UserDetailActivity to its layout: it fills the fifteen view fields, routes taps on the
 * avatar and the QR code row to onViewClicked, and on unbind clears the fields and detaches both
 * listeners.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * The two clickable views are held here only so unbind can remove their listeners; the QR row
   * has no field in the activity.
   */
  private View ivUserPhotoView;

  private View rlQrCodeView;

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once as a plain View, cast to
    // CircleImageView and kept for unbinding; a missing id or a wrong class throws here.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onViewClicked'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
    ivUserPhotoView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStaffCode = Utils.findRequiredViewAsType(source, R.id.tv_staff_code, "field 'tvStaffCode'", TextView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvStaffSex = Utils.findRequiredViewAsType(source, R.id.tv_staff_sex, "field 'tvStaffSex'", TextView.class);
    target.tvStaffCardType = Utils.findRequiredViewAsType(source, R.id.tv_staff_card_type, "field 'tvStaffCardType'", TextView.class);
    target.tvStaffCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_staff_card_number, "field 'tvStaffCardNumber'", TextView.class);
    target.tvStaffEmail = Utils.findRequiredViewAsType(source, R.id.tv_staff_email, "field 'tvStaffEmail'", TextView.class);
    target.tvStaffMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_staff_mobile_phone, "field 'tvStaffMobilePhone'", TextView.class);
    target.tvOrgCode = Utils.findRequiredViewAsType(source, R.id.tv_org_code, "field 'tvOrgCode'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvStaffGroup = Utils.findRequiredViewAsType(source, R.id.tv_staff_group, "field 'tvStaffGroup'", TextView.class);
    target.tvStaffState = Utils.findRequiredViewAsType(source, R.id.tv_staff_state, "field 'tvStaffState'", TextView.class);
    target.tvOrgLevel = Utils.findRequiredViewAsType(source, R.id.tv_org_level, "field 'tvOrgLevel'", TextView.class);
    target.tvStaffLevel = Utils.findRequiredViewAsType(source, R.id.tv_staff_level, "field 'tvStaffLevel'", TextView.class);
    target.tvStaffAccountState = Utils.findRequiredViewAsType(source, R.id.tv_staff_account_state, "field 'tvStaffAccountState'", TextView.class);
    // The QR row is looked up only to attach the listener, so its message names just the method,
    // since no field receives the view.
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'onViewClicked'");
    rlQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPhoto = null;
    target.tvStaffCode = null;
    target.tvStaffName = null;
    target.tvStaffSex = null;
    target.tvStaffCardType = null;
    target.tvStaffCardNumber = null;
    target.tvStaffEmail = null;
    target.tvStaffMobilePhone = null;
    target.tvOrgCode = null;
    target.tvOrgName = null;
    target.tvStaffGroup = null;
    target.tvStaffState = null;
    target.tvOrgLevel = null;
    target.tvStaffLevel = null;
    target.tvStaffAccountState = null;

    // Listeners are removed from the views themselves, so taps after unbind no longer reach the
    // activity.
    ivUserPhotoView.setOnClickListener(null);
    ivUserPhotoView = null;
    rlQrCodeView.setOnClickListener(null);
    rlQrCodeView = null;
  }
}
