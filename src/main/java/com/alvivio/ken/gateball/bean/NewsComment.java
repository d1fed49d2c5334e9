/*
 * Read-only holder for one news comment: author nickname and image, comment text and time.
 */
package com.alvivio.ken.gateball.bean;

/**
 * A comment on a news item.
 */
public class NewsComment {
    private String nickName;
    private String comment;
    private String time;
    private String userImg;

    public String getNickName() {
        return nickName;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }

    public String getUserImg() {
        return userImg;
    }
}
