/*
 * Represents a response with a state, a message and a DataBean holding a title and a list of
 * DatalistBean records. Each record keeps question text, true and user answers, a result, analysis
 * text, option lists typed by ChoiceQuestionB and comments. It also keeps flags that start false
 * and change only through setters. Only getCommentList has logic: it creates its list on first
 * read.
 */
package com.xy.pmpexam.bean;

import com.lanrozo.z_common.Model.CommentsModel1;

import java.util.ArrayList;
import java.util.List;

public class ChoicQuestionAnalysisB {
    private String state;
    private String message;
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level payload of a title and the record list; getDataList hands back the stored
     * reference, so changes a caller makes to that list are seen through this bean.
     */
    public static class DataBean {
        private String ExamTitle;
        private List<DatalistBean> Datalist;

        public String getExamTitle() {
            return ExamTitle;
        }

        public void setExamTitle(String examTitle) {
            ExamTitle = examTitle;
        }

        /**
         * Accessor names spell DataList with a capital L while the field is Datalist; both methods
         * work on the same field, and a null result means no list was set.
         */
        public List<DatalistBean> getDataList() {
            return Datalist;
        }

        public void setDataList(List<DatalistBean> Datalist) {
            this.Datalist = Datalist;
        }

        public static class DatalistBean {
            private String Tno;
            private int Ttype;
            private String tcontent;
            private String TrueAnswer;
            private String UserAnswer;
            private String Result;
            private String analysisContent;
            /**
             * Starts false on each new record, as does commentSelected below; the two flags are
             * independent and no member other than their own setters changes them.
             */
            private boolean selected = false;

            private int tid;
            private String random;
            /**
             * Reuses ChoiceQuestionB's option type, so each option here has the same option,
             * content, selected, answerType and OptAnalytic fields; reaching one option means
             * walking both list levels.
             */
            private List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> optionList;

            public int getTtype() {
                return Ttype;
            }

            public void setTtype(int ttype) {
                Ttype = ttype;
            }

            public List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> getOptionList() {
                return optionList;
            }

            public void setOptionList(List<List<ChoiceQuestionB.DataBean.DatalistBean.OptionListBean>> optionList) {
                this.optionList = optionList;
            }

            public String getAnalysisContent() {
                return analysisContent;
            }

            public void setAnalysisContent(String analysisContent) {
                this.analysisContent = analysisContent;
            }

            public boolean isCommentSelected() {
                return commentSelected;
            }

            public void setCommentSelected(boolean commentSelected) {
                this.commentSelected = commentSelected;
            }

            private boolean commentSelected = false;


            /**
             * The getter isCollection and setter setCollection name the property collection rather
             * than isCollection; the field defaults to false.
             */
            private boolean isCollection;

            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            private List<CommentsModel1.DataListBean> commentList;

            /**
             * Never returns null: on the first read while the field is null it stores a new empty
             * ArrayList and returns it, and later reads return that same list, so adding to the
             * result changes this record's comments.
             */
            public List<CommentsModel1.DataListBean> getCommentList() {
                if (commentList == null) {
                    commentList = new ArrayList<>();
                }
                return commentList;
            }

            /**
             * Accepts null; the next getCommentList call then stores a fresh empty list, and the
             * record no longer refers to the earlier one.
             */
            public void setCommentList(List<CommentsModel1.DataListBean> commentList) {
                this.commentList = commentList;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getRandom() {
                return random;
            }

            public void setRandom(String random) {
                this.random = random;
            }

            public String getTno() {
                return Tno;
            }

            public void setTno(String Tno) {
                this.Tno = Tno;
            }

            public String getTcontent() {
                return tcontent;
            }

            public void setTcontent(String tcontent) {
                this.tcontent = tcontent;
            }


            public String getTrueAnswer() {
                return TrueAnswer;
            }

            public void setTrueAnswer(String TrueAnswer) {
                this.TrueAnswer = TrueAnswer;
            }

            public String getUserAnswer() {
                return UserAnswer;
            }

            public void setUserAnswer(String UserAnswer) {
                this.UserAnswer = UserAnswer;
            }

            public String getResult() {
                return Result;
            }

            public void setResult(String Result) {
                this.Result = Result;
            }
        }
    }
}
