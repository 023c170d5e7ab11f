/*
 * Describes an exam paper as loaded by ExamAM, ExamDay and ExamMAMNextGoOn. It holds paper-level
 * fields (ids, exam time, title, share title and link, a count) and a list of DataListBean
 * question entries. The nested bean holds one question's numbers, content, userckb value and
 * TrueAnswer. Both classes are mutable holders filled through setters, with no checks on the
 * values they receive.
 */
package com.lanrozo.z_seedo.Model;

import java.util.List;

public class DoModel {
    /**
     * The String fields stay null until set, and the int fields default to 0.
     */
    private String sjtype;


    private String newid;

    private int eid;
    private int examtime;

    private String ExamTitle;

    private String ShareTitle;

    private String ShareUrl;

    private String acode;

    private String sid;

    private int Tcount;
    /**
     * Question entries are kept in the order they are set; Tcount is stored separately, and
     * nothing here keeps it equal to this list's size.
     */
    private List<DataListBean> DataList;

    public String getSjtype() {
        return sjtype;
    }

    public void setSjtype(String sjtype) {
        this.sjtype = sjtype;
    }


    public String getNewid() {
        return newid;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getExamtime() {
        return examtime;
    }

    public void setExamtime(int examtime) {
        this.examtime = examtime;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public int getTcount() {
        return Tcount;
    }

    public void setTcount(int tcount) {
        Tcount = tcount;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        DataList = dataList;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        ShareTitle = shareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Prints only eid, examtime, ExamTitle, Tcount and DataList, so sjtype, newid, acode, sid and
     * the share fields do not appear in log output.
     */
    @Override
    public String toString() {
        return "DoModel{" +
                "eid=" + eid +
                ", examtime=" + examtime +
                ", ExamTitle='" + ExamTitle + '\'' +
                ", Tcount=" + Tcount +
                ", DataList=" + DataList +
                '}';
    }

    /**
     * One question of the paper; Tno is text while Qno and tid are ints, and tid has the same int
     * type that AddShouCang and InsertExamMAL take for their tid argument.
     */
    public static class DataListBean {

        private String Tno;
        private String tcontent;
        private int Qno;
        private int tid;
        private String random;

        private String userckb;

        private String TrueAnswer;

        public String getUserckb() {
            return userckb;
        }

        public void setUserckb(String userckb) {
            this.userckb = userckb;
        }


        public String getTno() {
            return Tno;
        }

        public void setTno(String tno) {
            Tno = tno;
        }

        public String getTcontent() {
            return tcontent;
        }

        public void setTcontent(String tcontent) {
            this.tcontent = tcontent;
        }

        public int getQno() {
            return Qno;
        }

        public void setQno(int qno) {
            Qno = qno;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }


        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public String getTrueAnswer() {
            return TrueAnswer;
        }

        public void setTrueAnswer(String trueAnswer) {
            TrueAnswer = trueAnswer;
        }

        /**
         * Leaves out random, userckb and TrueAnswer, so the printed form does not show those
         * values.
         */
        @Override
        public String toString() {
            return "DataListBean{" +
                    "Tno='" + Tno + '\'' +
                    ", tcontent='" + tcontent + '\'' +
                    ", Qno=" + Qno +
                    ", tid=" + tid +
                    '}';
        }

    }
}
