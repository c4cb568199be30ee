/*
 * Hides the activity's native title bar when the term list page is shown, and shows it again on
 * the next finished page load. One flag records the hiding and is read by the load hook.
 */
package com.sylarix.mshmobieapp.module.web;

import android.view.View;

import com.sylarix.mshmobieapp.activity.WebViewActivity;

/**
 * 网页容器的页面状态：条款列表页由网页自带标题，离开该页后恢复原生标题栏。
 */
public class PageStateHelper {

    private final WebViewActivity activity;
    private boolean titleHidden = false;

    public PageStateHelper(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面加载完成：恢复条款列表页隐藏的标题栏
     */
    public void onPageLoaded() {
        // The flag limits the change to the first load after onTermListPage; later loads leave
        // visibility alone.
        if (titleHidden) {
            titleHidden = false;
            activity.rlBaseTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 条款列表页：隐藏原生标题栏
     */
    public void onTermListPage() {
        titleHidden = true;
        activity.rlBaseTitle.setVisibility(View.GONE);
    }
}
