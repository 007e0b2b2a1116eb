package com.account.book.quanzi.personal.discovery.community.event;

/**
 * Asks the community home to open the publish screen.
 */
public class CommunityGoPushEvent {
}
