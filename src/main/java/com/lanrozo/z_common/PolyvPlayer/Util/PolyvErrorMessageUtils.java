/*
 * Maps a Polyv downloader error type and a file type to a Chinese message for the user. The file
 * type chooses the word for audio or video, the error is matched by its constant name, and several
 * names share one message. A null type and any name not listed both fall back to the generic
 * failure text.
 */
package com.lanrozo.z_common.PolyvPlayer.Util;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * 保利威下载错误的提示文字
 */
public class PolyvErrorMessageUtils {

    /**
     * @param errorType 下载错误类型
     * @param fileType  文件类型：1 为音频，其它为视频
     */
    public static String getDownloaderErrorMessage(PolyvDownloaderErrorReason.ErrorType errorType, int fileType) {
        // Only 1 means audio. 0 and any other value, such as an unexpected 2, give the video
        // wording.
        String fileName = fileType == 1 ? "音频" : "视频";
        // Checked before name() is called, so a null error type returns the generic message
        // instead of throwing NullPointerException.
        if (errorType == null) {
            return fileName + "下载失败";
        }
        // 按名称匹配，兼容不同版本 SDK 的错误类型
        switch (errorType.name()) {
            case "VID_IS_NULL":
                return fileName + "id为空，下载失败";
            case "NOT_PERMISSION":
                return "没有下载权限，请检查存储权限";
            case "RUNTIME_EXCEPTION":
                return fileName + "下载过程出现异常";
            case "VIDEO_STATUS_ERROR":
                return fileName + "状态异常，无法下载";
            case "M3U8_NOT_DATA":
            case "MULTIMEDIA_LIST_EMPTY":
            case "MULTIMEDIA_EMPTY":
                return fileName + "下载地址为空，下载失败";
            case "QUESTION_NOT_DATA":
                return "问答数据为空，下载失败";
            case "CAN_NOT_MKDIR":
            case "NOT_CREATE_DIR":
            case "DOWNLOAD_DIR_IS_NUll":
                return "下载目录创建失败，请检查存储权限";
            case "DIR_SPACE_LACK":
                return "存储空间不足，下载失败";
            case "BITRATE_ERROR":
                return "清晰度不存在，下载失败";
            case "VIDEO_LOAD_FAILURE":
            case "VIDEO_NULL":
                return fileName + "信息加载失败，请检查网络";
            case "DOWNLOAD_TS_ERROR":
            case "DOWNLOAD_TS_EXCEPTION":
                return fileName + "片段下载失败，请检查网络";
            // Any name not listed above, including constants a different SDK may add, gets the
            // same generic message as null.
            default:
                return fileName + "下载失败";
        }
    }
}
