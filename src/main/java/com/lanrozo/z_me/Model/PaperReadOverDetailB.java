/*
 * Holds a response with string state and message and a single data object. That object has title,
 * content and audio strings plus three ints: lwno, hgfou and comment_open. All are read-only.
 */
package com.lanrozo.z_me.Model;

public class PaperReadOverDetailB {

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
        private String content;
        private int lwno;
        private int hgfou;
        private String audio;
        /**
         * comment_open is an int, not a boolean, so callers compare its value rather than test it.
         */
        private int comment_open;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getLwno() {
            return lwno;
        }

        public int getHgfou() {
            return hgfou;
        }

        public String getAudio() {
            return audio;
        }

        public int getComment_open() {
            return comment_open;
        }
    }
}
