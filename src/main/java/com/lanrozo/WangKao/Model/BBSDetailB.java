/*
 * Holds the response for one post: a state and message wrapper around a DataBean. The DataBean
 * carries the post's title, counts, author, time, content, voice path, share fields, a page total
 * and the list of replies. Each ReplyListBean holds one reply's id, author, time, content and
 * voice path. The classes have getters only, so nothing here changes the values.
 */
package com.lanrozo.WangKao.Model;

import java.util.List;

public class BBSDetailB {

    /**
     * The state is a String, so callers compare text, not numbers.
     */
    private String state;
    private String message;
    /**
     * Stays null unless a value is filled in from outside this class.
     */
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
        private int hit;
        private int replaycnt;
        private String voicepath;
        private String userpic;
        private String username;
        private String time;
        private String content;
        private boolean replyfou;
        private String ShareUrl;
        private String ShareTitle;
        private int TotalPage;
        /**
         * Elements are the nested ReplyListBean type. The list is null when it was never filled,
         * so callers need to check before iterating.
         */
        private List<ReplyListBean> replyList;

        public String getTitle() {
            return title;
        }

        public int getHit() {
            return hit;
        }

        public int getReplaycnt() {
            return replaycnt;
        }

        public String getVoicepath() {
            return voicepath;
        }

        public String getUserpic() {
            return userpic;
        }

        public String getUsername() {
            return username;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public boolean isReplyfou() {
            return replyfou;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class ReplyListBean {

            private int id;
            private String username;
            private String userpic;
            private String intime;
            private String content;
            private String voicepath;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getUserpic() {
                return userpic;
            }

            public String getIntime() {
                return intime;
            }

            public String getContent() {
                return content;
            }

            public String getVoicepath() {
                return voicepath;
            }
        }
    }
}
