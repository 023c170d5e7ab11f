/*
 * Read-only pair of a name string and a Type2str string.
 */
package com.lanrozo.z_home.Model;

public class DataPackageGroupBean {

    private String name;
    private String Type2str;

    public String getName() {
        return name;
    }

    public String getType2str() {
        return Type2str;
    }
}
