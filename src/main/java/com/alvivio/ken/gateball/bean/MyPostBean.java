/*
 * Holds one of the user's own posts for their list: id, title, reply count, time and image urls;
 * reply count can be changed.
 */
package com.alvivio.ken.gateball.bean;

/**
 * One of the user's own posts. imgUrl holds comma-separated urls.
 */
public class MyPostBean {
    private int id;
    private String title;
    private int replyNum;
    private String time;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getReplyNum() {
        return replyNum;
    }

    /**
     * Only setter here, letting a shown reply count change without reloading the list.
     */
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
