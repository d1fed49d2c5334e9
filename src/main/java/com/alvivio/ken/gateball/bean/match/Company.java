/*
 * Read-only record of a competing unit: id, name, contact person, phone and the raw qualified
 * string, exposed through getters with no setters.
 */
package com.alvivio.ken.gateball.bean.match;

/**
 * 参赛单位. qualified holds the six qualification values, comma-separated.
 */
public class Company {
    private int id;
    private String name;
    private String contacts;
    private String phone;
    private String qualified;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getQualified() {
        return qualified;
    }
}
