/*
 * Holds two lists, one of listBean entries and one of kctypeBean name and id pairs, filled and
 * read only through accessors. listBean carries string and int values for one entry; neither list
 * is checked, copied or linked to the other. Each list is null until set, and the getters return
 * the stored reference.
 */
package com.lanrozo.z_course.Model;

import java.util.List;

public class ProgressModel {
    /**
     * Read and written only through getZhibolist and setZhibolist; code looking for a getDataList
     * method will not find one.
     */
    private List<listBean> DataList;
    private List<kctypeBean> kctype;

    // Accessors are named differently from their backing fields.
    public List<listBean> getZhibolist() {
        return DataList;
    }

    public void setZhibolist(List<listBean> dataList) {
        DataList = dataList;
    }

    /**
     * Returns the list stored by setKetypelist, not a copy, and null when it was never set.
     */
    public List<kctypeBean> getKetypelist() {
        return kctype;
    }

    public void setKetypelist(List<kctypeBean> kctype) {
        this.kctype = kctype;
    }

    /**
     * Unlike the outer class, this bean's accessors match its field names one to one.
     */
    public static class listBean{
        private String kjstr;
        private String zsdname;
        private String spstr;
        private String xtstr;
        private int zsdxtid;
        private String xturl;
        private String Recordurl;
        private int menu;

        public String getKjstr() {
            return kjstr;
        }

        public void setKjstr(String kjstr) {
            this.kjstr = kjstr;
        }

        public String getZsdname() {
            return zsdname;
        }

        public void setZsdname(String zsdname) {
            this.zsdname = zsdname;
        }

        public String getSpstr() {
            return spstr;
        }

        public void setSpstr(String spstr) {
            this.spstr = spstr;
        }

        public String getXtstr() {
            return xtstr;
        }

        public void setXtstr(String xtstr) {
            this.xtstr = xtstr;
        }

        public int getZsdxtid() {
            return zsdxtid;
        }

        public void setZsdxtid(int zsdxtid) {
            this.zsdxtid = zsdxtid;
        }

        public String getXturl() {
            return xturl;
        }

        public void setXturl(String xturl) {
            this.xturl = xturl;
        }

        public String getRecordurl() {
            return Recordurl;
        }

        public void setRecordurl(String recordurl) {
            Recordurl = recordurl;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }

        @Override
        public String toString() {
            return "listBean{" +
                    "kjstr='" + kjstr + '\'' +
                    ", zsdname='" + zsdname + '\'' +
                    ", spstr='" + spstr + '\'' +
                    ", xtstr='" + xtstr + '\'' +
                    ", zsdxtid=" + zsdxtid +
                    ", xturl='" + xturl + '\'' +
                    ", Recordurl='" + Recordurl + '\'' +
                    '}';
        }
    }

    /**
     * Same name and id pair as MVideoModel.kctypebean, but a separate type, so the two cannot be
     * passed for each other.
     */
    public static class kctypeBean{
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "kctypeBean{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * Labels the lists by their field names, DataList and kctype, not by the accessor names, and
     * prints each element through the beans' own toString.
     */
    @Override
    public String toString() {
        return "ProgressModel{" +
                "DataList=" + DataList +
                ", kctype=" + kctype +
                '}';
    }
}
