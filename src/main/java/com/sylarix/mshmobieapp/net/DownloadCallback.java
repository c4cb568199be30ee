package com.sylarix.mshmobieapp.net;

import java.io.File;

/**
 * Called off the main thread; onFailure(null) means the download was cancelled.
 * onError/onComplete are the same callbacks under the names some implementers use.
 */
public interface DownloadCallback {
    void onProgress(int progress);

    default void onFailure(Exception e) {
        onError(e);
    }

    default void onSuccess(File file) {
        onComplete(file);
    }

    default void onError(Exception e) {
    }

    default void onComplete(File file) {
    }
}
