/*
 * A bid-log row parsed from JSON, in which only the leading-bid flag can be changed.
 */
package com.dordebex.shopping.bean;

/**
 * 出价记录; is_max "1" marks the leading bid. Fields are named by the JSON keys.
 */
public class SellLogBean {
    private String uid;
    private String time;
    private String nickname;
    private String head_url;
    private String price;
    private String is_max;

    public String getUid() {
        return uid;
    }

    public String getTime() {
        return time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getPrice() {
        return price;
    }

    public String getIs_max() {
        return is_max;
    }

    /**
     * This is the only setter; it lets the leading mark move to another row locally, e.g. when a
     * new bid is added.
     */
    public void setIs_max(String is_max) {
        this.is_max = is_max;
    }
}
