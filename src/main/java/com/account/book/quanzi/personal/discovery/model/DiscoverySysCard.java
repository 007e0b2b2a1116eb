/*
 * Card holding a list of DiscoverySysCardItem entries that starts empty rather than null.
 */
package com.account.book.quanzi.personal.discovery.model;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySysCard extends DiscoveryCard {
    public List<DiscoverySysCardItem> cardItems = new ArrayList<>();

    @Override
    public String toString() {
        return "DiscoverySysCard{" +
                "cardItems=" + cardItems +
                '}';
    }

}
