// Stand-in for the ZlwAudioRecorder library (com.github.zhaolewei:ZlwAudioRecorder), which no registry here serves.
package com.zlw.main.recorderlib;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone with MediaRecorder into an AAC (.m4a) file under the process's temp
 * directory (the app cache on Android) between start() and stop(). Any failure, such as a
 * missing RECORD_AUDIO permission, is logged and leaves the recorder idle.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static RecordManager instance;

    private MediaRecorder recorder;
    private File recordFile;

    private RecordManager() {
    }

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public synchronized void start() {
        if (recorder != null) {
            return;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "Record");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        recordFile = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (Exception e) {
            Log.e(TAG, "recording could not start", e);
            mediaRecorder.release();
            recordFile = null;
        }
    }

    public synchronized void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no valid audio.
            Log.e(TAG, "recording could not stop cleanly", e);
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
        } finally {
            recorder.release();
            recorder = null;
        }
    }
}
