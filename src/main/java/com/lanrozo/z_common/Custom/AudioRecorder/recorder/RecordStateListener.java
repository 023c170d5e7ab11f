package com.lanrozo.z_common.Custom.AudioRecorder.recorder;

/**
 * 录音状态回调（主线程）
 */
public interface RecordStateListener {

    /**
     * 状态改变：开始录音为 RECORDING，停止后为 STOP，文件写完为 FINISH
     */
    void onStateChange(RecordHelper.RecordState state);

    /**
     * 录音出错（没有录音权限、设备不支持等）
     */
    void onError(String error);
}
