package com.alvivio.ken.gateball.bean.match;

import java.io.Serializable;

/**
 * The team's sign-up (队伍). id is the ranks id, cid the company. Passed on between the sign-up
 * steps in a Bundle.
 */
public class MatchSignupInfo implements Serializable {
    private int id;
    private int cid;
    private String name;
    private String contacts;
    private String phone;
    private String synopsis;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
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

    public String getSynopsis() {
        return synopsis;
    }
}
