package com.alvivio.ken.gateball.bean;

/**
 * A news category, one tab of the news page.
 */
public class NewsType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
