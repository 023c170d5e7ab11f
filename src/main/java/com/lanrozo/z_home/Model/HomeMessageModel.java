/*
 * Holds one page of home messages: the total page count and this page's items, each with a numeric
 * id, title, exam name, time text, a random value and a link. There are no setters, so values come
 * only through the private fields.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class HomeMessageModel {

    /**
     * Kept as an int, so it reads 0 when never filled.
     */
    private int TotalPage;
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class DataListBean {

        private int bid;
        private String title;
        private String examName;
        private String intime;
        private String random;
        private String url;

        public int getBid() {
            return bid;
        }

        public String getTitle() {
            return title;
        }

        public String getExamName() {
            return examName;
        }

        public String getIntime() {
            return intime;
        }

        public String getRandom() {
            return random;
        }

        public String getUrl() {
            return url;
        }
    }
}
