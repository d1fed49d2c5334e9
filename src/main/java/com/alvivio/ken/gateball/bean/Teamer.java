package com.alvivio.ken.gateball.bean;

/**
 * 团队成员 (old match api). cid is the company the member belongs to.
 */
public class Teamer {
    private int id;
    private int cid;
    private String name;
    /** 身份证号 */
    private String card;
    /** 在团队中的职务 */
    private String post;
    private String remarks;

    public int getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getPost() {
        return post;
    }

    public String getRemarks() {
        return remarks;
    }
}
