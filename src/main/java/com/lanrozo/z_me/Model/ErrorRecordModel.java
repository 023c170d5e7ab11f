package com.lanrozo.z_me.Model;

import com.lanrozo.z_common.Model.ParsingB;

import java.util.List;

/**
 * Holds one page of error records in the same Totalcnt, TotalPage and DataList shape as the
 * answer-record page, but its entries are ParsingB objects from the common module and it has no
 * toString.
 */
public class ErrorRecordModel {
    private int Totalcnt;

    private int TotalPage;
    private List<ParsingB> DataList;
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
    public List<ParsingB> getDataList() {
        return DataList;
    }

    public void setDataList(List<ParsingB> dataList) {
        DataList = dataList;
    }

}
