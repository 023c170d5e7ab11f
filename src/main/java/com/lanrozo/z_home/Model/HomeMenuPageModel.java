/*
 * Holds etypeName and classname strings, an int TotalPage, a navigation list of NavigationBean
 * entries and a DataList of DataListBean entries. NavigationBean is the only nested type with
 * setters, for menu, etype and xtype, so callers can change those three values on an entry while
 * its name stays fixed.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class HomeMenuPageModel {

    private String etypeName;
    private String classname;
    private int TotalPage;
    private List<NavigationBean> navigation;
    private List<DataListBean> DataList;

    public String getEtypeName() {
        return etypeName;
    }

    public String getClassname() {
        return classname;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * menu, etype and xtype are primitive ints, so an entry read before they are set holds 0 for
     * each.
     */
    public static class NavigationBean {

        private String name;
        private int menu;
        private int etype;
        private int xtype;

        public String getName() {
            return name;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }

        public int getEtype() {
            return etype;
        }

        public void setEtype(int etype) {
            this.etype = etype;
        }

        public int getXtype() {
            return xtype;
        }

        public void setXtype(int xtype) {
            this.xtype = xtype;
        }
    }

    /**
     * Each DataListBean carries an int bid and five strings; url is null when absent, so callers
     * should check it before loading.
     */
    public static class DataListBean {

        private int bid;
        private String title;
        private String intime;
        private String examName;
        private String random;
        private String url;

        public int getBid() {
            return bid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntime() {
            return intime;
        }

        public String getExamName() {
            return examName;
        }

        public String getRandom() {
            return random;
        }

        public String getUrl() {
            return url;
        }
    }
}
