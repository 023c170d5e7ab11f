/*
 * Holds a response made of a state string, a message string and a list of groups. Each group has
 * typename, explain and its own DataList of entries carrying tid, random, title, intime, pyfou and
 * pyfoustr. Every field is read-only through getters and stays null, or 0 for ints, unless a
 * deserializer fills it.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class CaseReadOverB {

    private String state;
    private String message;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String typename;
        private String explain;
        /**
         * DataList keeps a capital D unlike the fields around it, so a mapper matching by field
         * name needs that exact spelling.
         */
        private List<DataListBean> DataList;

        public String getTypename() {
            return typename;
        }

        public String getExplain() {
            return explain;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            /**
             * tid and random are the same two fields CaseReslutB.DataBean carries.
             */
            private int tid;
            private String random;
            private String title;
            private String intime;
            private int pyfou;
            private String pyfoustr;

            public int getTid() {
                return tid;
            }

            public String getRandom() {
                return random;
            }

            public String getTitle() {
                return title;
            }

            public String getIntime() {
                return intime;
            }

            public int getPyfou() {
                return pyfou;
            }

            public String getPyfoustr() {
                return pyfoustr;
            }
        }
    }
}
