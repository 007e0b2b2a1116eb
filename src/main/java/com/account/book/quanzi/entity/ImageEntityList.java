/*
 * Keeps the pending images as a list keyed by uuid. add replaces a matching entry or appends a new
 * one, remove drops the match, and both find it with a linear scan in indexOf. getImageEntities
 * recreates the list when it is null, so a copy read back without a list still works.
 */
package com.account.book.quanzi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The images still to upload, saved between runs. An image counts as the same entry when its
 * uuid is the same.
 */
public class ImageEntityList implements Serializable {

    @SerializedName("imageEntities")
    private List<ImageEntity> imageEntities;

    public ImageEntityList() {
        imageEntities = new ArrayList<>();
    }

    public List<ImageEntity> getImageEntities() {
        if (imageEntities == null) {
            imageEntities = new ArrayList<>();
        }
        return imageEntities;
    }

    /**
     * Adds the image, or replaces the saved entry with the same uuid.
     */
    public void add(ImageEntity entity) {
        int index = indexOf(entity);
        if (index >= 0) {
            // Replacing in place keeps the entry's position. For example, with [a, b], adding a
            // new entity whose uuid is b gives [a, b'] rather than [a, b, b'].
            getImageEntities().set(index, entity);
        } else {
            getImageEntities().add(entity);
        }
    }

    public void addAll(List<ImageEntity> entities) {
        for (ImageEntity entity : entities) {
            add(entity);
        }
    }

    public void remove(ImageEntity entity) {
        int index = indexOf(entity);
        if (index >= 0) {
            getImageEntities().remove(index);
        }
    }

    private int indexOf(ImageEntity entity) {
        List<ImageEntity> list = getImageEntities();
        for (int i = 0; i < list.size(); i++) {
            String uuid = list.get(i).getUuid();
            // The match is null-safe: two entities whose uuids are both null count as the same
            // entry.
            if (uuid != null ? uuid.equals(entity.getUuid()) : entity.getUuid() == null) {
                return i;
            }
        }
        return -1;
    }
}
