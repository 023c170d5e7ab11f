// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calls on one download, chosen by URL or by record.
 */
public class DownloadTarget {
    private final DownloadEntity entity;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean reset;

    DownloadTarget(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadTarget addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public DownloadTarget setFilePath(String filePath) {
        entity.filePath = filePath;
        return this;
    }

    /** The next start() downloads from scratch, even over a finished or partial file. */
    public DownloadTarget resetState() {
        reset = true;
        return this;
    }

    /** Starts the download unless it is running; a finished one whose file exists just reports complete. */
    public void start() {
        TaskStore.start(entity, headers, reset, false);
    }

    /** Ends a running download without callbacks and downloads again from scratch. */
    public void reStart() {
        TaskStore.start(entity, headers, true, true);
    }

    /** Pauses a running download; it reports onTaskStop and keeps the partial file. */
    public void stop() {
        TaskStore.stop(entity);
    }

    public void cancel() {
        cancel(false);
    }

    /** Ends the download and removes its record, and with removeFile true also the file. */
    public void cancel(boolean removeFile) {
        TaskStore.cancel(entity, removeFile);
    }

    /** Removes the record; a running download ends without callbacks. */
    public void removeRecord() {
        TaskStore.removeRecord(entity);
    }

    public boolean isRunning() {
        return TaskStore.isRunning(entity);
    }
}
