/*
 * Carries the result of a version check: the newest version string, two update flags, a
 * description text and an integer user state. There are only getters, so the values cannot be
 * changed through this class.
 */
package com.lanrozo.WangKao.Model;

public class AppVersion {

    private String newVersion;
    private boolean updatetips;
    private boolean mandatoryupdate;
    private String updateDescription;
    private int userState;

    public String getNewVersion() {
        return newVersion;
    }

    public boolean isUpdatetips() {
        return updatetips;
    }

    public boolean isMandatoryupdate() {
        return mandatoryupdate;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public int getUserState() {
        return userState;
    }
}
