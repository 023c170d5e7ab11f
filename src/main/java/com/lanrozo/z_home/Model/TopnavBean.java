/*
 * A top navigation entry with a name, tips text, an int Btypetwo and a list of
 * DataPackageGroupBean groups. All are read-only through getters, and unset values are null or 0.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class TopnavBean {

    private String name;
    private String tips;
    private int Btypetwo;
    private List<DataPackageGroupBean> group;

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public int getBtypetwo() {
        return Btypetwo;
    }

    public List<DataPackageGroupBean> getGroup() {
        return group;
    }
}
