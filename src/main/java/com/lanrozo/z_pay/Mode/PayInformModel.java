/*
 * Holds the payment setup: a payExplain text and a dataList of options, each with an int type,
 * payname, services and price. price is a string, so callers must parse it before doing any
 * arithmetic.
 */
package com.lanrozo.z_pay.Mode;

import java.util.List;

/**
 * 支付配置信息
 */
public class PayInformModel {

    private String payExplain;
    private List<DataListBean> dataList;

    public String getPayExplain() {
        return payExplain;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private int type;
        private String payname;
        private String services;
        private String price;

        public int getType() {
            return type;
        }

        public String getPayname() {
            return payname;
        }

        public String getServices() {
            return services;
        }

        public String getPrice() {
            return price;
        }
    }
}
