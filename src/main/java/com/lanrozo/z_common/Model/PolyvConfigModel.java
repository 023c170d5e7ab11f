/*
 * A Serializable holder for a set of string settings: app identifiers, tokens, keys and two zb_
 * user values. Each field has a plain getter and setter. SDKVector is reachable through two
 * accessor pairs that differ only in letter case.
 */
package com.lanrozo.z_common.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Changing
 * members changes that value, and copies serialized before the change then fail to load.
 */
public class PolyvConfigModel implements Serializable {
    /**
     * All fields are strings that start null, and nothing checks them when they are set.
     */
    private String Appid;
    private String SDKVector;
    private String userid;
    private String writetoken;
    private String readtoken;
    private String secretkey;
    private String AppSecret;
    private String SDKSecret;
    private String SDKEncrypt;
    private String zb_username;

    public String getZb_username() {
        return zb_username;
    }

    public void setZb_username(String zb_username) {
        this.zb_username = zb_username;
    }

    public String getZb_userid() {
        return zb_userid;
    }

    public void setZb_userid(String zb_userid) {
        this.zb_userid = zb_userid;
    }

    /**
     * It is declared after its accessors; field order has no effect on behaviour.
     */
    private String zb_userid;

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    public String getSDKVector() {
        return SDKVector;
    }

    public void setSDKVector(String SDKVector) {
        this.SDKVector = SDKVector;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWritetoken() {
        return writetoken;
    }

    public void setWritetoken(String writetoken) {
        this.writetoken = writetoken;
    }

    public String getReadtoken() {
        return readtoken;
    }

    public void setReadtoken(String readtoken) {
        this.readtoken = readtoken;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }

    public String getSDKSecret() {
        return SDKSecret;
    }

    public void setSDKSecret(String SDKSecret) {
        this.SDKSecret = SDKSecret;
    }

    /**
     * A second accessor pair for the same SDKVector field, so setSDKvector("x") makes
     * getSDKVector() return "x" too.
     */
    public String getSDKvector() {
        return SDKVector;
    }

    public void setSDKvector(String SDKvector) {
        this.SDKVector = SDKvector;
    }

    public String getSDKEncrypt() {
        return SDKEncrypt;
    }

    public void setSDKEncrypt(String SDKEncrypt) {
        this.SDKEncrypt = SDKEncrypt;
    }
}
