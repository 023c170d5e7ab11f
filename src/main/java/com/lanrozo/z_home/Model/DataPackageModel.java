/*
 * Holds top-level values: an int ForumID, an Integer Xzb, strings for inviteTips, username,
 * userpic and ruleUrl, and an int invitationnumber. It also holds one AdBean, one InvitePopBean,
 * one ShareBean and a topnav list. Xzb is the only field with a setter, so callers can update it
 * in place after loading.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class DataPackageModel {

    private int ForumID;
    /**
     * Integer rather than int, so an unset value is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer Xzb;
    private String inviteTips;
    private String username;
    private String userpic;
    private String ruleUrl;
    private int invitationnumber;
    private AdBean ad;
    private InvitePopBean invitePop;
    private ShareBean share;
    private List<TopnavBean> topnav;

    public int getForumID() {
        return ForumID;
    }

    public Integer getXzb() {
        return Xzb;
    }

    public void setXzb(Integer Xzb) {
        this.Xzb = Xzb;
    }

    public String getInviteTips() {
        return inviteTips;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public int getInvitationnumber() {
        return invitationnumber;
    }

    public AdBean getAd() {
        return ad;
    }

    public InvitePopBean getInvitePop() {
        return invitePop;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<TopnavBean> getTopnav() {
        return topnav;
    }

    public static class AdBean {

        private String Src;
        private String Url;

        public String getSrc() {
            return Src;
        }

        public String getUrl() {
            return Url;
        }
    }

    public static class InvitePopBean {

        private String buttonText;
        private String img;

        public String getButtonText() {
            return buttonText;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Groups shareImage, shareTitle, webpageUrl, userName and path strings, all read-only through
     * getters.
     */
    public static class ShareBean {

        private String shareImage;
        private String shareTitle;
        private String webpageUrl;
        private String userName;
        private String path;

        public String getShareImage() {
            return shareImage;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }
    }
}
