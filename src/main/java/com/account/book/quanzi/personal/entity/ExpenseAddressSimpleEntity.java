/*
 * Serializable place record with a location text, latitude, longitude and a selection flag. It can
 * be passed or stored as a plain Java object.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

public class ExpenseAddressSimpleEntity implements Serializable {
    //地址
    private String Location;
    private double Latitude;
    private double Longitude;
    /**
     * The constructor does not set this flag, so it starts false until setSelect is called.
     */
    private boolean isSelect;

    public ExpenseAddressSimpleEntity(String location, double latitude, double longitude) {
        Location = location;
        Latitude = latitude;
        Longitude = longitude;
    }

    /**
     * Leaves the location null and both coordinates at 0.0.
     */
    public ExpenseAddressSimpleEntity() {
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
