package com.lanrozo.z_course.Model;

/**
 * The audio being played, shared through Mp3Activity.getPlayBean().
 */
public class PlayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
