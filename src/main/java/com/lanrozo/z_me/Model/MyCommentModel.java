/*
 * Holds a page of items: TotalPage, a topcolumn list of title and domain pairs, and a DataList of
 * entries. Unlike the other response beans, it has no state or message wrapper. Each entry also
 * carries contentLines and contentOpen, the only values here with setters.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class MyCommentModel {

    private int TotalPage;
    private List<TopcolumnBean> topcolumn;
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<TopcolumnBean> getTopcolumn() {
        return topcolumn;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class TopcolumnBean {

        private String title;
        private String domain;

        public String getTitle() {
            return title;
        }

        public String getDomain() {
            return domain;
        }
    }

    public static class DataListBean {

        private int bid;
        private String state;
        private String intime;
        private String bcontent;
        private String voicepath;
        private String imgpath;
        private String url;
        /**
         * Starts at -1, which no real line count can be, so callers can tell a count that was
         * never stored from 0 or more.
         */
        private int contentLines = -1;
        /**
         * Stays false until setContentOpen changes it.
         */
        private boolean contentOpen;

        public int getBid() {
            return bid;
        }

        public String getState() {
            return state;
        }

        public String getIntime() {
            return intime;
        }

        public String getBcontent() {
            return bcontent;
        }

        public String getVoicepath() {
            return voicepath;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getUrl() {
            return url;
        }

        public int getContentLines() {
            return contentLines;
        }

        public void setContentLines(int contentLines) {
            this.contentLines = contentLines;
        }

        public boolean getContentOpen() {
            return contentOpen;
        }

        public void setContentOpen(boolean contentOpen) {
            this.contentOpen = contentOpen;
        }
    }
}
