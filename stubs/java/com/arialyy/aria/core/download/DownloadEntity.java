// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core.download;

import java.io.File;
import java.util.Locale;

/**
 * The record of one download, keyed by its URL.
 */
public class DownloadEntity {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_RUNNING = 4;

    final String url;
    volatile String filePath;
    volatile long fileSize = -1;
    volatile long currentProgress;
    volatile long speed;
    volatile int state = STATE_STOP;

    DownloadEntity(String url) {
        this.url = url;
    }

    public String getKey() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return filePath == null ? "" : new File(filePath).getName();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    public int getPercent() {
        if (state == STATE_COMPLETE) {
            return 100;
        }
        long size = fileSize;
        return size > 0 ? (int) Math.min(100, currentProgress * 100 / size) : 0;
    }

    /** The file size as text, e.g. "12.34MB", or "" while it is unknown. */
    public String getConvertFileSize() {
        long size = fileSize;
        return size > 0 ? formatSize(size) : "";
    }

    /** Removes this record; the downloaded file stays. */
    public void deleteData() {
        TaskStore.remove(this);
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
