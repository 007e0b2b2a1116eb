/*
 * Holds the gesture as one String, null until set, instead of GestureEntity's list.
 */
package com.account.book.quanzi.entity;

import java.io.Serializable;

public class GestureSha1Entity implements Serializable{

    private String gestures = null;

    public String getGestures() {
        return gestures;
    }

    public void setGestures(String gestures) {
        this.gestures = gestures;
    }
}
