/*
 * Carries one visibility flag, fixed at construction and read through getVisible, with no setter.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 显示我欠过的钱
 */

public class ShowMyLendEvent {
    private boolean visible;

    public ShowMyLendEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
