/*
 * A points-shop item as parsed from JSON; it has getters only, so its values come solely from
 * parsing.
 */
package com.dordebex.shopping.bean;

/**
 * 积分商品. Fields are named by the JSON keys.
 */
public class IntegralCommodityBean {
    private String id;
    private String name;
    private String img;
    /**
     * The points cost is a string, like price and refer_price; parse it before comparing or
     * adding.
     */
    private String jifen;
    private String price;
    private String category;
    private String refer_price;
    private String spec;
    private String supplier;
    private String contents;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getJifen() {
        return jifen;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public String getRefer_price() {
        return refer_price;
    }

    public String getSpec() {
        return spec;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getContents() {
        return contents;
    }
}
