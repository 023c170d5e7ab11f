/*
 * Holds a fileurl, a token string and an Integer Xzb that stays null, not 0, when unset.
 */
package com.lanrozo.z_home.Model;

public class DataDownloadModel {

    private String fileurl;
    private String token;
    private Integer Xzb;

    public String getFileurl() {
        return fileurl;
    }

    public String getToken() {
        return token;
    }

    public Integer getXzb() {
        return Xzb;
    }
}
