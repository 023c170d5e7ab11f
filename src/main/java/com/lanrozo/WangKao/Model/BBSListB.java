/*
 * Holds a list response: a state and message wrapper around a DataBean with two totals and three
 * lists. The three lists are topnav with id and name pairs, a flat DataList of entries, and group,
 * where each GroupBean has a title, its own DataList and an open flag. The flat list and the
 * groups share the same DataListBean entry type. Only GroupBean.open has a setter, so it is the
 * one value callers can change after loading.
 */
package com.lanrozo.WangKao.Model;

import java.util.List;

public class BBSListB {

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

        private int Totalcnt;
        private int TotalPage;
        private List<TopnavBean> topnav;
        /**
         * Like every list here, it is null when it was never filled in.
         */
        private List<DataListBean> DataList;
        private List<GroupBean> group;

        public int getTotalcnt() {
            return Totalcnt;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public List<TopnavBean> getTopnav() {
            return topnav;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public static class TopnavBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class DataListBean {

            private int bid;
            private String title;
            private String username;
            private String userpic;
            private String time;
            private int hit;
            private int replaycnt;

            public int getBid() {
                return bid;
            }

            public String getTitle() {
                return title;
            }

            public String getUsername() {
                return username;
            }

            public String getUserpic() {
                return userpic;
            }

            public String getTime() {
                return time;
            }

            public int getHit() {
                return hit;
            }

            public int getReplaycnt() {
                return replaycnt;
            }
        }

        public static class GroupBean {

            private String title;
            /**
             * Uses the same DataListBean type as the outer flat list, so one adapter row type can
             * show either.
             */
            private List<DataListBean> DataList;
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

            /**
             * The flag lives on the group object itself, so every holder of the same GroupBean
             * instance sees the change.
             */
            public void setOpen(boolean open) {
                this.open = open;
            }
        }
    }
}
