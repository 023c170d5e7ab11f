// Stand-in for the StarrySky audio player (com.github.lizixian18:StarrySky), which no registry here serves.
package com.lzx.starrysky.common;

import com.lzx.starrysky.provider.SongInfo;

/**
 * One playback state change, as published by StarrySky.with().playbackState().
 */
public class PlaybackStage {
    public static final String NONE = "NONE";
    public static final String START = "START";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
    public static final String COMPLETION = "COMPLETION";
    public static final String BUFFERING = "BUFFERING";
    public static final String ERROR = "ERROR";

    private final String stage;
    private final SongInfo songInfo;

    public PlaybackStage(String stage, SongInfo songInfo) {
        this.stage = stage;
        this.songInfo = songInfo;
    }

    public String getStage() {
        return stage;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }
}
