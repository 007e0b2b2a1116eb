/*
 * Notification card type that adds no fields to DiscoveryCard.
 */
package com.account.book.quanzi.personal.discovery.model;

public class DiscoveryNotificationCard extends DiscoveryCard {
}
