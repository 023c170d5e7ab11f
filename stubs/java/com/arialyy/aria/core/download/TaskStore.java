// Stand-in for the Aria downloader 3.6-era API (com.arialyy.aria), which no registry here serves in this shape.
package com.arialyy.aria.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.NormalTaskListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download records (kept in memory and saved as JSON in the app's files dir once a Context
 * is known), the running tasks, and the registered listener proxies. Events reach the proxies
 * on the main thread.
 */
final class TaskStore {
    private static final String TAG = "Aria";
    private static final String FILE_NAME = "aria_download_records.json";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final List<DownloadEntity> ENTITIES = new ArrayList<>();
    private static final Map<String, DownloadTask> RUNNING = new HashMap<>();
    private static final Map<Object, NormalTaskListener<DownloadTask>> LISTENERS = new IdentityHashMap<>();
    private static File storeFile;

    enum Event {
        PRE, START, RESUME, RUNNING, STOP, CANCEL, FAIL, COMPLETE
    }

    private TaskStore() {
    }

    static synchronized void attach(Context context) {
        if (storeFile != null || context == null) {
            return;
        }
        storeFile = new File(context.getFilesDir(), FILE_NAME);
        load();
    }

    // Records

    static synchronized DownloadEntity find(String url) {
        for (DownloadEntity entity : ENTITIES) {
            if (entity.url.equals(url)) {
                return entity;
            }
        }
        return null;
    }

    static synchronized DownloadEntity findOrCreate(String url) {
        DownloadEntity entity = find(url);
        return entity != null ? entity : new DownloadEntity(url);
    }

    /** A copy of the records: all when complete is null, else those whose isComplete() matches. */
    static synchronized List<DownloadEntity> list(Boolean complete) {
        List<DownloadEntity> list = new ArrayList<>();
        for (DownloadEntity entity : ENTITIES) {
            if (complete == null || entity.isComplete() == complete) {
                list.add(entity);
            }
        }
        return list;
    }

    static synchronized void remove(DownloadEntity entity) {
        if (ENTITIES.remove(entity)) {
            save();
        }
    }

    // Tasks

    static void start(DownloadEntity entity, Map<String, String> headers, boolean fresh, boolean restart) {
        DownloadTask task;
        synchronized (TaskStore.class) {
            DownloadTask previous = RUNNING.get(entity.url);
            if (previous != null && !restart) {
                return;
            }
            if (previous != null) {
                previous.requestStop(DownloadTask.SILENT, false);
            }
            if (!ENTITIES.contains(entity)) {
                DownloadEntity old = find(entity.url);
                if (old != null) {
                    ENTITIES.remove(old);
                }
                ENTITIES.add(entity);
            }
            if (!fresh && entity.isComplete() && entity.filePath != null && new File(entity.filePath).isFile()) {
                save();
                dispatch(new DownloadTask(entity, headers, false, null), Event.COMPLETE, null);
                return;
            }
            if (fresh || entity.isComplete()) {
                entity.currentProgress = 0;
            }
            task = new DownloadTask(entity, new HashMap<>(headers), fresh, previous);
            RUNNING.put(entity.url, task);
            entity.speed = 0;
            entity.state = DownloadEntity.STATE_RUNNING;
            save();
        }
        dispatch(task, Event.PRE, null);
        EXECUTOR.execute(task::run);
    }

    static synchronized void stop(DownloadEntity entity) {
        DownloadTask task = RUNNING.get(entity.url);
        if (task != null) {
            task.requestStop(DownloadTask.STOP, false);
        }
    }

    static void cancel(DownloadEntity entity, boolean removeFile) {
        DownloadTask task;
        synchronized (TaskStore.class) {
            task = RUNNING.get(entity.url);
            remove(find(entity.url));
            if (task != null) {
                task.requestStop(DownloadTask.CANCEL, removeFile);
                return;
            }
        }
        if (removeFile && entity.filePath != null) {
            new File(entity.filePath).delete();
        }
        dispatch(new DownloadTask(entity, new HashMap<>(), false, null), Event.CANCEL, null);
    }

