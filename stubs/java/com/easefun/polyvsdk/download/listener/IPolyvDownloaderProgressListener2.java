// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener2 {

    void onDownload(long current, long total);

    void onDownloadSuccess(int bitrate);

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
