/*
 * Models a result response read by Gson: root state and message strings plus a DataBean of result
 * fields. The DataBean holds int totals, many string values, an AnalysisstateBean, an ExchangeBean
 * and a list of RankingBean entries, each nested class a plain holder. Field names are the JSON
 * keys under Gson's default naming, except where @SerializedName sets Ranking2 and Msgtype.
 * getHit, getZgf and getPjf return Object although their fields and setters use String, so callers
 * must cast or call toString. No accessor computes anything; absent keys leave ints at 0, booleans
 * false and references null.
 */
package com.xy.pmpexam.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamResultB {

    private String state;
    private String message;
    /**
     * Stays null when the payload has no data object.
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
     * Groups several sets of values: ints chengji, Totalscore, TotalNumber and RightNumber,
     * strings such as Gdtime, tjtime and hegelv, and the nested beans; any of them may be absent,
     * leaving 0 or null.
     */
    public static class DataBean {
        private String ExamTitle;
        private int chengji;
        private int Totalscore;
        //选择
        private int TotalNumber;
        private int RightNumber;
        private String Gdtime;

        private String hit;
        private String zgf;
        private String dtys;
        private String pjf;
        private String proposal;

        //模拟真题
        private String Ranking;
        private String Ranking_url;
        private String StudySpeed_url;

        private AnalysisstateBean analysisstate;

        public AnalysisstateBean getAnalysisstate() {
            return analysisstate;
        }

        public void setAnalysisstate(AnalysisstateBean analysisstate) {
            this.analysisstate = analysisstate;
        }


        private String hegelv;

        public String getHegelv() {
            return hegelv;
        }

        public void setHegelv(String hegelv) {
            this.hegelv = hegelv;
        }

        public String getExamTitle() {
            return ExamTitle;
        }

        public void setExamTitle(String ExamTitle) {
            this.ExamTitle = ExamTitle;
        }

        public int getChengji() {
            return chengji;
        }

        public void setChengji(int chengji) {
            this.chengji = chengji;
        }

        public int getTotalscore() {
            return Totalscore;
        }

        public void setTotalscore(int Totalscore) {
            this.Totalscore = Totalscore;
        }


        /**
         * tjtime is declared further down; its getter and setter reach it regardless of
         * declaration order.
         */
        public String getTjtime() {
            return tjtime;
        }

        public void setTjtime(String tjtime) {
            this.tjtime = tjtime;
        }


        public int getTotalNumber() {
            return TotalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            TotalNumber = totalNumber;
        }

        public int getRightNumber() {
            return RightNumber;
        }

        public void setRightNumber(int rightNumber) {
            RightNumber = rightNumber;
        }

        private String tjtime;

        public String getGdtime() {
            return Gdtime;
        }

        public void setGdtime(String gdtime) {
            Gdtime = gdtime;
        }

        /**
         * Returns null when the payload has no exchange object, so check before reading show or
         * text.
         */
        public ExchangeBean getExchange() {
            return exchange;
        }

        public void setExchange(ExchangeBean exchange) {
            this.exchange = exchange;
        }

        //兑换券
        private ExchangeBean exchange;


        /**
         * Gson fills this from the key Ranking2; it is a list of RankingBean and separate from the
         * single Ranking string above, which keeps its own key.
         */
        @SerializedName("Ranking2")
        private List<RankingBean> ranking2;

        public List<RankingBean> getRanking2() {
            return ranking2;
        }

        public void setRanking2(List<RankingBean> ranking2) {
            this.ranking2 = ranking2;
        }

        //精品课
        private String zqanswerlist;
        private String cwanswerlist;

        /**
         * Declared to return Object though hit is a String; the value is the same String
         * reference, so a cast to String succeeds whenever it is non-null.
         */
        public Object getHit() {
            return hit;
        }

        public void setHit(String hit) {
            this.hit = hit;
        }

        /**
         * Same as getHit: an Object return type over a String field.
         */
        public Object getZgf() {
            return zgf;
        }

        public void setZgf(String zgf) {
            this.zgf = zgf;
        }

        public String getDtys() {
            return dtys;
        }

        public void setDtys(String dtys) {
            this.dtys = dtys;
        }

        /**
         * Same as getHit: an Object return type over a String field.
         */
        public Object getPjf() {
            return pjf;
        }

        public void setPjf(String pjf) {
            this.pjf = pjf;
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

        /**
         * One ranking row: name and score are both strings, so a numeric order needs parsing by
         * the caller; self defaults to false.
         */
        public static class RankingBean {
            private String name;
            private String score;
            private boolean self;//是否需要icon

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public boolean isSelf() {
                return self;
            }

            public void setSelf(boolean self) {
                this.self = self;
            }
        }

        public static class ExchangeBean {

            private int bstype;
            private String id;
            @SerializedName("Msgtype")
            private int msgtype;
            private String ztname;
            private String text;
            private boolean show;

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getBstype() {
                return bstype;
            }

            public void setBstype(int bstype) {
                this.bstype = bstype;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getMsgtype() {
                return msgtype;
            }

            public void setMsgtype(int msgtype) {
                this.msgtype = msgtype;
            }

            public String getZtname() {
                return ztname;
            }

            public void setZtname(String ztname) {
                this.ztname = ztname;
            }
        }

        /**
         * zqanswerlist and cwanswerlist are stored as single strings; this bean does no splitting.
         */
        public String getZqanswerlist() {
            return zqanswerlist;
        }

        public void setZqanswerlist(String zqanswerlist) {
            this.zqanswerlist = zqanswerlist;
        }

        public String getCwanswerlist() {
            return cwanswerlist;
        }

        public void setCwanswerlist(String cwanswerlist) {
            this.cwanswerlist = cwanswerlist;
        }

        /**
         * Three values: state as an int (0 when absent), img and url as strings; the fields are
         * declared after their accessors, which does not affect their use.
         */
        public static class AnalysisstateBean {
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

            private int state;
            private String img;
            private String url;
        }
    }
}
