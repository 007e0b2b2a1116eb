/*
 * Place chosen for an expense: map point, address, name and a selected flag. It implements
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.account.book.quanzi.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class ExpenseAddressEntity implements Parcelable {

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ExpenseAddressEntity> CREATOR = new Creator<ExpenseAddressEntity>() {
        public ExpenseAddressEntity createFromParcel(Parcel in) {
            return new ExpenseAddressEntity(in);
        }

        public ExpenseAddressEntity[] newArray(int size) {
            return new ExpenseAddressEntity[size];
        }
    };
    private LatLonPoint latLonPoint = null;
    private String address = null;
    private String name = null;
    private boolean selected = false;

    public ExpenseAddressEntity() {

    }

    protected ExpenseAddressEntity(Parcel in) {
        // Needs LatLonPoint's class loader to unmarshal the nested parcelable. A point written as
        // null comes back null.
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        address = in.readString();
        name = in.readString();
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is point, address, name, selected; adding a field means adding it at the
        // same position in the Parcel constructor.
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
