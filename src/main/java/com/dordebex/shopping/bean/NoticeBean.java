package com.dordebex.shopping.bean;

/**
 * 公告; contents is HTML. Fields are named by the JSON keys.
 */
public class NoticeBean {
    private String title;
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
