/*
 * Builds the cache file names and the cache directory shared with the downloader, naming files by
 * an MD5 hex string of a key with a "loaded_" or "loading_" prefix.
 */
package com.calnetor.iia.module_common.utils;

import com.calnetor.common_view.base.BaseApp;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class PdfCacheUtils {

    /**
     * MD5
     */
    public static String getMD5(String source) {
        // A null source throws inside the try, the catch returns null, and the prefixed names
        // become "loaded_null" and "loading_null".
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md5.update(source.getBytes());
            // digest()返回16字节的hash值，BigInteger将其转换成十六进制字符串（不补前导0）
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (Exception ignore) {
        }
        // Reached only when hashing fails, so names then embed the raw string.
        return source;
    }

    /**
     * 获取已下载文件名字
     */
    public static String getMD5LoadedFileName(String url) {
        return "loaded_" + getMD5(url);
    }

    /**
     * 获取正在下载文件名字
     */
    public static String getMD5LoadingFileName(String url) {
        return "loading_" + getMD5(url);
    }

    /**
     * 获取文件夹
     */
    public static File getPdfCacheDir() {
        // Only builds the path; nothing here creates the directory.
        return new File(BaseApp.getInstance().getApplicationContext().getCacheDir(), "pdf_file_cache");
    }

    /**
     * 是否存在PDF文件
     */
    public static boolean existCacheFile(String url) {
        // Checks only the finished name, so a file still under the loading name counts as absent.
        File file = new File(getPdfCacheDir(), getMD5LoadedFileName(url));
        return file.exists();
    }
}
