/*
 * Binds UserHelpActivity's four view fields by resource id and releases them again. The
 * constructor looks up each required view in source, casts it to the field's type and assigns it
 * directly to the activity's fields. unbind nulls those same fields, and it can run only once.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class UserHelpActivity_ViewBinding implements Unbinder {
  private UserHelpActivity target;

  @UiThread
  public UserHelpActivity_ViewBinding(UserHelpActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view has another type; the quoted field name
    // identifies the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.layoutSettingHelp = Utils.findRequiredViewAsType(source, R.id.layout_setting_help, "field 'layoutSettingHelp'", LinearLayout.class);
    target.recyclerViewSettingHelp = Utils.findRequiredViewAsType(source, R.id.recyclerView_setting_help, "field 'recyclerViewSettingHelp'", RecyclerView.class);
    target.llSettingHelpNoData = Utils.findRequiredViewAsType(source, R.id.ll_setting_help_no_data, "field 'llSettingHelpNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHelpActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.layoutSettingHelp = null;
    target.recyclerViewSettingHelp = null;
    target.llSettingHelpNoData = null;
  }
}
