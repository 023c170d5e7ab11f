/*
 * Receives AdLuban single-image results. onStart fires on the launching thread, before compression
 * begins.
 */
package com.lanrozo.z_common.advancedluban;

import java.io.File;

/**
 * 单张压缩回调，onSuccess 与 onError 在主线程回调。
 */
public interface AdOnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
