/*
 * Data holder for a paged list of exam entries: an exam name, two totals and a list of items. It
 * has only getters and setters; nothing checks or links the values. Lists stay null and ints stay
 * 0 until set.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class ExamMoreModel {

    private String examname;
    /**
     * TotalPage and Totalcnt are stored separately, and no code here derives one from the other.
     */
    private int TotalPage;
    private int Totalcnt;
    private List<DatalistBean> Datalist;

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int Totalcnt) {
        this.Totalcnt = Totalcnt;
    }

    public List<DatalistBean> getDatalist() {
        return Datalist;
    }

    public void setDatalist(List<DatalistBean> Datalist) {
        this.Datalist = Datalist;
    }

    /**
     * One entry of the list, with a title, a hit string and an int sid.
     */
    public static class DatalistBean {

        /**
         * The getter and setter use this same spelling, getTtile and setTtile, so callers must use
         * it as written.
         */
        private String Ttile;
        private String hit;
        private int sid;

        public String getTtile() {
            return Ttile;
        }

        public void setTtile(String Ttile) {
            this.Ttile = Ttile;
        }

        public String getHit() {
            return hit;
        }

        public void setHit(String hit) {
            this.hit = hit;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }
    }
}
