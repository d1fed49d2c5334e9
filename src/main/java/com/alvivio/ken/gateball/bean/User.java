package com.alvivio.ken.gateball.bean;

/**
 * The logged-in user. userName is the phone number, credits the points.
 */
public class User {
    private int id;
    private String userName;
    private String nickName;
    private String userImg;
    private int credits;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getCredits() {
        return credits;
    }
}
