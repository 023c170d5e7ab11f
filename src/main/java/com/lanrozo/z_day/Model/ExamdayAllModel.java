/*
 * Maps a response whose data is a list of exams. Each exam has a name and a DataList of entries
 * with a title and three int values: type, eid and menu. Unlike ExamModel, data is the list
 * itself, not an object that wraps DataList.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class ExamdayAllModel {

    private String state;
    private String message;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String examname;
        private List<DataListBean> DataList;

        public String getExamname() {
            return examname;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private String title;
            /**
             * type, eid and menu read 0 when absent, so a 0 cannot be told apart from a missing
             * value.
             */
            private int type;
            private int eid;
            private int menu;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public int getEid() {
                return eid;
            }

            public int getMenu() {
                return menu;
            }
        }
    }
}
