/*
 * A titled group of extra navigation entries. Each entry carries display text, three ints (type,
 * menu and eid) and a link. The type has only getters, so the ints read 0 and the strings read
 * null when not filled.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class NavigationbarMoreBean {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String text;
        private int type;
        private int menu;
        private int eid;
        private String url;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public int getMenu() {
            return menu;
        }

        public int getEid() {
            return eid;
        }

        public String getUrl() {
            return url;
        }
    }
}
