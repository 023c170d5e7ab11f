/*
 * Holds title, intime, content, ShareTitle and ShareUrl strings, plus a relevantList of
 * RelevantListBean entries, each an int bid with title, intime and random strings.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class HomeInformationModel {

    private String title;
    private String intime;
    private String content;
    private String ShareTitle;
    private String ShareUrl;
    private List<RelevantListBean> relevantList;

    public String getTitle() {
        return title;
    }

    public String getIntime() {
        return intime;
    }

    public String getContent() {
        return content;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public List<RelevantListBean> getRelevantList() {
        return relevantList;
    }

    /**
     * Shares bid, title, intime and random with HomeMenuPageModel.DataListBean but is a separate
     * type, so the two cannot be swapped.
     */
    public static class RelevantListBean {

        private int bid;
        private String title;
        private String intime;
        private String random;

        public int getBid() {
            return bid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntime() {
            return intime;
        }

        public String getRandom() {
            return random;
        }
    }
}
