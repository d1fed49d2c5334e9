/*
 * Holds one news list row: id, title, comment count, time and image; only the comment count can be
 * changed.
 */
package com.alvivio.ken.gateball.bean;

/**
 * One row of a news list.
 */
public class NewsBean {
    private int id;
    private String title;
    private int commentNum;
    private String time;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Only setter, so a row's shown comment count can change in place.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }
}
