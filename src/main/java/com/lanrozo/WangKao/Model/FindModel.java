/*
 * Holds a list of items, each with an integer type, an image string, a title and a URL string, all
 * exposed through getters only.
 */
package com.lanrozo.WangKao.Model;

import java.util.List;

public class FindModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A plain int; no allowed values are defined in this class.
         */
        private int type;
        private String img;
        private String title;
        private String url;

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
