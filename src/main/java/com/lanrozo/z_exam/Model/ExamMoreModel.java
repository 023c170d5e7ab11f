/*
 * Holds one page of the paper list that ExamRequestService.MoreExamList returns inside
 * AllDataState: paging totals, a name, and the rows in Datalist. Each DatalistBean row carries sid
 * and random, which match by name the two id parameters that ExamRequestService.shijuanContent
 * takes. A row also carries menu, an icon, a hit value and its own list of NavigationbarModel
 * buttons. No field here carries @SerializedName, so any name-based JSON mapping depends on the
 * field names exactly as spelled.
 */
package com.lanrozo.z_exam.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class ExamMoreModel {

    /**
     * Page count and item count are kept as received; nothing in this class computes them or
     * checks them against Datalist.
     */
    private int TotalPage;
    private int Totalcnt;
    private String examname;
    /**
     * Note the lowercase l in Datalist, unlike DataList in QuestionsListModel; as an unset
     * reference it stays null when a response omits it.
     */
    private List<DatalistBean> Datalist;

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        Totalcnt = totalcnt;
    }

    public List<DatalistBean> getDatalist() {
        return Datalist;
    }

    public void setDatalist(List<DatalistBean> datalist) {
        Datalist = datalist;
    }

    /**
     * One paper row, read through its getters; its String and list fields default to null when
     * absent.
     */
    public static class DatalistBean {

        private String Ttile;
        private String hit;
        /**
         * sid and menu are ints, so a missing value reads as 0 rather than null, unlike the String
         * fields beside them.
         */
        private int sid;
        private int menu;
        private String random;
        private String vip_icon;

        /**
         * Per-row buttons reuse the shared NavigationbarModel type rather than a type of their
         * own.
         */
        private List<NavigationbarModel> button;

        public List<NavigationbarModel> getButton() {
            return button;
        }

        public void setButton(List<NavigationbarModel> button) {
            this.button = button;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public String getVip_icon() {
            return vip_icon;
        }

        public void setVip_icon(String vip_icon) {
            this.vip_icon = vip_icon;
        }

        public String getTtile() {
            return Ttile;
        }

        public void setTtile(String ttile) {
            Ttile = ttile;
        }

        public String getHit() {
            return hit;
        }

        public void setHit(String hit) {
            this.hit = hit;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }
    }
}
