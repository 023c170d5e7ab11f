/*
 * Holds an int TotalPage, a flat DataList of DataListBean items and a group list in which each
 * GroupBean carries a title, its own DataListBean list and an open flag. The same DataListBean
 * type serves both the flat list and each group, and each item may hold one PreviewBean with an
 * imgSrc string. Only a group's open flag and an item's state have setters, so those two are the
 * values callers change after loading.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class DataPackageListModel {

    private int TotalPage;
    private List<DataListBean> DataList;
    private List<GroupBean> group;

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public static class GroupBean {

        private String title;
        private List<DataListBean> DataList;
        /**
         * A plain boolean, false by default; setOpen is its only writer here.
         */
        private boolean open;

        public String getTitle() {
            return title;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    public static class DataListBean {

        private int bid;
        private int state;
        private String coins;
        private String title;
        private String userpic;
        private String filesize;
        private String hit;
        private PreviewBean preview;

        public int getBid() {
            return bid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCoins() {
            return coins;
        }

        public String getTitle() {
            return title;
        }

        public String getUserpic() {
            return userpic;
        }

        public String getFilesize() {
            return filesize;
        }

        public String getHit() {
            return hit;
        }

        public PreviewBean getPreview() {
            return preview;
        }
    }

    public static class PreviewBean {

        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }
    }
}
