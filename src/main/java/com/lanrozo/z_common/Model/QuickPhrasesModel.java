/*
 * Holds a list of phrase strings, a list of id/text pairs and a boolean flag that starts true.
 */
package com.lanrozo.z_common.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 快捷答疑
 */

public class QuickPhrasesModel {

    /**
     * Maps the JSON key "QuickPhrases" onto this lower-case field; without it, Gson would look for
     * "quickPhrases" and leave the list null.
     */
    @SerializedName("QuickPhrases")
    private List<String> quickPhrases;
    private List<LwstateBean> lwstate;
    /**
     * Gson builds the object through the default constructor, so this stays true when the key is
     * absent.
     */
    private boolean lwvoice=true;

    public List<String> getQuickPhrases() {
        return quickPhrases;
    }

    public void setQuickPhrases(List<String> QuickPhrases) {
        this.quickPhrases = QuickPhrases;
    }

    public List<LwstateBean> getLwstate() {
        return lwstate;
    }

    public void setLwstate(List<LwstateBean> lwstate) {
        this.lwstate = lwstate;
    }

    public boolean isLwvoice() {
        return lwvoice;
    }

    public void setLwvoice(boolean lwvoice) {
        this.lwvoice = lwvoice;
    }

    public static class LwstateBean {

        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


}
