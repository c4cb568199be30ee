/*
 * Builds directories under AppDirUtil's files path, creating them on every call and returning the
 * absolute path.
 */
package com.sylarix.mshmobieapp.utils;

import java.io.File;

/**
 * 应用文件根目录 (temporary images, audio and video)
 */
public class PathUtils {

    public static String getRootDir() {
        return getPathInRoot("");
    }

    public static String getPathInRoot(String path) {
        // path is appended with no separator, so it needs its own leading "/". An empty string
        // yields the root itself.
        File dir = new File(AppDirUtil.INSTANCE.getFilesDirPath() + path);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
