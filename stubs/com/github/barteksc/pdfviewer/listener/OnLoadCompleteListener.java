// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (the served build needs native pdfium).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
