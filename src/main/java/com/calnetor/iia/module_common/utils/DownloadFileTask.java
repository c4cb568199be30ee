/*
 * Downloads a file over HTTP on a background thread and hands its bytes to a listener, caching the
 * file in a directory under names derived from an MD5 of the second argument. doInBackground first
 * returns a cached "loaded" file if one exists; otherwise it streams the response into a "loading"
 * file while publishing percent progress, then copies that file to the "loaded" name and reads it
 * back. AsyncTask delivers progress and the result to the listener through onProgressUpdate and
 * onPostExecute. Missing arguments, a non-200 response, cancellation or any exception all yield
 * null.
 */
package com.calnetor.iia.module_common.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 * 第一个参数是下载路径
 * 第二个参数是文件名
 */
public class DownloadFileTask extends AsyncTask<String, Integer, byte[]> {

    private final String logTag = "DownloadFileTask";

    private File cacheDir;

    private IDownLoadListener listener;

    /**
     * mkdir creates only the last path level, so the parent directory must already exist; a
     * failure is only logged and the download later fails and yields null.
     */
    public DownloadFileTask(File cacheDir, IDownLoadListener listener) {
        this.cacheDir = cacheDir;
        this.listener = listener;
        if (cacheDir != null && !cacheDir.exists()) {
            boolean result = cacheDir.mkdir();
            Log.i(logTag, "创建文件夹" + (result ? "成功" : "失败"));
        }
    }

    @Override
    protected byte[] doInBackground(String... data) {
        // data[0] is the URL and data[1] the cache key; without both, or without a directory, the
        // listener receives null.
        if (cacheDir == null || data.length < 2) return null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(data[0]);
            String fileName = data[1];
            // Both names hash data[1] only, so the URL has no effect on which cached file is
            // found.
            File loadedFile = new File(cacheDir, PdfCacheUtils.getMD5LoadedFileName(fileName));
            File loadingFile = new File(cacheDir, PdfCacheUtils.getMD5LoadingFileName(fileName));
            // A cache hit returns before any connection is opened.
            if (loadedFile.exists()) {
                return readBytes(loadedFile);
            }
            connection = (HttpURLConnection) url.openConnection();
            // The 5000 ms limit applies to connecting, not to reading the body.
            connection.setConnectTimeout(5000);
            connection.connect();
            Log.i(logTag, "下载文件，网络连接成功~");
            // Any other status code skips to the final return null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the length is unknown, which disables progress
                // below.
                int totalFileSize = connection.getContentLength();
                Log.i(logTag, "开始下载, 文件大小：" + totalFileSize * 1.0 / 1024 + " KB");
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(loadingFile);
                byte[] buffer = new byte[1024 * 4];
                long totalRead = 0;
                int readCount;
                while ((readCount = inputStream.read(buffer)) != -1) {
                    // Cancellation is checked once per 4 KB chunk; the partial loading file stays
                    // on disk and a later attempt truncates it when reopening.
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    } else {
                        totalRead += readCount;
                        if (totalFileSize > 0) {
                            // Multiplying in long avoids int overflow; for example 6000 of 24000
                            // bytes gives 600000 / 24000 = 25 percent.
                            int percent = (int) (totalRead * 100 / totalFileSize);
                            publishProgress(percent);
                        }
                        outputStream.write(buffer, 0, readCount);
                    }
                }
                Log.i(logTag, "文件下载成功：" + loadingFile.getPath());
                // The loaded name is written only after the read loop ends, so the cache check
                // above does not pick up an unfinished download.
                copyFile(loadingFile, PdfCacheUtils.getMD5LoadedFileName(fileName));
                Log.i(logTag, "文件复制：" + loadedFile.getPath());
                return readBytes(loadedFile);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignore) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    /**
     * Runs on the main thread; AsyncTask does not call it for a cancelled task.
     */
    @Override
    protected void onPostExecute(byte[] byteArray) {
        if (listener != null) {
            listener.onPostExecute(byteArray);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgressUpdate(values);
        }
    }

    /**
     * Overwrites any existing destination; does nothing if the source is missing.
     */
    private void copyFile(File src, String dstName) throws IOException {
        File dest = new File(cacheDir, dstName);
        if (src.exists()) {
            FileInputStream inputStream = new FileInputStream(src);
            FileOutputStream outputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024 * 4];
            int readCount;
            while ((readCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readCount);
            }
            outputStream.close();
            inputStream.close();
        }
    }

    /**
     * Loads the whole file into memory in 1 KB reads.
     */
    private byte[] readBytes(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        byte[] data = outputStream.toByteArray();
        outputStream.close();
        inputStream.close();
        Log.i(logTag, "解析bytes：" + file.getPath());
        return data;
    }

    /**
     * Both callbacks are invoked from the main thread by the AsyncTask methods above.
     */
    public interface IDownLoadListener {
        void onPostExecute(byte[] byteArray);

        void onProgressUpdate(Integer... values);
    }

}
