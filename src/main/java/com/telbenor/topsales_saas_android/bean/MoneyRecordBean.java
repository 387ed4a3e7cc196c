/*
 * Holds a parsed list answer: code and descri for its status, page for paging, and the money
 * records in data.
 */
package com.telbenor.topsales_saas_android.bean;

import java.util.List;

public class MoneyRecordBean {
    public String code;
    public String descri;
    public Page page;
    public List<MoneyRecord> data;

    public class MoneyRecord {
        public String createTime;
        public String customerName;
        public String content;
        public double deltaAmount;
    }
}
