package com.alvivio.ken.gateball.bean;

/**
 * A reply to the user, in the message list. replyContent is the text that was replied to.
 */
public class PostMessage {
    private String nickName;
    private String content;
    private String time;
    private String replyContent;
    private String userImg;
    private int postId;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getPostId() {
        return postId;
    }
}
