/*
 * Event carrying a push message; DiscoveryFragment passes it to PushUtil.handleUrl for logged-in
 * users.
 */
package com.account.book.quanzi.personal.discovery.event;

public class DiscoveryPushEvent {

    public String message;

    public DiscoveryPushEvent(String message) {
        this.message = message;
    }

}
