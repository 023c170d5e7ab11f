/*
 * Search page data split into two titled areas. The first lists shared navigation models, and the
 * second lists search hits with an id, title, link, random value and time text. Unlike
 * HomeSearchHotModel, the two areas are different types, because the second area's items are its
 * own nested DataListBean. All types have only getters, and unset lists are null.
 */
package com.lanrozo.z_home.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class NewSearchModel {

    private Area1Bean area1;
    private Area2Bean area2;

    public Area1Bean getArea1() {
        return area1;
    }

    public Area2Bean getArea2() {
        return area2;
    }

    public static class Area1Bean {

        private String title;
        private List<NavigationbarModel> DataList;

        public String getTitle() {
            return title;
        }

        public List<NavigationbarModel> getDataList() {
            return DataList;
        }
    }

    public static class Area2Bean {

        private String title;
        private List<DataListBean> DataList;

        public String getTitle() {
            return title;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * Same fields as HomeSearch, but declared as a separate nested type.
         */
        public static class DataListBean {

            private int bid;
            private String title;
            private String url;
            private String random;
            private String intime;

            public int getBid() {
                return bid;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getRandom() {
                return random;
            }

            public String getIntime() {
                return intime;
            }
        }
    }
}
