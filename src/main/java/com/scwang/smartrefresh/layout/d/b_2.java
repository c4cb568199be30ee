package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;

/**
 * Combines c_2, a and d_2, and adds header and footer calls that pass the current percent and
 * offset along with both heights.
 */
public interface b_2 extends c_2, a, d_2 {
    void c(g_2 header, int headerHeight, int extendHeight);

    void d(g_2 header, float percent, int offset, int headerHeight, int extendHeight);

    void e(g_2 header, float percent, int offset, int headerHeight, int extendHeight);

    void f(f_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    void h(f_2 footer, int footerHeight, int extendHeight);

    void i(g_2 header, boolean success);

    void m(f_2 footer, int footerHeight, int extendHeight);

    void r(g_2 header, int headerHeight, int extendHeight);

    void s(f_2 footer, float percent, int offset, int footerHeight, int extendHeight);

    void t(f_2 footer, boolean success);
}
