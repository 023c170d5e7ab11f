/*
 * Maps a knowledge detail page. The page holds share info, download and unlock flags, totals, two
 * tip texts with two optional tip boxes, and DataList entries. Each entry has content variants,
 * status flags, its own share info and a list of NavigationbarModel buttons. Most fields are
 * read-only. The setters on get_cnt, not_cnt, state, collect and showComment let those values
 * change on an object already loaded.
 */
package com.lanrozo.z_day.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class KnowledgeDetailModel {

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
        private String ShareTitle;
        private String ShareUrl;
        /**
         * Page-level flags. For boolean fields named is..., the getters become isIsDownload and
         * isIsUnlock, and callers use those names.
         */
        private boolean isDownload;
        private boolean isUnlock;
        private String downloadLink;
        /**
         * Plain ints, so a missing Totalcnt or TotalPage reads as 0.
         */
        private int Totalcnt;
        private int TotalPage;
        /**
         * The only page-level fields with setters, so they can be updated in place without a new
         * object.
         */
        private int get_cnt;
        private int not_cnt;
        private String tips1;
        private String tips2;
        /**
         * Both boxes use TipsBoxBean and stay null when not set. tips1 and tips2 are separate
         * plain strings.
         */
        private TipsBoxBean tipsBox1;
        private TipsBoxBean tipsBox2;
        private List<DataListBean> DataList;

        public String getTitle() {
            return title;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public boolean isIsDownload() {
            return isDownload;
        }

        public boolean isIsUnlock() {
            return isUnlock;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public int getTotalcnt() {
            return Totalcnt;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public int getGet_cnt() {
            return get_cnt;
        }

        public void setGet_cnt(int get_cnt) {
            this.get_cnt = get_cnt;
        }

        public int getNot_cnt() {
            return not_cnt;
        }

        public void setNot_cnt(int not_cnt) {
            this.not_cnt = not_cnt;
        }

        public String getTips1() {
            return tips1;
        }

        public String getTips2() {
            return tips2;
        }

        public TipsBoxBean getTipsBox1() {
            return tipsBox1;
        }

        public TipsBoxBean getTipsBox2() {
            return tipsBox2;
        }

        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * One tip box: two button labels and a url.
         */
        public static class TipsBoxBean {

            private String buttonText;
            private String buttonText2;
            private String url;

            public String getButtonText() {
                return buttonText;
            }

            public String getButtonText2() {
                return buttonText2;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One entry on the page. content, hcontent and audiocontent are separate strings for the
         * same entry. state, collect and showComment have setters, so one entry's status can
         * change in place.
         */
        public static class DataListBean {

            private String id;
            private int zid;
            private String name;
            private String content;
            private String hcontent;
            private String audiocontent;
            private int state;
            private boolean collect;
            private boolean showComment;
            /**
             * Share data for this entry, kept apart from the page's own ShareTitle and ShareUrl.
             */
            private String ShareTitle;
            private String ShareUrl;
            private String notes;
            private String imgpath;
            private String voicepath;
            private String intime;
            /**
             * Per-entry buttons reuse NavigationbarModel, the type QuestionBankModel uses for its
             * navigation bars.
             */
            private List<NavigationbarModel> button;

            public String getId() {
                return id;
            }

            public int getZid() {
                return zid;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getHcontent() {
                return hcontent;
            }

            public String getAudiocontent() {
                return audiocontent;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public boolean isShowComment() {
                return showComment;
            }

            public void setShowComment(boolean showComment) {
                this.showComment = showComment;
            }

            public String getShareTitle() {
                return ShareTitle;
            }

            public String getShareUrl() {
                return ShareUrl;
            }

            public List<NavigationbarModel> getButton() {
                return button;
            }
        }
    }
}
