/*
 * Holds the analysis response for a single question or case: an int state, a message, and a data
 * block. The data block has ExamTitle, a download file name and url, and a DataList of questions.
 */
package com.xy.pmpexam.bean;

import java.util.List;

/**
 * 单题（案例）解析返回：state 为 int，题目列表与答题数据同型
 */
public class LanrozoAnalysisB {
    private int state;
    private String message;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ExamTitle;
        private String downfilename;
        private String downurl;
        /**
         * Reuses ChoiceQuestionB's question bean, so these questions can go through the same code
         * as answer-sheet data.
         */
        private List<ChoiceQuestionB.DataBean.DatalistBean> DataList;

        public String getExamTitle() {
            return ExamTitle;
        }

        public String getDownfilename() {
            return downfilename;
        }

        public String getDownurl() {
            return downurl;
        }

        public List<ChoiceQuestionB.DataBean.DatalistBean> getDataList() {
            return DataList;
        }
    }
}
