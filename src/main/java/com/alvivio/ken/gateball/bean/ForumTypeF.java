package com.alvivio.ken.gateball.bean;

import java.io.Serializable;

/**
 * A forum section (父版块 or 子版块). Passed to ForumZListActivity in a Bundle.
 */
public class ForumTypeF implements Serializable {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
