// Stand-in for AndroidPdfViewer's OnRenderListener (the served build needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
