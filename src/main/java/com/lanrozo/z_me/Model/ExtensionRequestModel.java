/*
 * Holds a response with an int state, a message, and data made of a tips string and a term list.
 * Each term carries its type, texts, a url, a selectType, limits for pictures, videos and video
 * seconds, and a nested select list. Terms are the only mutable level: content, placeholder and
 * selectType have setters, and each term can hold the LocalMedia files picked for it.
 */
package com.lanrozo.z_me.Model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ExtensionRequestModel {

    /**
     * state is an int here, whereas the other response beans in this package hold it as a String,
     * so comparisons differ.
     */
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

        private String tips;
        private List<TermBean> term;

        public String getTips() {
            return tips;
        }

        public List<TermBean> getTerm() {
            return term;
        }

        public static class TermBean {

            private int type;
            private String title;
            private String content;
            private String placeholder;
            private String url;
            private int selectType;
            /**
             * picture_max, video_max and videoMaxSecond are plain ints, so they stay 0 when never
             * set.
             */
            private int picture_max;
            private int video_max;
            private int videoMaxSecond;
            private List<SelectBean> select;
            /**
             * transient keeps the picked files out of Java serialization and out of JSON mappers
             * that skip transient fields. They therefore live only in memory and are null on a
             * freshly parsed term until setSeletFiles is called.
             */
            private transient List<LocalMedia> seletFiles;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public String getUrl() {
                return url;
            }

            public int getSelectType() {
                return selectType;
            }

            public void setSelectType(int selectType) {
                this.selectType = selectType;
            }

            public int getPicture_max() {
                return picture_max;
            }

            public int getVideo_max() {
                return video_max;
            }

            public int getVideoMaxSecond() {
                return videoMaxSecond;
            }

            public List<SelectBean> getSelect() {
                return select;
            }

            public List<LocalMedia> getSeletFiles() {
                return seletFiles;
            }

            public void setSeletFiles(List<LocalMedia> seletFiles) {
                this.seletFiles = seletFiles;
            }

            /**
             * Repeats type, content and placeholder but, unlike TermBean, has no setters.
             */
            public static class SelectBean {

                private int type;
                private String content;
                private String placeholder;

                public int getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public String getPlaceholder() {
                    return placeholder;
                }
            }
        }
    }
}
