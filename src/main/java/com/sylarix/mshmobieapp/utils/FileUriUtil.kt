package com.sylarix.mshmobieapp.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 外部应用在接收Android 7.0以上的FileURI时，需要评估其是否支持FileUri。
 * <p>
 * 适配Android FileURI时的工具。
 */
object FileUriUtil {
    /**
     * 用于根据Android 版本，获取适合的Uri
     *
     * - 传统的 FileURI：用于 Android 6.0 或以下版本
     * - contentUri：用于 Android 7.0以上版本
     *
     * @param context 上下文
     * @param file    文件
     * @return Uri
     */
    fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getProviderUri(context, file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * 用于适配Android 7.0及以上版本的文件FileProvider分享链接
     *
     * @param context 上下文
     * @param file    文件
     * @return Uri
     */
    fun getProviderUri(context: Context, file: File): Uri {
        // The authority must match a FileProvider declared as "<package>.provider". getUriForFile
        // throws IllegalArgumentException for a file outside its configured paths.
        val authority = context.packageName + ".provider"
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * 封装Intent分享fileUri的Data字段的配置，同时覆盖了Data与Type两个字段！
     * <p>
     * 当需要将文件或媒体跳转到自带软件时，将获取可读取的FileURI。
     *
     * 本方法增加写入权限的开关
     *
     * @param context       上下文
     * @param intent        放置文件Uri的Intent
     * @param filePathType  文件类型。不支持多类型。
     * @param file          文件
     * @param giveWriteAble 是否需要写权限。
     */
    fun setIntentData(context: Context, intent: Intent, filePathType: String,
                      file: File, giveWriteAble: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setDataAndType is used because setData alone clears the type. On this branch
            // getFileUri always returns the provider URI.
            intent.setDataAndType(getFileUri(context, file), filePathType)
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            // Without this grant the receiving app cannot open the content URI. Write access is
            // added only when giveWriteAble is set.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (giveWriteAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), filePathType)
        }
    }
}
