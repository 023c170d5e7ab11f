/*
 * Holds one response made of a token, several scalar values, the PublicModel.ExamKemuBean list, a
 * list of MenuBean entries that each carry only a url, and one MessageBean with open, text and
 * url. Every field, the nested ones included, is read through a getter, and nothing in this class
 * sets it.
 */
package com.lanrozo.z_me.Model;

import com.lanrozo.z_common.Model.PublicModel;

import java.util.List;

public class SRModel {

    private String token;
    private String sf;
    private int eid;
    private String kemu;
    private String studystr;
    private int role;
    private List<PublicModel.ExamKemuBean> ExamKemu;
    private List<MenuBean> menu;
    private MessageBean message;

    public String getToken() {
        return token;
    }

    public String getSf() {
        return sf;
    }

    public int getEid() {
        return eid;
    }

    public String getKemu() {
        return kemu;
    }

    public String getStudystr() {
        return studystr;
    }

    public int getRole() {
        return role;
    }

    public List<PublicModel.ExamKemuBean> getExamKemu() {
        return ExamKemu;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MenuBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class MessageBean {

        /**
         * open is an int rather than a boolean, so callers compare it with a number. When it is
         * unset it reads as 0.
         */
        private int open;
        private String text;
        private String url;

        public int getOpen() {
            return open;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
