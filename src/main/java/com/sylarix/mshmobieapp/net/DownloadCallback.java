package com.sylarix.mshmobieapp.net;

import java.io.File;

/**
 * Called off the main thread; onFailure(null) means the download was cancelled.
 */
public interface DownloadCallback {
    void onProgress(int progress);
    void onFailure(Exception e);
    void onSuccess(File file);
}
