/*
 * Holds one ad entry: the link in Url and the image address in Src. Gson binds both to JSON keys
 * of the same names.
 */
package com.lanrozo.z_exam.Model;

import com.google.gson.annotations.SerializedName;

public class AdBean {
    //链接
    @SerializedName("Url")
    private String Url;
    //广告地址
    @SerializedName("Src")
    private String Src;

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
