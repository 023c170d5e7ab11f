/*
 * Holds the payload of the ExamMAL1 and ExamMALResult replies: an exam title, an integer
 * examdayfou value and a list of ParsingB entries, each kept in a field with a plain getter and
 * setter.
 */
package com.lanrozo.z_seedo.Model;

import com.lanrozo.z_common.Model.ParsingB;

import java.util.List;

public class AnalyzeModel {
    private String ExamTitle;

    private int examdayfou;

    public int getExamdayfou() {
        return examdayfou;
    }

    public void setExamdayfou(int examdayfou) {
        this.examdayfou = examdayfou;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    private List<ParsingB> DataList;

    public List<ParsingB> getDataList() {
        return DataList;
    }

    public void setDataList(List<ParsingB> dataList) {
        DataList = dataList;
    }

}
