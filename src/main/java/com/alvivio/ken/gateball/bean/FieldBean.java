/*
 * Read-only holder for one field list row: id, name, time text, address and top image url.
 */
package com.alvivio.ken.gateball.bean;

/**
 * One row of the field (球场) list.
 */
public class FieldBean {
    private int id;
    private String name;
    private String time;
    private String address;
    private String topImg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getTopImg() {
        return topImg;
    }
}
