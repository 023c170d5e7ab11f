/*
 * Lists the app's own external files directories, one entry per storage volume, keeping only those
 * that can be used where the platform reports volume state.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 本类提供获取app存储(内存和sdcard)的方法
 */
public class PolyvStorageUtils {
    private static final String MOUNTED = "mounted";

    /**
     * 获取app存储空间
     *
     * @param context
     * @return
     */
    public static ArrayList<File> getExternalFilesDirs(Context context) {
        File[] dirs;
        // ContextCompat is used only below KitKat, where the platform method is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dirs = context.getExternalFilesDirs(null);
        } else {
            dirs = ContextCompat.getExternalFilesDirs(context, null);
        }

        ArrayList<File> list = new ArrayList<>();

        // From Lollipop on, null entries and volumes whose state is not "mounted" are dropped, for
        // example a removed SD card. On older versions every entry is kept, nulls included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (File dir : dirs) {
                if (dir != null && MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    list.add(dir);
                }
            }
        } else {
            list.addAll(Arrays.asList(dirs));
        }

        return list;
    }
}
