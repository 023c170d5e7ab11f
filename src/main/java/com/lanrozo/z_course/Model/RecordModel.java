/*
 * Holds an int TotalPage and a list of DataListBean entries, each with a title and a Studytime
 * string. Values are stored as set: TotalPage stays 0 and the list null until their setters run,
 * and Studytime is kept as text without parsing.
 */
package com.lanrozo.z_course.Model;

import java.util.List;

public class RecordModel {

    private int TotalPage;
    private List<DataListBean> DataList;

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

    public static class DataListBean {
        private String title;
        private String Studytime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStudytime() {
            return Studytime;
        }

        public void setStudytime(String Studytime) {
            this.Studytime = Studytime;
        }
    }
}
