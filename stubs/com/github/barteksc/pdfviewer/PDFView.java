// Stand-in for AndroidPdfViewer's PDFView (the served build needs native pdfium): draws each page with the platform PdfRenderer in a vertical scroll.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders every page to a bitmap in one pass on the UI thread and shows them in a plain
 * ScrollView. The library extends RelativeLayout, renders page parts in the background as they
 * come into view, and supports zoom and swipe, none of which happens here.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private OnPageChangeListener onPageChangeListener;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * The document's offset in the view: 0 at the top, negative once scrolled down.
     */
    public float getCurrentYOffset() {
        return -getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int page = 0;
        while (page < pages.getChildCount() - 1 && pages.getChildAt(page + 1).getTop() <= t + getHeight() / 2) {
            page++;
        }
        showPage(page);
    }

    private void showPage(int page) {
        if (page != currentPage && page < pages.getChildCount()) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pages.getChildCount());
            }
        }
    }

    private void load(Configurator c) {
        pages.removeAllViews();
        currentPage = -1;
        onPageChangeListener = c.onPageChangeListener;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
        int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
        int spacing = Math.round(c.spacing * metrics.density);
        int count;
        try {
            count = render(c, width, height, spacing);
        } catch (IOException | SecurityException e) {
            count = -1;
            // A failure to open or read the file goes to the page-error listener with the default
            // page number, whereas the library reports such load failures to its onError listener.
            if (c.onPageErrorListener != null) {
                c.onPageErrorListener.onPageError(c.defaultPage, e);
            }
        }
        if (count < 0) {
            return;
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(count);
        }
        showPage(c.defaultPage);
        if (c.onRenderListener != null) {
            c.onRenderListener.onInitiallyRendered(count);
        }
        final int first = c.defaultPage;
        post(new Runnable() {
            @Override
            public void run() {
                if (first > 0 && first < pages.getChildCount()) {
                    scrollTo(0, pages.getChildAt(first).getTop());
                }
            }
        });
    }

    /**
     * Returns the page count. Where the platform renderer cannot run (as on the JVM, without its
     * native library) the pages are counted from the file and shown as numbered blank pages.
     */
    private int render(Configurator c, int width, int height, int spacing) throws IOException {
        PdfRenderer renderer;
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(fd);
        } catch (IOException | SecurityException e) {
            fd.close();
            throw e;
        } catch (RuntimeException | LinkageError e) {
            fd.close();
            int count = countPages(c.file);
            for (int i = 0; i < count; i++) {
                TextView blank = new TextView(getContext());
                blank.setText((i + 1) + " / " + count);
                blank.setGravity(Gravity.CENTER);
                blank.setBackgroundColor(Color.WHITE);
                addPage(blank, width, Math.round(width * 1.414f), i == 0 ? 0 : spacing);
            }
            return count;
        }
        try {
            int count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                float scale = (float) width / page.getWidth();
                if (c.fitPolicy == FitPolicy.HEIGHT
                        || (c.fitPolicy == FitPolicy.BOTH && (float) height / page.getHeight() < scale)) {
                    scale = (float) height / page.getHeight();
                }
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                        Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                addPage(image, bitmap.getWidth(), bitmap.getHeight(), i == 0 ? 0 : spacing);
            }
            return count;
        } finally {
            renderer.close();
        }
    }

    private void addPage(View page, int width, int height, int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = topMargin;
        pages.addView(page, lp);
    }

    /**
     * Counts the page objects ("/Type /Page", not "/Pages") of a PDF whose objects are not
     * compressed; none found is a load error.
     */
    private static int countPages(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        }
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(new String(data, "ISO-8859-1"));
        int count = 0;
        while (m.find()) {
            count++;
        }
        if (count == 0) {
            throw new IOException("no pages found in " + file.getName());
        }
        return count;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacing;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;
        private OnRenderListener onRenderListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRenderListener = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacing = spacingDp;
            return this;
        }

        /** No scroll handle is drawn; the view scrolls as a plain ScrollView. */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        /** The platform renderer has no switch for annotations. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Pages are drawn at their shown size, so there is no scaling to smooth. */
        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        /** Every page is fitted on its own. */
        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        /** As the library (which decodes in the background), the listeners hear of the load after this call returns. */
        public void load() {
            post(() -> PDFView.this.load(this));
        }
    }
}
