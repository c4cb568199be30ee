/*
 * Finds the splash screen's views in the given root, stores them in the activity's fields, and
 * nulls those fields on unbind. It attaches no click listeners, because the activity wires its
 * buttons itself.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

/**
 * The target reference is cleared on unbind, and a null target means the bindings were already
 * released.
 */
public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, so the layout
    // must contain all six views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'imageView'", ImageView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.wvAlWeb = Utils.findRequiredViewAsType(source, R.id.wv_al_web, "field 'wvAlWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs later must not touch
    // them.
    target.imageView = null;
    target.tvAppVersion = null;
    target.tvNo = null;
    target.tvYes = null;
    target.llFirst = null;
    target.wvAlWeb = null;
  }
}
