/*
 * Holds one located bill for the bill map, with plain getters and setters, identity by uuid for
 * equals and hashCode, and Parcelable support so items can be written to and read back from a
 * Parcel. Some fields have two accessors under different names, such as setPosition and setLatLng,
 * or getCost and getAmount, and both read or write the same field. writeToParcel and the Parcel
 * constructor must stay in step, field for field, because a Parcel keeps no field names, only the
 * order of values.
 */
package com.account.book.quanzi.utils.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * One located bill on the bill map: where it was recorded and what it was. Two items are equal
 * when they are the same bill (same uuid), so a bill read from two tables counts once.
 */
public class RegionItem implements Parcelable {

    /**
     * Sole basis of equals and hashCode; while it is null the item equals only itself.
     */
    private String uuid;
    /**
     * May be null; the Parcel form records that with a flag byte rather than writing two doubles.
     */
    private LatLng latLng;
    // 0 expense, 1 income
    private int type;
    private double cost;
    private int action;
    private String categoryName;
    private String categoryIcon;
    private String categoryUuid;
    private String accountName;
    // The other account of a transfer.
    private String associateAccountName;
    private long createTime;
    private String location;
    private String bookName;
    private String bookUuid;
    private int bookType;

    /**
     * Creates an empty item; every field keeps its default until a setter fills it.
     */
    public RegionItem() {
    }

    public LatLng getPosition() {
        return latLng;
    }

    public void setPosition(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The uuid of the bill.
     */
    public String getExpenseUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCost() {
        return cost;
    }

    /**
     * The bill's amount, the same as getCost.
     */
    public double getAmount() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAssociateAccountName(String associateAccountName) {
        this.associateAccountName = associateAccountName;
    }

    /**
     * The other account of a transfer.
     */
    public String getTargetAccountName() {
        return associateAccountName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * When the bill was recorded, in milliseconds.
     */
    public long getTime() {
        return createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof RegionItem)) {
            return false;
        }
        RegionItem other = (RegionItem) o;
        // Compares only the uuid and ignores position, amount and everything else; two distinct
        // items that both have a null uuid are unequal.
        return uuid != null && uuid.equals(other.uuid);
    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0, which agrees with equals because such an item is equal only to
        // itself.
        return uuid == null ? 0 : uuid.hashCode();
    }

    @Override
    public String toString() {
        return "RegionItem{uuid='" + uuid + "', location='" + location + "', cost=" + cost + ", type=" + type + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        // The flag is 1 when a position follows as latitude then longitude, and 0 when there is
        // none; the reader checks it before reading any doubles.
        dest.writeByte((byte) (latLng != null ? 1 : 0));
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        // From here on, the order must match the Parcel constructor exactly, or every later value
        // shifts into the wrong field.
        dest.writeInt(type);
        dest.writeDouble(cost);
        dest.writeInt(action);
        dest.writeString(categoryName);
        dest.writeString(categoryIcon);
        dest.writeString(categoryUuid);
        dest.writeString(accountName);
        dest.writeString(associateAccountName);
        dest.writeLong(createTime);
        dest.writeString(location);
        dest.writeString(bookName);
        dest.writeString(bookUuid);
        dest.writeInt(bookType);
    }

    /**
     * Reads the values in the order writeToParcel wrote them; the position is rebuilt as a new
     * LatLng only when the flag says one was written.
     */
    protected RegionItem(Parcel in) {
        uuid = in.readString();
        // Any non-zero flag means two doubles, latitude then longitude, come next.
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            latLng = new LatLng(latitude, longitude);
        }
        type = in.readInt();
        cost = in.readDouble();
        action = in.readInt();
        categoryName = in.readString();
        categoryIcon = in.readString();
        categoryUuid = in.readString();
        accountName = in.readString();
        associateAccountName = in.readString();
        createTime = in.readLong();
        location = in.readString();
        bookName = in.readString();
        bookUuid = in.readString();
        bookType = in.readInt();
    }

    /**
     * Required by Parcelable; it rebuilds single items through the Parcel constructor and makes
     * typed arrays.
     */
    public static final Creator<RegionItem> CREATOR = new Creator<RegionItem>() {
        @Override
        public RegionItem createFromParcel(Parcel in) {
            return new RegionItem(in);
        }

        @Override
        public RegionItem[] newArray(int size) {
            return new RegionItem[size];
        }
    };
}
