// Stand-in for AndroidPdfViewer's FitPolicy (the served build needs native pdfium).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
