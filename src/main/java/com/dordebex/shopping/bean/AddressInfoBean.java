/*
 * A serializable address record, read through getters, in which only the default flag can be
 * changed after parsing.
 */
package com.dordebex.shopping.bean;

import java.io.Serializable;

/**
 * 收货地址; city is "省-市-区", is_default "1" default, "2" not. Fields are named by the JSON keys.
 */
public class AddressInfoBean implements Serializable {
    /**
     * Keep this value fixed; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String tel;
    private String city;
    private String addr;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCity() {
        return city;
    }

    public String getAddr() {
        return addr;
    }

    public String getIs_default() {
        return is_default;
    }

    /**
     * This is the only setter, so a caller can flip the default mark locally without parsing a new
     * record.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
