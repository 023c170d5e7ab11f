// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;

/**
 * A download of one video at one bitrate. Polyv downloads are not available here: start()
 * reports onDownloadFail(NOT_AVAILABLE) on the main thread.
 */
public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private final int fileType;
    private IPolyvDownloaderProgressListener2 listener;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        final IPolyvDownloaderProgressListener2 target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onDownloadFail(
                new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.ErrorType.NOT_AVAILABLE)));
    }
}
