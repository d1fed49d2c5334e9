/*
 * Holds one entry unit's id, name, uid, contact person and phone; it has getters but no setters or
 * constructor, so its own API cannot change them.
 */
package com.alvivio.ken.gateball.bean;

/**
 * 参赛单位 (old match api): sent by NetWorkUtil.signupCompany.
 */
public class CompanyInfo {
    private int id;
    private String name;
    private int uid;
    private String contacts;
    private String phone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUid() {
        return uid;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }
}
