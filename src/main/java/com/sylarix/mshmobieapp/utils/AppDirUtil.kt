/*
 * Resolves the app's document and picture directories under the app-specific external files
 * directory. It falls back to internal storage when external storage returns null. Each getter
 * passes its cached path to ensureDirectory, which builds and creates the directory only while the
 * cache is null or empty. After that the cached path is returned, so later reads do no file system
 * work.
 */
package com.sylarix.mshmobieapp.utils

import android.content.Context
import com.sylarix.mshmobieapp.global.APPApplication
import java.io.File

/**
 * App 所使用的目录信息
 * <p>
 */
object AppDirUtil {
    /**
     * 存放文档文件路径的完整部分，内置缓存。
     */
    private var officesDirCache: String? = null;

    /**
     * 存放图片路径的完整部分，内置缓存。
     */
    private var picturesDirCache: String? = null;

    /**
     * 获取文件存储路径，外部存储不可用时使用内部存储
     *
     * return 文件存储路径
     */
    fun getFilesDirPath(): String {
        val context: Context = APPApplication.getAppContext()
        return (context.getExternalFilesDir(null) ?: context.filesDir)?.absolutePath ?: ""
    }

    /**
     * 存放文档文件路径的完整部分
     */
    val officesDir: String
        get() {
            // Once cached, the path is returned without checking that the directory still exists.
            officesDirCache = ensureDirectory(officesDirCache, "/offices")
            return officesDirCache as String
        }

    /**
     * 存放图片路径的完整部分
     */
    val picturesDir: String
        get() {
            picturesDirCache = ensureDirectory(picturesDirCache, "/pictures")
            return picturesDirCache as String
        }

    /**
     * 目录未缓存时生成路径并创建目录
     */
    private fun ensureDirectory(dir: String?, path: String): String {
        var tdir = dir
        if (tdir.isNullOrEmpty()) {
            tdir = getFilesDirPath() + path
            File(tdir).mkdirs()
        }
        return tdir as String
    }
}
