/*
 * Static file-system helpers that take path strings and report success as a boolean, plus the path
 * of the app's cache directory.
 */
package com.almeza.android;

import android.app.Activity;

import java.io.File;

class FileUtil {

    /**
     * 是否存在该文件
     */
    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件
     */
    static boolean delFile(String path) {
        File file = new File(path);
        // Returns false when nothing exists at the path. Otherwise it returns the result of
        // File.delete, which is also false for a non-empty directory.
        if (!file.exists())
            return false;

        return file.delete();
    }

    /**
     * 是否存在该文件夹
     */
    static boolean isDirectoryExist(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * 创建文件夹
     */
    static boolean addDirectory(String path) {
        File file = new File(path);
        // Returns false if anything already exists at the path, even a directory. mkdir creates
        // only the last level, so a missing parent also gives false.
        if (file.exists()) {
            return false;
        }
        return file.mkdir();
    }

    /**
     * 删除文件夹
     */
    static boolean delDirectory(String filepath) {
        // The outer call empties the directory but keeps it. Recursive calls pass true, so each
        // subdirectory is removed after its contents.
        return FileUtil.delDirectory(filepath, false);
    }

    private static boolean delDirectory(String filepath, boolean innerDel) {
        try {
            File f = new File(filepath);

            // Stops at the first entry that cannot be deleted and returns false, leaving the
            // remaining entries in place. A path that is not an existing directory also gives
            // false. If listFiles returns null, the loop throws and the catch turns that into
            // false.
            if (f.exists() && f.isDirectory()) {
                for (File file : f.listFiles()) {
                    if (file.isFile()) {
                        if (!file.delete()) {
                            return false;
                        }
                    } else {
                        if (!delDirectory(file.getAbsolutePath(), true)) {
                            return false;
                        }
                    }

                }
                if (innerDel && !f.delete()) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static String externalCacheDir() {
        Activity activity = ActivityManager.getActivity();
        // Builds the path from the parent of the external files dir plus "/files/cache/", ending
        // in a slash. The directory is not created here.
        return activity.getExternalFilesDir(null).getParent() + "/files/cache/";
    }
}
