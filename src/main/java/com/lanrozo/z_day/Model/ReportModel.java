/*
 * Reply for the learning report request. state and message form the envelope, and data holds the
 * report. LearningReportPresenter treats state 0 as success and fills the screen from data. On any
 * other state it toasts message. The nested types carry the summary figures and one row per
 * ability.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class ReportModel {
    /**
     * 0 means success for LearningReportPresenter; an int left unset also reads as 0.
     */
    private int state;
    /**
     * Shown as a toast when state is not 0.
     */
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The presenter shows Reporttime and Kemu as they are, and blank when null.
         */
        private String Reporttime;
        private String Kemu;
        /**
         * A string, not a number; the presenter appends "分" when it is present.
         */
        private String yuce;
        /**
         * lxcnt and dtcnt are ints, so they can never be null and are shown even when 0, with "次"
         * and "个" appended.
         */
        private int lxcnt;
        private int dtcnt;
        /**
         * Kept as a string; the presenter appends "分钟" when it is present.
         */
        private String xxtime;
        /**
         * Handed unchanged to the recycler adapter, one row per element.
         */
        private List<AbilityMapBean> abilityMap;

        public String getReporttime() {
            return Reporttime;
        }

        public void setReporttime(String Reporttime) {
            this.Reporttime = Reporttime;
        }

        public String getKemu() {
            return Kemu;
        }

        public void setKemu(String Kemu) {
            this.Kemu = Kemu;
        }

        public String getYuce() {
            return yuce;
        }

        public void setYuce(String yuce) {
            this.yuce = yuce;
        }

        public int getLxcnt() {
            return lxcnt;
        }

        public void setLxcnt(int lxcnt) {
            this.lxcnt = lxcnt;
        }

        public int getDtcnt() {
            return dtcnt;
        }

        public void setDtcnt(int dtcnt) {
            this.dtcnt = dtcnt;
        }

        public String getXxtime() {
            return xxtime;
        }

        public void setXxtime(String xxtime) {
            this.xxtime = xxtime;
        }

        public List<AbilityMapBean> getAbilityMap() {
            return abilityMap;
        }

        public void setAbilityMap(List<AbilityMapBean> abilityMap) {
            this.abilityMap = abilityMap;
        }

        /**
         * One ability row: a name, a correct count and a total count shown as "truecnt/allcnt",
         * plus an accuracy string.
         */
        public static class AbilityMapBean {

            private String name;
            private int truecnt;
            private int allcnt;
            /**
             * Stored as text and shown as given; nothing here computes it from truecnt and allcnt.
             */
            private String Accuracy;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getTruecnt() {
                return truecnt;
            }

            public void setTruecnt(int truecnt) {
                this.truecnt = truecnt;
            }

            public int getAllcnt() {
                return allcnt;
            }

            public void setAllcnt(int allcnt) {
                this.allcnt = allcnt;
            }

            public String getAccuracy() {
                return Accuracy;
            }

            public void setAccuracy(String Accuracy) {
                this.Accuracy = Accuracy;
            }
        }
    }
}
