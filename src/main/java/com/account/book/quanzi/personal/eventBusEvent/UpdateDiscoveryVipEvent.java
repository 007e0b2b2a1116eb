/*
 * Carries a numeric VIP level and a text string in public fields, both set by the constructor.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * 更新发现页的VIP
 */
public class UpdateDiscoveryVipEvent {

    public int vipLevel;
    public String vipText;

    public UpdateDiscoveryVipEvent(int vipLevel, String vipText) {
        this.vipLevel = vipLevel;
        this.vipText = vipText;
    }
}
