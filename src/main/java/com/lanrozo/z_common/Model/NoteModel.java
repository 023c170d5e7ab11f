/*
 * Holds one page of notes: TotalPage gives the number of pages and Datalist holds the entries.
 * Each entry carries ids, a random string, the question content, the correct answer, the note
 * text, image and voice paths and a time string, all read-only. The boolean c is the only field
 * callers can change.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class NoteModel {

    private int TotalPage;
    private List<DatalistBean> Datalist;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DatalistBean> getDatalist() {
        return Datalist;
    }

    public static class DatalistBean {

        private String id;
        private int tid;
        private String random;
        private String tcontent;
        private String TrueAnswer;
        private String notes;
        private String imgpath;
        private String voicepath;
        private String intime;
        /**
         * Starts false unless it was filled in. setC changes the entry object itself, so every
         * list or adapter that holds the same entry sees the new value.
         */
        private boolean c;

        public String getId() {
            return id;
        }

        public int getTid() {
            return tid;
        }

        public String getRandom() {
            return random;
        }

        public String getTcontent() {
            return tcontent;
        }

        public String getTrueAnswer() {
            return TrueAnswer;
        }

        public String getNotes() {
            return notes;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getVoicepath() {
            return voicepath;
        }

        public String getIntime() {
            return intime;
        }

        public boolean isC() {
            return c;
        }

        public void setC(boolean c) {
            this.c = c;
        }
    }
}
