/*
 * Describes one question with its answers, result, analysis texts, its comments as CommentsModel1
 * entries, and two boolean flags. The string field Tno and the int field tno are separate values.
 * getTno1/setTno1 and setTno(String) reach the string, and getTno/setTno(int) reach the int.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class ParsingB {

    /**
     * Java field names are case-sensitive, so Tno and tno below are two independent fields.
     */
    private String Tno;
    private int id;
    private int tno;
    private String TrueAnswer;
    private String UserAnswer;
    private String Answer;
    private String Result;
    private String tanalytic;
    private String content;

    //选中状态
    private boolean selected;

    /**
     * Read through isC() and written through setC(); it is false until set, like selected.
     */
    private  boolean isC;

    public boolean isC() {
        return isC;
    }

    public void setC(boolean c) {
        isC = c;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private int tid;
    private String tcontent;
    private String random;

    public List<CommentsModel1.DataListBean> getCommentsModel1List() {
        return commentsModel1List;
    }

    public void setCommentsModel1List(List<CommentsModel1.DataListBean> commentsModel1List) {
        this.commentsModel1List = commentsModel1List;
    }

    /**
     * This is null until setCommentsModel1List runs, and the list reference is stored as given.
     */
    private List<CommentsModel1.DataListBean> commentsModel1List;

    public String getTno1() {
        return Tno;
    }

    public void setTno1(String tno) {
        Tno = tno;
    }

    /**
     * Returns the int field only, so a value set through setTno1 or setTno(String) never appears
     * here.
     */
    public int getTno() {
        return tno;
    }

    public void setTno(int tno) {
        this.tno = tno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getTanalytic() {
        return tanalytic;
    }

    public void setTanalytic(String tanalytic) {
        this.tanalytic = tanalytic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This overloads setTno(int) but writes the string Tno field, as setTno1 does. For example,
     * setTno("5") leaves getTno() unchanged and makes getTno1() return "5".
     */
    public void setTno(String tno) {
        Tno = tno;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTcontent() {
        return tcontent;
    }

    public void setTcontent(String tcontent) {
        this.tcontent = tcontent;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }



    public String getTrueAnswer() {
        return TrueAnswer;
    }

    public void setTrueAnswer(String trueAnswer) {
        TrueAnswer = trueAnswer;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * This is separate from tanalytic and Answer; nothing here fills one from another.
     */
    private String parsingContent;

    public String getParsingContent() {
        return parsingContent;
    }

    public void setParsingContent(String parsingContent) {
        this.parsingContent = parsingContent;
    }

}
