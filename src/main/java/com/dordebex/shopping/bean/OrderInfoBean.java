package com.dordebex.shopping.bean;

/**
 * 订单 (MY_GET_ORDER_LIST rows). type "1" auction, "2" points; status "1".."5"; type_id is the
 * sell_id or the points good's id; num is the tracking number. Fields are named by the JSON keys.
 */
public class OrderInfoBean {
    private String id;
    private String type;
    private String type_id;
    private String status;
    private String time;
    private String money;
    private String jifen;
    private String num;
    private GoodsInfoBean goods_info;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getJifen() {
        return jifen;
    }

    public String getNum() {
        return num;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    /**
     * The ordered good (node "goods_info").
     */
    public static class GoodsInfoBean {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
