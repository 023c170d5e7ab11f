/*
 * Maps the question bank home response: an int state and a message, then data. The data holds an
 * exam time, an advert image and link, today's study figures, an ad, and two lists of
 * NavigationbarModel entries. As in KnowlefgeInviteModel, state is an int rather than text.
 */
package com.lanrozo.z_day.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class QuestionBankModel {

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

        /**
         * An int with a capitalised field name. It reads 0 when absent.
         */
        private int Examtime;
        /**
         * advertpic and adverturl are a flat image and link, separate from the AdBean ad below
         * with its own Src and Url.
         */
        private String advertpic;
        private String adverturl;
        private TodayStudyBean todayStudy;
        private AdBean ad;
        private List<NavigationbarModel> navigationbar;
        private List<NavigationbarModel> navigationbar2;

        public int getExamtime() {
            return Examtime;
        }

        public String getAdvertpic() {
            return advertpic;
        }

        public String getAdverturl() {
            return adverturl;
        }

        public TodayStudyBean getTodayStudy() {
            return todayStudy;
        }

        public AdBean getAd() {
            return ad;
        }

        public List<NavigationbarModel> getNavigationbar() {
            return navigationbar;
        }

        public List<NavigationbarModel> getNavigationbar2() {
            return navigationbar2;
        }

        /**
         * Today's study figures: time and answer are ints, while accuracy is a String, so no
         * arithmetic is done on it here.
         */
        public static class TodayStudyBean {

            private int time;
            private int answer;
            private String accuracy;

            public int getTime() {
                return time;
            }

            public int getAnswer() {
                return answer;
            }

            public String getAccuracy() {
                return accuracy;
            }
        }

        /**
         * Same shape as KnowledgeModel's ImgBean: capitalised Src and Url, both strings.
         */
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
    }
}
