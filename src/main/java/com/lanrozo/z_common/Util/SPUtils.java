/*
 * Static shortcuts that store and read Serializable objects in the fixed "SPUtils" preferences
 * file through SharedPreferencesHelper's Base64 methods. A new helper is created on each call, and
 * a null context falls back to the application context.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;

import java.io.Serializable;

/**
 * 对象缓存：序列化后以 Base64 保存在 SharedPreferences（文件 "SPUtils"）
 */
public class SPUtils {

    private static final String FILE_NAME = "SPUtils";

    public static void putObject(Context context, String key, Serializable object) {
        new SharedPreferencesHelper(context, FILE_NAME).putBase64(key, object);
    }

    /**
     * 没有缓存时返回 null
     */
    public static Object getObject(Context context, String key) {
        return new SharedPreferencesHelper(context, FILE_NAME).getBase64(key);
    }
}
