package com.account.book.quanzi.personal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Photo implements Parcelable, Serializable, Comparable {

  public String path;
  public Date date;
  public int id;
  public String uuid;
  public boolean isAdd;
  public String thumbPath;
  public String name;
  public String cover;
  public int selCount;
  public String parent;
  public List<Photo> mediaStoreList;

  public Photo(){

  }

  public Photo(long id, Uri filePath, String name, long size, long duration, int width,
      int height, String mimeType, String displayName, long date, int orientation) {

    // A new uuid is made each time, so two Photos built from the same file are not equal.
    this.uuid = UUID.randomUUID().toString();
    // Path is built from the filePath argument; mimeType, size, duration, width, height and
    // orientation are not stored.
    this.path = "file://" + filePath.getPath();
    this.name = displayName;
    this.date = new Date(date);
   }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.path);
    // Writing date as milliseconds requires date to be set, as the long constructor does.
    dest.writeLong(this.date.getTime());
    dest.writeInt(this.id);
    dest.writeString(this.uuid);
    dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    dest.writeString(this.thumbPath);
    dest.writeString(this.name);
    dest.writeString(this.cover);
    dest.writeInt(this.selCount);
    dest.writeString(this.parent);
    dest.writeList(this.mediaStoreList);
  }

  @Override public int hashCode() {
    // Equal uuids have equal lengths, so equal photos share a hash, as equals requires.
    return uuid.length();
  }

  @Override public boolean equals(Object obj) {

    if (obj instanceof Photo) {

      Photo another = (Photo) obj;
      return uuid.equals(another.uuid);
    } else {
      return false;
    }
  }

  @Override public int compareTo(Object o) {
    // Ascending order: the earlier date sorts first.
    return date.compareTo(((Photo) o).date);
  }

  @Override public String toString() {
    return "Photo{" +
        "path='" + path + '\'' +
        ", date=" + date +
        ", id=" + id +
        '}';
  }

  public static final Creator<Photo> CREATOR = new Creator<Photo>() {
    @Override public Photo createFromParcel(Parcel source) {
      // Reads the fields in exactly the order writeToParcel wrote them; changing one side without
      // the other shifts every later field.
      Photo photo = new Photo();
      photo.path = source.readString();
      photo.date = new Date(source.readLong());
      photo.id = source.readInt();
      photo.uuid = source.readString();
      photo.isAdd = source.readByte() != 0;
      photo.thumbPath = source.readString();
      photo.name = source.readString();
      photo.cover = source.readString();
      photo.selCount = source.readInt();
      photo.parent = source.readString();
      // The list comes back as an ArrayList, read with this class's loader.
      photo.mediaStoreList = source.readArrayList(Photo.class.getClassLoader());

      return photo;
    }

    @Override public Photo[] newArray(int size) {
      return new Photo[size];
    }
  };
}
