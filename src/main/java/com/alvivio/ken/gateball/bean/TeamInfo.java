/*
 * Holds a team's record for the old match api: id, name, qualification level, contact person and
 * phone, exposed through getters only, with no setters.
 */
package com.alvivio.ken.gateball.bean;

/**
 * 参赛队伍 (old match api): sent by NetWorkUtil.signupTeam.
 */
public class TeamInfo {
    private int id;
    private String name;
    /** 资质等级：C级，B级，A级 */
    private String qualified;
    private String contacts;
    private String phone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQualified() {
        return qualified;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }
}
