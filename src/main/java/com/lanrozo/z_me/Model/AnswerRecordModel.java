/*
 * Holds one page of answer records: the total count, the page count, and the list of DataListBean
 * entries. It only stores and prints values, and nothing here checks that the list size matches
 * the totals or that TotalPage agrees with Totalcnt. The fields carry no SerializedName
 * annotations, so a reflective mapper that binds by field name relies on these exact capitalized
 * spellings.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class AnswerRecordModel {

    /**
     * The int fields stay 0 and DataList stays null when never set, so callers reading the list
     * should allow for null.
     */
    private int Totalcnt;
    private int TotalPage;
    private List<DataListBean> DataList;

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int Totalcnt) {
        this.Totalcnt = Totalcnt;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    @Override
    public String toString() {
        // DataList is printed through List.toString, which in turn calls each
        // DataListBean.toString; a null list prints as null.
        return "AnswerRecordModel{" +
                "Totalcnt=" + Totalcnt +
                ", TotalPage=" + TotalPage +
                ", DataList=" + DataList +
                '}';
    }

    /**
     * Fifteen of the seventeen fields are strings, so values such as intime or dttime arrive as
     * text and any numeric or date use must convert them first. sttype and isover are ints that
     * default to 0 when absent, which callers cannot tell apart from an explicit 0.
     */
    public static class DataListBean {

        private String hegelv;
        private String uscore;
        private String tid;
        private String code;
        private String zscore;
        private String eid;
        private String intime;
        private String sid;
        private String title;
        private int sttype;
        private String dttime;
        private String answerlist;
        private String day;
        private String acode;
        private String ruantikuURL;
        /**
         * Aid is the only capitalized field in this bean; its accessors are getAid and setAid.
         */
        private String Aid;
        private int isover;

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
        }

        public int getIsover() {
            return isover;
        }

        public void setIsover(int isover) {
            this.isover = isover;
        }

        public String getHegelv() {
            return hegelv;
        }

        public void setHegelv(String hegelv) {
            this.hegelv = hegelv;
        }

        public String getUscore() {
            return uscore;
        }

        public void setUscore(String uscore) {
            this.uscore = uscore;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getZscore() {
            return zscore;
        }

        public void setZscore(String zscore) {
            this.zscore = zscore;
        }

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getIntime() {
            return intime;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSttype() {
            return sttype;
        }

        public void setSttype(int sttype) {
            this.sttype = sttype;
        }

        public String getDttime() {
            return dttime;
        }

        public void setDttime(String dttime) {
            this.dttime = dttime;
        }

        /**
         * answerlist is a single String rather than a list, so any structure inside it has to be
         * parsed by the reader.
         */
        public String getAnswerlist() {
            return answerlist;
        }

        public void setAnswerlist(String answerlist) {
            this.answerlist = answerlist;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getAcode() {
            return acode;
        }

        public void setAcode(String acode) {
            this.acode = acode;
        }

        public String getRuantikuURL() {
            return ruantikuURL;
        }

        public void setRuantikuURL(String ruantikuURL) {
            this.ruantikuURL = ruantikuURL;
        }

        /**
         * Builds a debug string from fifteen fields in declaration order, quoting the strings and
         * printing sttype bare. Aid and isover are declared after these and do not appear in it,
         * so logs of this object will not show them.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "hegelv='" + hegelv + '\'' +
                    ", uscore='" + uscore + '\'' +
                    ", tid='" + tid + '\'' +
                    ", code='" + code + '\'' +
                    ", zscore='" + zscore + '\'' +
                    ", eid='" + eid + '\'' +
                    ", intime='" + intime + '\'' +
                    ", sid='" + sid + '\'' +
                    ", title='" + title + '\'' +
                    ", sttype=" + sttype +
                    ", dttime='" + dttime + '\'' +
                    ", answerlist='" + answerlist + '\'' +
                    ", day='" + day + '\'' +
                    ", acode='" + acode + '\'' +
                    ", ruantikuURL='" + ruantikuURL + '\'' +
                    '}';
        }
    }
}
