// Stand-in for AndroidPdfViewer's OnPageErrorListener (the served build needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
