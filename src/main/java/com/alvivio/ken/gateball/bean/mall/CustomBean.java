package com.alvivio.ken.gateball.bean.mall;

/**
 * One entry of the points history. type below 0 is spent, otherwise earned.
 */
public class CustomBean {
    private String typeName;
    private String createTime;
    private int type;
    private int credit;

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getCredit() {
        return credit;
    }
}
