/*
 * Read-only holder for a news detail page: title, text for sharing, an image and the html article.
 */
package com.alvivio.ken.gateball.bean;

/**
 * News detail. contents is the article as html.
 */
public class NewsDetailBean {
    private String title;
    /**
     * Kept separate from contents, giving a share text apart from the article html.
     */
    private String shareContent;
    private String image;
    private String contents;

    public String getTitle() {
        return title;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getImage() {
        return image;
    }

    public String getContents() {
        return contents;
    }
}
