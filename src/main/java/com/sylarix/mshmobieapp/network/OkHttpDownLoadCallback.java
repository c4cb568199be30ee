package com.sylarix.mshmobieapp.network;

import java.io.File;

/**
 * A null exception in onDownloadFailed means the download was cancelled.
 */
public interface OkHttpDownLoadCallback {

    /**
     * 下载失败时回调
     * @param e
     */
    public void onDownloadFailed(Exception e);

    /**
     * 下载中回调
     * @param progress
     */
    public void onDownloading(int progress);

    /**
     * 下载成功回调
     * @param file
     */
    public void onDownloadSuccess(File file);
}
