// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk.vo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Video info as the download code reads it, from the answer of the stand-in backend's Polyv part
 * (see PolyvSDKUtil.loadVideoJSON2Video).
 */
public class PolyvVideoVO {
    private String playerErrorCode;
    private String playerErrorTipsZhCn;
    private String playerErrorTipsEn;
    private int dfNum;
    private String duration;
    /** File size in bytes of each definition's video, bitrate 1 first. */
    private long[] fileSizes = new long[0];

    /** From an answer {state, message, data}: a refused video carries the state as error code and the message as tips. */
    public static PolyvVideoVO fromAnswer(JSONObject answer) {
        PolyvVideoVO video = new PolyvVideoVO();
        int state = answer.optInt("state", -1);
        JSONObject data = answer.optJSONObject("data");
        if (state != 0 || data == null) {
            video.playerErrorCode = String.valueOf(state);
            video.playerErrorTipsZhCn = answer.optString("message", "");
            return video;
        }
        video.playerErrorCode = "0";
        video.dfNum = data.optInt("dfNum", 0);
        video.duration = data.optString("duration", "");
        JSONArray sizes = data.optJSONArray("filesize");
        if (sizes != null) {
            video.fileSizes = new long[sizes.length()];
            for (int i = 0; i < sizes.length(); i++) {
                video.fileSizes[i] = sizes.optLong(i, 0);
            }
        }
        return video;
    }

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

    /** Size in bytes of the file for the given bitrate (from 1) and file type (0 video; there is no audio file here, so 0). */
    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return fileType == 0 && bitrate >= 1 && bitrate <= fileSizes.length ? fileSizes[bitrate - 1] : 0;
    }
}
