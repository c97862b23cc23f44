package com.dordebex.shopping.bean;

/**
 * 出价记录页的拍品状态 (node "sell"). Fields are named by the JSON keys.
 */
public class SellBean {
    private String status;
    private String reward;
    private String jifen;

    public String getStatus() {
        return status;
    }

    public String getReward() {
        return reward;
    }

    public String getJifen() {
        return jifen;
    }
}
