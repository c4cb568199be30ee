/*
 * Callbacks for a PDF download's start and progress, and for its completion or a cache hit.
 */
package com.calnetor.iia.module_common.base.webview;

public interface IFileDownloadListener {

    public void onDownloadPreExecute();

    public void onDownloadProgressUpdate(int progress);

    public void onDownloadComplete(byte[] pdf,String url);

}
