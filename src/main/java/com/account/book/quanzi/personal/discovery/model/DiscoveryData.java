/*
 * Holds the discovery cards as a list of base DiscoveryCard entries.
 */
package com.account.book.quanzi.personal.discovery.model;

import java.util.List;

public class DiscoveryData {
    public List<DiscoveryCard> cards;
}
