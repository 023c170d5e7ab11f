/*
 * Holds one login record: ip, ipAddress and intime strings, read-only through getters.
 */
package com.lanrozo.z_me.Model;

public class LoginRecordModel {

    private String ip;
    private String ipAddress;
    private String intime;

    public String getIp() {
        return ip;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIntime() {
        return intime;
    }
}
