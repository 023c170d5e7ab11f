/*
 * Singleton that passes per-viewer settings to the PolyvSDKClient of the video SDK. login records
 * the viewer id and then sets the download directory, which initDownloadDir picks under
 * app-specific storage. The instance holds no state of its own; every setting lives in the SDK
 * client.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

/**
 * 保利威点播的用户设置（单例）：观看者 id 和视频下载目录。
 */
public class PolyvUserClient {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PolyvUserClient instance;

    private PolyvUserClient() {
    }

    public static PolyvUserClient getInstance() {
        if (instance == null) {
            synchronized (PolyvUserClient.class) {
                if (instance == null) {
                    instance = new PolyvUserClient();
                }
            }
        }
        return instance;
    }

    /**
     * 多账号下载时按观看者登录：记录观看者 id，并设置下载目录
     */
    public void login(String viewerId, Context context) {
        PolyvSDKClient.getInstance().setViewerId(viewerId);
        initDownloadDir(context);
    }

    /**
     * 视频下载目录：外部存储的应用目录 /polyvdownload（没有外部存储时用内部目录）
     */
    public void initDownloadDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is used then. Neither location needs a storage permission.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File downloadDir = new File(root, "polyvdownload");
        // A failed mkdirs is only logged; the SDK is still given the directory path.
        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            SimpleUtils.setLog("保利威下载目录创建失败：" + downloadDir.getAbsolutePath());
        }
        PolyvSDKClient.getInstance().setDownloadDir(downloadDir);
    }
}
