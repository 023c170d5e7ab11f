/*
 * Logged-in user profile that UserFule stores through Java serialization. It holds a token,
 * unionid, uid, username, avatar image, sf, eid and kemu. Only token, sf, eid and kemu have
 * setters, so a caller can update those and save the object again while the identity fields keep
 * the values that were read.
 */
package com.lanrozo.z_common.Model;

import java.io.Serializable;

public class UserMessage implements Serializable {

    private String token;
    private String unionid;
    private String uid;
    private String username;
    private String userimg;
    private String sf;
    private int eid;
    private String kemu;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }
}
