/*
 * Binds ContactsAddActivity's select icon, contact list, letter side bar and its tip view, and
 * sends clicks on the select-all row to onViewClicked through a debouncing listener. unbind may
 * run once: it nulls those four fields and removes the listener, which holds the activity. Views
 * are only set here, and the activity attaches its adapter and side bar listener afterwards.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.mshmobieapp.view.QuickSideBarTipsItemView;
import com.sylarix.mshmobieapp.view.QuickSideBarView;
import com.sylarix.msinsurance.R;

public class ContactsAddActivity_ViewBinding implements Unbinder {
  private ContactsAddActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View layoutSelectView;

  @UiThread
  public ContactsAddActivity_ViewBinding(final ContactsAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or its view has another type, and the
    // message names the field.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsItemView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsItemView, "field 'quickSideBarTipsItemView'", QuickSideBarTipsItemView.class);
    view = Utils.findRequiredView(source, R.id.layout_select, "method 'onViewClicked'");
    layoutSelectView = view;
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
    ContactsAddActivity target = this.target;
    // Repeat calls throw, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.recyclerView = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsItemView = null;

    layoutSelectView.setOnClickListener(null);
    layoutSelectView = null;
  }
}
