/*
 * Models a question-set response read by Gson; under Gson's default naming the field names, or the
 * @SerializedName value where given, are the JSON keys, matched case by case. The root holds
 * state, message and a DataBean. The DataBean carries set-level values (title, counts, time, share
 * and download strings, an AdBean) and a list of DatalistBean question records. Each record mixes
 * question values (text, answers, scores, media paths, nested option lists) with flags and a
 * ChoiceContentF.AnswerType that setters change after the object is built. getTrueAnswer is the
 * one accessor with logic, falling back to Answer when TrueAnswer is null.
 */
package com.xy.pmpexam.bean;

import com.google.gson.annotations.SerializedName;
import com.xy.pmpexam.fragment.ChoiceContentF;

import java.io.Serializable;
import java.util.List;

public class ChoiceQuestionB implements Serializable {
    private String state;
    private String message;
    /**
     * state and message are plain strings; data stays null when the payload has no data object, so
     * check getData before reaching the DataBean.
     */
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
     * A key absent from the payload leaves its int field at 0 (eid, Tcount, examtime) and its
     * object fields null, so results of getDatalist and getAd need a null check.
     */
    public static class DataBean implements Serializable {
        private String ExamTitle;
        private int eid;
        private int Tcount;
        private String ShareTitle;
        private String ShareUrl;

        //文件下载
        private String downfilename;
        private String downurl;

        private int examtime;

        /**
         * Under Gson's default naming the key is Datalist with a lowercase l; a payload spelling
         * it DataList would not fill this field.
         */
        private List<DatalistBean> Datalist;

        //广告位相关信息
        private AdBean ad;

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public String getDownfilename() {
            return downfilename;
        }

        public void setDownfilename(String downfilename) {
            this.downfilename = downfilename;
        }

        public String getDownurl() {
            return downurl;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public int getTcount() {
            return Tcount;
        }

        public void setTcount(int tcount) {
            Tcount = tcount;
        }

        public String getExamTitle() {
            return ExamTitle;
        }

        public int getExamtime() {
            return examtime;
        }

        public void setExamtime(int examtime) {
            this.examtime = examtime;
        }

        public void setExamTitle(String ExamTitle) {
            this.ExamTitle = ExamTitle;
        }

        public List<DatalistBean> getDatalist() {
            return Datalist;
        }

        public void setDatalist(List<DatalistBean> Datalist) {
            this.Datalist = Datalist;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.ShareTitle = shareTitle;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.ShareUrl = shareUrl;
        }

        /**
         * Two strings, url and src, both null until set; src is declared after its accessors,
         * which makes no difference to how the methods reach it.
         */
        public static class AdBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            private String src;

        }

        /**
         * One question record. Several fields have twins: ShareTitle and ShareUrl also exist on
         * DataBean, imgpath and imgPath differ only by case and are separate keys, and Answer
         * backs TrueAnswer through getTrueAnswer.
         */
        public static class DatalistBean implements Serializable {
            private String ShareTitle;
            private String ShareUrl;
            private int score; //模拟真题成绩
            private int Open_Score;  // 开放题讲评成绩
            private String notes;//图注说明
            private String imgpath;//图片
            private String voicepath;//音频

            /**
             * id is a String while tid below is an int; they are separate keys and nothing here
             * links them.
             */
            private String id;
            private int totalscore;// 开放题满分分数


            /**
             * Gson reads and writes this flag under the key Mark; since the class has a
             * no-argument constructor, Gson runs the field initializer, so a payload without Mark
             * leaves it false.
             */
            @SerializedName("Mark")
            private boolean isMark = false;// 开放题标记答错
            private String Abstract;//开放题内容，有编辑器
            /**
             * Separate from imgpath above: Gson matches names case by case, so imgPath takes a
             * JSON array of strings while imgpath takes a single string.
             */
            private List<String> imgPath;
            /**
             * Initialised to true, so it stays true unless the payload carries isCanPaper or
             * setCanPaper(false) is called; isOpenPaper below starts false.
             */
            private boolean isCanPaper = true;// 判断是否可以评分
            private boolean isOpenPaper;//记录此开放题是否评分完成


            /**
             * Boxed Boolean starting at false; a null passed to the setter or received as JSON
             * null reaches callers as null, so they must check before unboxing.
             */
            private Boolean isUserAnswerOpen = false;//控制是否展开参考答案
            /**
             * Stays -1 until a line count is stored, a value no real count of zero or more can
             * take.
             */
            private int userAnswerLines = -1;//控制是否展开参考答案并显示查看全文Layout

            private String analysis;
            /**
             * The accessors isCollection and setCollection name the property collection, while the
             * JSON key stays isCollection.
             */
            private boolean isCollection;

            public String getAbstract() {
                return Abstract;
            }

            public void setAbstract(String anAbstract) {
                Abstract = anAbstract;
            }

            public boolean isMark() {
                return isMark;
            }

            public void setMark(boolean mark) {
                isMark = mark;
            }

            public List<String> getImgPath() {
                return imgPath;
            }

            public void setImgPath(List<String> imgPath) {
                this.imgPath = imgPath;
            }

            public boolean isCanPaper() {
                return isCanPaper;
            }

            public void setCanPaper(boolean canPaper) {
                isCanPaper = canPaper;
            }

            public boolean isOpenPaper() {
                return isOpenPaper;
            }

            public void setOpenPaper(boolean openPaper) {
                isOpenPaper = openPaper;
            }

