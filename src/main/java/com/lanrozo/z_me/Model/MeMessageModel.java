/*
 * Holds one page of messages: TotalPage, Totalcnt and a list of DataListBean entries. Each entry
 * has a link string, an int id, a title, a type string and a time string. The class only stores
 * values and has no toString.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class MeMessageModel {

    private int TotalPage;
    private int Totalcnt;
    private List<DataListBean> DataList;

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int Totalcnt) {
        this.Totalcnt = Totalcnt;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    public static class DataListBean {

        private String H5link;
        /**
         * The id is an int, the same type the message detail view returns from getid and sends
         * with its request.
         */
        private int id;
        private String title;
        /**
         * msgtype is a String here, whereas PrivateLetterDetailModel keeps its Msgtype as an int.
         */
        private String msgtype;
        private String intime;

        public String getH5link() {
            return H5link;
        }

        public void setH5link(String H5link) {
            this.H5link = H5link;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getIntime() {
            return intime;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }
    }
}
