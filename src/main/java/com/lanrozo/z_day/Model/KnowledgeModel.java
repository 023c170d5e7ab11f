/*
 * Maps a knowledge list page. It holds a title, a top image, an ImgBean image with a link, a total
 * page count, two lists of id and name options, and the DataList of items. Each item carries free
 * and unlock flags and two continue values.
 */
package com.lanrozo.z_day.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KnowledgeModel {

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

        private String title;
        private String top_img;
        private ImgBean img;
        private int TotalPage;
        private List<SubjectBean> subject;
        /**
         * type reuses SubjectBean, so both option lists carry only an int id and a name.
         */
        private List<SubjectBean> type;
        private List<DataListBean> DataList;

        public String getTitle() {
            return title;
        }

        public String getTop_img() {
            return top_img;
        }

        public ImgBean getImg() {
            return img;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public List<SubjectBean> getType() {
            return type;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class ImgBean {

            /**
             * Capitalised field names. Gson matches keys by exact case unless told otherwise.
             */
            private String Src;
            private String Url;

            public String getSrc() {
                return Src;
            }

            public String getUrl() {
                return Url;
            }
        }

        public static class SubjectBean {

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

            private int kid;
            private String name;
            private String number;
            private boolean isfree;
            private boolean isUnlock;
            @SerializedName("continue")
            private int continueX;
            /**
             * Bound by its own field name, with no annotation.
             */
            private int continue_zid;

            public int getKid() {
                return kid;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            /**
             * Boolean fields named is... give getters isIsfree and isIsUnlock. Both read false
             * when absent.
             */
            public boolean isIsfree() {
                return isfree;
            }

            public boolean isIsUnlock() {
                return isUnlock;
            }

            public int getContinueX() {
                return continueX;
            }

            public int getContinue_zid() {
                return continue_zid;
            }
        }
    }
}
