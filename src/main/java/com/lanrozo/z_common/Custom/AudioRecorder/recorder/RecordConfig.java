/*
 * Mutable recording settings with defaults of 16000 Hz, 16-bit PCM and mono input, plus an
 * optional output directory. getChannelCount and getBitsPerSample turn the Android constants into
 * the numbers the wav header needs. copy makes an independent snapshot.
 */
package com.lanrozo.z_common.Custom.AudioRecorder.recorder;

import android.media.AudioFormat;

/**
 * 录音参数：采样率、位宽（AudioFormat.ENCODING_PCM_8BIT/16BIT）、单声道，输出 wav。
 * setter 返回自身，可链式调用。
 */
public class RecordConfig {

    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * There is no setter for this, so it always stays mono and getChannelCount returns 1.
     */
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    /**
     * null means RecordManager chooses the cache directory.
     */
    private String recordDir;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public String getRecordDir() {
        return recordDir;
    }

    /**
     * 声道数
     */
    public int getChannelCount() {
        // Any value other than CHANNEL_IN_STEREO counts as one channel.
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    /**
     * 每个采样的位数
     */
    public int getBitsPerSample() {
        // Any encoding other than 8-bit counts as 16. With the defaults, the byte rate is 16000 ×
        // 1 × 16 / 8 = 32000 bytes per second.
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * 复制一份，录音过程中修改配置不影响正在进行的录音
     */
    public RecordConfig copy() {
        RecordConfig config = new RecordConfig();
        config.sampleRate = sampleRate;
        config.encodingConfig = encodingConfig;
        config.channelConfig = channelConfig;
        config.recordDir = recordDir;
        return config;
    }
}
