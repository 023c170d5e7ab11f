/*
 * Holds a response whose data has a headline, an explain string and a DataList of entries with
 * lid, title, intime, hgfou and hgfoustr. Everything is read-only through getters.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class PaperListB {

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

        private String headline;
        private String explain;
        private List<DataListBean> DataList;

        public String getHeadline() {
            return headline;
        }

        public String getExplain() {
            return explain;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * PaperTeacherB.DataBean.DataListBean has these same five fields but is a separate class,
         * so an entry of one cannot be passed where the other is expected.
         */
        public static class DataListBean {

            private int lid;
            private String title;
            private String intime;
            private int hgfou;
            private String hgfoustr;

            public int getLid() {
                return lid;
            }

            public String getTitle() {
                return title;
            }

            public String getIntime() {
                return intime;
            }

            public int getHgfou() {
                return hgfou;
            }

            public String getHgfoustr() {
                return hgfoustr;
            }
        }
    }
}
