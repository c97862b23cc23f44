package com.dordebex.shopping.bean;

/**
 * 轮播图. Fields are named by the JSON keys.
 */
public class BannerBean {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
