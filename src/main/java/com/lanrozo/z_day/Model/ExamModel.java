/*
 * Maps an exam list response: a state and a message as text, then data holding DataList groups.
 * Each group has a type name, an int examType and its examList entries. Absent lists read as null,
 * so callers check before iterating.
 */
package com.lanrozo.z_day.Model;

import java.util.List;

public class ExamModel {

    /**
     * state is a String here but an int in QuestionBankModel, so it is compared as text.
     */
    private String state;
    private String message;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The data object only wraps this list of groups.
         */
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            private String examTypeName;
            private int examType;
            private List<ExamListBean> examList;

            public String getExamTypeName() {
                return examTypeName;
            }

            public int getExamType() {
                return examType;
            }

            public List<ExamListBean> getExamList() {
                return examList;
            }

            public static class ExamListBean {

                /**
                 * Ttile, hit and random are strings and sid is an int. getTtile keeps the field's
                 * spelling, so callers use that name.
                 */
                private String Ttile;
                private String hit;
                private int sid;
                private String random;
                private String vip_icon;

                public String getTtile() {
                    return Ttile;
                }

                public String getHit() {
                    return hit;
                }

                public int getSid() {
                    return sid;
                }

                public String getRandom() {
                    return random;
                }

                public String getVip_icon() {
                    return vip_icon;
                }
            }
        }
    }
}
