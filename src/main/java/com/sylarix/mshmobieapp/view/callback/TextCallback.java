/*
 * A single-method callback that hands a String message to its receiver.
 */
package com.sylarix.mshmobieapp.view.callback;

public interface TextCallback {
    void onMessage(String msg);
}
