/*
 * Carries a badge text and a visibility flag in public fields, so receivers read them directly and
 * can also change them.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Description: 刷新底部的分享成功减少的次数
 */

public class TabBadgeEvent {
    public String badgeText;
    public boolean visible;

    public TabBadgeEvent(String badgeText, boolean visible) {
        this.badgeText = badgeText;
        this.visible = visible;
    }
}
