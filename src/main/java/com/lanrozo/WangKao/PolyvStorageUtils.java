/*
 * Collects the app's external files directories, one per storage volume, into a new list the
 * caller may change. From KitKat the Context is asked directly; before that ContextCompat supplies
 * the array.
 */
package com.lanrozo.WangKao;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 保利威视文件路径工具类
 */
public class PolyvStorageUtils {

    private static final String MOUNTED = "mounted";

    @NonNull
    public static ArrayList<File> getExternalFilesDirs(@NonNull Context context) {
        File[] externalFilesDirs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalFilesDirs = context.getExternalFilesDirs(null);
        } else {
            externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        }

        ArrayList<File> ownPaths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (File file : externalFilesDirs) {
                if (file == null) {
                    continue;
                }

                // Environment.getExternalStorageState(File) exists only from Lollipop, hence the
                // version check. An entry can be null when its volume is unavailable, so nulls are
                // skipped and only volumes reporting "mounted" are kept.
                String state = Environment.getExternalStorageState(file);
                if (MOUNTED.equals(state)) {
                    ownPaths.add(file);
                }
            }
        } else {
            // Before Lollipop there is no per-volume state query, so every returned entry is kept
            // unchecked.
            ownPaths.addAll(Arrays.asList(externalFilesDirs));
        }

        return ownPaths;
    }
}
