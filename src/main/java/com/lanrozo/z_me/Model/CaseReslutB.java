/*
 * Holds a response with string state and message, and a data object of one int tid and one string
 * random, both read-only.
 */
package com.lanrozo.z_me.Model;

public class CaseReslutB {

    private String state;
    private String message;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int tid;
        private String random;

        public int getTid() {
            return tid;
        }

        public String getRandom() {
            return random;
        }
    }
}
