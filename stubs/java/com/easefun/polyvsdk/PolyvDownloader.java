// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason.ErrorType;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download of one video at one bitrate: start() loads the video's info, then fetches that
 * definition's file over HTTP into the SDK's download folder as "vid_bitrate.mp4" on a worker
 * thread. The listener hears progress, success and failure on the main thread.
 */
public class PolyvDownloader {
    /**
     * FileOutputStream truncates, so each start downloads from byte 0, and a failed transfer
     * leaves the partial file in place; the real Polyv SDK can resume an interrupted download.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String vid;
    private final int bitrate;
    private final int fileType;
    private volatile IPolyvDownloaderProgressListener2 listener;
    private boolean running;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        this.listener = listener;
    }

    /** Starts the download unless it is running. */
    public void start(Context context) {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        Thread worker = new Thread(this::run, "polyv-download-" + vid);
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        try {
            File dir = PolyvSDKClient.getInstance().getDownloadDir();
            if (dir == null) {
                fail(ErrorType.DOWNLOAD_DIR_IS_NUll);
                return;
            }
            PolyvVideoVO video;
            try {
                video = PolyvSDKUtil.loadVideoJSON2Video(vid);
            } catch (Exception e) {
                fail(ErrorType.VIDEO_LOAD_FAILURE);
                return;
            }
            if (!"0".equals(video.getPlayerErrorCode())) {
                fail(ErrorType.VIDEO_LOAD_FAILURE);
                return;
            }
            if (bitrate < 1 || bitrate > video.getDfNum()) {
                fail(ErrorType.BITRATE_ERROR);
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                fail(ErrorType.CAN_NOT_MKDIR);
                return;
            }
            try {
                // The file type only picks the expected size, which is 0 for any type but 0; the
                // request URL never carries it, so an audio request gets the same video file,
                // where the SDK downloads a separate audio file for its audio type.
                fetch(new File(dir, vid + "_" + bitrate + ".mp4"), video.getFileSizeMatchVideoType(bitrate, fileType));
            } catch (IOException e) {
                fail(ErrorType.RUNTIME_EXCEPTION);
                return;
            }
            IPolyvDownloaderProgressListener2 target = listener;
            if (target != null) {
                MAIN.post(() -> target.onDownloadSuccess(bitrate));
            }
        } finally {
            synchronized (this) {
                running = false;
            }
        }
    }

    private void fetch(File file, long total) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(PolyvSDKUtil.cloud("polyv/video", vid) + "&bitrate=" + bitrate).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            long current = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long done = current;
                long size = Math.max(total, current);
                IPolyvDownloaderProgressListener2 target = listener;
                if (target != null) {
                    MAIN.post(() -> target.onDownload(done, size));
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private void fail(ErrorType type) {
        IPolyvDownloaderProgressListener2 target = listener;
        if (target != null) {
            MAIN.post(() -> target.onDownloadFail(new PolyvDownloaderErrorReason(type)));
        }
    }
}
