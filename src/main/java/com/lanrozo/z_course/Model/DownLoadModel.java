/*
 * Carries four strings for one download entry, a URL, a name, a path and the Did value, filled all
 * at once by the only constructor and changeable afterwards through the setters.
 */
package com.lanrozo.z_course.Model;

public class DownLoadModel {
    private String DUrl;
    private String DName;
    private String DPath;
    private String Did;

    /**
     * With no no-argument constructor, every instance needs all four values up front; null is
     * accepted for any of them because nothing is checked.
     */
    public DownLoadModel(String DUrl, String DName, String DPath, String did) {
        this.DUrl = DUrl;
        this.DName = DName;
        this.DPath = DPath;
        Did = did;
    }

    public String getDUrl() {
        return DUrl;
    }

    public void setDUrl(String DUrl) {
        this.DUrl = DUrl;
    }

    public String getDName() {
        return DName;
    }

    public void setDName(String DName) {
        this.DName = DName;
    }

    public String getDPath() {
        return DPath;
    }

    public void setDPath(String DPath) {
        this.DPath = DPath;
    }

    public String getDid() {
        return Did;
    }

    public void setDid(String did) {
        Did = did;
    }

    @Override
    public String toString() {
        return "DownLoadModel{" +
                "DUrl='" + DUrl + '\'' +
                ", DName='" + DName + '\'' +
                ", DPath='" + DPath + '\'' +
                ", Did='" + Did + '\'' +
                '}';
    }
}
