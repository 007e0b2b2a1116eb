/*
 * Event carrying a card id; DiscoveryFragment closes that card unless the user is a tourist.
 */
package com.account.book.quanzi.personal.discovery.event;

public class DiscoveryCloseCardEvent {

    public int cardId;

    public DiscoveryCloseCardEvent(int cardId) {
        this.cardId = cardId;
    }
}
