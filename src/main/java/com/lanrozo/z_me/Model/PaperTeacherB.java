/*
 * Holds a paged response whose data gives TotalPage, a lwstate list of id and text pairs, and a
 * DataList of entries with lid, title, intime, hgfou and hgfoustr. State and message are strings,
 * and every field is read through getters only.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class PaperTeacherB {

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

        /**
         * An int that defaults to 0. MyCommentModel keeps a field of the same name at its top
         * level rather than inside data.
         */
        private int TotalPage;
        private List<LwstateBean> lwstate;
        private List<DataListBean> DataList;

        public int getTotalPage() {
            return TotalPage;
        }

        public List<LwstateBean> getLwstate() {
            return lwstate;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class LwstateBean {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }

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
