/*
 * Carries one media-store entry, an image or a video, through a Parcel so it can pass between
 * Android components. The constructor reads the fields in exactly the order writeToParcel writes
 * them. CREATOR rebuilds instances through that constructor, which is the only one the class
 * declares.
 */
package com.account.book.quanzi.utils.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    public final long rowId;
    public final Uri uri;
    public final String mimeType;
    public final long dateModified;
    public final int orientation;
    public final int type;
    public final long dateTaken;
    public final String path;
    public final String displayName;
    public final long time;
    public final int fileSize;

    /**
     * The only mutable field; it goes into the Parcel as one byte, 1 for true and 0 for false.
     */
    public boolean selected;




    /**
     * Reads must keep the order and types of writeToParcel; a field added to one side only shifts
     * every later read.
     */
    protected Media(Parcel in) {
        rowId = in.readLong();
        // Uri's class loader is passed so the nested Uri Parcelable can be unmarshalled.
        uri = in.readParcelable(Uri.class.getClassLoader());
        mimeType = in.readString();
        dateModified = in.readLong();
        orientation = in.readInt();
        type = in.readInt();
        dateTaken = in.readLong();
        path = in.readString();
        displayName = in.readString();
        time = in.readLong();
        fileSize = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeLong(dateModified);
        dest.writeInt(orientation);
        dest.writeInt(type);
        dest.writeLong(dateTaken);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(time);
        dest.writeInt(fileSize);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild single objects and
     * arrays.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };


    @Override
    public String toString() {
        // Labels displayName as name and fileSize as size.
        return "Media{" +
                "rowId=" + rowId +
                ", uri=" + uri +
                ", mimeType='" + mimeType + '\'' +
                ", dateModified=" + dateModified +
                ", orientation=" + orientation +
                ", type=" + type +
                ", dateTaken=" + dateTaken +
                ", path='" + path + '\'' +
                ", name='" + displayName + '\'' +
                ", time=" + time +
                ", size=" + fileSize +
                '}';
    }

    /**
     * Integer codes: 100 for video and 101 for image.
     */
    public interface Type {
        int VIDEO = 100;
        int IMAGE = 101;
    }
}
