/*
 * Wraps one list of DataListBean entries, each carrying a title string, a day string and an int
 * menu value, all read-only through getters.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class SummaryModel {

    private List<DataListBean> DataList;

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class DataListBean {

        private String title;
        private String day;
        private int menu;

        public String getTitle() {
            return title;
        }

        public String getDay() {
            return day;
        }

        public int getMenu() {
            return menu;
        }
    }
}
