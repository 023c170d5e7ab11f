/*
 * Holds an invite response: an int state, a message, and data with a share title and a url. state
 * is an int here rather than text as in ExamModel, so a missing state reads as 0.
 */
package com.lanrozo.z_day.Model;

public class KnowlefgeInviteModel {

    private int state;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ShareTitle;
        private String url;

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
