/*
 * Opens a downloaded local file in whatever installed app can view it. It checks the path, turns
 * the file into a content URI through the FileProvider authority, picks a MIME type from the
 * extension, and then starts an ACTION_VIEW intent. A missing file, a path the provider cannot
 * serve, or no matching app each ends with a short toast rather than an exception.
 */
package com.lanrozo.z_common.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中的其它应用打开文件（资料下载后查看）
 */
public class FileOpen {

    /**
     * Must equal the authority of the FileProvider declared for the app; getUriForFile throws
     * IllegalArgumentException when it does not match or when the file lies outside the provider's
     * configured paths.
     */
    private static final String AUTHORITY = "com.lanrozo.WangKao.fileprovider";

    public static void openFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            SimpleUtils.setToast("文件不存在");
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            // 文件不在 file_paths.xml 配置的目录中
            e.printStackTrace();
            SimpleUtils.setToast("无法打开该文件");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // The read grant lets the receiving app open the content URI without any storage
        // permission of its own; NEW_TASK is needed because the context passed in may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SimpleUtils.setToast("没有可以打开该文件的应用");
        }
    }

    /**
     * 按扩展名取 MIME 类型，未知时用通配类型
     */
    private static String getMimeType(String fileName) {
        // Names with no dot, or ending in a dot, skip the lookup: for "report." the dot index 6
        // equals length - 1, so the wildcard type is used. The extension is lowercased with a
        // fixed locale, so "a.PDF" and "a.pdf" resolve the same way.
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!TextUtils.isEmpty(mime)) {
                return mime;
            }
        }
        return "*/*";
    }
}
