/*
 * Holds one audio record: a class title, three int identifiers, an int current time and two string
 * lists, AudioPath and AudioName, all set and read through plain getters and setters with no
 * checks.
 */
package com.lanrozo.z_course.Model;

import java.util.List;

public class AudioModel {
    private String ClassTitle;
    private int vsid;
    private int StudyId;
    private int mobno;

    public String getClassTitle() {
        return ClassTitle;
    }

    public void setClassTitle(String classTitle) {
        ClassTitle = classTitle;
    }

    public int getVsid() {
        return vsid;
    }

    public void setVsid(int vsid) {
        this.vsid = vsid;
    }

    public int getStudyId() {
        return StudyId;
    }

    public void setStudyId(int studyId) {
        StudyId = studyId;
    }

    public int getMobno() {
        return mobno;
    }

    public void setMobno(int mobno) {
        this.mobno = mobno;
    }

    public int getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(int currenttime) {
        this.currenttime = currenttime;
    }

    /**
     * Hands back the stored list reference itself, not a copy, so a caller that adds to it changes
     * this object's list; it is null until setAudioPath runs.
     */
    public List<String> getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(List<String> audioPath) {
        AudioPath = audioPath;
    }

    public List<String> getAudioName() {
        return AudioName;
    }

    public void setAudioName(List<String> audioName) {
        AudioName = audioName;
    }

    /**
     * These three fields sit below the accessors but behave like the ones above, since Java field
     * order does not affect the getters; currenttime starts at 0 until set.
     */
    private int currenttime;
    private List<String> AudioPath;
    private List<String> AudioName;

    @Override
    public String toString() {
        // Lists are rendered through their own toString, so a null list prints as null and an
        // empty one as [].
        return "AudioModel{" +
                "ClassTitle='" + ClassTitle + '\'' +
                ", vsid=" + vsid +
                ", StudyId=" + StudyId +
                ", mobno=" + mobno +
                ", currenttime=" + currenttime +
                ", AudioPath=" + AudioPath +
                ", AudioName=" + AudioName +
                '}';
    }
}
