/*
 * Holds one post: ids for post and author, title, content, author nickname and image, time, reply
 * count and image urls; reply count is its only settable field.
 */
package com.alvivio.ken.gateball.bean;

/**
 * A post, in the post lists and on the post detail. imgUrl holds comma-separated urls.
 */
public class ForumBean {
    private int id;
    private String title;
    private String content;
    private int userId;
    private String nickName;
    private String time;
    private int replyNum;
    private String userImg;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public int getReplyNum() {
        return replyNum;
    }

    /**
     * The only setter, so a shown reply count can be changed in place without reloading the post.
     */
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
