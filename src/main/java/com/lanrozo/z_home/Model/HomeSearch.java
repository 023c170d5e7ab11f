/*
 * A read-only record for one search hit, holding a numeric id, title, link, a random value and a
 * time kept as text. Fields stay at their defaults, null or 0, until filled from outside.
 */
package com.lanrozo.z_home.Model;

public class HomeSearch {

    private int bid;
    private String title;
    private String url;
    private String random;
    private String intime;

    public int getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRandom() {
        return random;
    }

    public String getIntime() {
        return intime;
    }
}
