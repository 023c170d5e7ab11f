/*
 * Data holder for a paged question list. Beside the list it keeps share title and link strings, a
 * class name, page and item totals and an int exam type. Each list entry has an int number, a
 * title, a random string and an int id. Only getters and setters exist; ints default to 0 and
 * strings and the list to null.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class QuestionsListModel {

    /**
     * The share title and share link are separate strings; nothing here checks that both are set.
     */
    private String ShareTitle;
    private String ShareUrl;
    private String classname;
    private int TotalPage;
    private int Totalcnt;
    /**
     * An int whose values carry no meaning in this class; callers decide what each one selects.
     */
    private int examtype;
    private List<DataListBean> DataList;

    public int getExamtype() {
        return examtype;
    }

    public void setExamtype(int examtype) {
        this.examtype = examtype;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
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

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * The entry carries both Tno and tid; this class neither links nor checks them.
     */
    public static class DataListBean {

        private int Tno;
        private String Ttitle;
        /**
         * A string field despite its name; it is stored and returned unchanged.
         */
        private String random;
        private int tid;

        public int getTno() {
            return Tno;
        }

        public void setTno(int Tno) {
            this.Tno = Tno;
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

        public String getTtitle() {
            return Ttitle;
        }

        public void setTtitle(String Ttitle) {
            this.Ttitle = Ttitle;
        }
    }
}
