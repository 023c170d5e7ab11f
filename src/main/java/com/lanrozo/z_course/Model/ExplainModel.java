/*
 * Holds one entry of four values, an int id and the strings asktitle, isanswer and intime, set and
 * read through plain accessors. isanswer and intime are kept exactly as given, with no parsing
 * into a flag or a date.
 */
package com.lanrozo.z_course.Model;

public class ExplainModel {
    private int id;
    private String asktitle;
    private String isanswer;
    private String intime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAsktitle() {
        return asktitle;
    }

    public void setAsktitle(String asktitle) {
        this.asktitle = asktitle;
    }

    public String getIsanswer() {
        return isanswer;
    }

    public void setIsanswer(String isanswer) {
        this.isanswer = isanswer;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }
}
