package com.alvivio.ken.gateball.bean.mall;

import java.io.Serializable;

/**
 * A delivery address. address is province, city and area joined; type 1 marks the default.
 */
public class AddressBean implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String address;
    private String detailedAddress;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public int getType() {
        return type;
    }
}
