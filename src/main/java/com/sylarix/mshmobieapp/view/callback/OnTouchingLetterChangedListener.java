/*
 * Two callbacks: one for a change of the enabled flag, and one for a letter with its index and y
 * position.
 */
package com.sylarix.mshmobieapp.view.callback;

/**
 * 字母侧边栏触摸回调
 */
public interface OnTouchingLetterChangedListener {
    void onEnabledChanged(boolean enabled);

    void onProgress(String letter, int index, float y);
}
