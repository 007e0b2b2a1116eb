/*
 * Converts between lists of Photo objects and comma-joined strings. joinPaths collects local
 * paths, joinUuids collects uuids, and splitUuids parses a uuid string back into an array. Every
 * other public method delegates to one of these three, so a change to them reaches all callers.
 * Photos keep their list order, and the lists passed in are only read.
 */
package com.account.book.quanzi.personal.controller;

import android.text.TextUtils;

import com.account.book.quanzi.personal.model.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the photos picked for a record into the comma-separated strings the records store
 * (image uuids in "images", local paths while editing) and back. The "add photo" cell of a
 * picker list (isAdd) is no photo and is skipped. The screens of the different record versions
 * call the same operations under their own names, so those names are kept side by side.
 */
public class UploadImageController {

    /**
     * Local paths of the photos, comma-separated; "" for none.
     */
    public static String joinPaths(List<Photo> photos) {
        List<String> paths = new ArrayList<String>();
        if (photos != null) {
            for (Photo photo : photos) {
                // Null entries, the add cell and photos without a path are skipped: photo A
                // "/a.jpg", the add cell and photo B "/b.jpg" give "/a.jpg,/b.jpg".
                if (photo != null && !photo.isAdd && !TextUtils.isEmpty(photo.path)) {
                    paths.add(photo.path);
                }
            }
        }
        // Returns an empty string rather than null when nothing qualifies, including for a null
        // list.
        return TextUtils.join(",", paths);
    }

    /**
     * Image uuids of the photos, comma-separated, as stored in a record's images; "" for none.
     */
    public static String joinUuids(List<Photo> photos) {
        List<String> uuids = new ArrayList<String>();
        if (photos != null) {
            for (Photo photo : photos) {
                // A photo with a path but no uuid yet is left out here, so the uuid string can
                // hold fewer entries than the path string of the same list.
                if (photo != null && !photo.isAdd && !TextUtils.isEmpty(photo.uuid)) {
                    uuids.add(photo.uuid);
                }
            }
        }
        return TextUtils.join(",", uuids);
    }

    /**
     * The uuids of a record's images string; an empty array for none.
     */
    public static String[] splitUuids(String images) {
        List<String> uuids = new ArrayList<String>();
        if (!TextUtils.isEmpty(images)) {
            for (String uuid : images.split(",")) {
                // Pieces are trimmed and blank ones dropped: " u1, ,u2" gives ["u1", "u2"].
                if (!TextUtils.isEmpty(uuid.trim())) {
                    uuids.add(uuid.trim());
                }
            }
        }
        return uuids.toArray(new String[uuids.size()]);
    }

    public static int getImageCount(String images) {
        // Counts only non-blank pieces, so "u1,,u2" counts 2 and a null string counts 0.
        return splitUuids(images).length;
    }

    /**
     * These three path methods return exactly what joinPaths returns.
     */
    public static String toPathString(List<Photo> photos) {
        return joinPaths(photos);
    }

    public static String getImagePaths(List<Photo> photos) {
        return joinPaths(photos);
    }

    public static String getImagePath(List<Photo> photos) {
        return joinPaths(photos);
    }

    /**
     * These four uuid methods return exactly what joinUuids returns.
     */
    public static String toImagesString(List<Photo> photos) {
        return joinUuids(photos);
    }

    public static String getImageUuids(List<Photo> photos) {
        return joinUuids(photos);
    }

    public static String getImageUuid(List<Photo> photos) {
        return joinUuids(photos);
    }

    public static String toImageUuids(List<Photo> photos) {
        return joinUuids(photos);
    }

    public static String[] splitImageUuids(String images) {
        return splitUuids(images);
    }
}
