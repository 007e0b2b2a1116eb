/*
 * Holds a gesture as a list of integers, null until set. The setter keeps the caller's list
 * reference.
 */
package com.account.book.quanzi.entity;

import java.io.Serializable;
import java.util.List;

public class GestureEntity implements Serializable{

    private List<Integer> gestures = null;

    public List<Integer> getGestures() {
        return gestures;
    }

    public void setGestures(List<Integer> gestures) {
        this.gestures = gestures;
    }
}
