/*
 * Holds an int state, a message and one DataBean. The DataBean gathers SliderImgBean entries with
 * Src/Url pairs, NavigationbarModel entries from the z_common module, a list of tip strings, two
 * PxClassBean sections, one AdvantageBean and two plain URL strings. Because zhibo and px_class
 * both use PxClassBean, the two sections share the same title, title2, examname, more_url and
 * nested DataListBean layout. All fields are private with getters only, and lists and nested
 * objects are null until filled, so each getter result needs a null check before use.
 */
package com.lanrozo.z_exam.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class CourseHomeModel {

    private int state;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SliderImgBean> SliderImg;
        /**
         * Reuses NavigationbarModel from com.lanrozo.z_common.Model instead of a nested class, so
         * changes to that shared type also change this model.
         */
        private List<NavigationbarModel> navigationbar;
        private List<String> tips;
        private PxClassBean zhibo;
        private PxClassBean px_class;
        private AdvantageBean advantage;
        private String peixunUrl;
        private String mianshouUrl;

        public List<SliderImgBean> getSliderImg() {
            return SliderImg;
        }

        public List<NavigationbarModel> getNavigationbar() {
            return navigationbar;
        }

        public List<String> getTips() {
            return tips;
        }

        public PxClassBean getZhibo() {
            return zhibo;
        }

        public PxClassBean getPx_class() {
            return px_class;
        }

        public AdvantageBean getAdvantage() {
            return advantage;
        }

        public String getPeixunUrl() {
            return peixunUrl;
        }

        public String getMianshouUrl() {
            return mianshouUrl;
        }

        /**
         * Src and Url keep their capital first letters as field names; the same pair shape appears
         * again in HomeB.RotationimgBean and in the AdBean classes.
         */
        public static class SliderImgBean {

            private String Src;
            private String Url;

            public String getSrc() {
                return Src;
            }

            public String getUrl() {
                return Url;
            }
        }

        public static class PxClassBean {

            private String title;
            private String title2;
            private String examname;
            private String more_url;
            /**
             * DataList starts with a capital D, unlike the lower-case fields around it; renaming
             * it to match would change the field name seen by reflection.
             */
            private List<DataListBean> DataList;

            public String getTitle() {
                return title;
            }

            public String getTitle2() {
                return title2;
            }

            public String getExamname() {
                return examname;
            }

            public String getMore_url() {
                return more_url;
            }

            public List<DataListBean> getDataList() {
                return DataList;
            }

            public static class DataListBean {

                private String title;
                private String img;
                private String time;
                private String details;
                private String x_price;
                private String y_price;
                private String url;
                /**
                 * lable is a list of strings, so one DataListBean can carry any number of them,
                 * including none, or null when unset.
                 */
                private List<String> lable;

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }

                public String getTime() {
                    return time;
                }

                public String getDetails() {
                    return details;
                }

                /**
                 * x_price and y_price are Strings, not numbers, so any arithmetic or comparison
                 * needs them parsed first.
                 */
                public String getX_price() {
                    return x_price;
                }

                public String getY_price() {
                    return y_price;
                }

                public String getUrl() {
                    return url;
                }

                public List<String> getLable() {
                    return lable;
                }
            }
        }

        /**
         * Pairs a title and a title2_img string with a list of ListBean rows, each a title,
         * details and icon string.
         */
        public static class AdvantageBean {

            private String title;
            private String title2_img;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public String getTitle2_img() {
                return title2_img;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String title;
                private String details;
                private String icon;

                public String getTitle() {
                    return title;
                }

                public String getDetails() {
                    return details;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
