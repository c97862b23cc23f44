package com.dordebex.shopping.bean;

/**
 * 资金明细; type "1".."10". Fields are named by the JSON keys.
 */
public class FinancialBean {
    private String time;
    private String type;
    private String money;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }
}
