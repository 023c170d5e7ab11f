/*
 * Holds a response with an int state code, a message and a nested DataBean carrying a channel id
 * and a vid; since there are no setters, the fields can only be written by reflection.
 */
package com.lanrozo.z_common;

public class LiveB {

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

        private String channelId;
        private String vid;

        public String getChannelId() {
            return channelId;
        }

        public String getVid() {
            return vid;
        }
    }
}
