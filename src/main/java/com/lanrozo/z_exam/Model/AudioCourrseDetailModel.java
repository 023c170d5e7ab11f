/*
 * Read-only holder of an int state, a message and one DataBean with eight String values and a
 * boolean bottom flag. No field has a constructor or setter, so each value is either filled by
 * reflection or stays at its default (null, 0, false).
 */
package com.lanrozo.z_exam.Model;

public class AudioCourrseDetailModel {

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

        private String title;
        private String hit;
        private String des;
        private String ad1;
        private String ad2;
        private String videoUrl;
        private String buyurl;
        private String vid;
        /**
         * A primitive boolean, so a missing value reads as false rather than null.
         */
        private boolean bottom;

        public String getTitle() {
            return title;
        }

        public String getHit() {
            return hit;
        }

        public String getDes() {
            return des;
        }

        public String getAd1() {
            return ad1;
        }

        public String getAd2() {
            return ad2;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getBuyurl() {
            return buyurl;
        }

        public String getVid() {
            return vid;
        }

        public boolean isBottom() {
            return bottom;
        }
    }
}
