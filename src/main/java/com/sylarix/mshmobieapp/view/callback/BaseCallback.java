package com.sylarix.mshmobieapp.view.callback;

/**
 * 页面与其子页面之间的标记回调
 */
public interface BaseCallback {
}
