/*
 * Holds one page of the question-bank listing that ExamRequestService.ExamST returns inside
 * AllDataState. The top level carries examtype, menu, a share title and link, two class names and
 * paging totals. DataList holds the rows, each a DataListBean with Tno, tid, random and Ttitle.
 * Nothing here validates or derives a value; every field is set and read as it is.
 */
package com.lanrozo.z_exam.Model;

import java.util.List;

public class QuestionsListModel {

    /**
     * examtype and menu are ints, so a missing value reads as 0, while the String fields below
     * read as null.
     */
    private int examtype;
    private int menu;
    /**
     * Share title and link are kept as a pair, apart from the class names and totals.
     */
    private String ShareTitle;
    private String ShareUrl;
    private String classname;
    private String classname2;
    /**
     * Totals are taken as sent; nothing checks TotalPage against the requested page or Totalcnt
     * against the size of DataList.
     */
    private int TotalPage;
    private int Totalcnt;

    /**
     * Spelled DataList with a capital L, unlike Datalist in ExamMoreModel; under name-based
     * mapping each binds only to its own spelling.
     */
    private List<DataListBean> DataList;

    public int getExamtype() {
        return examtype;
    }

    public void setExamtype(int examtype) {
        this.examtype = examtype;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassname2() {
        return classname2;
    }

    public void setClassname2(String classname2) {
        this.classname2 = classname2;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        Totalcnt = totalcnt;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        DataList = dataList;
    }

    /**
     * One question row; Tno and tid are ints that default to 0, while random and Ttitle default to
     * null.
     */
    public static class DataListBean {
        private int Tno;
        private int tid;
        private String random;
        private String Ttitle;

        public int getTno() {
            return Tno;
        }

        public void setTno(int tno) {
            Tno = tno;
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

        public void setTtitle(String ttitle) {
            Ttitle = ttitle;
        }
    }
}
