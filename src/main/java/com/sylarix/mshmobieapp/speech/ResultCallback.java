/*
 * Single-method callback through which VoiceRecognizer hands each recognized text segment to its
 * caller.
 */
package com.sylarix.mshmobieapp.speech;

public interface ResultCallback {
    void onResult(String result);
}
