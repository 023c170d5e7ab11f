/*
 * A LitePal model that stores four strings as one database record, through the save and query
 * methods LitePalSupport provides; the constructor fills all four fields, and each field has a
 * plain getter and setter.
 */
package com.lanrozo.z_course.Model;

import org.litepal.crud.LitePalSupport;

public class VFile extends LitePalSupport {
    /**
     * LitePal persists the non-static fields of a LitePalSupport subclass, so renaming, adding or
     * retyping one of these changes the stored table.
     */
    String Mid;
    String url;
    String Name;
    String path;

    public VFile(String mid, String url, String name, String path) {
        this.Mid = mid;
        this.url = url;
        this.Name = name;
        this.path = path;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        this.Mid = mid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
