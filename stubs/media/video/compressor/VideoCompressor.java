// Stand-in for the video compressor library (not served; no video codec on the JVM): it copies the video unchanged on a worker thread and reports on the main thread.
package media.video.compressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import media.video.compressor.listener.CompressListener;

public class VideoCompressor {

    /**
     * dst is a file, or a folder (existing, or named without an extension) that gets the source's name.
     */
    public static CompressTask compress(String src, String dst, final CompressListener listener) {
        File source = new File(src);
        File out = new File(dst);
        if (out.isDirectory() || !out.getName().contains(".")) {
            out = new File(out, source.getName());
        }
        final CompressTask task = new CompressTask(src, out.getPath());
        final File target = out;
        final Handler main = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long copied = 0;
                boolean ok;
                target.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(task.inputPath); OutputStream os = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        copied += n;
                    }
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                final long position = copied;
                final long cost = System.currentTimeMillis() - start;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onProgress(task, 100f, position);
                            listener.onSuccess(task, cost, cost);
                        } else {
                            listener.onFailure(task, cost, position);
                        }
                    }
                });
            }
        }).start();
        return task;
    }
}
