/*
 * Binds the web view activity's layoutWebView container and pbLoad progress bar from the given
 * root view, and fails at once if either id is missing or has the wrong type. unbind nulls both
 * fields and may run only once, because a second call throws IllegalStateException.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class OtherWebViewActivity_ViewBinding implements Unbinder {
  private OtherWebViewActivity target;

  @UiThread
  public OtherWebViewActivity_ViewBinding(OtherWebViewActivity target, View source) {
    this.target = target;

    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_web_view, "field 'layoutWebView'", LinearLayout.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebView = null;
    target.pbLoad = null;
  }
}
