package com.dordebex.shopping.bean;

/**
 * 积分明细; type "6" income, "7" expense. Fields are named by the JSON keys.
 */
public class IntegralInfoBean {
    private String type;
    private String jifen;

    public String getType() {
        return type;
    }

    public String getJifen() {
        return jifen;
    }
}
