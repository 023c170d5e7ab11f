/*
 * Nested read-only holder of a String state, a message and a DataBean. The DataBean groups an
 * examname, top_tips, one AdBean, a list of expandable SpecialDataBean nodes and a list of
 * TopcolumnBean entries. Nothing here assigns the plain fields, so they keep Java defaults until
 * filled from outside. SpecialDataBean is the only mutable part: it starts collapsed, and its
 * children are attached later through setChildNode, which lets it sit as a parent in a
 * BaseRecyclerViewAdapterHelper node tree.
 */
package com.lanrozo.z_day.Model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SpecialEditionListModel {

    /**
     * state is a String here, while SpecialListModel keeps state as an int, so code comparing the
     * two must not mix them.
     */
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

        private String examname;
        private String top_tips;
        private AdBean ad;
        private List<SpecialDataBean> DataList;
        private List<TopcolumnBean> topcolumn;

        public String getExamname() {
            return examname;
        }

        public String getTop_tips() {
            return top_tips;
        }

        public AdBean getAd() {
            return ad;
        }

        public List<SpecialDataBean> getDataList() {
            return DataList;
        }

        public List<TopcolumnBean> getTopcolumn() {
            return topcolumn;
        }

        public static class AdBean {

            private String Src;
            private String Url;

            public String getSrc() {
                return Src;
            }

            public String getUrl() {
                return Url;
            }
        }

        public static class SpecialDataBean extends BaseExpandNode {

            private int did;
            private String dname;
            /**
             * transient keeps the child list out of Java serialization; it stays null until
             * setChildNode is called.
             */
            private transient List<BaseNode> childNode;

            public SpecialDataBean() {
                // Every new node starts collapsed, so its children stay hidden until the node is
                // expanded.
                setExpanded(false);
            }

            public int getDid() {
                return did;
            }

            public String getDname() {
                return dname;
            }

            /**
             * Returns whatever setChildNode last stored, or null before that, in which case the
             * node has no children to show.
             */
            @Override
            public List<BaseNode> getChildNode() {
                return childNode;
            }

            public void setChildNode(List<BaseNode> childNode) {
                this.childNode = childNode;
            }
        }

        public static class TopcolumnBean {

            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
