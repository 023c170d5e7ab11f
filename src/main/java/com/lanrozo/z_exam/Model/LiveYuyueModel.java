/*
 * Holds an int state, a message and one DataBean with three strings: save_img, text and img, read
 * through getters with no setters.
 */
package com.lanrozo.z_exam.Model;

public class LiveYuyueModel {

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

        private String save_img;
        private String text;
        private String img;

        public String getSave_img() {
            return save_img;
        }

        public String getText() {
            return text;
        }

        public String getImg() {
            return img;
        }
    }
}
