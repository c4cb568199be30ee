/*
 * Binds CusOperCrmFragment's header, progress bar and web view container by id in the constructor;
 * each lookup throws if the view is missing or has another class. unbind clears those three fields
 * and may run only once, because a second call finds the target already cleared and throws.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class CusOperCrmFragment_ViewBinding implements Unbinder {
  private CusOperCrmFragment target;

  @UiThread
  public CusOperCrmFragment_ViewBinding(CusOperCrmFragment target, View source) {
    this.target = target;

    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_web_view, "field 'layoutWebView'", LinearLayout.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusOperCrmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebView = null;
    target.pbLoad = null;
    target.layoutHead = null;
  }
}
