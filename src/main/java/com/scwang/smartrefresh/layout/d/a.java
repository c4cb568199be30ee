package com.scwang.smartrefresh.layout.d;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Callback interface with a single method g; b_2 extends it.
 */
public interface a {
    void g(RefreshLayout refreshLayout);
}
