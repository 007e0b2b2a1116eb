/*
 * Bundles a name, an id, a photo list, an address, a sort order and a position, all set once
 * through the constructor and exposed only by getters.
 */
package com.account.book.quanzi.personal.eventBusEvent;

import com.account.book.quanzi.personal.entity.ExpenseAddressEntity;
import com.account.book.quanzi.personal.model.Photo;

import java.util.List;

public class CloseTagEvent {

    private String name;
    private List<Photo> photos;
    private int id;
    private int sortOrder;
    private int position;
    private ExpenseAddressEntity address;

    /**
     * The argument order differs from the field order: id comes second and photos third, so
     * callers must pass them in that order.
     */
    public CloseTagEvent(String name, int id, List<Photo> photos,ExpenseAddressEntity address,int sortOrder,int position) {
        this.name = name;
        this.id = id;
        this.photos = photos;
        this.sortOrder = sortOrder;
        this.position = position;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same list reference the constructor received, so a change made through it is
     * seen by every holder of this event.
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPosition() {
        return position;
    }

    public ExpenseAddressEntity getAddress() {
        return address;
    }
}
