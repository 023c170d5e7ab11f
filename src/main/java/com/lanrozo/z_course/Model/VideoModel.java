/*
 * A holder for one lesson's playback response plus an optional ad with an image and a link. Every
 * field has a getter only, so callers can read but not change it.
 */
package com.lanrozo.z_course.Model;

/**
 * vip_play.ashx: one lesson's playback info. Episode n (from 1) plays
 * http://mediaurl/ptorgq/filename + n + ".mp4"; vid is the Polyv video id.
 */
public class VideoModel {
    /**
     * ClassTitle and StudyId keep capitalised names while the rest are lower-case. Int fields read
     * 0 and object fields null when never set.
     */
    private String ClassTitle;
    private int vsid;
    private int StudyId;
    private int mobno;
    private int currentno;
    private String mediaurl;
    private String ptorgq;
    private String filename;
    private String vid;
    private int eject_time;
    private String eject_img;
    /**
     * Null unless set, so check getAd() before reading imgsrc or url.
     */
    private AdBean ad;

    public String getClassTitle() {
        return ClassTitle;
    }

    public int getVsid() {
        return vsid;
    }

    public int getStudyId() {
        return StudyId;
    }

    public int getMobno() {
        return mobno;
    }

    public int getCurrentno() {
        return currentno;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public String getPtorgq() {
        return ptorgq;
    }

    public String getFilename() {
        return filename;
    }

    public String getVid() {
        return vid;
    }

    public int getEject_time() {
        return eject_time;
    }

    public String getEject_img() {
        return eject_img;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private String imgsrc;
        private String url;

        public String getImgsrc() {
            return imgsrc;
        }

        public String getUrl() {
            return url;
        }
    }
}
