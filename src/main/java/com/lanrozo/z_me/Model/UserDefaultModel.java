/*
 * Holds a question flag, a wx_group list of img-and-text entries, and two navigation lists,
 * navigationbar and navigationbar2. Both navigation lists use NavigationbarBean, so an entry in
 * either one has the same fields: Icon, name, type, url, eid, menu, xtype and day. Everything is
 * read through getters only.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class UserDefaultModel {

    private boolean question;
    private List<WxGroupBean> wx_group;
    private List<NavigationbarBean> navigationbar;
    private List<NavigationbarBean> navigationbar2;

    public boolean isQuestion() {
        return question;
    }

    public List<WxGroupBean> getWx_group() {
        return wx_group;
    }

    public List<NavigationbarBean> getNavigationbar() {
        return navigationbar;
    }

    public List<NavigationbarBean> getNavigationbar2() {
        return navigationbar2;
    }

    public static class WxGroupBean {

        private String img;
        private String text;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The int fields here (type, eid, menu, xtype) read as 0 when absent, while the strings read
     * as null. A missing int therefore looks the same as a real 0.
     */
    public static class NavigationbarBean {

        private String Icon;
        private String name;
        private int type;
        private String url;
        private int eid;
        private int menu;
        private int xtype;
        private String day;

        public String getIcon() {
            return Icon;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getEid() {
            return eid;
        }

        public int getMenu() {
            return menu;
        }

        public int getXtype() {
            return xtype;
        }

        public String getDay() {
            return day;
        }
    }
}
