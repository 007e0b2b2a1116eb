package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Asks the message screen to show all messages instead of only the unread ones.
 */
public class CommunityMessageShowAllEvent {
}
