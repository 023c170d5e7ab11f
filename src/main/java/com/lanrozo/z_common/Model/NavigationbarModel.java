/*
 * Read-only description of a navigation entry: a normal and a VIP icon, name, text, description
 * and tips strings, the integers type, menu, eid and xtype, and two URLs. There are no setters or
 * constructor parameters, so the values only arrive by reflection. getxUrl keeps the lower-case x,
 * which matches the JavaBeans accessor name for a property called xUrl.
 */
package com.lanrozo.z_common.Model;

public class NavigationbarModel {

    private String Icon;
    private String name;
    private String text;
    private String desc;
    private String vipIcon;
    private String tips;
    private int type;
    private int menu;
    private int eid;
    private int xtype;
    private String url;
    private String xUrl;

    public String getIcon() {
        return Icon;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    public int getMenu() {
        return menu;
    }

    public int getEid() {
        return eid;
    }

    public int getXtype() {
        return xtype;
    }

    public String getUrl() {
        return url;
    }

    public String getxUrl() {
        return xUrl;
    }
}
