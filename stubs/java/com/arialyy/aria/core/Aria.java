// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * Entry point: download(obj) gives the download calls for obj, which is also the object whose
 * generated $$DownloadListenerProxy receives the task events once obj is registered.
 */
public class Aria {
    private static Context appContext;

    private Aria() {
    }

    public static DownloadReceiver download(Object obj) {
        if (obj instanceof Context) {
            remember((Context) obj);
        }
        return new DownloadReceiver(obj, appContext);
    }

    public static AriaManager get(Context context) {
        remember(context);
        return AriaManager.INSTANCE;
    }

    private static synchronized void remember(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }
}
