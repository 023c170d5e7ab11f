/*
 * Holds a response whose data wraps one DataList of entries. Each entry has Tno, content,
 * UserAnswer and teacherComment strings, and every value is read-only.
 */
package com.lanrozo.z_me.Model;

import java.util.List;

public class CaseReadOverDetailB {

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

        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {

            /**
             * Tno and UserAnswer start with a capital letter while content and teacherComment do
             * not, so each field name's case must be kept as it is.
             */
            private String Tno;
            private String content;
            private String UserAnswer;
            private String teacherComment;

            public String getTno() {
                return Tno;
            }

            public String getContent() {
                return content;
            }

            public String getUserAnswer() {
                return UserAnswer;
            }

            public String getTeacherComment() {
                return teacherComment;
            }
        }
    }
}
