/*
 * Pull-to-refresh header for PtrFrameLayout. It inflates its layout into itself from every
 * constructor and switches its look in the PtrUIHandler callbacks. Only onUIReset and
 * onUIRefreshBegin change anything. The prepare, complete and position callbacks are empty, so the
 * refreshing look stays after completion until the next reset.
 */
package com.calnetor.iia.module_common.view.pulltorefresh;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetor.iia.module_common.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header inflated from common_view_pull_to_refresh_head. While refreshing it shows the progress
 * bar and the refreshing tip in place of the arrow; a reset brings the arrow back.
 */
public class PullToRefreshHeader extends FrameLayout implements PtrUIHandler {
    private ProgressBar progressBar;
    private TextView tipsText;
    private ImageView arrowImage;

    public PullToRefreshHeader(@NonNull Context context) {
        super(context);
        initView();
    }

    public PullToRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullToRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this, so the lookups below
        // search the header itself.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_view_pull_to_refresh_head, this);
        progressBar = (ProgressBar) inflate.findViewById(R.id.head_progressBar);
        tipsText = (TextView) inflate.findViewById(R.id.head_tipsTextView);
        // All three views must exist in the layout, because the callbacks use them without null
        // checks.
        arrowImage = (ImageView) inflate.findViewById(R.id.iv_before_);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        arrowImage.setVisibility(VISIBLE);
        tipsText.setText(R.string.pull_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        arrowImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tipsText.setText(R.string.refreshing_new);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
