/*
 * PtrFrameLayout preset with fixed pull behaviour and this package's PullToRefreshHeader, applied
 * from every constructor.
 */
package com.calnetor.iia.module_common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullToRefreshFrameLayout extends PtrFrameLayout {
    private PullToRefreshHeader header;

    public PullToRefreshFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Pulling takes twice the finger distance, a refresh triggers at 1.3 times the header
        // height, and the close durations are 200 and 600 ms.
        setResistance(2.0F);
        setRatioOfHeaderHeightToRefresh(1.3f);
        setDurationToClose(200);
        setDurationToCloseHeader(600);
        setPullToRefresh(true);
        setKeepHeaderWhenRefresh(true);
        header = new PullToRefreshHeader(getContext());
        setHeaderView(header);
        // The header is also registered as a UI handler so that its views follow the refresh
        // state.
        addPtrUIHandler(header);
    }
}
