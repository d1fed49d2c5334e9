package com.alvivio.ken.gateball.bean;

/**
 * A team in the points ranking: wins, draws (flat), losses and points.
 */
public class PointRank {
    private String name;
    private int win;
    private int flat;
    private int loss;
    private int integral;

    public String getName() {
        return name;
    }

    public int getWin() {
        return win;
    }

    public int getFlat() {
        return flat;
    }

    public int getLoss() {
        return loss;
    }

    public int getIntegral() {
        return integral;
    }
}
