/*
 * Card holding menus as a list of lists of DiscoveryMenu entries.
 */
package com.account.book.quanzi.personal.discovery.model;

import java.util.List;

public class DiscoveryMenuCard extends DiscoveryCard {
    public List<List<DiscoveryMenu>> menus;
}
