/*
 * Carries one match video's id, title, view and reply counts, stream url, duration and cover
 * image. It is Serializable so it can travel in a Bundle, and only the two counts can change after
 * creation.
 */
package com.alvivio.ken.gateball.bean;

import java.io.Serializable;

/**
 * A match video. Passed to VideoPlayDetailActivity in a Bundle.
 */
public class VideoBean implements Serializable {
    private int id;
    private String title;
    private int seeNum;
    private int replyNum;
    private String url;
    private String duration;
    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSeeNum() {
        return seeNum;
    }

    /**
     * The two count setters let a screen change the shown numbers locally without rebuilding the
     * object.
     */
    public void setSeeNum(int seeNum) {
        this.seeNum = seeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public String getImg() {
        return img;
    }
}
