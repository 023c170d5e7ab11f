/*
 * Holds one entry of two ints, zsdxtid and menu, and three strings, zsdname, xtstr and xturl,
 * through plain accessors with no checks. ProgressModel.listBean has the same five fields plus
 * three more, but the two classes are unrelated types.
 */
package com.lanrozo.z_course.Model;

public class ProblemModel {
    private String zsdname;
    private int zsdxtid;
    private String xtstr;
    private String xturl;
    private int menu;

    public String getZsdname() {
        return zsdname;
    }

    public void setZsdname(String zsdname) {
        this.zsdname = zsdname;
    }

    public int getZsdxtid() {
        return zsdxtid;
    }

    public void setZsdxtid(int zsdxtid) {
        this.zsdxtid = zsdxtid;
    }

    public String getXtstr() {
        return xtstr;
    }

    public void setXtstr(String xtstr) {
        this.xtstr = xtstr;
    }

    public String getXturl() {
        return xturl;
    }

    public void setXturl(String xturl) {
        this.xturl = xturl;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }
}
