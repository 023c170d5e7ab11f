// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core.download;

import android.content.Context;

import java.util.List;

/**
 * What Aria.download(obj) returns: registration of obj for task events, and access to the
 * download records.
 */
public class DownloadReceiver {
    private final Object target;

    public DownloadReceiver(Object target, Context context) {
        this.target = target;
        TaskStore.attach(context);
    }

    /** Delivers all download events to target's $$DownloadListenerProxy from now on. */
    public void register() {
        TaskStore.register(target);
    }

    public void unRegister() {
        TaskStore.unRegister(target);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(TaskStore.findOrCreate(url));
    }

    public DownloadTarget load(DownloadEntity entity) {
        DownloadEntity stored = TaskStore.find(entity.url);
        return new DownloadTarget(stored != null ? stored : entity);
    }

    /** The record for url, or null. */
    public DownloadEntity getDownloadEntity(String url) {
        return TaskStore.find(url);
    }

    /** All records, oldest first, or null when there are none. */
    public List<DownloadEntity> getTaskList() {
        List<DownloadEntity> list = TaskStore.list(null);
        return list.isEmpty() ? null : list;
    }

    /** Records not yet complete, or null when there are none. */
    public List<DownloadEntity> getAllNotCompleteTask() {
        List<DownloadEntity> list = TaskStore.list(false);
        return list.isEmpty() ? null : list;
    }

    /** Complete records; an empty list when there are none. */
    public List<DownloadEntity> getAllCompleteTask() {
        return TaskStore.list(true);
    }
}
