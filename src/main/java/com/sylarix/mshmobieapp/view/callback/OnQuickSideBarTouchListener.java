package com.sylarix.mshmobieapp.view.callback;

/**
 * 同 OnTouchingLetterChangedListener
 */
public interface OnQuickSideBarTouchListener extends OnTouchingLetterChangedListener {
}
