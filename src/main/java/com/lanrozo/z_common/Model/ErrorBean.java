/*
 * Response envelope whose data carries a menu id, an error total and two lists of the same row
 * type: top columns and the main data list. Each row exposes an id, a menu, a title, a description
 * and counts. Title, desc, menu and both counts have setters, so callers can rewrite rows in place
 * after loading.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class ErrorBean {

    /**
     * State is a String here, unlike the int state of AllDataState and LiveB, so compare it as
     * text.
     */
    private String state;
    private String message;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int menu;
        private int sumerror;
        private List<DataListBean> topcolumn;
        private List<DataListBean> DataList;

        public int getMenu() {
            return menu;
        }

        public int getSumerror() {
            return sumerror;
        }

        public List<DataListBean> getTopcolumn() {
            return topcolumn;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * One row class serves both topcolumn and DataList, so changing its fields changes how
         * both lists are read.
         */
        public static class DataListBean {

            private int did;
            private int menu;
            private String title;
            private String desc;
            private int allcnt;
            private int tikucnt;

            public int getDid() {
                return did;
            }

            public int getMenu() {
                return menu;
            }

            public void setMenu(int menu) {
                this.menu = menu;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setAllcnt(int allcnt) {
                this.allcnt = allcnt;
            }

            public int getTikucnt() {
                return tikucnt;
            }

            public void setTikucnt(int tikucnt) {
                this.tikucnt = tikucnt;
            }
        }
    }
}
