/*
 * Describes one points-mall product: id, name, point price, two image urls, exchange count,
 * delivery type, description and tracking number. It is Serializable so it can be passed in a
 * Bundle, and OrderBean nests it. Every field is read through a getter and none has a setter.
 */
package com.alvivio.ken.gateball.bean.mall;

import java.io.Serializable;

/**
 * A product of the points mall. price is in points, describe is html.
 */
public class ShopinBean implements Serializable {
    private int id;
    private String name;
    private int price;
    private String smallImage;
    private String image;
    /** 已兑换人数 */
    private int convertedNum;
    private String deliveryType;
    /**
     * describe holds html, so showing it as plain text would expose the tags.
     */
    private String describe;
    /** 快递单号, empty until shipped */
    private String deliveryNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getImage() {
        return image;
    }

    public int getConvertedNum() {
        return convertedNum;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }
}
