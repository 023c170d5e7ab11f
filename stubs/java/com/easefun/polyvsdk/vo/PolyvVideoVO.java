// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk.vo;

/**
 * Video info as the download code reads it. The stand-in never builds one with data, since
 * PolyvSDKUtil.loadVideoJSON2Video cannot reach Polyv.
 */
public class PolyvVideoVO {
    private String playerErrorCode;
    private String playerErrorTipsZhCn;
    private String playerErrorTipsEn;
    private int dfNum;
    private String duration;

    public String getPlayerErrorCode() {
        return playerErrorCode;
    }

    public String getPlayerErrorTipsZhCn() {
        return playerErrorTipsZhCn;
    }

    public String getPlayerErrorTipsEn() {
        return playerErrorTipsEn;
    }

    public int getDfNum() {
        return dfNum;
    }

    public String getDuration() {
        return duration;
    }

    /** Size in bytes of the file for the given bitrate and file type; unknown here, so 0. */
    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return 0;
    }
}
