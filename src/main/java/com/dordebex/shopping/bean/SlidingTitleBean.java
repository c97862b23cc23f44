/*
 * A title, id and selected flag for one tab of the sliding title bar.
 */
package com.dordebex.shopping.bean;

/**
 * A tab title of the sliding title bar; built locally.
 */
public class SlidingTitleBean {
    private String title;
    private String id;
    /**
     * Starts as false; it marks the tab that is currently chosen.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
