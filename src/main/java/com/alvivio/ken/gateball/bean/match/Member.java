package com.alvivio.ken.gateball.bean.match;

import java.io.Serializable;

/**
 * A team member. post is 领队/教练/运动员/裁判, sex 男/女, card the ID number, remarks the phone.
 */
public class Member implements Serializable {
    private int id;
    private String name;
    private String post;
    private String sex;
    private String card;
    private String remarks;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPost() {
        return post;
    }

    public String getSex() {
        return sex;
    }

    public String getCard() {
        return card;
    }

    public String getRemarks() {
        return remarks;
    }
}
