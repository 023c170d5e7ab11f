/*
 * Holds an int state, a message and a list of DataBean entries, each with an int id, several
 * String values, a boolean play_mode and an int img_type next to the img string.
 */
package com.lanrozo.z_exam.Model;

import java.util.List;

public class AuditionModel {

    private int state;
    private String message;
    /**
     * data is a list here, unlike the single-object data of AudioCourrseDetailModel; it is null
     * when unset, so callers should null-check it before iterating.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String hit;
        private String teacher;
        private String teacher_pic;
        private String price;
        private String buttontext;
        /**
         * play_mode and img_type are primitives: unset values read as false and 0, which callers
         * cannot tell apart from a real false or 0.
         */
        private boolean play_mode;
        private int img_type;
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHit() {
            return hit;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public String getPrice() {
            return price;
        }

        public String getButtontext() {
            return buttontext;
        }

        public boolean isPlay_mode() {
            return play_mode;
        }

        public int getImg_type() {
            return img_type;
        }

        public String getImg() {
            return img;
        }
    }
}
