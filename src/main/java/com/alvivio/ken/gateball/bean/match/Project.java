package com.alvivio.ken.gateball.bean.match;

/**
 * A match event (参赛项目). tag is 1 while its box is checked.
 */
public class Project {
    private int id;
    private String name;
    public int tag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
