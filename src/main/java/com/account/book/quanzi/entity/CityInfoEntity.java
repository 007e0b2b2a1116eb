/*
 * One city node of the province → city → district tree: a display name, a value and a code, with
 * its districts in districtList.
 */
package com.account.book.quanzi.entity;

import java.util.List;

/**
 * A city of the region picker, with its districts.
 */
public class CityInfoEntity {

    private String name;
    private String value;
    private String code;
    /**
     * Null unless set, so a caller iterating districts must check it first.
     */
    private List<DistrictInfoEntity> districtList;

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

    public List<DistrictInfoEntity> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictInfoEntity> districtList) {
        this.districtList = districtList;
    }
}
