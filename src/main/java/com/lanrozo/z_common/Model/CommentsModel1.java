/*
 * Holds one page of comment results: a total count, a page count, two int flags and the page's
 * entries. Each entry has a username, an intime string, bcontent text and voice and image paths.
 * ParsingB reuses the entry type for its per-question comment list.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class CommentsModel1 {

    /**
     * Like note_open, this flag is a plain int, so it reads 0 until a value is set.
     */
    private int Consultation_open;
    private int Totalcnt;
    private int TotalPage;
    /**
     * This is null rather than empty until setDataList runs, so callers that iterate it need a
     * null check.
     */
    private List<DataListBean> DataList;
    private int note_open;

    public int getNote_open() {
        return note_open;
    }

    public void setNote_open(int note_open) {
        this.note_open = note_open;
    }

    public int getConsultation_open() {
        return Consultation_open;
    }

    public void setConsultation_open(int consultation_open) {
        Consultation_open = consultation_open;
    }

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        Totalcnt = totalcnt;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        DataList = dataList;
    }

    /**
     * Being static, it can be built without an outer CommentsModel1 instance.
     */
    public static class DataListBean {

        private String username;
        /**
         * The time is kept as a raw string, so any parsing or formatting is up to the caller.
         */
        private String intime;
        private String bcontent;
        private String voicepath;
        private String imgpath;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIntime() {
            return intime;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public String getBcontent() {
            return bcontent;
        }

        public void setBcontent(String bcontent) {
            this.bcontent = bcontent;
        }

        public String getVoicepath() {
            return voicepath;
        }

        public void setVoicepath(String voicepath) {
            this.voicepath = voicepath;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}
