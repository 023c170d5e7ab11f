/*
 * Carries the whole home screen payload in one object: carousel images, navigation entries,
 * grouped extra navigation, two ad lists and a list of content sections. Each section has a type
 * number, a title, an optional more-link navigation model and several item lists; module, news and
 * title_rightText share one item type. The class and every nested type expose only getters, so
 * readers can never change the data. Any list is null when its data is absent, so callers must
 * check it before iterating.
 */
package com.lanrozo.z_home.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class NewHomeB {

    /**
     * Carousel entries, each pairing an image source with a link.
     */
    private List<RotationimgBean> rotationimg;
    private List<NavigationbarModel> navigationbar;
    private List<NavigationbarMoreBean> navigationbar_more;
    /**
     * Both ad lists use the same EjectadBean type, and only the field they sit in tells bottom ads
     * from the others.
     */
    private List<EjectadBean> bottom_ejectad;
    private List<EjectadBean> ejectad;
    private List<DataListBean> DataList;

    public List<RotationimgBean> getRotationimg() {
        return rotationimg;
    }

    public List<NavigationbarModel> getNavigationbar() {
        return navigationbar;
    }

    public List<NavigationbarMoreBean> getNavigationbar_more() {
        return navigationbar_more;
    }

    public List<EjectadBean> getBottom_ejectad() {
        return bottom_ejectad;
    }

    public List<EjectadBean> getEjectad() {
        return ejectad;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * Has the same Src and Url fields as EjectadBean but is a distinct type, so items of one
     * cannot be put in a list of the other.
     */
    public static class RotationimgBean {

        private String Src;
        private String Url;

        public String getSrc() {
            return Src;
        }

        public String getUrl() {
            return Url;
        }
    }

    public static class EjectadBean {

        private String Src;
        private String Url;

        public String getSrc() {
            return Src;
        }

        public String getUrl() {
            return Url;
        }
    }

    public static class DataListBean {

        /**
         * Left as a raw int; nothing here ties it to a layout or says which of the lists below is
         * filled for it.
         */
        private int type;
        private String title;
        /**
         * Uses the same shared navigation model type as the navigation bar entries.
         */
        private NavigationbarModel moreText;
        /**
         * module, news and title_rightText all hold ModuleBean items, so code that reads one of
         * these lists works on the others too.
         */
        private List<ModuleBean> module;
        private List<ModuleBean> news;
        private List<ModuleBean> title_rightText;
        private List<VideoBean> videos;
        private List<CoursesBean> courses;
        private List<DownloadBean> downloads;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public NavigationbarModel getMoreText() {
            return moreText;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public List<ModuleBean> getNews() {
            return news;
        }

        public List<ModuleBean> getTitle_rightText() {
            return title_rightText;
        }

        public List<VideoBean> getVideos() {
            return videos;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<DownloadBean> getDownloads() {
            return downloads;
        }

        public static class ModuleBean {

            private String text;
            private String subtitle;
            private String tips;
            private String time;
            private String url;
            /**
             * An item's jump target is a navigation model, kept apart from its plain url string.
             */
            private NavigationbarModel jumpEvent;

            public String getText() {
                return text;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTips() {
                return tips;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }

            public NavigationbarModel getJumpEvent() {
                return jumpEvent;
            }
        }

        public static class VideoBean {

            private int id;
            private String title;
            private int img_type;
            private String img;
            private String teacher;
            private String url;
            /**
             * A boolean, read through isPlay_mode rather than a get method.
             */
            private boolean play_mode;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getImg_type() {
                return img_type;
            }

            public String getImg() {
                return img;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getUrl() {
                return url;
            }

            public boolean isPlay_mode() {
                return play_mode;
            }
        }

        public static class CoursesBean {

            private String text1;
            private String text2;
            private String title;
            private String details;
            /**
             * Both prices are strings, kept as sent, so any arithmetic on them needs parsing
             * first.
             */
            private String x_price;
            private String y_price;
            private String bg_img;
            private String url;
            /**
             * A list of plain strings, null when absent.
             */
            private List<String> lable;

            public String getText1() {
                return text1;
            }

            public String getText2() {
                return text2;
            }

            public String getTitle() {
                return title;
            }

            public String getDetails() {
                return details;
            }

            public String getX_price() {
                return x_price;
            }

            public String getY_price() {
                return y_price;
            }

            public String getBg_img() {
                return bg_img;
            }

            public String getUrl() {
                return url;
            }

            public List<String> getLable() {
                return lable;
            }
        }

        /**
         * Holds only an id and a title; there is no link field on a download entry.
         */
        public static class DownloadBean {

            private int bid;
            private String title;

            public int getBid() {
                return bid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
