/*
 * Receives AdLuban batch results. One failure ends the batch with onError and no partial list.
 */
package com.lanrozo.z_common.advancedluban;

import java.io.File;
import java.util.List;

/**
 * 多张压缩回调，结果与传入的文件顺序一致，onSuccess 与 onError 在主线程回调。
 */
public interface AdOnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
