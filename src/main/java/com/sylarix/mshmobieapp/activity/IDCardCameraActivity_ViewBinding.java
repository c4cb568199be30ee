/*
 * Connects IDCardCameraActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up each view by id, assigns it to the activity's field, and
 * gives each clickable view a debouncing listener that forwards to onViewClicked. The clickable
 * views are also kept here so unbind can detach their listeners and null every bound field, after
 * which the binding cannot be used again.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.mshmobieapp.view.CameraPreview;
import com.sylarix.msinsurance.R;

public class IDCardCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private IDCardCameraActivity target;

  /**
   * Each of the six view fields below keeps one clickable view so unbind can remove its listener.
   */
  private View viewCameraFlash;

  private View viewLayoutBack;

  private View viewCameraReverse;

  private View viewCameraTake;

  private View viewRepeatCapture;

  private View viewCameraResultOk;

  @UiThread
  public IDCardCameraActivity_ViewBinding(final IDCardCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has the wrong type; the
    // quoted text names the field in that error.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field 'cameraPreview'", CameraPreview.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.camera_crop_container, "field 'containerView'", LinearLayout.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.camera_crop, "field 'cropView'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCameraResult = Utils.findRequiredViewAsType(source, R.id.iv_camera_result, "field 'ivCameraResult'", ImageView.class);
    target.llCameraOptionLeftAll = Utils.findRequiredViewAsType(source, R.id.ll_camera_option_left_all, "field 'llCameraOptionLeftAll'", LinearLayout.class);
    target.llCameraOption = Utils.findRequiredViewAsType(source, R.id.ll_camera_option, "field 'llCameraOption'", LinearLayout.class);
    target.llCameraResult = Utils.findRequiredViewAsType(source, R.id.ll_camera_result, "field 'llCameraResult'", LinearLayout.class);
    // The flash view is both a bound field and a click target, so it is found once and then cast
    // to ImageView instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'ivCameraFlash' and method 'onViewClicked'");
    target.ivCameraFlash = Utils.castView(view, R.id.iv_camera_flash, "field 'ivCameraFlash'", ImageView.class);
    viewCameraFlash = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only take clicks, so they are kept for unbind but not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_reverse, "method 'onViewClicked'");
    viewCameraReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_take, "method 'onViewClicked'");
    viewCameraTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repeat_capture, "method 'onViewClicked'");
    viewRepeatCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_result_ok, "method 'onViewClicked'");
    viewCameraResultOk = view;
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
    // The target is cleared first, so a second unbind call hits the null check and throws.
    IDCardCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views once unbound.
    target.cameraPreview = null;
    target.containerView = null;
    target.cropView = null;
    target.tvContent = null;
    target.ivCameraResult = null;
    target.llCameraOptionLeftAll = null;
    target.llCameraOption = null;
    target.llCameraResult = null;
    target.ivCameraFlash = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    viewCameraFlash.setOnClickListener(null);
    viewCameraFlash = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewCameraReverse.setOnClickListener(null);
    viewCameraReverse = null;
    viewCameraTake.setOnClickListener(null);
    viewCameraTake = null;
    viewRepeatCapture.setOnClickListener(null);
    viewRepeatCapture = null;
    viewCameraResultOk.setOnClickListener(null);
    viewCameraResultOk = null;
  }
}
