/*
 * Records microphone audio with AudioRecord on a background thread into a temporary .pcm file next
 * to the target. It then copies that data into the target behind a 44-byte wav header and deletes
 * the temporary file. One volatile state field links the caller and the thread. start moves IDLE
 * or FINISH to RECORDING, stop moves to STOP, and the read loop ends once state leaves RECORDING
 * and PAUSE. On success the main thread sets FINISH. Every listener callback is posted to the main
 * thread, and errors reset state to IDLE.
 */
package com.lanrozo.z_common.Custom.AudioRecorder.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用 AudioRecord 录 PCM，停止后加上 wav 头写成 .wav 文件。
 * 录音在子线程进行，状态、结果和错误都回调到主线程。
 */
public class RecordHelper {

    private static final String TAG = "RecordHelper";

    /**
     * 录音状态
     */
    public enum RecordState {
        /** 空闲 */
        IDLE,
        /** 录音中 */
        RECORDING,
        /** 暂停 */
        PAUSE,
        /** 已停止，正在写文件 */
        STOP,
        /** 文件已生成 */
        FINISH
    }

    /**
     * volatile because the caller's thread and the main thread write it while the recording thread
     * reads it in its loop.
     */
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
    /**
     * Every listener callback is posted through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showLog;

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    public void setRecordResultListener(RecordResultListener recordResultListener) {
        this.recordResultListener = recordResultListener;
    }

    public RecordState getState() {
        return state;
    }

    /**
     * 开始录音，录到 resultFile（.wav）
     */
    public void start(File resultFile, RecordConfig config) {
        // Rejects start in RECORDING, PAUSE and STOP. STOP means the file is still being written,
        // so a new start waits until FINISH or an error has set IDLE.
        if (state != RecordState.IDLE && state != RecordState.FINISH) {
            log("正在录音，忽略 start，状态：" + state);
            return;
        }
        int encoding = config.getEncodingConfig();
        // getMinBufferSize returns a negative error code for unsupported parameters, which is why
        // the result is checked with <= 0.
        int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), encoding);
        // Retries only when the requested encoding is not already 16-bit.
        if (bufferSize <= 0 && encoding != AudioFormat.ENCODING_PCM_16BIT) {
            // 设备不支持该位宽（8bit 不保证支持），改用 16bit
            log("不支持的录音位宽 " + encoding + "，改用16bit");
            // Works on a copy so the caller's object is not changed. The copy also reaches
            // writeWav, so the header's bit depth matches the recorded data.
            config = config.copy().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT);
            encoding = AudioFormat.ENCODING_PCM_16BIT;
            bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), encoding);
        }
        // Still unsupported after any retry: the error callback fires and state goes back to IDLE.
        if (bufferSize <= 0) {
            notifyError("录音参数不支持");
            return;
        }
        AudioRecord audioRecord;
        try {
            // The same bufferSize later sizes the read buffer in RecordThread.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), encoding, bufferSize);
        } catch (Exception e) {
            // 没有录音权限时可能抛 SecurityException
            notifyError("录音初始化失败：" + e.getMessage());
            return;
        }
        // The constructor can return without throwing yet leave the recorder uninitialized. It is
        // released here because no thread will own it.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            notifyError("录音初始化失败，请检查录音权限");
            return;
        }
        // Set before the thread starts, so the loop condition is true on its first check.
        setState(RecordState.RECORDING);
        // Each accepted start gets its own thread. That thread owns the AudioRecord and releases
        // it in its finally block.
        new RecordThread(audioRecord, bufferSize, resultFile, config).start();
    }

    /**
     * 停止录音，文件写完后回调 FINISH 和结果
     */
    public void stop() {
        // stop does nothing in IDLE, STOP or FINISH. It only changes state, and the thread notices
        // after its current read returns.
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            setState(RecordState.STOP);
        }
    }

    /**
     * Runs one recording from start to finish: read loop, wav conversion, then cleanup.
     */
    private class RecordThread extends Thread {
        private final AudioRecord audioRecord;
        private final int bufferSize;
        private final File resultFile;
        private final RecordConfig config;

        RecordThread(AudioRecord audioRecord, int bufferSize, File resultFile, RecordConfig config) {
            super("RecordThread");
            this.audioRecord = audioRecord;
            this.bufferSize = bufferSize;
            this.resultFile = resultFile;
            this.config = config;
        }

        @Override
        public void run() {
            // The temporary file is the target path plus .pcm, for example record_x.wav.pcm.
            File pcmFile = new File(resultFile.getAbsolutePath() + ".pcm");
            OutputStream pcmOut = null;
            try {
                pcmOut = new FileOutputStream(pcmFile);
                audioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                // The loop keeps reading in PAUSE too, which keeps draining the recorder's buffer.
                while (state == RecordState.RECORDING || state == RecordState.PAUSE) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // read returns a negative error code on failure. The throw sends it to the
                    // catch block, which reports an error.
                    if (read < 0) {
                        throw new IOException("录音数据读取失败：" + read);
                    }
                    // In PAUSE, and for zero-length reads, the bytes are dropped and not written.
                    if (state == RecordState.RECORDING && read > 0) {
                        pcmOut.write(buffer, 0, read);
                    }
                }
                audioRecord.stop();
                pcmOut.close();
                // Set to null so the finally block does not close the stream a second time.
                pcmOut = null;
                // Runs only after the PCM stream is closed, so the file length read for the header
                // is final.
                writeWav(pcmFile, resultFile, config);
                log("录音完成：" + resultFile.getAbsolutePath());
                // FINISH is set on the main thread together with the callbacks, so listeners see a
                // matching state. Until then state stays STOP and start is rejected.
                mainHandler.post(() -> {
                    state = RecordState.FINISH;
                    if (recordStateListener != null) {
                        recordStateListener.onStateChange(RecordState.FINISH);
                    }
                    if (recordResultListener != null) {
                        recordResultListener.onResult(resultFile);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in reading, writing or conversion ends here, and notifyError resets
                // state to IDLE.
                notifyError("录音失败：" + e.getMessage());
            } finally {
                if (pcmOut != null) {
                    try {
                        pcmOut.close();
                    } catch (IOException ignored) {
                    }
                }
                // Runs on every path, success or failure: the recorder is released and the
                // temporary PCM file is deleted.
                audioRecord.release();
                pcmFile.delete();
            }
        }
    }

    /**
     * PCM 数据加 44 字节 wav 头
     */
    private static void writeWav(File pcmFile, File wavFile, RecordConfig config) throws IOException {
        // A long, so the byte count of a long recording is not cut to int.
        long dataLength = pcmFile.length();
        int channels = config.getChannelCount();
        int bits = config.getBitsPerSample();
        int sampleRate = config.getSampleRate();
        // The cast to long comes before the multiplication, so the product cannot overflow int.
        // Example: 16000 × 1 × 16 / 8 = 32000.
        long byteRate = (long) sampleRate * channels * bits / 8;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(pcmFile);
            out = new FileOutputStream(wavFile);
            // The header goes first, then the raw PCM bytes are copied after it in 8192-byte
            // chunks.
            out.write(wavHeader(dataLength, sampleRate, channels, byteRate, bits));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) in.close();
            if (out != null) out.close();
        }
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, long byteRate, int bits) {
        // The RIFF size is the file size minus the 8 bytes of the tag and size field, which is the
        // data plus the remaining 36 header bytes. For example, 32000 data bytes give 32036.
        long riffLength = dataLength + 36;
        // Fixed 44-byte layout: RIFF chunk at 0, fmt chunk at 12 and data chunk at 36.
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, riffLength);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);//fmt 块大小
        writeShort(header, 20, 1);//PCM
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        // Mono 16-bit gives 1 × 16 / 8 = 2 bytes per frame.
        writeShort(header, 32, channels * bits / 8);//block align
        writeShort(header, 34, bits);
        writeString(header, 36, "data");
        // The data chunk size equals the PCM byte count; writeInt keeps only its low 32 bits.
        writeInt(header, 40, dataLength);
        return header;
    }

    /**
     * Each char is cast to one byte, which fits the four-letter ASCII tags used here.
     */
    private static void writeString(byte[] data, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            data[offset + i] = (byte) value.charAt(i);
        }
    }

    /**
     * Little-endian, least significant byte first. 32036 (0x7D24) is stored as 24 7D 00 00.
     */
    private static void writeInt(byte[] data, int offset, long value) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
        data[offset + 2] = (byte) ((value >> 16) & 0xff);
        data[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    /**
     * Two bytes, little-endian, lowest byte first.
     */
    private static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    private void setState(RecordState newState) {
        // State changes at once on the calling thread, while the listener hears about it later on
        // the main thread.
        state = newState;
        log("录音状态：" + newState);
        mainHandler.post(() -> {
            if (recordStateListener != null) {
                recordStateListener.onStateChange(newState);
            }
        });
    }

    private void notifyError(String error) {
        // Back to IDLE so a later start is accepted. Both the caller's thread and the recording
        // thread call this.
        state = RecordState.IDLE;
        log(error);
        mainHandler.post(() -> {
            if (recordStateListener != null) {
                recordStateListener.onError(error);
            }
        });
    }

    private void log(String msg) {
        // Messages are logged only when init turned logging on.
        if (showLog) {
            Log.d(TAG, msg);
        }
    }
}
