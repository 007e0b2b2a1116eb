/*
 * Carries no data; its type alone serves as the event.
 */
package com.account.book.quanzi.personal.discovery.event

class DiscoveryCloseNotificationEvent
