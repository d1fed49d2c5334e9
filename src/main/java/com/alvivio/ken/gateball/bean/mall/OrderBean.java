package com.alvivio.ken.gateball.bean.mall;

/**
 * An exchange order. state 0 待发货, 1 已发货, 2 已完成; obj is the product, addressObj the address.
 */
public class OrderBean {
    private String orderNumber;
    private int state;
    private int price;
    private ShopinBean obj;
    private AddressBean addressObj;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getState() {
        return state;
    }

    public int getPrice() {
        return price;
    }

    public ShopinBean getObj() {
        return obj;
    }

    public AddressBean getAddressObj() {
        return addressObj;
    }
}
