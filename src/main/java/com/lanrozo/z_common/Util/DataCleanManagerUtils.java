/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize adds up the byte sizes of both trees with the
 * recursive getFolderSize, then turns the total into a short text with getFormatSize.
 * clearAllCache removes both trees with the recursive deleteDir.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 【 一句话描述】  获取缓存类
*/
public class DataCleanManagerUtils {
    /**
     * 获取缓存大小
     * @param context
     * @throws Exception
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted; otherwise the
        // total covers the internal cache alone.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除缓存
     * @param context
     */
    public static boolean clearAllCache(Context context) {
        // The result of deleting the internal cache is not used. The method's result comes only
        // from the external cache, and it is false when storage is not mounted.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return deleteDir(context.getExternalCacheDir());
        }
        return false;
    }
    /**
     * 删除文件
     * @param dir
     * @return
     */
    private static boolean deleteDir(File dir) {
        // Deletion is depth first, because File.delete removes a directory only when it is empty.
        // The walk stops at the first child that cannot be removed.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // This also removes the directory passed in, so the cache directory itself is deleted. A
        // plain file is deleted directly, and null gives false.
        return dir != null && dir.delete();
    }

    /**
     * 获取文件夹大小
     *
     * @param file
     * @return
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a path that is not a listable directory. The exception
            // that follows is caught, so the size gathered so far is returned, and for such a path
            // that is 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }
    /**
     * 格式化单位
     *
     * @param size
     */
    public static String getFormatSize(double size) {
        // Each unit step divides by 1024 until the value is below 1 at the next unit. For example,
        // 1536 bytes gives 1.5 KB and the text "1.50KB", while anything under 1024 bytes gives
        // "0.0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the BigDecimal take the double's short decimal
            // form, which is then rounded half up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // For example, 5,242,880 bytes is 5120 KB, which is 5 MB and becomes "5.00M".
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";

    }
}
