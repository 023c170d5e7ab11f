/*
 * One download record that mirrors a row of PolyvDownloadSQLiteHelper's table. The constructor
 * fills the fields that identify and describe the file. percent, total and fileType are set
 * afterwards, as getAll does from the cursor. vid, bitrate and fileType together form the table
 * key, so changing bitrate or fileType through the setters makes update and isAdd point at a
 * different row.
 */
package com.lanrozo.z_common.Model;

/**
 * 保利威视频的一条下载记录（PolyvDownloadSQLiteHelper 的一行）
 */
public class PolyvDownloadInfo {
    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    /**
     * 已下载的大小与总大小
     */
    private long percent;
    private long total;
    /**
     * 文件类型：0 视频，1 音频
     */
    private int fileType;

    /**
     * fileType is not a parameter and starts at 0, the video value, so audio records need
     * setFileType before insert, update or isAdd.
     */
    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return title;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public String toString() {
        return "PolyvDownloadInfo{vid='" + vid + "', duration='" + duration + "', filesize=" + filesize
                + ", bitrate=" + bitrate + ", title='" + title + "', percent=" + percent + ", total=" + total
                + ", fileType=" + fileType + "}";
    }
}
