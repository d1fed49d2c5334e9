/*
 * Read-only holder for a field's detail page: name, introduction, top image, address, phone, and
 * text for service, time, facilities and traffic, plus one image string.
 */
package com.alvivio.ken.gateball.bean;

/**
 * Field detail. imgs is one string of comma-separated image urls.
 */
public class FieldDetailBean {
    private String name;
    private String introduce;
    private String topImg;
    private String address;
    private String phone;
    private String service;
    private String time;
    private String facilities;
    private String traffic;
    /**
     * Returned whole, commas included; callers split it themselves to get separate urls.
     */
    private String imgs;

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTopImg() {
        return topImg;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getService() {
        return service;
    }

    public String getTime() {
        return time;
    }

    public String getFacilities() {
        return facilities;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getImgs() {
        return imgs;
    }
}
