/*
 * Holds an int state, a message and a list of DataBean sections. Each section has a title, an int
 * type, a more_url string and its own DataListBean list, which gives a two-level list of sections
 * and items.
 */
package com.lanrozo.z_exam.Model;

import java.util.List;

public class LiveModel {

    private int state;
    private String message;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private int type;
        private String more_url;
        private List<DataListBean> DataList;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getMore_url() {
            return more_url;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private int vsid;
            private String title;
            private String time;
            private String teacher;
            private String img;
            /**
             * This item-level state is separate from the top-level LiveModel state; both are ints
             * but belong to different objects, so getState on an item never reflects the envelope.
             */
            private int state;
            /**
             * buttom_left_text and buttom_left_url keep that spelling, while button_text and
             * button_url below do not; the two pairs are distinct fields and must be used by their
             * exact names.
             */
            private String buttom_left_text;
            private String buttom_left_url;
            private String button_text;
            private String button_url;

            public int getVsid() {
                return vsid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getImg() {
                return img;
            }

            public int getState() {
                return state;
            }

            public String getButtom_left_text() {
                return buttom_left_text;
            }

            public String getButtom_left_url() {
                return buttom_left_url;
            }

            public String getButton_text() {
                return button_text;
            }

            public String getButton_url() {
                return button_url;
            }
        }
    }
}
