package com.lanrozo.z_course.Model;

import java.util.List;

/**
 * ask_list.ashx: a lesson's questions (qtype 6) or notes (qtype 2). Not wrapped in AllDataState:
 * state arrives as text, "0" meaning success.
 */
public class AskListModel {
    private String state;
    private String message;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 0 is the student's own question, any other type an answer.
     */
    public static class DataBean {
        private String id;
        private int type;
        private String content;
        private String username;
        private String audio;
        private String imgpath;
        private String intime;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getAudio() {
            return audio;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getIntime() {
            return intime;
        }
    }
}
