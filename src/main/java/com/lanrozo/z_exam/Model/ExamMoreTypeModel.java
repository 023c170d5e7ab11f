/*
 * Holds an examname string and a list of DataListBean pairs, each an int examType with its
 * examTypeName string, with no state/message envelope around them.
 */
package com.lanrozo.z_exam.Model;

import java.util.List;

public class ExamMoreTypeModel {

    private String examname;
    private List<DataListBean> DataList;

    public String getExamname() {
        return examname;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class DataListBean {

        private int examType;
        private String examTypeName;

        public int getExamType() {
            return examType;
        }

        public String getExamTypeName() {
            return examTypeName;
        }
    }
}
