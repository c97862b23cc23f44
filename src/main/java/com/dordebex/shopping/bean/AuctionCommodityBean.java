/*
 * An auction item as parsed from JSON, with every value held as a String. Only the status and the
 * two countdown fields have setters, so they are the values callers may change after parsing.
 */
package com.dordebex.shopping.bean;

/**
 * 竞拍商品 (sell list rows and "sell_info"). Status "1".."5"; lost_* are seconds left. Fields are named by the JSON keys.
 */
public class AuctionCommodityBean {
    private String id;
    private String title;
    private String img;
    private String supplier;
    private String status;
    /**
     * Prices, bail and range are strings; they must be parsed before any arithmetic.
     */
    private String new_price;
    private String bail;
    private String range;
    private String begin_time;
    private String end_time;
    private String refer_price;
    private String contents;
    private String lost_begin_time;
    private String lost_end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets the status be moved locally, e.g. when a countdown ends, without fetching the item
     * again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getNew_price() {
        return new_price;
    }

    public String getBail() {
        return bail;
    }

    public String getRange() {
        return range;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRefer_price() {
        return refer_price;
    }

    public String getContents() {
        return contents;
    }

    public String getLost_begin_time() {
        return lost_begin_time;
    }

    public String getLost_end_time() {
        return lost_end_time;
    }

    /**
     * These two setters let the remaining seconds be rewritten locally, e.g. reduced as a timer
     * ticks.
     */
    public void setLost_begin_time(String lost_begin_time) {
        this.lost_begin_time = lost_begin_time;
    }

    public void setLost_end_time(String lost_end_time) {
        this.lost_end_time = lost_end_time;
    }
}
