// Stand-in for AndroidPdfViewer's OnPageChangeListener (the served build needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
