/*
 * Holds a response whose data carries a DataList of entries, each an int tid, a Tno string and a
 * tcontent string. There are getters only, so values come from deserialization.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class ExamMALPYB {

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

        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private int tid;
            /**
             * Tno is a String here, as in CaseReadOverDetailB, while tid is an int.
             */
            private String Tno;
            private String tcontent;

            public int getTid() {
                return tid;
            }

            public String getTno() {
                return Tno;
            }

            public String getTcontent() {
                return tcontent;
            }
        }
    }
}
