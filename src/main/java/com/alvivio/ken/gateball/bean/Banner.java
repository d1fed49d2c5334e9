package com.alvivio.ken.gateball.bean;

/**
 * One banner of the news page. inforId is the news opened when it is tapped.
 */
public class Banner {
    private int id;
    private String title;
    private String img;
    private int inforId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getInforId() {
        return inforId;
    }
}
