/*
 * Discovery card that carries a list of DiscoveryActivity entries.
 */
package com.account.book.quanzi.personal.discovery.model;

import java.util.List;

public class DiscoveryActivityCard extends DiscoveryCard {
    public List<DiscoveryActivity> activities;
}
