/*
 * Holds one page of private-letter rows: TotalPage and a DataList of DataListBean entries, each
 * with id, msgtype, name, simple, intime and userpic. Both levels offer getters only, so this
 * class never changes a value once it is filled. A field that nothing filled reads as null, or as
 * 0 for the ints.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class PrivateLetterModel {

    private int TotalPage;
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class DataListBean {

        private String id;
        private int msgtype;
        private String name;
        private String simple;
        private String intime;
        private String userpic;

        public String getId() {
            return id;
        }

        public int getMsgtype() {
            return msgtype;
        }

        public String getName() {
            return name;
        }

        public String getSimple() {
            return simple;
        }

        public String getIntime() {
            return intime;
        }

        public String getUserpic() {
            return userpic;
        }
    }
}
