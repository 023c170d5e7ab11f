/*
 * Integer codes for playback events: progress, error, load, completion, next, pause or resume,
 * pause or resume result, and seek. Each value is unique.
 */
package com.lanrozo.z_course.AudioMp3;

public class EventType {
    /**
     * 音乐播放相关
     */
    public static final int MUSIC_TIME_INFO = 0x1001;       // 进度信息发生变化
    public static final int MUSIC_ERROR = 0x1002;           // 播放错误
    public static final int MUSIC_LOAD = 0x1003;            // 加载回调
    public static final int MUSIC_COMPLETE = 0x1004;        // 播放结束
    /**
     * 0x1006 is listed before 0x1005, so the codes do not follow the order of the lines.
     */
    public static final int MUSIC_NEXT = 0x1006;            // 下一首
    public static final int MUSIC_PAUSE_RESUME = 0x1005;    // 播放暂停和恢复回调
    public static final int MUSIC_PAUSE_RESUME_RESULT = 0x1007;    // 播放暂停和恢复结果
    public static final int MUSIC_SEEK_TIME = 0x1008;    // 跳转播放进度
}
