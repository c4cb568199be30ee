package com.sylarix.mshmobieapp.view;

/**
 * 同 callback.BaseCallback
 */
public interface BaseCallback extends com.sylarix.mshmobieapp.view.callback.BaseCallback {
}
