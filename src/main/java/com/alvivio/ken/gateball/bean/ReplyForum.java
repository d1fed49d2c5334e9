package com.alvivio.ken.gateball.bean;

/**
 * A reply or comment about to be sent. postId is the post, video or reply it goes under;
 * replyId and replyUserId name the quoted reply and its author.
 */
public class ReplyForum {
    private String postId;
    private String content;
    private int type;
    private String replyContent;
    private String imgUrl;
    private String replyId;
    private String replyUserId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
