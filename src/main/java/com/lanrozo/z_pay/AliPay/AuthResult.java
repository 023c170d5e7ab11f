/*
 * Turns the raw map from an Alipay authorization call into resultStatus, result and memo. It can
 * also remove surrounding double quotes from each value.
 */
package com.lanrozo.z_pay.AliPay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果（resultStatus、result、memo）
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * removeBrackets: the values come wrapped in quotes and the quotes are dropped.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map, or a map that lacks a key, leaves that field null. Keys other than the three
        // are ignored.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = removeBrackets(rawResult.get(key), removeBrackets);
            } else if (TextUtils.equals(key, "result")) {
                result = removeBrackets(rawResult.get(key), removeBrackets);
            } else if (TextUtils.equals(key, "memo")) {
                memo = removeBrackets(rawResult.get(key), removeBrackets);
            }
        }
    }

    /**
     * Acts only when remove is true and str is not empty, and drops at most one leading and one
     * trailing quote. For example, "\"ok\"" becomes "ok". A lone "\"" becomes "", because the end
     * check then sees an empty string.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
