// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    public enum ErrorType {
        /** No download folder set (PolyvSDKClient.setDownloadDir). */
        DOWNLOAD_DIR_IS_NUll(1),
        CAN_NOT_MKDIR(2),
        /** The video's info could not be had, or the backend refused the video. */
        VIDEO_LOAD_FAILURE(3),
        /** The video has no such definition. */
        BITRATE_ERROR(4),
        /** The file's transfer broke off. */
        RUNTIME_EXCEPTION(5);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
