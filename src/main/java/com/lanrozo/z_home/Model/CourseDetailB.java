/*
 * Holds an int state, a message and one DataBean of ten String values exposed only through
 * getters, so each value is either filled by reflection or null.
 */
package com.lanrozo.z_home.Model;

public class CourseDetailB {

    private int state;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Every field is a String with no default, so a value absent from the source stays null,
         * and any view or URL load using it must handle that.
         */
        private String spimg;
        private String title;
        private String xtitle;
        private String spjg;
        private String spyj;
        private String hit;
        private String spdes;
        private String kcml;
        private String teades;
        private String url;

        public String getSpimg() {
            return spimg;
        }

        public String getTitle() {
            return title;
        }

        public String getXtitle() {
            return xtitle;
        }

        public String getSpjg() {
            return spjg;
        }

        public String getSpyj() {
            return spyj;
        }

        public String getHit() {
            return hit;
        }

        public String getSpdes() {
            return spdes;
        }

        public String getKcml() {
            return kcml;
        }

        public String getTeades() {
            return teades;
        }

        public String getUrl() {
            return url;
        }
    }
}
