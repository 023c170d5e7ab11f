/*
 * Holds an int Totalcnt, an int TotalPage and a list of DataListBean records, each with name,
 * desc, coins and intime strings and an int transaction_type.
 */
package com.lanrozo.z_home.Model;

import java.util.List;

public class DataPackageRecordModel {

    private int Totalcnt;
    private int TotalPage;
    private List<DataListBean> DataList;

    public int getTotalcnt() {
        return Totalcnt;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public static class DataListBean {

        private String name;
        private String desc;
        /**
         * coins is a String, not a number, so totals or comparisons need it parsed first and must
         * cope with null.
         */
        private String coins;
        private String intime;
        private int transaction_type;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getCoins() {
            return coins;
        }

        public String getIntime() {
            return intime;
        }

        public int getTransaction_type() {
            return transaction_type;
        }
    }
}
