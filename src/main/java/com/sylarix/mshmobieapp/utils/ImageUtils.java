/*
 * File helpers for the photo, pick and crop flows. They resolve a picked Uri to a path, read the
 * EXIF rotation and rotate a Bitmap to match, save as JPEG, copy files and notify the media
 * scanner. Errors are logged through LogUtils and swallowed, so callers see null, 0 or a missing
 * file rather than an exception.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.sylarix.mshmobieapp.global.APPApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、选图和裁剪用到的图片文件操作
 */
public class ImageUtils {

    /**
     * 选中文件的路径: a content uri is copied into the cache directory first. null if it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs already name a path. Every other scheme, including content:, is read through
        // the ContentResolver into a copy in the cache directory.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp prefix keeps repeated picks from overwriting each other. Characters other
        // than word characters and dots become underscores, and a null last segment becomes the
        // text "null".
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.log("getPathFromUri:" + e.getMessage());
            return null;
        }
    }

    /**
     * Alias of getPathFromUri, with the same caching copy and null results.
     */
    public static String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** 照片的旋转角度 (EXIF) */
    public static int getRotationDegree(String path) {
        try {
            // Only the three pure rotations are mapped. Flipped or transposed orientations fall to
            // default and count as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // The same instance is returned when nothing needs rotating, so callers cannot assume they
        // hold a separate Bitmap.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Produces a new Bitmap with width and height swapped for 90 or 270 degrees, with
        // filtering on. The source Bitmap is left to the caller.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates any missing parent directories so the output stream can open.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Always writes JPEG at quality 100, whatever the path's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.log("saveBitmap:" + e.getMessage());
        }
    }

    public static void copyFile(String fromPath, String toPath) {
        // Opening the output would truncate the file before it is read, so a copy onto the same
        // absolute path returns early.
        if (new File(fromPath).getAbsolutePath().equals(new File(toPath).getAbsolutePath())) {
            return;
        }
        try (InputStream in = new FileInputStream(fromPath)) {
            copy(in, new File(toPath));
        } catch (IOException e) {
            LogUtils.log("copyFile:" + e.getMessage());
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(to)) {
            // Streams in 8 KB chunks until read returns -1. The input is not closed here; the
            // caller's try block owns it.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /** 通知媒体库 */
    public static void scanFile(String path) {
        // Uses the application context so no activity is held. Mime types and the completion
        // callback are left null.
        MediaScannerConnection.scanFile(APPApplication.getAppContext(), new String[]{path}, null, null);
    }
}
