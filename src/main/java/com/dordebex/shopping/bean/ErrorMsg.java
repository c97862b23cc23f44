/*
 * A greenDAO entity holding one stored error message and its time, mapped to its table by
 * ErrorMsgDao.
 */
package com.dordebex.shopping.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored error message (greenDAO entity, table ERROR_MSG; see db/ErrorMsgDao).
 */
@Entity
public class ErrorMsg {
    /**
     * A null id on insert lets the database assign the key, which ErrorMsgDao.updateKeyAfterInsert
     * writes back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msg;
    private String time;

    /**
     * Used by ErrorMsgDao.readEntity to build an entity from one cursor row.
     */
    public ErrorMsg(Long id, String msg, String time) {
        this.id = id;
        this.msg = msg;
        this.time = time;
    }

    public ErrorMsg() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
