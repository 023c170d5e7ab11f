/*
 * Holds one item's strings (examtitle, tyear, tanswer, tcontent, explain, ShareTitle and ShareUrl)
 * plus a list of OtherarticleBean entries, each an int tid with a title and a random string.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class HomeExamineQuestions {

    private String examtitle;
    private String tyear;
    private String tanswer;
    private String tcontent;
    private String explain;
    private String ShareTitle;
    private String ShareUrl;
    private List<OtherarticleBean> otherarticle;

    public String getExamtitle() {
        return examtitle;
    }

    public String getTyear() {
        return tyear;
    }

    public String getTanswer() {
        return tanswer;
    }

    public String getTcontent() {
        return tcontent;
    }

    public String getExplain() {
        return explain;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public List<OtherarticleBean> getOtherarticle() {
        return otherarticle;
    }

    public static class OtherarticleBean {

        /**
         * tid is a primitive int, so an entry with no id reads 0 rather than null.
         */
        private int tid;
        private String title;
        private String random;

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getRandom() {
            return random;
        }
    }
}
