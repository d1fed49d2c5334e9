/*
 * Holds exactly two ShopinBean items in a fixed array, set by the constructor.
 */
package com.alvivio.ken.gateball.bean.mall;

public class Shopin2Bean {
    public ShopinBean[] shopinBeen=new ShopinBean[2];

    public Shopin2Bean(ShopinBean sp1, ShopinBean sp2) {
        // The first argument always lands at index 0 and the second at index 1.
        this.shopinBeen[0]=sp1;
        this.shopinBeen[1]=sp2;
    }
}
