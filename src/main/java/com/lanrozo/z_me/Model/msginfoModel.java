/*
 * Holds one message's title, content and intime as strings, read only through getters.
 */
package com.lanrozo.z_me.Model;

public class msginfoModel {

    private String title;
    private String content;
    private String intime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntime() {
        return intime;
    }
}
