/*
 * The top of the province → city → district tree: a name, value and code, with the province's
 * cities in cityList.
 */
package com.account.book.quanzi.entity;

import java.util.List;

/**
 * A province of the region picker, with its cities.
 */
public class ProvinceInfoEntity {

    private String name;
    private String value;
    private String code;
    /**
     * Null until set, like every field here, so a picker walking the provinces must check it
     * before reading cities.
     */
    private List<CityInfoEntity> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityInfoEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfoEntity> cityList) {
        this.cityList = cityList;
    }
}
