package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

/**
 * Callback interface with a single method g; b_2 extends it.
 */
public interface a {
    void g(j refreshLayout);
}