    static synchronized void removeRecord(DownloadEntity entity) {
        DownloadTask task = RUNNING.get(entity.url);
        if (task != null) {
            task.requestStop(DownloadTask.SILENT, false);
        }
        remove(find(entity.url));
    }

    static synchronized boolean isRunning(DownloadEntity entity) {
        return RUNNING.containsKey(entity.url);
    }

    static synchronized void finished(DownloadTask task) {
        if (RUNNING.get(task.getKey()) == task) {
            RUNNING.remove(task.getKey());
        }
    }

    // Listeners

    static synchronized void register(Object target) {
        if (target == null || LISTENERS.containsKey(target)) {
            return;
        }
        NormalTaskListener<DownloadTask> proxy = createProxy(target);
        if (proxy != null) {
            LISTENERS.put(target, proxy);
        } else {
            Log.w(TAG, "no $$DownloadListenerProxy for " + target.getClass().getName() + ": it gets no download events");
        }
    }

    static synchronized void unRegister(Object target) {
        LISTENERS.remove(target);
    }

    /** Finds the generated proxy of the target's class, or of its nearest superclass that has one. */
    @SuppressWarnings("unchecked")
    private static NormalTaskListener<DownloadTask> createProxy(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(type.getName() + "$$DownloadListenerProxy", true, type.getClassLoader());
                NormalTaskListener<DownloadTask> proxy =
                        (NormalTaskListener<DownloadTask>) proxyClass.getDeclaredConstructor().newInstance();
                proxy.setListener(target);
                return proxy;
            } catch (ClassNotFoundException e) {
                // Try the superclass.
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create the download proxy of " + type.getName(), e);
                return null;
            }
        }
        return null;
    }

    static void dispatch(DownloadTask task, Event event, Exception error) {
        MAIN.post(() -> {
            List<NormalTaskListener<DownloadTask>> listeners;
            synchronized (TaskStore.class) {
                listeners = new ArrayList<>(LISTENERS.values());
            }
            for (NormalTaskListener<DownloadTask> listener : listeners) {
                switch (event) {
                    case PRE:
                        listener.onPre(task);
                        break;
                    case START:
                        listener.onTaskStart(task);
                        break;
                    case RESUME:
                        listener.onTaskResume(task);
                        break;
                    case RUNNING:
                        listener.onTaskRunning(task);
                        break;
                    case STOP:
                        listener.onTaskStop(task);
                        break;
                    case CANCEL:
                        listener.onTaskCancel(task);
                        break;
                    case FAIL:
                        listener.onTaskFail(task, error);
                        break;
                    default:
                        listener.onTaskComplete(task);
                        break;
                }
            }
        });
    }

    // Persistence

    static synchronized void save() {
        // In this stub the records are written as one JSON file in the app's files dir, whereas
        // Aria keeps its download records in its own SQLite database.
        if (storeFile == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (DownloadEntity entity : ENTITIES) {
                JSONObject json = new JSONObject();
                json.put("url", entity.url);
                json.put("filePath", entity.filePath == null ? "" : entity.filePath);
                json.put("fileSize", entity.fileSize);
                json.put("currentProgress", entity.currentProgress);
                json.put("state", entity.state);
                array.put(json);
            }
        } catch (JSONException e) {
            Log.e(TAG, "cannot encode the download records", e);
            return;
        }
        try (OutputStream out = new FileOutputStream(storeFile)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cannot save the download records", e);
        }
    }

    private static void load() {
        if (!storeFile.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(storeFile)) {
            byte[] data = new byte[(int) storeFile.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
            JSONArray array = new JSONArray(new String(data, 0, offset, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String url = json.getString("url");
                if (find(url) != null) {
                    continue;
                }
                DownloadEntity entity = new DownloadEntity(url);
                String path = json.optString("filePath", "");
                entity.filePath = path.isEmpty() ? null : path;
                entity.fileSize = json.optLong("fileSize", -1);
                entity.currentProgress = json.optLong("currentProgress", 0);
                int state = json.optInt("state", DownloadEntity.STATE_STOP);
                // A download that was running when the process ended is now stopped.
                entity.state = state == DownloadEntity.STATE_RUNNING ? DownloadEntity.STATE_STOP : state;
                ENTITIES.add(entity);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read the download records", e);
        }
    }
}
