// Stand-in for AndroidPdfViewer's ScrollHandle (the served build needs native pdfium); the stand-in view has none.
package com.github.barteksc.pdfviewer.scroll;

/**
 * Declares no methods, whereas the library's interface declares methods such as setScroll.
 */
public interface ScrollHandle {
}
