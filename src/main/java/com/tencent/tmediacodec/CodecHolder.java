/*
 * Holds one codec's name, creation mode and state flags, plus a monitor built from the name.
 * Start, stop and input queueing go to the attached worker, and are skipped with no error while no
 * worker is set.
 */
package com.tencent.tmediacodec;

import com.tencent.tmediacodec.info.CodecInfo;
import com.tencent.tmediacodec.worker.CodecWorker;
import com.tencent.tmediacodec.monitor.CodecMonitor;
import com.tencent.tmediacodec.util.CodecUtils;

public final class CodecHolder {
    public final String name;
    final CreateMode mode;
    public final CodecMonitor monitor;
    public CodecInfo info;
    public CodecWorker worker;
    public boolean enabled;
    public boolean running;
    public boolean paused;
    public boolean released;

    public CodecHolder(String name, CreateMode mode) {
        // Only enabled starts true; running, paused and released stay false until code elsewhere
        // sets them.
        this.enabled = true;
        this.name = name;
        this.mode = mode;
        // The monitor is built once from the name and cannot be replaced, unlike info and worker.
        this.monitor = new CodecMonitor(CodecUtils.fromName(this.name));
    }

    public final void start() {
        if (this.worker != null) {
            this.worker.start();
        }

    }

    public final void stop() {
        if (this.worker != null) {
            this.worker.stop();
        }

    }

    public final void queueInputBuffer(int index, int offset, int size, long pts, int flag) {
        if (this.worker != null) {
            this.worker.queueInputBuffer(index, offset, size, pts, flag);
        }

    }

    public static enum CreateMode {
        CreateByName,
        CreateByType;

        private CreateMode() {
        }
    }
}
