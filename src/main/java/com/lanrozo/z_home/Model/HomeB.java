/*
 * Holds an int state, a message and one DataBean that collects seven parts. These are a
 * rotationimg list and a bottom_ejectad list that both use RotationimgBean, a module list, two
 * navigation lists of different types, one HotNewsRighttextBean and a hot_news list. Each
 * hot_newsBean splits its entries into part1 and part2 lists, whose beans have the same text/url
 * shape but separate types. Every field is private with a getter only, and every list or nested
 * object is null until filled.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class HomeB {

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

        private List<RotationimgBean> rotationimg;
        private List<ModuleBean> module;
        private List<NavigationbarBean> navigationbar;
        private List<NavigationbarMoreBean> navigationbar_more;
        private HotNewsRighttextBean hot_news_righttext;
        private List<hot_newsBean> hot_news;
        private List<RotationimgBean> bottom_ejectad;

        public List<RotationimgBean> getRotationimg() {
            return rotationimg;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public List<NavigationbarBean> getNavigationbar() {
            return navigationbar;
        }

        public List<NavigationbarMoreBean> getNavigationbar_more() {
            return navigationbar_more;
        }

        public HotNewsRighttextBean getHot_news_righttext() {
            return hot_news_righttext;
        }

        public List<hot_newsBean> getHot_news() {
            return hot_news;
        }

        public List<RotationimgBean> getBottom_ejectad() {
            return bottom_ejectad;
        }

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

        /**
         * Another text/url pair, kept as its own class.
         */
        public static class ModuleBean {

            private String text;
            private String url;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Each NavigationbarBean mixes three int fields (type, eid, menu) with name, Icon,
         * examname and url strings; unset ints read 0 and unset strings read null.
         */
        public static class NavigationbarBean {

            private String name;
            /**
             * Icon is capitalised while the neighbouring fields are not; the exact spelling is the
             * field name.
             */
            private String Icon;
            private int type;
            private int eid;
            private String examname;
            private int menu;
            private String url;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return Icon;
            }

            public int getType() {
                return type;
            }

            public int getEid() {
                return eid;
            }

            public String getExamname() {
                return examname;
            }

            public int getMenu() {
                return menu;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * A single text/url pair rather than a list.
         */
        public static class HotNewsRighttextBean {

            private String text;
            private String url;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * The class name keeps its lower-case, underscored form; renaming it changes every
         * List<hot_newsBean> declaration, including the hot_news field.
         */
        public static class hot_newsBean {

            private List<Part1Bean> part1;
            private List<Part2Bean> part2;

            public List<Part1Bean> getPart1() {
                return part1;
            }

            public List<Part2Bean> getPart2() {
                return part2;
            }

            /**
             * Part1Bean and Part2Bean have identical fields but are separate classes, so a list of
             * one cannot be assigned to the other without conversion.
             */
            public static class Part1Bean {

                private String text;
                private String url;

                public String getText() {
                    return text;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class Part2Bean {

                private String text;
                private String url;

                public String getText() {
                    return text;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
