/*
 * Configures WebViews for the app's pages and sends links to outside apps. configure enables
 * JavaScript and DOM storage, fits pages to the screen width with zoom off, bypasses the cache and
 * hides scrollbars. It also installs clients that only log before deferring to the WebView's
 * default handling, plus a download listener that opens the link with an ACTION_VIEW intent.
 * openUrlInBrowser tries any app for the URL, then explicit browser components, and shows the URL
 * in an alert when nothing can open it.
 */
package com.sylarix.mshmobieapp.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * web网页使用的WebView的配置
 *
 * 对于关于配置和逻辑的一些辅助函数放置于此
 */
object WebViewConfigurator {
    /**
     * WebView使用的辅助函数：配置WebView
     */
    fun configure(wv: WebView) {
        val settings = wv.settings
        // 支持javascript
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true // 缩放至屏幕大小
        settings.setSupportZoom(false) // 不支持缩放
        settings.builtInZoomControls = false // 不使用内置的缩放控件
        settings.displayZoomControls = false // 隐藏原始的缩放控件

        settings.domStorageEnabled = true

        // Every load goes to the network, so pages are never served from the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // The mixed content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许HTTPS页面加载HTTP的图片、媒体等资源，脚本等主动内容仍须使用HTTPS
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        settings.blockNetworkImage = false

        wv.isVerticalScrollBarEnabled = false
        wv.isHorizontalScrollBarEnabled = false

        // Both clients call super after logging, so navigation, errors and SSL handling keep the
        // platform defaults.
        wv.webViewClient = LoggingWebViewClient()
        wv.webChromeClient = LoggingWebChromeClient()

        // The listener takes over the WebView's download handling: the file is not fetched in the
        // app but handed on as a link.
        wv.setDownloadListener(
            DownloadListener { url: String, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long ->
                openDownload(
                    wv, url, userAgent, contentDisposition, mimeType, contentLength
                )
            })
    }

    /**
     * 将下载链接交给外部应用打开
     */
    private fun openDownload(
        wv: WebView, url: String, userAgent: String?,
        contentDisposition: String?, mimeType: String?,
        contentLength: Long,
    ) {
        // Only the URL is used, and the activity is started from the WebView's context. Any
        // failure, such as no app for the link, is caught and leaves the page as it is.
        try {
            val uri: Uri = Uri.parse(url)
            val aLink =
                Intent(Intent.ACTION_VIEW, uri)
            wv.getContext().startActivity(
                aLink)
        } catch (e: Exception) {
        }
    }

    /**
     * 用于打开浏览器
     *
     * @param url 网页地址
     */
    fun openUrlInBrowser(act: Activity, url: String?) {
        // A null or empty URL returns without opening anything or showing an alert.
        if (url.isNullOrEmpty()) return

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            act.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 没有应用可以打开此 Intent 时，应转至浏览器。
            val intent1 = Intent()
            intent1.setData(Uri.parse(url))
            // Candidates are tried in order with resolveActivity, and each one replaces the
            // component set before it.
            intent1.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity")

            // 降级 1/2：系统浏览器不可用时改用QQ浏览器。
            if (null == act.packageManager.resolveActivity(intent1,
                    PackageManager.MATCH_DEFAULT_ONLY)) {
                intent1.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity")

                // 降级 2/2：QQ浏览器不可用时改用UC浏览器
                if (act.packageManager.resolveActivity(intent1,
                        PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    intent1.setClassName("com.uc.browser",
                        "com.uc.browser.ActivityUpdate")

                    if (act.packageManager.resolveActivity(intent1,
                            PackageManager.MATCH_DEFAULT_ONLY) == null) {
                        intent1.setClassName("com.uc.browser",
                            "com.uc.browser.ActivityUpdate")
                    }
                }

            }
            // If none of the packages resolves, this throws, and the catch here shows the URL in
            // an alert.
            try {
                act.startActivity(intent1)
            } catch (e2: Exception) {
                AppUtils.showAlert(act, "APP备案号查询", url, false)
            }
        } catch (save: Exception) {
            // Any other failure from the first attempt ends here.
            AppUtils.showAlert(act, "APP备案号查询", url, false)
        }
    }

    private class LoggingWebViewClient : WebViewClient() {
        override fun onReceivedError(
            view: WebView?, errorCode: Int, description: String?,
            failingUrl: String?,
        ) {
            LogUtils.log("WebUtil:errorCode=" + errorCode + ";description=" + description + ";failingUrl=" + failingUrl)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            LogUtils.log("WebUtil:request=$request;errorResponse=$errorResponse")
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * The default handling cancels the request, so a page with a certificate error does not
         * load.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            LogUtils.log("WebUtil:handler=" + handler + ";error=" + error)

            super.onReceivedSslError(view, handler, error)
        }

        /**
         * The default returns false, which lets the WebView load the URL itself; this override
         * only logs it.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?,
        ): Boolean {
            LogUtils.log("WebUtil:url=$url")
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            LogUtils.log("WebUtil:request=$request;error=$error")
            super.onReceivedError(view, request, error)
        }
    }

    private class LoggingWebChromeClient : WebChromeClient() {
        /**
         * Logged on each progress update, from 0 up to 100.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            LogUtils.log("WebUtil:newProgress=$newProgress")
            super.onProgressChanged(view, newProgress)
        }
    }
}
