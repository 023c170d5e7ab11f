/*
 * Holds an examtitle string, one DetailedBean with title and content, a list of intro strings and
 * a list of ModelBean entries. Unlike most sibling models, it has no state/message envelope; its
 * fields sit at the top level.
 */
package com.lanrozo.z_exam.Model;

import java.util.List;

public class ExamDetailModel {

    private String examtitle;
    private DetailedBean detailed;
    private List<String> intro;
    private List<ModelBean> model;

    public String getExamtitle() {
        return examtitle;
    }

    public DetailedBean getDetailed() {
        return detailed;
    }

    public List<String> getIntro() {
        return intro;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class DetailedBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Each ModelBean mixes text, icon and day strings with six int values; the int fields read 0
     * when unset, so a 0 cannot be told apart from a real zero.
     */
    public static class ModelBean {

        private String text;
        private String icon;
        private int menu;
        private int eid;
        private int sid;
        private int categoryId;
        private int categoryId2;
        private String day;
        private int xtype;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public int getMenu() {
            return menu;
        }

        public int getEid() {
            return eid;
        }

        public int getSid() {
            return sid;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getCategoryId2() {
            return categoryId2;
        }

        public String getDay() {
            return day;
        }

        public int getXtype() {
            return xtype;
        }
    }
}
