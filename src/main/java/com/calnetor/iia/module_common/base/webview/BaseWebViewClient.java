/*
 * WebViewClient that intercepts navigations. Two custom-scheme links control the loading overlay,
 * and PDF links are served from a cache or downloaded in the background. Web links load normally,
 * and anything else goes to ARouter as an app route. Download results reach whichever
 * IFileDownloadListener is bound, and subclasses supply hideWebViewLoading.
 */
package com.calnetor.iia.module_common.base.webview;

import android.net.Uri;
import android.os.AsyncTask;
import androidx.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnetor.iia.module_common.utils.DownloadFileTask;
import com.calnetor.iia.module_common.utils.PdfCacheUtils;

import java.io.File;

public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * Pages use these exact-match links to show or hide the waiting view.
     */
    private static String showLoadingUrl = "calnetor://showWaitingView";
    private static String hideLoadingUrl = "calnetor://hideWaitingView";
    private DownloadFileTask downloadTask;
    private IFileDownloadListener downloadListener;

    public void bindDownloadListener(IFileDownloadListener listener) {
        this.downloadListener = listener;
    }

    protected abstract void hideWebViewLoading();

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    @RequiresApi(api = 21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 21 and later the request form delegates to the string form, so both share one set
        // of rules.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true consumes the link, and the show link does nothing else.
        if (url.equals(showLoadingUrl)) {
            return true;
        } else if (url.equals(hideLoadingUrl)) {
            hideWebViewLoading();
            return true;
        } else if (url.endsWith(".pdf")){
            // Decoding and then splitting on slashes takes the last segment as the cache file
            // name; for example, a url ending in docs/a%20b.pdf gives the name a b.pdf.
            String name = Uri.decode(url);
            String []names = name.split("/");
            File pdfCacheDir = PdfCacheUtils.getPdfCacheDir();
            if(PdfCacheUtils.existCacheFile(names[names.length - 1])){
               if (downloadListener != null) {
                   // A cache hit passes null bytes and the decoded url, while a finished download
                   // passes the bytes and the raw url.
                   downloadListener.onDownloadComplete(null,name);
               }
               return true;
            }
            // A task runs once, so each PDF after the first one gets a new task.
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                downloadTask = new DownloadFileTask(pdfCacheDir, new DownloadFileTask.IDownLoadListener() {
                    @Override
                    public void onPostExecute(byte[] bytes) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadComplete(bytes, url);
                        }
                    }

                    @Override
                    public void onProgressUpdate(Integer... idea) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadProgressUpdate(idea[0]);
                        }
                    }
                });
            }
            // A download starts only for a new task, so if one is still running this PDF link is
            // consumed without downloading.
            if (downloadTask.getStatus() == AsyncTask.Status.PENDING) {
                if (downloadListener != null) {
                    downloadListener.onDownloadPreExecute();
                }
                // The task receives the raw url and the decoded file name.
                downloadTask.execute(url,names[names.length - 1]);
            }
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Web pages load in this WebView; other links are app routes.
            return false;
        }else{
            // Links that are neither web nor PDF navigate through ARouter and never load in the
            // WebView.
            ARouter.getInstance().build(url).navigation();
            return true;
        }
    }
}
