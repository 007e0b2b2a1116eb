/*
 * Event object that carries one public, mutable int count set by its constructor.
 */
package com.account.book.quanzi.personal.discovery.event;

public class DiscoveryRedDotEvent {

    public int count;

    public DiscoveryRedDotEvent(int count) {
        this.count = count;
    }
}
