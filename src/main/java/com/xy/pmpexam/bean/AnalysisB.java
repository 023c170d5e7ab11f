/*
 * Holds two strings, tips and tanalytic, and a list of lists of ChoiceQuestionB option beans, each
 * exposed only through a plain getter and setter; nothing is computed or validated, so every unset
 * field reads as null.
 */
package com.xy.pmpexam.bean;

import java.util.List;

public class AnalysisB {
    private String tips;
    private String tanalytic;

    //逐个选项解析
    private List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> OptAnalytic;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTanalytic() {
        return tanalytic;
    }

    public void setTanalytic(String tanalytic) {
        this.tanalytic = tanalytic;
    }

    public List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> getOptAnalytic() {
        return OptAnalytic;
    }

    public void setOptAnalytic(List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> optAnalytic) {
        OptAnalytic = optAnalytic;
    }
}
