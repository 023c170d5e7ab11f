/*
 * Holds one page of collected questions as ParsingB entries, together with a total count and a
 * page count; the list is null until setDatalist runs.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

/**
 * 我的收藏
 */
public class TopicCollectionModel {

    private int Totalcnt;
    private int TotalPage;
    private List<ParsingB> Datalist;

    public int getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(int Totalcnt) {
        this.Totalcnt = Totalcnt;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public List<ParsingB> getDatalist() {
        return Datalist;
    }

    public void setDatalist(List<ParsingB> Datalist) {
        this.Datalist = Datalist;
    }


}
