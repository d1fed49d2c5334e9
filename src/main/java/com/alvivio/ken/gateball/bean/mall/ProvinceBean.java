package com.alvivio.ken.gateball.bean.mall;

import java.util.List;

/**
 * A province with its cities, read from the local address list. tag 1 marks the selected row.
 */
public class ProvinceBean {
    private String province;
    private List<CityBean> cityList;
    private int tag;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * A city with its areas. tag 1 marks the selected row.
     */
    public static class CityBean {
        private String city;
        private List<String> areaList;
        private int tag;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public List<String> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<String> areaList) {
            this.areaList = areaList;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
