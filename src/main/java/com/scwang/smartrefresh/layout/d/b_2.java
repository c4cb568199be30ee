/*
 * Declares one combined listener contract: the three inherited listener interfaces plus ten header
 * and footer methods. The methods come in two argument shapes: a plain pair of sizes, or a
 * fractional percent and an integer offset ahead of the same two sizes. Two finish calls carry
 * only a success flag.
 */
package com.scwang.smartrefresh.layout.d;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * Combines OnRefreshListener, OnLoadMoreListener and OnStateChangedListener, and adds header and footer calls
 * that pass the current percent and offset along with both heights.
 */
public interface b_2 extends OnRefreshListener, OnLoadMoreListener, OnStateChangedListener {
    void c(RefreshHeader header, int headerHeight, int extendHeight);

    void d(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void e(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void f(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    void h(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * One of only two methods here with no size arguments; it reports just a success flag for the
     * given header.
     */
    void onHeaderFinish(RefreshHeader header, boolean success);

    void m(RefreshFooter footer, int footerHeight, int extendHeight);

    void r(RefreshHeader header, int headerHeight, int extendHeight);

    void s(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * This is the footer counterpart of onHeaderFinish and also takes no sizes.
     */
    void onFooterFinish(RefreshFooter footer, boolean success);
}
