/*
 * Holds one question entry: a title, content, an audio string, an answer, an answer audio string,
 * an int id and a list of nested ZWBean items that each carry their own content, audio, answer and
 * answer-audio strings. The outer class and each ZWBean are filled independently through setters;
 * nothing links an item back to its parent or checks any value.
 */
package com.lanrozo.z_course.Model;

import java.util.List;

public class ExplainListModel {
    private String asktitle;
    private String askcontent;
    private String Audio;
    private String answer;
    private String answerAudio;
    /**
     * Stays null until setZwDataList is called; the getter returns this same list reference, so
     * changes a caller makes to it are shared with this object.
     */
    private List<ZWBean> zwDataList;
    private int id;

    public String getAsktitle() {
        return asktitle;
    }

    public void setAsktitle(String asktitle) {
        this.asktitle = asktitle;
    }

    public String getAskcontent() {
        return askcontent;
    }

    public void setAskcontent(String askcontent) {
        this.askcontent = askcontent;
    }

    public String getAudio() {
        return Audio;
    }

    public void setAudio(String audio) {
        Audio = audio;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerAudio() {
        return answerAudio;
    }

    public void setAnswerAudio(String answerAudio) {
        this.answerAudio = answerAudio;
    }

    public List<ZWBean> getZwDataList() {
        return zwDataList;
    }

    public void setZwDataList(List<ZWBean> zwDataList) {
        this.zwDataList = zwDataList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declared static, so an item can be created on its own without an enclosing ExplainListModel
     * instance.
     */
    public static class ZWBean {
        private String zwcontent;
        /**
         * Shares the names Audio and answerAudio with the outer class, but the values are stored
         * separately per item.
         */
        private String Audio;
        private String zwanswer;
        private String answerAudio;

        public String getZwcontent() {
            return zwcontent;
        }

        public void setZwcontent(String zwcontent) {
            this.zwcontent = zwcontent;
        }

        public String getAudio() {
            return Audio;
        }

        public void setAudio(String audio) {
            Audio = audio;
        }

        public String getZwanswer() {
            return zwanswer;
        }

        public void setZwanswer(String zwanswer) {
            this.zwanswer = zwanswer;
        }

        public String getAnswerAudio() {
            return answerAudio;
        }

        public void setAnswerAudio(String answerAudio) {
            this.answerAudio = answerAudio;
        }

        /**
         * Only the nested item has a toString; the outer class prints in the default Object form
         * of class name and hash.
         */
        @Override
        public String toString() {
            return "ZWBean{" +
                    "zwcontent='" + zwcontent + '\'' +
                    ", Audio='" + Audio + '\'' +
                    ", zwanswer='" + zwanswer + '\'' +
                    ", answerAudio='" + answerAudio + '\'' +
                    '}';
        }
    }
}
