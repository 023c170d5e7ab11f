/*
 * Holds an int state, a message and a DataBeanX wrapping a list of DataBean rows, each a leaf
 * BaseNode with several int and String fields. Because the rows are BaseNode instances, they can
 * go into a List<BaseNode> such as the one SpecialEditionListModel.SpecialDataBean.setChildNode
 * accepts.
 */
package com.lanrozo.z_day.Model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SpecialListModel {

    private int state;
    private String message;
    private DataBeanX data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> DataList;

        public List<DataBean> getDataList() {
            return DataList;
        }
    }

    public static class DataBean extends BaseNode {

        private int did;
        private String dname;
        private int menu;
        private int xid;
        private int tikucnt;
        private String questions;
        private String accuracy;
        private int speed;

        public int getDid() {
            return did;
        }

        public String getDname() {
            return dname;
        }

        public int getMenu() {
            return menu;
        }

        public int getXid() {
            return xid;
        }

        public int getTikucnt() {
            return tikucnt;
        }

        public String getQuestions() {
            return questions;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public int getSpeed() {
            return speed;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
