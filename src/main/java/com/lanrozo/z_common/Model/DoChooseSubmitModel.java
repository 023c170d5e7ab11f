/*
 * Carries the response to a submitted answer set: a title, integer fields, several strings
 * including three named as URLs, a Ranking string, the per-question results and a nested state
 * object with an image and a link. The per-question results use ParsingB, the same type
 * TopicCollectionModel lists, so both share one question shape. Every field has a plain getter and
 * setter with no checks.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class DoChooseSubmitModel {

    private String ExamTitle;
    private int hit;
    private int Tcount;
    private int chengji;
    /**
     * This is kept as a string, not a number, so any arithmetic on it needs parsing first.
     */
    private String hegelv;
    private String peixunurl;
    private int examdayfou;
    /**
     * zqnumber and cwnumber are strings while hit, Tcount and chengji are ints, so converting
     * between them is left to the caller.
     */
    private String zqnumber;
    private String cwnumber;
    /**
     * The setter stores the given list itself, so later changes to that list show through the
     * getter.
     */
    private List<ParsingB> AnswerResult;
    private String Ranking;
    private String  proposal;
    private String Ranking_url;
    private String StudySpeed_url;
    /**
     * This is null until set, so code that reads getAnalysisstate().getState() must check it
     * first.
     */
    private AnalysisstateBean analysisstate;

    public AnalysisstateBean getAnalysisstate() {
        return analysisstate;
    }

    public void setAnalysisstate(AnalysisstateBean analysisstate) {
        this.analysisstate = analysisstate;
    }

    public String getRanking_url() {
        return Ranking_url;
    }

    public void setRanking_url(String ranking_url) {
        Ranking_url = ranking_url;
    }

    public String getStudySpeed_url() {
        return StudySpeed_url;
    }

    public void setStudySpeed_url(String studySpeed_url) {
        StudySpeed_url = studySpeed_url;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    /**
     * The parameter shadows the field, which is why the this. qualifier is needed.
     */
    public void setExamTitle(String ExamTitle) {
        this.ExamTitle = ExamTitle;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getTcount() {
        return Tcount;
    }

    public void setTcount(int Tcount) {
        this.Tcount = Tcount;
    }

    public int getChengji() {
        return chengji;
    }

    public void setChengji(int chengji) {
        this.chengji = chengji;
    }

    public String getHegelv() {
        return hegelv;
    }

    public void setHegelv(String hegelv) {
        this.hegelv = hegelv;
    }

    public String getPeixunurl() {
        return peixunurl;
    }

    public void setPeixunurl(String peixunurl) {
        this.peixunurl = peixunurl;
    }

    public int getExamdayfou() {
        return examdayfou;
    }

    public void setExamdayfou(int examdayfou) {
        this.examdayfou = examdayfou;
    }

    public List<ParsingB> getAnswerResult() {
        return AnswerResult;
    }

    public void setAnswerResult(List<ParsingB> answerResult) {
        this.AnswerResult = answerResult;
    }

    public String getZqnumber() {
        return zqnumber;
    }

    public void setZqnumber(String zqnumber) {
        this.zqnumber = zqnumber;
    }

    public String getCwnumber() {
        return cwnumber;
    }

    public void setCwnumber(String cwnumber) {
        this.cwnumber = cwnumber;
    }



    /**
     * A static nested type that holds an int state with an image and a link; state reads 0 when it
     * was never set.
     */
    public static class AnalysisstateBean {

        private int state;
        private String img;
        private String url;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
