/*
 * Binds CoverLableActivity's two entry layouts to its fields. No listeners are set here, since the
 * activity attaches its own. unbind nulls both fields and throws if called again.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class CoverLableActivity_ViewBinding implements Unbinder {
  private CoverLableActivity target;

  @UiThread
  public CoverLableActivity_ViewBinding(CoverLableActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or its view is not a LinearLayout.
    target.layoutCnct = Utils.findRequiredViewAsType(source, R.id.layout_cnct, "field 'layoutCnct'", LinearLayout.class);
    target.layoutZb = Utils.findRequiredViewAsType(source, R.id.layout_zb, "field 'layoutZb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCnct = null;
    target.layoutZb = null;
  }
}
