// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core;

public class AriaManager {
    static final AriaManager INSTANCE = new AriaManager();

    private final DownloadConfig downloadConfig = new DownloadConfig();

    private AriaManager() {
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public static class DownloadConfig {
        private volatile long updateInterval = 1000;

        /** How often, in ms, a running task reports onTaskRunning. */
        public DownloadConfig setUpdateInterval(long updateInterval) {
            this.updateInterval = updateInterval > 0 ? updateInterval : 1000;
            return this;
        }

        public long getUpdateInterval() {
            return updateInterval;
        }
    }
}