            public Boolean getUserAnswerOpen() {
                return isUserAnswerOpen;
            }

            public void setUserAnswerOpen(Boolean userAnswerOpen) {
                isUserAnswerOpen = userAnswerOpen;
            }

            public int getUserAnswerLines() {
                return userAnswerLines;
            }

            public void setUserAnswerLines(int userAnswerLines) {
                this.userAnswerLines = userAnswerLines;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public String getImgpath() {
                return imgpath;
            }

            public void setImgpath(String imgpath) {
                this.imgpath = imgpath;
            }

            public String getVoicepath() {
                return voicepath;
            }

            public void setVoicepath(String voicepath) {
                this.voicepath = voicepath;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(int totalscore) {
                this.totalscore = totalscore;
            }

            public int getOpen_Score() {
                return Open_Score;
            }

            public void setOpen_Score(int open_Score) {
                Open_Score = open_Score;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getShareTitle() {
                return ShareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.ShareTitle = shareTitle;
            }

            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.ShareUrl = shareUrl;
            }

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            public ChoiceContentF.AnswerType getAnswerType() {
                return answerType;
            }

            public void setAnswerType(ChoiceContentF.AnswerType answerType) {
                this.answerType = answerType;
            }

            /**
             * Holds a ChoiceContentF.AnswerType, a different type from the int answerType on each
             * OptionListBean; nothing here keeps the two in step.
             */
            private ChoiceContentF.AnswerType answerType;

            /**
             * Key Selected with a capital S, read and written by isSelected and setSelected, false
             * until set.
             */
            private boolean Selected;
            /**
             * Unlike the lazily created list in ChoicQuestionAnalysisB, this one is returned as
             * stored, so getCommentList yields null until setCommentList or the payload fills it.
             */
            private List<CommentB.DataBean.DatalistBean> commentList;
            private int Ttype;
            /**
             * Ttype (int) and Ttype_name (string) arrive as separate keys; no accessor derives one
             * from the other.
             */
            private String Ttype_name;
            private int tid;
            private String random;


            private String tno;
            private String tcontent;
            private String content;
            /**
             * Answer and TrueAnswer are separate keys; a payload may fill either, and
             * getTrueAnswer reads Answer only when TrueAnswer is absent.
             */
            private String Answer;
            private String TrueAnswer;
            private String Result;
            private int qno;
            private String userckb;

            private String UserAnswer;


            /**
             * List of lists: Gson expects a JSON array of arrays of option objects here, and each
             * inner list must be walked separately.
             */
            private List<List<OptionListBean>> optionList;
            /**
             * List of strings under the key Useroptions, kept apart from the UserAnswer string.
             */
            private List<String> Useroptions;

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

            public boolean isSelected() {
                return Selected;
            }

            public void setSelected(boolean selected) {
                Selected = selected;
            }

            public List<CommentB.DataBean.DatalistBean> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentB.DataBean.DatalistBean> commentList) {
                this.commentList = commentList;
            }


            public int getTtype() {
                return Ttype;
            }

            public void setTtype(int ttype) {
                Ttype = ttype;
            }

            public String getTtype_name() {
                return Ttype_name;
            }

            public void setTtype_name(String ttype_name) {
                Ttype_name = ttype_name;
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
                return tno;
            }

            public void setTno(String tno) {
                this.tno = tno;
            }

            public String getTcontent() {
                return tcontent;
            }

            public void setTcontent(String tcontent) {
                this.tcontent = tcontent;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAnswer() {
                return Answer;
            }

            public void setAnswer(String answer) {
                Answer = answer;
            }

            /**
             * Falls back to the Answer field only when TrueAnswer is null: with TrueAnswer null
             * and Answer "B" it returns "B"; with TrueAnswer "C" it returns "C" whatever Answer
             * holds; with both null it returns null.
             */
            public String getTrueAnswer() {
                return TrueAnswer == null ? getAnswer() : TrueAnswer;
            }

            /**
             * Setting null makes getTrueAnswer fall back to Answer again.
             */
            public void setTrueAnswer(String TrueAnswer) {
                this.TrueAnswer = TrueAnswer;
            }

            public int getQno() {
                return qno;
            }

            public void setQno(int qno) {
                this.qno = qno;
            }

            public String getUserckb() {
                return userckb;
            }

            public void setUserckb(String userckb) {
                this.userckb = userckb;
            }

            public List<List<OptionListBean>> getOptionList() {
                return optionList;
            }

            public void setOptionList(List<List<OptionListBean>> optionList) {
                this.optionList = optionList;
            }

            public List<String> getUseroptions() {
                return Useroptions;
            }

            public void setUseroptions(List<String> useroptions) {
                Useroptions = useroptions;
            }

            /**
             * One option: answerType is a plain int whose values are not defined here, selected
             * starts false, and OptAnalytic is a single string held under that same key.
             */
            public static class OptionListBean implements Serializable {
                private int answerType;
                private boolean selected;
                private String option;
                private String content;
                private String OptAnalytic;

                public String getOptAnalytic() {
                    return OptAnalytic;
                }

                public void setOptAnalytic(String optAnalytic) {
                    OptAnalytic = optAnalytic;
                }

                public int getAnswerType() {
                    return answerType;
                }

                public void setAnswerType(int answerType) {
                    this.answerType = answerType;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getOption() {
                    return option;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

        }
    }
}
