/*
 * Carries one flag for whether the network is available. The constructor sets it, and the setter
 * can change it after the event is created.
 */
package com.account.book.quanzi.entity;

/**
 * 网络变化Event
 */

public class NetWorkChangeEvent {
    private boolean isNetWorkAvailable = false;

    public NetWorkChangeEvent(boolean isNetWorkAvailable) {
        this.isNetWorkAvailable = isNetWorkAvailable;
    }

    public boolean isNetWorkAvailable() {
        return isNetWorkAvailable;
    }

    public void setNetWorkAvailable(boolean netWorkAvailable) {
        isNetWorkAvailable = netWorkAvailable;
    }
}
