/*
 * Plain holder for two int values, sttype and aid, each with a getter and setter; both read 0
 * until set.
 */
package com.xy.pmpexam.bean;

/**
 * 用户提交后返回信息
 */
public class SubmitB {

    private int sttype;
    private int aid;

    public int getSttype() {
        return sttype;
    }

    public void setSttype(int sttype) {
        this.sttype = sttype;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }
}
