package com.dordebex.shopping.bean;

/**
 * 提现记录; status "0" pending, "1" ok, "2" failed. Fields are named by the JSON keys.
 */
public class DrawMoneyRecordBean {
    private String time;
    private String money;
    private String status;

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
