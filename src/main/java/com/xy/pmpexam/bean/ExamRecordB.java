/*
 * Holds two int totals and a list of ChoiceQuestionB question records that may sit in either of
 * two list fields.
 */
package com.xy.pmpexam.bean;

import java.util.List;

public class ExamRecordB {

    private int TotalPage;
    private List<ChoiceQuestionB.DataBean.DatalistBean> DataList;
    private List<ChoiceQuestionB.DataBean.DatalistBean> Datalist;
    private int Totalcnt;

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int totalcnt) {
        Totalcnt = totalcnt;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    /**
     * Prefers DataList and falls back to Datalist only when DataList is null: if only Datalist is
     * set, that list is returned; if both are null, so is the result.
     */
    public List<ChoiceQuestionB.DataBean.DatalistBean> getDataList() {
        return DataList == null ? getDatalist() : DataList;
    }

    public void setDataList(List<ChoiceQuestionB.DataBean.DatalistBean> dataList) {
        DataList = dataList;
    }

    public List<ChoiceQuestionB.DataBean.DatalistBean> getDatalist() {
        return Datalist;
    }

    public void setDatalist(List<ChoiceQuestionB.DataBean.DatalistBean> datalist) {
        Datalist = datalist;
    }
}
