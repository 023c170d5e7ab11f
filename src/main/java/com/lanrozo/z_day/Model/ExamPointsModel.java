/*
 * Data holder for an exam page. It groups an ad, two navigation bar lists, an exam time, slider
 * images and tips. The ad reuses the AdBean type nested in QuestionBankModel, and both bars reuse
 * NavigationbarModel, so changes to those types affect this model too. Only getters and setters
 * are present, and every reference field stays null until set.
 */
package com.lanrozo.z_day.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class ExamPointsModel {
    private QuestionBankModel.DataBean.AdBean ad;
    /**
     * Both navigation lists have the same element type but are kept apart; nothing here merges
     * them or checks their sizes.
     */
    private List<NavigationbarModel> navigationbar;
    private List<NavigationbarModel> navigationbar2;
    /**
     * A plain int with no unit fixed in this class; it stays 0 when never set.
     */
    private int Examtime;
    private List<SliderImgBean> SliderImg;
    private List<TipsBean> tips;

    public QuestionBankModel.DataBean.AdBean getAd() {
        return ad;
    }

    public void setAd(QuestionBankModel.DataBean.AdBean ad) {
        this.ad = ad;
    }

    public List<NavigationbarModel> getNavigationbar() {
        return navigationbar;
    }

    public void setNavigationbar(List<NavigationbarModel> navigationbar) {
        this.navigationbar = navigationbar;
    }

    public List<NavigationbarModel> getNavigationbar2() {
        return navigationbar2;
    }

    public void setNavigationbar2(List<NavigationbarModel> navigationbar2) {
        this.navigationbar2 = navigationbar2;
    }

    public int getExamtime() {
        return Examtime;
    }

    public void setExamtime(int Examtime) {
        this.Examtime = Examtime;
    }

    public List<SliderImgBean> getSliderImg() {
        return SliderImg;
    }

    public void setSliderImg(List<SliderImgBean> SliderImg) {
        this.SliderImg = SliderImg;
    }

    public List<TipsBean> getTips() {
        return tips;
    }

    public void setTips(List<TipsBean> tips) {
        this.tips = tips;
    }

    /**
     * One slider entry, pairing an image source string with a link string.
     */
    public static class SliderImgBean {

        private String Src;
        private String Url;

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }

    /**
     * One tip, pairing display text with a link string, the same shape as SliderImgBean.
     */
    public static class TipsBean {

        private String Text;
        private String Url;

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
