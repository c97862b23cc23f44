/*
 * A user record parsed from JSON, with every value held as a String and exposed through getters
 * only.
 */
package com.dordebex.shopping.bean;

/**
 * 用户信息 (node "user_info"). Fields are named by the JSON keys.
 */
public class UserInfoBean {
    private String uid;
    /**
     * uid and loginkey have the same names as the session keys that BaseActivity reads from
     * storage.
     */
    private String loginkey;
    private String name;
    private String mobile;
    private String nickname;
    private String head_url;
    /**
     * The income, balance, points and count fields are all strings; parse them before any
     * arithmetic or comparison.
     */
    private String income;
    private String reg_num;
    private String keyong_yue;
    private String yue;
    private String jifen;
    private String jingpai_num;
    private String jingpai_novice_num;
    /**
     * Bail is a string like the other amounts.
     */
    private String bail;

    public String getUid() {
        return uid;
    }

    public String getLoginkey() {
        return loginkey;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getIncome() {
        return income;
    }

    public String getReg_num() {
        return reg_num;
    }

    public String getKeyong_yue() {
        return keyong_yue;
    }

    public String getYue() {
        return yue;
    }

    public String getJifen() {
        return jifen;
    }

    public String getJingpai_num() {
        return jingpai_num;
    }

    public String getJingpai_novice_num() {
        return jingpai_novice_num;
    }

    public String getBail() {
        return bail;
    }
}
