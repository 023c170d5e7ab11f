/*
 * Callback that receives the finished wav file; RecordHelper calls it on the main thread right
 * after setting FINISH.
 */
package com.lanrozo.z_common.Custom.AudioRecorder.recorder;

import java.io.File;

/**
 * 录音结果回调（主线程）：录好的 wav 文件
 */
public interface RecordResultListener {

    void onResult(File result);
}
