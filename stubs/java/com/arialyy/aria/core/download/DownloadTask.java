// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * One run of a download: fetches the entity's URL over HttpURLConnection into its file on a
 * TaskStore worker thread, resuming a stopped partial file with a Range request when the server
 * allows it, and reports through TaskStore.
 */
public class DownloadTask {
    static final int RUN = 0;
    static final int STOP = 1;
    static final int CANCEL = 2;
    static final int SILENT = 3;

    private final DownloadEntity entity;
    private final Map<String, String> headers;
    private final boolean fresh;
    private final DownloadTask previous;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile int mode = RUN;
    private volatile boolean removeFile;
    private volatile HttpURLConnection connection;

    DownloadTask(DownloadEntity entity, Map<String, String> headers, boolean fresh, DownloadTask previous) {
        this.entity = entity;
        this.headers = headers;
        this.fresh = fresh;
        this.previous = previous;
    }

    public String getKey() {
        return entity.url;
    }

    public String getFilePath() {
        return entity.filePath;
    }

    public int getState() {
        return entity.state;
    }

    public int getPercent() {
        return entity.getPercent();
    }

    public String getConvertFileSize() {
        return entity.getConvertFileSize();
    }

    /** The current speed as text, e.g. "1.20MB/s". */
    public String getConvertSpeed() {
        return DownloadEntity.formatSize(entity.speed) + "/s";
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    /** Asks the running download to end: STOP, CANCEL (optionally deleting the file) or SILENT. */
    void requestStop(int mode, boolean removeFile) {
        this.removeFile = removeFile;
        this.mode = mode;
        HttpURLConnection open = connection;
        if (open != null) {
            // disconnect() may touch the network, so it stays off the caller's thread.
            TaskStore.EXECUTOR.execute(open::disconnect);
        }
    }

    /** Runs on a TaskStore worker thread. */
    void run() {
        try {
            if (previous != null) {
                previous.done.await();
            }
            download();
            if (mode == RUN) {
                if (entity.fileSize <= 0) {
                    entity.fileSize = entity.currentProgress;
                }
                entity.speed = 0;
                entity.state = DownloadEntity.STATE_COMPLETE;
                TaskStore.save();
                TaskStore.dispatch(this, TaskStore.Event.COMPLETE, null);
            } else {
                ended();
            }
        } catch (Exception e) {
            if (mode == RUN) {
                entity.speed = 0;
                entity.state = DownloadEntity.STATE_FAIL;
                TaskStore.save();
                TaskStore.dispatch(this, TaskStore.Event.FAIL, e);
            } else {
                ended();
            }
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
            TaskStore.finished(this);
            done.countDown();
        }
    }

    private void download() throws IOException {
        if (entity.filePath == null) {
            throw new IOException("no file path set for " + entity.url);
        }
        File file = new File(entity.filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long existing = !fresh && file.isFile() && entity.currentProgress > 0
                && file.length() == entity.currentProgress ? entity.currentProgress : 0;

        HttpURLConnection conn = (HttpURLConnection) new URL(entity.url).openConnection();
        connection = conn;
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " for " + entity.url);
        }
        boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
        if (!append) {
            existing = 0;
        }
        // The callers ask for gzip/deflate themselves, so HttpURLConnection does not unpack it.
        String encoding = conn.getContentEncoding();
        boolean gzip = "gzip".equalsIgnoreCase(encoding);
        boolean deflate = "deflate".equalsIgnoreCase(encoding);
        long length = parseLength(conn.getHeaderField("Content-Length"));
        // A compressed body's length is not the file's, so the total stays unknown.
        entity.fileSize = length > 0 && !gzip && !deflate ? existing + length : -1;
        entity.currentProgress = existing;
        TaskStore.dispatch(this, append ? TaskStore.Event.RESUME : TaskStore.Event.START, null);

        long interval = Aria.get(null).getDownloadConfig().getUpdateInterval();
        try (InputStream body = conn.getInputStream();
             InputStream in = gzip ? new GZIPInputStream(body) : deflate ? new InflaterInputStream(body) : body;
             OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[16 * 1024];
            // System.nanoTime, not SystemClock: the progress clock must run under Robolectric too.
            long lastReport = System.nanoTime() / 1_000_000;
            long sinceReport = 0;
            int read;
            while (mode == RUN && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                entity.currentProgress += read;
                sinceReport += read;
                long now = System.nanoTime() / 1_000_000;
                if (now - lastReport >= interval) {
                    entity.speed = sinceReport * 1000 / Math.max(1, now - lastReport);
                    lastReport = now;
                    sinceReport = 0;
                    TaskStore.dispatch(this, TaskStore.Event.RUNNING, null);
                }
            }
        }
    }

    private void ended() {
        entity.speed = 0;
        if (mode == STOP) {
            entity.state = DownloadEntity.STATE_STOP;
            TaskStore.save();
            TaskStore.dispatch(this, TaskStore.Event.STOP, null);
        } else if (mode == CANCEL) {
            if (removeFile && entity.filePath != null) {
                new File(entity.filePath).delete();
            }
            TaskStore.dispatch(this, TaskStore.Event.CANCEL, null);
        }
    }

    private static long parseLength(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
