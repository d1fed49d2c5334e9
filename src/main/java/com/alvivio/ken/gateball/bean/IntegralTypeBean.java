package com.alvivio.ken.gateball.bean;

/**
 * A way to earn points. num is how often it was done today, allNum the daily limit.
 */
public class IntegralTypeBean {
    private int id;
    private String name;
    private int num;
    private int allNum;
    private String describe;
    private String rule;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getAllNum() {
        return allNum;
    }

    public String getDescribe() {
        return describe;
    }

    public String getRule() {
        return rule;
    }

    public String getImage() {
        return image;
    }
}
